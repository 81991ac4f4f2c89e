/*
 * Builds a tab that either lists videos with search and share actions or shows a saved web page,
 * and adds a banner and an interstitial ad in both cases. onCreateView picks the mode through
 * YoutubeShowOrNot. In list mode, DrawYoutubeList fills parallel per-video arrays and an ordered
 * list of image views, and onViewCreated then starts ShowThumbnail, which walks that list one
 * LoadImage download at a time using the shared index. In web mode, setUserVisibleHint starts
 * PcpTimer, whose progress dialog is animated by LoadWebview's progress handler and closed by
 * whichever finishes first. Every dialog lives in mErrorAlert, and the lifecycle callbacks cancel
 * the tasks and drop the arrays.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.analytics.tracking.android.Log;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Communication.HttpHandler;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.YouTube;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Silences the lint warning for setJavaScriptEnabled, which LoadWebview turns on for the web page
 * mode.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SponseredFragment extends Fragment {

	/**
	 * Static, so the running search task is shared by all instances. CallLoader cancels the
	 * previous task before starting another, and onDestroyView cancels and clears it.
	 */
	public static AsynTaskLoading loader = null;

	/**
	 * Static search field, set in onCreateView only in list mode. onStop clears its text when a
	 * countdown is still running.
	 */
	public static EditText editsearch;

	private ImageView img;

	/**
	 * Set to true while onCreateView runs and back to false in onViewCreated, which the framework
	 * calls right after the view is returned.
	 */
	public static boolean isyoutube = false;
	/**
	 * Placeholder picture decoded by the Context constructor. When it is null, no placeholder is
	 * drawn and a failed download leaves the image view as it was.
	 */
	private Bitmap buller_image;

	/**
	 * Root of the inflated layout. adMobDraw looks up the banner in it, so it must be set before
	 * adMobDraw runs.
	 */
	private View	 view;

	View mainview;

	private TextView premimtexttitle, premimtextadname;

	private RelativeLayout search_lyt;

	/**
	 * The single dialog on screen, either PcpTimer's progress dialog or one of the onCreateDialog
	 * messages. DismissDialog closes it and clears the reference.
	 */
	private Dialog mErrorAlert;

	/**
	 * Static panel shown when there is nothing to list or no connection; noadimg holds its
	 * message.
	 */
	public static RelativeLayout noinventory;

	public static TextView noadimg;

	ImageView loadingimage;

	/**
	 * Null until adMobDraw runs; onResume uses that to decide whether to build the ads.
	 */
	private InterstitialAd interstitial;

	private ImageView crossbtn;

	/**
	 * Preference store from XMLCreateAndModify.getInstance(). It is set in onCreateView, or lazily
	 * in DrawYoutubeList, and several methods read it expecting it to be there.
	 */
	XMLCreateAndModify savePref;

	private AdView adView;

	/**
	 * Fragments are recreated through this constructor before any context is attached, so the
	 * reads below can fail. In that case width and height stay zero and onCreateView recomputes
	 * them, while onCreateView and onViewCreated fetch the context again.
	 */
	public SponseredFragment() {
		try {
			width = this.context.getResources().getDisplayMetrics().widthPixels;
			height = this.context.getResources().getDisplayMetrics().heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.context = getActivity();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the given context, decodes the placeholder bitmap and reads the screen size in pixels
	 * that every list and thumbnail size is derived from. A failed decode leaves buller_image
	 * null.
	 */
	public SponseredFragment(Context ct) {
		this.context = ct;
		try {
			buller_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo1);
		} catch (Exception e) {

		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
	}

	/**
	 * Releases everything the view built: the per-video arrays, the image list, the flags and
	 * every running task, so a later view starts from a clean state. Setting isShowPCP to false
	 * also ends the countdown loop of any PcpTimer still running.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AdName_ = null;
		AdURL_ = null;
		share_msg = null;
		YouTube = null;
		FreeCallTitle_ = null;
		isShowPCP = false;
		iswebviewshow = false;
		
		if (youtubeimage != null) {
			youtubeimage = null;
		}

		// An empty saved search term is replaced by the default word, which onCreateView compares
		// against to decide whether to show a hint instead of text.
		if (savePref != null && savePref.ReadDataFromXML(context, "searchText", "").trim().equalsIgnoreCase("")) {
			savePref.WriteDataIntoXML(context, "searchText", "Search");
		}
		try {

			if (asyn != null) {
				asyn.cancel(true);
			}
			asyn = null;
			// Resetting index to -1 makes the next ShowThumbnail call start again at the first
			// image.
			index = -1;
		} catch (Exception e) {

		}
		try {

			// The static search task is cancelled here too, so a search started from this view
			// does not outlive it.
			if (loader != null) {
				loader.cancel(true);
			}

			loader = null;
		} catch (Exception e) {

		}

		try {
			if (async != null) {
				async.cancel(true);
				async = null;
			}

		} catch (Exception e) {

		}

		try {
			// Stops any page load before the web view reference is dropped.
			if (webview != null) {
				webview.stopLoading();
				webview = null;
			}

		} catch (Exception e) {

		}
	}

	HttpHandler Ht;

	int ReqID = 0;

	String Path = "";

	String Url = "";

	boolean HtSuccess = false;

	boolean bLoadingDone = false;

	boolean ResponseSuccess = false;

	/**
	 * Static flag read by PcpTimer's loop on every tick; while it stays true the countdown runs
	 * its full length.
	 */
	public static boolean isShowPCP = true;

	boolean isCancel = false;

	/**
	 * Reset to -1 whenever a new search starts from the search field or the search button.
	 */
	public int iBundle = -1;

	Thread httpThread;

	AlertDialog.Builder builder;

	InputMethodManager imm;

	String TAG = "SponseredFragment";

	int progressPercentage = 0;

	/**
	 * Image views in the same order as AdURL_: position 0 is the header image and each later row
	 * adds its thumbnail, so ShowThumbnail can pair youtubeimage.get(index) with AdURL_[index].
	 */
	ArrayList<ImageView> youtubeimage;

	LinearLayout layout;

	TextView tvPer, tvContentCount;

	String srcString = "";

	public ParseXmlValue pxv = null;

	boolean isDone = false;

	/**
	 * Parallel per-video arrays filled by DrawYoutubeList and indexed by list position: titles
	 * here, thumbnail URLs in AdURL_, video IDs in YouTube, descriptions in FreeCallTitle_ and
	 * share text in share_msg.
	 */
	private String[] AdName_ = null;

	private String[] AdURL_ = null;

	private String[] YouTube = null;

	/**
	 * Entries stay null when no share message was found, and the share handlers then use
	 * pref_share_msg.
	 */
	private String[] share_msg = null;

	private String[] FreeCallTitle_ = null;

	public Context context;

	/**
	 * Screen size in pixels. Every generated size comes from these, and they stay zero until a
	 * constructor or onCreateView can read the display.
	 */
	private int width, height;

	/**
	 * Fallback share text, set by DrawYoutubeList from the saved preference or from a built-in
	 * message.
	 */
	private String pref_share_msg = "";

	/**
	 * The running countdown, if any. setUserVisibleHint starts it; onStop, onDestroy,
	 * onDestroyView and its own onPostExecute clear it.
	 */
	PcpTimer async = null;

	/**
	 * Number of one-second ticks PcpTimer waits, so the progress dialog closes by itself after
	 * about 20 seconds if the page has not finished first.
	 */
	int count_down_pcp = 20;

	// URL Online Tab
	private WebView webview;
	/**
	 * While true, onViewCreated skips the thumbnail downloads; onCreateView and onDestroyView set
	 * it to false.
	 */
	private boolean iswebviewshow = false;
	// URL Online Tab

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		
		
		// Ends the short window in which onCreateView marked the list as being built.
		isyoutube = false;

		// Fallback for instances made with the no-argument constructor, which cannot obtain a
		// context.
		if (context == null) {
			try {
				context = getActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {

			// Thumbnails are fetched only after onCreateView has drawn the list, because
			// ShowThumbnail reads the image views and URLs that DrawYoutubeList filled. The fetch
			// is skipped while AdvertismentFragment.isAdvertsmnt is set, while iswebviewshow is
			// true, or when offline.
			if (!AdvertismentFragment.isAdvertsmnt && !iswebviewshow) {
				if (CollectionFunctions.GetNetConnected(context)) {

					ShowThumbnail();

				}

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Set after the first time the tab becomes visible, so this instance starts the web page and
	 * the countdown at most once.
	 */
	boolean _areLecturesLoaded = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Only the first visible call does work here; later calls just pass the flag on to the
		// superclass.
		if (isVisibleToUser && !_areLecturesLoaded) {

			// Web mode: YoutubeShowOrNot returns false only when the list is disabled and a page
			// URL is saved.
			if (!YoutubeShowOrNot(context)) {

				if (CollectionFunctions.GetNetConnected(context)) {
					
					
					
					String Temp = savePref.ReadDataFromXML(context, "pref_online_tab_url", "");

					try {
						if (async != null) {
							async.cancel(true);
							async = null;
						}
						// The countdown opens the progress dialog in its onPreExecute, and
						// LoadWebview's progress handler then animates the image and text inside
						// that dialog.
						async = new PcpTimer();
						async.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!Temp.trim().equalsIgnoreCase("")) {

						LoadWebview(context, Temp);

					} else {
						// Reached only when the saved URL reads as blank here; shows the
						// no-content panel if it has been looked up.
						try {

							if (noinventory != null) {
								noinventory.setVisibility(View.VISIBLE);
							}
							if (noadimg != null) {
								noadimg.setText("Dear user, currently there are no youtube content available for view. Please try later.");
								CollectionFunctions.SetTypeFace(context, noadimg);
							}

						} catch (Exception e1) {

						}
					}
				}

			}

			_areLecturesLoaded = true;

		}

	}

	/**
	 * Chooses the tab's mode from two saved values. It returns false (web mode) only when
	 * pref_youtube_enb_disble reads "false", ignoring case and surrounding spaces, and
	 * pref_online_tab_url is not blank. For example, "False" with a saved URL gives false. "true",
	 * a blank URL, or any exception (such as savePref not being set yet) gives true (list mode).
	 */
	private boolean YoutubeShowOrNot(Context ct) {

		boolean Isshow = true;

		try {

			String Temp = savePref.ReadDataFromXML(ct, "pref_youtube_enb_disble", "false");
			if (Temp.trim().equalsIgnoreCase("false")) {

				String Url = savePref.ReadDataFromXML(ct, "pref_online_tab_url", "");
				if (!Url.trim().equalsIgnoreCase("")) {

					Isshow = false;
				}

			}

		} catch (Exception e) {

		}

		return Isshow;
	}

	/**
	 * Inflates the layout. In list mode it also wires the search field, clear button and search
	 * button, and draws the list from CollectionObject.ytblist; in web mode only the web view is
	 * looked up. The ads are set up after the try block, so a failure while building the list
	 * still leaves them shown.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (context == null) {
			context = getActivity();
		}
		// A zero in either size means no constructor could read the display, for example after
		// recreation through the no-argument constructor.
		if (width == 0 || height == 0) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			width = displayMetrics.widthPixels;
			height = displayMetrics.heightPixels;
		}

		// Inflated without a parent, so the root element's layout parameters are not resolved
		// against container.
		view = inflater.inflate(R.layout.onlinevideo, null);

		try {

			// savePref must be set before the YoutubeShowOrNot call below, which would otherwise
			// return true from its exception path.
			savePref = XMLCreateAndModify.getInstance();

			webview = (WebView) view.findViewById(R.id.webview);

			isyoutube = true;

			if (YoutubeShowOrNot(context)) {

				iswebviewshow = false;

				editsearch = (EditText) view.findViewById(R.id.editsearch);
				noadimg = (TextView) view.findViewById(R.id.textview);

				noinventory = (RelativeLayout) view.findViewById(R.id.noinventorylyt);

				// Not focusable until touched, so the keyboard does not open by itself; the touch
				// listener makes the field focusable.
				editsearch.setFocusable(false);

				// Any %20 in the saved term is turned into a space.
				String searchText = savePref.ReadDataFromXML(context, "searchText", "Search").replaceAll("%20", " ");
				editsearch.setText("");

				// The default word becomes the hint. The text is cleared again just below, so the
				// field starts empty whichever branch runs.
				if (searchText.trim().equalsIgnoreCase("Search")) {

					editsearch.setHint(searchText);

				} else {

					editsearch.setText(searchText);
				}

				editsearch.setText("");

				// A blank saved term hides the no-content panel.
				if (searchText.trim().equalsIgnoreCase("")) {

					noinventory.setVisibility(View.GONE);
				}

				crossbtn = (ImageView) view.findViewById(R.id.closebtn);
				search_lyt = (RelativeLayout) view.findViewById(R.id.search_lyt);

				layout = (LinearLayout) view.findViewById(R.id.layout);

				try {

					// Draws from the list already held in CollectionObject. A missing or empty
					// list, or any exception that reaches this block, shows the no-content message
					// instead.
					if (CollectionObject.ytblist != null && CollectionObject.ytblist.size() > 0) {

						Log.i("Exception+sponserfragment" + CollectionObject.ytblist.size());
						DrawYoutubeList(view, CollectionObject.ytblist);
					} else {

						noinventory.setVisibility(View.VISIBLE);
						noadimg.setText("Dear user,currently there are no youtube content available for view. Please try later.");
						CollectionFunctions.SetTypeFace(context, noadimg);

					}

				} catch (Exception ed) {
					Log.i("Excepton....." + ed.toString());
					noinventory.setVisibility(View.VISIBLE);
					noadimg.setText("Dear user,currently there are no youtube content available for view.Please try later.");

					CollectionFunctions.SetTypeFace(context, noadimg);

				}

				editsearch.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

						// Reacts to both a hardware Enter key and the keyboard's Done action. The
						// event can be null for keyboard actions, so it is checked before its key
						// code is read.
						if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

							if (CollectionFunctions.GetNetConnected(context)) {

								String searchtext = "";
								if (editsearch.getText() != null) {
									searchtext = editsearch.getText().toString();
								}

								try {

									// Before a new search, any open dialog is closed and the
									// thumbnail chain is stopped. A cancelled asyn never runs its
									// onPostExecute, so no further thumbnail is started.
									DismissDialog();

									builder = null;
									iBundle = -1;

									if (asyn != null) {
										asyn.cancel(true);
										asyn = null;
									}
								} catch (Exception e) {

								}

								// The check is on the untrimmed text: a term of only spaces goes
								// to CallLoader, while an empty one only shows a prompt.
								if (!searchtext.equalsIgnoreCase("")) {

									CallLoader(searchtext, context);

								} else {
									Toast.makeText(context, "Please enter search Keyword", Toast.LENGTH_SHORT).show();
								}
							}

							else

							{
								try {
									// Offline: asks MenuActivity to refresh with argument 1, drops
									// the cached list and shows the connectivity message.
									MenuActivity.refresh_list(1);

									if (CollectionObject.ytblist != null) {
										CollectionObject.ytblist = null;
									}
								} catch (Exception e) {

									e.printStackTrace();
								}

								if (noinventory != null) {
									noinventory.setVisibility(View.VISIBLE);
									noadimg.setText("No internet connectivity. Please check your internet connection.");
								}
							}
						}

						// Returning false leaves the action unconsumed, so the keyboard's default
						// handling of it still runs.
						return false;
					}
				});

				editsearch.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Touching the field hides the empty-state panel and enables the focus
						// that was switched off when the view was built.
						noinventory.setVisibility(View.GONE);
						editsearch.setFocusable(true);
						editsearch.setFocusableInTouchMode(true);

						String textvalue = "";

						if (editsearch.getText() != null) {
							textvalue = editsearch.getText().toString();
						}
						// The clear button is shown only when there is text. This is checked on
						// each touch, not on every text change.
						if (!textvalue.trim().equalsIgnoreCase("")) {

							crossbtn.setVisibility(View.VISIBLE);
						} else {
							crossbtn.setVisibility(View.GONE);

						}

						// Returning false lets the EditText handle the touch itself, placing the
						// cursor and opening the keyboard.
						return false;
					}
				});

				crossbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						editsearch.setText("");

						crossbtn.setVisibility(View.GONE);

					}
				});

				// The search button repeats the editor action's steps exactly, including the
				// offline branch.
				search_lyt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (CollectionFunctions.GetNetConnected(context)) {

							String searchtext = "";
							if (editsearch.getText() != null) {
								searchtext = editsearch.getText().toString();
							}

							try {

								DismissDialog();

								builder = null;
								iBundle = -1;

								if (asyn != null) {
									asyn.cancel(true);
									asyn = null;
								}
							} catch (Exception e) {

							}

							if (!searchtext.equalsIgnoreCase("")) {

								CallLoader(searchtext, context);

							} else {
								Toast.makeText(context, "Please enter search Keyword", Toast.LENGTH_SHORT).show();
							}
						}

						else

						{

							try {
								MenuActivity.refresh_list(1);

								if (CollectionObject.ytblist != null) {
									CollectionObject.ytblist = null;
								}
							} catch (Exception e) {

								e.printStackTrace();
							}

							if (noinventory != null) {
								noinventory.setVisibility(View.VISIBLE);
								noadimg.setText("No internet connectivity. Please check your internet connection.");
							}
						}

					}
				});

			}

		} catch (Exception e1) {

		}

		adMobDraw(context);

		return view;
	}

	/**
	 * Creates the interstitial and loads both ads from one request; the banner is visible only
	 * when online. Once the interstitial has loaded, its listener shows it at once through
	 * displayInterstitial. The banner is looked up in view, so this can only run after
	 * onCreateView has inflated the layout.
	 */
	public void adMobDraw(Context con) {

		interstitial = new InterstitialAd(con);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		adView = (AdView) view.findViewById(R.id.adView);

		if (CollectionFunctions.GetNetConnected(con)) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}

		// Builds a request that marks the emulator as a test device; the same request object
		// serves both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("").build();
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
	public void onResume() {
		super.onResume();
		// Builds the ads only when none exist yet; adMobDraw still needs view, so this path relies
		// on the layout already being inflated.
		if (interstitial == null) {
			adMobDraw(context);
		}
	}

	/**
	 * Called from the interstitial's load listener. It re-checks the connection to show or hide
	 * the banner, then shows the interstitial if it is ready.
	 */
	public void displayInterstitial(Context con) {
		if (CollectionFunctions.GetNetConnected(con)) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Turns the video list into views: position 0 fills views already in the layout, and every
	 * later position gets a generated row appended to layout. The parallel arrays and youtubeimage
	 * are filled first, in list order, so ShowThumbnail can later pair each image view with its
	 * URL by index. Nothing is drawn while offline, and bLoadingDone is set at the end whatever
	 * happened.
	 */
	private void DrawYoutubeList(final View v, ArrayList<YouTube> ytbarl) {

		try {

			if (CollectionFunctions.GetNetConnected(context)) {
				ArrayList<Ad> Ads = CollectionFunctions.getAdinfo(context);

				ArrayList<Ad> finalAdList = null;

				boolean isSuccess = false;

				String Share_message = "";

				// Ad entries filtered for this list. A non-empty result sets isSuccess, which
				// decides whether rows show each video's own text or the fixed line "Enjoy your
				// video.".
				finalAdList = CollectionFunctions.GetAdInfoForShowListOfVideoForYoutube(context, Ads, "a");

				if (finalAdList != null && finalAdList.size() > 0) {

					isSuccess = true;

					// Only the first matching ad's share message is used, and it applies to every
					// video.
					Share_message = finalAdList.get(0).getShare_message();

				} else {

					isSuccess = false;

					if (savePref == null) {
						savePref = XMLCreateAndModify.getInstance();
					}

					// Without a matching ad, the saved share message is used, or the built-in text
					// when that is blank.
					if (!savePref.ReadDataFromXML(context, "pref_share_message", "").trim().equalsIgnoreCase("")) {
						Share_message = savePref.ReadDataFromXML(context, "pref_share_message", "");

					} else {
						Share_message = "Hey ! I found a nice application on my Phone . Here You can earn points by viewing sponsored Ads and redeem points for Recharge and other exciting offers. http://share.example/app";
					}

				}

				if (ytbarl != null && ytbarl.size() > 0) {

					int total = ytbarl.size();

					AdName_ = new String[total];
					AdURL_ = new String[total];
					YouTube = new String[total];

					FreeCallTitle_ = new String[total];
					share_msg = new String[total];

					// The old image list is dropped and a new one sized for total is built, so
					// image positions restart at 0.
					if (youtubeimage != null) {
						youtubeimage = null;
					}

					youtubeimage = new ArrayList<ImageView>(total);

					for (int i = 0; i < total; i++) {

						YouTube[i] = ytbarl.get(i).getYouttubeId();
						AdName_[i] = ytbarl.get(i).getYoutubetitle();
						FreeCallTitle_[i] = ytbarl.get(i).getYoutubetext();
						AdURL_[i] = ytbarl.get(i).getYoutubthumnail_url();
						// An empty message leaves share_msg[i] null, which the share handlers
						// answer by using pref_share_msg.
						if (Share_message != null && (!Share_message.equalsIgnoreCase(""))) {

							share_msg[i] = Share_message;

						}
					}

					if (savePref == null) {
						savePref = XMLCreateAndModify.getInstance();
					}

					// pref_share_msg is worked out the same way as the no-ad fallback above,
					// whether or not an ad matched.
					if (!savePref.ReadDataFromXML(context, "pref_share_message", "").trim().equalsIgnoreCase("")) {
						pref_share_msg = savePref.ReadDataFromXML(context, "pref_share_message", "");
					} else {
						pref_share_msg = "Hey ! I found a nice application on my Phone . Here You can earn points by viewing sponsored Ads and redeem points for Recharge and other exciting offers. http://share.example/app";
					}

					for (int i = 0; i < total; i++) {

						if (i == 0) {

							// The first video uses the large header card from the layout
							RelativeLayout rlyt2 = (RelativeLayout) v.findViewById(R.id.rlyt2);
							RelativeLayout rlyt3 = (RelativeLayout) v.findViewById(R.id.rlyt3);
							RelativeLayout rlyt = (RelativeLayout) v.findViewById(R.id.rlyt);

							rlyt2.setVisibility(View.VISIBLE);

							rlyt.setVisibility(View.VISIBLE);
							rlyt3.setVisibility(View.VISIBLE);

							if (height <= 480) {
								LayoutParams layoutParams = (LayoutParams) rlyt.getLayoutParams();
							}

							try {

								img = (ImageView) v.findViewById(R.id.firstimg);
								// The view ID doubles as the list position: the click handler
								// below reads it back, and 0 is the header's position.
								img.setId(0);

								if (YouTube != null && AdURL_ != null && AdURL_.length > 0) {
									LayoutParams imgparam = null;

									// Screens at most 480 px high get a fixed 150-pixel-high image
									// that is 40 px narrower than the screen. Other screens fill
									// the width at a quarter of the screen height, for example 480
									// px on a 1920-pixel-high screen.
									if (height <= 480) {
										imgparam = new LayoutParams(width - 40, 150);
									} else {
										imgparam = new LayoutParams(LayoutParams.MATCH_PARENT, height / 4);
									}
									img.setScaleType(ScaleType.CENTER_CROP);
									// Added first, so the header image is youtubeimage.get(0),
									// matching AdURL_[0].
									youtubeimage.add(img);

									if (buller_image != null) {
										img.setImageBitmap(buller_image);
									}

									img.setLayoutParams(imgparam);
								}

								premimtexttitle = (TextView) v.findViewById(R.id.premimtexttitle);

								premimtextadname = (TextView) v.findViewById(R.id.premimtextadname);

								String finalString = "";

								// With an ad match the header shows the video's own text;
								// otherwise it shows a fixed line.
								if (isSuccess) {

									if (FreeCallTitle_ != null && FreeCallTitle_.length > 0) {
										finalString = FreeCallTitle_[i];
									}

								} else {
									finalString = "Enjoy your video.";

								}

								premimtexttitle.setText(finalString);

								CollectionFunctions.SetTypeFace(context, premimtexttitle);
								premimtexttitle.setTextColor(getResources().getColor(R.color.lightgrey));

								finalString = "";

								if (AdName_ != null && AdName_.length > 0) {

									finalString = AdName_[i];

								}
								premimtextadname.setText(finalString);

								premimtextadname.setTextColor(getResources().getColor(R.color.TabColor));

								CollectionFunctions.SetTypeFace(context, premimtextadname);

								if (CollectionFunctions.IsTablet(context)) {
									premimtextadname.setTextSize(17);
									premimtexttitle.setTextSize(16);
								} else {
									premimtextadname.setTextSize(16);
									premimtexttitle.setTextSize(15);
								}

								img.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										ImageView lyt = (ImageView) v;
										int index = lyt.getId();
										// Playing requires automatic date and time; without it,
										// dialog 38 offers to open the date settings. When
										// youtube_ad_enable is "true", the video goes through
										// showPreAppVideo, and a false result shows a toast.
										// Otherwise a non-empty ID opens the youtube activity with
										// the ID as the youtube_id extra.
										if (CollectionFunctions.isAutoTimeEnabled(getActivity())) {

											if (savePref.ReadDataFromXML(context, "youtube_ad_enable", "false").equalsIgnoreCase("true")) {
												if (!CollectionFunctions.showPreAppVideo(getActivity(), YouTube[index])) {
													Toast.makeText(context, " Currently there is no new Ad available. Please try after sometime. ", Toast.LENGTH_LONG).show();
												}
											} else {
												if (!YouTube[index].equalsIgnoreCase("")) {
													Intent i = new Intent(getActivity(), youtube.class);
													i.putExtra("youtube_id", YouTube[index]);
													// The row returned by insertContentDetail is stored
													// in CollectionObject.RowId before the activity is
													// started.
													CollectionObject.RowId = CollectionFunctions.insertContentDetail(getActivity(), CollectionFunctions.getCurrentTimeFormat(), YouTube[index]);
													getActivity().startActivity(i);
												}
											}
										} else {
											onCreateDialog(38);
										}
									}
								});

							} catch (Exception e1) {

							}

							try {

								RelativeLayout sharerlyt = (RelativeLayout) v.findViewById(R.id.relshare);

								final ImageView shareimage = (ImageView) v.findViewById(R.id.shareicon);

								// Copied into a final local so the share listener captures this
								// position; for the header it is 0.
								final int  index=i;

								sharerlyt.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										Intent sendIntent = new Intent(Intent.ACTION_SEND);
										sendIntent.setType("text/plain");
										if (share_msg != null && share_msg.length > 0 && share_msg[index] != null && !share_msg[index].trim().equalsIgnoreCase("")) {

											sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg[index].trim());
										} else {
											sendIntent.putExtra(Intent.EXTRA_TEXT, "" + pref_share_msg);
										}

										// Wrapped in a chooser so the picker appears every time
										// instead of a remembered default app.
										context.startActivity(Intent.createChooser(sendIntent, "Share via"));

										shareimage.setImageResource(R.drawable.shareicon2);

									}
								});

								sharerlyt.setOnTouchListener(new OnTouchListener() {

									@Override
									public boolean onTouch(View v, MotionEvent event) {

										// Both press and release set shareicon. Because the
										// listener returns false, the click still fires afterwards
										// and sets shareicon2, so a tap ends on shareicon2.
										switch (event.getAction()) {

										case MotionEvent.ACTION_DOWN:

											shareimage.setImageResource(R.drawable.shareicon);
											break;
										case MotionEvent.ACTION_UP:

											shareimage.setImageResource(R.drawable.shareicon);
											break;
										default:
											break;
										}
										return false;
									}
								});

							} catch (Exception e1) {

							}

						} else {

							// Each generated row nests three layouts: border (ID i) carries the
							// framed background, textView (ID i+1) is the clickable white card,
							// and thumbnaillayt (also ID i+1) holds the picture and the play icon.
							RelativeLayout border = new RelativeLayout(context);
							border.setId(i);

							RelativeLayout textView = new RelativeLayout(context);
							textView.setId(i + 1);
							RelativeLayout thumbnaillayt = new RelativeLayout(context);

							thumbnaillayt.setId(i + 1);

							// The thumbnail box is a third of the width plus a twentieth, by a
							// fifth of the height. On a 1080x1920 screen that is 360+54 = 414 by
							// 384 px.
							RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((width / 3 + (width / 20)), (height / 5));
							rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

							rlp.setMargins(5, 5, 5, 5);

							thumbnaillayt.setLayoutParams(rlp);

							textView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									RelativeLayout lyt = (RelativeLayout) v;
									// The card's ID is its position plus 1, so subtracting 1 gives
									// i back; for example, the row built at i=3 has ID 4 and plays
									// YouTube[3].
									int index = lyt.getId() - 1;
									if (CollectionFunctions.isAutoTimeEnabled(getActivity())) {

										if (savePref.ReadDataFromXML(context, "youtube_ad_enable", "false").equalsIgnoreCase("true")) {
											if (!CollectionFunctions.showPreAppVideo(getActivity(), YouTube[index])) {
												Toast.makeText(context, " Currently there is no new Ad available. Please try after sometime. ", Toast.LENGTH_LONG).show();
											}
										} else {
											if (!YouTube[index].equalsIgnoreCase("")) {
												Intent i = new Intent(getActivity(), youtube.class);
												i.putExtra("youtube_id", YouTube[index]);
												CollectionObject.RowId = CollectionFunctions.insertContentDetail(getActivity(), CollectionFunctions.getCurrentTimeFormat(), YouTube[index]);
												getActivity().startActivity(i);
											}
										}
									} else {
										onCreateDialog(38);
									}

								}
							});

							RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

							rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

							ImageView thumbnail = new ImageView(context);
							thumbnail.setId(i);

							// Inside that box the image itself gets a fixed 500 by 450 px.
							RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(500, 450);

							thumbnail.setLayoutParams(rlp2);

							ImageView small_play = new ImageView(context);

							// The play icon is a square a sixteenth of the screen width (67 px on
							// a 1080-pixel-wide screen), centred on the thumbnail.
							RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(width / 16, width / 16);
							rlp3.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
							rlp3.addRule(RelativeLayout.CENTER_VERTICAL, -1);

							small_play.setLayoutParams(rlp3);
							small_play.setImageDrawable(getResources().getDrawable(R.drawable.small_play_icon));

							RelativeLayout adtitle_viewcount = new RelativeLayout(context);

							RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							// RIGHT_OF is resolved among textView's children, where thumbnaillayt
							// is the child with ID i+1, so the title block sits to the right of
							// the picture.
							rlp4.addRule(RelativeLayout.RIGHT_OF, thumbnaillayt.getId());

							rlp4.setMargins(4, 10, 0, 0);

							adtitle_viewcount.setLayoutParams(rlp4);

							TextView adname = new TextView(context);

							RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

							rlp5.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

							adname.setTextColor(context
									.getResources().getColor(R.color.black));

							adname.setTextSize(13);
							CollectionFunctions.SetTypeFace(context, adname);

							String finalString = "";

							if (isSuccess) {

								if (FreeCallTitle_ != null && FreeCallTitle_.length > 0) {
									finalString = FreeCallTitle_[i];
								}

							} else {
								finalString = "Enjoy your video.";

							}

							// The description line is grey and the title black and enlarged;
							// Html.fromHtml turns both into styled text.
							String line1 = "<font COLOR=\"#A0A0A0\" >" + finalString + "</font>";

							String line2 = "";

							if (AdName_ != null && AdName_.length > 0) {

								String title="";

								if (CollectionFunctions.IsTablet(context)) {

									// Titles are cut to 50 characters on tablets and 30 on phones,
									// followed by "...". A 45-character title shows its first 30
									// characters plus the dots (33 in all) on a phone, and shows
									// in full on a tablet.
									if (AdName_[i].length() > 50) {
										title = AdName_[i].substring(0, 50);
										title = title + "...";
									} else {
										title = AdName_[i];
									}

								} else {

									if (AdName_[i].length() > 30) {
										title = AdName_[i].substring(0, 30);
										title = title + "...";
									} else {
										title = AdName_[i];
									}

								}

								line2 = "<font COLOR=\"#000000\"><big>" + title + "<big></font>";

							}

							// This overrides the 13 set above: screens at least 600 px wide get
							// size 16.
							if (width >= 600) {
								adname.setTextSize(16);
							} else {
								adname.setTextSize(13);
							}

							// Title first, then a newline, then the description.
							adname.setText(Html.fromHtml(line2));
							adname.append("\n");
							adname.append(Html.fromHtml(line1));

							adname.setLayoutParams(rlp5);

							ImageView sharedot = new ImageView(context);
							
							final RelativeLayout relshare = new RelativeLayout(context);

							RelativeLayout.LayoutParams rlp6;
							// The share area sits in the bottom-right corner of the title block
							// and is a little larger on tablets.
							if (CollectionFunctions.IsTablet(context)) {
								rlp6 = new RelativeLayout.LayoutParams(60, 70);
							} else {
								rlp6 = new RelativeLayout.LayoutParams(55, 60);
							}

							rlp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
							rlp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

							sharedot.setPadding(0, 5, 5, 0);
							sharedot.setImageDrawable(context.getResources().getDrawable(R.drawable.shareicon2));
							relshare.setLayoutParams(rlp6);

							RelativeLayout.LayoutParams rlp7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							rlp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
							rlp7.addRule(RelativeLayout.CENTER_VERTICAL, -1);

							rlp7.setMargins(0, 0, 5, 0);
							sharedot.setLayoutParams(rlp7);

							relshare.addView(sharedot);

							adtitle_viewcount.addView(adname);
							adtitle_viewcount.addView(relshare);
							
							
							// Captured by the share listeners so each row shares its own message.
							final int  index=i;
							
							// The share area and the icon inside it get the same click and touch
							// handlers, so a tap on either one shares this row's text.
							relshare.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									Intent sendIntent = new Intent(Intent.ACTION_SEND);
									sendIntent.setType("text/plain");
									if (share_msg != null && share_msg.length > 0 && share_msg[index] != null && !share_msg[index].trim().equalsIgnoreCase("")) {

										sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg[index].trim());
									} else {
										sendIntent.putExtra(Intent.EXTRA_TEXT, pref_share_msg);
									}

									context.startActivity(Intent.createChooser(sendIntent, "Share via"));

									sharedot.setImageResource(R.drawable.shareicon2);

								}
							});

							sharedot.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									Intent sendIntent = new Intent(Intent.ACTION_SEND);
									sendIntent.setType("text/plain");
									if (share_msg != null && share_msg.length > 0 && share_msg[index] != null && !share_msg[index].trim().equalsIgnoreCase("")) {

										sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg[index].trim());
									} else {
										sendIntent.putExtra(Intent.EXTRA_TEXT, pref_share_msg);
									}

									context.startActivity(Intent.createChooser(sendIntent, "Share via"));

									sharedot.setImageResource(R.drawable.shareicon2);

								}
							});

							sharedot.setOnTouchListener(new OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {

									switch (event.getAction()) {

									case MotionEvent.ACTION_DOWN:

										sharedot.setImageResource(R.drawable.shareicon);
										break;
									case MotionEvent.ACTION_UP:

										sharedot.setImageResource(R.drawable.shareicon);
										break;
									default:
										break;
									}
									return false;
								}
							});

							relshare.setOnTouchListener(new OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {

									switch (event.getAction()) {

									case MotionEvent.ACTION_DOWN:

										sharedot.setImageResource(R.drawable.shareicon);
										break;
									case MotionEvent.ACTION_UP:

										sharedot.setImageResource(R.drawable.shareicon);
										break;
									default:
										break;
									}
									return false;
								}
							});

							// Added in loop order after the header image, so this thumbnail's
							// place in youtubeimage equals i, matching AdURL_[i].
							if (YouTube != null && AdURL_ != null && AdURL_.length > 0) {
								youtubeimage.add(thumbnail);

								if (buller_image != null) {

									// Placeholder scaled to the row thumbnail size, half the width
									// less 10 by a fifth of the height: 530 by 384 on a 1080x1920
									// screen.
									thumbnail.setImageBitmap(Bitmap.createScaledBitmap(buller_image, (width / 2) - 10, height / 5, false));

								}

							}

							thumbnaillayt.addView(thumbnail);

							thumbnaillayt.addView(small_play);

							textView.addView(thumbnaillayt);

							textView.addView(adtitle_viewcount);

							// Each row is 25 px narrower than the screen and a sixth of its height
							// plus 20 tall, for example 1055 by 340 on 1080x1920. border gets the
							// same size and one or two pixels of padding, so its framed background
							// shows around the white card.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width - 25, (int) ((height / 6) + 20));

							lp.setMargins(2, 10, 15, 2);

							textView.setBackgroundColor(Color.WHITE);
							textView.setLayoutParams(lp);

							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width - 25, (int) ((height / 6) + 20));

							lp1.setMargins(15, 10, 15, 2);

							border.setBackgroundResource(R.drawable.customborder);

							border.setPadding(1, 0, 2, 1);

							border.setLayoutParams(lp1);

							border.addView(textView);

							// Rows are appended to layout in list order.
							layout.addView(border);

						}

					}

				} else {

					// Missing or empty list: any entries are removed in place, from the last one
					// back, and the no-content message is shown.
					if (ytbarl != null) {
						try {

							for (int i = ytbarl.size() - 1; i >= 0; i--) {
								ytbarl.remove(ytbarl.get(i));
							}
						} catch (Exception e) {

						}
					}

					if (noinventory != null) {
						noinventory.setVisibility(View.VISIBLE);
						noadimg.setText("Dear user,currently there are no youtube content available for view.Please try later.");
						CollectionFunctions.SetTypeFace(context, noadimg);

					}
				}

			}

		} catch (Exception e1) {
			Log.i("Exception" + e1.toString());
		}

		// Set even when offline or after an exception.
		bLoadingDone = true;
	}

	/**
	 * The most recently decoded thumbnail. LoadImage writes it on its background thread, and
	 * ShowThumbnail recycles it before the next download.
	 */
	Bitmap bitmap = null;

	/**
	 * Stops a running countdown when the fragment stops, clearing the search field first.
	 */
	@Override
	public void onStop() {

		try {

			if (async != null) {
				editsearch.setText("");
				async.cancel(true);
				async = null;
			}

		} catch (Exception e) {

		}

		super.onStop();

	}

	/**
	 * Closes any dialog, drops the image list so the next ShowThumbnail call ends the chain, and
	 * cancels the countdown.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		DismissDialog();

		if (youtubeimage != null) {
			youtubeimage = null;
		}

		try {
			if (async != null) {
				async.cancel(true);
				async = null;
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Closes the current dialog and clears the reference, so further calls do nothing until
	 * another dialog is shown.
	 */
	public void DismissDialog() {
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
			mErrorAlert = null;

		}

	}

	/**
	 * Position of the thumbnail being downloaded; -1 means none. ShowThumbnail increments it
	 * before use, so its first call loads position 0, and LoadImage reads it on both of its
	 * threads.
	 */
	int index = -1;

	/**
	 * The download in progress. Cancelling it means its onPostExecute does not run, which ends the
	 * chain.
	 */
	LoadImage asyn = null;

	/**
	 * Loads the thumbnails one after another; each finished download starts the next.
	 **/
	private void ShowThumbnail() {

		try {

			// Increments first, then checks: the chain continues while index is below
			// youtubeimage.size(). With three images it loads 0, 1 and 2, and the fourth call
			// takes the else branch.
			index++;
			if (youtubeimage != null && AdURL_ != null && index < youtubeimage.size()) {

				try {
					// The previous decoded bitmap is recycled before the next download reuses the
					// bitmap field.
					if (bitmap != null) {
						bitmap.recycle();
						bitmap = null;
					}
				} catch (Exception e) {

				}

				if (asyn != null) {
					asyn.cancel(true);
					asyn = null;
				}

				asyn = new LoadImage(youtubeimage.get(index));
				asyn.execute(AdURL_[index]);

			} else {

				// End of the chain, or nothing to load: the list is emptied and dropped, the
				// bitmap freed, any task cancelled and index set back to -1. A later call then
				// does nothing until DrawYoutubeList builds a new list.
				if (youtubeimage != null) {
					for (int i = youtubeimage.size() - 1; i >= 0; i--) {
						youtubeimage.remove(youtubeimage.get(i));
					}
					youtubeimage = null;
				}

				try {
					if (bitmap != null) {
						bitmap.recycle();
						bitmap = null;
					}
				} catch (Exception e) {

				}

				if (asyn != null) {
					asyn.cancel(true);
					asyn = null;
				}

				index = -1;

			}

		} catch (Exception e) {

			Log.i("Exception" + e.toString());

			if (asyn != null) {
				asyn.cancel(true);
				asyn = null;
			}

		}

	}

	/**
	 * Downloads one thumbnail off the main thread, draws it scaled into its image view, then calls
	 * ShowThumbnail to start the next one.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {

		ImageView img;

		public LoadImage(ImageView imageView) {
			this.img = imageView;
		}

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Bitmap doInBackground(String... args) {
			try {

				String url;
				if (args[0].contains("https")) {
					url = AdURL_[index].replace("https", "http");
				} else {
					url = args[0];
				}
				// The content is read as a stream, and the finally block closes it even if
				// decoding throws.
				InputStream in = (InputStream) new URL(url).getContent();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// After a failure this returns the shared field, which ShowThumbnail cleared before
			// the download, so onPostExecute takes its placeholder branch.
			return bitmap;
		}

		protected void onPostExecute(Bitmap image) {

			if (image != null) {

				// Position 0 is the header: drawn at nearly full width and a third of the height
				// plus 20 (1070 by 660 on 1080x1920) and stretched to fit. Other positions use the
				// row size, 530 by 384 on the same screen.
				if (index == 0) {
					img.setImageBitmap(Bitmap.createScaledBitmap(image, width - 10, height / 3+20, false));

					img.setAdjustViewBounds(true);
					img.setScaleType(ScaleType.FIT_XY);
					img.setPadding(10, 0, 10, 0);
				} else {
					img.setImageBitmap(Bitmap.createScaledBitmap(image, (width / 2) - 10, height / 5, false));

				}

			} else {

				// A failed download falls back to the placeholder at the same size, if one was
				// decoded.
				if (index == 0) {
					if (buller_image != null) {
						img.setImageBitmap(Bitmap.createScaledBitmap(buller_image, width - 10, height / 3+20, false));

						img.setScaleType(ScaleType.FIT_XY);
						
						img.setPadding(10, 0, 10, 0);
					}

				} else {
					if (buller_image != null) {
						img.setImageBitmap(Bitmap.createScaledBitmap(buller_image, (width / 2) - 10, height / 5, false));

					}

				}
			}

			// Starts the next download whether or not this one succeeded, so one broken URL does
			// not stop the chain.
			ShowThumbnail();

		}
	}

	/**
	 * Shows the progress dialog for the web page and counts down in one-second steps. When the
	 * countdown ends the dialog is closed, even if the page is still loading; LoadWebview's
	 * progress handler updates this dialog and may close it sooner.
	 */
	public class PcpTimer extends AsyncTask<String, Integer, String> {

		long Total = 0;
		long Current = 0;
		long Perc = 0;
		int count = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Closes any earlier dialog so that only the progress dialog is shown.
			DismissDialog();

			builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			mErrorAlert = builder.create();

			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			final LayoutInflater inflater = LayoutInflater.from(context);

			final View dialogView = inflater.inflate(R.layout.progressdialog, null);
			mErrorAlert.setContentView(dialogView);
			
			// Kept in fields because the page progress handler in LoadWebview animates them.
			loadingimage = (ImageView) dialogView.findViewById(R.id.tnimage);
			tvPer = (TextView) dialogView.findViewById(R.id.tvper);

			DialogDismissOnBackKey();
			// Clearing these window flags lets the dialog's views take focus and use the soft
			// keyboard; each onCreateDialog case does the same.
			mErrorAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				int i = count_down_pcp;
				// Runs up to count_down_pcp ticks of one second, publishing the remaining count;
				// isShowPCP turning false ends the loop early. With 20 ticks the dialog stays at
				// most about 20 seconds.
				while ((i > 0) && (isShowPCP)) {

					try {
						Thread.sleep(1000);
						publishProgress(i);
						i--;
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "All Done!";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// The published count is not shown. Each tick replaces the text, so a percentage
			// written by the page handler shows only until the next tick.
			tvPer.setText("Process in progress");

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The countdown is over, so the dialog is closed and the async reference cleared.
			DismissDialog();

			try {
				if (async != null) {
					async.cancel(true);
					async = null;
				}

			} catch (Exception e) {

			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Showing Dialog
	 * */

	protected Dialog onCreateDialog(int id) {

		// Shows one of four message dialogs, chosen by ID, in mErrorAlert and always returns null;
		// an unknown ID only closes the current dialog. 13 is the no-connection message, 12 the
		// request failure, 35 the no-ad-video notice and 38 the automatic date and time prompt.
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
		// These local width and height shadow the fields and come from the current display, so on
		// a 1080x1920 screen the OK buttons are 1080 wide and 192 high. The cast needs context to
		// be an Activity.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		switch (id) {

		case 13:

			AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
			builder3.setCancelable(false);

			mErrorAlert = builder3.create();
			mErrorAlert.setCancelable(false);

			// The dialog is shown before its content is set, so the custom layout replaces the
			// alert's own content; every case uses this order.
			mErrorAlert.show();
			final LayoutInflater inflater3 = LayoutInflater.from(context);
			final View dialogView3 = inflater3.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView3);

			Button cancelbtn3 = (Button) dialogView3.findViewById(R.id.submit);

			// Every case hides the cancel and regenerate buttons, leaving one full-width OK
			// button.
			cancelbtn3.setVisibility(View.GONE);
			Button okbutton3 = (Button) dialogView3.findViewById(R.id.submitok);
			okbutton3.setText("OK");
			okbutton3.setTextSize(15);
			okbutton3.setGravity(Gravity.CENTER);
			okbutton3.setHeight(height / 10);
			okbutton3.setWidth(width);

			CollectionFunctions.SetTypeFaceButton(context, okbutton3);

			Button regenratebutton3 = (Button) dialogView3.findViewById(R.id.regenerate);
			regenratebutton3.setVisibility(View.GONE);

			TextView txt3 = (TextView) dialogView3.findViewById(R.id.textView3);

			txt3.setText("No internet connectivity. Please check your internet connection.");

			txt3.setTextSize(15);
			txt3.setGravity(Gravity.CENTER);
			txt3.setTextColor(getResources().getColor(R.color.white));

			CollectionFunctions.SetTypeFace(context, txt3);

			okbutton3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();

				}
			});

			// Needs mErrorAlert already assigned, because the Back handler is attached to that
			// dialog.
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			break;

		case 12:

			AlertDialog.Builder builder4 = new AlertDialog.Builder(context);

			builder4.setCancelable(false);

			mErrorAlert = builder4.create();

			mErrorAlert.setCancelable(false);

			mErrorAlert.show();
			final LayoutInflater inflater4 = LayoutInflater.from(context);

			final View dialogView4 = inflater4.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView4);

			Button cancelbtn = (Button) dialogView4.findViewById(R.id.submit);

			cancelbtn.setVisibility(View.GONE);
			Button okbutton4 = (Button) dialogView4.findViewById(R.id.submitok);
			okbutton4.setText("OK");
			okbutton4.setTextSize(15);
			okbutton4.setWidth(width);
			okbutton4.setGravity(Gravity.CENTER);
			okbutton4.setHeight(height / 10);
			CollectionFunctions.SetTypeFaceButton(context, okbutton4);

			Button regenratebutton = (Button) dialogView4.findViewById(R.id.regenerate);
			regenratebutton.setVisibility(View.GONE);

			TextView txt4 = (TextView) dialogView4.findViewById(R.id.textView3);

			RelativeLayout spc = (RelativeLayout) dialogView4.findViewById(R.id.forspace);
			RelativeLayout spc1 = (RelativeLayout) dialogView4.findViewById(R.id.forspace1);
			RelativeLayout spc2 = (RelativeLayout) dialogView4.findViewById(R.id.forspace2);

			txt4.setText("Unable to process request. Please try after some time.");

			txt4.setTextSize(15);
			txt4.setGravity(Gravity.CENTER);
			txt4.setTextColor(getResources().getColor(R.color.white));

			CollectionFunctions.SetTypeFace(context, txt4);

			spc.setVisibility(View.GONE);
			spc1.setVisibility(View.GONE);
			spc2.setVisibility(View.GONE);

			okbutton4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// OK here also stops the thumbnail chain; when asyn is null, the exception is
					// caught and the dialog still closes.
					try {

						asyn.cancel(true);
						asyn = null;

					} catch (Exception e) {

					}

					DismissDialog();

				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			break;

		case 35:

			AlertDialog.Builder builder7 = new AlertDialog.Builder(context);
			builder7.setCancelable(false);

			mErrorAlert = builder7.create();
			mErrorAlert.setCancelable(false);

			mErrorAlert.show();
			final LayoutInflater inflater7 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View dialogView7 = inflater7.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView7);

			Button cancelbtn7 = (Button) dialogView7.findViewById(R.id.submit);

			cancelbtn7.setVisibility(View.GONE);
			Button okbutton7 = (Button) dialogView7.findViewById(R.id.submitok);
			okbutton7.setText("OK");
			okbutton7.setTextSize(15);
			okbutton7.setGravity(Gravity.CENTER);
			okbutton7.setHeight(height / 10);

			okbutton7.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(context, okbutton7);

			Button regenratebutton7 = (Button) dialogView7.findViewById(R.id.regenerate);
			regenratebutton7.setVisibility(View.GONE);

			TextView txt7 = (TextView) dialogView7.findViewById(R.id.textView3);

			txt7.setText("Dear user,currently there are no ad video available for view.Please try later.");

			txt7.setTextSize(15);
			txt7.setGravity(Gravity.CENTER);
			txt7.setTextColor(getResources().getColor(R.color.white));

			CollectionFunctions.SetTypeFace(context, txt7);

			okbutton7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			break;

		case 38:
			AlertDialog.Builder builder5 = new AlertDialog.Builder(context);
			builder5.setCancelable(false);
			mErrorAlert = builder5.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			final LayoutInflater inflater5 = LayoutInflater.from(context);
			final View dialogView5 = inflater5.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView5);
			Button cancelbtn5 = (Button) dialogView5.findViewById(R.id.submit);
			cancelbtn5.setVisibility(View.GONE);
			Button okbutton5 = (Button) dialogView5.findViewById(R.id.submitok);
			okbutton5.setText("Adjust Date");
			okbutton5.setTextSize(15);
			okbutton5.setGravity(Gravity.CENTER);
			okbutton5.setHeight(height / 10);
			okbutton5.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(context, okbutton5);
			Button regenratebutton5 = (Button) dialogView5.findViewById(R.id.regenerate);
			regenratebutton5.setVisibility(View.GONE);
			TextView txt5 = (TextView) dialogView5.findViewById(R.id.textView3);
			txt5.setText("Please select \"Automatic date and time & Automatic time zone\" option in settings");
			txt5.setTextSize(15);
			txt5.setGravity(Gravity.CENTER);
			txt5.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt5);
			okbutton5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					// Sets the shared isfrom_auto_date flag before the system date settings open;
					// Back in any of these dialogs sets it to false again.
					AdvertismentFragment.isfrom_auto_date = true;
					startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			break;

		default:
			break;
		}
		return null;
	}

	/**
	 * Makes Back close mErrorAlert, stop the thumbnail chain and reset isfrom_auto_date. Only Back
	 * is consumed; other keys go on to the dialog. The listener is attached to whatever
	 * mErrorAlert holds at call time.
	 */
	private void DialogDismissOnBackKey() {

		mErrorAlert.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					try {
						if (asyn != null) {
							asyn.cancel(true);
							asyn = null;
						}
						AdvertismentFragment.isfrom_auto_date = false;

					} catch (Exception e) {
						e.printStackTrace();
					}

					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();
					}
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Static, so a search can be started with only a context. Any running search is cancelled
	 * first, leaving just the newest one in loader. The search text is handed over through
	 * PrepareRequest after execute has been called.
	 */
	public static void CallLoader(String text, Context mcontext) {

		if (loader != null) {
			loader.cancel(true);
			loader = null;
		}

		loader = new AsynTaskLoading(mcontext, "Loading...", 17, "");
		loader.execute();
		loader.PrepareRequest(text);
	}

	// URL Online Tab
	private void LoadWebview(Context ct, String url) {

		// Shows the web view with JavaScript on and ties page progress to the PcpTimer dialog. It
		// then hands a store link to another app, ignores an .apk link, or loads the page with
		// identifying headers.
		webview.setVisibility(View.VISIBLE);
		webview.getSettings().setJavaScriptEnabled(true);

		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				try {

					if (loadingimage != null) {

						// Progress maps to twelve frames: a1 to a9 cover steps of ten up to 90,
						// then a10 covers 91-93, a11 covers 94-95 and a12 covers 96-100. For
						// example, 47 shows a5.
						if (progress <= 10) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a1));
						} else if (progress > 10 && progress <= 20) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a2));
						} else if (progress > 20 && progress <= 30) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a3));
						} else if (progress > 30 && progress <= 40) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a4));
						} else if (progress > 40 && progress <= 50) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a5));
						} else if (progress > 50 && progress <= 60) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a6));
						} else if (progress > 60 && progress <= 70) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a7));
						} else if (progress > 70 && progress <= 80) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a8));
						} else if (progress > 80 && progress <= 90) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a9));
						}

						else if (progress > 90 && progress <= 93) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a10));
						} else if (progress > 93 && progress <= 95) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a11));
						} else if (progress > 95 && progress <= 100) {
							loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a12));
						}
						tvPer.setText("Loading.. " + progress + "%");
					}

					// At 100 percent the dialog closes early and the image is hidden, but only
					// once the countdown's dialog has been built and loadingimage is set.
					if (progress == 100) {

						if (loadingimage != null) {
							DismissDialog();
							loadingimage.setVisibility(View.GONE);
						}

					}

				} catch (Exception e) {
				}

			}
		});

		webview.getSettings().setUseWideViewPort(true);
		// Wide viewport with a starting scale of 50 percent.
		webview.setInitialScale(50);
		webview.setWebViewClient(new HelloWebViewClient());

		// The custom headers go only with this first request; pages opened from links go through
		// HelloWebViewClient, which loads them without these headers.
		Map<String, String> headers = new HashMap<String, String>();
		// session_id comes from getIMEI, or from getIMEIWhenNULLENCRY when that is null or empty.
		String Temp = CollectionFunctions.getIMEI(context);
		if (Temp != null && !Temp.equalsIgnoreCase("")) {
			headers.put("session_id", Temp);
		} else {
			Temp = CollectionFunctions.getIMEIWhenNULLENCRY(context);
			headers.put("session_id", Temp);
		}

		headers.put("app_version", CollectionFunctions.getAppVersion(context));
		headers.put("model_name", CollectionFunctions.getModleName(context));
		headers.put("imei", CollectionFunctions.getSimpleIMEI(context));

		if (url.contains("play.google.com") || url.contains("https://play.google.com/store/search?") || url.contains("apps/details?id=") || url.contains("market://")) {

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String prefix = "market://details?id";
				String finalurl = url.indexOf("?id") >= 0 ? prefix + url.substring(url.indexOf("?id") + 3) : url;

				intent.setData(Uri.parse(finalurl));

				// Cache and history are cleared before leaving for the store app.
				webview.clearCache(true);

				webview.clearHistory();

				startActivity(intent);

			} catch (Exception er) {

				// If no app can take the rewritten link, the original URL is opened instead.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);

			}

		} else if (url.endsWith(".apk")) {

			// APK links are not loaded in the web view

		} else {

			webview.loadUrl(url, headers);

		}

	}

	/**
	 * Decides every navigation inside the web view and always returns true, so the view never
	 * follows a link on its own: store links go to another app, .apk links are dropped, and
	 * everything else loads in the same view.
	 */
	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("play.google.com") || url.contains("https://play.google.com/store/search?") || url.contains("apps/details?id=") || url.contains("market://")) {

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String prefix = "market://details?id";
					String finalurl = url.indexOf("?id") >= 0 ? prefix + url.substring(url.indexOf("?id") + 3) : url;

					intent.setData(Uri.parse(finalurl));

					webview.clearCache(true);

					webview.clearHistory();

					startActivity(intent);

				} catch (Exception er) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);

				}

			} else if (url.endsWith(".apk")) {

				// APK links are not loaded in the web view

			} else {

				// Loaded without the custom headers that LoadWebview sent with the first page.
				view.loadUrl(url);

			}

			return true;
		}

	}

}
