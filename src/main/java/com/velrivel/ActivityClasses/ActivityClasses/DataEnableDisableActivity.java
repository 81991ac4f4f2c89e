/*
 * Shows a prompt for turning on mobile data or Wi-Fi, then leaves once the device is online. The
 * screen depends on the "From" extra, held in ibunString. onCreate binds the views, sets the
 * SIM-dependent layout and click listeners, then starts httpThread. That thread polls
 * connectivity; once connected it opens WebPageView for call/menu origins, or LandingPageOpen's ad
 * page for every other origin. The toggles keep their state in the "IsDataOn"/"IsWifiOn" XML
 * preferences. The refresh button runs the same AdInfo lookup by hand, and onDestroy interrupts
 * the thread.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DataEnableDisableActivity extends Activity
{
	ImageView dt;
	Context ct;
	ImageView wi,close_btn;
	boolean iswifion,isdataon;
	
	XMLCreateAndModify savePref;
	
	String isDataOn, isWifiOn, Ad_id;
	
	RelativeLayout bt,data_wifinot;
	RelativeLayout rel;
	
	Bundle bundle;
	
	boolean isMobile=false;
	
	int count=0;
	/**
	 * Origin taken from the "From" extra; it decides the target in CheckNet, the table read in
	 * LandingPageOpen and the back-key behaviour.
	 */
	String ibunString="";
	/**
	 * Copy of the origin that is forwarded as "From" to NewWebViewLandingPage.
	 */
	String fromwhich="";
	
	final String TAG="DataEnableDisableActivity";

	/**
	 * pcp_url is only read from the "url" extra for menu or call origins, and only those origins
	 * forward it to WebPageView.
	 */
	String pcp_url,pcp_enable,ad_name="";
	
	String pcp_point,tracking_url;
	
	/**
	 * Started by CheckNet and interrupted in onDestroy so a waiting poll loop can return.
	 */
	Thread httpThread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.data_enable);
		
		ct=this;
		savePref=XMLCreateAndModify.getInstance();
		
		bundle=getIntent().getExtras();
		
		ibunString=bundle.getString("From");
		fromwhich=ibunString;
		
		ad_name=bundle.getString("Name");
		
		// Comparison trims first and ignores case, so " Call" or "MENU" both take this branch.
		if(ibunString.trim().toLowerCase().equalsIgnoreCase("menu")||ibunString.trim().toLowerCase().equalsIgnoreCase("call")){
			pcp_url=bundle.getString("url");
		}
		// Views must be bound before PopupVisibility and Onclick touch them, and CheckNet comes
		// last so the thread starts after the listeners exist.
		FindViewById();
		
		PopupVisibility();
		
		Onclick();
		
		CheckNet();
	}

	public void FindViewById(){
		dt=(ImageView)findViewById(R.id.data);
		wi=(ImageView)findViewById(R.id.wifi);
		data_wifinot=(RelativeLayout)findViewById(R.id.data_wifi);
		bt=(RelativeLayout)findViewById(R.id.refresh);
		rel=(RelativeLayout)findViewById(R.id.datarel);
		close_btn=(ImageView)findViewById(R.id.cancelbtn);
		
	}
	
	@Override
	protected void onResume() {
		// Clearing isMobile here lets onStop finish the activity after a Home press.
		if(isMobile){
			isMobile=false;
		}
		super.onResume();
	}
	/**
	 * Loads the ad whose id is stored under "AdId" (default "-1") and opens its landing page. The
	 * ViewVideoActivity origin reads ViewAdInfo, every other origin reads AdInfo. In the
	 * ViewVideoActivity case browse_type stays empty, so the WebView path is taken.
	 */
	public void LandingPageOpen(Context ct)
	{
		// Shadows the field, but getInstance returns the same shared preference object.
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		String AdId = savePref.ReadDataFromXML(ct, "AdId", "-1");
		String PcpUrl = "",BannerPath="",AdName="",AdBannerUrl="", PcpMsg = "",PcpPoint = "",TrackingUrl = "",browse_type="";
		DataBase Db = null;
		ViewAdDataBase viewDb = null;
		Cursor c = null;
		try{
			if(ibunString.trim().equalsIgnoreCase("ViewVideoActivity")){
				viewDb = new ViewAdDataBase(ct);
				if(viewDb != null)
					viewDb.open();
				// AdId goes straight into the WHERE clause, so the default "-1" is queried as a
				// normal id.
				c = viewDb.QueryFireAtAd("SELECT * FROM ViewAdInfo WHERE id ='"+AdId+"';");
				if(c != null){
					Log.i("ViewVideo", "Cursor length "+c.getCount());
					// The result of moveToFirst is not checked. With no matching row the getters
					// throw. The catch then returns, and no landing page is launched.
					c.moveToFirst();
					int adid = c.getInt(c.getColumnIndex("id"));
					Ad_id = adid + "";
					AdName = c.getString(c.getColumnIndex("name"));
					c.getString(c.getColumnIndex("gratification"));
					PcpUrl=c.getString(c.getColumnIndex("pcp_url"));
					TrackingUrl=c.getString(c.getColumnIndex("tracking_url"));
					pcp_enable=c.getString(c.getColumnIndex("pcp_enable"));
					PcpMsg = c.getString(c.getColumnIndex("pcp_msg"));
					PcpPoint=c.getString(c.getColumnIndex("pcp_point"));
					
					c.close();
					c = null;
				}
				if(viewDb != null)
					viewDb.close();
				viewDb = null;
			
			}else{
				Db = new DataBase(ct);
				if(Db != null)
				{
					Db.open();
					String Qurey = "SELECT * FROM AdInfo WHERE id='" + AdId + "';";
					c = Db.QueryFire(Qurey);
					if(c != null)
					{
						c.moveToFirst();
						BannerPath = c.getString(c.getColumnIndex("BannerPath"));
						AdName = c.getString(c.getColumnIndex("name"));
						AdBannerUrl = c.getString(c.getColumnIndex("PostAdUrl"));
						c.getString(c.getColumnIndex("gratification"));
						c.getString(c.getColumnIndex("pcp_enable"));
						PcpUrl =c.getString(c.getColumnIndex("pcp_url"));
						PcpMsg =c.getString(c.getColumnIndex("pcp_msg"));
						PcpPoint=c.getString(c.getColumnIndex("pcp_point"));
						TrackingUrl=c.getString(c.getColumnIndex("tracking_url"));
						browse_type=c.getString(c.getColumnIndex("browse_type"));
						
						c.close();
						c = null;
					}
					Db.close();
					Db = null;
				}
				if(c != null)
					c.close();
			}
			
		}catch (Exception e) {
			// resources still open are released in finally
			Log.e(TAG, "Ad not loaded", e);
			return;
		}
		finally{
			if(viewDb != null)
				viewDb.close();
			if(Db != null)
				Db.close();
			if(c != null)
				c.close();
		}
		/***Open using native Browser*****/
		if((browse_type!=null && !browse_type.trim().equalsIgnoreCase("")) && browse_type.trim().equalsIgnoreCase("native"))
		{
			// session_id comes from getIMEI, or from getIMEIWhenNULLENCRY when that is null or "".
			// The map's five entries are copied into a Bundle below.
			Map<String, String> mExtraHeader = new HashMap<String, String>();
			mExtraHeader.put("campaignid", AdId+"");
			mExtraHeader.put("imei", CollectionFunctions.getSimpleIMEI(ct));
			mExtraHeader.put("appversion", CollectionFunctions.getAppVersion(ct));
			String Temp = CollectionFunctions.getIMEI(ct);
			if(Temp != null && !Temp.equalsIgnoreCase(""))
				mExtraHeader.put("session_id", Temp);
			else
			{
				String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
				mExtraHeader.put("session_id", Temp1);
			}
			mExtraHeader.put("model_name", CollectionFunctions.getModleName(ct));
			Intent i = new Intent(Intent.ACTION_VIEW);
		    Bundle bundle= new Bundle();
		    i.setData(Uri.parse(PcpUrl));
		    if(mExtraHeader != null)
		    {
		    	
		    	for(String key: mExtraHeader.keySet())
		        bundle.putString(key , mExtraHeader.get(key));
		    }
		    // This extra name matches the framework's Browser.EXTRA_HEADERS key, which browsers
		    // that honour it send as HTTP request headers.
		    i.putExtra("com.android.browser.headers", bundle);
		    startActivity(i);
			// Only this branch finishes here; the WebView branch leaves finishing to the caller.
			finish();
		}
		else
		/***Open using WebView*************/
		{
			NewWebViewLandingPage.isProcessComplete = false;
			Intent i= new Intent(ct, NewWebViewLandingPage.class);
			i.putExtra("URL", PcpUrl);
			i.putExtra("BannerPath", BannerPath);
			i.putExtra("ID", AdId);
			i.putExtra("From", fromwhich);
			i.putExtra("Name", AdName);
			i.putExtra("MSG", PcpMsg);
			i.putExtra("Points", PcpPoint);
			i.putExtra("BannerUrl", AdBannerUrl);
			i.putExtra("TrackingUrl", TrackingUrl);
			
			
			// CLEAR_TOP and REORDER_TO_FRONT reuse an instance already in the task instead of
			// stacking a second copy.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
		}
	}
	
	/**
	 * Everything after the wait runs on httpThread, so startActivity and LandingPageOpen are
	 * called off the UI thread. Any exception is swallowed, and the activity then stays open.
	 */
	public void CheckNet(){
		httpThread= new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// This loop exits on a connection or when the thread is interrupted. It runs
					// on httpThread, so only this thread waits, not the UI.
					while(!CollectionFunctions.GetNetConnected(ct)){
						if(Thread.currentThread().isInterrupted())
							return;
						
					}
					if(ibunString.trim().toLowerCase().equalsIgnoreCase("call") || ibunString.trim().toLowerCase().equalsIgnoreCase("menu")){
						
						Intent i= new Intent(ct,WebPageView.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", ibunString);
						i.putExtra("url",pcp_url);
						startActivity(i);
						finish();
					}
					else{
					LandingPageOpen(ct);
					// Runs even when LandingPageOpen returned early after a failed lookup, so the
					// prompt closes without opening a page.
					finish();
					}
				} catch (Exception e) {
					
				}
			}
		});
		httpThread.start();
	}
	
	/**
	 * The data row is shown only when CheckSimCardAvail reports a SIM; without one it is hidden
	 * and the remaining Wi-Fi content is centred horizontally.
	 */
	private void PopupVisibility() {
		data_wifinot.setVisibility(View.VISIBLE);
		if(CollectionFunctions.CheckSimCardAvail(ct))
			rel.setVisibility(View.VISIBLE);
		else
		{
			rel.setVisibility(View.GONE);
			data_wifinot.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}
	
	/**
	 * Reaches ConnectivityManager's private mService field through reflection and invokes its
	 * setMobileDataEnabled(boolean). Any failure is caught and logged as "FAIL" without being
	 * rethrown, so the caller cannot tell whether data actually changed. Only the data toggle
	 * calls it, always with false.
	 */
	public void setMobileDataEnabled(Context context, boolean enabled) {
		try {
			final ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final Class conmanClass = Class.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			final Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
			Log.i("setMobileDataEnabled()", "OK");
		} catch (Exception e) // ClassNotFoundException, NoSuchMethodException,
								// InvocationTargetException, NoSuchFieldException, IllegalAccessException
		{
			e.printStackTrace();
			Log.i("setMobileDataEnabled()", "FAIL");
		}
	}
	
	/**
	 * Time of the last user interaction, compared against onUserLeaveHint to detect Home.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;

    @Override
    public void onUserInteraction(){
        // Android calls onUserInteraction just before onUserLeaveHint when Home is pressed, so
        // this stamp sits right before the hint.
        userInteractionTime = System.currentTimeMillis();
        isHomeKey = false;
        super.onUserInteraction();
    }

    @Override
    protected void onUserLeaveHint() {
        // A leave hint within 100 ms of the last interaction counts as Home. Example: touch at
        // 5000 ms, hint at 5060 → 60 < 100 → Home; hint at 5200 → 200 → not Home.
        if(System.currentTimeMillis() - userInteractionTime < 100){
            isHomeKey = true;
        }
        super.onUserLeaveHint();
    }

    @Override
    protected void onStop() {
        // After Home the activity finishes instead of staying stopped in the background.
        if(isHomeKey && !isMobile){
          isHomeKey = false;
          finish();
        }
        super.onStop();
    }

    @Override
	protected void onDestroy() {
    	try {
    		// Makes a still-waiting CheckNet loop return at its next interrupt check; any
    		// exception here is ignored.
    		httpThread.interrupt();
    		httpThread = null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}
    
	/**
	 * Sets the click behaviour of the data, close, Wi-Fi and refresh views. At setup refresh is
	 * disabled if either stored flag is "false", so it starts enabled only when both are "true".
	 */
	public void Onclick(){
		
		isDataOn=savePref.ReadDataFromXML(ct, "IsDataOn", "false");
		if(isDataOn.equalsIgnoreCase("false"))
		{
			bt.setEnabled(false);
		}
		// isDataOn and isWifiOn are only scratch values; each click rereads the preference.
		isDataOn="";
		dt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The toggle follows the stored preference, not the device's real data state.
				// Turning on only opens the system Settings screen for the user and enables
				// refresh. Turning off calls setMobileDataEnabled(false) and disables refresh
				// unless the device is still connected.
				isDataOn=savePref.ReadDataFromXML(ct, "IsDataOn", "false");
				if(isDataOn.equalsIgnoreCase("false"))
				{
					dt.setImageDrawable(getResources().getDrawable(R.drawable.on));
					XMLCreateAndModify.getInstance().WriteDataIntoXML(ct, "IsDataOn", "true");
					Intent in=new Intent(Settings.ACTION_SETTINGS);
		            startActivity(in);
		            bt.setEnabled(true);
				}
				else
				{
					dt.setImageDrawable(getResources().getDrawable(R.drawable.off));
					XMLCreateAndModify.getInstance().WriteDataIntoXML(ct, "IsDataOn", "false");
					setMobileDataEnabled(ct, false);
					if(!CollectionFunctions.GetNetConnected(ct)){
						bt.setEnabled(false);
					}
				}	
			}
		});
		
		close_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		
		isWifiOn=savePref.ReadDataFromXML(ct, "IsWifiOn", "false");
		if(isWifiOn.equalsIgnoreCase("false"))
		{
			bt.setEnabled(false);
		}
		isWifiOn="";
		wi.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				
				// setWifiEnabled changes the radio directly. While Wi-Fi is marked on, the data
				// toggle is disabled; marking it off enables the data toggle again.
				final WifiManager wifiManager =(WifiManager)getBaseContext().getSystemService(Context.WIFI_SERVICE);
				
				isWifiOn=savePref.ReadDataFromXML(ct, "IsWifiOn", "false");
				
				if(isWifiOn.equalsIgnoreCase("false"))
				{	
					wi.setImageDrawable(getResources().getDrawable(R.drawable.on));
					XMLCreateAndModify.getInstance().WriteDataIntoXML(ct, "IsWifiOn", "true");
					
					dt.setEnabled(false);
					bt.setEnabled(true);
					
					wifiManager.setWifiEnabled(true);
					Toast.makeText(ct, "Wifi Connecting...", Toast.LENGTH_SHORT).show();
				}
				else
				{
					wi.setImageDrawable(getResources().getDrawable(R.drawable.off));
					XMLCreateAndModify.getInstance().WriteDataIntoXML(ct, "IsWifiOn", "false");
					wifiManager.setWifiEnabled(false);
					Toast.makeText(ct, "Wifi Disconnected",Toast.LENGTH_SHORT).show();
					
					dt.setEnabled(true);
					
					if(!CollectionFunctions.GetNetConnected(ct))
						bt.setEnabled(false);
				}	
			}
		});
		
		// Acts only when already connected; otherwise it shows a toast. It always reads AdInfo,
		// even for the ViewVideoActivity origin, and unlike CheckNet it does not finish after
		// opening the WebView page.
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(CollectionFunctions.GetNetConnected(ct))
				{
				
				
				XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
				String AdId = savePref.ReadDataFromXML(ct, "AdId", "-1");
				String PcpUrl = "",BannerPath="",AdName="",AdBannerUrl="", PcpMsg = "",PcpPoint = "",TrackingUrl = "",browse_type="";
				DataBase Db = null;
				Cursor c = null;
				try
				{
					Db = new DataBase(ct);
					if(Db != null)
					{
						Db.open();
						String Qurey = "SELECT * FROM AdInfo WHERE id='" + AdId + "';";
						c = Db.QueryFire(Qurey);
						if(c != null)
						{
							c.moveToFirst();
							BannerPath = c.getString(c.getColumnIndex("BannerPath"));
							AdName = c.getString(c.getColumnIndex("name"));
							AdBannerUrl = c.getString(c.getColumnIndex("PostAdUrl"));
							c.getString(c.getColumnIndex("gratification"));
							c.getString(c.getColumnIndex("pcp_enable"));
							PcpUrl =c.getString(c.getColumnIndex("pcp_url"));
							PcpMsg =c.getString(c.getColumnIndex("pcp_msg"));
							PcpPoint=c.getString(c.getColumnIndex("pcp_point"));
							TrackingUrl=c.getString(c.getColumnIndex("tracking_url"));
							browse_type=c.getString(c.getColumnIndex("browse_type"));
							
							c.close();
							c = null;
						}
						Db.close();
						Db = null;
					}
					if(c != null)
						c.close();
				}catch (Exception e)
				{
					// resources still open are released in finally
					Log.e(TAG, "Ad not loaded", e);
					return;
				}
				finally
				{
					if(Db != null)
						Db.close();
					if(c != null)
						c.close();
				}
				/***Open using native Browser*****/
				if((browse_type!=null && !browse_type.trim().equalsIgnoreCase("")) && browse_type.trim().equalsIgnoreCase("native"))
				{
					Map<String, String> mExtraHeader = new HashMap<String, String>();
					mExtraHeader.put("campaignid", AdId+"");
					mExtraHeader.put("imei", CollectionFunctions.getSimpleIMEI(ct));
					mExtraHeader.put("appversion", CollectionFunctions.getAppVersion(ct));
					String Temp = CollectionFunctions.getIMEI(ct);
					if(Temp != null && !Temp.equalsIgnoreCase(""))
						mExtraHeader.put("session_id", Temp);
					else
					{
						String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
						mExtraHeader.put("session_id", Temp1);
					}
					mExtraHeader.put("model_name", CollectionFunctions.getModleName(ct));
					Intent i = new Intent(Intent.ACTION_VIEW);
				    Bundle bundle= new Bundle();
				    i.setData(Uri.parse(PcpUrl));
				    if(mExtraHeader != null)
				    {
				    	
				    	for(String key: mExtraHeader.keySet())
				        bundle.putString(key , mExtraHeader.get(key));
				    }
				    i.putExtra("com.android.browser.headers", bundle);
				    startActivity(i);
					finish();
				}
				else
				/***Open using WebView*************/
				{
					NewWebViewLandingPage.isProcessComplete = false;
					Intent i= new Intent(ct, NewWebViewLandingPage.class);
					i.putExtra("URL", PcpUrl);
					i.putExtra("BannerPath", BannerPath);
					i.putExtra("ID", AdId);
					i.putExtra("From", fromwhich);
					i.putExtra("Name", AdName);
					i.putExtra("MSG", PcpMsg);
					i.putExtra("Points", PcpPoint);
					i.putExtra("BannerUrl", AdBannerUrl);
					i.putExtra("TrackingUrl", TrackingUrl);
					
					
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
				}
				}
				else
				{
					Toast.makeText(ct, "Please wait for Internet Availablity", Toast.LENGTH_LONG).show();
				}
			}	
		});	
	}
	
	/**
	 * Blocks the calling thread with a no-delay poll until GetNetConnected reports a connection,
	 * then enables refresh.
	 */
	public void ButtonEnabled(){
		while(!CollectionFunctions.GetNetConnected(ct))
		{
			
		}
		bt.setEnabled(true);
	}

	/**
	 * Back is always consumed (returns true), whatever the origin. Video origins close any
	 * VideoActivity or ViewVideoActivity instance held in a static field and open MenuActivity
	 * with From="First". Menu reopens MenuActivity with From="". Call variants just finish. Any
	 * other origin makes Back do nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _bEventDone=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if((ibunString.trim().equalsIgnoreCase("VideoActivity") || ibunString.trim().equalsIgnoreCase("ViewVideoActivity") ))
			{	
				if(VideoActivity.activity != null)
					VideoActivity.activity.finish();
				if(ViewVideoActivity.activity != null)
					ViewVideoActivity.activity.finish();
		
				Intent i = new Intent(ct, MenuActivity.class);
				i.putExtra("From", "First");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish();
			}
			else if(ibunString.trim().toLowerCase().equalsIgnoreCase("menu"))
			{
				Intent i = new Intent(ct, MenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("From", "");
				startActivity(i);
				finish();
			}
			else if(ibunString.trim().toLowerCase().equalsIgnoreCase("CallEndActivity") || ibunString.trim().toLowerCase().equalsIgnoreCase("Call") || ibunString.trim().toLowerCase().equalsIgnoreCase("CallEnd"))
			{
				finish();
			}
				
			_bEventDone = true;
		} else {
			_bEventDone = super.onKeyDown(keyCode, event);
		}
		return _bEventDone;
	}
}
