/*
 * Builds a screen that lists the user-installed apps, each with an on/off toggle image, below a
 * fixed Phone row. onCreate collects non-system package names into the static values list, removes
 * a set of excluded and locked names, and appends resolved names from a stored list. It then
 * derives labels and realigns the stored per-app flags by package name before building the rows.
 * Flags and names are kept in the preferencename preferences as indexed string arrays, written by
 * saveStringArray and read by loadStringArray. The static helpers expose a given instance's dialog
 * and labels, and the listener objects are constructed with the activity. Back, and a stop that
 * follows a detected home press, both finish the screen.
 */
package com.velrivel.ActivityClasses;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import unnamed.AppUtils;
import unnamed.FlagHolder;
import unnamed.PrefsStore;
import unnamed.RegRedirectClickListener;
import unnamed.HeaderIconTouchListener;
import unnamed.MenuClickListener2;
import unnamed.BackButtonTouchListener3;
import unnamed.SelectAllClickListener;
import unnamed.EnableToggleClickListener;
import unnamed.ItemCheckClickListener;
import unnamed.DialogKeyListener;
import unnamed.LoadingTask;

@SuppressLint("NewApi")
@TargetApi(13)
public class ApkListActivity extends Activity{
		
	/**
	 * Assigned in onCreate and then used for labels and icons; being static, it is shared across
	 * instances.
	 */
	public static PackageManager appinstallcheck;
	public static boolean DEFAULTWHEN = true;
	public static boolean IS_DIALOG_SHOWN = false;
	public static boolean ADVT_LOAD = false;
		
	public static int VALUE = -1;
	
	public BounceScrollView scrollView;
	RelativeLayout row;
	
	String[] appnames;
			
	/**
	 * One flag per entry of values, in the same order, filled from the stored str array in
	 * onCreate.
	 */
	public boolean state[];	
		
	private android.app.Dialog di;
	
	public TextView select;
	public ImageView back, menu;
	
	public static TelephonyManager tm; 
		
	/**
	 * Display labels parallel to values; a package that cannot be resolved gets (unknown).
	 */
	private List appLabels;
	/**
	 * Package names shown in the list. Index i matches appnames, appLabels, state and the i-th app
	 * row; the list is rebuilt on each onCreate.
	 */
	public static List values;
	public int i;
	public Drawable appIcon ;
	
	View line;
	boolean flag = true;
	public int count = 0;
	public int total = 0;
	/**
	 * Toggle images of the app rows in list order; the Phone row's toggle is not included.
	 */
	public ArrayList iv = new ArrayList();
	public static Hashtable appCache = new Hashtable();
	
	/**
	 * Scratch string used to build the first-run flag list, and cleared afterwards.
	 */
	public String abc = "";
	public boolean isfinish = false;
		
	public Context c;
	
	public String selectAll = "";
	
	/**
	 * Does nothing when no dialog has been set; otherwise it cancels the dialog and then dismisses
	 * it.
	 */
	public static void dismissDialog(ApkListActivity ob) {
		if(ob.di != null) {
			ob.di.cancel();
			ob.di.dismiss();
		}	
	}

	public static void setDialog(ApkListActivity ob,
			Dialog dialog) {
		ob.di=dialog;
	}

	
	
	/**
	 * Saving String Array in Shared Preference
	 */
	
	public static boolean saveStringArray(String[] values, String key,Context context) {
		// Layout: key_size holds the count and key_0 to key_(n-1) hold the items; a null array
		// stores size 0 and no items. Example: saving [a,b] under str writes str_size=2, str_0=a
		// and str_1=b. Leftover items from an older, longer save stay in the file, but
		// loadStringArray never reads past the stored size.
		String name = "preferencename";  
		SharedPreferences prefs = context.getSharedPreferences(name, 0);  
		SharedPreferences.Editor editor = prefs.edit();  
		int size=0;
		if(values!=null)
		{
		size= values.length;
		
		}
		 
		editor.putInt(key + "_size", size);  
		if(values!=null)
			size=values.length;
		int i=0;
		while( i < size ) {
			editor.putString(key + "_" + i, values[i]);
			i++;
		}  

		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();  
	}
	
	/**
	 * Retrieving  String Array from Shared Preference
	 */
	
	public static String[] loadStringArray(String key,Context context) {  

		String name = "preferencename";  
		SharedPreferences prefs = context.getSharedPreferences(name, 0); 
		//Retrieve size
		int size = prefs.getInt(key + "_size", 0);

		// A missing key gives size 0 and an empty array rather than null; a missing item reads
		// back as null.
		String requestarray[] = new String[size];
		int i=0; 
		while( i < size )
		{	
			requestarray[i] = prefs.getString(key + "_" + i, null);
			i++;
		}
		return requestarray;

	} 
	
	/**
	 * Returns the current Dialog used in the Activity
	 */
	
	public static Dialog getDialog(ApkListActivity ob) {
		return ob.di;
	}

	
	/**
	 * Attaches key listener to the current Dialog
	 */
	
	public static void attachKeyListener(ApkListActivity ob) {
		// Requires a dialog set through setDialog first, because di is used without a check.
		ob.di.setOnKeyListener(new DialogKeyListener(ob));
	}

	
	
	/**
	 * Returns the labels of the listed apps
	 */
	
	public static List getAppLabels(ApkListActivity ob) {
		return ob.appLabels;
	}
	
	
	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@TargetApi(13)
	@Override
	public void onCreate(Bundle savedInstanceState) {	

		super.onCreate(savedInstanceState);
		// This must come before setContentView, since requesting a window feature after the
		// content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apklist_item);
		c=this;
		
		RelativeLayout p=(RelativeLayout)findViewById(R.id.relpowered);
		PrefsStore.getInstance();
		// Only the string true, in any letter case, shows the powered row; any other stored value
		// hides it.
		if(PrefsStore.getPref(c, "PoweredShow", "false").equalsIgnoreCase("true")){
			p.setVisibility(RelativeLayout.VISIBLE);
		}
		else{
			p.setVisibility(RelativeLayout.GONE);
		}
		
		TextView head = (TextView) findViewById(R.id.head);
		
		AppUtils.styleText(c, head);
		
		back = (ImageView)findViewById(R.id.imageView1);
		back.setOnClickListener(new RegRedirectClickListener(ApkListActivity.this));
		back.setOnTouchListener(new HeaderIconTouchListener(ApkListActivity.this));
		
		menu = (ImageView)findViewById(R.id.imageView2);
		menu.setOnClickListener(new MenuClickListener2(ApkListActivity.this));
		menu.setOnTouchListener(new BackButtonTouchListener3(ApkListActivity.this));		
		
		SharedPreferences pref = c.getSharedPreferences("preferencename", 0);
		SharedPreferences.Editor editor = pref.edit();
		// Clears ADVT_POPUP_NEW every time this screen is created.
		editor.putBoolean("ADVT_POPUP_NEW", false);
		editor.commit();
		
		FlagHolder.getInstance().OTP_VERIFY = true;	
		
		ll = new LoadingTask(ApkListActivity.this);
		ll.execute();
		
		select = (TextView) findViewById(R.id.selectall);
		AppUtils.styleText(c, select);
		
		List selection = null;
		PrefsStore.getInstance();
		// The caption is chosen from the flags saved by the previous run, before they are
		// realigned below; any stored true makes the caption offer UNSELECT ALL.
		selection = Arrays.asList(ApkListActivity.loadStringArray("str",c));
		if(selection!=null)
		{
		if(!selection.contains("true"))
		{
			selectAll = "SELECT ALL";
			select.setText(Html.fromHtml(selectAll));
		}
		else
		{
			selectAll = "UNSELECT ALL";
			select.setText(Html.fromHtml(selectAll));
		}
		}
		else{
			select.setVisibility(RelativeLayout.GONE);
		}
		

		line = findViewById(R.id.line);

		this.tm=(TelephonyManager)	
		getSystemService(Context.TELEPHONY_SERVICE);

		this.appinstallcheck = getPackageManager();

		final int PACKAGE_FLAGS = PackageManager.GET_PERMISSIONS;

		List<PackageInfo> installedPackages = appinstallcheck.getInstalledPackages(PACKAGE_FLAGS);
		this.values = new ArrayList();

		for (PackageInfo pi : installedPackages) 
		{
			// FLAG_SYSTEM skips preinstalled apps, and updated system apps still carry it, so they
			// are skipped as well.
			boolean system = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			if (system) 
				continue;           
			else 
				values.add(pi.packageName);
		}

		// Each exclusion removes only the first occurrence: indexOf finds the position and
		// remove(int) drops the entry at that index.
		if(values.contains("com.velrivel.ActivityClasses"))
		{
			int pos = values.indexOf("com.velrivel.ActivityClasses");
			values.remove(pos);
		}

		if(values.contains("com.android.launcher"))
		{
			int pos = values.indexOf("com.android.launcher");
			values.remove(pos);
		}

		if(values.contains("launcher"))
		{
			int pos = values.indexOf("launcher");
			values.remove(pos);
		}

		if(values.contains("com.android.phone"))
		{
			int pos = values.indexOf("com.android.phone");
			values.remove(pos);

		}

		if(values.contains("com.android.contacts"))
		{
			int pos = values.indexOf("com.android.contacts");
			values.remove(pos);
		}

		if(values.contains("android"))
		{
			int pos = values.indexOf("android");
			values.remove(pos);
		}

		// LockedApp holds a comma-separated list, and each named package still present is dropped,
		// again first occurrence only; an empty value skips this step.
		String lockedApp = PrefsStore.getPref(ApkListActivity.this, "LockedApp","");
		if(!lockedApp.equalsIgnoreCase(""))
		{
           String[] name =  AppUtils.split(lockedApp, ",");

           for(int k=0;k<name.length;k++)
           {           
               if(values.contains(name[k]))
               {
	           		int pos = values.indexOf(name[k]);
	           		values.remove(pos);      
               }
           }
		}

		// SystemAppName entries go through AppUtils.resolvePackageName and are appended after the
		// filtering, so they are not checked against the exclusions or for duplicates.
		String sysApp = PrefsStore.getPref(ApkListActivity.this, "SystemAppName","");
			
		if(!sysApp.equalsIgnoreCase(""))
		{
			String[] name =  AppUtils.split(sysApp, ",");
			  
			for(int l=0;l<name.length;l++)
			{   
               String s = AppUtils.resolvePackageName(c,name[l]);
               values.add(s);
			}
		}
				

		appLabels = new ArrayList();
		// Label lookup uses flags 0. A NameNotFoundException leaves ai null and the label
		// (unknown), so appLabels gets exactly one entry per value.
		for(i=0;i<values.size();i++)
		{
			final PackageManager pm = appinstallcheck;
			ApplicationInfo ai = null;

			try {
				 
				ai = pm.getApplicationInfo((String)values.get(i), 0);
				 
				} catch (final PackageManager.NameNotFoundException e) { 
					ai = null; 
					} 

			final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)"); 

			appLabels.add((String) applicationName);
		}

		if(values.size()==0) {
			select.setVisibility(RelativeLayout.GONE);
		}

		// String copy of values, used for icon lookup and for the stored appname array.
		appnames = new String[values.size()];
		for(i=0;i<appnames.length;i++)
		{
			appnames[i] = values.get(i).toString();
 			AppUtils.log("ApkListActivity", "appname "+ appnames[i]);
		}

		AppUtils.saveAppList(c, values);

		// Stored flags are carried over to the current list by package name.
		String[] oldNames = loadStringArray("appname",c);
		String[] oldStates = loadStringArray("str",c);
		String[] newStates = new String[appnames.length];
		// Example: old names [a,b] with flags [true,false] and the new list [b,c,a] give
		// [false,false,true]. A new package starts false; when a name appears twice among the old
		// names, the later flag wins, because the inner loop does not stop at a match. The inner
		// loop also stops at the shorter of the two old arrays.
		for(i=0;i<appnames.length;i++)
		{
			newStates[i] = "false";
			for(int k=0;k<oldNames.length && k<oldStates.length;k++)
			{
				if(appnames[i].equals(oldNames[k]))
					newStates[i] = oldStates[k];
			}
		}
		// Both arrays are rewritten with the current length, so str and appname stay index-aligned
		// for the next run.
		saveStringArray(newStates,"str",c);

		saveStringArray(appnames, "appname",c);

		state  = new boolean[values.size()];

		SharedPreferences pref1 = c.getSharedPreferences("preferencename", 0);

		// ISFIRSTACTIVITY is set once. On that first run, every flag is written as false,
		// replacing the flags realigned above.
		if(pref1.getBoolean("ISFIRSTACTIVITY", false)==false)
		{

			SharedPreferences.Editor ed = pref1.edit();
			ed.putBoolean("ISFIRSTACTIVITY", true);
			ed.commit();

			for(i=0;i<state.length;i++)
			{
				state[i] = false;
				// For three apps, abc becomes false#false#false# before it is split.
				abc = abc+state[i]+"#";
			}


			// States are stored by position; they are realigned to the current list by package
			// name before this point.
			saveStringArray(AppUtils.split(abc, "#"),"str",c);

			abc = "";	
		}

		try
		{
		
			// x is read by position in values. If it is shorter, the index exception is caught and
			// logged, and the remaining entries keep the false default of the new boolean array.
			String[] x = loadStringArray("str",c);
			
			AppUtils.log("ApkListActivity", "state_log length in try: "+x.length);
			for(i=0;i<values.size();i++)
			{
				
				String status_format = x[i];

				AppUtils.log("ApkListActivity", "status_format in try : "+status_format);


				
				// parseBoolean returns true only for true, in any letter case, so null or any
				// other text reads as false.
				state[i] = Boolean.parseBoolean(status_format);
				AppUtils.log("ApkListActivity", "status[i]in try: "+state[i]);
			}

		}

		catch(Exception e)
		{
			AppUtils.log("ApkListActivity", "exception   : "+e.getMessage());
		}


		// Screen width in pixels picks the sizes: icons and toggles are 60 px squares at widths of
		// 320 or less and 70 px otherwise, and labels take half the width. Example: a width of 480
		// gives 70x70 icons and 240 px labels.
		Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point(); 
		display.getSize(size);
		int width = size.x;  
		int height = size.y; 
		 
		scrollView = (BounceScrollView) findViewById(R.id.scroll);
		
		LinearLayout relativeLayout = new LinearLayout(this);
        relativeLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams relativeParam = new ViewGroup.LayoutParams(
                       ViewGroup.LayoutParams.WRAP_CONTENT,
                       ViewGroup.LayoutParams.WRAP_CONTENT);      
        relativeLayout.setLayoutParams(relativeParam);   
         

		// Fixed Phone row built ahead of the app rows; its toggle shows the AppEnable preference
		// rather than a per-app flag.
		RelativeLayout row_phone = new RelativeLayout(this); 
        row_phone.setLayoutParams(new RelativeLayout.LayoutParams(
    	RelativeLayout.LayoutParams.MATCH_PARENT,
    	RelativeLayout.LayoutParams.WRAP_CONTENT));

		ImageView phone_icon = new ImageView(this);
 
		RelativeLayout.LayoutParams rp1_icon1;
		if(width <= 320) {
			rp1_icon1 = new RelativeLayout.LayoutParams(60,60);
		}
		else {
			rp1_icon1 = new RelativeLayout.LayoutParams(70,70);
		}
 
		rp1_icon1.setMargins(10, 0, 0, 0);
		 
		phone_icon.setId(300);
		rp1_icon1.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);    
		rp1_icon1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);      
		phone_icon.setLayoutParams(rp1_icon1);  
		phone_icon.setImageDrawable(getResources().getDrawable(R.drawable.calling_icon)); 
		row_phone.addView(phone_icon);
		
		TextView phone_appname = new TextView(this); 
        RelativeLayout.LayoutParams rp_phone_appname = 
        new RelativeLayout.LayoutParams(width/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp_phone_appname.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);    
        // The label sits to the right of the icon, which is found by its id.
        rp_phone_appname.addRule(RelativeLayout.RIGHT_OF,phone_icon.getId());
        rp_phone_appname.setMargins(5, 0, 5, 0);
        phone_appname.setId(0);
        phone_appname.setLayoutParams(rp_phone_appname);
        phone_appname.setGravity(android.view.Gravity.CENTER_VERTICAL);
        phone_appname.setText("Phone");
        phone_appname.setTextColor(Color.BLACK);
        AppUtils.styleText(c, phone_appname);
        row_phone.addView(phone_appname);
        
        ImageView enable_app = new ImageView(this);

		RelativeLayout.LayoutParams rp7;
		if(width <= 320) {
			rp7 = new RelativeLayout.LayoutParams(60,60);
		}
		else {
			rp7 = new RelativeLayout.LayoutParams(70,70);
		}
 
		rp7.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
    	rp7.setMargins(10, 10, 10, 0);        
    	rp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		enable_app.setLayoutParams(rp7);  
		
		row_phone.addView(enable_app);
		relativeLayout.addView(row_phone); 
		
		
		// Only true, in any letter case, shows the on image for the Phone row.
		if(PrefsStore.getPref(c, "AppEnable", "false").equalsIgnoreCase("true"))  {
			enable_app.setImageResource(R.drawable.on);
		}
		else 
		{
			enable_app.setImageResource(R.drawable.off);
		}
		
		select.setOnClickListener(new SelectAllClickListener(ApkListActivity.this));
		enable_app.setOnClickListener(new EnableToggleClickListener(ApkListActivity.this));
		try
		{
			
			if (values.size() <= 0 ) {
				// An empty list only shows a toast; the Phone row is still added.
				Toast.makeText(c, "Dear User please download App to view ad video", Toast.LENGTH_LONG).show();
			}	
			
			for(i=0;i<values.size();i++)
			{
				// Every pass reuses the row field, so after the loop it refers to the last app
				// row.
				row = new RelativeLayout(this); 
				ImageView image = new ImageView(this);

				RelativeLayout.LayoutParams rp1_icon;
				if(width <= 320) {
					rp1_icon = new RelativeLayout.LayoutParams(60,60);
				}
				else {
					rp1_icon = new RelativeLayout.LayoutParams(70,70);
				}
 
								
				rp1_icon.setMargins(10, 5, 0, 0);
				 
				// Within a row, the icon id i+1 differs from the toggle id i, which keeps the
				// label's RIGHT_OF rule pointing at the icon.
				image.setId(i+1);
				rp1_icon.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);    
				rp1_icon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);      
				image.setLayoutParams(rp1_icon);  

				try{
				// If the lookup fails, the default activity icon is used.
				appIcon = appinstallcheck.getApplicationIcon(appnames[i]);
				}catch (PackageManager.NameNotFoundException e) {
                      e.printStackTrace();
                      appIcon = appinstallcheck.getDefaultActivityIcon();
                     }
                 
				 
				if(width <= 320) {
					appIcon.setBounds(0, 0,60,60);
				}
				else {
					appIcon.setBounds(0, 0,70,70);
				}

				image.setImageDrawable(appIcon); 
				row.addView(image);
				
				TextView t1 = new TextView(this); 
				RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(width/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
				rp2.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);    


				// The first row places its label with an 85 px left margin instead of a RIGHT_OF
				// rule; every later row anchors its label to its own icon.
				if(i==0){
				rp2.setMargins(85, 0, 5, 0);
				}
				else{
				rp2.addRule(RelativeLayout.RIGHT_OF,image.getId()); 
				rp2.setMargins(5, 0, 5, 0);
				}
				
				t1.setLayoutParams(rp2);
				t1.setGravity(android.view.Gravity.CENTER_VERTICAL);
				 
				AppUtils.log("ApkListActivity", "in set appname " + appnames[i]);
				
				t1.setText((CharSequence) appLabels.get(i));
				t1.setTextColor(Color.BLACK);
				AppUtils.styleText(c, t1);

				row.addView(t1);

				ImageView image1 = new ImageView(this); 
				
				iv.add(image1);

				RelativeLayout.LayoutParams rp5;
				if(width <= 320) {
					rp5 = new RelativeLayout.LayoutParams(60,60);
				}
				else {
					rp5 = new RelativeLayout.LayoutParams(70,70);
				}
 
				rp5.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		    	rp5.setMargins(10, 10, 10, 0);        
		    	rp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				image1.setId(i);
				image1.setLayoutParams(rp5);  

				if(state!=null && state.length>0)
				{
					// The toggle image follows state[i]; when state is empty, every row starts
					// with the off image.
					if(state[i]) {
						image1.setImageResource(R.drawable.on);					
					}
					else if(state[i]==false)		     
					{
						image1.setImageResource(R.drawable.off);
					}

				}
				else
				{
					image1.setImageResource(R.drawable.off);
				}
				row.addView(image1);

				relativeLayout.addView(row);

				// The listener receives this specific toggle image, whose id equals the row's
				// index in values.
				image1.setOnClickListener(new ItemCheckClickListener(ApkListActivity.this,image1));

			}
		}
		catch(Exception e) {}
		
		// The list is attached to the scroll view but starts hidden.
		this.scrollView.addView(relativeLayout);
		scrollView.setVisibility(View.GONE);

           isfinish = true;
           isfinish = true;           
     }
	
	
	protected void onDestroy() {		
		
		super.onDestroy();
		finish();
	}
		
	LoadingTask ll = null;

	 
	
	  /**
	   * Every key is reported as handled, so none reaches the default handling. Back opens
	   * MenuActivity with an empty From extra and closes this screen.
	   */
	  public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
		  
				  if (aKeyCode == KeyEvent.KEYCODE_BACK) {
						        Intent i = new Intent(c, MenuActivity.class);
						        i.setFlags(339869696);
						     	i.putExtra("From", "");
						     	startActivity(i);
						     	finish();
						    }
		            return true;
		}
	  
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}

					
	/**
	 * homePressed is set in onUserLeaveHint and consumed in onStop; lastInteraction holds the time
	 * of the most recent user interaction.
	 */
	boolean homePressed = false;
	long lastInteraction = 0;
	
	
	@Override
	protected void onStop() {
		
		// Only a stop that follows a detected home press finishes the activity; any other stop
		// leaves it alive.
		if(homePressed) {
			homePressed = false;
			finish();
			AppUtils.log("ApkListActivity", " onStop");
		}
		super.onStop();
	}

	 
	
	/* 
	 	User interaction with the screen. 
	 	*/
	 
	@Override 
	public void onUserInteraction() { 
		lastInteraction = System.currentTimeMillis();
		// Each interaction clears the flag, so it is set again only by a leave hint that arrives
		// right after an interaction.
		homePressed = false;
		super.onUserInteraction(); 
	} 

	@Override
	protected void onUserLeaveHint() {
		// A leave hint within 100 ms of the last interaction counts as a home press. Example: an
		// interaction at t and a hint at t+40 ms set the flag, while a hint at t+150 ms does not.
		if(System.currentTimeMillis() - lastInteraction < 100) {
			AppUtils.log("ApkListActivity", "Home Key Pressed");
			homePressed = true;
		}
		super.onUserLeaveHint();
	}

}
