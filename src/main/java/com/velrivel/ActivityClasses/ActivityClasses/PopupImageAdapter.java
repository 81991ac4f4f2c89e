/*
 * Fills a ViewPager with one ImageView per bitmap and turns a tap on a page into opening the ad at
 * the same index of CollectionObject.showpopupvideo. A tap first reads
 * NewCustomCallScreen.is_from_call to choose the "call" or "app" flow. It then needs
 * CollectionFunctions.isAutoTimeEnabled to be true; otherwise onCreateDialog(38) shows a prompt
 * that leads to the date settings. Browse and cpc ads go through CallWebviewPage, which opens
 * either an ACTION_VIEW intent with extra headers or NewCpiLandingPage. Other ads store their
 * details through XMLCreateAndModify and open VideoActivity. The launching paths cast context to
 * Activity and finish it, and the prompt lives in the static mErrorAlert1, shared by all
 * instances.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager adapter whose page keys are the ImageViews themselves; context must be an Activity for the
 * tap and dialog paths.
 */
public class PopupImageAdapter extends PagerAdapter {

	// Declare Variables
	Context context;
	/**
	 * Page count equals this array's length, so it must be non-null; a null entry shows the logo1
	 * drawable instead of a bitmap.
	 */
	Bitmap[] bitmap_image;
	/**
	 * Static, so at most one prompt is tracked across all adapters; onCreateDialog dismisses the
	 * previous one before replacing it.
	 */
	public static Dialog mErrorAlert1;
	/**
	 * Holds the position most recently passed to instantiateItem; ViewPager also builds
	 * neighbouring pages ahead of time, so this may differ from the page on screen.
	 */
	int gbposition = -1;
	PopupImageAdapter(Context context, Bitmap[] bmp) {
		this.context = context;
		bitmap_image = bmp;
	}

	@Override
	public int getCount() {
		// With a null array this call throws, so the constructor's bmp argument is a precondition.
		return bitmap_image.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView as its key, so an identity comparison is enough to
		// match a page to its view.
		return view == ((ImageView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// finalobj is the same reference, returned at the end as the page key.
		ImageView imageView = new ImageView(context);
		final ImageView finalobj = imageView;
		gbposition = position;
		// Padding is horizontal only and comes from the activity_horizontal_margin dimension,
		// leaving a gap between adjacent pages.
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.activity_horizontal_margin);
		imageView.setPadding(padding, 0, padding, 0);
		// FIT_XY stretches the bitmap to the view bounds without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (bitmap_image[position] != null) {
			imageView.setImageBitmap(bitmap_image[position]);
		} else {
			imageView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.logo1));
		}
		((ViewPager) container).addView(imageView, 0);

		// The listener captures position, so the page at index n opens showpopupvideo entry n; the
		// bitmap array and the ad list must line up, and get(position) needs the list to hold more
		// than position entries, which the size() > 0 check alone does not ensure.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The two flows differ in the points field used, the toast wording, the view-info
				// tag, PREF_PREVIOUS_APP_NAME handling and whether is_from_call is cleared.
				if (NewCustomCallScreen.is_from_call == true) {
					if (CollectionFunctions.isAutoTimeEnabled(context)) {
												// getAdName must be non-null here, since
												// equalsIgnoreCase is called on it; an empty name
												// shows the fetch-error toast.
												if (CollectionObject.showpopupvideo != null
								&& CollectionObject.showpopupvideo.size() > 0
								&& !CollectionObject.showpopupvideo.get(position)
										.getAdName().equalsIgnoreCase("")) {

							// Case-insensitive match on "browse" or "cpc"; the literal-first "cpc"
							// test tolerates a null type, so a null type, like "video", falls to
							// the VideoActivity path.
							if ((CollectionObject.showpopupvideo.get(position)
									.getAd_type() != null && CollectionObject.showpopupvideo
									.get(position).getAd_type()
									.equalsIgnoreCase("browse"))
									|| "cpc".equalsIgnoreCase(CollectionObject.showpopupvideo
											.get(position).getAd_type())) {
								// Both browse and cpc ads need a non-empty pcp URL; without one
								// only a toast appears and nothing opens.
								if (CollectionObject.showpopupvideo
										.get(position).getPcpUrl() != null
										&& !CollectionObject.showpopupvideo
												.get(position).getPcpUrl()
												.equalsIgnoreCase("")) {

									// Stays 0 when getAdPoints is not numeric. Any exception below
									// shows a message to the user.
									int point = 0;
									try {
										if (CollectionFunctions
												.isNumber(CollectionObject.showpopupvideo
														.get(position)
														.getAdPoints())) {
											point = Integer
													.parseInt(CollectionObject.showpopupvideo
															.get(position)
															.getAdPoints());
										}

										// A null browse type is sent as "custom", which
										// CallWebviewPage treats as non-native and routes to
										// NewCpiLandingPage.
										if (CollectionObject.showpopupvideo
												.get(position)
												.getBrowse_type() != null) {

											CallWebviewPage(
													CollectionObject.showpopupvideo
															.get(position)
															.getBrowse_type(),
													"call",
													CollectionObject.showpopupvideo
															.get(position)
															.getPcpUrl(),
													""
															+ CollectionObject.showpopupvideo
																	.get(position)
																	.getAdId(),
													CollectionObject.showpopupvideo
															.get(position)
															.getTrackingUrl(),
													point,
													CollectionObject.showpopupvideo
															.get(position)
															.getAd_type());
										} else {
											CallWebviewPage(
													"custom",
													"call",
													CollectionObject.showpopupvideo
															.get(position)
															.getPcpUrl(),
													""
															+ CollectionObject.showpopupvideo
																	.get(position)
																	.getAdId(),
													CollectionObject.showpopupvideo
															.get(position)
															.getTrackingUrl(),
													point,
													CollectionObject.showpopupvideo
															.get(position)
															.getAd_type());

										}
									} catch (Exception e) {

										// The duration argument 1 equals Toast.LENGTH_LONG. The
										// catch also covers exceptions thrown inside
										// CallWebviewPage.
										Toast.makeText(
												context,
												"There is some problem in fetching data please select normal call",
												1).show();
									}
								} else {
									Toast.makeText(
											context,
											"There is some problem in fetching data please select normal call",
											1).show();
								}

							} else {

								// Counts this view under the "Free_count" key before the video
								// starts.
								CollectionFunctions
										.get_Free_Paid_Popup_Counter(context,
												"Free_count");

								// Playback progress is reset to zero so VideoActivity starts from
								// a clean state; clearing is_from_call makes a later tap take the
								// app flow.
								CollectionObject.AdFullDuration = 0;
								CollectionObject.AdCurrentDuration = 0;
								NewCustomCallScreen.is_from_call = false;

								State.getInstance().setVideoResume(false);
								VideoActivity.NextButtonShow = false;

								XMLCreateAndModify savePref = XMLCreateAndModify
										.getInstance();

								// The ad's name and path are stored before VideoActivity is
								// started, in the same order as in the app flow.
								savePref.WriteDataIntoXML(
										context,
										"AdName",
										CollectionObject.showpopupvideo.get(
												position).getAdName());
								savePref.WriteDataIntoXML(
										context,
										"AdPath",
										CollectionObject.showpopupvideo.get(
												position).getAdPath());

								 

								// Records the moment of the tap in CollectionObject.
								CollectionObject.CurrentTime = CollectionFunctions
										.getCurrentTimeFormat();

								// Gratification is cached in CollectionObject and then written as
								// a string; a null value is stored as the text "null".
								CollectionObject.Gratification = CollectionObject.showpopupvideo
										.get(position).getGratification();

								savePref.WriteDataIntoXML(
										context,
										"AdId",
										""
												+ CollectionObject.showpopupvideo
														.get(position).getAdId());

								savePref.WriteDataIntoXML(context,
										"Gratification", ""
												+ CollectionObject.Gratification);

								Intent i = new Intent(context,
										VideoActivity.class);
								i.putExtra("From", "call");
								// NEW_TASK with CLEAR_TOP and REORDER_TO_FRONT lets an existing
								// VideoActivity come forward instead of stacking a duplicate.
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								((Activity) context).startActivity(i);
								// Points are cleared only after the start request has been issued.
								CollectionObject.AdPoints = 0;

								// Logs the view with the "call" tag and an empty app name; the app
								// flow passes "preApp" and the selected app name.
								CollectionFunctions
										.insertAdViewInfo(context, "call", "");

								((Activity) context).finish();
							}

							// Set after any valid ad in the call flow, including when the inner
							// checks only showed a toast; the app flow never sets it.
							AppClick.isskip = true;
						} else {
							Toast.makeText(
									context,
									"There is some problem in fetching data please select normal call",
									1).show();
						}

					} else {
						// The return value is always null; the dialog is shown as a side effect.
						PopupImageAdapter.this.onCreateDialog(38);
					}
				} else {
					if (CollectionFunctions.isAutoTimeEnabled(context)) {
						if (CollectionObject.showpopupvideo != null
								&& CollectionObject.showpopupvideo.size() > 0
								&& !CollectionObject.showpopupvideo.get(position)
										.getAdName().equalsIgnoreCase("")) {
							if ((CollectionObject.showpopupvideo.get(position)
									.getAd_type() != null && CollectionObject.showpopupvideo
									.get(position).getAd_type()
									.equalsIgnoreCase("browse"))
									|| "cpc".equalsIgnoreCase(CollectionObject.showpopupvideo
											.get(position).getAd_type())) {
								if (CollectionObject.showpopupvideo
										.get(position).getPcpUrl() != null
										&& !CollectionObject.showpopupvideo
												.get(position).getPcpUrl()
												.equalsIgnoreCase("")) {

									// Points come from getPreAppPoints first and fall back to
									// getAdAppPoints when that gives 0. Example: "10" gives 10
									// without reading the other field; "abc" or "0" with "5" gives
									// 5.
									int points = 0;
									try {
										if (CollectionFunctions
												.isNumber(CollectionObject.showpopupvideo
														.get(position)
														.getPreAppPoints())) {

											points = Integer
													.parseInt(CollectionObject.showpopupvideo
															.get(position)
															.getPreAppPoints());
										}

										if (points == 0) {
											if (CollectionFunctions
													.isNumber(CollectionObject.showpopupvideo
															.get(position)
															.getAdAppPoints())) {
												 
												points = Integer
														.parseInt(CollectionObject.showpopupvideo
																.get(position)
																.getAdAppPoints());
											}
										}

										if (CollectionObject.showpopupvideo
												.get(position)
												.getBrowse_type() != null) {

											CallWebviewPage(
													CollectionObject.showpopupvideo
															.get(position)
															.getBrowse_type(),
													"app",
													CollectionObject.showpopupvideo
															.get(position)
															.getPcpUrl(),
													""
															+ CollectionObject.showpopupvideo
																	.get(position)
																	.getAdId(),
													CollectionObject.showpopupvideo
															.get(position)
															.getTrackingUrl(),
													points,
													CollectionObject.showpopupvideo
															.get(position)
															.getAd_type());
										} else {
											CallWebviewPage(
													"custom",
													"app",
													CollectionObject.showpopupvideo
															.get(position)
															.getPcpUrl(),
													""
															+ CollectionObject.showpopupvideo
																	.get(position)
																	.getAdId(),
													CollectionObject.showpopupvideo
															.get(position)
															.getTrackingUrl(),
													points,
													CollectionObject.showpopupvideo
															.get(position)
															.getAd_type());
										}
									} catch (Exception e) {

										Toast.makeText(
												context,
												"There is some problem in fetching data please view next video",
												1).show();
									}
								} else {
									// The message here asks for the next video, where the call
									// flow asks for a normal call.
									Toast.makeText(
											context,
											"There is some problem in fetching data please view next video",
											1).show();
								}

							} else {

								CollectionFunctions
										.get_Free_Paid_Popup_Counter(context,
												"Free_count");
								CollectionObject.AdFullDuration = 0;
								CollectionObject.AdCurrentDuration = 0;

								State.getInstance().setVideoResume(false);
								VideoActivity.NextButtonShow = false;

								XMLCreateAndModify savePref = XMLCreateAndModify
										.getInstance();

								// Only the app flow resets the previous app name, to "default",
								// before storing the ad details.
								CollectionObject.PREF_PREVIOUS_APP_NAME = "default";

								savePref.WriteDataIntoXML(
										context,
										"AdName",
										CollectionObject.showpopupvideo.get(
												position).getAdName());
								savePref.WriteDataIntoXML(
										context,
										"AdPath",
										CollectionObject.showpopupvideo.get(
												position).getAdPath());
								 
								CollectionObject.CurrentTime = CollectionFunctions
										.getCurrentTimeFormat();

								CollectionObject.Gratification = CollectionObject.showpopupvideo
										.get(position).getGratification();

								savePref.WriteDataIntoXML(
										context,
										"AdId",
										""
												+ CollectionObject.showpopupvideo
														.get(position).getAdId());

								savePref.WriteDataIntoXML(context,
										"Gratification", ""
												+ CollectionObject.Gratification);

								Intent i = new Intent(context,
										VideoActivity.class);
								i.putExtra("From", "app");
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								// Called on context directly, but the finish below still needs
								// context to be an Activity.
								context.startActivity(i);
								 
								CollectionObject.AdPoints = 0;

								// Logs the view under "preApp" with
								// CollectionObject.SelectAppName.
								CollectionFunctions
										.insertAdViewInfo(
												context,
												"preApp",
												CollectionObject.SelectAppName);

								((Activity) context).finish();
							}
						} else {

							Toast.makeText(
									context,
									"There is some problem in fetching data please select next video",
									1).show();
						}
					} else {

						// Same date-settings prompt as in the call flow.
						PopupImageAdapter.this.onCreateDialog(38);
					}
				}

			}
		});
		return finalobj;
	}

	/**
	 * Opens a browse or cpc ad. A "native" browse type opens the URL with ACTION_VIEW plus headers
	 * and restarts BubbleService; any other type, including "custom", opens NewCpiLandingPage. For
	 * cpc ads CheckForPointsAndFreqForCpc runs first. Each path that opens something then finishes
	 * the hosting Activity.
	 */
	private void CallWebviewPage(String browse_type, String where,
			String pcp_url, String AdId, String tracking_url, int points,
			String ad_type) {

		   
		// Sent as the view_from extra; only the non-native cpc branch replaces it. Example: browse
		// type "custom" with ad type "browse" sends "-3", and with "cpc" from the app flow sends
		// "preApp".
		String callPoints = "-3";
		// Trimmed and case-insensitive, so " Native " matches; null and every other value take the
		// landing-page branch.
		if (browse_type != null
				&& browse_type.trim().equalsIgnoreCase("native")) {

			// Here the URL is checked before the network, and an empty URL also shows the
			// connectivity message.
			if (pcp_url != null && !pcp_url.trim().equalsIgnoreCase("")) {

				if (CollectionFunctions.GetNetConnected(context)) {

					if (ad_type != null && ad_type.trim().equalsIgnoreCase("cpc")) {

						try {
							if(where.equalsIgnoreCase("call")){
		                		
		                	}else if(where.equalsIgnoreCase("app")){
			                	
			                } 

							// Failures in the points and frequency check are only printed, so the
							// URL still opens.
							CollectionFunctions.CheckForPointsAndFreqForCpc(
									context, where, points,
									AdId);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					
					 

					// These pairs are copied into a Bundle below and sent as browser request
					// headers.
					Map<String, String> mExtraHeader = new HashMap<String, String>();
					mExtraHeader.put("campaignid", "" + AdId);
					mExtraHeader.put("imei", CollectionFunctions.getSimpleIMEI(context));
					mExtraHeader.put("appversion", CollectionFunctions.getAppVersion(context));

					// session_id uses getIMEI and falls back to getIMEIWhenNULLENCRY when that
					// value is null or empty.
					String Temp = CollectionFunctions.getIMEI(context);

					if (Temp != null && !Temp.equalsIgnoreCase("")) {
						mExtraHeader.put("session_id",  Temp );
					} else {
						String Temp1 = CollectionFunctions
								.getIMEIWhenNULLENCRY(context);
						mExtraHeader.put("session_id", Temp1);
					}

					mExtraHeader.put("model_name",
							CollectionFunctions.getModleName(context));

					Intent i = new Intent(Intent.ACTION_VIEW);
					Bundle bundle = new Bundle();
					i.setData(Uri.parse(pcp_url));

					// The map is always non-null here; each key is copied as a string entry of the
					// Bundle.
					if (mExtraHeader != null) {
						for (String key : mExtraHeader.keySet()) {
							bundle.putString(key, mExtraHeader.get(key));
						}
						 
					}

					// Browsers that honour the com.android.browser.headers extra add these pairs
					// as HTTP request headers.
					i.putExtra("com.android.browser.headers", bundle);
					context.startActivity(i);

					XMLCreateAndModify savePref = XMLCreateAndModify
							.getInstance();

					// These stored flags record that the user left through a web view and not
					// through an app install.
					savePref.WriteDataIntoXML(context, "from_App_install",
							"false");

					savePref.WriteDataIntoXML(context, "FromWebView", "true");

					// where decides which of is_from_pre_app and is_from_call is stored as true.
					// Any other value writes neither flag and starts no service, but the Activity
					// is still finished.
					if (where.equalsIgnoreCase("app")) {
						savePref.WriteDataIntoXML(context, "is_from_pre_app",
								"true");
						savePref.WriteDataIntoXML(context, "is_from_call",
								"false");

						// BubbleService is stopped when it is already running and then started, so
						// it always begins afresh.
						if (CollectionFunctions.isServiceRunning(context,
								BubbleService.class)) {
							context.stopService(new Intent(context,
									BubbleService.class));
						}

						context.startService(new Intent(context,
								BubbleService.class));

					} else if (where.equalsIgnoreCase("call")) {
						savePref.WriteDataIntoXML(context, "is_from_pre_app",
								"false");
						savePref.WriteDataIntoXML(context, "is_from_call",
								"true");

						if (CollectionFunctions.isServiceRunning(context,
								BubbleService.class)) {
							context.stopService(new Intent(context,
									BubbleService.class));
						}
						context.startService(new Intent(context,
								BubbleService.class));

					}
					((Activity) context).finish();
				} else {
					Toast.makeText(context,
							"No internet connectivity. Please check your internet connection.",
							1).show();
				}
			} else {
				Toast.makeText(context,
						"No internet connectivity. Please check your internet connection.",
						1).show();
			}

		} else {

			// Here the network is checked before the URL, and an empty URL returns without a
			// message or a finish.
			if (CollectionFunctions.GetNetConnected(context)) {
				if (pcp_url != null && !pcp_url.equalsIgnoreCase("")) {
					
					
					if (ad_type != null && ad_type.trim().equalsIgnoreCase("cpc")) {

						try {
							
							
				        	  if(where.equalsIgnoreCase("call")){
				        		  callPoints = "call";
				        	  }else if(where.equalsIgnoreCase("app")){
				        		  callPoints = "preApp";
				        		  
				        	  } 

							CollectionFunctions.CheckForPointsAndFreqForCpc(
									context, where, points,
									AdId);
										}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// The completion flag is reset before the landing page is opened.
					NewWebViewLandingPage.isProcessComplete = false;
					Intent i = new Intent(context, NewCpiLandingPage.class);

					// A null or blank tracking URL is sent as an empty string, so the extra is
					// always present.
					if (tracking_url != null
							&& !tracking_url.trim().equalsIgnoreCase("")) {
						i.putExtra("tracker_url", tracking_url);
					} else {
						i.putExtra("tracker_url", "");
					}
					i.putExtra("URL", pcp_url);
					i.putExtra("ID", AdId);
					i.putExtra("From", where);
					i.putExtra("view_from", callPoints);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(i);
					((Activity)context).finish();
				}
			} else {
				Toast.makeText(context,"No internet connectivity. Please check your internet connection.",1).show();
			}
		}
	}

	/**
	 * Shares its name with Activity.onCreateDialog but is only called directly. Only id 38 builds
	 * a dialog, and null is returned in every case, so callers read the dialog from mErrorAlert1.
	 */
	protected Dialog onCreateDialog(int id) {

		// Closes any earlier prompt so only one is tracked in the static field.
		DismissDialog1();

		Display display = ((Activity)context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Screen size sets the button: on a 1080x1920 screen it is 1080 px wide and 1920 / 10 =
		// 192 px high.
		int width = size.x;
		int height = size.y;

		switch (id) {

		case 38: {
			AlertDialog.Builder adb = new AlertDialog.Builder(context);

			adb.setCancelable(false);
			// The dialog is shown before setContentView, so the custom layout replaces the alert's
			// own content after it has been created.
			mErrorAlert1 = adb.create();
			mErrorAlert1.setCancelable(false);
			mErrorAlert1.show();

			LayoutInflater factory = LayoutInflater.from(context);

			View v = factory.inflate(R.layout.dialogcustom, null);
			mErrorAlert1.setContentView(v);

			((Button) v.findViewById(R.id.submit)).setVisibility(View.GONE);
			// The submitok button is reused as the single "Adjust Date" action; the submit and
			// regenerate buttons are hidden.
			Button ok_btn = (Button) v.findViewById(R.id.submitok);
			ok_btn.setText("Adjust Date");
			ok_btn.setTextSize(15);
			ok_btn.setGravity(Gravity.CENTER);
			ok_btn.setHeight(height / 10);
			ok_btn.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(context, ok_btn);
			((Button) v.findViewById(R.id.regenerate)).setVisibility(View.GONE);
			TextView txt = (TextView) v.findViewById(R.id.textView3);

			txt.setText("Please select \"Automatic date and time & Automatic time zone\" option in settings");
			txt.setTextSize(15);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(context.getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt);
			// Dismisses the prompt, sets both auto-date flags, then opens the system date settings
			// with request code 0.
			ok_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupImageAdapter.DismissDialog1();
					AppClick.isfrom_auto_date = true;
					NewCustomCallScreen.isfrom_Call_auto_date = true;
											((Activity) context).startActivityForResult(
							new Intent("android.settings.DATE_SETTINGS"),
							0);

				}
			});
			// Needs mErrorAlert1 to be assigned already, which holds at this point.
			DialogDismissOnBackKey();
			// Clearing these flags lets the dialog window take key focus, which the back-key
			// listener depends on.
			mErrorAlert1.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;

		}
		return null;
	}

	/**
	 * Static, so other classes can close the prompt. The reference is kept after dismissal, and a
	 * second call is harmless.
	 */
	public static void DismissDialog1() {
		if (mErrorAlert1 != null) {
			mErrorAlert1.cancel();
			mErrorAlert1.dismiss();
		}
	}

	/**
	 * Back closes the prompt and resets both auto-date flags that the Adjust Date button sets.
	 */
	private static void DialogDismissOnBackKey() {

		mErrorAlert1.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the back key is consumed; other keys return false and keep their default
				// handling. The listener fires for key down and key up, which repeats the same
				// resets.
				boolean cnt = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					cnt = true;

					AppClick.isfrom_auto_date = false;
					NewCustomCallScreen.isfrom_Call_auto_date = false;

					if (mErrorAlert1 != null) {
						mErrorAlert1.cancel();
						mErrorAlert1.dismiss();
					}

					break;
				}
				return cnt;
			}
		});
	}

	/**
	 * Undoes the addView in instantiateItem; the object here is the ImageView returned as that
	 * page's key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);

	}
}
