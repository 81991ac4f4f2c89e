/*
 * Runs a staged download screen for ads: one request fetches the ad list, then thumbnails, ad
 * videos, banners and offer images are fetched one file at a time, each step chosen by the integer
 * state iBundle. Each request runs on a fresh thread from makeRequest, which reads the shared
 * fields Url, Path, Xml and ReqID and hands the reply to GetOutResponse. That method checks or
 * parses the reply, moves a cursor to the next usable entry, sets iBundle and calls PrepareRequest
 * again, so the files are fetched as a chain of threads. Alongside, LoadViewTask polls every 850
 * ms until bLoadingDone or isCancel is set, and its onPostExecute calls AfterDataGetting, which
 * picks the closing dialog or screen. The back, home and cancel paths stop the thread and delete
 * files left half written.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Communication.HttpHandler;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.LengthofContent;
import com.velrivel.ActivityClasses.Util.OfferImageUrl;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Also shows a banner and an interstitial ad, and draws one card per downloaded ad into layout
 * once the list and thumbnails are in.
 */
public class AdDownloadLoading extends Activity {
	/**
	 * Set by onUserLeaveHint when the screen is left within 100 ms of the last interaction, which
	 * is treated as a home key press; onStop tears the screen down only when this is true.
	 */
	static boolean isHomeKey = false;
	/**
	 * Current step code: 3 list request, 18 thumbnail download, 5 video download, 10 banner
	 * download, 6 offer image download, -1 after the chain ends or fails. It starts as the
	 * "Request" extra; 4 is only handled in AfterDataGetting.
	 */
	public int iBundle = 0;
	HttpHandler Ht = null;
	private ProgressDialog progressDialog = null;
	boolean HtSuccess = false;
	/**
	 * Ends the polling loop in LoadViewTask.doInBackground; setting it true leads to onPostExecute
	 * and so to AfterDataGetting or dialog 12.
	 */
	boolean bLoadingDone = false;
	boolean ResponseSuccess = false;
	/**
	 * Set by the cancel paths; it stops the polling loop and keeps a failed transfer from moving
	 * on to the next file.
	 */
	boolean isCancel = false;
	/**
	 * Url and Path describe the file being fetched now and are read by the request thread when it
	 * runs, so they must be set before PrepareRequest; Path is also the file deleted when that
	 * download fails or is cancelled.
	 */
	String Url = "";
	String Path = "";
	/**
	 * Request type given to HttpHandler: 11 for the list request, 10 for each file download.
	 */
	int ReqID = 0;
	/**
	 * Cursors into AdUrlAL, ThumbnailUrlAL, OfferImageUrlAL and AdBannerUrlAL. Each scan leaves
	 * its cursor one past the entry it picked, so iAl - 1 is the index of the video being fetched.
	 */
	int iAl = 0;
	int thumb=0;
	int iOffer = 0;
	int iBanner = 0;
	ImageView loadingimage;
	RelativeLayout loadingMain;
	public ParseXmlValue pxv = null;
	String Xml = "";
	/**
	 * One-shot flags set by the cursor scans when an entry with both a Url and a Path was found;
	 * each is cleared before the next request starts.
	 */
	boolean AdAvail = false;
	boolean thumbavail=false;
	boolean BannerAvail = false;
	boolean OfferAvail = false;
	ArrayList<AdUrl> AdUrlAL = null;
	ArrayList<AdBannerUrl> AdBannerUrlAL = null;
	ArrayList<AdBannerUrl> ThumbnailUrlAL = null;
	ArrayList<OfferImageUrl> OfferImageUrlAL = null;
	private Dialog mErrorAlert = null;
	private Dialog mErrorAlert1 = null;
	XMLCreateAndModify savePref = null;
	public Context ct;
	ImageView backbtn;
	boolean isFromThirdVersion = false;
	LoadViewTask objLoadViewTask = null;
	Thread httpThread;
	boolean isfromThird_party_url = false;
	private final String TAG = "AdDownloadLoading";
	LinearLayout layout;
	/**
	 * One thumbnail view and one progress icon per drawn card, in list order. Download steps look
	 * them up with iAl - 1, so AdUrlAL has to be in the same order as the drawn list.
	 */
	ArrayList<ImageView> arrayImageViews=null;
	ArrayList<ImageView> downloadimage=null;
	boolean isfromxml=false,isfromdownload=false;
/**
 * Parallel arrays filled by DrawListView, one slot per "normal" ad, indexed like arrayImageViews.
 */
String AdName[]=null,Path_array[]=null;
int [] AdId=null;
String gratification[]=null;
String FreeCallTitle[]=null;
String ad_view[]=null;
String AdDuration[]=null;
String AdDailyFreq[]=null;
	String AdAppPoints[]=null;

	boolean isfromhandler=false;
private InterstitialAd interstitial;
	private boolean interstitialShown = false;
	private AdView adView;
	/**
	 * Progress used outside state 5: 80 while the list reply is parsed, 0 while thumbnails remain,
	 * 100 once none remain.
	 */
	private int percent=0;
	Handler handle = new Handler();
	/**
	 * Runs once, 100 ms after onCreate: it builds the parser and starts the first request, then
	 * removes itself and clears handle.
	 */
	Runnable run = new Runnable() {
		public void run() {
			pxv = new ParseXmlValue(AdDownloadLoading.this.ct);
			PrepareRequest();
			handle.removeCallbacks(run);
			handle = null;
		}
	};
	/**
	 * Created on the UI thread, so BitmapDisplayer work posted here from the request thread runs
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addown_loading);
		ct = this;
		isHomeKey = false;
		// The caller must pass the "Request" extra; without any extras getExtras() returns null
		// and this line throws.
		int from = getIntent().getExtras().getInt("Request");
		iBundle = from;
		// Cleared so onProgressUpdate draws no frames until this flag is true again.
		CollectionObject.IsHttpConnect = false;
		LengthofContent lengthofContent = LengthofContent.getInstance();
		// Zeroes the shared length counters that LoadViewTask reads to compute progress.
		lengthofContent.resetAll();
		savePref = XMLCreateAndModify.getInstance();
		loadingMain=(RelativeLayout)findViewById(R.id.loadingMain);
		loadingMain.setBackgroundResource(R.drawable.bg);
		layout = (LinearLayout) findViewById(R.id.layout);
		savePref.WriteDataIntoXML(ct, "InApp", "false");
		State.getInstance().setLoadingActive(true);
		// The task starts before the first request so its polling loop and spinner are in place
		// when the request thread begins.
		objLoadViewTask = new LoadViewTask();
		objLoadViewTask.execute();

		handle.postDelayed(run, 100);

		RelativeLayout rl = (RelativeLayout)findViewById(R.id.relpowered);
		if (savePref.ReadDataFromXML(ct,
				"PoweredShow", "false").equalsIgnoreCase("true")) 
		{
			rl.setVisibility(RelativeLayout.VISIBLE);
		} else {
			rl.setVisibility(RelativeLayout.GONE);

		}
		backbtn = (ImageView) findViewById(R.id.imageView2);
		backbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// While videos download (state 5) the back button asks for confirmation with
				// dialog 6 instead of leaving at once.
				if(iBundle==5){
					showDialog(6);

				}
				else {
					// Disconnect stops the request thread and cleans up partial files before the
					// menu is shown.
					Disconnect();
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				}
			}
		});
		// Swaps the back icon while pressed; returning false lets the click listener still fire.
		backbtn.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						backbtn
								.setImageResource(R.drawable.backbtn3);
						break;
					case MotionEvent.ACTION_UP:
						backbtn.setImageResource(R.drawable.backbtn);
						break;
				}
				return false;
			}
		});
		// onResume calls this again, so on first start the ads are requested twice. The first
		// interstitial is shown as soon as it loads.
		adMobDraw(ct);
	}
	/**
	 * Builds a new interstitial and reloads the banner on each call. The banner is hidden when
	 * CollectionFunctions reports no network, and the listener tries to show the interstitial as
	 * soon as it has loaded.
	 */
	public void adMobDraw(final Context con){

		interstitial = new InterstitialAd(con);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView = (AdView) findViewById(R.id.adView);
		if(CollectionFunctions.GetNetConnected(con)){
			adView.setVisibility(View.VISIBLE);
		}
		else {
			adView.setVisibility(View.GONE);

		}

		// The same request object is used for the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				// All emulators
				.addTestDevice("")
				.build();


		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		// The listener goes through displayInterstitial, whose shown flag is never reset, so later
		// loads, such as the one from onResume, do not show a second interstitial in this activity
		// instance.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial(con);
			}
		});
	}
	/**
	 * Reloads both ads each time the screen comes back to the front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adMobDraw(ct);

	}


	/**
	 * Refreshes banner visibility from the network state, then shows the interstitial only if it
	 * is loaded and has not been shown before.
	 */
	public void displayInterstitial(Context con) {
		if (CollectionFunctions.GetNetConnected(con)) {
			adView.setVisibility(View.VISIBLE);

		}
		else {
			adView.setVisibility(View.GONE);

		}
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded() && !interstitialShown) {
			interstitialShown = true;
			interstitial.show();

		}
	}

	/**
	 * Runs on the UI thread from LoadViewTask.onPostExecute once loading ended without cancel. It
	 * first clears the ad view tables when the server sync time changed, then picks the closing
	 * dialog or screen from iBundle, and at the end resets ResponseSuccess and the OldRequest
	 * preference.
	 */
	public void AfterDataGetting() {
		State.getInstance().setLoadingActive(false);
		if (ResponseSuccess) {
			// Message codes -1 and 134 skip the sync check; 134 also leads to the generic error
			// dialog below.
			if (-1 != pxv.getMsgCode() && pxv.getMsgCode() != 134) {
				if (!pxv.getServerSyncTime().equalsIgnoreCase("")) {
					DataBase Db = new DataBase(ct);
					ViewAdDataBase viewDb = new ViewAdDataBase(ct);
					Db.open();
					viewDb.open();
					// Tables are cleared only when the stored last sync time differs from the one
					// in this reply; an empty sync time leaves both tables alone.
					if (!pxv.getLastServerSyncTime().equalsIgnoreCase(
							pxv.getServerSyncTime())) {
						Db.DeleteAdViewTable();
						viewDb.DeleteAdViewTable();
					}
					Db.close();
					viewDb.close();
				}
			}
		}

		// iBundle holds the last step reached, so after a download chain it is the state of the
		// last file step, not the starting request.
		switch (iBundle) {
			case 3:

				isfromThird_party_url = false;
				try {
					if (ResponseSuccess) {
						// Code 134 gets the generic error; any other parsed reply shows the text
						// saved as ServerMsg through dialog 20.
						if(pxv.getMsgCode()==134){
							showDialog(12);
						}
						else {
							showDialog(20);
						}
					} else {
						showDialog(12);
					}
				} catch (Exception ex) {
					try {
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} catch (Exception ex1) {

					}
				}

				break;
			case 4:

				isfromThird_party_url = false;
				try {
					if (ResponseSuccess) {
						if(pxv.getMsgCode()==134){
							showDialog(12);
						}
						else if(pxv.getOtpStatus().equalsIgnoreCase(
								"Pending")||pxv.getOtpStatus().equalsIgnoreCase(
								"Error"))
						{
							String mdn = savePref.ReadDataFromXML(ct,
									"RegMdn", "");
							String appendText = "";
							if (!mdn.equalsIgnoreCase("")) {
								appendText = "(" + mdn + ")";
							}
							// The server text is kept only if it mentions the registered number;
							// otherwise a fixed prompt is used, with the number in brackets when
							// one is stored. For example, with RegMdn 12345 and server text "Code
							// sent", the text lacks 12345, so the message becomes the prompt
							// ending in "(12345)".
							String msg = pxv.getOtpMsg();
							boolean isChk = false;
							if (!msg.contains(mdn)) {
								isChk = true;
							}
							if (msg.equalsIgnoreCase("") || isChk == true) {
								if(appendText.equalsIgnoreCase("")){
									msg = "Please enter One Time Password sent via sms on registered mobile number ";
								}
								else {
									msg = "Please enter One Time Password sent via sms on registered mobile number "
											+ appendText;
								}

							}
							// These preferences are stored for other screens; cases 6 and 10 below
							// read OtpScreen back to decide whether to reopen the OTP screen.
							savePref.WriteDataIntoXML(ct, "OtpMsg",msg);
							savePref.WriteDataIntoXML(ct, "OtpSuccess",
									"2");
							savePref.WriteDataIntoXML(ct, "OtpScreen",
									"true");
							Intent i = new Intent(ct, OTP_activity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							i.putExtra("MSGCODE", 0);
							i.putExtra("Message", msg);
							i.putExtra("Request", 2);
							startActivity(i);
							finish();
						}
						else {
							showDialog(20);
						}
					}else {
							showDialog(12);
						}
					}
				catch (Exception ex) {
						try {
							Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							i.putExtra("From", "");
							startActivity(i);
							finish();
						} catch (Exception ex1) {


					}

				}
				break;


			// State 18 here means the thumbnail phase was the last step, so it is handled like the
			// list request.
			case 18:
				isfromThird_party_url = false;
				try {
					if (ResponseSuccess) {
						if(pxv.getMsgCode()==134){
							showDialog(12);
						}
						else {
							showDialog(20);
						}
					} else {
						showDialog(12);
					}
				} catch (Exception ex) {
					try {
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} catch (Exception ex1) {

					}
				}
				break;

		// iBundle becomes -1 so a later back key no longer asks for confirmation, and the URL
		// lists are dropped because the chain is over.
		case 5:
			isfromThird_party_url = false;
			iBundle = -1;
			try {
				OfferImageUrlAL = null;
				AdUrlAL = null;
				AdBannerUrlAL = null;
				if (ResponseSuccess) {
					showDialog(20);
				} else {
					showDialog(12);
				}
			} catch (Exception ex) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception ex1) {

				}
			}
			break;
		case 6:
			isfromThird_party_url = false;
			iBundle = -1;
			try {
				OfferImageUrlAL = null;
				AdUrlAL = null;
				AdBannerUrlAL = null;

				// DownloadAD writes OldRequest as 3 before the chain starts. Only 4 with OtpScreen
				// true reopens the OTP screen, 2 shows nothing, and any other value, including a
				// missing one read as 0, shows dialog 20. ResponseSuccess is not checked in this
				// case.
				int OldReq = Integer.parseInt(savePref.ReadDataFromXML(ct,
						"OldRequest", "0"));
				if (4 == OldReq) {
					if (savePref.ReadDataFromXML(ct,
							"OtpScreen", "false").equalsIgnoreCase("true")) {
						String mdn = savePref.ReadDataFromXML(ct,
								"RegMdn", "");
						String appendText = "";
						if (!mdn.equalsIgnoreCase("")) {
							appendText = "(" + mdn + ")";
						}
						String msg = pxv.getOtpMsg();
						boolean isChk = false;
						if (!msg.contains(mdn)) {
							isChk = true;
						}
						if (msg.equalsIgnoreCase("") || isChk == true) {
							if(appendText.equalsIgnoreCase("")){
								msg = "Please enter One Time Password sent via sms on registered mobile number ";
							}
							else {
								msg = "Please enter One Time Password sent via sms on registered mobile number "
										+ appendText;
							}
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg",msg);
						Intent i = new Intent(ct, OTP_activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("MSGCODE", 0);
						i.putExtra("Message", msg);
						i.putExtra("Request", 2);
						startActivity(i);
						finish();
					}
					else {
						showDialog(20);
					}
				}
				else {
					if (2 != OldReq) {

						showDialog(20);
					}
				}
			} catch (Exception ex) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception ex1) {

				}
			}
			break;
		// Same handling as case 6, since a chain can end on either a banner step or an offer image
		// step.
		case 10:
			isfromThird_party_url = false;
			iBundle = -1;
			try {
				OfferImageUrlAL = null;
				AdUrlAL = null;
				AdBannerUrlAL = null;

				int OldReq = Integer.parseInt(savePref.ReadDataFromXML(ct,
						"OldRequest", "0"));
				if (4 == OldReq) {
					if (savePref.ReadDataFromXML(ct,
							"OtpScreen", "false").equalsIgnoreCase("true")) {
						String mdn = savePref.ReadDataFromXML(ct,
								"RegMdn", "");
						String appendText = "";
						if (!mdn.equalsIgnoreCase("")) {
							appendText = "(" + mdn + ")";
						}
						String msg = pxv.getOtpMsg();
						boolean isChk = false;
						if (!msg.contains(mdn)) {
							isChk = true;
						}
						if (msg.equalsIgnoreCase("") || isChk == true) {
							if(appendText.equalsIgnoreCase("")){
								msg = "Please enter One Time Password sent via sms on registered mobile number ";
							}
							else {
								msg = "Please enter One Time Password sent via sms on registered mobile number "
										+ appendText;
							}
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg",msg);
						Intent i = new Intent(ct, OTP_activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("MSGCODE", 0);
						i.putExtra("Message", msg);
						i.putExtra("Request", 2);
						startActivity(i);
						finish();
					}
					else {
						showDialog(20);
					}
				}
				else {
					if (2 != OldReq) {

						showDialog(20);
					}
				}
			} catch (Exception ex) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception ex1) {

				}
			}
			break;
			// Any other state, including -1 after an empty reply and 2 set by onPostExecute, shows
			// the generic error.
			default:
				isfromThird_party_url = false;
			showDialog(12);
		}

		// Reset so the next run starts from a failed state and OldRequest no longer carries this
		// run's value.
		ResponseSuccess = false;
		savePref.WriteDataIntoXML(ct, "OldRequest", "-1");
	}

	/**
	 * Sets up the request for the current state and starts it. State 3 builds the list request;
	 * state 5 restarts LoadViewTask so progress is tracked on the card and no spinner is shown;
	 * states 6, 10 and 18 rely on Url, Path and ReqID set by the caller, with 18 forcing ReqID 10.
	 * Any other state starts nothing and only ends loading.
	 */
	public void PrepareRequest() {
		boolean isSuccess = true;
		switch (iBundle) {
			case 3:
				Url = savePref.ReadDataFromXML(ct, "pref_getnewads_url",
						"http://ads.example:8080/service/getnewads?");
				ReqID = 11;
				Xml = CollectionFunctions.CreateXml(ct, iBundle);
				break;
			case 5:
				try {
					// The previous task is cancelled first; its onCancelled only closes dialogs,
					// so the new task takes over the polling.
					objLoadViewTask.cancel(true);
					objLoadViewTask = null;
				} catch (Exception ex) {

				}

				State.getInstance().setLoadingActive(true);
				objLoadViewTask = new LoadViewTask();
				objLoadViewTask.execute();
				isfromdownload=true;
				break;

			case 6:
			case 10:
				break;
			case 18:
				ReqID = 10;
				break;
			default:
				// Ending loading here with no request made lets onPostExecute finish with dialog
				// 12 for these states.
				isSuccess = false;
				break;
		}
		if (isSuccess) {
			makeRequest();
		} else {
			bLoadingDone = true;
		}
	}

	// Saves the bitmap as a JPEG in the Ad_thumb directory of internal storage
	private boolean storeImage(Bitmap imageData, String filename) {
		boolean stored=false;
		CollectionFunctions.CreateDirinInternalStorage("Ad_thumb");
		String iconsStoragePath=CollectionFunctions.getIntenalSDCardPath()+File.separator+"Ad_thumb"+File.separator+filename;
		File sdIconStorageDir = new File(iconsStoragePath);
		try {
			FileOutputStream fileOutputStream =
					new FileOutputStream(sdIconStorageDir);

			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			imageData.compress(Bitmap.CompressFormat.JPEG, 40, bos);
			bos.flush();
			bos.close();
			stored=true;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

		return stored;
	}


	/**
	 * Called on the request thread with a reply body, or with "self" or "next" to step the chain
	 * without a new reply. It drops the reference to the finished thread, then for a non-empty
	 * value handles the current state and either starts the next file through PrepareRequest or
	 * sets bLoadingDone. Each next request is started from inside the previous one, so only one
	 * file is in flight at a time.
	 */
	public void GetOutResponse(String Data) {
		try {
			httpThread.notify();
			httpThread.notifyAll();
			httpThread.interrupt();
			httpThread = null;
		} catch (Exception ex) {
		} finally {
			httpThread = null;
		}
		// A null or empty reply ends the whole chain as a failure.
		if (Data != null && !Data.equalsIgnoreCase("")) {
			savePref = XMLCreateAndModify.getInstance();
			ResponseSuccess = false;
			switch (iBundle) {

			case 3:
				try {
					// The list request counts as 80 percent of the spinner phase until thumbnails
					// start.
					percent=80;
					if (pxv.ParseResponseData(ct, Data)) {
						ResponseSuccess = true;
						savePref.WriteDataIntoXML(ct, "ServerMsg", pxv.getMsg());
						// Code 115 turns off IsMoreAd; isfromxml is still set true before the list
						// is drawn, once the thumbnails are done, so the list is drawn either way.
						if (pxv.getMsgCode() == 115) {
							savePref.WriteDataIntoXML(ct, "IsMoreAd", "false");
							isfromxml=false;

						} else {
							isfromxml=true;
						}
						ThumbnailUrlAL = pxv.getthumbnailUrl();
						int thumbSize=ThumbnailUrlAL.size();
						if(thumbSize>0){
							percent=0;
						}
						else {
							percent=100;
						}
						// Scans from thumb for the first entry with both a Url and a Path and
						// leaves thumb one past it. With entries [no url, url and path, ...] and
						// thumb 0, the loop skips index 0, picks index 1 and leaves thumb at 2.
						while (thumb < thumbSize) {
							Url = ThumbnailUrlAL.get(thumb).getUrl();
							if(Url.equalsIgnoreCase("")){
								thumb++;
								continue;
							}
							Path = ThumbnailUrlAL.get(thumb).getPath();

							if (!Path.equalsIgnoreCase("")) {
								thumbavail = true;
								iBundle = 18;
								thumb++;
								break;
							}

							thumb++;
						}
						// A found thumbnail switches to state 18 and downloads it; otherwise the
						// ad list is drawn.
						if (thumbavail) {
							thumbavail = false;
							bLoadingDone = false;
							PrepareRequest();
						} else {
							percent=100;
							ResponseSuccess = true;
							bLoadingDone = false;
							isfromxml=true;
							isfromhandler=true;
							// DrawlistDisplayer builds views, so it is posted to the UI thread
							// instead of being run on this request thread.
							DrawlistDisplayer bd = new DrawlistDisplayer();
							drawlisthandler.post(bd);

						}
					} else {

						// An unparsable reply ends loading with ResponseSuccess false, which
						// AfterDataGetting turns into dialog 12.
						bLoadingDone = true;
					}
				}
				catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;
				}
				break;

			case 5:
				try {
					// Handles the end of one video download; iAl - 1 is the video just fetched.
					isfromdownload=true;
					// A null list means nothing remains to fetch, so loading ends as a success.
					if (AdUrlAL == null) {
						ResponseSuccess = true;
						bLoadingDone = true;
						DisconnectThread();
						break;
					}
					// A reply containing "Unable to send" counts as a failed download: the partial
					// file is deleted and the card gets the placeholder logo.
					if(Data.contains("Unable to send")){
						if (!Path.equalsIgnoreCase("")) {
							CollectionFunctions.DeleteAdFile(Path, ct);
						}

						if(AdId!=null){
							BitmapDisplayer bd = new BitmapDisplayer(null, arrayImageViews.get(iAl-1),downloadimage.get(iAl-1));
					if (handler != null) {
						handler.post(bd);
					}
				}
			}else if(AdId!=null) {
						if (Path_array != null && Path_array.length > 0) {
							// On success a mini thumbnail is taken from the listed ad's stored
							// video, saved under its ad id and shown on its card; if none can be
							// made, the card keeps its progress icon.
							Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(Path_array[iAl-1], MediaStore.Video.Thumbnails.MINI_KIND);
							if (bmThumbnail != null) {
								CollectionFunctions.storeImage(bmThumbnail, AdId[iAl-1] + "");
								BitmapDisplayer bd = new BitmapDisplayer(bmThumbnail, arrayImageViews.get(iAl-1), downloadimage.get(iAl-1));
								if (handler != null) {
									handler.post(bd);
								}


							}
						}
					}

					int AdUrlALSize = AdUrlAL.size();
					while (iAl < AdUrlALSize) {
						Url = AdUrlAL.get(iAl).getUrl();
						if(Url.equalsIgnoreCase("")){
							iAl++;
							continue;
						}
						Path = AdUrlAL.get(iAl).getPath();
						if (!Path.equalsIgnoreCase("")) {
							AdAvail = true;
							iBundle = 5;
							iAl++;
							break;
						}


						iAl++;
					}
					// Clearing AdUrlAL marks the videos as finished, so later back or home cleanup
					// has no video list to process.
					if (!AdAvail) {
						AdUrlAL = null;
					}

					if (AdAvail) {
						AdAvail = false;
						bLoadingDone = false;
						PrepareRequest();
					} else {
						// The videos are done: case 10 goes on with the banners, then the offer icons.
						iBundle = 10;
						Path = "";
						// Path is cleared first so case 10 deletes nothing before its first
						// banner; this nested call runs on the same request thread.
						GetOutResponse("next");
					}
				} catch (Exception ex) {

					bLoadingDone = true;
					ResponseSuccess = false;
					DisconnectThread();
				}

				break;
			case 6:
				try {
					if (OfferImageUrlAL == null) {
						bLoadingDone = true;
						DisconnectThread();
						break;

					}

					// Offer images continue from iOffer, which case 10 left one past the first
					// offer it started.
					ReqID = 10;
					// A failed offer image is deleted before the next one is picked.
					if (Data.contains("Unable to send")) {
						if (!Path.equalsIgnoreCase(""))
							CollectionFunctions.DeleteOfferFile(Path, ct);

					}

					int OfferImageUrlALSize = OfferImageUrlAL.size();
					while (iOffer < OfferImageUrlALSize) {
						Url = OfferImageUrlAL.get(iOffer).getUrl();
						if(Url.equalsIgnoreCase("")){
							iOffer++;
							continue;
						}
						Path = OfferImageUrlAL.get(iOffer).getPath();
						if (!Path.equalsIgnoreCase("")) {
							OfferAvail = true;
							iBundle = 6;
							iOffer++;
							break;
						}
						iOffer++;
					}
					if (OfferAvail) {
						OfferAvail = false;
						bLoadingDone = false;
						PrepareRequest();
					} else {
						bLoadingDone = true;
						DisconnectThread();
					}
				} catch (Exception ex) {
					bLoadingDone = true;
					DisconnectThread();
				}

				break;
			case 10:
				try {
					if (AdBannerUrlAL == null) {
						bLoadingDone = true;
						DisconnectThread();
						break;
					}

					ReqID = 10;
					// id is that of the banner just fetched (iBanner - 1), or 0 before the first;
					// for iBanner 3 entry 2 is checked. The file is deleted when the reply failed
					// or CheckIdPresentOrNot reports no "Ad" with that id.
					int id = 0;
					if(iBanner>0){
						id = Integer.parseInt(AdBannerUrlAL.get(iBanner-1).getId());
					}
					boolean chkFile = CollectionFunctions.CheckIdPresentOrNot(ct, "Ad", id);
					if ((Data.contains("Unable to send") || !chkFile) && !Path.equalsIgnoreCase("")) {

						CollectionFunctions.deleteFileFromPath(Path);
					}

					int AdBannerUrlALSize = 0;
					if(AdBannerUrlAL!=null){
						AdBannerUrlALSize = AdBannerUrlAL.size();}
					while (iBanner < AdBannerUrlALSize) {
						Url = AdBannerUrlAL.get(iBanner).getUrl();
						if(Url.equalsIgnoreCase("")){
							iBanner++;
							continue;
						}
						Path = AdBannerUrlAL.get(iBanner).getPath();
						if (!Path.equalsIgnoreCase("")) {
							BannerAvail = true;
							iBundle = 10;
							iBanner++;
							break;
						}
						iBanner++;
					}
					// After the last banner the offer scan restarts from index 0, so the offers
					// begin here and then continue in case 6.
					if (!BannerAvail) {
						int OfferImageUrlALSize = 0;
						if(OfferImageUrlAL!=null) {
							OfferImageUrlALSize = OfferImageUrlAL.size();
						}
						iOffer = 0;
						while (iOffer < OfferImageUrlALSize) {
							Url = OfferImageUrlAL.get(iOffer).getUrl();
							if(Url.equalsIgnoreCase("")){
								iOffer++;
								continue;
							}
							Path = OfferImageUrlAL.get(iOffer).getPath();
							if (!Path.equalsIgnoreCase("")) {
								OfferAvail = true;
								iBundle = 6;
								iOffer++;
								break;
							}
							iOffer++;
						}
					}
					if (BannerAvail || OfferAvail) {
						OfferAvail = false;
						BannerAvail = false;
						bLoadingDone = false;
						PrepareRequest();
					} else {
						DisconnectThread();
						bLoadingDone = true;
					}
				} catch (Exception ex) {
					bLoadingDone = true;
					DisconnectThread();
				}
				break;
			case 18:
				try {
					isfromdownload=true;
					// A failed thumbnail is deleted and the scan moves on, so one bad file does
					// not stop the list from being drawn.
					if (Data.contains("Unable to send")) {
						if (!Path.equalsIgnoreCase(""))
							CollectionFunctions.deleteFileFromPath(Path);
					}
					ThumbnailUrlAL = pxv.getthumbnailUrl();
					int thumbSize=ThumbnailUrlAL.size();
					if(thumbSize>0){
						percent=0;
					}
					else {
						percent=100;
					}
					while (thumb < thumbSize) {
						percent=100;

						Url = ThumbnailUrlAL.get(thumb).getUrl();
						if(Url.equalsIgnoreCase("")){
							thumb++;
							continue;
						}
						Path = ThumbnailUrlAL.get(thumb).getPath();

						if (!Path.equalsIgnoreCase("")) {
						   thumbavail = true;
							iBundle =18;
							thumb++;
							break;
						}

						thumb++;
					}

					if (thumbavail) {
						thumbavail = false;
						bLoadingDone = false;
						PrepareRequest();
					} else {
						percent=100;
						ResponseSuccess = true;
						bLoadingDone = false;
						isfromxml=true;
						isfromhandler=true;
						DrawlistDisplayer bd = new DrawlistDisplayer();
						drawlisthandler.post(bd);

					}
			 } catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;

				}
				break;


			default:
				break;
			}
		} else {
			iBundle = -1;
			bLoadingDone = true;
			ResponseSuccess = false;
			DisconnectThread();
		}
	}


	/**
	 * Interrupts the request thread and drops the reference; any exception, such as when no thread
	 * is held, is ignored.
	 */
	private void DisconnectThread() {
		try {
			httpThread.interrupt();
			httpThread = null;

		} catch (Exception ex) {
		} finally {
			httpThread = null;
		}
	}

	/**
	 * Each call starts a new thread that reads the shared fields Url, Path, Xml and ReqID when it
	 * runs, so callers must set them before calling. On failure in a download state (5, 10, 6 or
	 * 18) that was not cancelled, the partial file is deleted and GetOutResponse("self")
	 * continues the chain with the next item. Otherwise loading stops.
	 */
	public void makeRequest() {
		httpThread = new Thread(new Runnable() {
			public void run() {
				try {
					{
						// A new HttpHandler per request, kept in Ht so the cancel paths can
						// disconnect it mid-transfer.
						Ht = new HttpHandler(ct);
						Ht.setReqId(ReqID);
						Ht.setUrl(Url);
						if (!Xml.equalsIgnoreCase("")) {
							Ht.setXml(Xml);
						}
						// Path is passed only when set; the same path is the file deleted below
						// when the request fails.
						if(!Path.equalsIgnoreCase("")){
							Ht.setPath(Path);
						}
						HtSuccess = Ht.MakeRequest();
						if (!HtSuccess) {
							if (Ht != null) {
								Ht.disconnect();
							}
							Ht = null;



							try {
								Thread temp = Thread.currentThread();
								temp.notify();
								temp.notifyAll();
								temp.interrupt();
							} catch (Exception ex) {
							}
							// isCancel is checked so a transfer broken by Disconnect or the cancel
							// listener does not go on to the next file.
							if ((5 == iBundle || 10 == iBundle
									|| 6 == iBundle || 18 == iBundle) && !isCancel) {
								if (5 == iBundle) {
									if (!Path.equalsIgnoreCase(""))


										CollectionFunctions.DeleteAdFile(Path,ct);

								} else if (10 == iBundle) {
									if (!Path.equalsIgnoreCase(""))

										CollectionFunctions.deleteFileFromPath(Path);
								} else if (6 == iBundle) {

									if (!Path.equalsIgnoreCase(""))
										CollectionFunctions
												.DeleteOfferFile(Path,ct);
								}
								else if (18 == iBundle) {

									if (!Path.equalsIgnoreCase(""))
										CollectionFunctions
												.deleteFileFromPath(Path);
								}
								GetOutResponse("self");
							} else {
								State.getInstance().setLoadingActive(false);
								bLoadingDone = true;
							}

						} else {
							// The reply is handled on this background thread; any UI work from it
							// is posted to handlers.
							String Data = Ht.getResponseData();

							GetOutResponse(Data);
						}
					}
				} catch (Exception ex) {
					// An exception after a successful transfer is handled like a failed download,
					// and loading is then ended.
					if (HtSuccess
							&& (5 == iBundle || 10 == iBundle || 6 == iBundle)
							&& !isCancel) {

						if (5 == iBundle) {
							if (!Path.equalsIgnoreCase(""))

								CollectionFunctions.DeleteAdFile(Path,ct);
						} else if (10 == iBundle) {

							if (!Path.equalsIgnoreCase(""))

								CollectionFunctions.deleteFileFromPath(Path);
						} else if (6 == iBundle) {
							if (!Path.equalsIgnoreCase(""))

								CollectionFunctions.DeleteOfferFile(Path,ct);
						}
						else if (18 == iBundle) {

							if (!Path.equalsIgnoreCase(""))
								CollectionFunctions
										.deleteFileFromPath(Path);
						}
						GetOutResponse("self");
					}
					HtSuccess = false;
					bLoadingDone = true;
					State.getInstance().setLoadingActive(false);
				} finally {
					try {
						Thread temp = Thread.currentThread();
						temp.interrupt();
						temp.notify();
						temp.notifyAll();
					} catch (Exception ex) {
					}
				}
			}
		});
		httpThread.start();

	}

	/**
	 * Clears the field so the next LoadViewTask can create a new spinner.
	 */
	private void DismissProgressDialog() {
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = null;
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Back first removes the delayed first request, so a press within the first 100 ms means no
	 * request is ever sent.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				handle.removeCallbacks(run);
				handle = null;
			} catch (Exception ex) {

			}
			if(iBundle==5){
				showDialog(6);
			}
			else {
				Disconnect();
				Intent i = new Intent(ct, MenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("From", "");
				startActivity(i);
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * Releases views, dialogs, the HTTP connection, the request thread and the progress task; each
	 * step has its own catch, so one failure does not stop the rest.
	 */
	protected void onDestroy() {
		super.onDestroy();
		try {
             //Make clean up
			pxv = null;
			arrayImageViews = null;
			try {
				if (downloadimage != null) {
					downloadimage = null;
				}
			} catch (Exception ex) {

			}
			//dialog clean up

			try {
				DismissDialog();
				DismissProgressDialog();
			} catch (Exception ex) {

			}
			if (Ht != null) {
				try {
					Ht.disconnect();
				} catch (Exception ex) {

				}
				Ht = null;
			}

			try {
				synchronized (httpThread) {
					httpThread.notify();
					httpThread.notifyAll();
				}
				httpThread.interrupt();
				httpThread = null;
			} catch (Exception ex) {
			} finally {
				httpThread = null;
			}


			try {
				objLoadViewTask.cancel(true);
			} catch (Exception ex) {

			}
			objLoadViewTask = null;


			try {
				handle.removeCallbacks(run);
				handle = null;
			} catch (Exception ex) {

			}try {
				AdName = null;
				AdId = null;
				Path_array = null;
				gratification = null;
				FreeCallTitle = null;
				ad_view = null;
				AdDuration = null;
				AdDailyFreq = null;
				AdAppPoints = null;
		 } catch (Exception ex) {

			}

			finish();
		} catch (Exception ex) {

		}
	}

	/**
	 * Time of the last touch or key, compared in onUserLeaveHint.
	 */
	long userInteractionTime = 0;

	@Override
	public void onUserInteraction() {
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// A leave hint within 100 ms of the last interaction counts as the home key: a touch at
		// 1000 ms and a hint at 1050 ms sets isHomeKey.
		if ((System.currentTimeMillis() - userInteractionTime) < 100) {
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}

	protected void onStop() {

		// Only a home key exit tears down and finishes the screen; other stops, such as opening
		// another activity, leave the work running.
		if (isHomeKey == true) {
			State.getInstance().setLoadingActive(false);
			try {
				pxv = null;
				if (Ht != null) {
					Ht.disconnect();
					Ht = null;
				}
				bLoadingDone = true;
				HtSuccess = false;


				try {
					synchronized (httpThread) {
						httpThread.notify();
						httpThread.notifyAll();
					}
					httpThread.interrupt();
					httpThread = null;
				} catch (Exception ex) {
				} finally {
					httpThread = null;
				}

				try {
					DismissDialog();
					DismissProgressDialog();
				} catch (Exception ex) {

				}
				try {
					objLoadViewTask.cancel(true);
				} catch (Exception ex) {

				}
				objLoadViewTask = null;

				// For the list and video states, CollectionFunctions is given the ad and offer
				// lists with their current cursors, and the file being written is deleted.
				if (5 == iBundle || 3 == iBundle) {
					if (AdUrlAL != null) {
						CollectionFunctions.DeleteAdFileInfo(ct,AdUrlAL, iAl);

					}
					if (OfferImageUrlAL != null) {
						CollectionFunctions.DeleteOfferFileInfo(ct,OfferImageUrlAL, iOffer);

					}
					if (!Path.equalsIgnoreCase("")) {

						CollectionFunctions.deleteFileFromPath(Path);
					}
				}
			} catch (Exception ex) {

			}
			try {
				handle.removeCallbacks(run);
				handle = null;
			} catch (Exception ex) {

			}
			try {
				if (downloadimage != null) {
					downloadimage = null;
				}
			} catch (Exception ex) {

			}try {
				AdName = null;
				AdId = null;
				Path_array = null;
				gratification = null;
				FreeCallTitle = null;
				ad_view = null;
				AdDuration = null;
				AdDailyFreq = null;
				AdAppPoints = null;
		  } catch (Exception ex) {

			}
			finish();


		}

		super.onStop();

	}

	/**
	 * Builds dialog 12 (generic error), 20 (saved server message) or 6 (cancel confirmation) and
	 * shows it directly. Returning null means the platform keeps no dialog, so each showDialog
	 * call builds a fresh one.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		Display display = ((Activity) ct).getWindowManager().getDefaultDisplay();
		android.graphics.Point size = new android.graphics.Point();
		display.getSize(size);
		int width = size.x;
		int y=size.y;
		switch (id) {
			case 12:
				builder = new AlertDialog.Builder(ct);
				builder.setCancelable(false);
				// Kept in mErrorAlert so DismissDialog and the back key listener can close it.
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				// The custom layout is set after show(), since AlertDialog installs its standard
				// content when first shown and would replace a layout set earlier.
				mErrorAlert.show();
				LayoutInflater inflater1 = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout1 = inflater1.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(layout1);
				Button submitbtn1 = (Button) layout1.findViewById(R.id.submit);
				submitbtn1.setVisibility(Button.GONE);
				Button submitbtnok1 = (Button) layout1.findViewById(R.id.submitok);
				submitbtnok1.setText("OK");
				submitbtnok1.setTextSize(15);
				submitbtnok1.setGravity(Gravity.CENTER);
				submitbtnok1.setWidth(width);
				CollectionFunctions.SetTypeFaceButton(ct,submitbtnok1);
				Button RegnotNowbtn1 = (Button) layout1.findViewById(R.id.regenerate);
				RegnotNowbtn1.setVisibility(Button.GONE);
				TextView txt = (TextView) layout1.findViewById(R.id.textView3);
				txt.setText("Unable to process request. Please try after some time.");
				txt.setTextSize(15);
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(ct, txt);
				submitbtnok1.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						DismissDialog();
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
				});
				DialogDismissOnBackKey();

				// Clearing these window flags lets the custom layout take focus and the soft
				// keyboard.
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				break;


			case 20:

				builder = new AlertDialog.Builder(ct);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				LayoutInflater inflater7 = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout7 = inflater7.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(layout7);
				Button submitbtn7 = (Button) layout7.findViewById(R.id.submit);
				submitbtn7.setVisibility(Button.GONE);
				Button submitbtnok7 = (Button) layout7.findViewById(R.id.submitok);
				submitbtnok7.setText("OK");
				submitbtnok7.setTextSize(15);
				submitbtnok7.setGravity(Gravity.CENTER);
				submitbtnok7.setWidth(width);
				CollectionFunctions.SetTypeFaceButton(ct,submitbtnok7);
				Button RegnotNowbtn7 = (Button) layout7.findViewById(R.id.regenerate);
				RegnotNowbtn7.setVisibility(Button.GONE);
				TextView txt1 = (TextView) layout7.findViewById(R.id.textView3);
				// Shows the text the list reply saved as ServerMsg; an unset preference leaves the
				// message blank.
				txt1.setText(XMLCreateAndModify.getInstance().ReadDataFromXML(
						ct, "ServerMsg", ""));
				txt1.setTextSize(15);
				txt1.setGravity(Gravity.CENTER);
				txt1.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(ct, txt1);
				submitbtnok7.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						DismissDialog();
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "");
						ct.startActivity(i);
						finish();
					}
				});
				DialogDismissOnBackKey();
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				break;



			// Dialog 6 uses its own field, mErrorAlert1, so DismissDialog, which runs whenever a
			// new LoadViewTask starts, leaves it open.
			case 6:
				builder = new AlertDialog.Builder(ct);
				builder.setCancelable(false);
				mErrorAlert1 = builder.create();
				mErrorAlert1.setCancelable(false);
				mErrorAlert1.show();

				LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert1.setContentView(layout);



				Button submitbtn = (Button) layout.findViewById(R.id.submit);

				Button RegnotNowbtn = (Button) layout.findViewById(R.id.regenerate);

				submitbtn.setHeight(50);
				// Each button gets half the screen width.
				submitbtn.setWidth(width/2);

				submitbtn.setText("YES");
				CollectionFunctions.SetTypeFaceButton(ct,submitbtn);

				RegnotNowbtn.setHeight(50);
				RegnotNowbtn.setWidth(width/2);
				RegnotNowbtn.setText("NO");
				CollectionFunctions.SetTypeFaceButton(ct, RegnotNowbtn);

				TextView txt3 = (TextView)layout. findViewById(R.id.textView3);
				txt3.setText("Advertisments downloading in progress. Are you sure, you want to cancel.");
				txt3.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(ct, txt3);


				submitbtn.setOnClickListener(new OnClickListener() {


					// Stops the download and cleans up partial files through Disconnect before
					// returning to the menu.
					public void onClick(View v) {
						Disconnect();
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
				});

				RegnotNowbtn
						.setOnClickListener(new android.view.View.OnClickListener() {

							// Only closes the dialog; the download keeps running.
							public void onClick(View v) {
								if (mErrorAlert1 != null) {
									mErrorAlert1.cancel();
									mErrorAlert1.dismiss();
								}
							}
						});
				mErrorAlert1.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				break;

		}
		return dialog;


	}
	/**
	 * Created on the UI thread with the activity, so DrawlistDisplayer posts from the request
	 * thread run on the UI thread.
	 */
	Handler drawlisthandler=new Handler();
	/**
	 * Draws the ad list when the list reply succeeded and has not been drawn yet; code 134 shows
	 * the generic error, and every other case ends loading.
	 */
	class DrawlistDisplayer implements Runnable{
		public DrawlistDisplayer(){

		}
		public void run() {
			if (ResponseSuccess) {
				if(pxv.getMsgCode() == 134){
					showDialog(12);
				}else {

					// isfromxml is cleared before drawing so a repeated post cannot draw the list
					// twice.
					if(isfromxml){
						isfromxml=false;
						DrawListView(ct);

					}

					else {

						bLoadingDone = true;
					}
				}

			} else {

				bLoadingDone = true;
			}

		}
	}
	/**
	 * Builds one card per ad whose type, trimmed, is "normal" in any case, fills the parallel ad
	 * arrays in that order and then starts the video downloads through DownloadAD. An empty
	 * filtered list ends loading; any exception shows dialog 12.
	 */
	private void DrawListView(Context context) {
		ArrayList<Ad> finalAdList=null;
		try {
			ArrayList<Ad> AdAL = null;
			if (pxv != null) {



				AdAL = pxv.getAdAL();
				finalAdList = new ArrayList<Ad>();
				if (AdAL != null && AdAL.size() > 0) {
					int finalAdListSize = AdAL.size();
					for (int i = 0; i < finalAdListSize; i++) {
						if (AdAL.get(i).getAd_type() != null && AdAL.get(i).getAd_type().trim().equalsIgnoreCase("normal")) {
							finalAdList.add(AdAL.get(i));
						}
					}
				}
			}

				int ALSize=finalAdList.size();
				if (finalAdList != null && ALSize > 0) {
					int adlistsize = ALSize;
					if (adlistsize > 0) {
						loadingMain.setBackgroundColor(getResources().getColor(R.color.themeback));
						layout.setVisibility(LinearLayout.VISIBLE);
						// All arrays and both view lists get exactly adlistsize slots, indexed by
						// card position.
						AdId = new int[adlistsize];
						Path_array = new String[adlistsize];
						AdName = new String[adlistsize];
						FreeCallTitle = new String[adlistsize];
						gratification = new String[adlistsize];
						AdDuration = new String[adlistsize];
						AdDailyFreq = new String[adlistsize];
						AdAppPoints = new String[adlistsize];
						arrayImageViews = new ArrayList<ImageView>(adlistsize);
						downloadimage = new ArrayList<ImageView>(adlistsize);

						for (int sco = 0; sco < adlistsize; sco++) {
							AdId[sco] = finalAdList.get(sco).getAdId();
							Path_array[sco] = finalAdList.get(sco).getAdPath();
							AdName[sco] = finalAdList.get(sco).getAdName();
							FreeCallTitle[sco] = finalAdList.get(sco).getMad_title();
							gratification[sco] = finalAdList.get(sco).getGratification();
							AdDuration[sco] = finalAdList.get(sco).getAd_duration();
							AdDailyFreq[sco] = finalAdList.get(sco).getAdDailyFreq();
							AdAppPoints[sco]=finalAdList.get(sco).getAdAppPoints();
						}

						Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
						android.graphics.Point size = new android.graphics.Point();
						display.getSize(size);
						int width = size.x;
						int height=size.y;
						for (int j = 0; j < adlistsize; j++) {

							RelativeLayout imagesandDetail = new RelativeLayout(context);
							// Ids repeat across cards; RIGHT_OF and BELOW rules only look among
							// siblings in one RelativeLayout, so each card's rules still resolve
							// inside its own layouts.
							imagesandDetail.setId(j);
							RelativeLayout imagewithDetail = new RelativeLayout(context);
							imagewithDetail.setPadding(3, 0, 3, 0);
							RelativeLayout thumbnaillayt = new RelativeLayout(context);
							thumbnaillayt.setId(j + 1);
							RelativeLayout.LayoutParams rllpat = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							rllpat.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							ImageView thumbnail = new ImageView(context);
							// Starts with the placeholder logo; BitmapDisplayer replaces it once
							// that ad's video is fetched.
							thumbnail.setImageDrawable(getResources().getDrawable(R.drawable.logo1));
							arrayImageViews.add(thumbnail);
							thumbnail.setId(j);
							RelativeLayout.LayoutParams rllpp = null;
							// Screens 320 px wide or narrower get a 150 x 165 thumbnail, wider
							// ones 200 x 165.
							if(width<=320)
								rllpp=new RelativeLayout.LayoutParams(150, 165);
							else
								rllpp=new RelativeLayout.LayoutParams(200, 165);

							rllpp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							rllpp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							thumbnail.setLayoutParams(rllpp);
							ImageView small_play = new ImageView(context);
							// The progress icon starts on frame a1 and is stepped through a1 to
							// a12 by onProgressUpdate while this ad's video downloads.
							downloadimage.add(small_play);

							RelativeLayout.LayoutParams rpp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							rpp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
							rpp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							small_play.setLayoutParams(rpp);
							small_play.setImageDrawable(getResources().getDrawable(R.drawable.a1));
							RelativeLayout adtitle_viewcount = new RelativeLayout(context);
							RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							rlp.addRule(RelativeLayout.RIGHT_OF, thumbnaillayt.getId());
							rlp.setMargins(4, 10, 0, 0);
							adtitle_viewcount.setLayoutParams(rlp);
							TextView adname = new TextView(context);
							adname.setId(j + 1);
							RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
							adname.setTextColor(getResources().getColor(R.color.black));
							adname.setTextSize(18);
							if (FreeCallTitle != null && FreeCallTitle.length > 0) {
								String adtitle = "";

								// Titles are cut to 25 characters on screens up to 480 px tall and
								// 30 above, with "..." added: a 40-character title on an 800 px
								// screen becomes its first 30 characters plus "...", 33 in all.
								if(height<=480){
									if (FreeCallTitle[j].length() > 25) {
										adtitle = FreeCallTitle[j].substring(0, 25);
										adtitle += "...";
									} else {
										adtitle = FreeCallTitle[j];
									}
								}
								else {
									if (FreeCallTitle[j].length() > 30) {
										adtitle = FreeCallTitle[j].substring(0, 30);
										adtitle += "...";
									} else {
										adtitle = FreeCallTitle[j];
									}
								}

								adname.setText(adtitle);
							} else {
								adname.setText("MAd");
							}
							CollectionFunctions.SetTypeFace(ct, adname);
							adname.setLayoutParams(rlp2);
							adtitle_viewcount.addView(adname);
							TextView viewcount = new TextView(context);
							viewcount.setId(j + 2);
							RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							rlp3.addRule(RelativeLayout.BELOW, adname.getId());
							rlp3.setMargins(0, 4, 0, 0);
							viewcount.setTextColor(getResources().getColor(R.color.lightgrey));
							viewcount.setTextSize(15);
							CollectionFunctions.SetTypeFace(context, viewcount);
							// The view count, points and duration lines stay empty when their
							// value is null or blank.
							if (AdDailyFreq != null && AdDailyFreq.length > 0 && AdDailyFreq[j] != null && !AdDailyFreq[j].trim().equalsIgnoreCase("")) {
								viewcount.setText(AdDailyFreq[j]+" "+"views available");
							}
							viewcount.setLayoutParams(rlp3);
							adtitle_viewcount.addView(viewcount);

							TextView points = new TextView(context);


							RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							rlp4.addRule(RelativeLayout.BELOW, viewcount.getId());
							rlp4.setMargins(0, 4, 0, 0);
							points.setTextColor(getResources().getColor(R.color.lightgrey));
							points.setTextSize(13);
							if (AdAppPoints != null && AdAppPoints.length > 0 && AdAppPoints[j] != null && !AdAppPoints[j].trim().equalsIgnoreCase("")) {
								points.setText("+" + AdAppPoints[j] + " points");
							}
							CollectionFunctions.SetTypeFace(context, points);
							points.setLayoutParams(rlp4);
							adtitle_viewcount.addView(points);

							TextView duration = new TextView(context);


							RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							rlp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
							rlp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
							rlp5.setMargins(0, 0, 10, 5);
							duration.setTextColor(getResources().getColor(R.color.lightgrey));
							duration.setTextSize(15);

							CollectionFunctions.SetTypeFace(context, duration);
							if (AdDuration != null && AdDuration.length > 0 && AdDuration[j] != null && !AdDuration[j].trim().equalsIgnoreCase("")) {
								duration.setText(AdDuration[j] + "sec");
							}

							duration.setLayoutParams(rlp5);
							duration.setTextColor(getResources().getColor(R.color.TabColor));
							CollectionFunctions.SetTypeFace(context, duration);
							adtitle_viewcount.addView(duration);
							thumbnaillayt.addView(thumbnail);
							imagewithDetail.addView(thumbnaillayt);
							imagewithDetail.addView(adtitle_viewcount);
							imagewithDetail.addView(small_play);

							LinearLayout.LayoutParams llp = null;
							// Cards are 110 px tall on screens up to 320 px wide and 160 px
							// otherwise, and 25 px narrower than the screen.
							if(width<=320)
								llp= new LinearLayout.LayoutParams(width - 25, 110);
							else
								llp= new LinearLayout.LayoutParams(width - 25, 160);

							llp.setMargins(15, 20, 15, 2);
							imagewithDetail.setBackgroundColor(Color.WHITE);
							imagewithDetail.setLayoutParams(llp);
							LinearLayout.LayoutParams llp1 = null;
							if(width<=320)
								llp1= new LinearLayout.LayoutParams(width - 25, 110);
							else
								llp1= new LinearLayout.LayoutParams(width - 25, 160);

							llp1.setMargins(15, 20, 15, 2);
							imagesandDetail.setBackgroundResource(R.drawable.customborder);
							imagesandDetail.setPadding(1, 2, 2, 1);
							imagesandDetail.setLayoutParams(llp1);
							imagesandDetail.addView(imagewithDetail);
							layout.addView(imagesandDetail);
						}
						// Downloads start only after every card exists, since they index
						// arrayImageViews and downloadimage.
						DownloadAD();
					}
					else {
						bLoadingDone = true;
					}
				}
				else {
					bLoadingDone = true;
				}
		} catch (Exception ex) {
			if (finalAdList != null) {
				finalAdList = null;
			}
			showDialog(12);
		}
	}

	/**
	 * Stops the task from the list phase, loads the three URL lists from the parser and starts
	 * with the first video that has both a Url and a Path. If there is none, loading is marked
	 * done; the task was cancelled just above, so onPostExecute does not run and the drawn list
	 * stays on screen.
	 */
	private void DownloadAD() {
			try {
				objLoadViewTask.cancel(true);
				objLoadViewTask = null;
			} catch (Exception ex) {

			}
			isfromdownload=true;

			ReqID = 10;
			AdUrlAL = pxv.getAdUrlAL();
			OfferImageUrlAL = pxv.getOfferImageUrlAL();
			AdBannerUrlAL = pxv.getAdBannerUrlAL();

			int AdUrlALSize = 0;
			if (AdUrlAL != null)
				AdUrlALSize = AdUrlAL.size();

			iAl = 0;
			while (iAl < AdUrlALSize) {
				Url = AdUrlAL.get(iAl).getUrl();
				if(Url.equalsIgnoreCase("")){
					iAl++;
					continue;
				}
				Path = AdUrlAL.get(iAl).getPath();
				if (!Path.equalsIgnoreCase("")) {
					AdAvail = true;
					iBundle = 5;
					iAl++;
					break;

				}
				iAl++;
			}

			if (AdAvail) {
				AdAvail = false;
				bLoadingDone = false;
				// OldRequest 3 makes AfterDataGetting close the run with the server message.
				savePref.WriteDataIntoXML(ct, "OldRequest", "3");
				PrepareRequest();
			}
			else {
				try {
					httpThread.interrupt();
					httpThread = null;
				} catch (Exception ex) {
				} finally {
					httpThread = null;
				}
				bLoadingDone = true;

			}
	}

	/**
	 * Closes only mErrorAlert, which holds dialog 12 or 20; dialog 6 is not affected.
	 */
	private void DismissDialog() {
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
	}

	/**
	 * On back the open dialog closes and the menu is shown; other keys pass through.
	 */
	private void DialogDismissOnBackKey() {
		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				boolean ret = false;
				if (KeyEvent.KEYCODE_BACK == keyCode) {

					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();
					}
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
					ret = true;
				}
				return ret;
			}
		});
	}

	private void DialogDismissOnBackKey1() {
		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				boolean ret = true;
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();
					}

					if (!isHomeKey) {

						try {
							objLoadViewTask.cancel(true);
							objLoadViewTask = null;
						} catch (Exception ex) {

						}


						LengthofContent lengthofContent = LengthofContent
								.getInstance();
						lengthofContent.resetAll();
						isCancel = true;
						if (Ht != null) {
							Ht.disconnect();
						}
						Ht = null;
						bLoadingDone = true;

						try {
							httpThread.notify();
							httpThread.notifyAll();
							httpThread.interrupt();
							httpThread = null;
						} catch (Exception ex) {
						} finally {
							httpThread = null;
						}

						if (5 == iBundle || 3 == iBundle) {
							if (AdUrlAL != null)
								CollectionFunctions.DeleteAdFileInfo(ct,AdUrlAL, iAl);
							if (Path != null && Integer.parseInt(savePref.ReadDataFromXML(ct,
									"OldRequest", "0")) != 2) {
								Intent i = new Intent(ct, MenuActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								i.putExtra("From", "");
								startActivity(i);
							}
							finish();
						} else if (2 != iBundle) {
							Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							i.putExtra("From", "");
							startActivity(i);
							finish();
						}
						State state = State.getInstance();
						state.setLoadingActive(false);
					}
				} else {
					ret = false;
				}
				return ret;
			}
		});
	}

	/**
	 * Cancels the current run: it stops the progress task and the request thread, marks the run
	 * cancelled so neither the polling loop nor a failing request goes on, closes the HTTP
	 * connection and cleans up files for the state reached.
	 */
	private void Disconnect() {
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
		try {
			if (objLoadViewTask != null) {
				objLoadViewTask.cancel(true);
				objLoadViewTask = null;
			}
		} catch (Exception ex) {

		}
		DisconnectThread();

		LengthofContent lengthofContent = LengthofContent
				.getInstance();
		lengthofContent.resetAll();
		isCancel = true;
		if (Ht != null) {
			Ht.disconnect();
		}
		Ht = null;
		bLoadingDone = true;

		try {
			httpThread.notify();
			httpThread.notifyAll();
			httpThread.interrupt();
			httpThread = null;
		} catch (Exception ex) {
		} finally {
			httpThread = null;
		}

		// For the list and video states the ad list and iAl go to
		// CollectionFunctions.DeleteAdFileInfo; in state 18 the thumbnail being written is
		// deleted.
		if (5 == iBundle || 3 == iBundle) {
			if (AdUrlAL != null)
				CollectionFunctions.DeleteAdFileInfo(ct,AdUrlAL, iAl);
		} else if (18 == iBundle) {
			if (!Path.equalsIgnoreCase("")) {

				CollectionFunctions.deleteFileFromPath(Path);
			}
		}

		State.getInstance().setLoadingActive(false);

	}

	/**
	 * Runs on the UI thread: hides the card's progress icon and shows the fetched thumbnail, or
	 * the placeholder logo when the bitmap is null, as after a failed download.
	 */
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		ImageView downlaodimageview;
		public BitmapDisplayer(Bitmap b, ImageView img,ImageView downimg) {
			bitmap = b;
			imageView=img;
			downlaodimageview=downimg;
		}

		public void run() {
			downlaodimageview.setVisibility(View.GONE);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			else {
				imageView.setImageResource(R.drawable.logo1);
			}

		}

	}

	/**
	 * Tracks progress while loading runs. Outside state 5 it shows a modal spinner; its background
	 * loop wakes every 850 ms until bLoadingDone or isCancel, publishing a percentage, and
	 * onPostExecute cleans up and hands over to AfterDataGetting.
	 */
	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
		AlertDialog.Builder builder;
		TextView tvPer;
		TextView tvContentCount;
		long Total = 0, Current = 0;
		long Perc = 0;
		int count=0;


		protected void onPreExecute() {
			super.onPreExecute();
			DismissDialog();
			// In state 5 progress is drawn on each card's icon, so no spinner is shown.
			if (!(iBundle == 5)) {

				DismissProgressDialog();


				progressDialog = new ProgressDialog(ct, R.style.MyTheme);
				progressDialog.show();
				progressDialog.setIndeterminate(true);
				progressDialog.setIndeterminateDrawable(
						ct.getResources().
								getDrawable(R.drawable.progress)
				);
				// With setCancelable(false) back cannot cancel the spinner; the cancel listener
				// runs only if cancel() is called on the dialog.
				progressDialog.setCancelable(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog
						.setOnCancelListener(new OnCancelListener() {
							public void onCancel(DialogInterface arg0) {
								DismissDialog();
								DismissProgressDialog();
								try {
									objLoadViewTask.cancel(true);
									objLoadViewTask = null;
								} catch (Exception ex) {

								}


								LengthofContent lengthofContent = LengthofContent
										.getInstance();
								lengthofContent.resetAll();
								isCancel = true;
								if (Ht != null) {
									Ht.disconnect();
								}
								Ht = null;
								bLoadingDone = true;

								try {
									httpThread.notify();
									httpThread.notifyAll();
									httpThread.interrupt();
									httpThread = null;
								} catch (Exception ex) {
								} finally {
									httpThread = null;
								}

								if (5 == iBundle || 3 == iBundle) {
									if (AdUrlAL != null)
										CollectionFunctions.DeleteAdFileInfo(ct,AdUrlAL, iAl);
									if (Path != null && Integer.parseInt(savePref.ReadDataFromXML(ct,
											"OldRequest", "0")) != 2) {
										Intent i = new Intent(ct, MenuActivity.class);
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										i.putExtra("From", "");
										startActivity(i);
									}
									finish();
								} else if (2 != iBundle) {
									Intent i = new Intent(ct, MenuActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									i.putExtra("From", "");
									startActivity(i);
									finish();
								}
								State state = State.getInstance();
								state.setLoadingActive(false);
							}
						});

			}



		}

		protected Void doInBackground(Void... unused) {
			try {
				// wait(850) needs this object's monitor, which is why the loop runs inside
				// synchronized (this).
				synchronized (this) {
					while (!bLoadingDone && !isCancel) {


						try {
							LengthofContent lengthContent = LengthofContent.getInstance();
							Total = lengthContent.getTotalLength();

							// Nothing is published until the total length is known.
							if (Total > 0) {
								Current = lengthContent.getLength();
								// Outside state 5 the spinner phase reports percent, but only once
								// it reaches 10: percent 0 keeps the last value, while 80
								// publishes 80.
								if (!(iBundle == 5)) {
									if(percent==10)
									Perc = 10;
									else if (percent >= 10)
									Perc = percent;
								}

								else {

									// In state 5 progress is the share received: Current 340 of
									// Total 800 gives 34000 / 800 = 42 in integer division.
									Perc = (Current * 100) / Total;
								}

								publishProgress((int) Perc);
							}
						} catch (Exception ex) {
						}
						if(Perc >= 100){
							Perc=100;
						}
						// An interrupt from cancel(true) makes wait throw, which leaves the loop
						// through the outer catch.
						wait(850);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;



		}

		/**
		 * Runs on the UI thread. Progress maps to frames a1 to a12 in steps of ten, so 47 shows
		 * a5. Each band includes its lower end, so every value below 100 picks a frame; 100 (the
		 * download is done) leaves the current frame.
		 */
		protected void onProgressUpdate(Integer... progress) {

			try {
				// Frames go to the progress icon of the card at iAl - 1, the video being fetched.
				if (CollectionObject.IsHttpConnect) {

					if (iBundle == 5) {

						if(progress[0]<10){
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a1));

						}
						else if(progress[0]>=10&&progress[0]<20){
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a2));

						}
						else 	if(progress[0]>=20&&progress[0]<30) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a3));

						}
						else	if(progress[0]>=30&&progress[0]<40) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a4));

						}
						else 	if(progress[0]>=40&&progress[0]<50) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a5));

						}
						else	if(progress[0]>=50&&progress[0]<60) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a6));

						}
						else 	if(progress[0]>=60&&progress[0]<70) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a7));
						}
						else	if(progress[0]>=70&&progress[0]<80) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a8));

						}
						else if(progress[0]>=80&&progress[0]<90) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a9));

						}
						else if(progress[0]>=90&&progress[0]<93) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a10));

						}
						else if(progress[0]>=93&&progress[0]<95) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a11));

						}
						else if(progress[0]>=95&&progress[0]<100) {
							downloadimage.get(iAl-1).setImageDrawable(getResources().getDrawable(R.drawable.a12));

						}







					}


				}
			} catch (Exception ex) {

			}
		}

		protected void onCancelled() {
			super.onCancelled();
			try {
				DismissDialog();
				DismissProgressDialog();
			} catch (Exception ex) {

			}
		}

		/**
		 * Runs when the loop ends without cancel(true). It resets the length counters, closes
		 * dialogs, the connection and the thread, and unless the run was cancelled chooses the
		 * outcome.
		 */
		protected void onPostExecute(Void nothing) {

			super.onPostExecute(nothing);
			LengthofContent lengthofContent = LengthofContent.getInstance();
			lengthofContent.resetAll();
			try {
				DismissDialog();
				DismissProgressDialog();
			} catch (Exception ex) {

			}
			try {
				objLoadViewTask.cancel(true);
				objLoadViewTask = null;
			} catch (Exception ex) {

			}
			if (Ht != null) {
				Ht.disconnect();
			}
			Ht = null;
			try {
				synchronized (httpThread) {
					httpThread.notify();
					httpThread.notifyAll();
				}
				httpThread.interrupt();
				httpThread = null;
			} catch (Exception ex) {
			} finally {
				httpThread = null;
			}
			if (!isCancel) {

				// When the chain ended on an offer image and OldRequest is 2, the state becomes 2,
				// so the outcome goes through AfterDataGetting even when the last request failed.
				if (6 == iBundle) {
					if (Integer.parseInt(savePref.ReadDataFromXML(ct,
							"OldRequest", "0")) == 2) {
						iBundle = 2;
					}
				}
				// A failed last request shows dialog 12 without calling AfterDataGetting.
				if (!HtSuccess && 2 != iBundle) {
					isfromThird_party_url = false;

					showDialog(12);
				} else {

					AfterDataGetting();
				}
				State state = State.getInstance();
				state.setLoadingActive(false);
			}
		}
	}

}
