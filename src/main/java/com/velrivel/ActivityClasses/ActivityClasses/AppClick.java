/*
 * Shows a full-screen popup that pages through the ad entries in CollectionObject.showpopupvideo,
 * with one thumbnail per entry in a ViewPager and header, points and name texts that follow the
 * selected page. onCreate closes the menu activities, stops BubbleService, saves the current
 * volume and reads its flags through XMLCreateAndModify. It then runs FindViewById before Init,
 * because Init uses the views FindViewById looks up. The arrow buttons and the layouts around them
 * move the pager and play a sound at maximum volume. The call button, onDestroy and a home-key
 * stop restore the saved volume and clear the shared popup state.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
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

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;

public class AppClick extends Activity {
	ViewPager viewPager;
	PopupImageAdapter adapter;
	/**
	 * Set to true when the popup is left through the call button or a home-key stop; nothing in
	 * this class sets it back to false.
	 */
	public static boolean isskip = false;
	public static boolean is_draw_cyleren = false;
	public static boolean is_from_nextad = false;
	public static boolean is_from_call = false;
	/**
	 * While true, onStop does not treat a home press as a dismissal; onDestroy resets it to false.
	 */
	public static boolean isfrom_auto_date = false;

	private ImageView directcall;

	RelativeLayout sdkmainlyt, banner_image, rel,rel1,rel2, bannerRelativeLayout, vserlyt, banner, Cyleren, guidedtour,textlayout,cyleren;
	ScrollView bannerscrLayout;
	TextView vsertxt,inmobitxt;

	String tnc_touched = "";
	Context ct = null;
	String TAG = "AppClick";
	String AdName = "";
	XMLCreateAndModify savePref;
	/**
	 * Taken from the intent extra INDEX; it keys the per-entry preference values appname_<index>
	 * and str_<index>.
	 */
	int index = 0;
	ImageView donotaskimg;
	private ImageView left, right;
	private RelativeLayout leftrly,rightrly;
	/**
	 * imageindex and totalcount both track the pager position: onPageSelected sets both to the
	 * selected page, and the arrow handlers step them by one or reset them to zero.
	 */
	private int imageindex = 0;
	private TextView viewtext, poweredby,headerpointview;
	private int totalcount = 0;
	/**
	 * Holds one bitmap per entry of showpopupvideo, in the same order; a slot stays null when that
	 * entry's ad path is empty or has no non-empty file.
	 */
	private Bitmap[] bitmap_image = null;
	private ImageView donotaskimg_click;
	/**
	 * -2 means no volume is waiting to be restored; each restore point sets it back to -2, so the
	 * volume is restored at most once.
	 */
	private int currentvolume = -2;
	/**
	 * Player for the page-change sound; playsound replaces it on every press, and onDestroy or a
	 * home-key stop releases it.
	 */
	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_pop_uppreapp);
		ct = this;

		try {

			// Closes the menu activity held in MenuActivity.Menuactivity before the popup shows;
			// the catch path tries to close it again.
			if (MenuActivity.Menuactivity != null) {
				MenuActivity.Menuactivity.finish();
			}
			if (MenuActivity.Menuactivity != null) {
				MenuActivity.Menuactivity.finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (MenuActivity.Menuactivity != null) {
				MenuActivity.Menuactivity.finish();
			}

		}

		// Stops BubbleService while the popup is on screen; any failure of the check or the stop
		// is ignored.
		try {
			if (CollectionFunctions.isServiceRunning(getApplicationContext(),
					BubbleService.class)) {
				stopService(new Intent(this, BubbleService.class));
			}
		} catch (Exception e) {

		}


		// Saves the current audio value before playsound raises the volume to maximum, so the call
		// button, onDestroy or onStop can put it back.
		currentvolume = CollectionFunctions.getcurrentAudioValuem(ct);

		if (MenuActivity.activity != null) {
			MenuActivity.activity.finish();
		}

		// The launching intent must carry extras: getExtras() returns null otherwise and this line
		// throws, while a missing INDEX key yields 0.
		index = getIntent().getExtras().getInt("INDEX");
		Log.i("toggle", "index : " + index);

		savePref = XMLCreateAndModify.getInstance();

		
		guidedtour = (RelativeLayout) findViewById(R.id.guidedtour);
		// The guided-tour overlay shows while isapkclick reads "false", which is also the default.
		// Tapping the overlay writes "true", so later launches keep it hidden.
		tnc_touched = savePref.ReadDataFromXML(ct, "isapkclick", "false");
		
		if (tnc_touched.equalsIgnoreCase("false")) {
			guidedtour.setVisibility(View.VISIBLE);
			guidedtour.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					savePref.WriteDataIntoXML(ct, "isapkclick", "true");
					guidedtour.setVisibility(View.GONE);
				}
			});
		} else {
			guidedtour.setVisibility(View.GONE);
		}
		AdName = savePref.ReadDataFromXML(ct, "AdName", "");
		CollectionFunctions.get_Free_Paid_Popup_Counter(ct, "Popup_count");
		FindViewById();
		Init();

		// Marks the popup as coming from this screen and stores the package name saved under
		// appname_<index>; loadPackage returns null when no such entry exists, and any exception
		// here is ignored.
		try {
			savePref.WriteDataIntoXML(ct, "is_from_pre_app", "true");
			savePref.WriteDataIntoXML(ct, "is_from_call", "false");
			String temp = loadPackage("appname", index, ct);
			savePref.WriteDataIntoXML(ct, "Package_Name", temp);
		} catch (Exception s) {

		}

	}

	/**
	 * Looks up the call button, the header texts and the toggle image, and applies the shared
	 * typeface to the three text views; Init relies on these lookups.
	 */
	private void FindViewById() {



		directcall = (ImageView) findViewById(R.id.call);
	 
		viewtext = (TextView)findViewById(R.id.headerviewtextone);
	 
		poweredby = (TextView)findViewById(R.id.poweredtext);
		donotaskimg_click = (ImageView)findViewById(R.id.donotaskimg);

		headerpointview=(TextView)findViewById(R.id.headerpointview);
		CollectionFunctions.SetTypeFace(ct, headerpointview);
		CollectionFunctions.SetTypeFace(ct, poweredby);
		CollectionFunctions.SetTypeFace(ct, viewtext);
	}

	private void Init() {

		// Restores the saved volume, sets isskip, clears the popup flags in CollectionObject and
		// State, resets the previous app name to "default" and finishes; onDestroy then finds
		// currentvolume at -2 and does not restore it a second time.
		directcall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CollectionFunctions
						.get_Free_Paid_Popup_Counter(ct, "Skip_count");
				
				if (-2 !=currentvolume) {
					CollectionFunctions.setDefaultVolume(ct, currentvolume);
					currentvolume = -2;
				}
				isskip = true;
				CollectionObject.isPOPUpOn = false;
				State.getInstance().setPopUpDismiss(true);
				CollectionObject.PREF_PREVIOUS_APP_NAME = "default";
				finish();
			}
		});
		
		// Flips preAppEnable between "true" and "false", swaps the icon to match, and stores the
		// opposite value under str_<index>. For example, with index 3 a stored "true" becomes
		// "false" and str_3 becomes "true". Any value other than "true", including the empty
		// default, counts as off, so the first tap turns it on.
		donotaskimg_click
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
				String temp = savePref.ReadDataFromXML(
						ct, "preAppEnable", "");
				if (temp.trim()
						.equalsIgnoreCase("true")) {
					savePref.WriteDataIntoXML(
							ct, "preAppEnable", "false");
					donotaskimg_click
							.setImageDrawable(getResources().getDrawable(
									R.drawable.terms_disable));
					donotaskimg_click
							.setVisibility(View.VISIBLE);
					saveArray("str", ct,index, "true");
				} else {
					savePref.WriteDataIntoXML(
							ct, "preAppEnable", "true");
					donotaskimg_click
							.setImageDrawable(getResources().getDrawable(
									R.drawable.terms_enable));
					donotaskimg_click
							.setVisibility(View.VISIBLE);
					saveArray("str", ct,index, "false");
				}
			}
		});
		
		
		// Everything below runs inside one try block, so an exception anywhere leaves viewPager
		// null and skips the page listener; the arrow handlers then stop at their viewPager check.
		try {

			// add image into array
			if (CollectionObject.showpopupvideo != null
					&& CollectionObject.showpopupvideo.size() > 0) {

				
				
				int length = CollectionObject.showpopupvideo.size();
				bitmap_image = new Bitmap[length];
				for (int i = 0; i < length; i++) {
					
					
					String path = CollectionObject.showpopupvideo.get(i)
							.getAdPath();
					// Uses a cached thumbnail at Ad_thumb/<adId> on internal storage when that
					// file exists. Otherwise it builds one from the video, stores it for next
					// time, and falls back to the logo1 drawable when no frame can be made.
					if (path != null && !path.trim().equalsIgnoreCase("")
							&& FileExistsOrNot(path)) {

						String filePath = CollectionFunctions
								.getIntenalSDCardPath()
								+ File.separator
								+ "Ad_thumb"
								+ File.separator
								+ CollectionObject.showpopupvideo.get(i)
										.getAdId();

						if (FileExistsOrNot(filePath)) {
							bitmap_image[i] = get_bitmap_image(filePath);
						} else {
							
							
							bitmap_image[i] = ThumbnailUtils
									.createVideoThumbnail(path, 1);

							if (bitmap_image != null
									&& bitmap_image[i] != null) {

								CollectionFunctions
										.storeImage(
												bitmap_image[i],
												(CollectionObject.showpopupvideo
														.get(i).getAdId())
														+ "");
							} else {
								bitmap_image[i] = BitmapFactory
										.decodeResource(ct.getResources(),
												R.drawable.logo1);
							}
						}

					}

				}

				// A null, empty or non-numeric value becomes 2.
				String pTemp =
				CollectionObject.showpopupvideo.get(0).getAdAppPoints();
				
				if (pTemp == null || pTemp.equalsIgnoreCase("")) {
					pTemp = "2";
				}

				int apppoints;
				try {
					apppoints = Integer.parseInt(pTemp);
				} catch (NumberFormatException e) {
					apppoints = 2;
				}

				// When PreAppPoints is empty, it falls back to the parsed app points. For example,
				// AdAppPoints "5" gives "5", and AdAppPoints "abc" gives "2".
				pTemp = CollectionObject.showpopupvideo.get(0).getPreAppPoints();
				
				if (pTemp == null || pTemp.equalsIgnoreCase("")) {
					pTemp = apppoints + "";
				}

				String Temp = CollectionObject.showpopupvideo.get(0)
						.getAd_view();
				
				// Non-numeric ad_view text has each '#' replaced by the points, so "Earn # points"
				// with points "5" shows "Earn 5 points"; a numeric ad_view is replaced by a fixed
				// prompt.
				if (!CollectionFunctions.isNumber(Temp)) {
					if (Temp != null && !Temp.trim().equalsIgnoreCase("")
							&& Temp.contains("#")) {
						Temp = Temp.replace("#", pTemp);
						viewtext.setText(Temp);
					} else {
						viewtext.setText(Temp);
					}

				} else {
					viewtext.setText("Click here to view this Ad and EARN rewards");
				}

				// An empty free-call title falls back to "Watch Ad", and an empty ad name falls
				// back to a fixed credit line.
				Temp = CollectionObject.showpopupvideo.get(0).getFreeCallTitle();

				if (Temp != null && !Temp.equalsIgnoreCase("")) {
					headerpointview.setText(Temp);
				}
				else {
					
						headerpointview.setText("Watch Ad");
					 
				}

				String adname = CollectionObject.showpopupvideo.get(0).getAdName();

				if (adname != null
						&& !adname.trim().equalsIgnoreCase("")) {
					poweredby.setText(adname);
				}
				else{
					 Temp = "Powered by m-AdCall";
					
					poweredby.setText(Temp);
				}

				// Init sets the texts for page 0 directly, and later pages get theirs from the
				// listener that initpageAdapter attaches. showPhoto must run first, because that
				// listener uses the arrow views showPhoto assigns.
				viewPager = (ViewPager) findViewById(R.id.view_pager);
				adapter = new PopupImageAdapter(this, bitmap_image);
				viewPager.setAdapter(adapter);
				viewPager.setCurrentItem(0);

				showPhoto(photo);

				initpageAdapter();// for pageselectlistener

			}

		} catch (Exception s) {

		}

	}

	/**
	 * On each page selection, sets both counters to the position and sets arrow visibility: left
	 * hidden at position 0, right hidden at the last entry. It then derives the texts for that
	 * entry with the same rules Init uses for entry 0.
	 */
	private void initpageAdapter() {

		SimpleOnPageChangeListener pageChangeListener = new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);

				try {

					totalcount = position;
					imageindex = position;
					if (position > 0) {
						left.setVisibility(View.VISIBLE);
						leftrly.setVisibility(View.VISIBLE);
					}

					if (position == 0) {
						left.setVisibility(View.GONE);
						leftrly.setVisibility(View.GONE);
					}

					// With three entries, position 2 hides the right arrow, while position 1 shows
					// both arrows.
					if (position >= CollectionObject.showpopupvideo.size() - 1) {
						right.setVisibility(View.GONE);
						rightrly.setVisibility(View.GONE);
					} else {
						right.setVisibility(View.VISIBLE);
						rightrly.setVisibility(View.VISIBLE);
					}

					if (CollectionObject.showpopupvideo != null
							&& CollectionObject.showpopupvideo.size() > 0) {

						String pTemp = CollectionObject.showpopupvideo.get(
								position).getAdAppPoints();
						if (pTemp == null || pTemp.equalsIgnoreCase("")) {
							pTemp = "2";

						}

						int apppoints;
						try {
							apppoints = Integer.parseInt(pTemp);
						} catch (NumberFormatException e) {
							apppoints = 2;
						}

						pTemp = CollectionObject.showpopupvideo.get(position)
								.getPreAppPoints();
						if (pTemp == null || pTemp.equalsIgnoreCase("")) {
							pTemp = apppoints + "";
						}

						String Temp = CollectionObject.showpopupvideo.get(
								position).getAd_view();
						if (!CollectionFunctions.isNumber(Temp)) {
							if (Temp != null && !Temp.trim().equalsIgnoreCase("")
									&& Temp.contains("#")) {
								Temp = Temp.replace("#", pTemp);
								viewtext.setText(Temp);
							} else {
								viewtext.setText(Temp);
							}

						} else {
							viewtext.setText("Click here to view this Ad and EARN rewards");
						}
						    

						Temp = CollectionObject.showpopupvideo.get(position).getFreeCallTitle();

						if (Temp != null && !Temp.equalsIgnoreCase("")) {
							headerpointview.setText(Temp);
						}
						else {
							
								headerpointview.setText("Watch Ad");
							
						}
						
						String adname = CollectionObject.showpopupvideo.get(position).getAdName();

						if (adname != null && !adname.trim().equalsIgnoreCase("")) {
							poweredby.setText(adname);
							
						}
						else{
							adname = "Powered by m-AdCall";
							poweredby.setText(adname);
						}
						is_from_nextad = false;

					}

				} catch (Exception s) {
					// Any exception, such as a null showpopupvideo after onStop cleared it, skips
					// the remaining updates and is only logged.
					Log.i(TAG, "Exception In SimpleOnPageChangeListener");
				}

			}
		};

		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	private void playsound() {

		try {
			// Releases the previous player and builds a new one on every press. A null player
			// from create() makes start() throw; the catch skips the sound.
			if (mp != null) {
				mp.release();
				mp = null;
			}
			mp = MediaPlayer.create(this, R.drawable.popup_sound);
			// Raises the volume to maximum before the sound starts; the value saved in
			// currentvolume is restored later.
			CollectionFunctions.setDefaultMaxVolume(ct);
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saved under photo_index and passed to showPhoto when the instance state is restored.
	 */
	int photo = 0;

	/**
	 * Assigns the arrow views, hides the left arrow, hides both arrows when there is exactly one
	 * entry, and attaches the stepping handlers. The left image and leftrly share the same logic,
	 * as do the right image and rightrly.
	 */
	private void showPhoto(final int PhotoIndex) {

		left = (ImageView) findViewById(R.id.left);
		right = (ImageView) findViewById(R.id.right);

		leftrly = (RelativeLayout) findViewById(R.id.leftrly);
		rightrly = (RelativeLayout) findViewById(R.id.rightrly);

		left.setVisibility(View.GONE);
		leftrly.setVisibility(View.GONE);

		if (CollectionObject.showpopupvideo != null
				&& CollectionObject.showpopupvideo.size() > 0
				&& CollectionObject.showpopupvideo.size() == 1) {
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
			leftrly.setVisibility(View.GONE);
			rightrly.setVisibility(View.GONE);
		}

		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try {

					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						// getChildCount counts the page views the pager currently holds, not the
						// number of entries, so it can be smaller than showpopupvideo.size().
						int totalitem = viewPager.getChildCount();
						if (totalcount >= CollectionObject.showpopupvideo
								.size() - 1) {
							right.setVisibility(View.GONE);
							rightrly.setVisibility(View.GONE);
						} else {
							right.setVisibility(View.VISIBLE);
							rightrly.setVisibility(View.VISIBLE);
						}
						// Steps back one page unless already at page 0. For example, with four
						// entries and the current item at 2, both counters become 1 and page 1 is
						// shown; at item 0 both counters stay 0 and the left arrow hides.
						if (imageindex <= totalitem - 1) {
							if (totalcount <= CollectionObject.showpopupvideo
									.size() - 1) {
								if (imageindex == 0) {
									totalcount = 0;
									imageindex = 0;
								} else {
									totalcount = totalcount - 1;
									imageindex = imageindex - 1;
								}

							} else {
								totalcount = 0;
								imageindex = 0;
							}

						} else {
							totalcount = totalcount - 1;
							imageindex = imageindex - 1;
						}
						if (totalcount == 0) {
							left.setVisibility(View.GONE);
							leftrly.setVisibility(View.GONE);
						}

						viewPager.setCurrentItem(imageindex);

					}
				

				} catch (Exception s) {

				}
			}
		});

		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {

					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						int totalitem = viewPager.getChildCount();

						// Steps forward one page. If the pager is at its last held child and
						// totalcount has reached the last entry, it wraps to page 0 and hides the
						// left arrow. For example, with three entries at page 1, it moves to 2 and
						// hides the right arrow, since 2 equals size minus 1.
						if (imageindex >= totalitem - 1) {
							if (totalcount >= CollectionObject.showpopupvideo
									.size() - 1) {
								totalcount = 0;
								imageindex = 0;
								left.setVisibility(View.GONE);
								leftrly.setVisibility(View.GONE);
							} else {
								left.setVisibility(View.VISIBLE);
								leftrly.setVisibility(View.VISIBLE);
								totalcount = totalcount + 1;
								imageindex = imageindex + 1;
							}

						} else {
							left.setVisibility(View.VISIBLE);
							leftrly.setVisibility(View.VISIBLE);
							totalcount = totalcount + 1;
							imageindex = imageindex + 1;
						}

						if (totalcount == CollectionObject.showpopupvideo
								.size() - 1) {
							right.setVisibility(View.GONE);
							rightrly.setVisibility(View.GONE);
						}

						viewPager.setCurrentItem(imageindex);

					}
				} catch (Exception s) {

				}
			}
		});
		
		
		// Same stepping as the left arrow image, so a tap on the surrounding layout acts the same
		// way.
		leftrly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try {

					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						int totalitem = viewPager.getChildCount();
						if (totalcount >= CollectionObject.showpopupvideo
								.size() - 1) {
							right.setVisibility(View.GONE);
							rightrly.setVisibility(View.GONE);
						} else {
							right.setVisibility(View.VISIBLE);
							rightrly.setVisibility(View.VISIBLE);
						}
						if (imageindex <= totalitem - 1) {
							if (totalcount <= CollectionObject.showpopupvideo
									.size() - 1) {
								if (imageindex == 0) {
									totalcount = 0;
									imageindex = 0;
								} else {
									totalcount = totalcount - 1;
									imageindex = imageindex - 1;
								}

							} else {
								totalcount = 0;
								imageindex = 0;
							}

						} else {
							totalcount= totalcount - 1;
							imageindex = imageindex - 1;
						}
						if (totalcount == 0) {
							left.setVisibility(View.GONE);
							leftrly.setVisibility(View.GONE);
						}

						viewPager.setCurrentItem(imageindex);

					}
				

				} catch (Exception s) {

				}
			}
		});
		
		// Same stepping as the right arrow image, including the wrap to page 0.
		rightrly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {

					if (viewPager != null) {
						playsound();
						imageindex = viewPager.getCurrentItem();
						int totalitem = viewPager.getChildCount();

						if (imageindex >= totalitem - 1) {
							if (totalcount >= CollectionObject.showpopupvideo
									.size() - 1) {
								totalcount = 0;
								imageindex = 0;
								left.setVisibility(View.GONE);
								leftrly.setVisibility(View.GONE);
							} else {
								totalcount = totalcount + 1;
								imageindex = imageindex + 1;
								left.setVisibility(View.VISIBLE);
								leftrly.setVisibility(View.VISIBLE);
							}

						} else {
							totalcount = totalcount + 1;
							imageindex = imageindex + 1;
							left.setVisibility(View.VISIBLE);
							leftrly.setVisibility(View.VISIBLE);
						}

						if (totalcount == CollectionObject.showpopupvideo
								.size() - 1) {
							right.setVisibility(View.GONE);
							rightrly.setVisibility(View.GONE);
						}

						viewPager.setCurrentItem(imageindex);

					}
				} catch (Exception s) {

				}
			}
		});
		


		// Steps forward like the right arrow and wraps to page 0 at the end, but leaves the right
		// arrow's visibility to onPageSelected. It has no viewPager null check; the catch absorbs
		// the exception instead.
		ImageView next = (ImageView) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					playsound();
					imageindex = viewPager.getCurrentItem();
					int totalitem = viewPager.getChildCount();

					if (imageindex >= totalitem - 1) {
						if (totalcount >= CollectionObject.showpopupvideo
								.size() - 1) {
							totalcount = 0;
							imageindex = 0;
							left.setVisibility(View.GONE);
							leftrly.setVisibility(View.GONE);
						} else {
							totalcount = totalcount + 1;
							imageindex = imageindex + 1;
							left.setVisibility(View.VISIBLE);
							leftrly.setVisibility(View.VISIBLE);
						}

					} else {
						totalcount = totalcount + 1;
						imageindex = imageindex + 1;
						left.setVisibility(View.VISIBLE);
						leftrly.setVisibility(View.VISIBLE);
					}

					viewPager.setCurrentItem(imageindex);

				} catch (Exception e) {

				}
			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("photo_index", photo);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Calling showPhoto again looks up the arrow views afresh, hides the left arrow and reattaches
	 * every handler.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		photo = savedInstanceState.getInt("photo_index");
		showPhoto(photo);
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * True only for a file that exists and has a length above zero; an exception yields false.
	 */
	private boolean FileExistsOrNot(String path) {
		boolean isExist = false;
		try {
			File pfile = new File(path);
			if (pfile != null && pfile.exists() && pfile.length() > 0)
				isExist = true;
		} catch (Exception e) {
			isExist = false;

		}
		return isExist;

	}

	/**
	 * Writes the string under the key <arrayName>_<index> in the preferences file preferencename;
	 * commit writes synchronously and returns whether the write succeeded.
	 */
	public static boolean saveArray(String arrayName, Context mContext,
			int index, String array) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"preferencename", 0);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(arrayName + "_" + index, array);
		return editor.commit();
	}

	/**
	 * Reads the key pattern saveArray writes, so ("appname", 3) reads appname_3; it returns null
	 * when the key is absent.
	 */
	public static String loadPackage(String arrayName, int index,
			Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"preferencename", 0);

		String packageName = prefs.getString(arrayName + "_" + index, null);
		return packageName;
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	/**
	 * Releases the player, dismisses the adapter's dialog and restores the volume if it was not
	 * restored earlier.
	 */
	@Override
	protected void onDestroy() {

		isfrom_auto_date = false;
		if (mp != null) {
			mp.release();
			mp = null;
		}
		PopupImageAdapter.DismissDialog1();
		if (-2 != currentvolume) {
			CollectionFunctions.setDefaultVolume(ct, currentvolume);
			currentvolume = -2;
		}

		super.onDestroy();

	}

	boolean isHomeKey = false;
	long userInteractionTime = 0;

	/**
	 * Records the time of each touch or key and clears isHomeKey; onUserLeaveHint compares against
	 * this time.
	 */
	@Override
	public void onUserInteraction() {

		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();

	}

	@Override
	protected void onUserLeaveHint() {

		// leaving right after a user interaction is taken as a home key press
		long userLeavesTime = System.currentTimeMillis();
		if ((userLeavesTime - userInteractionTime) < 100) {
			isHomeKey = true;

		}

		super.onUserLeaveHint();
	}

	/**
	 * Consumes the back key, so the popup closes only through the call button, a home-key stop or
	 * an outside finish.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);

	}

	/**
	 * Acts only on a detected home press outside the auto-date case. It clears the shared entry
	 * list, drops the bitmaps, stops the player, restores the volume, dismisses the dialog and
	 * finishes. Any other stop leaves the popup in place.
	 */
	@Override
	protected void onStop() {

		if (isHomeKey && !isfrom_auto_date) {
			isskip = true;

			if (CollectionObject.showpopupvideo != null) {
				CollectionObject.showpopupvideo = null;
			}
			if (bitmap_image != null) {
				bitmap_image = null;
			}

			try {
				if (mp != null) {
					mp.stop();
					mp.release();
				}
				mp = null;

			} catch (Exception s) {

			}

			if (-2 != currentvolume) {
				CollectionFunctions.setDefaultVolume(ct, currentvolume);
				currentvolume = -2;
			}

			PopupImageAdapter.DismissDialog1();
			CollectionObject.isPOPUpOn = false;
			finish();
		}

		super.onStop();

	}

	/**
	 * Decodes the whole file with default options, so no downsampling is applied to cached
	 * thumbnails.
	 */
	private Bitmap get_bitmap_image(String path) {

		BitmapFactory.Options options;
		options = new BitmapFactory.Options();
		return BitmapFactory.decodeFile(path, options);
	}

}
