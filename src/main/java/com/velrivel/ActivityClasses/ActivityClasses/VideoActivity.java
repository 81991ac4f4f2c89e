/*
 * Plays one stored video ad full screen and credits reward points when it ends, is skipped, is
 * tapped or is left with the home key. onCreate loads the ad's AdInfo row, builds the header and
 * footer reward messages, and reads the "From" extra, which it stores as the BundleString
 * preference. createVideoView then starts playback and a background thread that posts to hRefresh
 * every 500 ms, and hRefresh updates the countdown, skip text and watched seconds in
 * CollectionObject. Each exit path clears AdName and AdPath, calls
 * CollectionFunctions.CheckForPointsAndFreq, and then routes by the stored BundleString: a phone
 * call, a landing page, the youtube activity, the menu, or just finish.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the screen on, ignores back and search, and takes over the volume keys, so the ad can be
 * left only through completion, error, skip, tap, home key or a lock.
 */
@TargetApi(8)
public class VideoActivity extends Activity implements View.OnClickListener {
	private final String TAG = "VideoActivity";
	VideoView videoHolder;
	/**
	 * Current instance, used as the Context in every preference, database and intent call below,
	 * including the listeners and the Handler.
	 */
	static VideoActivity ct;
	public static Activity activity = null;
	DataBase Pcp_DB;

	/**
	 * Reward amounts from the AdInfo row: AdPoints for call routes, AdAppPoints for adstat and
	 * youtube, and PreAppPoints for other routes; each is put into the footer message.
	 */
	int AdPoints = 0, AdAppPoints = 0,PreAppPoints = 0;
	XMLCreateAndModify savePref = null;

	RelativeLayout relButton;

	TextView countertvTv, msg1, msg2;
	/**
	 * Footer (msgStr_2) and header (msgStr_1) texts, built in onCreate and shown by
	 * createVideoView.
	 */
	String msgStr_2, msgStr_1;
	/**
	 * Seconds left in the video, recomputed on every hRefresh tick from duration minus position.
	 */
	int waitForSecond;

	ViewFlipper mFlipper;

	public static boolean NextButtonShow;
	AudioManager am = null;
	/**
	 * bundleString holds the "From" extra that chooses the route after the ad; the other strings
	 * are columns of the AdInfo row and stay null when the row cannot be read.
	 */
	String bundleString = "", Ad_name = "", Ad_id, ad_msg, ad_header_msg,
			ad_clickable, pcp_url, tracking_url, pcp_msg, pcp_point,
			browse_type, pcp_enable;

	/**
	 * Polling thread started by updatePlayerTime; its loop runs only while this field still refers
	 * to it, so stopThread ends it by clearing the field.
	 */
	Thread firstThread = null;
	/**
	 * threadFlag lets the polling loop tick; onPause clears it and onResume sets it again.
	 */
	boolean threadFlag = true, if_Showyoutube = false;
	String youtube_id, phoneNumber;

	ImageView likebtn, dislikebtn;
	RelativeLayout skipRel;
	Button skipimg;
	TextView skiptxt;
	/**
	 * installedtime is the skip delay in seconds taken from the gratification code; skiptime is
	 * the seconds still shown on the skip label; Id_Ads is the ad id used for the like table.
	 */
	int skiptime = 0, installedtime = 0, Id_Ads;
	/**
	 * VFrom holds the gratification column: a "c" in it labels a call reward as CALL, and a "t"
	 * marks a skippable ad whose delay follows the first character, as in "t5".
	 */
	String VFrom = "", content_id,
			content_type, content_iconid;
	boolean if_nextthroughtele = false;
	/**
	 * Like count sent with a like; it stays 1 unless LikeTable holds a parseable value for this
	 * ad.
	 */
	int like_Counter=1;
	boolean activityStart = false;
	ImageView icon;
	String video_current_position;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // stops
																				// the
																				// screen
																				// from
																				// turning
																				// off

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ct = this;
		activity = this;
		// The bubble service is stopped, when running, before the ad plays; any failure in that
		// check is ignored.
		try {
			if (CollectionFunctions.isServiceRunning(getApplicationContext(),
					BubbleService.class)) {
				stopService(new Intent(this, BubbleService.class));
			}
		} catch (Exception e) {
		}

		try {
			System.gc();
			KeyguardManager kgm = (KeyguardManager) getSystemService(ct.KEYGUARD_SERVICE);
			// On a locked screen, onCreate finishes the activity and returns before the extras are
			// read and the layout is set. Later callbacks must cope with an activity that has no
			// views and an empty bundleString.
			if (kgm.inKeyguardRestrictedInputMode()) {
				System.out.println("Inside KeyguardManager");
				{
					System.out.println("Inside KeyguardManager");
				}
				finish();
				return;
			}
		} catch (Exception e) {
		}

		// The route comes from the "From" extra and is also saved as BundleString, because the
		// completion, skip, tap and home-key paths read it back from preferences.
		Bundle bundle = getIntent().getExtras();
		bundleString = bundle.getString("From");
		youtube_id=bundle.getString("youtube_id");
		savePref = XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(ct, "BundleString", bundleString);

		// Volume keys act on the music stream, the same stream dispatchKeyEvent changes.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setContentView(R.layout.videopreview);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
		savePref.ReadDataFromXML(ct, "PoweredShow", "false");
		rl.setVisibility(View.VISIBLE);

		relButton = (RelativeLayout) findViewById(R.id.relbutton);
		relButton.setVisibility(View.GONE);
		
		likebtn=(ImageView) findViewById(R.id.likebtn);
		dislikebtn=(ImageView) findViewById(R.id.dislikebtn);		
		dislikebtn.setVisibility(View.GONE);

		skipRel = (RelativeLayout) findViewById(R.id.skiprl);
		skiptxt = (TextView) findViewById(R.id.skiptxt);
		skipimg = (Button) findViewById(R.id.skipimg);
		skipRel.setVisibility(View.GONE);
		skipRel.setOnClickListener(this);
		skiptxt.setOnClickListener(this);
		skipimg.setOnClickListener(this);

		// EarnPoints is the running total shown after "Total =", and AdId picks the AdInfo row,
		// with -1 when no ad id is stored.
		long Earn_points = Long.parseLong(savePref.ReadDataFromXML(ct,
				"EarnPoints", "0"));
		int AdId = Integer
				.parseInt(savePref.ReadDataFromXML(ct, "AdId", "-1"));
		{
			DataBase Db = null;
			Cursor c = null;
			try {
				Db = new DataBase(ct);
				Db.open();
				Id_Ads = AdId;
				c = Db
						.QueryFire("SELECT * FROM AdInfo WHERE id" + " ='"
								+ AdId + "';");
				if (c != null) {
					c.moveToFirst();
					// Only the first row of the cursor is read; a failure anywhere in this block
					// leaves the fields with their defaults and is swallowed.
					int adid = (c.getInt((c.getColumnIndex("id"))));
					Ad_id = "" + adid;
					Ad_name = c.getString(c.getColumnIndex("name"));
					String Temp = (c.getString(c.getColumnIndex("points")));
					// An empty points column means 10 points and an empty app_points column means
					// 2; for example, points "" and app_points "5" give AdPoints 10 and
					// AdAppPoints 5.
					if (Temp.equalsIgnoreCase("")) {
						Temp="10";
					}
					AdPoints = Integer.parseInt(Temp);
					
					Temp = (c.getString(c.getColumnIndex("app_points")));
					if (Temp.equalsIgnoreCase("")) {
						Temp="2";
					}					
					AdAppPoints = Integer.parseInt(Temp);

					VFrom = (c.getString(c.getColumnIndex("gratification")));
										
					Temp = (c.getString(c.getColumnIndex("pre_app_point")));
					// A missing pre_app_point falls back to AdAppPoints, so with app_points "5"
					// and no pre_app_point, PreAppPoints is also 5.
					if(Temp==null || Temp.equalsIgnoreCase("")){
						Temp=""+AdAppPoints;
					}					
					PreAppPoints =Integer.parseInt(Temp);
					
					Temp = c.getString(c.getColumnIndex("pcp_url"));
					ad_clickable = c.getString(c.getColumnIndex("ad_clickable"));
					// pcp_url is set, trimmed, only for a non-empty value; otherwise it keeps its
					// earlier value, null on a fresh instance.
					if (Temp != null) {
						if (!Temp.equalsIgnoreCase("")) {
							pcp_url = Temp.trim();
						}
					}
					tracking_url = c.getString(c.getColumnIndex("tracking_url"));
					pcp_enable = c.getString(c.getColumnIndex("pcp_enable"));
					pcp_msg = c.getString(c.getColumnIndex("pcp_msg"));
					pcp_point = c.getString(c.getColumnIndex("pcp_point"));
					browse_type = c.getString(c.getColumnIndex("browse_type"));
					
					ad_msg = c.getString(c.getColumnIndex("footer_message"));
					ad_header_msg = c.getString(c.getColumnIndex("header_message"));
					c.close();
				}
			} catch (Exception e) {
			} finally {
				// The cursor may already be closed by the success path, so it is closed here only
				// when still open; the database is always closed.
				if (c != null && !c.isClosed()) {
					c.close();
				}
				if (Db != null) {
					Db.close();
				}
			}

			// With no footer text from the row, a default is built. The call route uses AdPoints,
			// with CALL when the gratification has a "c" and ADVT otherwise; adstat and youtube
			// use AdAppPoints; any other route uses PreAppPoints.
			if (ad_msg == null || ad_msg.trim().equalsIgnoreCase("")) {
				if (bundleString.equalsIgnoreCase("call")) {
					if (VFrom.toLowerCase().contains("c")) {
						msgStr_2 = "On Successful completion of CALL you will earn "
								+ AdPoints
								+ " more Points. Total = "
								+ Earn_points + ".";
					} else {
						msgStr_2 = "On Successful completion of ADVT you will earn "
								+ AdPoints
								+ " more Points. Total = "
								+ Earn_points + ".";
					}
				} else {
					if (!bundleString.equalsIgnoreCase("adstat") && !bundleString.equalsIgnoreCase("youtube")) {
						msgStr_2 = "On Successful completion of ADVT you will earn "+ PreAppPoints+ " more Points. Total = "+ Earn_points + ".";						
					}else{
						msgStr_2 = "On Successful completion of ADVT you will earn "+ AdAppPoints+ " more Points. Total = "+ Earn_points + ".";
					}
					
				}

			} else {
				// A footer template from the row has its placeholders filled in: # becomes CALL or
				// ADVT, $ the route's points and * the total. For example, "Earn $ on #, total *"
				// with AdPoints 10 and total 50 on a call with a "c" gives "Earn 10 on CALL, total
				// 50".
				msgStr_2 = ad_msg;
				if (bundleString.equalsIgnoreCase("call")) {
					if (VFrom.toLowerCase().contains("c")) {
						if (msgStr_2.contains("#")) {
							msgStr_2 = msgStr_2.replace("#", "CALL");
						}
						if (msgStr_2.contains("$")) {
							msgStr_2 = msgStr_2.replace("$", ""
									+ AdPoints);
						}
						if (msgStr_2.contains("*")) {
							msgStr_2 = msgStr_2.replace("*", ""
									+ Earn_points);
						}
					} else {
						if (msgStr_2.contains("#")) {
							msgStr_2 = msgStr_2.replace("#", "ADVT");
						}
						if (msgStr_2.contains("$")) {
							msgStr_2 = msgStr_2.replace("$", ""
									+ AdPoints);
						}
						if (msgStr_2.contains("*")) {
							msgStr_2 = msgStr_2.replace("*", ""
									+ Earn_points);
						}
					}

				} else {
					if (bundleString.equalsIgnoreCase("adstat") || bundleString.equalsIgnoreCase("youtube")) {
						if (msgStr_2.contains("#")) {
							msgStr_2 = msgStr_2.replace("#", "ADVT");
						}
						if (msgStr_2.contains("$")) {
							msgStr_2 = msgStr_2.replace("$", ""
									+ AdAppPoints);
						}
						if (msgStr_2.contains("*")) {
							msgStr_2 = msgStr_2.replace("*", ""
									+ Earn_points);
						}
					} else {
						if (msgStr_2.contains("#")) {
							msgStr_2 = msgStr_2.replace("#", "ADVT");
						}
						if (msgStr_2.contains("$")) {
							msgStr_2 = msgStr_2.replace("$", ""
									+ PreAppPoints);
						}
						if (msgStr_2.contains("*")) {
							msgStr_2 = msgStr_2.replace("*", ""
									+ Earn_points);
						}
					}
				}
			}

			// An empty or missing header message is replaced with a fixed default text.
			if (ad_header_msg == null
					|| ad_header_msg.trim().equalsIgnoreCase("")) {
				msgStr_1 = "Watch complete Ads to earn rewards by m-AdCall MAd";
			} else {
				msgStr_1 = ad_header_msg;
			}
		}

		// For a skippable ad the delay is parsed from the characters after the first, so "t5"
		// gives 5. The label then shows one second less, "Skip after 4 sec .", and a delay of 0
		// shows "Skip Ad ." at once.
		if (VFrom.trim().toLowerCase().contains("t")) {
			skipRel.setVisibility(View.VISIBLE);
			String temp = VFrom.substring(1, VFrom.length());
			skiptime = Integer.parseInt(temp);
			installedtime = Integer.parseInt(temp);
			if (skiptime > 0) {
				skiptime = skiptime - 1;
				skiptxt.setText("Skip after " + skiptime + " sec .");
			} else {
				skiptxt.setText("Skip Ad .");
			}
		}

		// An analytics event with the ad id, the name and the current time is sent before playback
		// starts.
		String time = CollectionFunctions.getCurrentTimeFormat();
		CollectionFunctions.callGA(ct, "VideoActivity", "InApp Ad", Ad_id,
				Ad_name, time, "");
		// Playback, the listeners and the polling thread are all set up in createVideoView, which
		// onResume may call again.
		createVideoView(this);
		try {
			// like_Counter hides the like button when this ad already has a positive like count.
			like_Counter(Id_Ads);
			likebtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A tap on like stores a row for this ad with the current like_Counter and
						// then hides both buttons, even when the insert failed.
						Pcp_DB = new DataBase(ct);
						Pcp_DB.open();
						Pcp_DB.InsertAppAdLikeTable(Id_Ads, "Appname", like_Counter);
						if (Pcp_DB != null) {
							Pcp_DB.close();
						}
						Pcp_DB = null;
					} catch (NumberFormatException e) {
						Log.i("Mylog", "likebtn " + e);
						e.printStackTrace();
					} catch (SQLException e) {
						Log.i("Mylog", " Sql  " + e);
						e.printStackTrace();
					} catch (Exception e) {
						Log.i("Mylog", "likebtn " + e);
					}
					likebtn.setVisibility(View.GONE);
					dislikebtn.setVisibility(View.GONE);
					}
			});

		} catch (Exception e) {
		}


	};

	/**
	 * Finds the counter and message views, attaches the completion and error listeners, starts the
	 * file at the AdPath preference from position 0, shows the messages and starts the polling
	 * thread. onResume calls it again when the video is not playing, so the listeners and the
	 * thread are replaced each time. The parameter ct hides the static field of the same name.
	 */
	public void createVideoView(Context ct) {
		try {
			// activityStart is set here and cleared in onPause; NextButtonShow is reset so
			// onResume keeps recreating the player.
			activityStart = true;
			NextButtonShow = false;
			State.getInstance().setVideoResume(false);
			countertvTv = (TextView) findViewById(R.id.counter);
			msg1 = (TextView) findViewById(R.id.msg1);
			msg2 = (TextView) findViewById(R.id.msg2);

			videoHolder = (VideoView) findViewById(R.id.surface);
			videoHolder.setVisibility(View.VISIBLE);

			videoHolder
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							try {
								// Completion first clears AdName and AdPath and resets the local
								// ad counters, so the same ad is not queued again.
								if (savePref == null) {
									savePref = XMLCreateAndModify.getInstance();
								}
								savePref.WriteDataIntoXML(ct, "AdName", "");
								savePref.WriteDataIntoXML(ct, "AdPath", "");
								CollectionObject.Ad_Local_Count = 0;
								CollectionObject.Ad_Dial_Local_Count = 0;
								// CommanVideoEndProcess must run before the call branch, because
								// it loads phoneNumber from the MobileNumber preference.
								try {
									CommanVideoEndProcess();
								} catch (Exception e) {
								}
								String temp = savePref.ReadDataFromXML(ct,
										"BundleString", "");
								// The duration code passed on is 0 for the call route, -2 for the
								// app route and -1 for any other route; the skip, tap and home-key
								// paths use the same mapping.
								int callduration = 0;
								if (!temp.equalsIgnoreCase("call")) {
									if (temp.equalsIgnoreCase("app")) {
										callduration = -2;
									} else {
										callduration = -1;
									}
								}

								// A finished video is reported with the "f" flag and a false last
								// argument, unlike the skip path, which passes "t" and true.
								CollectionFunctions.CheckForPointsAndFreq(ct,
										CollectionObject.RowId,
										CollectionObject.AdCurrentDuration,
										callduration,
										CollectionObject.Gratification, "f",
										temp, CollectionObject.AdPoints, "", false);

								if (temp.equalsIgnoreCase("call")) {
									// A call is placed only when the stored number has more than 9
									// characters; otherwise the code falls through to the shared
									// finish at the end.
									if (phoneNumber != null
											&& phoneNumber.length() > 9) {
										AdVideoEnd();
										temp = "CallSlot";
										// A CallSlot of -1, or any value outside 0 and 1, adds no
										// SIM extra to the call intent.
										int iSlot = Integer
												.parseInt(savePref
														.ReadDataFromXML(ct,
																temp, "-1"));

										String num = phoneNumber.trim();

										String DeviceList = savePref
												.ReadDataFromXML(ct,
														"SprocommDevices",
														"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");

										// The model check against the tilde-separated list picks
										// the extra key for the SIM slot: "mySimId" for listed
										// models, "subscription" for models whose name contains
										// A092 or "A 092", and "com.android.phone.extra.slot"
										// otherwise.
										if (CollectionFunctions
												.checkODM(DeviceList)) {
											Intent callIntent = new Intent(
													Intent.ACTION_CALL, Uri
															.fromParts("tel",
																	num, null));
											callIntent
													.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											if (iSlot >= 0 && iSlot < 2) {
												callIntent
														.putExtra("mySimId",
																iSlot);
											}
											startActivity(callIntent);
										} else {
											if (Build.MODEL.contains("A092")
													|| Build.MODEL
															.contains("A 092")) {
												Intent intent = new Intent(
														"android.intent.action.CALL");
												intent.setData(Uri
														.parse("tel:"
																+ phoneNumber));
												if (iSlot >= 0 && iSlot < 2) {
													intent.putExtra(
															"subscription",
															iSlot);
												}
												startActivity(intent);
											} else {
												Intent intent = new Intent(
														"android.intent.action.CALL");
												intent.setData(Uri
														.parse("tel:" + num));
												if (iSlot >= 0 && iSlot < 2) {
													intent.putExtra(
															"com.android.phone.extra.slot",
															iSlot);
												}
												startActivity(intent);
											}
										}

										
										// After dialing, the number is kept as LastDialNum and
										// CallInProgress is set to match AppEnable. MobileNumber
										// is then cleared and CallSlot set to "2", so the next ad
										// does not dial again.
										temp = "LastDialNum";
										savePref.WriteDataIntoXML(ct,
												temp, phoneNumber);

										if (savePref
												.ReadDataFromXML(ct,
														"AppEnable", "false")
												.trim()
												.equalsIgnoreCase("false")) {
											savePref.WriteDataIntoXML(ct,
													"CallInProgress", "false");
										} else {
											savePref.WriteDataIntoXML(ct,
													"CallInProgress", "true");
										}

										if (CollectionObject.isdonotaskclick) {
											savePref.WriteDataIntoXML(ct,
													"AppEnable", "true");
										}

										temp = "MobileNumber";
										savePref.WriteDataIntoXML(ct,
												temp, "");
										temp = "CallSlot";
										savePref.WriteDataIntoXML(ct,
												 temp, "2");
										finish();
									}
								} else if (temp.equalsIgnoreCase("app")) {
									finish();
								} else if (temp.equalsIgnoreCase("adstat")) {

									// On the adstat route with a network: when pcp is enabled and
									// the url is not empty, a "native" browse type opens the url
									// in the browser with a headers bundle, and any other type
									// opens the in-app landing page. Otherwise the menu opens.
									try {
										if (CollectionFunctions
												.GetNetConnected(ct)) {
											if (pcp_enable.trim()
													.equalsIgnoreCase("true")
													&& !pcp_url
															.trim()
															.equalsIgnoreCase(
																	"")) {
												if (!browse_type.trim()
														.equalsIgnoreCase("")
														&& browse_type.trim()
																.equalsIgnoreCase(
																		"native")) {
													Map<String, String> mHeaders = new HashMap<String, String>();
													mHeaders.put(
															"campaignid",
															Ad_id);
													mHeaders.put("imei",
															CollectionFunctions
																	.getSimpleIMEI(ct));
													mHeaders.put(
															"appversion",
															CollectionFunctions
																	.getAppVersion(ct));
													String Temp = CollectionFunctions
															.getIMEI(ct);
													// The session_id header uses getIMEI when that value
													// is not empty and falls back to
													// getIMEIWhenNULLENCRY otherwise.
													if (Temp != null
															&& !Temp.equalsIgnoreCase("")) {
														mHeaders.put(
																"session_id",
																Temp);
													} else {
														String Temp1 = CollectionFunctions
																.getIMEIWhenNULLENCRY(ct);
														mHeaders.put(
																"session_id",
																Temp1);
													}
													mHeaders.put(
															"model_name",
															CollectionFunctions
																	.getModleName(ct));
													Intent intent = new Intent(
															Intent.ACTION_VIEW);
													Bundle headers = new Bundle();
													intent.setData(Uri
															.parse(pcp_url));
													// The header map is copied key by key into a Bundle
													// under the "com.android.browser.headers" extra, the
													// form this intent carries them in.
													if (mHeaders != null) {
														Set<String> keys = mHeaders
																.keySet();
														Iterator<String> it = keys
																.iterator();
														while (it
																.hasNext()) {
															String key = it
																	.next();
															headers.putString(
																	key,
																	mHeaders.get(key));
														}
													}
													intent.putExtra(
															"com.android.browser.headers",
															headers);
													startActivity(intent);
												} else {
													// The landing page's static completion flag is
													// cleared before it starts, so it begins a new run.
													NewWebViewLandingPage.isProcessComplete = false;
													Intent i = new Intent(ct,
															NewWebViewLandingPage.class);
													i.putExtra("URL", pcp_url);
													i.putExtra("From",
															"VideoActivity");
													i.putExtra("ID", Ad_id);
													i.putExtra("Name",
															Ad_name);
													i.putExtra("Points",
															pcp_point);
													i.putExtra("TrackingUrl",
															tracking_url);
													i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
															| Intent.FLAG_ACTIVITY_CLEAR_TOP
															| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
															| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
													startActivity(i);
												}
											} else {
												Intent i = new Intent(ct,
														MenuActivity.class);
												i.putExtra("From", "");
												i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
														| Intent.FLAG_ACTIVITY_CLEAR_TOP
														| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
														| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
												startActivity(i);
											}

										} else {
											// Without a network, an enabled pcp offer goes to the
											// data enable or disable screen with the same url,
											// name, id, points and tracking url; otherwise the
											// menu opens.
											if (pcp_enable.trim()
													.equalsIgnoreCase("true")
													&& !pcp_url
															.trim()
															.equalsIgnoreCase(
																	"")) {
												// go to data enable or disable
												msg2.setVisibility(View.GONE);
												msg1.setVisibility(View.GONE);
												Intent intent = new Intent(
														VideoActivity.this,
														DataEnableDisableActivity.class);
												intent.putExtra("From",
														"VideoActivity");
												intent.putExtra("pcp_url",
														pcp_url);
												intent.putExtra("Name", Ad_name);
												intent.putExtra("TrackingUrl",
														tracking_url);
												intent.putExtra("ID", Ad_id);
												intent.putExtra("Points",
														pcp_point);
												intent.putExtra("pcp_enable",
														pcp_enable);
												startActivity(intent);
											} else {
												// Network not available go to
												// Dashboard
												Intent i = new Intent(ct,
														MenuActivity.class);
												i.putExtra("From", "");
												i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
														| Intent.FLAG_ACTIVITY_CLEAR_TOP
														| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
														| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
												startActivity(i);
											}
										}

									} catch (Exception e) {
									}

								} else if (bundleString.trim().equalsIgnoreCase(
										"youtube")) {
									if(youtube_id!=null && !youtube_id.trim().equalsIgnoreCase("")){
										try{
										Intent i = new Intent(ct, youtube.class);
										i.putExtra("youtube_id", youtube_id);
										startActivity(i);
										// After the youtube activity starts,
										// CollectionObject.RowId is replaced with a new content
										// row for that video id.
										CollectionObject.RowId = CollectionFunctions
												.insertContentDetail(
														ct,
														CollectionFunctions.getCurrentTimeFormat(),youtube_id);
										}catch(Exception e){
										}
									}
									else{
										Intent i = new Intent(ct,
												MenuActivity.class);
										i.putExtra("From", "");
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										startActivity(i);
									}
								}
								
								
						        // The saved playback position is reset and the view is stopped and
						        // cleared; hRefresh checks for null, so later ticks do nothing.
						        CollectionObject.currentmAdCallVideoTime =0;
								videoHolder.stopPlayback();
								videoHolder = null;
								Log.i(TAG, " After complete Ad");
								finish();
							} catch (Exception e) {
							}
						}
					});
			videoHolder
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {

						@Override
						public boolean onError(MediaPlayer mp, int what,
								int extra) {
							// On a playback error the position is reset and the player is stopped
							// at once, before any routing.
							try {
								Log.i(TAG, "Onerror ");
								CollectionObject.currentmAdCallVideoTime =0;								
								videoHolder.setKeepScreenOn(false);
								videoHolder.stopPlayback();
								videoHolder = null;

					    if (savePref == null) {
							savePref = XMLCreateAndModify.getInstance();
						}

					    
					    // On the call route the call is still placed when a valid number is
					    // stored, with the same slot rules as on completion. Every other route
					    // goes to the menu with "First".
					    if(savePref.ReadDataFromXML(ct, "BundleString", "").equalsIgnoreCase("call")){					
					        phoneNumber = savePref.ReadDataFromXML(ct, "MobileNumber", "");
					        if (phoneNumber != null && phoneNumber.length() > 9) {
							int iSlot = Integer.parseInt(savePref
								.ReadDataFromXML(ct, "CallSlot", "-1"));
							String DeviceList = savePref
									.ReadDataFromXML(ct, "SprocommDevices","A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
							// A stored device list shorter than the built-in default is replaced
							// by the default, so a missing or trimmed preference still uses the
							// full model list.
							if (DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
								DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
							}

							if (CollectionFunctions
							.checkODM(DeviceList)) {
								Intent callIntent = new Intent(
										Intent.ACTION_CALL, Uri
										.fromParts("tel",phoneNumber, null));
										callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								if (iSlot >= 0 && iSlot < 2) {
								callIntent.putExtra(
										"mySimId",iSlot);
														}
								startActivity(callIntent);
							} else {
								if (Build.MODEL.contains("A092")
																|| Build.MODEL
																		.contains("A 092")) {
									Intent intent = new Intent(
										"android.intent.action.CALL");
										intent.setData(Uri
											.parse("tel:"+phoneNumber));
								if (iSlot >= 0 && iSlot < 2) {
									intent.putExtra(
										"subscription",iSlot);
								}
								startActivity(intent);
								} else {
									Intent intent = new Intent(
											"android.intent.action.CALL");
									intent.setData(Uri
											.parse("tel:"+ phoneNumber));
										if (iSlot >= 0 && iSlot < 2) {
												intent.putExtra("com.android.phone.extra.slot",iSlot);
										}
										startActivity(intent);
									}
								}
								// AdName, AdPath, MobileNumber and CallSlot are cleared here only
								// when a call was placed; the static Mobile_Number and Call_Slot
								// are reset to match.
								savePref.WriteDataIntoXML(ct,"AdName", "");
								savePref.WriteDataIntoXML(ct,"AdPath", "");
								savePref.WriteDataIntoXML(ct,"MobileNumber", "");
								savePref.WriteDataIntoXML(ct,"CallSlot","2");
								CollectionObject.Mobile_Number = "";
								CollectionObject.Call_Slot = 2;
					   				}
								}else{
									  Intent i1 = new Intent(ct, MenuActivity.class);
									  i1.putExtra("From", "First");
									  i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									  startActivity(i1);
								}

							// The activity finishes on both branches, and the catch block finishes
							// it too when anything above throws.
							finish();
							} catch (Exception e) {
								e.printStackTrace();
								finish();
							}
							return false;
						}
					});

			// An exception from setVideoPath or seekTo is ignored, and start is still called.
			String AdPath = savePref.ReadDataFromXML(ct, "AdPath", "");
			try {
				videoHolder.setVideoPath(AdPath);
				videoHolder.seekTo(0);
			} catch (Exception e) {
			}
			videoHolder.start();
			videoHolder.requestFocus();

			try {
				mFlipper = (ViewFlipper) findViewById(R.id.flipper);

				if (msgStr_2 != null) {
					msg2.setText(msgStr_2);
					msg2.setTextSize(11);
					msg2.setVisibility(View.VISIBLE);
				}
				if (msgStr_1 != null) {
					msg1.setText(msgStr_1);
					msg1.setTextSize(11);
					msg1.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new polling thread is started on every call; an earlier thread stops once
			// firstThread no longer refers to it.
			updatePlayerTime();

		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	/**
	 * Loads MobileNumber into phoneNumber for the call branches and marks the ad as fully viewed
	 * in preferences.
	 */
	public void CommanVideoEndProcess() {
		if (savePref == null) {
			savePref = XMLCreateAndModify.getInstance();
		}
		phoneNumber = savePref.ReadDataFromXML(ct, "MobileNumber", "");
		savePref.WriteDataIntoXML(ct, "AdCompleteView", "true");
	};

	/**
	 * Sets the VideoView preference to "true" just before a call is placed.
	 */
	public void AdVideoEnd() {
		if (savePref == null) {
			savePref = XMLCreateAndModify.getInstance();
		}
		savePref.WriteDataIntoXML(ct, "VideoView", "true");
	};

	/**
	 * Both volume keys are consumed on press and release, and the volume changes only on release,
	 * by one step with the system volume UI shown; from volume 5, one volume-up gives 6. Other
	 * keys, or any exception, go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		try {
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (action == KeyEvent.ACTION_UP) {
					am.setStreamVolume(AudioManager.STREAM_MUSIC, am
							.getStreamVolume(AudioManager.STREAM_MUSIC) + 1,
							AudioManager.FLAG_SHOW_UI);
				}
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_UP) {
					am.setStreamVolume(AudioManager.STREAM_MUSIC, am
							.getStreamVolume(AudioManager.STREAM_MUSIC) - 1,
							AudioManager.FLAG_SHOW_UI);
				}

				return true;
			default:
				return super.dispatchKeyEvent(event);
			}
		} catch (Exception e) {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Back and search are consumed; every other key returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}

	/**
	 * Runs on the thread that created the activity, one message from the polling thread every 500
	 * ms. It stores the full duration in seconds, shows the one-time guided tour, and otherwise
	 * updates the countdown, the watched seconds and the skip label.
	 */
	private Handler hRefresh = new Handler() {
		@Override
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (videoHolder != null && videoHolder.isPlaying()) {
					CollectionObject.AdFullDuration = (videoHolder
							.getDuration() / 1000);
					final RelativeLayout guidedtour = (RelativeLayout) findViewById(R.id.guidedtour);
					final String if_videoplay = savePref.ReadDataFromXML(ct,
							"video_play", "false");
					// The tour shows only when video_play is still "false" and no seconds have
					// been watched. It pauses through onPause, which also stops the polling
					// thread; a tap stores "true" and calls onResume, which recreates the player
					// when it is not playing.
					if (if_videoplay.trim().equalsIgnoreCase("false")
							&& CollectionObject.AdCurrentDuration == 0) {
						onPause();
						guidedtour.setVisibility(View.VISIBLE);
						guidedtour.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								savePref
										.WriteDataIntoXML(ct, "video_play",
												"true");
								onResume();
								guidedtour.setVisibility(View.GONE);
							}
						});

					} else {
						guidedtour.setVisibility(View.GONE);
						waitForSecond = ((videoHolder.getDuration() - videoHolder
								.getCurrentPosition()) / 1000);

						// On the call route, progress is reported on every tick with the "t" flag
						// and a duration code of 0.
						if (bundleString.equalsIgnoreCase("call")) {
							CollectionFunctions
									.CheckForPointsAndFreq(
											ct,
											CollectionObject.RowId,
											CollectionObject.AdCurrentDuration,
											0, CollectionObject.Gratification, "t", "call",
											CollectionObject.AdPoints, "", false);
						}

						// The watched seconds are stored only once above 0, so a value of 0 from a
						// fresh start never overwrites the last count.
						int cur = (videoHolder.getCurrentPosition()) / 1000;
						if (cur > 0) {
							CollectionObject.AdCurrentDuration = cur;
						}
						String temp = "";

						// Remaining time is shown as mm:ss; for example, 7 s gives "00:07" and 75
						// s gives 1 min 15 s, "01:15".
						if (waitForSecond < 60) {
							if (waitForSecond < 10) {
								temp = "00:0" + waitForSecond;
							} else {
								temp = "00:" + waitForSecond;
							}
						} else {
							int sec = waitForSecond % 60;
							int min = waitForSecond / 60;
							String Smin = "", Ssec = "";
							if (min < 10) {
								Smin = "0" + min;
							} else {
								Smin = "" + min;
							}

							if (sec < 10) {
								Ssec = "0" + sec;
							} else {
								Ssec = "" + sec;
							}

							temp = Smin + ":" + Ssec;
						}

						countertvTv.setText(temp);
						countertvTv.setTextSize(11);

						// The skip label is recalculated only in the last minute of the video; in
						// longer videos the text set in onCreate stays until then. With a delay of
						// 5 and 3 s watched it reads "Skip after 2 sec .".
						if (waitForSecond < 60) {
							if (VFrom.trim().toLowerCase().contains("t")) {
								skipRel.setVisibility(View.VISIBLE);
								temp = "";
								temp = VFrom.substring(1, VFrom.length());
								installedtime = Integer.parseInt(temp);
								skiptime = (installedtime - cur);
								if (skiptime > 0) {
									skiptxt.setText("Skip after " + skiptime
											+ " sec .");
								} else {
									skiptxt.setText("Skip Ad .");
								}
							}
						}

					}
				} else {
					if (firstThread != null) {
						if (videoHolder != null && videoHolder.isPlaying()) {
							synchronized (firstThread) {
								firstThread.notifyAll();
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Starts a thread that sends one message to hRefresh and waits 500 ms while threadFlag is set,
	 * and otherwise waits with no timeout. It ends when stopThread clears firstThread or
	 * interrupts it; the interrupt's exception is caught by the Throwable handler.
	 */
	private void updatePlayerTime() {
		try {
			synchronized (this.getClass()) {
				firstThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							while (firstThread == Thread.currentThread()) {
								if (threadFlag) {
									synchronized (this) {
										hRefresh.sendEmptyMessage(1);
										wait(500);
									}
								} else {
									synchronized (this) {
										wait();
									}
								}
							}
						} catch (Throwable t) {
						}
					}
				});
				firstThread.start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds playback only when a player exists and is not playing. For a skippable ad the
	 * watched seconds and installedtime are reset to 0, so the skip check in onClick passes once
	 * AdCurrentDuration rises above 0, until hRefresh parses the delay again in the last minute.
	 */
	@Override
	public void onResume() {
		try {
			if (videoHolder != null && !videoHolder.isPlaying()) {
				threadFlag = true;
				if (VFrom.trim().toLowerCase(Locale.getDefault())
						.contains("t")) {
					CollectionObject.AdCurrentDuration = 0;
					installedtime = 0;
				}

				if (NextButtonShow) {

				} else 
					createVideoView(ct);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Pausing stores the position in milliseconds in CollectionObject and stops the polling
	 * thread; the resumed player restarts from 0 in createVideoView.
	 */
	@Override
	public void onPause() {
		activityStart = false;
		try {
			if (videoHolder != null) {
				videoHolder.pause();
				threadFlag = false;
				CollectionObject.currentmAdCallVideoTime = videoHolder
						.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		stopThread();

		super.onPause();
	}

	@Override
	public void onStart() {
			EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}
		
	/**
	 * The field is cleared before the interrupt, so the loop's identity check ends the thread even
	 * if the interrupt is not seen.
	 */
	public synchronized void stopThread() {
		try {
			if (firstThread != null) {
				Thread moribund = firstThread;
				firstThread = null;
				moribund.interrupt();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Popup state is reset in CollectionObject and State; if the player is already null,
	 * stopPlayback throws and the catch skips only the log.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CollectionObject.isPOPUpOn = false;
		State.getInstance().setPopUpDismiss(true);

		try {
			videoHolder.stopPlayback();
			CollectionObject.currentmAdCallVideoTime =0;
			Log.i(TAG, "vid act dis");
		} catch (Exception e) {
		}
		stopThread();
	}
	long userInteractionTime = 0;
	boolean isHomeKey = false;
	
	@Override
	public void onUserInteraction() {
		// The time of the last touch or key is recorded for the home-key test in onUserLeaveHint.
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}
	
	@Override
	protected void onUserLeaveHint() {

		// a leave hint right after a user interaction is taken as the home key
		if (System.currentTimeMillis() - userInteractionTime < 200) {
			// For example, a touch at t and a leave hint at t + 150 ms is taken as the home key; a
			// gap of 200 ms or more is not.
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}
	
	@Override
	protected void onStop() {

		EasyTracker.getInstance(this).activityStop(this);
		// Only a home-key exit is handled here: the ad is cleared, reported and the activity
		// finished. Other stops only end tracking.
		if (isHomeKey) {
			if (savePref == null) {
				savePref = XMLCreateAndModify.getInstance();
			}
			savePref.WriteDataIntoXML(ct, "AdName", "");
			savePref.WriteDataIntoXML(ct, "AdPath", "");
			CollectionObject.Ad_Local_Count = 0;
			CollectionObject.Ad_Dial_Local_Count = 0;
			try {
				CommanVideoEndProcess();
			} catch (Exception e) {
			}
			String temp = savePref
					.ReadDataFromXML(ct, "BundleString", "");
			int callduration = 0;
			if (!temp.equalsIgnoreCase("call")) {
				if (temp.equalsIgnoreCase("app")) {
					callduration = -2;
				} else {
					callduration = -1;
				}
			}
			if (VFrom.trim().toLowerCase(Locale.getDefault())
					.contains("t")) {
				// The skiptime field is set in onCreate (installed time minus one) and updated by
				// the countdown in hRefresh. A home-key exit credits a skippable ad here only once
				// its skip time has passed.
				if (skiptime <= 0) {
					CollectionFunctions
							.CheckForPointsAndFreq(
									ct,
									CollectionObject.RowId,
									CollectionObject.AdCurrentDuration,
									callduration,
									CollectionObject.Gratification,
									"t", temp,
									CollectionObject.AdPoints, "", false);
				}
			} else {
				// A non-skippable ad left by the home key is always reported, with the "f" flag
				// and the "onstop" tag.
				CollectionFunctions
						.CheckForPointsAndFreq(
								ct,
								CollectionObject.RowId,
								CollectionObject.AdCurrentDuration,
								callduration,
								CollectionObject.Gratification, "f",
								temp, CollectionObject.AdPoints,
								"onstop", false);
			}

			if (!NextButtonShow) {

				if (!bundleString.equalsIgnoreCase("call")) {
					if (!(CollectionObject.AdFullDuration > CollectionObject.AdCurrentDuration)) {

					} else {
						NextButtonShow = false;
					}
				}
			}
			isHomeKey = false;
			finish();
		}

		super.onStop();
	}


/**
 * On touch down, a clickable ad with an enabled pcp offer and a non-empty url is opened through
 * VideoClickable; a skippable ad must first be watched past its delay. The youtube route never
 * opens on touch, and the event always goes on to super.
 */
@Override
public boolean onTouchEvent(MotionEvent ev) {
	if (ev.getAction() == MotionEvent.ACTION_DOWN) {

		Log.d(TAG, "ACTION_DOWN");
		try {
			if (!bundleString.trim().equalsIgnoreCase("youtube")) {
				if (ad_clickable!=null && ad_clickable.trim().equalsIgnoreCase("true")) {
					if (pcp_enable.trim().equalsIgnoreCase("true")
							&& !pcp_url.trim().equalsIgnoreCase("")) {

						if (VFrom.trim().toLowerCase().contains("t")) {
							skipRel.setVisibility(View.VISIBLE);
							if(CollectionObject.AdCurrentDuration>installedtime){
								VideoClickable();
							}							
						}else{
							VideoClickable();
						}
					}
				}
			}

		} catch (Exception e) {
		}
	} else if (ev.getAction() == MotionEvent.ACTION_UP) {

	}
	return super.onTouchEvent(ev);
}

/**
 * Reports the ad as ended with the "f" flag, then leaves only on the adstat route with an enabled
 * pcp offer, to the browser, the landing page or the data screen, and finishes. The app route
 * returns with the activity still open, and other routes do nothing more.
 */
private void VideoClickable() {
	try {
		try {
			savePref = XMLCreateAndModify.getInstance();
			savePref.WriteDataIntoXML(ct, "AdName", "");
			savePref.WriteDataIntoXML(ct, "AdPath", "");
			CollectionObject.Ad_Local_Count = 0;
			CollectionObject.Ad_Dial_Local_Count = 0;
			try {
				CommanVideoEndProcess();
			} catch (Exception e) {
			}
			String temp = savePref.ReadDataFromXML(ct, "BundleString", ""); 
			int callduration = 0;
			if (!temp.equalsIgnoreCase("call")) {
				if (temp.equalsIgnoreCase("app")) {
					callduration = -2;
				} else {
					callduration = -1;
				}
			}

			CollectionFunctions.CheckForPointsAndFreq(ct,
					CollectionObject.RowId,
					CollectionObject.AdCurrentDuration, callduration,
					CollectionObject.Gratification, "f", temp, CollectionObject.AdPoints, "", false);

			// The app route returns right after reporting, without stopping playback or finishing.
			if (temp.equalsIgnoreCase("app")) {
				return;
			} else if (temp.equalsIgnoreCase("adstat")) {

				if (CollectionFunctions.GetNetConnected(ct)) {
					if (pcp_enable.trim().equalsIgnoreCase("true")
							&& !pcp_url.trim().equalsIgnoreCase("")) {
						if (!browse_type.trim().equalsIgnoreCase("")
								&& browse_type.trim().equalsIgnoreCase(
										"native")) {
							Map<String, String> mHeaders = new HashMap<String, String>();
							mHeaders.put("campaignid", Ad_id);
							mHeaders.put("imei",
									CollectionFunctions
											.getSimpleIMEI(ct));
							mHeaders.put("appversion",
									CollectionFunctions
											.getAppVersion(ct));
							String Temp = CollectionFunctions
									.getIMEI(ct);
							if (Temp != null
									&& !Temp.equalsIgnoreCase("")) {
								mHeaders.put("session_id", Temp);
							} else {
								String Temp1 = CollectionFunctions
										.getIMEIWhenNULLENCRY(ct);
								mHeaders.put("session_id", Temp1);
							}
							mHeaders.put("model_name",
									CollectionFunctions
											.getModleName(ct));

							Intent intent = new Intent(
									Intent.ACTION_VIEW);
							Bundle headers = new Bundle();
							intent.setData(Uri.parse(pcp_url));
							if (mHeaders != null) {
								Set<String> keys = mHeaders.keySet();
								Iterator<String> it = keys.iterator();
								while (it.hasNext()) {
									String key = it.next();
									headers.putString(key, mHeaders
											.get(key));
								}
							}
							intent.putExtra(
									"com.android.browser.headers",
									headers);
							startActivity(intent);
						} else {
							NewWebViewLandingPage.isProcessComplete = false;
							Intent i = new Intent(ct, NewWebViewLandingPage.class);
							i.putExtra("URL", pcp_url);
							i.putExtra("From", "VideoActivity");
							i.putExtra("ID", Ad_id);
							i.putExtra("Name", Ad_name);
							i.putExtra("Points", pcp_point);
							i.putExtra("TrackingUrl", tracking_url);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(i);
							//WebView Process
						}
						CollectionObject.currentmAdCallVideoTime =0;								
						videoHolder.stopPlayback();
						videoHolder = null;
						finish();
					}
				} else {
					if (pcp_enable.trim().equalsIgnoreCase("true")
							&& !pcp_url.trim().equalsIgnoreCase("")) {
						// go to data enable or disable
						msg2.setVisibility(View.GONE);
						msg1.setVisibility(View.GONE);
						Intent intent = new Intent(VideoActivity.this,
								DataEnableDisableActivity.class);
						intent.putExtra("From", "VideoActivity");
						intent.putExtra("pcp_url", pcp_url);
						intent.putExtra("Name", Ad_name);
						intent.putExtra("TrackingUrl", tracking_url);
						intent.putExtra("ID", Ad_id);
						intent.putExtra("Points", pcp_point);
						intent.putExtra("pcp_enable", pcp_enable);
						startActivity(intent);
						CollectionObject.currentmAdCallVideoTime =0;								
						videoHolder.stopPlayback();
						videoHolder = null;
						finish();
					}
				}
			}
		} catch (Exception e) {
		}
	} catch (Exception e) {
	}
}

/**
 * All three skip views share this handler. Skipping needs more seconds watched than the delay:
 * with a delay of 5, AdCurrentDuration must reach 6. The ad is reported with the "t" flag and
 * true, and routing follows as on completion.
 */
@Override
public void onClick(View arg0) {
	switch (arg0.getId()) {
	
	case R.id.skipimg:
	case R.id.skiprl:
	case R.id.skiptxt:
		if (CollectionObject.AdCurrentDuration > installedtime) {
			try {

				savePref = XMLCreateAndModify.getInstance();

				savePref.WriteDataIntoXML(ct, "AdName", "");
				savePref.WriteDataIntoXML(ct, "AdPath", "");
				CollectionObject.Ad_Local_Count = 0;
				CollectionObject.Ad_Dial_Local_Count = 0;
				try {
					CommanVideoEndProcess();
				} catch (Exception e) {
				}
				String temp = savePref.ReadDataFromXML(ct,
						"BundleString", "");

				int callduration = 0;
				if (!temp.equalsIgnoreCase("call")) {
					if (temp.equalsIgnoreCase("app")) {
						callduration = -2;
					} else {
						callduration = -1;
					}
				}

				CollectionFunctions.CheckForPointsAndFreq(ct,
						CollectionObject.RowId,
						CollectionObject.AdCurrentDuration,
						callduration,
						CollectionObject.Gratification, "t", temp,
						CollectionObject.AdPoints, "", true);

				if (temp.equalsIgnoreCase("call")) {
					// As on completion, a call is placed only for a stored number longer than 9
					// characters, and the call preferences are cleared afterwards.
					if (phoneNumber != null && phoneNumber.length() > 9) {
						AdVideoEnd();
						temp = "CallSlot";
						int iSlot = Integer.parseInt(savePref
								.ReadDataFromXML(ct, temp, "-1"));


						String num = phoneNumber.trim();

						String DeviceList = savePref.ReadDataFromXML(ct,
								"SprocommDevices",
								"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");

						if (CollectionFunctions.checkODM(DeviceList)) {
							Intent callIntent = new Intent(
									Intent.ACTION_CALL, Uri.fromParts(
											"tel", num, null));
									callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (iSlot >= 0 && iSlot < 2) {
								callIntent.putExtra("mySimId", iSlot);
							}
							startActivity(callIntent);
						} else {
							if (Build.MODEL.contains("A092")
									|| Build.MODEL.contains("A 092")) {
								Intent intent = new Intent(
										"android.intent.action.CALL");
								intent.setData(Uri.parse("tel:"
										+ phoneNumber));
								if (iSlot >= 0 && iSlot < 2) {
									intent.putExtra("subscription", iSlot);
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent(
										"android.intent.action.CALL");
								intent.setData(Uri.parse("tel:" + num));
								if (iSlot >= 0 && iSlot < 2) {
									intent.putExtra(
											"com.android.phone.extra.slot",
											iSlot);
								}
								startActivity(intent);
							}
						}

				
						temp = "LastDialNum";
						savePref.WriteDataIntoXML(ct,
								 temp, phoneNumber);

						if (savePref
								.ReadDataFromXML(ct, "AppEnable", "false")
								.trim().equalsIgnoreCase("false")) {
							savePref.WriteDataIntoXML(ct,
									"CallInProgress", "false");
						} else {
							savePref.WriteDataIntoXML(ct,
									"CallInProgress", "true");
						}

						if (CollectionObject.isdonotaskclick) {
							savePref.WriteDataIntoXML(ct, "AppEnable",
									"true");
						}

						temp = "MobileNumber";
						savePref.WriteDataIntoXML(ct, temp, "");
						temp = "CallSlot";
						savePref.WriteDataIntoXML(ct, temp, "2");

						finish();
					}
				} else {
					if (temp.equalsIgnoreCase("app")) {
						finish();
					} else if (temp.equalsIgnoreCase("adstat")) {

						try {
							if (CollectionFunctions.GetNetConnected(ct)) {
								if (pcp_enable.trim()
										.equalsIgnoreCase("true")
										&& !pcp_url.trim()
												.equalsIgnoreCase("")) {
									if (!browse_type.trim()
											.equalsIgnoreCase("")
											&& browse_type.trim()
													.equalsIgnoreCase(
															"native")) {
										Map<String, String> mHeaders = new HashMap<String, String>();
										mHeaders.put(
												"campaignid",
												Ad_id);
										mHeaders.put(
												"imei",
												CollectionFunctions
														.getSimpleIMEI(ct));
										mHeaders.put(
												"appversion",
												CollectionFunctions
														.getAppVersion(ct));
										String Temp = CollectionFunctions
												.getIMEI(ct);
										if (Temp != null
												&& !Temp.equalsIgnoreCase("")) {
											mHeaders.put(
													"session_id",
													Temp);
										} else {
											String Temp1 = CollectionFunctions
													.getIMEIWhenNULLENCRY(ct);
											mHeaders.put(
													"session_id",
													Temp1);
										}
										mHeaders.put(
												"model_name",
												CollectionFunctions
														.getModleName(ct));

										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										Bundle headers = new Bundle();
										intent.setData(Uri
												.parse(pcp_url));
										if (mHeaders != null) {
											Set<String> keys = mHeaders
													.keySet();
											Iterator<String> it = keys
													.iterator();
											while (it
													.hasNext()) {
												String key = it
														.next();
												headers.putString(
														key,
														mHeaders.get(key));
											}
										}
										intent.putExtra(
												"com.android.browser.headers",
												headers);
										startActivity(intent);
									} else {
										NewWebViewLandingPage.isProcessComplete = false;
										Intent i = new Intent(
												ct,
												NewWebViewLandingPage.class);
										i.putExtra("URL",
												pcp_url);
										i.putExtra("From",
												"VideoActivity");
										i.putExtra("ID", Ad_id);
										i.putExtra("Name",
												Ad_name);
										i.putExtra("Points",
												pcp_point);
										i.putExtra(
												"TrackingUrl",
												tracking_url);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										
										startActivity(i);
										// WebView Process
									}
								} else {
									Intent i = new Intent(ct,
											MenuActivity.class);
									i.putExtra("From", "");
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(i);
								}
							} else {
								if (pcp_enable.trim().equalsIgnoreCase(
										"true")
										&& !pcp_url.trim()
												.equalsIgnoreCase("")) {
									// go to data enable or disable
									msg2.setVisibility(View.GONE);
									msg1.setVisibility(View.GONE);
									Intent intent = new Intent(
											VideoActivity.this,
											DataEnableDisableActivity.class);
									intent.putExtra("From", "VideoActivity");
									intent.putExtra("pcp_url", pcp_url);
									intent.putExtra("Name", Ad_name);
									intent.putExtra("TrackingUrl",
											tracking_url);
									intent.putExtra("ID", Ad_id);
									intent.putExtra("Points", pcp_point);
									intent.putExtra("pcp_enable",
											pcp_enable);
									startActivity(intent);
								} else {
									// Network not available go to Dashboard
									Intent i = new Intent(ct,
											MenuActivity.class);
									i.putExtra("From", "");
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(i);
								}
							}

						} catch (Exception e) {
						}

					} else if (bundleString.trim().equalsIgnoreCase(
							"youtube")) {
						if(youtube_id!=null && !youtube_id.trim().equalsIgnoreCase("")){
							try{
								Intent i = new Intent(ct, youtube.class);
								i.putExtra("youtube_id", youtube_id);
								startActivity(i);
								CollectionObject.RowId=CollectionFunctions.insertContentDetail(ct,CollectionFunctions.getCurrentTimeFormat(), youtube_id);
							}catch(Exception e){
							}
						}
						else{
							Intent i = new Intent(ct,
									MenuActivity.class);
							i.putExtra("From", "");
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(i);
						}
					}
					
					// On every route but call, CallInProgress is set to "false" when AppEnable is
					// "false".
					if (savePref.ReadDataFromXML(ct, "AppEnable",
							"false").trim().equalsIgnoreCase("false")) {
						savePref.WriteDataIntoXML(ct, "CallInProgress",
								"false");
					}
				}
			
				
				// All routes end here: the position is reset, the player stopped and cleared, and
				// the activity finished.
				CollectionObject.currentmAdCallVideoTime =0;				
				videoHolder.stopPlayback();
				videoHolder = null;
				Log.i(TAG, " After complete Ad");
				finish();

			} catch (Exception e) {
			}
		}
		break;

	default:
		break;
	}
}
/**
 * Reads LikePoints for this ad and hides the like buttons when the count is above 0. When no row
 * can be read, likecount stays empty and its NumberFormatException is logged, leaving like_Counter
 * at 1. The finally block closes the cursor and the database only if they are still open.
 */
public void like_Counter(int Id_Ads) {
		Cursor c = null;
		try {
			String likecount = "";
			Pcp_DB = new DataBase(ct);
			Pcp_DB.open();
			// The id is placed into the query text as a quoted literal.
			String Query = "SELECT * FROM LikeTable WHERE id ='" + Id_Ads + "';";
			c = Pcp_DB.QueryFire(Query);
			if (c != null) {
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						likecount = c.getString(c.getColumnIndex("LikePoints"));
						c.close();
					}
					like_Counter = Integer.parseInt(likecount);
					if (like_Counter > 0) {
						likebtn.setVisibility(View.GONE);
						dislikebtn.setVisibility(View.GONE);
					}
				}
			}
			if (Pcp_DB != null) {
				Pcp_DB.close();
			}
			Pcp_DB = null;
		} catch (NumberFormatException e) {
			Log.i("Mylog", "likebtn " + e);
			e.printStackTrace();
		} catch (SQLException e) {
			Log.i("Mylog", " Sql  " + e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.i("Mylog", "likebtn " + e);
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (Pcp_DB != null) {
				Pcp_DB.close();
				Pcp_DB = null;
			}
		}
	}	
}
