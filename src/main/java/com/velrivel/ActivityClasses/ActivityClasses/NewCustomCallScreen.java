/*
 * Shows a full-screen popup when a call is placed. The user can swipe through ad thumbnails taken
 * from the shared list CollectionObject.showpopupvideo, start an ad in VideoActivity, go on with
 * the call, or switch the AppEnable preference off for some hours. onCreate writes call-origin
 * flags to the XML preference store and binds views through getid. It then shows a first-run
 * overlay and calls Init, which builds one bitmap per ad, fills the header texts from the first ad
 * and wires the pager and arrows. Page changes and arrow clicks share imageindex and totalcount to
 * keep the arrows in step with the current page. The volume read at creation is kept in
 * currentvolume, where -2 means there is nothing to restore.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Notification.AppEnableAlarm;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;

/**
 * Serves as its own click listener: Init registers it on the call image and the do-not-ask image,
 * and onClick dispatches on the view id.
 */
public class NewCustomCallScreen extends Activity implements OnClickListener
{
	Context ct=null;
	XMLCreateAndModify savePref;
	private TextView headerpointview;
	private ImageView directcall;
	private TextView poweredby;
	private ImageView donotaskimg_click;
	private RelativeLayout donotask;
	private RelativeLayout leftrly;
	private TextView viewtext;
	private RelativeLayout rightrly;
	/**
	 * Static so other classes can read it; onCreate sets it, and the back key or a stop after the
	 * Home key clears it.
	 */
	public static boolean is_from_call = false;
	/**
	 * Read from preferences in onCreate; when it is empty, the watch-ad branch of onClick shows an
	 * error toast instead of starting VideoActivity.
	 */
	String AdName="";
	private final String TAG = "NewCustomCallScreen";
	String tnc_touched = "";
	private MediaPlayer mp;
	RelativeLayout Cyleren;
	public static boolean is_draw_cyleren = false;
	public static boolean is_from_nextad = false;
	public static boolean isfrom_Call_auto_date=false;
	RelativeLayout sdkmainlyt;
	RelativeLayout vserlyt;
	TextView vsertxt;
	View banner_line;
	RelativeLayout textlayout;
	RelativeLayout bannerRelativeLayout, cyleren;
	ImageView left, right;
	RelativeLayout guidedtour;
	ScrollView bannerscrLayout;

	/**
	 * imageindex and totalcount both hold the current page. onPageSelected sets both to the
	 * position, and the arrow handlers move them together before calling setCurrentItem.
	 */
	private int imageindex = 0;
	private int totalcount = 0;
	/**
	 * Indexed like showpopupvideo so that slot i is page i; slots stay null for ads whose file
	 * path is blank or whose file is missing or empty.
	 */
	private Bitmap[] bitmap_image = null;
	PopupImageAdapter adapter;
	ViewPager viewPager;
	/**
	 * -2 marks that no volume is waiting to be restored; every restore writes the saved level back
	 * and then resets the field to -2.
	 */
	private int currentvolume = -2;
	TextView SyncMsg;
	TextView inmobitxt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ct = this;
		savePref = XMLCreateAndModify.getInstance();
		// Both flags are written before the layout is inflated, marking this screen as opened from
		// a call rather than from inside the app.
		savePref.WriteDataIntoXML(ct, "is_from_pre_app","false");
		savePref.WriteDataIntoXML(ct, "is_from_call","true");
		setContentView(R.layout.new_pop_up);
		// Finishes the menu screen if MenuActivity holds a live instance, so it does not sit
		// behind the popup.
		if(MenuActivity.activity!=null){
			MenuActivity.activity.finish();
		}	
		isHomeKey = false;
		is_from_call=true;
		// getid must run before Init, because Init sets listeners on directcall and
		// donotaskimg_click outside its try block.
		getid();
		showGuidedTour();
		Init();	
		AdName=savePref.ReadDataFromXML(ct,"AdName","");	
		// Captured here so that playsound, which raises the volume to maximum, can be undone when
		// the screen closes.
		currentvolume = CollectionFunctions.getcurrentAudioValuem(ct);
		CollectionFunctions.get_Free_Paid_Popup_Counter(ct,"Popup_count");
	}
	/**
	 * The overlay stays up until it is tapped once. Writing popup_first as "true" hides it on
	 * later popups; a missing key reads as "false", so it shows on first run.
	 */
	private void showGuidedTour(){
		guidedtour=(RelativeLayout)findViewById(R.id.guidedtour);
		tnc_touched=savePref.ReadDataFromXML(ct,"popup_first","false");
		if(tnc_touched.equalsIgnoreCase("false")){
			guidedtour.setVisibility(View.VISIBLE);	
			guidedtour.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					savePref.WriteDataIntoXML(ct,"popup_first","true");
					guidedtour.setVisibility(View.GONE);	
				}
			});
		}
		else{
			guidedtour.setVisibility(View.GONE);	
		}
	}
	
	private void getid() {
		directcall=  (ImageView) findViewById(R.id.call);	
		viewtext=(TextView)findViewById(R.id.headerviewtextone);
		poweredby=(TextView)findViewById(R.id.poweredtext);
		headerpointview=(TextView)findViewById(R.id.headerpointview);
		leftrly=(RelativeLayout)findViewById(R.id.leftrly);
		rightrly=(RelativeLayout)findViewById(R.id.rightrly);
		donotask=(RelativeLayout)findViewById(R.id.donotask);
		// The do-not-ask row is hidden only when the stored value is "false" after trimming, in
		// any case; a missing key defaults to "true" and leaves it visible.
		String popupenable=savePref.ReadDataFromXML(ct,"pref_donot_enable_disable","true");
		 if(popupenable.trim() .equalsIgnoreCase("false")){
		    donotask.setVisibility(View.GONE);
		 }
		CollectionFunctions.SetTypeFace(ct,headerpointview);		
		CollectionFunctions.SetTypeFace(ct,poweredby);		
		CollectionFunctions.SetTypeFace(ct,viewtext);			
		donotaskimg_click= (ImageView) findViewById(R.id.donotaskimg);	}

	/**
	 * Does nothing beyond the two listeners when the shared ad list is null or empty. Any
	 * exception inside the try ends setup without a message.
	 */
	private void Init() {
		directcall.setOnClickListener(this);
		donotaskimg_click.setOnClickListener(this);
		try
		{
			if(CollectionObject.showpopupvideo != null)
			{
				if(CollectionObject.showpopupvideo.size() > 0)
				{
					// Sized to the full list so array positions match pager positions, even when
					// some entries are skipped below.
					bitmap_image = new Bitmap[CollectionObject.showpopupvideo.size()];
					for(int index = 0; index < CollectionObject.showpopupvideo.size(); index++)
					{
						String path = CollectionObject.showpopupvideo.get(index).getAdPath();
						if(path != null && !path.trim().equalsIgnoreCase("")){
							if(FileExistsOrNot(path)){
							
								// The thumbnail cache file is named by ad id under Ad_thumb in the
								// internal storage path. A cached file is decoded; otherwise a
								// MINI_KIND frame is taken from the video and stored under the ad
								// id.
								String imgThumbPath = CollectionFunctions.getIntenalSDCardPath()+File.separator+"Ad_thumb"+File.separator+CollectionObject.showpopupvideo.get(index).getAdId();
								   if(FileExistsOrNot(imgThumbPath))
								   {
									    Bitmap myBitmap = get_bitmap_image(imgThumbPath);
										bitmap_image[index] = myBitmap;
								   }else
								   {
									   bitmap_image[index] = ThumbnailUtils.createVideoThumbnail(path,Thumbnails.MINI_KIND);
										// When no frame can be taken from the video, the app logo
										// is used for that page and nothing is written to the
										// cache.
										if(bitmap_image != null && bitmap_image[index] != null)
									       	CollectionFunctions.storeImage(bitmap_image[index],CollectionObject.showpopupvideo.get(index).getAdId()+"");
									    else 
									    	bitmap_image[index] = BitmapFactory.decodeResource(ct.getResources(),R.drawable.logo1);
								   }
							}
						}
					}
					// Header texts come from the first ad, by the same rules onPageSelected uses
					// for later pages. Empty points default to "10", so an ad text "Earn # points"
					// becomes "Earn 10 points".
					String pTemp=CollectionObject.showpopupvideo.get(0).getAdPoints();
					if(pTemp.equalsIgnoreCase(""))
					   pTemp="10";
					
					String Temp=CollectionObject.showpopupvideo.get(0).getAd_view();
					// When CollectionFunctions.isNumber accepts the ad-view text, a fixed prompt
					// is shown; otherwise the text is shown, with each "#" replaced by the points.
					if(!CollectionFunctions.isNumber(Temp)){
						if(Temp!=null && !Temp.trim().equalsIgnoreCase("") && Temp.contains("#")){
							Temp=Temp.replace("#",pTemp);
							viewtext.setText(Temp);
						}else{
							viewtext.setText(Temp);
						}
					}else{
						viewtext.setText("Click here to view this Ad and EARN rewards");
					}
					// A null or empty call title falls back to the fixed header string; a blank ad
					// name leaves the powered-by line empty.
					Temp=CollectionObject.showpopupvideo.get(0).getFreeCallTitle();
					if(Temp!=null && !Temp.equalsIgnoreCase("")){
						headerpointview.setText(Temp);
					}
					else{
						headerpointview.setText("MAd");
					}
					Temp=CollectionObject.showpopupvideo.get(0).getAdName();
					if(Temp!=null && !Temp.trim().equalsIgnoreCase(""))
						poweredby.setText(Temp);
					else{
						Temp="";
						poweredby.setText(Temp);
					}
					viewPager = (ViewPager) findViewById(R.id.view_pager);
					
					adapter = new PopupImageAdapter(NewCustomCallScreen.this, bitmap_image);
					viewPager.setAdapter(adapter);
	             	viewPager.setCurrentItem(0);
	    			// photo is still 0 here, so the pager opens on the first ad; showPhoto binds
	    			// the arrow views that initpageAdapter's listener then uses.
	    			showPhoto(photo);	
	    			initpageAdapter();
				}
	 		}
			
		}
		catch(Exception error){
			
		}
	}
	/**
	 * Decodes with default options; BitmapFactory returns null for a file it cannot read, which
	 * leaves that pager slot null.
	 */
	private Bitmap get_bitmap_image(String imgThumbPath) {
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		Bitmap myBitmap = BitmapFactory.decodeFile(imgThumbPath, bitmapOptions);
		return myBitmap;
	}
	/**
	 * True only for an existing file with length above zero. A null path makes the File
	 * constructor throw, which is caught and gives false.
	 */
	private boolean FileExistsOrNot(String path) {
		File pfile;
		boolean success=false;
         try{
	           pfile = new File(path);
	           if(pfile!=null && pfile.exists() && pfile.length()>0){
	        	   success=true;
	          }
         }catch(Exception e){
        	 success=false;
         }
		return success;
	}
	private void initpageAdapter() {

		// Each page change syncs both counters to the new position and sets arrow visibility. For
		// example, with 3 ads, position 2 shows the left arrow and hides the right one.
		SimpleOnPageChangeListener p=new SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position) 
			{
				super.onPageSelected(position);
				try
				{
					totalcount = position;
					imageindex = position;
					
					if(position > 0){ left.setVisibility(View.VISIBLE); leftrly.setVisibility(View.VISIBLE);}
					if(position == 0 ){ left.setVisibility(View.GONE); leftrly.setVisibility(View.GONE);}
					if(position >= CollectionObject.showpopupvideo.size() - 1){ right.setVisibility(View.GONE);rightrly.setVisibility(View.GONE); }
					else
					{right.setVisibility(View.VISIBLE);rightrly.setVisibility(View.VISIBLE);}
					
					if(CollectionObject.showpopupvideo != null)
					{
							if(CollectionObject.showpopupvideo.size() > 0)
							{
								// A null points value throws here; the catch below only logs it,
								// so the texts keep the previous page's values.
								String pTemp=CollectionObject.showpopupvideo.get(position).getAdPoints();
								if(pTemp.equalsIgnoreCase(""))
								   pTemp="10";
								
								String Temp=CollectionObject.showpopupvideo.get(position).getAd_view();
								if(!CollectionFunctions.isNumber(Temp)){
									if(Temp!=null && !Temp.trim().equalsIgnoreCase("") && Temp.contains("#")){
										Temp=Temp.replace("#",pTemp);
										viewtext.setText(Temp);
									}else{
										viewtext.setText(Temp);
									}
								}else{
									viewtext.setText("Click here to view this Ad and EARN rewards");
								}
								Temp=CollectionObject.showpopupvideo.get(position).getFreeCallTitle();
								if(Temp!=null && !Temp.equalsIgnoreCase("")){
									headerpointview.setText(Temp);
								}
								else{
									headerpointview.setText("MAd");
								}
								Temp=CollectionObject.showpopupvideo.get(position).getAdName();
								if(Temp!=null && !Temp.trim().equalsIgnoreCase(""))
									poweredby.setText(Temp);
								else{
									Temp="";
									poweredby.setText(Temp);
								}
								is_from_nextad=false;
							}
					}	
				}
				catch(Exception e)
				{
					Log.i(TAG,"Exception In SimpleOnPageChangeListener");
				}	
			}

		};
		// setOnPageChangeListener holds a single listener, so calling this again replaces the
		// earlier one.
		viewPager.setOnPageChangeListener(p);
	}
	/**
	 * Page index saved with the instance state; it is read only to pass to showPhoto.
	 */
	int photo = 0;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("photo_index", photo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restoring calls showPhoto again, which rebinds the arrows and registers their click
		// handlers afresh.
		photo = savedInstanceState.getInt ("photo_index");
	    showPhoto(photo);
		super.onRestoreInstanceState(savedInstanceState);
	}
    /**
     * Releases any earlier player first so that at most one is held. If a restore has already
     * reset currentvolume to -2, the level is captured again before it is raised to maximum.
     */
    private void playsound() {
		try {
			if (mp != null) { mp.release(); mp = null; }
			mp = MediaPlayer.create(this, R.drawable.popup_sound);
			if (-2 == currentvolume) currentvolume = CollectionFunctions.getcurrentAudioValuem(ct);
			CollectionFunctions.setDefaultMaxVolume(ct);
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	long userInteractionTime=0;
	/**
	 * Set by onUserLeaveHint and cleared by each user interaction; onStop tears the screen down
	 * only while it is true.
	 */
	boolean isHomeKey = false;
	/**
	 * Starts with the left arrow hidden because the pager opens on the first page. With a single
	 * ad, both arrows and their larger tap areas are hidden.
	 */
	private void showPhoto(int PhotoIndex) {
		left = (ImageView) findViewById(R.id.left);
		right = (ImageView) findViewById(R.id.right);
		left.setVisibility(View.GONE);
		leftrly.setVisibility(View.GONE);
		if (CollectionObject.showpopupvideo != null) {
			if (CollectionObject.showpopupvideo.size() > 0) {
				if (CollectionObject.showpopupvideo.size() == 1){
					left.setVisibility(View.GONE);
					right.setVisibility(View.GONE);
					leftrly.setVisibility(View.GONE);
					rightrly.setVisibility(View.GONE);
				}
			}
		}
		// Steps back one page. With 3 ads on page 2, both counters become 1 and setCurrentItem(1)
		// runs; onPageSelected then corrects the arrows. On page 0 the counters stay at 0.
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						// getChildCount counts the page views the pager currently holds, not the
						// number of ads.
						int totalitem = viewPager.getChildCount();
						if (totalcount >= CollectionObject.showpopupvideo.size() - 1) {
							right.setVisibility(View.GONE);rightrly.setVisibility(View.GONE);
						} else 
							{ 
							  right.setVisibility(View.VISIBLE);rightrly.setVisibility(View.VISIBLE);
							  }
						if (imageindex <= totalitem - 1) {
							if (totalcount <= CollectionObject.showpopupvideo.size() - 1)
								if (imageindex == 0) {
									totalcount = 0;
									imageindex = 0;
								} else {
									--totalcount;
									imageindex--;
								}
							else {
								totalcount = 0;
								imageindex = 0;
							}
						} else {
							--totalcount;
							imageindex--;
						}
						if(totalcount== 0 ){ left.setVisibility(View.GONE); leftrly.setVisibility(View.GONE);}
						viewPager.setCurrentItem(imageindex);
					}
				}
				catch (Exception e) {
				}
			}
		});

		// Steps forward one page and wraps at the end. From page 0 of 3 it moves to 1 and shows
		// the left arrow. On the last page, when it is also the last child held, both counters
		// return to 0 and the left arrow hides.
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						int totalitem = viewPager.getChildCount();
						if (imageindex >= totalitem - 1) {
							if (totalcount >= CollectionObject.showpopupvideo.size() - 1) {
								totalcount = 0;
								imageindex = 0;
								left.setVisibility(View.GONE); leftrly.setVisibility(View.GONE);

							} else 
							{ 
								left.setVisibility(View.VISIBLE);leftrly.setVisibility(View.VISIBLE);
								++totalcount;
								imageindex++;
							}
						} else {
							left.setVisibility(View.VISIBLE);leftrly.setVisibility(View.VISIBLE);
							++totalcount;
							imageindex++;
						}
						// Reaching the last ad hides the right arrow and its tap area until
						// onPageSelected runs for a different page.
						if(totalcount== CollectionObject.showpopupvideo.size()-1){ right.setVisibility(View.GONE); rightrly.setVisibility(View.GONE); }
						viewPager.setCurrentItem(imageindex);
					}
				}
				catch (Exception e) {
				}
			}
		});
		
		// The larger tap area beside the left arrow repeats the left arrow's logic, so both move
		// the pager the same way.
		leftrly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						int totalitem = viewPager.getChildCount();
						if (totalcount >= CollectionObject.showpopupvideo.size() - 1) {
							right.setVisibility(View.GONE);rightrly.setVisibility(View.GONE);
						} else {
							right.setVisibility(View.VISIBLE);rightrly.setVisibility(View.VISIBLE);
						}
						if (imageindex <= totalitem - 1) {
							if (totalcount <= CollectionObject.showpopupvideo.size() - 1) 
								if (imageindex == 0) {
									totalcount = 0;
									imageindex = 0;
								} else {
									--totalcount;
									imageindex--;
								}
							else {
								totalcount = 0;
								imageindex = 0;
							}
						} else {
							--totalcount;
							imageindex--;
						}
						if(totalcount== 0 ){ left.setVisibility(View.GONE); leftrly.setVisibility(View.GONE);}
						viewPager.setCurrentItem(imageindex);
					}
				}
				catch (Exception e) {
				}
			}
		});
		// Mirrors the right arrow handler for its larger tap area, including the wrap back to the
		// first ad.
		rightrly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						int totalitem = viewPager.getChildCount();
						if (imageindex >= totalitem - 1) {
							if (totalcount >= CollectionObject.showpopupvideo.size() - 1) {
								totalcount = 0;
								imageindex = 0;
								left.setVisibility(View.GONE); leftrly.setVisibility(View.GONE);
							} else
							{ 
								++totalcount;
								imageindex++;
								left.setVisibility(View.VISIBLE); leftrly.setVisibility(View.VISIBLE);
							} 
						} else {
							++totalcount;
							imageindex++;
							left.setVisibility(View.VISIBLE); leftrly.setVisibility(View.VISIBLE);
						}
						if(totalcount== CollectionObject.showpopupvideo.size()-1){ right.setVisibility(View.GONE); rightrly.setVisibility(View.GONE); }
						viewPager.setCurrentItem(imageindex);
					}
				}
				catch (Exception e) {
				}
			}
		});
		// Advances with the same wrap as the right arrow but leaves arrow visibility to
		// onPageSelected. Its exceptions, including a null viewPager, are caught and dropped.
		ImageView nextbtn = (ImageView) findViewById(R.id.next);
		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				playsound();
				imageindex = viewPager.getCurrentItem();
				int totalitem = viewPager.getChildCount();
				if (imageindex >= totalitem - 1) {
					if (totalcount >= CollectionObject.showpopupvideo.size() - 1) {
						totalcount = 0;
						imageindex = 0;
					} else {
						++totalcount;
						imageindex++;
					}
				} else {
					++totalcount;
					imageindex++;
				}
				viewPager.setCurrentItem(imageindex);
				
			} catch (Exception e) {
	
			}
		}
		});
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img1:
		case R.id.tvMAd:
			// Starting an ad requires automatic date and time, as reported by
			// CollectionFunctions.isAutoTimeEnabled; otherwise the toast below asks the user to
			// enable it.
			if(CollectionFunctions.isAutoTimeEnabled(ct)){
                if(!AdName.equalsIgnoreCase("")){
					CollectionFunctions.get_Free_Paid_Popup_Counter(ct,"Free_count");
					// Ad progress and resume state are reset before VideoActivity starts, so
					// playback begins fresh rather than resuming an earlier ad.
					CollectionObject.AdFullDuration=0;
					CollectionObject.AdCurrentDuration=0;
					State.getInstance().setVideoResume(false);
					VideoActivity.NextButtonShow=false;
					Intent i = new Intent(ct, VideoActivity.class);
					i.putExtra("From", "call");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		            startActivity(i);
					// Runs after startActivity: points are cleared, the view is recorded with
					// source "call", and the popup closes.
					CollectionObject.AdPoints=0;
					CollectionFunctions.insertAdViewInfo(ct, "call","");
					finish();
				}else{
					Toast.makeText(ct, "There is some problem in fetching data please select normal call", Toast.LENGTH_LONG).show();
				}
	
		} else{
			Toast.makeText(ct, "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
		}
	        	                                                                                                                                                                                                                                                    
				break;
		case R.id.img2:
		case R.id.tvCall:
		case R.id.call:
			// This local shadows the field but reads the same singleton store.
			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
	  		String phoneNumber      = savePref.ReadDataFromXML(ct,"MobileNumber", "");
			// The volume is put back before dialing, so the call does not run at the maximum that
			// playsound set.
			if(-2 != currentvolume) { CollectionFunctions.setDefaultVolume(ct, currentvolume); currentvolume = -2; }
		  	if(phoneNumber==null ){
		  	 return;	
		}
  	    // Only numbers longer than 9 characters are dialed, so "9876543210" passes. Shorter
  	    // numbers fall through to break and leave the popup open.
  	    if(phoneNumber.length()>9){
  	      
  	    	CollectionFunctions.get_Free_Paid_Popup_Counter(ct,"PaidCall");	
  	 		// The slot is attached to the call only when it is 0 or 1; the default -1 leaves the
  	 		// choice to the dialer.
  	 		int iSlot = Integer.parseInt(savePref.ReadDataFromXML(ct,"CallSlot", "-1"));
  		
			savePref.WriteDataIntoXML(ct, "PaidCall", "true");
  	 		// Uses the built-in device list when the stored list is missing or shorter than it.
  	 		String DeviceList = savePref.ReadDataFromXML(ct,"SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
  	 		if(DeviceList.length() < ("A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81").length()) DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
  	 		// The device check picks the extra name that carries the slot: "mySimId" for listed
  	 		// devices, "subscription" for the two model strings below, and the phone slot extra
  	 		// otherwise.
  	 		if(CollectionFunctions.checkODM(DeviceList)){
  	 			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel",phoneNumber, null));
  				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  				if(iSlot >= 0 && iSlot < 2) callIntent.putExtra("mySimId", iSlot);
  				startActivity(callIntent);
  	 		}else{
  	 	  if(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")){
			  Intent intent = new Intent(Intent.ACTION_CALL);
			  intent.setData(Uri.parse("tel:" + phoneNumber));
			  if(iSlot >= 0 && iSlot < 2) intent.putExtra("subscription", iSlot);
			  startActivity(intent);
  	 	  }else{
			  Intent intent = new Intent(Intent.ACTION_CALL);
			  intent.setData(Uri.parse("tel:" + phoneNumber));
			  if(iSlot >= 0 && iSlot < 2) intent.putExtra("com.android.phone.extra.slot", iSlot);
			  startActivity(intent);
  		    }
  	 		}
	  	 	// CallInProgress mirrors the AppEnable preference at the moment the call starts.
	  	 	String pref_value=savePref.ReadDataFromXML(ct,"AppEnable","false");
  			if(pref_value.trim().equalsIgnoreCase("false")){
  				savePref.WriteDataIntoXML(ct, "CallInProgress","false");
  			}else{
  			    savePref.WriteDataIntoXML(ct, "CallInProgress","true");
  			}
  			// The number is cleared and the slot reset to 2 in both the store and
  			// CollectionObject, so a later popup cannot reuse this call's data.
  			savePref.WriteDataIntoXML(ct, "CallSlot","2");
  			savePref.WriteDataIntoXML(ct, "MobileNumber","");
  			CollectionObject.Mobile_Number = "";
  			CollectionObject.Call_Slot = 2;
  			finish();
  	 	}	
  		break;
		case R.id.donotaskimg:
		case R.id.termstv:
				// Toggles AppEnable. Disabling it writes status "D" and the change time and
				// schedules AppEnableAlarm; enabling it cancels that alarm and writes status "E".
				XMLCreateAndModify savePref1 = XMLCreateAndModify.getInstance();
				String pref_value=savePref1.ReadDataFromXML(ct,"AppEnable","false");
				if(pref_value.trim().equalsIgnoreCase("true")){
					CollectionObject.isdonotaskclick=true;
					donotaskimg_click.setImageDrawable(getResources().getDrawable( R.drawable.terms_enable));
			  	    donotaskimg_click.setVisibility(View.VISIBLE);
					savePref1.WriteDataIntoXML(ct, "AppEnable", "false");
					savePref1.WriteDataIntoXML(ct, "CurrentStatus", "D");
					savePref1.WriteDataIntoXML(ct, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
					savePref1.WriteDataIntoXML(ct, "IsCheckedToggle", "false");
					long time = 0; // delay until the app is enabled again
					String Temp=savePref1.ReadDataFromXML(ct, "ForceEnable", "");
					if(Temp.equalsIgnoreCase("")) Temp="4";
					// ForceEnable is in hours and defaults to 4. For example, "6" gives
					// 6*60*60*1000 = 21,600,000 ms. The product is computed in int, so 597 or more
					// wraps before it reaches time.
					time = Integer.parseInt(Temp)* 60 * 60 * 1000;
				    Intent i = new Intent(ct, AppEnableAlarm.class);
					// The same request code and intent give the same PendingIntent, so cancel
					// removes any earlier alarm before the new one is set.
					PendingIntent pi = PendingIntent.getBroadcast(ct, 0, i, 0);
					AlarmManager alarmMgr = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
					alarmMgr.cancel(pi);
					alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pi);
					String Msg ="MAd is disabled for next "+Temp+" hour.";
					Toast.makeText(ct, Msg, Toast.LENGTH_LONG).show();
				}
				else
				{ 
					CollectionObject.isdonotaskclick=false;
					donotaskimg_click.setImageDrawable(getResources().getDrawable( R.drawable.terms_disable));
			  	    donotaskimg_click.setVisibility(View.VISIBLE);        
					Intent i = new Intent(ct, AppEnableAlarm.class);
					// Built the same way as on the disable path, so this cancel finds the alarm
					// scheduled there.
					PendingIntent pi = PendingIntent.getBroadcast(ct, 0, i, 0);
					AlarmManager alarmMgr = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
					alarmMgr.cancel(pi);
					savePref1.WriteDataIntoXML(ct, "AppEnable","true");
					savePref1.WriteDataIntoXML(ct, "CurrentStatus", "E");
					savePref1.WriteDataIntoXML(ct, "IsCheckedToggle", "true");
					savePref1.WriteDataIntoXML(ct, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
					String Msg ="Thanks for enabling the MAd again.";
					Toast.makeText(ct, Msg, Toast.LENGTH_LONG).show();
				}
				break;
		default:
			break;
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static flag and dismisses the adapter's dialog, then restores the volume and
		// releases the player, so none of these outlive the screen.
		isfrom_Call_auto_date = false;
		PopupImageAdapter.DismissDialog1();
		if(-2 != currentvolume) { CollectionFunctions.setDefaultVolume(ct, currentvolume); currentvolume = -2; }
		if (mp != null) { mp.release(); mp = null; }
		super.onDestroy();
	 
    }
	
	@Override
	public void onUserInteraction() {
		userInteractionTime=System.currentTimeMillis();
		isHomeKey=false;
		super.onUserInteraction();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// A leave hint that arrives within 100 ms of the last interaction is taken as a Home
		// press; other exits, such as an incoming screen, leave isHomeKey false.
		if(System.currentTimeMillis()-userInteractionTime <100){
			isHomeKey=true;
		}
		super.onUserLeaveHint();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back consumes the key: it restores the volume, clears the ad name, path, number and slot
		// in both stores, and finishes without placing a call.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) { 
			if(-2 != currentvolume) { CollectionFunctions.setDefaultVolume(ct, currentvolume); currentvolume = -2; }
			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance(); 
			savePref.WriteDataIntoXML(ct,"AdName","");
			savePref.WriteDataIntoXML(ct,"AdPath","");
	    	savePref.WriteDataIntoXML(ct,"MobileNumber","");
	    	savePref.WriteDataIntoXML(ct,"CallSlot","");
	    	CollectionObject.Mobile_Number="";
	    	CollectionObject.Call_Slot = 2;
			is_from_call = false;
	    	finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStop() {
		// Teardown runs only after a Home press when not flagged as coming from the auto-date
		// check. Nulling showpopupvideo drops the shared ad list for all other readers too.
		if(isHomeKey && !isfrom_Call_auto_date){
		 if(CollectionObject.showpopupvideo != null){
		   CollectionObject.showpopupvideo = null;
		 }
		 if(bitmap_image != null){
			 bitmap_image = null;
		 }
		 try{
	  	 if(mp != null) mp.release();
	  	 mp = null;
		 }catch(Exception e){}
	   	 PopupImageAdapter.DismissDialog1();
	   	 if(-2 != currentvolume) { CollectionFunctions.setDefaultVolume(ct, currentvolume); currentvolume = -2; }
	   	 is_from_call = false;isHomeKey = false;
	     finish();
		}
		super.onStop();
		
	}
	
}
