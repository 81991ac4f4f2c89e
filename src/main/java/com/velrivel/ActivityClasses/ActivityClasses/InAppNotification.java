/*
 * Screen that lists stored notifications from a local database in a swipeable list, resets the
 * pending-notification flag and count in preferences when opened, and loads banner and
 * interstitial ads on create and on every resume. Swiping an item away deletes it from the
 * database, the backing list and the adapter; tapping an item with a usable link opens it in
 * CustomeWebView. Separately, the static setMultipleSetAlarm parses a '#'/'|' encoded schedule
 * from preferences, orders the entries by hour and passes each enabled one to setAlarm, which
 * registers a daily repeating broadcast to InAppNotiReceiver. The static arrays are shared state
 * of those static methods and are rebuilt on each scheduling call.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.NotificationDataBaseHelper;
import com.velrivel.ActivityClasses.Notification.InAppNotiReceiver;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.NotificationModel;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;
import com.velrivel.ActivityClasses.gcmimplementation.ListViewSwipeGesture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class InAppNotification extends Activity {
    ImageView apptitle = null;

    static String TAG = "InAppNotification";

    /**
     * Static handle to the live instance; onDestroy clears it only if it still points to that
     * instance, so a newer instance's handle survives an older one being destroyed.
     */
    public static InAppNotification notificatinbarActivity = null;
    static XMLCreateAndModify savePref = null;
    /**
     * Parsed schedule arrays are index-aligned: slot k of each describes the same entry, and the
     * Sort variants hold the same data reordered by hour.
     */
    static String[] inAppMsgArray = null;
    static String[] isInAppShow;
    static int[] inAppTime;
    static int[] inAppSortTime;
    static String[] inAppMsg;
    static String[] inAppAction;
    static String[] inAppPerform;
    static String[] isSortInAppShow;
    static String[] inSortAppMsg;
    static String[] inSortAppAction;
    static String[] inSortAppPerform;
    private AdView adView;
    LayoutInflater inflater;
    ListView list;
    TextView no_noti;
    SampleAdapter adapter;
    private DisplayImageOptions options;
    private InterstitialAd interstitial;
    Context context;
    /**
     * contacts and the adapter are filled in the same order, so one list position indexes both;
     * the swipe and click handlers depend on that.
     */
    List<NotificationModel> contacts;
    NotificationDataBaseHelper db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        context = this;        
        list = (ListView) findViewById(R.id.list);
        apptitle = (ImageView) findViewById(R.id.apptitle);
        no_noti = (TextView) findViewById(R.id.no_noti);
        // Memory and disk caching options, also installed below as the image loader's defaults.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
        .defaultDisplayImageOptions(options)
        .build();
         // The ImageLoader singleton is initialised here, before the adapter's getView calls
         // displayImage.
         ImageLoader.getInstance().init(config); 
        db = new NotificationDataBaseHelper(this);        
        notificatinbarActivity = this;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        adapter = new SampleAdapter(this);
        db = new NotificationDataBaseHelper(this);        
        contacts=db.getAllContacts("new_notification_table"); 
        savePref = XMLCreateAndModify.getInstance();
        // Opening the screen marks pending notifications as seen by resetting the flag to "false"
        // and the count to "0".
        savePref.WriteDataIntoXML(this, "pending_notification", "false");
        savePref.WriteDataIntoXML(this, "number_of_pending_notification", "0");
        // A non-empty table fills the adapter and hides the empty message; an empty one shows the
        // message instead.
        if( contacts.size()>0)
        {
        	for (NotificationModel cn : contacts) {
        		adapter.add(new SampleItem(cn.getID(), cn.getTitle(),cn.getMessage(), cn.getDate(),cn.getLink(),cn.getImage(), cn.getSeen()));

        		no_noti.setVisibility(View.GONE);
        		
        	}
        	
        }
        else
        {
        	no_noti.setText("There Is No New Notification For You");
        	no_noti.setVisibility(View.VISIBLE);
        }
        list.setAdapter(adapter);   
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(list, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Dismiss;
        list.setOnTouchListener(touchListener);
        apptitle.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View arg0) {
    			finish();
    		}
    	});
        adMobDraw(context);
    }

    /**
     * Banner visibility follows connectivity at call time; one request loads both ads, and the
     * listener shows the interstitial once it finishes loading. onCreate and onResume both call
     * this, and each call replaces the interstitial with a new object.
     */
    public void adMobDraw(Context con) 
    {
        interstitial = new InterstitialAd(con);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adView = (AdView) findViewById(R.id.adView);	       		      
        if(CollectionFunctions.GetNetConnected(con))
        {
            adView.setVisibility(View.VISIBLE);
        }
        else
        {
            adView.setVisibility(View.GONE);
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)    			// All emulators
                .addTestDevice("")
                .build();
        adView.loadAd(adRequest);   	          				
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial(con);
            }
        });
    }
    @Override
    public void onResume(){
        super.onResume();
        adMobDraw(context);
    }
    @Override
    protected void onDestroy() {
        // Another instance may already have replaced the static handle; only a handle that still
        // points to this instance is cleared.
        if (notificatinbarActivity == this) {
            notificatinbarActivity = null;
        }
        super.onDestroy();
    }
    public void displayInterstitial(Context con) 
    {
        // Connectivity is checked again when the interstitial arrives, and it is shown only if it
        // reports itself loaded.
        if(CollectionFunctions.GetNetConnected(con))
        {
            adView.setVisibility(View.VISIBLE);
        }
        else
        {
            adView.setVisibility(View.GONE);
        }
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Example: "true|9|Hi|a|p#false|7|Yo|b|q#true|9|Ok|c|r" gives hours [9,7,9], sorted to
     * [7,9,9]; slot 0 takes entry 1 (disabled, no alarm), slot 1 takes entry 0, and slot 2 takes
     * entry 2 because entry 0 is already used, so alarms are set with ids 1 and 2.
     */
    public static void setMultipleSetAlarm(Context context) {
        try {
            savePref = XMLCreateAndModify.getInstance();

            String notificationmsg = savePref.ReadDataFromXML(context, "pref_notification", "");

            // If the preference is empty or parses to nothing, the count stays 0 and array stays
            // null; the sort then throws and is caught, and the loops below do nothing, so no
            // alarm is set.
            int totalNotification = 0;
            Integer[] array = null;

            // entries are separated by '#', fields by '|': show|hour|message|action|perform
            if (!notificationmsg.trim().equalsIgnoreCase("")) {
                inAppMsgArray = CollectionFunctions.StringParse(notificationmsg, "#");

                if (inAppMsgArray != null && inAppMsgArray.length > 0) {
                    totalNotification = inAppMsgArray.length;

                    isInAppShow = new String[totalNotification];
                    inAppTime = new int[totalNotification];
                    inAppSortTime = new int[totalNotification];
                    inAppMsg = new String[totalNotification];
                    inAppAction = new String[totalNotification];
                    inAppPerform = new String[totalNotification];
                    array = new Integer[totalNotification];
                }
            }
            for (int inApp = 0; inApp < totalNotification; inApp++) {
                String[] temp_isInApp = CollectionFunctions.StringParse(inAppMsgArray[inApp], "|");
                if (temp_isInApp != null && temp_isInApp.length > 0) {
                    isInAppShow[inApp] = temp_isInApp[0];
                    // Each entry needs at least five fields and a numeric hour; a shorter entry or
                    // a non-numeric hour throws to the outer catch, and no alarm is set for any
                    // entry.
                    inAppTime[inApp] = Integer.parseInt(temp_isInApp[1]);
                    inAppMsg[inApp] = temp_isInApp[2];
                    inAppAction[inApp] = temp_isInApp[3];
                    inAppPerform[inApp] = temp_isInApp[4];

                    array[inApp] = inAppTime[inApp];
                }
            }

            try {
                Arrays.sort(array, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer x, Integer y) {
                        // Sorts hours in ascending order.
                        return x - y;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSortInAppShow = new String[totalNotification];
            inAppSortTime = new int[totalNotification];
            inSortAppMsg = new String[totalNotification];
            inSortAppAction = new String[totalNotification];
            inSortAppPerform = new String[totalNotification];

            // For each sorted hour, the first unused original entry with that hour is copied into
            // slot i. With duplicate hours, each slot for that hour takes a different entry.
            boolean[] used = new boolean[totalNotification];
            for (int i = 0; i < totalNotification; i++) {
                {
                    for (int j = 0; j < totalNotification; j++) {
                        try {
                            // The used flags keep two slots with the same hour from copying the
                            // same entry.
                            if (array[i] == inAppTime[j] && !used[j]) {
                                used[j] = true;
                                inAppSortTime[i] = inAppTime[j];
                                isSortInAppShow[i] = isInAppShow[j];
                                inSortAppMsg[i] = inAppMsg[j];
                                inSortAppAction[i] = inAppAction[j];
                                inSortAppPerform[i] = inAppPerform[j];
                                Log.i(TAG, "----\tInAppNotification isInAppShow " + isInAppShow[i]);
                                Log.i(TAG, "----\tInAppNotification inAppTime " + inAppSortTime[i]);
                                Log.i(TAG, "----\tInAppNotification inAppMsg " + inAppMsg[i]);
                                Log.i(TAG, "----\tInAppNotification inAppAction " + inAppAction[i]);
                                Log.i(TAG, "----\tInAppNotification inAppPerform " + inAppPerform[i]);


                                // Only entries flagged "true" get an alarm; the sorted slot index
                                // becomes the alarm id, so ids are positions in hour order.
                                if (isSortInAppShow[i].equalsIgnoreCase("true")) {
                                    setAlarm(context, i, inAppSortTime[i], inSortAppMsg[i], inSortAppAction[i], inSortAppPerform[i]);
                                }

                                break;
                            }

                        } catch (Exception e) {
                            // A failure while matching or scheduling ends the whole method, so
                            // later slots get no alarm.
                            return;
                        }


                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a broadcast with the entry's extras; the id is the PendingIntent request code, so
     * scheduling the same id again updates the extras and replaces the earlier alarm for that
     * intent.
     */
    public static void setAlarm(Context ct, int id, int time, String msg, String action,
                                String perform) {

        Log.i("devtag", "in InAppNotification setAlarm");
        try {
            AlarmManager alarmMgr;
            PendingIntent alarmIntent;

            alarmMgr = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ct, InAppNotiReceiver.class);
            intent.putExtra("ID", id);
            intent.putExtra("Time", time);
            intent.putExtra("inAppMsg", msg);
            intent.putExtra("inAppAction", action);
            intent.putExtra("inAppPerform", perform);
            alarmIntent = PendingIntent.getBroadcast(ct, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int alarm_time = time;
            // Sets today's date with the given hour and zero minutes and seconds.
            calendar.set(Calendar.HOUR_OF_DAY, alarm_time);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            long intendedTime = calendar.getTimeInMillis();

            long currentTime = System.currentTimeMillis();

            // Example: at 10:30, hour 9 gives today 09:00, which has passed, so the first alarm is
            // tomorrow at 09:00; hour 11 fires today at 11:00; either way it then repeats every
            // day.
            if (intendedTime >= (currentTime)) {
                // set from today
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
            } else {
                // set from next day
                calendar.add(Calendar.DATE, 1);
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
            }

        } catch (NumberFormatException e) {
            // Only NumberFormatException is handled here; other exceptions reach the caller, and
            // in setMultipleSetAlarm they end scheduling.
            Log.e("Error", "Exception in InAppNotificationActivity setAlarm " + e);
            e.printStackTrace();
        }
    }

    /**
     * Only dismiss and click act; full, half and scroll callbacks do nothing.
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void HalfSwipeListView(int position) {
        }

        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            // Positions arrive in descending order, so removing a higher position first leaves
            // lower ones valid; items with id -1 are skipped.
            for (int position : reverseSortedPositions) {
                if (adapter.getItem(position).id != -1) {
                    // The same position is removed from the database, contacts and the adapter,
                    // keeping all three aligned.
                    db.deleteContact(contacts.get(position));
                    contacts.remove(position);
                    adapter.remove(adapter.getItem(position));
                    adapter.notifyDataSetChanged();

                }
               
            }
        }

        @Override
        public void OnClickListView(int position) {
            if (adapter.getItem(position).id != -1) {
                // The link is read from contacts by position and must be non-null, non-empty and
                // not "-" before the web view opens.
                if (contacts.get(position).getLink() != null
                        && !contacts.get(position).getLink()
                        .equalsIgnoreCase("")
                        && !contacts.get(position).getLink().equalsIgnoreCase("-")) {
                    Intent intent = new Intent(InAppNotification.this, CustomeWebView.class);
                    intent.putExtra("link", contacts.get(position).getLink());
                    startActivity(intent);
                }
               
            }
        }
    };

	
	/**
	 * One list row's display data.
	 */
	private class SampleItem {
        public String title;
		public String message;
        public String image;

        public int id;
        public String seen;
        public String date;
        public SampleItem(int id,String title, String message,String date,String link,String image,String seen) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.date = date;
            this.image = image;
            this.seen = seen;
        }
    }
	
	/**
	 * Resource id 0 is passed because getView inflates its own row layout.
	 */
	public class SampleAdapter extends ArrayAdapter<SampleItem> {

        public SampleAdapter(Context context) {
            super(context, 0);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                convertView = inflater.inflate(R.layout.cat_swipe_layout, parent, false);
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.cat_swipe_layout, parent, false);
            }
	    	TextView title = (TextView) convertView.findViewById(R.id.title);
	        TextView message = (TextView) convertView.findViewById(R.id.msg);
	        TextView date = (TextView) convertView.findViewById(R.id.date);
	        ImageView v = (ImageView) convertView.findViewById(R.id.img);
	        try
	        {
	        	
		        // Message, date and title are rendered as HTML.
		        message.setText(Html.fromHtml(getItem(position).message));
		        date.setText(Html.fromHtml(getItem(position).date));
		        
		        // The title shows only when the image is non-null and the title is neither empty
		        // nor "-"; otherwise the title view is hidden.
		        if (getItem(position).image != null && !getItem(position).title.equalsIgnoreCase("")&& !getItem(position).title.equalsIgnoreCase("-"))
		        {
			        title.setText(Html.fromHtml(getItem(position).title));
		        }
		        else
		        {
		        	title.setVisibility(View.GONE);
		        }
		        Log.d("url", "iconnnnnnnnn"+position + "  "+getItem(position).image);
		        // An image is loaded only when seen is non-empty and the image URL is non-null,
		        // non-empty and not "-"; otherwise the ImageView keeps its inflated state.
		        if (getItem(position).seen.length() > 0) {
		        	
				if (getItem(position).image != null
						&& !getItem(position).image
								.equalsIgnoreCase("")
						&& !getItem(position).image
								.equalsIgnoreCase("-")) {
				    	ImageLoader.getInstance().displayImage(getItem(position).image,v,options);
					}
					
	        }
		        message.setSelected(true);
		        message.requestFocus();  
		        

	        }
	        catch (Exception e) {
	        	 // Any failure while filling a row is logged, and the partly filled view is still
	        	 // returned.
	        	 e.printStackTrace();
			}
	        return convertView;
        }

    }

	
}
