/*
 * Runs the main menu screen. onCreate lays out three ad buttons and a sliding drawer holding a
 * settings list, sized by screen width. It shows badge counts taken from the static AdState lists
 * and a stored count, and picks the menu entries from stored verification and registration flags.
 * It then registers for GCM push, starts the notification service, schedules a daily alarm and
 * tries an APK install. Dialogs are built by numeric id in onCreateDialog and kept in
 * currentDialog, which the listener classes reach through the static helpers. onUserInteraction,
 * onUserLeaveHint and onStop together detect a home key press and then store InApp as "false",
 * which onCreate set to "true".
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.velrivel.Notification.NextDayAlarm;
import com.velrivel.Services.NewNotifyService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import unnamed.AppLifecycleTracker;
import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.FormState;
import unnamed.PrefsStore;
import unnamed.MenuMessageReceiver;
import unnamed.WatchAdClickListener2;
import unnamed.GetNewAdClickListener;
import unnamed.AvailOfferClickListener;
import unnamed.MenuItemClickListener;
import unnamed.SrvMsgActionClickListener;
import unnamed.ShareFacebookClickListener;
import unnamed.ShareTwitterClickListener;
import unnamed.ExitClickListener2;
import unnamed.MenuActionClickListener;
import unnamed.AppEnableClickListener;
import unnamed.AdFeatureBox;
import unnamed.AppEnableCancelClickListener;
import unnamed.NoInternetClickListener;
import unnamed.VCAlertClickListener;
import unnamed.UpdateNowExitClickListener;
import unnamed.UpdateExitClickListener;
import unnamed.UpdateMenuActionClickListener;
import unnamed.NoAdsClickListener;
import unnamed.DialogKeyListener;
import unnamed.EditProfileTouchListener;
import unnamed.EditProfileClickListener;
import unnamed.DrawerOpenListener;
import unnamed.DrawerCloseListener;
import unnamed.WatchAdTouchListener;
import unnamed.GetNewAdTouchListener;
import unnamed.AvailOfferTouchListener;
import unnamed.PageLoadTask;

public class MenuActivity extends Activity{

	/**
	 * Singleton taken from PrefsStore.getInstance() in onCreate; writes go through it with
	 * putPref, while reads use the static PrefsStore.getPref.
	 */
	public PrefsStore prefs;
	private ListView contentList;
	/**
	 * The one dialog on screen at a time. Each onCreateDialog case cancels the previous dialog and
	 * replaces this field; it stays null until the first dialog is built.
	 */
	private Dialog currentDialog;
	private ImageView editProfileButton;
	private ArrayAdapter adapter;
	public LinearLayout contentLayout;
	/**
	 * Holds the settings list; onKeyDown closes it on Back before falling back to the exit dialog.
	 */
	SlidingDrawer drawer;
	
	/**
	 * Display size in pixels, read once in onCreate; the width picks the icon set and, with the
	 * height, the drawer height.
	 */
	int screenWidth;
	int screenHeight;
	
	TextView alertTxt;
	TextView txt;
	public ImageView watchAdButton;
	public ImageView getNewAdButton;
	public ImageView availOfferButton;
	public ImageView drawerHandle;
	public RelativeLayout guidedTourLayout;
	public RelativeLayout guidedTourLayout2;
	
	LinearLayout rowOne;
	LinearLayout rowTwo;
	LinearLayout rowThree;
	
	public Context context;
	static boolean sessionActive = false;
	PageLoadTask adInfo = null;
	/**
	 * Static reference to the most recently created menu instance, assigned in onCreate.
	 */
	public static Activity currentActivity=null;
	int pendingCount=0;
	ProgressDialog pr= null;
	private AppLifecycleTracker adSettings = null;
	public String emptyText="";
	String selectedPath="";
	String firstTimeFlag=""; 
	ArrayList adList = null;
	private final String TAG = "MenuActivity";
	/**
	 * onResume resets this to false, and onStop writes InApp as "false" only while it is false.
	 */
	boolean resumedFlag=false;
	
	/**
	 * Value of the launching intent's "From" extra; "launch" makes onCreate finish the activity
	 * once all setup has run.
	 */
	private String fromExtra="";
	
	/**
	 * Parsed from the stored string in onCreate, so a stored value that is not a number makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private int adCountAvail=0;
	
	/**
	 * Used when the verification screen flow is active and the UserReg preference is anything but
	 * "false".
	 */
	private String[] menuItemsFull={"Verify Mobile Number","View Transaction History","Update Your App",	      
	      "Share","Disable popup on App and Dialer","About","Feedback"}; 
	
	/**
	 * Used when the verification screen flow is active and UserReg is "false" or missing.
	 */
	private String[] menuItemsUnregistered={"Register Now & Get Bonus points ","View Transaction History","Update Your App",	      
	      "Share","Disable popup on App and Dialer","About","Feedback"}; 
	
	/**
	 * Used when the OtpScreen preference is not "true" and OtpSuccess is not "2".
	 */
	private String[] menuItemsNoVerify={"View Transaction History","Update Your App",	      
	      "Share","Disable popup on App and Dialer","About","Feedback"}; 
	
	private String[] menuItemsUnverified={"Verify Mobile Number","Register Now & Get Bonus points","View Transaction History","Update Your App",	      
	      "Share","Disable popup on App and Dialer","About","Feedback"}; 

	private String[] menuItemsMinimal={"View Transaction History","Update Your App",	      
	      "Share","Disable popup on App and Dialer","About","Feedback"}; 

	/**
	 * Registered in onCreate only on the GCM registration path and unregistered in onDestroy.
	 */
	private final BroadcastReceiver messageReceiver = new MenuMessageReceiver(this);
	
	// Time of the last user interaction, used to detect the home key
	long lastInteractionTime = 0L;
	/**
	 * Set by onUserLeaveHint; cleared by onUserInteraction, and by onStop once it has acted on it.
	 */
	boolean homeKeyPressed = false;
	
	// Counts ads with a stored reference; "telead" ads count without checking the file
	private static int countAdsForType(ArrayList pointerList, String filter){
		// A null or empty list gives 0, and every element must be a FormState with a non-null
		// reference. Example: references "", an existing file and a missing file give 1 with
		// filter "normal" and 2 with filter "telead", because the blank one is always skipped.
		int counter=0;
		 if (pointerList!=null && pointerList.size()>0){
		    	 for (int i=0;i<pointerList.size();i++){
		    		 if (!((FormState)pointerList.get(i)).reference.trim().trim().equalsIgnoreCase("")){
		    			 if (!filter.trim().equalsIgnoreCase("telead")){
		    			 if (new File(((FormState)pointerList.get(i)).reference.trim().trim()).exists()) counter =counter+1;
		    			 }else counter =counter+1;
		    		 }
		    	 }
		    }
		 return counter;
	}
	
	/**
	 * Same result as countAdsForType with any filter other than "telead": blank references are
	 * skipped and the file must exist on disk.
	 */
	private static int countDownloadedAds(ArrayList pointerList){
		int counter=0;
		 if (pointerList!=null && pointerList.size()>0){
		    	 for (int i=0;i<pointerList.size();i++){
		    		 if (!((FormState)pointerList.get(i)).reference.trim().trim().equalsIgnoreCase("")){
		    			 if (new File(((FormState)pointerList.get(i)).reference.trim().trim()).exists()) counter =counter+1;
		    		 }
		    	 }
		    }
		 return counter;
	}
	
	/**
	 * Exposes the private edit-profile button to code outside the class that holds this activity.
	 */
	public static ImageView getEditProfile(MenuActivity obj){
		return obj.editProfileButton;
	}
	
	/**
	 * Must run only after a case in onCreateDialog has assigned currentDialog; on a null field it
	 * throws NullPointerException.
	 */
	private void setDialogKeyListener(){
		currentDialog.setOnKeyListener(new DialogKeyListener(this));
	}
	
	/**
	 * Throws NullPointerException with the R.string.error_config message formatted with name; a
	 * non-null value passes silently.
	 */
	private void checkNotNull(Object value, String name){
		if (value == null) {
			throw new NullPointerException(getString(R.string.error_config, name));
		}
	}
	
	/**
	 * Does nothing when no dialog was ever built. cancel runs any cancel listener before dismiss
	 * closes the window, and the field keeps pointing at the closed dialog.
	 */
	public static void dismissDialog(MenuActivity obj){
		if(obj.currentDialog!=null){
			obj.currentDialog.cancel();
			obj.currentDialog.dismiss();
		}
	}
	
	/**
	 * Returns null until onCreateDialog has built a dialog.
	 */
	public static Dialog getDialog(MenuActivity obj){
		return obj.currentDialog;
	}
	
	/**
	 * Does all setup in one pass. It builds the views, computes the badges, clears the static ad
	 * lists, chooses the menu and attaches the listeners. It then runs GCM registration, the
	 * service check, the alarm and the APK install, each behind its own guard, and last may finish
	 * at once on a "launch" extra.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			// Window features must be requested before setContentView; requesting one afterwards
			// throws AndroidRuntimeException.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.plangridviewoffer);
			this.setTheme(R.style.NoActionBar);
			
			context=this;
			
			currentActivity = this;

			
			prefs = PrefsStore.getInstance(); 
			
			prefs.putPref(context,"YoutubeFirstTime","false");
			
			// The count is stored as a string and defaults to "0" when the preference is missing.
			String tempAdCount=PrefsStore.getPref(context, "pref_is_ad_count_avail", "0");
			adCountAvail=Integer.parseInt(tempAdCount);
			
						
			contentList = (ListView) findViewById(R.id.contentrel);
			drawerHandle = (ImageView) findViewById(R.id.handle);
			contentLayout = (LinearLayout) findViewById(R.id.linearlayout);		
			
			
			drawer = (SlidingDrawer)findViewById(R.id.slidingdrawer);
			watchAdButton = (ImageView) findViewById(R.id.btn1);	
			getNewAdButton = (ImageView) findViewById(R.id.btn2);
			availOfferButton = (ImageView) findViewById(R.id.btn3);
			rowOne = (LinearLayout) findViewById(R.id.liner1);
			rowTwo = (LinearLayout) findViewById(R.id.liner2);
			rowThree = (LinearLayout) findViewById(R.id.liner3);
			
			alertTxt = (TextView) findViewById(R.id.textOne);
			txt =(TextView)findViewById(R.id.textgetnewad);
			editProfileButton = (ImageView)findViewById(R.id.editProfile);
			
			TextView twatch=(TextView)findViewById(R.id.twatch);
			TextView tgetad=(TextView)findViewById(R.id.tgetad);
			TextView tavailoffer=(TextView)findViewById(R.id.tavailoffer);
			
			
			AppUtils.applyFont(context, alertTxt);
			AppUtils.applyFont(context, txt);
			AppUtils.applyFont(context, twatch);
			AppUtils.applyFont(context, tgetad);
			AppUtils.applyFont(context, tavailoffer);
			
			// Replaces the earlier lookup of R.id.handle with the drawer's own handle view, so the
			// icon and padding go on the view the drawer actually drags.
			drawerHandle = (ImageView) drawer.getHandle();
			drawerHandle.setImageResource(R.drawable.setting_icon);
			drawerHandle.setPadding(0, 0, 0, 15);

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
			
			// Widths up to 320 px get the small icon set; every wider screen gets the "_above"
			// drawables.
			if(screenWidth <= 320){
			watchAdButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.watchad_icon));
			getNewAdButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.getnewad_icon));
			availOfferButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.availoffer_icon));
			}else{
			
			watchAdButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.watchad_icon_above));
			getNewAdButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.getnewad_icon_above));
			availOfferButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.availoffer_icon_above));
			}
			
			
			// Drawer height is the screen height minus a fixed offset. For example 320x480 gives
			// 480-230=250, 540x960 gives 960-430=530, and 480x800 falls to the else branch and
			// gives 800-340=460.
			RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)drawer.getLayoutParams();
			if(screenWidth <= 320){
				param.height = screenHeight - 230;
			}else if(screenWidth == 540){
				param.height = screenHeight - 430;
			}else
				param.height = screenHeight - 340;
			drawer.setLayoutParams(param);
			
			RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
			// Only a width of exactly 320 gets the 30 px bottom margin; narrower screens get the
			// small icons but no margin.
			if(screenWidth == 320)
			layoutParams.setMargins(0,0,0,30);
			
			
			// Example: two "normal" entries with existing files plus three "telead" entries with
			// any reference gives 5, shown as "5"; a total of 0 hides the badge instead.
			int pointsCount=countAdsForType(AdState.pointsList,"normal")+countAdsForType(AdState.redeemList,"telead");

			if (pointsCount!=0)
			alertTxt.setText(""+pointsCount);
			else alertTxt.setVisibility(View.GONE);
			
			// Cleared after counting, so a later onCreate counts 0 for these lists unless
			// something refills AdState first.
			AdState.pointsList = null;
			AdState.redeemList = null;
			
			
			// Downloaded ads are subtracted from the stored available count below.
			int martketCount=countDownloadedAds(AdState.historyList);
			
			String totalCount=PrefsStore.getPref(context, "pref_is_ad_count_avail", "0");

			// Example: stored "5" with 2 downloaded gives 3, which is shown and written back.
			// Stored "2" with 3 downloaded gives -1, so "0" is written and the badge is hidden. A
			// stored "0" skips the subtraction.
			int adCount=0;
			if(Integer.parseInt(totalCount) > 0)
				adCount=Integer.parseInt(totalCount)-martketCount;

			// Only a positive result reaches this branch. The write-back means the next launch
			// subtracts from the already reduced value.
			if ((adCount!=0)&&(adCount>0)){
				 txt.setText(""+adCount);
				 prefs.putPref(context, "pref_is_ad_count_avail", ""+adCount);
			}
			else
			{
				prefs.putPref(context, "pref_is_ad_count_avail", ""+0);
				txt.setVisibility(View.GONE);

			}
						
			// Cleared like the other two lists, so the subtraction applies once per refill of
			// historyList.
			AdState.historyList = null;
			
			PrefsStore adverid = PrefsStore.getInstance();
			String otpScreen = PrefsStore.getPref(context, "OtpScreen", "true");
			String otpSuccess = PrefsStore.getPref(context, "OtpSuccess", "0");
			ArrayList listItems=new ArrayList();
			
			// Once the else branch runs it stores "2", so every later launch fails this test and
			// keeps taking the else branch, whatever OtpScreen says.
			if (!otpScreen.equalsIgnoreCase("true") && !otpSuccess.equalsIgnoreCase("2"))
			{
				// Without verification 
				adverid.putPref(context,"OtpSuccess","1");
				listItems.addAll( Arrays.asList(menuItemsNoVerify) );
			} 
			else 
			{ 
				// Full menu options
				adverid.putPref(context,"OtpSuccess","2");
				
				String userRegistered=PrefsStore.getPref(context,"UserReg", "false");
				
				if (userRegistered.equalsIgnoreCase("false")){
					
					listItems.addAll( Arrays.asList(menuItemsUnregistered) );
					
				} else
					listItems.addAll( Arrays.asList(menuItemsFull) );
			}
			

			// Rows are rendered with R.layout.mylist; the list items come from one of the three
			// string arrays chosen above.
			adapter = new ArrayAdapter<String>(this, R.layout.mylist,listItems);
			contentList.setAdapter(adapter);
			contentList.setFocusableInTouchMode(false);
			
			// Each listener gets this activity so it can reach the public fields and the static
			// helpers above.
			editProfileButton.setOnTouchListener(new EditProfileTouchListener(this));
			editProfileButton.setOnClickListener(new EditProfileClickListener(this));
			
			drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
			drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
			
			watchAdButton.setOnTouchListener(new WatchAdTouchListener(this));
			getNewAdButton.setOnTouchListener(new GetNewAdTouchListener(this));
			availOfferButton.setOnTouchListener(new AvailOfferTouchListener(this));
			
			watchAdButton.setOnClickListener(new WatchAdClickListener2(this));
			getNewAdButton.setOnClickListener(new GetNewAdClickListener(this));
			availOfferButton.setOnClickListener(new AvailOfferClickListener(this));
			
			
			contentList.setOnItemClickListener(new MenuItemClickListener(this));
			
			// Register with GCM until the server has recorded the registration
			try{
				
				PrefsStore.getInstance();
				// Only the stored string "false" (also the default) runs registration; once "true"
				// the whole block is skipped and messageReceiver is never registered.
				String isGcm = PrefsStore.getPref(context, "isgcm", "false");
				if (isGcm.trim().equalsIgnoreCase("false"))
				{
					try {
						// API level 8 is the lowest level this path will try; below it the code
						// only logs.
						if (Build.VERSION.SDK_INT >= 8) {
							checkNotNull("http://203.0.113.10:8080/gcm/GCMSend", "SERVER_URL");
							checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
							// Both checks throw when the device or the manifest cannot use GCM;
							// the catch below logs the error and onCreate carries on.
							GCMRegistrar.checkDevice(context);
							GCMRegistrar.checkManifest(context);
							adverid = PrefsStore.getInstance();
							// Registered before the registration calls so broadcasts with this
							// action reach MenuMessageReceiver while the activity lives; onDestroy
							// removes it.
							registerReceiver(messageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
							// GCMRegistrar returns an empty string when the device has no
							// registration yet; the value is stored either way.
							String registrationId = GCMRegistrar.getRegistrationId(context);
							Log.i(TAG, "regId obtained");
							adverid.putPref(context, "GcmReqId", registrationId);
							// register is asynchronous: it only sends the request, and the id
							// arrives later through the app's GCM service.
							if (registrationId.equals("")) {
								Log.i(TAG, "Automatically registers ::");
								GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
							} else {
								Log.i("GCMDemo", "already registers ::");
								// When the library says the server already has this id, isgcm
								// becomes "true" so later launches skip the block; otherwise the
								// device registers again.
								if (GCMRegistrar.isRegisteredOnServer(this)) {
									adverid.putPref(context, "isgcm", "true");
									adverid.putPref(context, "GcmReqId", registrationId);
								} else {
									adverid.putPref(context, "isgcm", "false");
									GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
									adverid.putPref(context, "GcmReqId", registrationId);
								}
							}
						} else {
							Log.e("GCMDemo", "GCM does not support");
						}
					} catch (Exception e) {
						Log.e("GCMDemo", "Error in Call GCM" + e);
						e.printStackTrace();
					}
				}
			} catch(Exception e) { AppUtils.logMessage(TAG,"GCM "+e.toString()); }
				
			// The tour overlay shows while menu_activity_first_time is "false" or missing;
			// AdFeatureBox handles its tap.
			guidedTourLayout = (RelativeLayout)findViewById(R.id.guidedtour);
			firstTimeFlag =PrefsStore.getPref(context, "menu_activity_first_time", "false");
			if(firstTimeFlag.equalsIgnoreCase("false")){
				guidedTourLayout.setVisibility(View.VISIBLE);
				guidedTourLayout.setOnClickListener(new AdFeatureBox(this));
			}
			else{
				guidedTourLayout.setVisibility(View.GONE);
			}
			
			guidedTourLayout2 =(RelativeLayout)findViewById(R.id.guidedtour2);
			RelativeLayout powRel=(RelativeLayout)findViewById(R.id.relpowered);
			// The powered-by strip is visible only when PoweredShow is exactly "true", ignoring
			// case.
			String  switchOff = PrefsStore.getPref(context, "PoweredShow", "false");
			if (switchOff.equalsIgnoreCase("true"))
				powRel.setVisibility(View.VISIBLE);
			else
				powRel.setVisibility(View.GONE);

			
			try {
				
				// When the service is not running it is stopped and started with an empty "pck"
				// extra; ensureServiceRunning is called in both cases, and any exception is
				// dropped.
				if(!AppUtils.isServiceRunning(getApplicationContext(), NewNotifyService.class)) {
	                AppUtils.logMessage(TAG,"Not running");
	                stopService(new Intent(this, NewNotifyService.class));
	                
	                Intent nts = new Intent(this,NewNotifyService.class);
	                nts.putExtra("pck","");
	                startService(nts);
	                
	            }else{
	                	AppUtils.logMessage(TAG,"survice running ");
	            }
				AppUtils.ensureServiceRunning(getApplicationContext());
			}catch(Exception e){}
			
			Intent intent = new Intent(context, NextDayAlarm.class);
        intent.putExtra("alarm_message", "O'Doyle Rules!");
        
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, with request code 1
        // and the same intent (extras are ignored in the match). So the alarm is set only when
        // none is pending, for example on first launch or after a reboot.
        boolean nextDayAlarmAlreadyExists = (PendingIntent.getBroadcast(context, 1, intent,PendingIntent.FLAG_NO_CREATE )!=null);
        
        if (!nextDayAlarmAlreadyExists)
        {
        PendingIntent sender = PendingIntent.getBroadcast(this, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT); 
        Calendar cal = Calendar.getInstance();
        // Daily alarm starting tomorrow at 1:00
        cal.setTimeInMillis(System.currentTimeMillis()); 
        // Calendar is lenient, so day 32 rolls over, for example from January 31 to February 1.
        // Milliseconds keep their current value. Created at 15:20 on the 10th, the alarm first
        // fires at 01:00 on the 11th.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+1); 
        cal.set(Calendar.HOUR_OF_DAY, 1); 
        cal.set(Calendar.MINUTE, 0); 
        cal.set(Calendar.SECOND,0); 
        
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 
        // RTC_WAKEUP wakes the device at the wall-clock time, and 1000*60*60*24 = 86,400,000 ms
        // repeats it daily.
        am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000 * 60 * 60 * 24), sender);
        } 										

			// Paired with onStop, which sets InApp back to "false" after a detected home key
			// press.
			prefs.putPref(context,"InApp","true");
			
			try {
				// Targets app.apk in the download directory; any failure is printed and ignored.
				String fPath=AppUtils.getDownloadDirectory() + File.separator + "app.apk";
				AppUtils.installApk(fPath);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try{
				// getExtras can return null, and the empty catch then leaves fromExtra as "". The
				// finish call comes after all setup, so the GCM, service and alarm steps above
				// still run.
				Intent fromIntent = getIntent();
				Bundle extraIntent = fromIntent.getExtras();
				fromExtra = extraIntent.getString("From");
				if(fromExtra!=null && fromExtra.equalsIgnoreCase("launch")){
					finish();
					}
			}catch(Exception e){
			}
		}
	
	
	/**
	 * Shows the dialog for id right away, stores it in currentDialog and returns null. Because of
	 * the null return, Activity.showDialog caches nothing, so each showDialog call runs this
	 * method again and builds a new dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Closes the previous dialog first, so at most one is on screen.
		if (currentDialog != null)
		{
			currentDialog.cancel();
			currentDialog.dismiss();
		}
		
		 Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		 Point size = new Point();
		 display.getSize(size);
		 int screenWidth = size.x;
		 int screenHeight = size.y;
		   
		 LayoutInflater layoutInflater = null;
	     View vs = null;
		switch (id) 
		{
		
		// "No new ads" notice with a single OK. show() comes before setContentView because
		// AlertDialog installs its own layout when first shown, which would replace content set
		// earlier.
		case 15:
			AlertDialog.Builder adlgBuilder = new AlertDialog.Builder(context);
			adlgBuilder.setCancelable(false);
			currentDialog = adlgBuilder.create();
			currentDialog.setCancelable(false);
			currentDialog.show();
	        layoutInflater = (LayoutInflater) context
			    .getSystemService("layout_inflater");
			vs = layoutInflater.inflate(R.layout.dialogcustom, null);
			currentDialog.setContentView(vs);
			
			// dialogcustom holds submit, regenerate and submitok buttons plus textView3.
			// Single-button cases hide the first two and size submitok to full width and a tenth
			// of the height, for example 480x80 on a 480x800 screen.
			Button btn = (Button) vs.findViewById(R.id.submit);
			Button btnReg = (Button) vs.findViewById(R.id.regenerate);
			btn.setVisibility(View.GONE);
			
			Button btnOk = (Button) vs.findViewById(R.id.submitok);
			btnOk.setText("OK");
			btnOk.setTextSize(15);
			btnOk.setGravity(Gravity.CENTER);
			btnOk.setHeight(screenHeight/10);
	        btnOk.setWidth(screenWidth);
                AppUtils.applyFont(context, btnOk);
			btnReg.setVisibility(View.GONE);
			TextView textAlert=(TextView) vs.findViewById(R.id.textView3);

		    String diplay="Currently there are no new ads available. Please try after some time.";
			
			textAlert.setText(diplay);
			textAlert.setTextSize(15);
			textAlert.setGravity(Gravity.CENTER);
			textAlert.setTextColor(getResources().getColor(R.color.black));
			AppUtils.applyFont(context, textAlert);
			btnOk.setOnClickListener(new NoAdsClickListener(this));
			setDialogKeyListener();
			// Clears the focus flags an AlertDialog window can carry, so the custom content can
			// take focus and keyboard input.
			currentDialog .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		
		// Exit confirmation, reached from onKeyDown on Back. YES and NO each take half the width,
		// and YES goes to ExitClickListener2.
		case 6:
			AlertDialog.Builder lgBuilder = new AlertDialog.Builder(context);
			lgBuilder.setCancelable(false);
			currentDialog = lgBuilder.create();
			currentDialog.setCancelable(false);
			currentDialog.show();
	        layoutInflater = (LayoutInflater) context
			    .getSystemService("layout_inflater");
			vs = layoutInflater.inflate(R.layout.dialogcustom, null);
			currentDialog.setContentView(vs);
			
			btn = (Button) vs.findViewById(R.id.submit);
			btnReg = (Button) vs.findViewById(R.id.regenerate);
			btn.setHeight(screenHeight/10);
			btn.setWidth(screenWidth/2);
            btn.setText("YES");
            
			btnReg.setHeight(screenHeight/10);
			btnReg.setWidth(screenWidth/2);
            btnReg.setText("NO");
            AppUtils.applyFont(context, btn);
            AppUtils.applyFont(context, btnReg);
			textAlert=(TextView) vs.findViewById(R.id.textView3);
		    diplay="Are you sure you want to exit.";
			textAlert.setText(diplay);
			textAlert.setTextColor(getResources().getColor(R.color.black));
			AppUtils.applyFont(context, textAlert);
			btn.setOnClickListener(new ExitClickListener2(this));
			btnReg.setOnClickListener(new MenuActionClickListener(this));
			currentDialog .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		
			
		// The text follows the AppEnable preference; a missing value counts as "true" and asks to
		// disable. The button labels come from the layout.
		case 7: 
			
			PrefsStore.getInstance();
			String val=PrefsStore.getPref(context,"AppEnable","true");	
			String appEnableMsg="";
			if(val.equalsIgnoreCase("true"))
				 appEnableMsg="Are you sure you want to Disable the application.";
			else
				 appEnableMsg="Are you sure you want to Enable the application.";
				
			AlertDialog.Builder appDlg = new AlertDialog.Builder(context);
			appDlg.setCancelable(false);
			currentDialog = appDlg.create();
			currentDialog.setCancelable(false);
			currentDialog.show();
	        layoutInflater = (LayoutInflater) context
			    .getSystemService("layout_inflater");
			vs = layoutInflater.inflate(R.layout.dialogcustom, null);
			currentDialog.setContentView(vs);
			
			
			
			btn = (Button) vs.findViewById(R.id.submit);
			btnReg = (Button) vs.findViewById(R.id.regenerate);
			btn.setHeight(screenHeight/10);
			btn.setWidth(screenWidth/2);
			btnReg.setHeight(screenHeight/10);
			btnReg.setWidth(screenWidth/2);
			AppUtils.applyFont(context, btn);
			AppUtils.applyFont(context, btnReg);
			
			textAlert=(TextView) vs.findViewById(R.id.textView3);
		    diplay=appEnableMsg;
			textAlert.setText(diplay);
			textAlert.setTextColor(getResources().getColor(R.color.black));
			AppUtils.applyFont(context, textAlert);
			btn.setOnClickListener(new AppEnableClickListener(this));
			btnReg.setOnClickListener(new AppEnableCancelClickListener(this));
		    
		    setDialogKeyListener();
		    currentDialog .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		break;
			// Update prompt whose text is the stored UpdateVersionMsg, empty when missing. BACK
			// sits on submit and UPDATE NOW on regenerate.
			case 22 :
				PrefsStore.getInstance();
				String updatemsg=PrefsStore.getPref(context,"UpdateVersionMsg","");
				
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				currentDialog = builder.create();
				currentDialog.setCancelable(false);
				currentDialog.show();
			    LayoutInflater layoutInflater00 = (LayoutInflater) context
					    .getSystemService("layout_inflater");
					 View v00 = layoutInflater00.inflate(R.layout.dialogcustom, null);
				     currentDialog.setContentView(v00);
				    
					
				     Button btnBack = (Button) v00.findViewById(R.id.submit);
				     Button btnOk00 = (Button) v00.findViewById(R.id.regenerate);
				  
				     btnBack.setHeight(screenHeight/10);
				     btnBack.setWidth(screenWidth/2);
				     btnOk00.setHeight(screenHeight/10);
				     btnOk00.setWidth(screenWidth/2);
				     btnBack.setText("BACK");
				     btnOk00.setText("UPDATE NOW");
				     AppUtils.applyFont(context, btnBack);
				     AppUtils.applyFont(context, btnOk00);
					
					
					TextView textAlert00=(TextView) v00.findViewById(R.id.textView3);
					
					
					textAlert00.setText(updatemsg);
					textAlert00.setTextColor(getResources().getColor(R.color.black));
				   AppUtils.applyFont(context, textAlert00);
				    btnBack.setOnClickListener(new UpdateExitClickListener(this));
				    btnOk00.setOnClickListener(new UpdateMenuActionClickListener(this));
				    
				    setDialogKeyListener();
				    currentDialog .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			   
			break;
			
			// "No updates" notice with a single OK handled by UpdateNowExitClickListener.
			case 23 :
			      {
					AlertDialog.Builder utilityBuilder = new AlertDialog.Builder(context);
					utilityBuilder.setCancelable(false);
					currentDialog = utilityBuilder.create();
					currentDialog.setCancelable(false);
					currentDialog.show();
			        layoutInflater = (LayoutInflater) context
					    .getSystemService("layout_inflater");
					vs = layoutInflater.inflate(R.layout.dialogcustom, null);
					currentDialog.setContentView(vs);
					
					btn = (Button) vs.findViewById(R.id.submit);
					btn.setVisibility(View.GONE);
					btnOk = (Button) vs.findViewById(R.id.submitok);
					btnOk.setText("OK");
					btnOk.setTextSize(15);
					btnOk.setGravity(Gravity.CENTER);
					btnOk.setHeight(screenHeight/10);
			        btnOk.setWidth(screenWidth);
				        btnOk.setText("OK");
                                AppUtils.applyFont(context, btnOk);
					btnReg = (Button) vs.findViewById(R.id.regenerate);
					
					btnReg.setVisibility(View.GONE);
					textAlert=(TextView) vs.findViewById(R.id.textView3);

				    diplay="No Updates Available.";
					textAlert.setText(diplay);
					textAlert.setTextSize(15);
					textAlert.setGravity(Gravity.CENTER);
					textAlert.setTextColor(getResources().getColor(R.color.black));
				AppUtils.applyFont(context, textAlert);
				    btnOk.setOnClickListener(new UpdateNowExitClickListener(this));
				    setDialogKeyListener();
					currentDialog .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			      }
			break;
			
			// Single-OK notice for missing connectivity, closed through NoInternetClickListener.
			case 13:
				// No internet connection
				AlertDialog.Builder internetBuilder = new AlertDialog.Builder(context);
				internetBuilder.setCancelable(false);
				currentDialog = internetBuilder.create();
				currentDialog.setCancelable(false);
				currentDialog.show();
		        layoutInflater = (LayoutInflater) context
					    .getSystemService("layout_inflater");
						vs = layoutInflater.inflate(R.layout.dialogcustom, null);
				currentDialog.setContentView(vs);
						
						btn = (Button) vs.findViewById(R.id.submit);
						btn.setVisibility(View.GONE);
						btnOk = (Button) vs.findViewById(R.id.submitok);
						btnOk.setText("OK");
						btnOk.setTextSize(15);
						btnOk.setGravity(Gravity.CENTER);
						btnOk.setHeight(screenHeight/10);
				        btnOk.setWidth(screenWidth);
                                AppUtils.applyFont(context, btnOk);
						btnReg = (Button) vs.findViewById(R.id.regenerate);
						
						btnReg.setVisibility(View.GONE);
						textAlert=(TextView) vs.findViewById(R.id.textView3);

					    diplay="No internet connectivity. Please check your internet connection.";
						textAlert.setText(diplay);
						textAlert.setTextSize(15);
						textAlert.setGravity(Gravity.CENTER);
						textAlert.setTextColor(getResources().getColor(R.color.black));
						AppUtils.applyFont(context, textAlert);
				        btnOk.setOnClickListener(new NoInternetClickListener(this));
				        setDialogKeyListener();	  
				currentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			  break;
			  
		    // Shows the stored ServerMsg text, empty when missing, with one OK button.
		    case 20:
			        // Server message
			        AlertDialog.Builder srvmsgBuilder = new AlertDialog.Builder(context);
			        srvmsgBuilder.setCancelable(false);
			        currentDialog = srvmsgBuilder.create();
			        currentDialog.setCancelable(false);
			        currentDialog.show();
			        
			        layoutInflater = (LayoutInflater) context
			         .getSystemService("layout_inflater");
			        vs = layoutInflater.inflate(R.layout.dialogcustom, null);
			        currentDialog.setContentView(vs);
			        
			        btn = (Button) vs.findViewById(R.id.submit);
			        btn.setVisibility(View.GONE);
			        btnOk = (Button) vs.findViewById(R.id.submitok);
			        btnOk.setText("OK");
			        btnOk.setTextSize(15);
			        btnOk.setGravity(Gravity.CENTER);
			        btnOk.setHeight(screenHeight/10);
			        btnOk.setWidth(screenWidth);
                                AppUtils.applyFont(context, btnOk);
			        btnReg = (Button) vs.findViewById(R.id.regenerate);
			        
			        btnReg.setVisibility(View.GONE);
			        textAlert=(TextView) vs.findViewById(R.id.textView3);
			        PrefsStore.getInstance();
			        diplay=PrefsStore.getPref(context, "ServerMsg", "");
			        textAlert.setText(diplay);
			        textAlert.setTextSize(15);
			        textAlert.setGravity(Gravity.CENTER);
			        textAlert.setTextColor(getResources().getColor(R.color.black));
			  AppUtils.applyFont(context, textAlert);
			        btnOk.setOnClickListener(new SrvMsgActionClickListener(this));
			        setDialogKeyListener();
			  currentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			  break;
			  
				
			// Share chooser built in code rather than from dialogcustom: a Facebook icon with the
			// Twitter icon placed below it.
			case 24:
				
				AlertDialog.Builder facebookBuilder = new AlertDialog.Builder(context);
				RelativeLayout relative=new RelativeLayout(this);
				relative.setPadding(30,20,30,20);
				RelativeLayout.LayoutParams layoutparam=new RelativeLayout.LayoutParams(200,200);
				layoutparam.setMargins(20,0,20,0);
				relative.setLayoutParams(layoutparam);
				
				ImageView userRegistrationFB = new ImageView(this);
				userRegistrationFB.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				// The id lets the Twitter icon's BELOW rule find this view; without it the rule
				// has no anchor.
				userRegistrationFB.setId(1);
				userRegistrationFB.setBackgroundDrawable(getResources().getDrawable(R.drawable.facebook));
				userRegistrationFB.setOnClickListener(new ShareFacebookClickListener(this));
				
				ImageView userRegistrationTwitter=new ImageView(this);
				RelativeLayout.LayoutParams layoutparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutparams.addRule(RelativeLayout.BELOW,userRegistrationFB.getId());
				layoutparams.setMargins(0,0,0,-10);
				userRegistrationTwitter.setLayoutParams(layoutparams);
				userRegistrationTwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.twitter));
				userRegistrationTwitter.setOnClickListener(new ShareTwitterClickListener(this));
				
				relative.addView(userRegistrationFB);
				relative.addView(userRegistrationTwitter);
				
		       facebookBuilder.setCancelable(false);
			   currentDialog = facebookBuilder.create();
			   currentDialog.setCancelable(false);
               currentDialog.show();
               currentDialog.setContentView(relative);
               setDialogKeyListener();
               currentDialog .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				break;	
				
			// Single-OK notice asking for connectivity before ad video and sponsor content.
			case 29:
				// Internet needed for ad videos and sponsor content
				AlertDialog.Builder vcbuilder = new AlertDialog.Builder(context);
				vcbuilder.setCancelable(false);
				currentDialog = vcbuilder.create();
				currentDialog.setCancelable(false);
				currentDialog.show();
		          layoutInflater = (LayoutInflater) context
						    .getSystemService("layout_inflater");
							vs = layoutInflater.inflate(R.layout.dialogcustom, null);
							currentDialog.setContentView(vs);
							
							btn = (Button) vs.findViewById(R.id.submit);
					        btn.setVisibility(View.GONE);
							btnOk = (Button) vs.findViewById(R.id.submitok);
							btnOk.setText("OK");
							btnOk.setTextSize(15);
							btnOk.setGravity(Gravity.CENTER);
							btnOk.setHeight(screenHeight/10);
					        btnOk.setWidth(screenWidth);
                                                AppUtils.applyFont(context, btnOk);
							btnReg = (Button) vs.findViewById(R.id.regenerate);
							
							btnReg.setVisibility(View.GONE);
							textAlert=(TextView) vs.findViewById(R.id.textView3);

						    diplay="Dear user please connect to internet to view Ad video and Sponser content.";
							textAlert.setText(diplay);
							textAlert.setTextSize(15);
							textAlert.setGravity(Gravity.CENTER);
							textAlert.setTextColor(getResources().getColor(R.color.black));
							 AppUtils.applyFont(context, textAlert);
	
							btnOk.setOnClickListener(new VCAlertClickListener(this));
							setDialogKeyListener();
							currentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			  break;
			// Any other id closes the previous dialog at the top and shows nothing.
			default:
			  break;
		}
		return null;
	}
		
	/**
	 * Returns true without adding items, so the options menu is empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return true;
	}
	
	/**
	 * unregisterReceiver throws IllegalArgumentException when the receiver was never registered,
	 * for example when isgcm was already "true". The empty catch keeps super.onDestroy reachable,
	 * but GCMRegistrar.onDestroy is skipped in that case.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(messageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {}
		super.onDestroy();
	}
	
	/**
	 * Back is always consumed: it closes an open drawer, or else shows exit dialog 6, so Back
	 * never finishes the activity directly. All other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (drawer != null && drawer.isOpened()) {
				drawer.close();
			} else {
				showDialog(6);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		resumedFlag = false;
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Both conditions are needed: a home press must have been detected and the activity not marked
	 * resumed. The flag is cleared so a later stop does not repeat the write.
	 */
	@Override
	protected void onStop() {
		if (homeKeyPressed && !resumedFlag) {
			PrefsStore.getInstance().putPref(context, "InApp", "false");
			homeKeyPressed = false;
			AppUtils.logMessage(TAG, "about onStop");
		}
		super.onStop();
	}
	
	/**
	 * Called before each touch, key or trackball event is dispatched. The framework also calls it
	 * just before onUserLeaveHint when the user leaves with Home, which gives that method a fresh
	 * timestamp to compare.
	 */
	@Override
	public void onUserInteraction() {
		lastInteractionTime = System.currentTimeMillis();
		homeKeyPressed = false;
		super.onUserInteraction();
	}
	
	// Leaving right after an interaction is taken as a home key press
	@Override
	protected void onUserLeaveHint() {
		// Example: an interaction stamped at t=1000 and a leave hint at t=1040 gives 40 < 100, so
		// the flag is set; a gap of 100 ms or more leaves it unchanged.
		if (System.currentTimeMillis() - lastInteractionTime < 100L) {
			AppUtils.logMessage(TAG, "Home Key Pressed");
			homeKeyPressed = true;
		}
		super.onUserLeaveHint();
	}
  }
