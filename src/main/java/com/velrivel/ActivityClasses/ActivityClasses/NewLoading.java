/*
 * Runs one numbered request, taken from the "Request" extra, while a loading dialog is on screen,
 * and then sends the user to the next screen. onCreate picks the request, starts LoadViewTask to
 * draw progress and calls PrepareRequest, which sets Url, ReqID, Xml and Path and passes them to
 * makeRequest on a worker thread. The worker hands the response text to GetOutResponse, which
 * parses it. For ad, banner and offer lists it rewrites iBundle and calls PrepareRequest again, so
 * the files download one after another. The worker thread and LoadViewTask's polling loop share
 * bLoadingDone, isCancel, ResponseSuccess and HtSuccess; once the loop stops, onPostExecute calls
 * AfterDataGetting, which branches on iBundle to show a dialog from onCreateDialog or start
 * another activity. Preferences live in the XMLCreateAndModify store, and its OldRequest key
 * records which request started a download chain.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Communication.HttpHandler;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.LengthofContent;
import com.velrivel.ActivityClasses.Util.OfferImageUrl;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.util.ArrayList;

/**
 * An instance runs one request chain. A new request is started by launching this activity again
 * with CLEAR_TOP flags and a new Request extra, as request 19 and the update dialogs do with
 * requests 13 and 15.
 */
public class NewLoading extends Activity {
	/**
	 * Connection for the current request. Each makeRequest run creates a new one. The cancel,
	 * stop, destroy and post-execute paths disconnect it and set it to null.
	 */
	HttpHandler Ht;
	/**
	 * Worker thread running the current request. GetOutResponse, onStop, onDestroy, the cancel
	 * listeners and onPostExecute interrupt it and clear the reference.
	 */
	Thread httpThread;
	/**
	 * Result of the most recent Ht.MakeRequest. LoadViewTask dismisses the dialog early while it
	 * is true. onPostExecute sends a false value to the error route, except for the request
	 * numbers it excludes.
	 */
	boolean HtSuccess = false;
	/**
	 * Set when the request chain ends through success, failure, empty data or cancel.
	 * LoadViewTask's loop stops on it, and that triggers onPostExecute. It is set back to false
	 * when another download in the chain is queued.
	 */
	boolean bLoadingDone = false;
	/**
	 * Whether the last response was accepted. AfterDataGetting branches on it and clears it at the
	 * end, so each run starts from false.
	 */
	boolean ResponseSuccess = false;
	/**
	 * Set by the back key on the loading dialog or by cancelling the progress dialog. It ends the
	 * polling loop, keeps onPostExecute from routing, and stops failed chain downloads from moving
	 * on to the next item.
	 */
	boolean isCancel = false;

	ImageView loadingimage;

	public Context ct;

	/**
	 * Request number from the launching Intent. The code rewrites it to 5, 6 or 10 during download
	 * chains and to -1 when a response is empty. AfterDataGetting therefore sees the last step of
	 * a chain, not the request that started it.
	 */
	public int iBundle = 0;
	/**
	 * Optional values sent with the request. makeRequest copies each one to Ht only when it is not
	 * blank after trimming.
	 */
	public String status = "";
	public String Pckgname = "";
	public String installDate = "";
	public String lastupdate = "";

	/**
	 * Inputs for the next makeRequest. PrepareRequest sets them for each request, and
	 * GetOutResponse replaces Url and Path with the next list item in a download chain. Path is
	 * the local file that a download writes to.
	 */
	String Url = "";
	String Path = "";
	int ReqID = 0;

	/**
	 * Cursors into AdUrlAL, OfferImageUrlAL and AdBannerUrlAL. Each points one past the item being
	 * downloaded, so a chain resumes at the next index, and the cleanup paths pass the value to
	 * DeleteAdFileInfo or DeleteOfferFileInfo.
	 */
	int iAl = 0;
	int iOffer = 0;
	int iBanner = 0;

	/**
	 * Response parser. AfterDataGetting reads its message code, OTP status, OTP message and sync
	 * times after the worker has parsed into it. onDestroy and a home-key stop set it to null.
	 */
	public ParseXmlValue pxv = null;
	/**
	 * Request body built by CollectionFunctions for requests 1 to 4, 7 and 8. makeRequest sends it
	 * only when it is not empty.
	 */
	String Xml = "";

	/**
	 * Set by the list scans in GetOutResponse when an item has both a URL and a path. Each flag is
	 * reset before PrepareRequest queues that item, so it never carries over to the next scan.
	 */
	boolean AdAvail = false;
	boolean BannerAvail = false;
	boolean OfferAvail = false;

	/**
	 * Download lists taken from the parsed response, or for banners from
	 * CollectionFunctions.getPendingBannerItemToDownload. A null list means nothing is left to
	 * fetch of that kind.
	 */
	ArrayList<AdUrl> AdUrlAL = null;
	ArrayList<AdBannerUrl> AdBannerUrlAL = null;
	ArrayList<OfferImageUrl> OfferImageUrlAL = null;

	XMLCreateAndModify savePref = null;

	NewLoading loading = null;
	/**
	 * The one dialog currently tracked, whether it is the loading layout or a message. Each
	 * onCreateDialog case and the loading setup replace it, so DismissDialog only reaches the
	 * newest one.
	 */
	private Dialog mErrorAlert;
	/**
	 * Static, so it is shared by every instance. onUserLeaveHint sets it when the user leaves
	 * within 100 ms of an interaction, and onUserInteraction clears it. While it is true, onStop
	 * tears the request down and the cancel listeners skip their routing.
	 */
	static boolean isHomeKey = false;
	/**
	 * Only PrepareRequest sets this, and only for request 16. AfterDataGetting clears it when it
	 * shows an update dialog instead of opening the menu.
	 */
	boolean isFromThirdVersion = false;

	/**
	 * Copied from the third_force_update preference when dialog 22 or 37 is built. While either
	 * flag is true, the back-key listener on a message dialog shows the update toast and finishes
	 * without opening the menu.
	 */
	boolean isforce = false;
	boolean isforce_mad = false;
	private RelativeLayout loadingMain;
	/**
	 * Spinner dialog used only for requests 1, 2, 7 and 8. The other requests use the custom
	 * progress layout in mErrorAlert.
	 */
	private ProgressDialog progressDialog;
	LoadViewTask objLoadViewTask = null;
	/**
	 * True only while AfterDataGetting handles request 15. The OK button of dialog 12 then only
	 * dismisses the dialog, leaving this activity on screen.
	 */
	boolean isfromThird_party_url = false;
	private final String TAG = "NewLoading";
	/**
	 * The "From" extra. The values "dial", "Menu", "REG_FORM" and the tag passed on in case 17
	 * change where several branches send the user.
	 */
	private String from = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);
		Bundle bundle = getIntent().getExtras();
		// Needs the launching Intent to carry extras. When the Request key is missing, iBundle is
		// 0, which both switches handle in their default branch.
		iBundle = bundle.getInt("Request");
		from = bundle.getString("From", "");
		// Cleared so onProgressUpdate shows plain progress text until a download turns the flag
		// back on.
		CollectionObject.IsHttpConnect = false;
		LengthofContent lengthofContent = LengthofContent.getInstance();
		// Sets the shared length counters to zero, so the percentage is not computed from a
		// previous run's totals.
		lengthofContent.resetAll();
		loadingMain = (RelativeLayout) findViewById(R.id.loadingMain);

		// Requests 19 and 13 show the splash background, and all other requests show the normal
		// one.
		if (iBundle == 19 || iBundle == 13) {
			loadingMain.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.splash));
		} else {
			loadingMain.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg));
		}

		savePref = XMLCreateAndModify.getInstance();

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
		// The "powered" strip is shown only when the stored flag is "true", case-insensitive. Any
		// other value, including a missing key, hides it.
		String isPowered = savePref.ReadDataFromXML(this, "PoweredShow", "false");
		if (isPowered.equalsIgnoreCase("true")) {
			rl.setVisibility(View.VISIBLE);
		} else {
			rl.setVisibility(View.GONE);
		}

		// ct must be set before LoadViewTask, ParseXmlValue and PrepareRequest run, because each
		// of them reads it.
		ct = this;
		isHomeKey = false;
		// Reset on every launch. AfterDataGetting sets it to "true" again for requests 1 and 7
		// when the response carries an OTP status.
		savePref.WriteDataIntoXML(ct, "InApp", "false");
		State state = State.getInstance();
		// Shared flag marking that a load is in progress. AfterDataGetting, onPostExecute, onStop
		// on a home press, the worker's failure paths and the cancel paths clear it.
		state.setLoadingActive(true);

		objLoadViewTask = new LoadViewTask();
		// execute() runs onPreExecute on this thread before returning, so the loading dialog is
		// already showing when PrepareRequest starts the worker.
		objLoadViewTask.execute();

		// Created before PrepareRequest, because the worker may call GetOutResponse, which parses
		// into pxv, as soon as the response arrives.
		pxv = new ParseXmlValue(ct);
		PrepareRequest();
	}

	/**
	 * Called from onPostExecute on the UI thread after the polling loop ends without a cancel. It
	 * first clears the loading flag and refreshes the local view tables, then chooses the next
	 * screen for the request number now in iBundle. At the end it clears ResponseSuccess and
	 * writes -1 to OldRequest.
	 */
	public void AfterDataGetting() {
		State state = State.getInstance();
		state.setLoadingActive(false);

		// Runs only for an accepted response whose message code is neither -1 nor 134 and whose
		// server sync time is not empty. If the stored last sync time differs from the new one,
		// the ad and content view tables in both databases are emptied. Request 2 already ran the
		// same check inside GetOutResponse.
		if (ResponseSuccess) {
			if (-1 != pxv.getMsgCode() && 134 != pxv.getMsgCode()
					&& !pxv.getServerSyncTime().equalsIgnoreCase("")) {
				DataBase Db = new DataBase(ct);
				ViewAdDataBase viewDb = new ViewAdDataBase(ct);
				Db.open();
				viewDb.open();
				if (!pxv.getLastServerSyncTime().equalsIgnoreCase(
						pxv.getServerSyncTime())) {
					Db.DeleteAdViewTable();
					Db.DeleteContentViewTable();

					// Delete the local ad view table
					viewDb.DeleteAdViewTable();
				}
				Db.close();
				viewDb.close();
			}
		}

		// Each break inside these try blocks leaves the whole switch, so the ResponseSuccess and
		// OldRequest resets after it always run. Chains arrive here as 5, 6 or 10, except that
		// onPostExecute turns 6 into 2 when OldRequest is 2.
		switch (iBundle) {
		case 1:
			try {
				isfromThird_party_url = false;
				if (ResponseSuccess) {

					// Message code 134 sends the dial flow straight to the menu and shows the
					// generic error dialog 12 to everyone else.
					if (pxv.getMsgCode() == 134) {
						if (from.trim().equalsIgnoreCase("dial")) {
							DismissDialog();
							Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
							startActivity(i);
							finish();
							break;
						}
						showDialog(12);
						break;
					}

					// A non-empty OTP status stores a prompt text: the server's message if it sent
					// one, otherwise the fixed prompt, followed by the registered number in
					// parentheses when one is stored. For example, RegMdn "12345" with an empty
					// server message stores the prompt ending in "(12345)".
					if (!pxv.getOtpStatus().equalsIgnoreCase("")) {
						String str = savePref.ReadDataFromXML(ct, "RegMdn", "");

						if (!str.equalsIgnoreCase("")) {
							str = "(" + str + ")";
						}
						String str1 = pxv.getOtpMsg();

						if (str1.equalsIgnoreCase("")) {
							if (str.equalsIgnoreCase("")) {
								str1 = "Please enter One Time Password sent via sms on registered mobile number ";
							} else {
								str1 = "Please enter One Time Password sent via sms on registered mobile number "
										+ str;
							}
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg", str1);
						savePref.WriteDataIntoXML(ct, "InApp", "true");

						// Status "Error" or "Pending", in any case, marks the OTP screen as
						// pending with OtpSuccess "2". Other non-empty statuses only store the
						// message and InApp.
						if (pxv.getOtpStatus().equalsIgnoreCase("Error")
								|| pxv.getOtpStatus().equalsIgnoreCase(
										"Pending")) {
							savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
							savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");
						}
					} else {

						savePref.WriteDataIntoXML(ct, "InApp", "false");
						savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
					}

					// Dialog 20 shows the ServerMsg that GetOutResponse saved for this response.
					showDialog(20);

				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// Request 2 opens the offers web page whatever the response was. The page address is the
		// pre_redeem_url preference, or its built-in default, with the getSimpleIMEI value
		// appended.
		case 2:
			try {
				String str = savePref.ReadDataFromXML(ct,
						"pre_redeem_url",
						"http://ads.example:8080/offers/offers?id=");
				str = str + CollectionFunctions.getSimpleIMEI(ct);
				Intent i = new Intent(ct, WebPageView.class);
				// The page is told whether the flow began in the menu. Every other origin is
				// passed as "Call".
				if (from.trim().equalsIgnoreCase("Menu")) {
					i.putExtra("From", "Menu");
				} else {
					i.putExtra("From", "Call");
				}
				i.putExtra("url", str);
				i.putExtra("fromtag", "Offers");

				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// Request 3 only chooses between the message dialog 20 and the error dialog 12.
		// Downloading the ads in the response already happened as chain step 5, which arrives here
		// as case 5 instead.
		case 3:
			try {
				isfromThird_party_url = false;
				if (ResponseSuccess) {
					if (pxv.getMsgCode() == 134) {
						showDialog(12);
						break;
					}

					showDialog(20);
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// Unlike request 1, a server OTP message that does not contain the registered number is
		// replaced by the fixed prompt. When no number is stored, contains("") is true, so only an
		// empty message is replaced. A pending or failed OTP goes straight to OTP_activity with
		// Request 2.
		case 4:
			try {
				isfromThird_party_url = false;
				if (ResponseSuccess) {
					if (pxv.getMsgCode() == 134) {
						showDialog(12);
						break;
					}

					if (pxv.getOtpStatus().equalsIgnoreCase("Pending")
							|| pxv.getOtpStatus().equalsIgnoreCase("Error")) {
						String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
						String str = "";
						if (!mdn.equalsIgnoreCase("")) {
							str = "(" + mdn + ")";
						}
						String str1 = pxv.getOtpMsg();
						if (str1.equalsIgnoreCase("") || !str1.contains(mdn)) {
							if (str.equalsIgnoreCase("")) {
								str1 = "Please enter One Time Password sent via sms on registered mobile number ";
							} else {
								str1 = "Please enter One Time Password sent via sms on registered mobile number "
										+ str;
							}
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg", str1);
						savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");
						savePref.WriteDataIntoXML(ct, "OtpScreen", "true");

						Intent i = new Intent(ct, OTP_activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);

						i.putExtra("MSGCODE", 0);
						i.putExtra("Message", str1);
						i.putExtra("Request", 2);
						startActivity(i);
						finish();
						break;
					}

					showDialog(20);
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// End of an ad download chain. The lists are dropped and iBundle becomes -1, so the onStop
		// and destroy cleanup no longer treats it as a running download.
		case 5:
			try {
				isfromThird_party_url = false;
				iBundle = -1;
				OfferImageUrlAL = null;
				AdUrlAL = null;
				AdBannerUrlAL = null;

				if (ResponseSuccess) {
					showDialog(20);
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// End of an offer chain. OldRequest tells which request started it. With 4 and OtpScreen
		// "true" the user goes to OTP_activity, with 2 to the offers page, and with anything else
		// to dialog 20. ResponseSuccess is not checked on this path.
		case 6:
			try {
				isfromThird_party_url = false;
				iBundle = -1;

				OfferImageUrlAL = null;
				AdUrlAL = null;
				AdBannerUrlAL = null;
				String str;
				// OldRequest is written as "-1", "3" or "4" here. A value that is not a number
				// makes parseInt throw, and the catch then opens the menu.
				int iTemp = Integer.parseInt(savePref.ReadDataFromXML(ct,
						"OldRequest", "0"));
				if (4 == iTemp) {
					str = savePref.ReadDataFromXML(ct, "OtpScreen", "false");

					if (str.equalsIgnoreCase("true")) {
						String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
						str = "";
						if (!mdn.equalsIgnoreCase("")) {
							str = "(" + mdn + ")";
						}
						// Uses the same rule as request 4: an empty server message, or one that
						// does not mention the stored number, is replaced by the fixed prompt with
						// that number.
						String str1 = pxv.getOtpMsg();
						if (str1.equalsIgnoreCase("") || !str1.contains(mdn)) {
							if (str.equalsIgnoreCase("")) {
								str1 = "Please enter One Time Password sent via sms on registered mobile number ";
							} else {
								str1 = "Please enter One Time Password sent via sms on registered mobile number "
										+ str;
							}
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg", str1);
						Intent i = new Intent(ct, OTP_activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("MSGCODE", 0);
						i.putExtra("Message", str1);
						i.putExtra("Request", 2);
						startActivity(i);
						finish();
						break;
					} else {
						showDialog(20);
						break;
					}
				} else if (2 == iTemp) {
					str = savePref.ReadDataFromXML(ct,
							"pre_redeem_url",
							"http://ads.example:8080/offers/offers?id=");
					str = str + CollectionFunctions.getSimpleIMEI(ct);
					Intent i = new Intent(ct, WebPageView.class);
					if (from.trim().equalsIgnoreCase("Menu")) {
						i.putExtra("From", "Menu");
					} else {
						i.putExtra("From", "Call");
					}
					i.putExtra("url", str);
					i.putExtra("fromtag", "Offers");

					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
					break;
				} else {
					showDialog(20);
					break;
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		case 7:
			try {
				isfromThird_party_url = false;

				if (ResponseSuccess) {
					if (pxv.getMsgCode() == 134) {
						showDialog(12);
						break;
					}

					if (!pxv.getOtpStatus().equalsIgnoreCase("")) {
						String str = savePref.ReadDataFromXML(ct, "RegMdn", "");

						if (!str.equalsIgnoreCase("")) {
							str = "(" + str + ")";
						}
						String str1 = pxv.getOtpMsg();

						if (str1.equalsIgnoreCase("")) {
							if (str.equalsIgnoreCase("")) {
								str1 = "Please enter One Time Password sent via sms on registered mobile number ";
							} else {
								str1 = "Please enter One Time Password sent via sms on registered mobile number "
										+ str;
							}
						}
						if (pxv.getOtpStatus().equalsIgnoreCase("Error")
								|| pxv.getOtpStatus().equalsIgnoreCase(
										"Pending")) {

							savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
							savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg", str1);
						savePref.WriteDataIntoXML(ct, "InApp", "true");
					} else {

						savePref.WriteDataIntoXML(ct, "InApp", "false");
						savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
					}

					showDialog(20);
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// Request 8 follows the same pattern as 4, but passes Request 7 to OTP_activity. Message
		// code 124 clears the OTP screen, the OTP code and OtpSuccess before the message dialog is
		// shown.
		case 8:
			try {
				isfromThird_party_url = false;

				if (ResponseSuccess) {
					if (pxv.getMsgCode() == 134) {
						showDialog(12);
						break;
					}

					if (pxv.getOtpStatus().equalsIgnoreCase("Error")
							|| pxv.getOtpStatus().equalsIgnoreCase("Pending")) {
						savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");
						savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
						String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
						String str = "";
						if (!mdn.equalsIgnoreCase("")) {
							str = "(" + mdn + ")";
						}
						String str1 = pxv.getOtpMsg();
						if (str1.equalsIgnoreCase("") || !str1.contains(mdn)) {
							if (str.equalsIgnoreCase("")) {
								str1 = "Please enter One Time Password sent via sms on registered mobile number ";
							} else {
								str1 = "Please enter One Time Password sent via sms on registered mobile number "
										+ str;
							}
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg", str1);

						Intent i = new Intent(ct, OTP_activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("MSGCODE", 0);
						i.putExtra("Message", str1);
						i.putExtra("Request", 7);
						startActivity(i);
						finish();
						break;
					} else if (pxv.getMsgCode() == 124) {
						savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
						savePref.WriteDataIntoXML(ct, "OtpCode", "0");
						savePref.WriteDataIntoXML(ct, "OtpSuccess", "0");
						showDialog(20);
						break;
					}

					showDialog(20);
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// App update download. The saved file is opened with the package installer intent only if
		// it exists and is not empty. An empty or missing file shows dialog 12.
		case 9:
			try {
				isfromThird_party_url = false;
				if (!ResponseSuccess) {
					showDialog(12);
					break;
				}

				if (!Path.equalsIgnoreCase("")) {
					// new File never returns null, so the existence and length tests decide the
					// branch. A zero-length file counts as a failed download.
					File pfile = new File(Path);
					if ((pfile != null) && (pfile.exists())
							&& (pfile.length() > 0)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.fromFile(new File(Path));
						intent.setDataAndType(uri,
								"application/vnd.android.package-archive");
						startActivity(intent);
						finish();
						iBundle = -1;
						break;
					} else {
						showDialog(12);
					}
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					if (!Path.equalsIgnoreCase("")) {
						// The partly written file is deleted before falling back to the menu, so a
						// later attempt does not find a stale file.
						CollectionFunctions.deleteFileFromPath(Path);
					}
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// End of a banner chain, or of an offer chain that started from banners. It routes with
		// the same OldRequest rules as case 6.
		case 10:
			try {
				isfromThird_party_url = false;
				iBundle = -1;

				OfferImageUrlAL = null;
				AdUrlAL = null;
				AdBannerUrlAL = null;

				String str;
				int iTemp = Integer.parseInt(savePref.ReadDataFromXML(ct,
						"OldRequest", "0"));
				if (4 == iTemp) {
					str = savePref.ReadDataFromXML(ct, "OtpScreen", "false");
					if (str.equalsIgnoreCase("true")) {
						String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
						str = "";
						if (!mdn.equalsIgnoreCase("")) {
							str = "(" + mdn + ")";
						}
						String str1 = pxv.getOtpMsg();
						if (str1.equalsIgnoreCase("") || !str1.contains(mdn)) {
							if (str.equalsIgnoreCase("")) {
								str1 = "Please enter One Time Password sent via sms on registered mobile number ";
							} else {
								str1 = "Please enter One Time Password sent via sms on registered mobile number "
										+ str;
							}
						}
						savePref.WriteDataIntoXML(ct, "OtpMsg", str1);
						Intent i = new Intent(ct, OTP_activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("MSGCODE", 0);
						i.putExtra("Message", str1);
						i.putExtra("Request", 2);
						startActivity(i);
						finish();
						break;
					} else {
						showDialog(20);
						break;
					}
				} else if (2 == iTemp) {
					str = savePref.ReadDataFromXML(ct,
							"pre_redeem_url",
							"http://ads.example:8080/offers/offers?id=");
					str = str + CollectionFunctions.getSimpleIMEI(ct);
					Intent i = new Intent(ct, WebPageView.class);
					if (from.trim().equalsIgnoreCase("Menu")) {
						i.putExtra("From", "Menu");
					} else {
						i.putExtra("From", "Call");
					}
					i.putExtra("url", str);
					i.putExtra("fromtag", "Offers");

					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
					break;
				} else {
					showDialog(20);
					break;
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e2) {
				}
			}
			break;
		// Request 13 makes no network call, because PrepareRequest's default sets bLoadingDone, so
		// this runs right after the first poll.
		case 13:
			Intent i = new Intent(ct, MenuActivity.class);
			i.putExtra("From", "FirstDialer");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			break;

		case 14:
			// Shows update dialog 37 when the flag is set, clearing the flag first. Otherwise the
			// menu opens with the FirstDialer origin.
			if (isFromThirdVersion == true) {
				isFromThirdVersion = false;
				showDialog(37);
				break;
			}

			i = new Intent(ct, MenuActivity.class);
			i.putExtra("From", "FirstDialer");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			break;
		// Same as request 9, except isfromThird_party_url is set. If dialog 12 follows, its OK
		// button only closes the dialog.
		case 15:
			isfromThird_party_url = true;
			try {
				if (!ResponseSuccess) {
					showDialog(12);
					break;
				}

				if (!Path.equalsIgnoreCase("")) {
					File pfile = new File(Path);
					if ((pfile != null) && (pfile.exists())
							&& (pfile.length() > 0)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.fromFile(new File(Path));
						intent.setDataAndType(uri,
								"application/vnd.android.package-archive");
						startActivity(intent);
						finish();
						iBundle = -1;
						break;
					} else {
						showDialog(12);
					}
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					if (!Path.equalsIgnoreCase("")) {
						CollectionFunctions.deleteFileFromPath(Path);
					}
					Intent i1 = new Intent(ct, MenuActivity.class);
					i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i1.putExtra("From", "");
					startActivity(i1);
					finish();
				} catch (Exception e2) {
				}
			}

			break;

		// Request 16 comes here with isFromThirdVersion set by PrepareRequest, so it shows update
		// dialog 22.
		case 16:
			if (isFromThirdVersion == true) {
				isFromThirdVersion = false;
				showDialog(22);
				break;
			}

			i = new Intent(ct, MenuActivity.class);
			i.putExtra("From", "FirstDialer");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			break;

		// Passes its own origin tag on to the menu, instead of FirstDialer.
		case 17:

			i = new Intent(ct, MenuActivity.class);
			i.putExtra("From", "Youtube");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();

			break;
		case 19:
			if (isFromThirdVersion == true) {
				isFromThirdVersion = false;
				showDialog(22);
				break;
			}

			// When online, CheckdatemintimeDifference compares the last request time with the
			// stored interval. A false result stores the current time and relaunches this activity
			// as request 13. A true result opens the menu, and so does having no connection.
			if (CollectionFunctions.GetNetConnected(ct)) {
				String ScheduleTimes = savePref.ReadDataFromXML(ct,
						"pref_mmx_request_time", "0");

				String LastScheduleTime = savePref.ReadDataFromXML(ct,
						"pref_mmx_requestcurrent_time", "0");
				LastScheduleTime = LastScheduleTime.trim();
				boolean isScheduleTime = CollectionFunctions
						.CheckdatemintimeDifference(LastScheduleTime,
								ScheduleTimes);

				if (!isScheduleTime) {

					String StrEndTime = CollectionFunctions
							.getCurrentTimeFormat();
					savePref.WriteDataIntoXML(
							ct,
							"pref_mmx_requestcurrent_time",
							StrEndTime.trim());

					// This path has no break of its own. It falls into case 20, which only breaks.
					i = new Intent(ct, NewLoading.class);
					i.putExtra("Request", 13);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} else {
					i = new Intent(ct, MenuActivity.class);
					i.putExtra("From", "FirstDialer");
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
					break;
				}
			} else {
				i = new Intent(ct, MenuActivity.class);
				i.putExtra("From", "FirstDialer");
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
				break;
			}
		// Request 20 ends here without going anywhere, and request 19's relaunch path also falls
		// through to this break.
		case 20:

			break;
		// Covers iBundle -1, which GetOutResponse sets for an empty response, and any number the
		// cases above do not handle. The dial flow goes to the menu with its origin passed on, and
		// other flows get dialog 12.
		default:
			isfromThird_party_url = false;
			if (from.trim().equalsIgnoreCase("dial")) {
				DismissDialog();
				Intent intent = new Intent(ct, MenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("From", from);
				startActivity(intent);
				finish();
			} else {
				showDialog(12);
			}
			break;

		}
		// Cleared so the next run starts from false. OldRequest goes back to -1, so a later chain
		// is not mistaken for one started by request 3 or 4.
		ResponseSuccess = false;
		savePref.WriteDataIntoXML(ct, "OldRequest", "-1");
	}

	/**
	 * Sets Url, ReqID and the body or target path for the current iBundle, then either starts the
	 * worker or marks loading as finished. Most service URLs come from a preference with a
	 * built-in fallback, but requests 4 and 20 use fixed URLs. Cases 5, 6 and 10 change nothing,
	 * because GetOutResponse has already placed the next item's Url, Path and ReqID, and bReq
	 * stays true. Any unlisted number makes no call.
	 */
	public void PrepareRequest() {
		boolean bReq = true;
		switch (iBundle) {
		case 1:
			bReq = true;
			// ReqID 11 is used for every XML service call here. Downloads to a file use 10,
			// request 15 uses 14 and request 20 uses 15.
			Url = savePref
					.ReadDataFromXML(
							ct,
							"pref_registration_url",
							"http://ads.example:8080/service/registration?");
			ReqID = 11;
			Xml = CollectionFunctions.CreateXml(ct, iBundle);
			break;
		case 2:
			bReq = true;
			Url = savePref
					.ReadDataFromXML(
							ct,
							"pref_onlineadview_url",
							"http://ads.example:8080/service/onlineadsview?");
			ReqID = 11;
			Xml = CollectionFunctions.CreateXml(ct, iBundle);
			break;
		case 3:
			bReq = true;
			Url = savePref
					.ReadDataFromXML(
							ct,
							"pref_getnewads_url",
							"http://ads.example:8080/service/getnewads?");
			ReqID = 11;
			Xml = CollectionFunctions.CreateXml(ct, iBundle);
			break;
		case 4:
			bReq = true;
			Url = "http://ads.example:8080/service/redeem?";
			ReqID = 11;
			Xml = CollectionFunctions.CreateXml(ct, iBundle);
			break;
		// Chain steps reach this case only from GetOutResponse. bReq keeps its initial true value,
		// so the next item downloads with the Url and Path set there.
		case 5:
		case 6:
		case 10:
			break;

		case 7:
			bReq = true;
			Url = savePref
					.ReadDataFromXML(
							ct,
							"pref_otp_url",
							"http://ads.example:8080/service/otpverify?type=generate");
			ReqID = 11;
			// Requests 7 and 8 build their body with CreateXMLForOTP, not with CreateXml.
			Xml = CollectionFunctions.CreateXMLForOTP(ct, iBundle);
			break;
		case 8:
			bReq = true;
			Url = savePref
					.ReadDataFromXML(
							ct,
							"pref_otp_verified",
							"http://ads.example:8080/service/otpverify?type=verify");
			ReqID = 11;
			Xml = CollectionFunctions.CreateXMLForOTP(ct, iBundle);
			break;
		case 9:
			// An update download needs a stored URL. When it is empty, nothing is fetched,
			// bLoadingDone is set, and onPostExecute takes the failure route.
			Url = savePref.ReadDataFromXML(
					ct,
					"NewAppVersionUrl",
					"");
			if (Url.equalsIgnoreCase("")) {
				bReq = false;
				break;
			}
			bReq = true;
			ReqID = 10;
			// Both update downloads write to the same app.apk under the internal storage path that
			// CollectionFunctions returns. A later download replaces or deletes the same file.
			Path = CollectionFunctions.getIntenalSDCardPath() + File.separator
					+ "app.apk";
			break;
		case 15:
			Url = savePref.ReadDataFromXML(
					ct,
					"third_url",
					"");
			if (Url.equalsIgnoreCase("")) {
				bReq = false;
				break;
			}
			bReq = true;
			ReqID = 14;
			Path = CollectionFunctions.getIntenalSDCardPath() + File.separator
					+ "app.apk";

			break;
		// Sends no body and leaves Path unchanged.
		case 20:
			Url = "http://ads.example:8080/service/targetapp";
			ReqID = 15;
			break;

		default:
			bReq = false;
			break;
		}

		if (bReq) {
			makeRequest();
		} else if ((!bReq) && (16 == iBundle)) {
			isFromThirdVersion = true;
			bLoadingDone = true;
		} else {
			bLoadingDone = true;
		}
	}

	/**
	 * Runs on the worker thread, either with the response body or with "self" after a failed chain
	 * download or a failed request 20, so the chain can move on. It parses the data for the
	 * current iBundle and stores results in preferences. For lists it finds the next downloadable
	 * item and calls PrepareRequest again, which starts a new worker from inside this one. The
	 * chain ends by setting bLoadingDone.
	 */
	public void GetOutResponse(String Data) {
		try {
			// Any exception from these calls is caught, and the finally block clears httpThread
			// either way, so a chained PrepareRequest can store its new thread.
			httpThread.notify();
			httpThread.notifyAll();
			httpThread.interrupt();
			httpThread = null;
		} catch (Exception e) {
		} finally {
			httpThread = null;
		}

		// A null or empty body counts as a failure. iBundle becomes -1, so AfterDataGetting's
		// default branch chooses between the menu and dialog 12.
		if ((Data == null) || (Data.equalsIgnoreCase(""))) {
			iBundle = -1;
			bLoadingDone = true;
			ResponseSuccess = false;
		} else {
			savePref = XMLCreateAndModify.getInstance();
			// Starts from false. Each case sets it to true only once its response is accepted.
			ResponseSuccess = false;
			switch (iBundle) {
			case 1:
				try {
					// ServerMsg is stored only when parsing succeeds. bLoadingDone is set in every
					// outcome, including after a caught exception.
					if (pxv.ParseResponseData(ct, Data)) {
						ResponseSuccess = true;
						savePref.WriteDataIntoXML(ct, "ServerMsg",
								pxv.getMsg());
						bLoadingDone = true;
					}
				} catch (Exception ex) {
					ResponseSuccess = false;
				}
				bLoadingDone = true;
				break;
			case 2:
				try {
					if (pxv.ParseResponseData(ct, Data)) {
						// An accepted request 2 response clears Pending_Uninstall, repeats the
						// sync-time check on the view tables, and marks a pending or failed OTP.
						// AfterDataGetting then opens the offers page whatever was stored here.
						savePref.WriteDataIntoXML(ct, "Pending_Uninstall", "");
						ResponseSuccess = true;
						if (-1 != pxv.getMsgCode() && 134 != pxv.getMsgCode()
								&& !pxv.getServerSyncTime().equalsIgnoreCase("")) {
							DataBase Db = new DataBase(ct);
							Db.open();
							ViewAdDataBase viewDb = new ViewAdDataBase(ct);
							viewDb.open();
							if (!pxv.getLastServerSyncTime().equalsIgnoreCase(
									pxv.getServerSyncTime())) {
								Db.DeleteAdViewTable();
								Db.DeleteContentViewTable();

								// Delete the local ad view table
								viewDb.DeleteAdViewTable();
							}
							Db.close();
							viewDb.close();
						}

						if (pxv.getOtpStatus().equalsIgnoreCase("Pending")
								|| pxv.getOtpStatus().equalsIgnoreCase("Error")) {
							savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
							savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");
						}
						savePref.WriteDataIntoXML(ct, "ServerMsg",
								pxv.getMsg());

					}
					bLoadingDone = true;
				} catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;
				}
				break;
			case 3:
				try {
					if (pxv.ParseResponseData(ct, Data)) {
						savePref.WriteDataIntoXML(ct, "Pending_Uninstall", "");
						ResponseSuccess = true;
						savePref.WriteDataIntoXML(ct, "ServerMsg",
								pxv.getMsg());
						// Message code 115 stores IsMoreAd "false". The ad list is processed the
						// same way whatever the code.
						if (pxv.getMsgCode() == 115) {
							savePref.WriteDataIntoXML(ct, "IsMoreAd", "false");
						}
						ReqID = 10;

						AdUrlAL = pxv.getAdUrlAL();
						OfferImageUrlAL = pxv.getOfferImageUrlAL();
						AdBannerUrlAL = pxv.getAdBannerUrlAL();

						int AdUrlALSize = 0;
						if (AdUrlAL != null) {
							AdUrlALSize = AdUrlAL.size();
						}

						// Skips items with an empty URL and stops at the first item that has both
						// a URL and a path, leaving iAl one past it. For example, with item 0
						// having URL "" and item 1 having URL "u" and path "b", item 0 is skipped,
						// item 1 is chosen, iAl ends at 2 and iBundle becomes 5.
						for (iAl = 0; iAl < AdUrlALSize;) {
							Url = AdUrlAL.get(iAl).getUrl();

							if (Url.equalsIgnoreCase("")) {
								iAl++;
								continue;
							}

							Path = AdUrlAL.get(iAl).getPath();
							if (!Path.equalsIgnoreCase("")) {
								iBundle = 5;
								iAl++;
								AdAvail = true;
								break;
							}
							iAl++;
						}

						if (!AdAvail) {
							AdUrlAL = null;
						}

						if (AdAvail) {
							AdAvail = false;
							OfferAvail = false;
							BannerAvail = false;
							bLoadingDone = false;
							// Records that the chain came from request 3, so the cancel paths and
							// case 6 routing can tell where it started.
							savePref.WriteDataIntoXML(ct, "OldRequest", "3");
							// bLoadingDone must be false before this call, so the polling loop
							// keeps waiting while the first ad downloads on a new worker.
							PrepareRequest();
						} else {
							bLoadingDone = true;
						}
					} else {
						bLoadingDone = true;
					}
				} catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;
				}
				break;
			case 4:
				try {
					if (pxv.ParseResponseData(ct, Data)) {
						savePref.WriteDataIntoXML(ct, "ServerMsg",
								pxv.getMsg());
						ResponseSuccess = true;

						if (pxv.getOtpStatus().equalsIgnoreCase("Pending")
								|| pxv.getOtpStatus().equalsIgnoreCase("Error")) {

							savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
							savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");

							String str = savePref.ReadDataFromXML(ct, "RegMdn", "");

							if (!str.equalsIgnoreCase("")) {
								str = "(" + str + ")";
							}
							String str1 = pxv.getOtpMsg();

							if (str1.equalsIgnoreCase("")) {
								if (str.equalsIgnoreCase("")) {
									str1 = "Please enter One Time Password sent via sms on registered mobile number ";
								} else {
									str1 = "Please enter One Time Password sent via sms on registered mobile number "
											+ str;
								}
							}
							savePref.WriteDataIntoXML(ct, "OtpMsg", str1);
						}

						BannerAvail = false;

						// Banners come from the locally pending list, not from this response, and
						// they take priority. Offers from the response are scanned only when no
						// banner item qualifies.
						AdBannerUrlAL = CollectionFunctions
								.getPendingBannerItemToDownload(ct);
						OfferImageUrlAL = pxv.getOfferImageUrlAL();

						if (AdBannerUrlAL != null) {
							int AdBannerUrlALSize = 0;
							if (AdBannerUrlAL != null) {
								AdBannerUrlALSize = AdBannerUrlAL.size();
							}
							iBanner = 0;
							if (AdBannerUrlALSize > 0) {
								// Uses the same scan rule as the ad list, but also skips items
								// with an empty path. When it stops, iBanner is one past the
								// chosen banner and iBundle is 10.
								for (; iBanner < AdBannerUrlALSize;) {
									Url = AdBannerUrlAL.get(iBanner).getUrl();

									if (Url.equalsIgnoreCase("")) {
										iBanner++;
										continue;
									}

									Path = AdBannerUrlAL.get(iBanner).getPath();
									if (Path.equalsIgnoreCase("")) {
										iBanner++;
										continue;
									}

									BannerAvail = true;
									ReqID = 10;
									iBundle = 10;
									iBanner++;
									break;
								}
							}
						}

						if (!BannerAvail) {
							// With no banner and no offer list there is nothing to download. break
							// leaves the switch with the response accepted.
							if (OfferImageUrlAL == null) {
								ResponseSuccess = true;
								bLoadingDone = true;
								break;
							}

							int OfferImageUrlALSize = OfferImageUrlAL.size();

							iOffer = 0;
							if (OfferImageUrlALSize > 0) {
								for (; iOffer < OfferImageUrlALSize;) {
									Url = OfferImageUrlAL.get(iOffer).getUrl();

									if (Url.equalsIgnoreCase("")) {
										iOffer++;
										continue;
									}

									Path = OfferImageUrlAL.get(iOffer)
											.getPath();
									if (Path.equalsIgnoreCase("")) {
										iOffer++;
										continue;
									}

									OfferAvail = true;
									bLoadingDone = false;
									// An offer chain is marked with iBundle 6. The next response
									// arrives in case 6.
									iBundle = 6;
									ReqID = 10;
									iOffer++;
									break;
								}
							} else {
								OfferImageUrlAL = null;
								bLoadingDone = true;
							}
						}

						if (OfferAvail || BannerAvail) {
							OfferAvail = false;
							BannerAvail = false;
							bLoadingDone = false;
							// Records request 4 as the origin. Case 6 and case 10 in
							// AfterDataGetting use it to send a pending OTP to OTP_activity.
							savePref.WriteDataIntoXML(ct, "OldRequest", "4");
							PrepareRequest();
						} else {
							bLoadingDone = true;
						}
					} else {
						bLoadingDone = true;
					}
				} catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;
				}
				break;
			// Handles the result of one ad download. A body containing "Unable to send" deletes
			// the file just written. The "self" marker from a failed download does not contain
			// that text, so a file makeRequest already deleted is not deleted again. The scan then
			// resumes at iAl.
			case 5:
				try {
					if (AdUrlAL == null) {
						ResponseSuccess = true;
						bLoadingDone = true;
						break;
					}
					if (Data.contains("Unable to send")) {
						if (!Path.equalsIgnoreCase("")) {
							CollectionFunctions.DeleteAdFile(Path, ct);
						}
					}

					int AdUrlALSize = AdUrlAL.size();
					for (; iAl < AdUrlALSize;) {
						Url = AdUrlAL.get(iAl).getUrl();

						if (Url.equalsIgnoreCase("")) {
							iAl++;
							continue;
						}

						Path = AdUrlAL.get(iAl).getPath();
						if (!Path.equalsIgnoreCase("")) {
							iBundle = 5;
							iAl++;
							AdAvail = true;
							break;
						}
						iAl++;
					}

					if (!AdAvail) {
						AdUrlAL = null;
					}

					if (AdAvail) {
						AdAvail = false;
						bLoadingDone = false;
						// More ads remain, so the next download starts and the loop keeps polling.
						// iBundle is still 5.
						PrepareRequest();
					} else {
						ResponseSuccess = true;
						bLoadingDone = true;
					}
				} catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;
				}
				break;
			// Offer results use the same pattern as ads, except that this case never sets
			// OfferImageUrlAL to null when the list is used up.
			case 6:
				try {
					if (OfferImageUrlAL == null) {
						ResponseSuccess = true;
						bLoadingDone = true;
						break;
					}
					if (Data.contains("Unable to send")) {
						if (!Path.equalsIgnoreCase("")) {
							CollectionFunctions.DeleteOfferFile(Path, ct);
						}
					}

					int OfferImageUrlALSize = OfferImageUrlAL.size();
					for (; iOffer < OfferImageUrlALSize;) {
						Url = OfferImageUrlAL.get(iOffer).getUrl();

						if (Url.equalsIgnoreCase("")) {
							iOffer++;
							continue;
						}

						Path = OfferImageUrlAL.get(iOffer).getPath();
						if (!Path.equalsIgnoreCase("")) {
							iBundle = 6;
							iOffer++;
							OfferAvail = true;
							break;
						}
						iOffer++;
					}

					if (OfferAvail) {
						OfferAvail = false;
						bLoadingDone = false;
						PrepareRequest();
					} else {
						ResponseSuccess = true;
						bLoadingDone = true;
					}
				} catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;
				}
				break;
			case 7:
				try {
					// For OTP requests, ServerMsg is written even when parsing fails, so dialog 12
					// or 20 shows whatever message the parser holds.
					if (pxv.ParseResponseData(ct, Data)) {
						ResponseSuccess = true;
					}
					savePref.WriteDataIntoXML(ct, "ServerMsg", pxv.getMsg());
				} catch (Exception ex) {
					ResponseSuccess = false;
				}
				bLoadingDone = true;
				break;
			case 8:
				try {
					if (pxv.ParseResponseData(ct, Data)) {
						ResponseSuccess = true;
					}
					savePref.WriteDataIntoXML(ct, "ServerMsg", pxv.getMsg());
				} catch (Exception ex) {
					ResponseSuccess = false;
				}
				bLoadingDone = true;
				break;
			case 9:
			case 15:
				// An update download succeeds unless the body contains "Unable to send".
				// AfterDataGetting then checks the file itself.
				if (Data.contains("Unable to send")) {
					ResponseSuccess = false;
				} else {
					ResponseSuccess = true;
				}
				bLoadingDone = true;
				break;
			// Handles the result of one banner download. iBanner is one past the banner just
			// fetched, so index iBanner - 1 gives its id.
			case 10:
				try {
					if (AdBannerUrlAL == null) {
						ResponseSuccess = true;
						bLoadingDone = true;
						break;
					}

					int id = 0;
					if (iBanner >= 0) {
						// The id must parse as an int. A non-numeric id throws into the catch, and
						// the chain ends as a failure.
						id = Integer.parseInt(AdBannerUrlAL.get(iBanner - 1)
								.getId());
					}
					// The file is kept only if the id is known for "Ad" and the body does not
					// contain "Unable to send". Otherwise it is deleted.
					boolean chkFile = CollectionFunctions.CheckIdPresentOrNot(
							ct, "Ad", id);
					if ((Data.contains("Unable to send")) || !chkFile) {
						if (!Path.equalsIgnoreCase("")) {
							CollectionFunctions.deleteFileFromPath(Path);
						}
					}

					int AdBannerUrlALSize = 0;
					if (AdBannerUrlAL != null) {
						AdBannerUrlALSize = AdBannerUrlAL.size();
					}

					for (; iBanner < AdBannerUrlALSize;) {
						Url = (AdBannerUrlAL.get(iBanner)).getUrl();

						if (Url.equalsIgnoreCase("")) {
							iBanner++;
							continue;
						}

						Path = (AdBannerUrlAL.get(iBanner)).getPath();
						if (!Path.equalsIgnoreCase("")) {
							iBundle = 10;
							iBanner++;
							BannerAvail = true;
							break;
						}
						iBanner++;
					}

					// When the banners run out, the offer scan starts again from index 0, and
					// iBundle switches to 6 for the first qualifying offer.
					if (!BannerAvail) {
						int OfferImageUrlALSize = 0;
						if (OfferImageUrlAL != null) {
							OfferImageUrlALSize = OfferImageUrlAL.size();
						}

						for (iOffer = 0; iOffer < OfferImageUrlALSize;) {
							Url = OfferImageUrlAL.get(iOffer).getUrl();

							if (Url.equalsIgnoreCase("")) {
								iOffer++;
								continue;
							}

							Path = OfferImageUrlAL.get(iOffer).getPath();
							if (!Path.equalsIgnoreCase("")) {
								iBundle = 6;
								iOffer++;
								OfferAvail = true;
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
						ResponseSuccess = true;
						bLoadingDone = true;
					}
				} catch (Exception ex) {
					bLoadingDone = true;
					ResponseSuccess = false;
				}
				break;
			case 20:
				bLoadingDone = true;
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Starts a new worker for the current Url, ReqID, Xml and Path. On success it passes the
	 * response text to GetOutResponse on the same thread. On failure it cleans up according to
	 * iBundle: chain steps move on, update downloads stop, and everything else ends the load with
	 * HtSuccess false.
	 */
	public void makeRequest() {
		httpThread = new Thread(new Runnable() {
			public void run() {
				Thread temp = null;
				try {
					try {
						// A fresh handler on each call. The fields it reads may already have been
						// changed by GetOutResponse for the next chain step before this thread
						// starts.
						Ht = new HttpHandler(ct);
						Ht.setReqId(ReqID);
						Ht.setUrl(Url);
						if (!Xml.equalsIgnoreCase("")) {
							Ht.setXml(Xml);
						}

						if (!Path.equalsIgnoreCase("")) {
							Ht.setPath(Path);
						}

						if (!status.trim().equalsIgnoreCase("")) {
							Ht.setStatus(status);
						}
						if (!Pckgname.trim().equalsIgnoreCase("")) {
							Ht.setPckgname(Pckgname);
						}
						if (!installDate.trim().equalsIgnoreCase("")) {
							Ht.setInstall_date(installDate);
						}
						if (!lastupdate.trim().equalsIgnoreCase("")) {
							Ht.setUpdate_date(lastupdate);
						}

						HtSuccess = Ht.MakeRequest();

						if (!HtSuccess) {
							if (Ht != null) {
								Ht.disconnect();
							}
							Ht = null;
							try {
								temp = Thread.currentThread();
								temp.notify();
								temp.notifyAll();
								temp.interrupt();
								temp = null;
							} catch (Exception ex) {

							} finally {
								temp = null;
							}

							// A failed chain download deletes its partial file with the deleter
							// for its kind. It then calls GetOutResponse("self") so the scan moves
							// on to the next item. After a cancel the chain stops instead.
							if (((5 == iBundle) || (10 == iBundle)
									|| (6 == iBundle)) && !isCancel) {
								// Skip the failed download and continue with the next item
								if (5 == iBundle) {
									if (!Path.equalsIgnoreCase("")) {
										CollectionFunctions.DeleteAdFile(
												Path, ct);
									}
								} else if (10 == iBundle) {
									if (!Path.equalsIgnoreCase("")) {
										CollectionFunctions
												.deleteFileFromPath(Path);
									}
								} else if (6 == iBundle) {
									if (!Path.equalsIgnoreCase("")) {
										CollectionFunctions
												.DeleteOfferFile(Path, ct);
									}
								}
								GetOutResponse("self");
							} else if ((9 == iBundle)
									|| ((15 == iBundle) && !isCancel)) {
								if (!Path.equalsIgnoreCase("")) {
									CollectionFunctions
											.deleteFileFromPath(Path);
								}
								bLoadingDone = true;
								State state = State.getInstance();
								state.setLoadingActive(false);
							} else {
								// A failed request 20 still goes through GetOutResponse, which
								// marks loading as done. Any other request ends here with
								// HtSuccess false, so onPostExecute takes the error route.
								if (20 == iBundle) {
									GetOutResponse("self");
								} else {
									State state = State.getInstance();
									state.setLoadingActive(false);
									bLoadingDone = true;
								}
							}
							return;
						} else {
							String ab = Ht.getResponseData();
							GetOutResponse(ab);
						}
					} catch (Exception ex) {
						// HtSuccess true here means the exception came after a successful request,
						// for example in GetOutResponse or a chained PrepareRequest. The same file
						// cleanup runs, and every path then ends the load with HtSuccess false.
						if (HtSuccess) {
							if (((5 == iBundle) || (10 == iBundle)
									|| (6 == iBundle)) && !isCancel) {
								if (5 == iBundle) {
									if (!Path.equalsIgnoreCase("")) {
										CollectionFunctions.DeleteAdFile(
												Path, ct);
									}
								} else if (10 == iBundle) {
									if (!Path.equalsIgnoreCase("")) {
										CollectionFunctions
												.deleteFileFromPath(Path);
									}
								} else if (6 == iBundle) {
									if (!Path.equalsIgnoreCase("")) {
										CollectionFunctions
												.DeleteOfferFile(Path, ct);
									}
								}
								GetOutResponse("self");
							} else if ((9 == iBundle)
									|| ((15 == iBundle) && !isCancel)) {
								if (!Path.equalsIgnoreCase("")) {
									CollectionFunctions
											.deleteFileFromPath(Path);
								}
							} else {
								if (20 == iBundle) {
									GetOutResponse("self");
								}
							}
						}
						HtSuccess = false;
						bLoadingDone = true;
						State state = State.getInstance();
						state.setLoadingActive(false);
						return;
					}
				} finally {
					try {
						temp = Thread.currentThread();
						temp.interrupt();
						temp.notify();
						temp.notifyAll();
						temp = null;
					} catch (Exception ex) {

					} finally {
						temp = null;
					}
				}
			}
		});
		httpThread.start();
	}

	/**
	 * Closes the spinner if it is showing and drops the reference. Any error from the dialog is
	 * ignored, so this can be called when no spinner exists.
	 */
	private void DismissProgressDialog() {

		try {
			if (progressDialog != null) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(ct, MenuActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("From", "");
			startActivity(i);
			finish();
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		try {
			pxv = null;

			try {
				if (iBundle == 1 || iBundle == 2
						|| iBundle == 7
						|| iBundle == 8) {
					DismissProgressDialog();
				} else {
					DismissDialog();
				}
			} catch (Exception e) {
			}

			if (Ht != null) {
				try {
					Ht.disconnect();
				} catch (Exception e) {
				}
				Ht = null;
			}
			try {
				httpThread.interrupt();
				httpThread.notify();
				httpThread.notifyAll();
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
			finish();
		} catch (Exception ex) {

		}
	}

	long userInteractionTime;

	@Override
	public void onUserInteraction() {
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving right after a user interaction is treated as a home key press
		if ((System.currentTimeMillis() - userInteractionTime) < 100) {
			// A leave hint 40 ms after an interaction counts as a home press, and one 300 ms after
			// does not.
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {

		if (isHomeKey == true) {
			State state = State.getInstance();
			state.setLoadingActive(false);
			try {
				pxv = null;

				if (Ht != null) {
					Ht.disconnect();
					Ht = null;
				}

				bLoadingDone = true;
				HtSuccess = false;

				try {
					httpThread.interrupt();
					httpThread.notify();
					httpThread.notifyAll();
					httpThread = null;
				} catch (Exception ex) {

				} finally {
					httpThread = null;
				}

				try {
					if (iBundle == 1
							|| iBundle == 2
							|| iBundle == 7
							|| iBundle == 8) {
						DismissProgressDialog();
					} else {
						DismissDialog();
					}
					// Called again after the per-request choice, so a message dialog left open
					// during a spinner request is also closed.
					DismissDialog();
				} catch (Exception e) {
				}

				try {
					objLoadViewTask.cancel(true);
				} catch (Exception ex) {
				}

				objLoadViewTask = null;

				// Removes the stored records for list items from the cursor positions onward, and
				// deletes the file being written. Request 3 is included because its lists may
				// already be set when the user leaves.
				if ((5 == iBundle) || (6 == iBundle) || (10 == iBundle)
						|| (3 == iBundle)) {
					if (AdUrlAL != null) {
						CollectionFunctions.DeleteAdFileInfo(ct, AdUrlAL, iAl);
					}
					if (OfferImageUrlAL != null) {
						CollectionFunctions.DeleteOfferFileInfo(ct,
								OfferImageUrlAL, iOffer);
					}
					if (!Path.equalsIgnoreCase("")) {
						CollectionFunctions.deleteFileFromPath(Path);
					}
				} else if (9 == iBundle) {
					if (!Path.equalsIgnoreCase("")) {
						CollectionFunctions.deleteFileFromPath(Path);
					}
				}

				finish();
			} catch (Exception ex) {

			}
		}
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Closes the previous dialog first, because the new one replaces the only reference to it.
		DismissDialog();
		Display display = ((Activity) ct).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		switch (id) {
		case 1:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(ct);
			builder1.setCancelable(false);
			mErrorAlert = builder1.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater1 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The custom layout is set after show(), once the dialog's window exists, so it
			// replaces the default alert content.
			View customLayout1 = inflater1.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout1);

			Button ok_btn1 = (Button) customLayout1.findViewById(R.id.submit);
			ok_btn1.setVisibility(View.GONE);
			final Button ok_btn = (Button) customLayout1
					.findViewById(R.id.submitok);
			ok_btn.setText("YES");
			ok_btn.setTextSize(15);
			ok_btn.setHeight(height / 10);
			ok_btn.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn);
			Button no = (Button) customLayout1.findViewById(R.id.regenerate);
			no.setVisibility(View.GONE);
			TextView txt = (TextView) customLayout1
					.findViewById(R.id.textView3);
			RelativeLayout space1 = (RelativeLayout) customLayout1
					.findViewById(R.id.forspace);
			RelativeLayout space2 = (RelativeLayout) customLayout1
					.findViewById(R.id.forspace1);
			RelativeLayout space3 = (RelativeLayout) customLayout1
					.findViewById(R.id.forspace2);
			txt.setText("Your MAd service has been activated now.");
			txt.setTextSize(15);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt);
			space1.setVisibility(View.GONE);
			space2.setVisibility(View.GONE);
			space3.setVisibility(View.GONE);
			// Confirms activation and sets IsFirst. On the first call it either dials the stored
			// number or opens a call screen. Otherwise REG_FORM users get the popup question in
			// dialog 33 and everyone else gets the menu.
			ok_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					XMLCreateAndModify savePref = XMLCreateAndModify
							.getInstance();
					savePref.WriteDataIntoXML(ct, "IsFirst", "true");
					String str = savePref.ReadDataFromXML(ct, "FirstCall", "false");
					if (str.equalsIgnoreCase("true")) {
						savePref.WriteDataIntoXML(ct, "FirstCall", "false");

						str = savePref.ReadDataFromXML(ct, "AdPath", "");
						if (str.equalsIgnoreCase("")) {
							str = savePref.ReadDataFromXML(ct, "MobileNumber", "");
							// The number must be longer than 9 characters. A 10-character value is
							// dialled, while a 9-character value skips the call, and this activity
							// stays open with its dialog closed.
							if ((str != null) && (str.length() > 9)) {
								// CallSlot defaults to -1. The slot extra is added only for slot 0
								// or 1.
								int iSlot = Integer.parseInt(savePref.ReadDataFromXML(ct,
										"CallSlot", "-1"));

								savePref.WriteDataIntoXML(ct, "PaidCall", "true");
								// If the stored device list is shorter than the built-in one, the
								// built-in list is used instead, so a short or empty preference
								// never narrows the set passed to checkODM.
								String device = savePref.ReadDataFromXML(ct, "SprocommDevices",
										"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
								if (device.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
									device = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
								}

								// The SIM slot goes under a different extra key for each device
								// check. All three variants place the same call.
								if (CollectionFunctions.checkODM(device)) {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", str, null));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("mySimId", iSlot);
									}
									startActivity(intent);
								} else if (Build.MODEL.contains("A092")
										|| Build.MODEL.contains("A 092")) {
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + str));
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("subscription", iSlot);
									}
									startActivity(intent);
								} else {
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + str));
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("com.android.phone.extra.slot", iSlot);
									}
									startActivity(intent);
								}
								// Sets the slot back to 2 and clears the number in both the
								// preference and CollectionObject, so the call is not placed
								// again.
								savePref.WriteDataIntoXML(ct, "CallSlot", "2");
								savePref.WriteDataIntoXML(ct, "MobileNumber", "");
								CollectionObject.Mobile_Number="";
								CollectionObject.Call_Slot=2;
								finish();
							}
						} else {
							// With no stored AdPath, NewPopUp chooses between the two call
							// screens, and a missing key picks NewCustomCallScreen.
							if (XMLCreateAndModify.getInstance().ReadDataFromXML(ct,
									"NewPopUp", "true")
									.equalsIgnoreCase("true")) {
								Intent i1 = new Intent(ct,
										NewCustomCallScreen.class);
								i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i1);
								finish();
							}else{
								Intent i1 = new Intent(ct,
										CustomCallScreen.class);
								i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i1);
								finish();
							}
						}
					} else {
						if (from.trim().equalsIgnoreCase("REG_FORM")) {
							showDialog(33);
						} else {
							Intent i1 = new Intent(ct, MenuActivity.class);
							i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i1.putExtra("From", "");
							ct.startActivity(i1);
							finish();
						}
					}
				}
			});
			// Adds the shared back-key handler. It closes the dialog and finishes the activity,
			// instead of leaving a non-cancelable dialog stuck.
			DialogDismissOnBackKey();
			// Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog window take
			// focus and key input, which the back-key listener depends on.
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		case 9:
			AlertDialog.Builder builder9 = new AlertDialog.Builder(ct);
			builder9.setCancelable(false);
			mErrorAlert = builder9.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater9 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout9 = inflater9.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout9);

			Button ok_btn9 = (Button) customLayout9.findViewById(R.id.submit);
			ok_btn9.setVisibility(View.GONE);
			final Button ok_btn91 = (Button) customLayout9
					.findViewById(R.id.submitok);
			ok_btn91.setText("OK");
			ok_btn91.setTextSize(15);
			ok_btn91.setGravity(Gravity.CENTER);
			ok_btn91.setHeight(height / 10);
			ok_btn91.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn91);
			Button no_2 = (Button) customLayout9.findViewById(R.id.regenerate);
			no_2.setVisibility(View.GONE);
			TextView txt_comment2 = (TextView) customLayout9
					.findViewById(R.id.textView3);
			txt_comment2
					.setText("Your profile has been updated successfully.");
			txt_comment2.setTextSize(15);
			txt_comment2.setGravity(Gravity.CENTER);
			txt_comment2.setTextColor(getResources()
					.getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt_comment2);

			ok_btn91.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					// Clears RegEdit before going to the menu.
					XMLCreateAndModify.getInstance().WriteDataIntoXML(ct,
							"RegEdit", "false");
					Intent i1 = new Intent(ct, MenuActivity.class);
					i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i1.putExtra("From", "");

					startActivity(i1);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Ids 13 and 12 share the layout and differ only in text: id 13 is shown when there is no
		// connection, and id 12 for any other failure. Tablets hide the third spacer.
		case 13:
		case 12:
			AlertDialog.Builder builder12 = new AlertDialog.Builder(ct);
			builder12.setCancelable(false);
			mErrorAlert = builder12.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater12 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout12 = inflater12.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout12);

			Button ok_btn12 = (Button) customLayout12.findViewById(R.id.submit);
			ok_btn12.setVisibility(View.GONE);
			final Button ok_btn121 = (Button) customLayout12
					.findViewById(R.id.submitok);
			ok_btn121.setText("OK");
			ok_btn121.setTextSize(15);
			ok_btn121.setWidth(width);
			ok_btn121.setGravity(Gravity.CENTER);
			ok_btn121.setHeight(height / 10);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn121);
			Button no2 = (Button) customLayout12.findViewById(R.id.regenerate);
			no2.setVisibility(View.GONE);
			TextView txt3 = (TextView) customLayout12.findViewById(R.id.textView3);
			RelativeLayout space12 = (RelativeLayout) customLayout12
					.findViewById(R.id.forspace);
			RelativeLayout space22 = (RelativeLayout) customLayout12
					.findViewById(R.id.forspace1);
			RelativeLayout space32 = (RelativeLayout) customLayout12
					.findViewById(R.id.forspace2);

			txt3.setText(id == 13 ? "No internet connectivity. Please check your internet connection."
					: "Unable to process request. Please try after some time.");
			txt3.setTextSize(15);
			txt3.setGravity(Gravity.CENTER);
			txt3.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt3);

			if (CollectionFunctions.IsTablet(ct)) {
				space12.setVisibility(View.VISIBLE);
				space22.setVisibility(View.VISIBLE);
				space32.setVisibility(View.GONE);
			} else {
				space12.setVisibility(View.VISIBLE);
				space22.setVisibility(View.VISIBLE);
				space32.setVisibility(View.VISIBLE);
			}

			ok_btn121.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					// In the third-party download flow the OK button only closes the dialog.
					// Otherwise the menu opens, and the special origin tag is kept when the
					// activity was launched with it.
					if (!isfromThird_party_url) {
						if (from.trim().equalsIgnoreCase("Youtube")) {
							Intent i = new Intent(ct, MenuActivity.class);
							i.putExtra("From", "Youtube");
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							finish();
						} else {
							Intent i1 = new Intent(ct, MenuActivity.class);
							i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i1.putExtra("From", "");
							startActivity(i1);
							finish();
						}
					}
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		case 14:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(ct);
			builder2.setCancelable(false);
			mErrorAlert = builder2.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater2 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout2 = inflater2.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout2);

			Button ok_btn2 = (Button) customLayout2.findViewById(R.id.submit);
			ok_btn2.setVisibility(View.GONE);
			final Button ok_btn21 = (Button) customLayout2
					.findViewById(R.id.submitok);
			ok_btn21.setText("OK");
			ok_btn21.setTextSize(15);
			ok_btn21.setGravity(Gravity.CENTER);
			ok_btn21.setHeight(height / 10);
			ok_btn21.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn21);
			Button no1 = (Button) customLayout2.findViewById(R.id.regenerate);
			no1.setVisibility(View.GONE);
			TextView txt1 = (TextView) customLayout2.findViewById(R.id.textView3);
			txt1.setText("Recharge request has been accepted. Recharge will be done shortly.");
			txt1.setTextSize(15);
			txt1.setGravity(Gravity.CENTER);
			txt1.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt1);

			ok_btn21.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		case 15:
			AlertDialog.Builder builder15 = new AlertDialog.Builder(ct);
			builder15.setCancelable(false);
			mErrorAlert = builder15.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater15 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout15 = inflater15.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout15);

			Button ok_btn15 = (Button) customLayout15.findViewById(R.id.submit);
			ok_btn15.setVisibility(View.GONE);
			final Button ok_btn151 = (Button) customLayout15
					.findViewById(R.id.submitok);
			ok_btn151.setText("OK");
			ok_btn151.setTextSize(15);
			ok_btn151.setGravity(Gravity.CENTER);
			ok_btn151.setHeight(height / 10);
			ok_btn151.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn151);
			Button no15 = (Button) customLayout15.findViewById(R.id.regenerate);
			no15.setVisibility(View.GONE);
			TextView txt15 = (TextView) customLayout15.findViewById(R.id.textView3);
			txt15.setText("Currently there are no new ads available. Please try after some time.");
			txt15.setTextSize(15);
			txt15.setGravity(Gravity.CENTER);
			txt15.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt15);

			ok_btn151.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		case 16:
			AlertDialog.Builder builder16 = new AlertDialog.Builder(ct);
			builder16.setCancelable(false);
			mErrorAlert = builder16.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater16 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout16 = inflater16.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout16);
			Button ok_btn16 = (Button) customLayout16.findViewById(R.id.submit);
			ok_btn16.setVisibility(View.GONE);
			final Button ok_btn161 = (Button) customLayout16
					.findViewById(R.id.submitok);
			ok_btn161.setText("OK");
			ok_btn161.setTextSize(15);
			ok_btn161.setGravity(Gravity.CENTER);
			ok_btn161.setHeight(height / 10);
			ok_btn161.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn161);
			Button no16 = (Button) customLayout16.findViewById(R.id.regenerate);
			no16.setVisibility(View.GONE);
			TextView txt16 = (TextView) customLayout16.findViewById(R.id.textView3);
			txt16.setText("Download Successful.");
			txt16.setTextSize(15);
			txt16.setGravity(Gravity.CENTER);
			txt16.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt16);

			ok_btn161.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		case 18:
			AlertDialog.Builder builder18 = new AlertDialog.Builder(ct);
			builder18.setCancelable(false);
			mErrorAlert = builder18.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater18 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout18 = inflater18.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout18);
			Button ok_btn18 = (Button) customLayout18.findViewById(R.id.submit);
			ok_btn18.setVisibility(View.GONE);
			final Button ok_btn181 = (Button) customLayout18
					.findViewById(R.id.submitok);
			ok_btn181.setText("OK");
			ok_btn181.setTextSize(15);
			ok_btn181.setGravity(Gravity.CENTER);
			ok_btn181.setHeight(height / 10);
			ok_btn181.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn181);
			Button no18 = (Button) customLayout18.findViewById(R.id.regenerate);
			no18.setVisibility(View.GONE);
			TextView txt18 = (TextView) customLayout18.findViewById(R.id.textView3);
			txt18.setText("Successfully registered! You can redeem offers now.");
			txt18.setTextSize(15);
			txt18.setGravity(Gravity.CENTER);
			txt18.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt18);

			ok_btn181.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		case 19:

			AlertDialog.Builder builder19 = new AlertDialog.Builder(ct);
			builder19.setCancelable(false);
			mErrorAlert = builder19.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater19 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View customLayout19 = inflater19.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout19);

			Button ok_btn19 = (Button) customLayout19.findViewById(R.id.submit);
			ok_btn19.setVisibility(View.GONE);
			final Button ok_btn190 = (Button) customLayout19
					.findViewById(R.id.submitok);
			ok_btn190.setText("OK");
			ok_btn190.setTextSize(15);
			ok_btn190.setGravity(Gravity.CENTER);
			ok_btn190.setHeight(height / 10);
			ok_btn190.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn190);
			Button no19 = (Button) customLayout19.findViewById(R.id.regenerate);
			no19.setVisibility(View.GONE);
			TextView txt19 = (TextView) customLayout19.findViewById(R.id.textView3);
			// Shows the parser's current message, so this dialog needs pxv to still hold a parsed
			// response.
			txt19.setText(pxv.getMsg());
			txt19.setTextSize(15);
			txt19.setGravity(Gravity.CENTER);
			txt19.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt19);

			ok_btn190.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i = new Intent(ct, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		case 20:
			AlertDialog.Builder builder20 = new AlertDialog.Builder(ct);
			builder20.setCancelable(false);

			mErrorAlert = builder20.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater20 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout20 = inflater20.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout20);

			// For the registration form, a guided-tour overlay appears until it is tapped once.
			// The tap is stored in reg_activity_first_time, so the overlay does not appear on
			// later visits.
			if (from.trim().equalsIgnoreCase("REG_FORM")) {
				final RelativeLayout guidedtour1 = (RelativeLayout) customLayout20
						.findViewById(R.id.guidedtour);
				String tnc_touched1 = savePref.ReadDataFromXML(ct,
						"reg_activity_first_time",
						"false");
				if (tnc_touched1.equalsIgnoreCase("false")) {
					guidedtour1.setVisibility(View.VISIBLE);
					guidedtour1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							savePref.WriteDataIntoXML(
									ct,
									"reg_activity_first_time",
									"true");
							guidedtour1.setVisibility(View.GONE);

						}
					});
				} else {
					guidedtour1.setVisibility(View.GONE);
				}
			}
			Button ok_btn201 = (Button) customLayout20.findViewById(R.id.submit);
			ok_btn201.setVisibility(View.GONE);
			final Button ok_btn202 = (Button) customLayout20
					.findViewById(R.id.submitok);
			ok_btn202.setText("OK");
			ok_btn202.setTextSize(15);
			ok_btn202.setGravity(Gravity.CENTER);
			ok_btn202.setHeight(height / 10);
			ok_btn202.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn202);
			Button no20 = (Button) customLayout20.findViewById(R.id.regenerate);
			no20.setVisibility(View.GONE);
			TextView txt20 = (TextView) customLayout20.findViewById(R.id.textView3);

			RelativeLayout space120 = (RelativeLayout) customLayout20
					.findViewById(R.id.forspace);
			RelativeLayout space220 = (RelativeLayout) customLayout20
					.findViewById(R.id.forspace1);
			RelativeLayout space320 = (RelativeLayout) customLayout20
					.findViewById(R.id.forspace2);
			// The text is read from the ServerMsg preference, not from pxv, so it shows what
			// GetOutResponse stored even after pxv has been cleared.
			txt20.setText(XMLCreateAndModify.getInstance().ReadDataFromXML(ct,
					"ServerMsg", ""));
			txt20.setTextSize(15);
			txt20.setGravity(Gravity.CENTER);
			txt20.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt20);

			space120.setVisibility(View.VISIBLE);

			// Uses the same flow as the activation dialog: it sets IsFirst, handles the pending
			// first call, and otherwise sends REG_FORM users to dialog 33 and others to the menu.
			ok_btn202.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					XMLCreateAndModify savePref = XMLCreateAndModify
							.getInstance();

					savePref.WriteDataIntoXML(ct, "IsFirst", "true");
					String str = savePref.ReadDataFromXML(ct, "FirstCall", "false");
					if (str.equalsIgnoreCase("true")) {
						savePref.WriteDataIntoXML(ct, "FirstCall", "false");

						str = savePref.ReadDataFromXML(ct, "AdPath", "");
						if (str.equalsIgnoreCase("")) {
							str = savePref.ReadDataFromXML(ct, "MobileNumber", "");
							if ((str != null) && (str.length() > 9)) {
								int iSlot = Integer.parseInt(savePref.ReadDataFromXML(ct,
										"CallSlot", "-1"));

								savePref.WriteDataIntoXML(ct, "PaidCall", "true");
								String device = savePref.ReadDataFromXML(ct, "SprocommDevices",
										"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
								if (device.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
									device = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
								}

								if (CollectionFunctions.checkODM(device)) {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", str, null));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("mySimId", iSlot);
									}
									startActivity(intent);
								} else if (Build.MODEL.contains("A092")
										|| Build.MODEL.contains("A 092")) {
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + str));
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("subscription", iSlot);
									}
									startActivity(intent);
								} else {
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + str));
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("com.android.phone.extra.slot", iSlot);
									}
									startActivity(intent);
								}
								savePref.WriteDataIntoXML(ct, "CallSlot", "2");
								savePref.WriteDataIntoXML(ct, "MobileNumber", "");
								CollectionObject.Mobile_Number="";
								CollectionObject.Call_Slot=2;
								finish();
							}
						} else {
							if (XMLCreateAndModify.getInstance().ReadDataFromXML(ct,
									"NewPopUp", "true")
									.equalsIgnoreCase("true")) {
								Intent i1 = new Intent(ct,
										NewCustomCallScreen.class);
								i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i1);
								finish();
							}else{
								Intent i1 = new Intent(ct,
										CustomCallScreen.class);
								i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i1);
								finish();
							}
						}
					} else {
						if (from.trim().equalsIgnoreCase("REG_FORM")) {
							showDialog(33);
						} else {
							Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
							ct.startActivity(i);
							finish();
						}
					}
				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		case 21:
			AlertDialog.Builder builder21 = new AlertDialog.Builder(ct);
			builder21.setCancelable(false);
			mErrorAlert = builder21.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater21 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout21 = inflater21.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout21);

			Button ok_btn211 = (Button) customLayout21.findViewById(R.id.submit);
			ok_btn211.setVisibility(View.GONE);
			final Button ok_btn212 = (Button) customLayout21
					.findViewById(R.id.submitok);
			ok_btn212.setText("OK");
			ok_btn212.setTextSize(15);
			ok_btn212.setGravity(Gravity.CENTER);
			ok_btn212.setHeight(height / 10);
			ok_btn212.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn212);
			Button no21 = (Button) customLayout21.findViewById(R.id.regenerate);
			no21.setVisibility(View.GONE);
			TextView txt21 = (TextView) customLayout21.findViewById(R.id.textView3);
			txt21.setText("Your request has been received and will be processed shortly.");
			txt21.setTextSize(15);
			txt21.setGravity(Gravity.CENTER);
			txt21.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt21);

			// Uses the same first-call flow as dialog 20, but with no REG_FORM branch. The
			// fallback is always the menu.
			ok_btn212.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					XMLCreateAndModify savePref = XMLCreateAndModify
							.getInstance();
					savePref.WriteDataIntoXML(ct, "IsFirst", "true");
					String str = savePref.ReadDataFromXML(ct, "FirstCall", "false");
					if (str.equalsIgnoreCase("true")) {
						savePref.WriteDataIntoXML(ct, "FirstCall", "false");

						str = savePref.ReadDataFromXML(ct, "AdPath", "");
						if (str.equalsIgnoreCase("")) {
							str = savePref.ReadDataFromXML(ct, "MobileNumber", "");
							if ((str != null) && (str.length() > 9)) {
								int iSlot = Integer.parseInt(savePref.ReadDataFromXML(ct,
										"CallSlot", "-1"));

								savePref.WriteDataIntoXML(ct, "PaidCall", "true");
								String device = savePref.ReadDataFromXML(ct, "SprocommDevices",
										"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
								if (device.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
									device = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
								}

								if (CollectionFunctions.checkODM(device)) {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", str, null));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("mySimId", iSlot);
									}
									startActivity(intent);
								} else if (Build.MODEL.contains("A092")
										|| Build.MODEL.contains("A 092")) {
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + str));
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("subscription", iSlot);
									}
									startActivity(intent);
								} else {
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + str));
									if ((iSlot >= 0) && (iSlot < 2)) {
										intent.putExtra("com.android.phone.extra.slot", iSlot);
									}
									startActivity(intent);
								}
								savePref.WriteDataIntoXML(ct, "CallSlot", "2");
								savePref.WriteDataIntoXML(ct, "MobileNumber", "");
								CollectionObject.Mobile_Number="";
								CollectionObject.Call_Slot=2;
								finish();
							}
						} else {
							if (XMLCreateAndModify.getInstance().ReadDataFromXML(ct,
									"NewPopUp", "true")
									.equalsIgnoreCase("true")) {
								Intent i1 = new Intent(ct,
										NewCustomCallScreen.class);
								i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i1);
								finish();
							}else{
								Intent i1 = new Intent(ct,
										CustomCallScreen.class);
								i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i1);
								finish();
							}
						}
					} else {
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("From", "");
						ct.startActivity(i);
						finish();
					}
				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Update prompt with BACK and UPDATE NOW buttons. The force flag is read once when the
		// dialog is built, and the BACK handler reuses that captured value.
		case 22:
			String msg = XMLCreateAndModify.getInstance().ReadDataFromXML(ct,
					"version_message", "");
			AlertDialog.Builder builder22 = new AlertDialog.Builder(ct);
			builder22.setCancelable(false);
			mErrorAlert = builder22.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater22 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout22 = inflater22.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout22);
			Button ok_btn22 = (Button) customLayout22.findViewById(R.id.submit);
			ok_btn22.setText("BACK");
			ok_btn22.setTextSize(15);
			ok_btn22.setHeight(height / 10);
			ok_btn22.setWidth(width / 2);
			Button no_btn = (Button) customLayout22.findViewById(R.id.regenerate);
			no_btn.setVisibility(View.VISIBLE);
			no_btn.setText("UPDATE NOW");
			no_btn.setTextSize(15);
			no_btn.setHeight(height / 10);
			no_btn.setWidth(width / 2);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn22);
			CollectionFunctions.SetTypeFaceButton(ct, no_btn);
			TextView txt22 = (TextView) customLayout22.findViewById(R.id.textView3);
			txt22.setText(msg);
			txt22.setTextSize(15);
			txt22.setGravity(Gravity.CENTER);
			txt22.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt22);

			String Chk = savePref.ReadDataFromXML(ct, "third_force_update",
					"false");
			if (Chk.equalsIgnoreCase("true")) {
				isforce = true;
			} else {
				isforce = false;
			}

			ok_btn22.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					// A forced update leaves on BACK with a toast. "false" repeats request 19's
					// interval check when online. Any other stored value relaunches as request 13
					// when online and opens the menu otherwise.
					if (Chk.equalsIgnoreCase("true")) {
						isforce = true;
						Toast.makeText(ct,
								"Dear User, Newer version is available. Please update to continue using MAd",
								Toast.LENGTH_LONG).show();
						finish();
					} else if (Chk.equalsIgnoreCase("false")) {
						isforce = false;

						Intent i;
						if (CollectionFunctions.GetNetConnected(ct)) {
							String ScheduleTimes = savePref.ReadDataFromXML(ct,
									"pref_mmx_request_time",
									"0");

							String LastScheduleTime = savePref
									.ReadDataFromXML(
											ct,
											"pref_mmx_requestcurrent_time",
											"0");
							LastScheduleTime = LastScheduleTime.trim();
							boolean isScheduleTime = CollectionFunctions
									.CheckdatemintimeDifference(
											LastScheduleTime, ScheduleTimes);

							if (!isScheduleTime) {

								String StrEndTime = CollectionFunctions
										.getCurrentTimeFormat();
								savePref.WriteDataIntoXML(
										ct,
										"pref_mmx_requestcurrent_time",
										StrEndTime.trim());

								i = new Intent(ct, NewLoading.class);
								i.putExtra("Request", 13);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("From", "");
								startActivity(i);
							} else {
								i = new Intent(ct, MenuActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("From", "");
								startActivity(i);
							}

						} else {
							i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
						}
						startActivity(i);
						finish();
					} else {
						isforce = false;
						Intent i;
						if (CollectionFunctions.GetNetConnected(ct)) {
							i = new Intent(ct, NewLoading.class);
							i.putExtra("Request", 13);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
						} else {
							i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
						}
						startActivity(i);
						finish();
					}
				}
			});
			no_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();

					// When store updates are enabled, the app's store page is opened through the
					// market: URI, with the web page as a fallback when no app handles it.
					// Otherwise this activity is relaunched as request 15, which downloads from
					// third_url. With no connection, dialog 13 is shown.
					String PlayStoreUpdate = XMLCreateAndModify.getInstance().ReadDataFromXML(
							ct, "pref_play_store_update", "false");
					if ((PlayStoreUpdate != null)
							&& !(PlayStoreUpdate.equalsIgnoreCase(""))
							&& (PlayStoreUpdate.equalsIgnoreCase("true"))) {

						String download_url = "https://play.google.com/store/apps/details?id=com.velrivel.ActivityClasses";
						if (CollectionFunctions.GetNetConnected(ct)) {
							if ((download_url != null)
									&& !(download_url.equalsIgnoreCase(""))) {
								try {
									Intent i = new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=com.velrivel.ActivityClasses"));
									try {
										startActivity(i);
									} catch (ActivityNotFoundException e) {
										i = new Intent(Intent.ACTION_VIEW,
												Uri.parse(download_url));
										startActivity(i);
									}
								} catch (Exception e) {
									e.printStackTrace();
									showDialog(12);
								}
							}
						} else {
							showDialog(13);
						}
					} else {
						if (CollectionFunctions.GetNetConnected(ct)) {
							// Set to -1 before relaunching, so this instance's onStop and destroy
							// cleanup does not treat it as an update download.
							iBundle = -1;
							Intent i = new Intent(ct, NewLoading.class);
							i.putExtra("Request", 15);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							finish();
						} else {
							showDialog(13);
						}
					}
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		case 26:

			AlertDialog.Builder builder26 = new AlertDialog.Builder(ct);
			builder26.setCancelable(false);
			mErrorAlert = builder26.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater26 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout26 = inflater26.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout26);

			Button ok_btn261 = (Button) customLayout26.findViewById(R.id.submit);
			ok_btn261.setVisibility(View.GONE);
			final Button ok_btn262 = (Button) customLayout26
					.findViewById(R.id.submitok);
			ok_btn262.setText("OK");
			ok_btn262.setTextSize(15);
			ok_btn262.setHeight(height / 10);
			ok_btn262.setGravity(Gravity.CENTER);
			ok_btn262.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn262);
			Button no26 = (Button) customLayout26.findViewById(R.id.regenerate);
			no26.setVisibility(View.GONE);
			TextView txt26 = (TextView) customLayout26.findViewById(R.id.textView3);
			RelativeLayout space126 = (RelativeLayout) customLayout26
					.findViewById(R.id.forspace);
			RelativeLayout space226 = (RelativeLayout) customLayout26
					.findViewById(R.id.forspace1);
			RelativeLayout space326 = (RelativeLayout) customLayout26
					.findViewById(R.id.forspace2);

			txt26.setText("Already syncing with server. Please try after sometime...");
			txt26.setTextSize(15);
			txt26.setGravity(Gravity.CENTER);
			txt26.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt26);

			space126.setVisibility(View.GONE);
			space226.setVisibility(View.GONE);
			space326.setVisibility(View.GONE);
			ok_btn262.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i1 = new Intent(ct, MenuActivity.class);
					i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i1.putExtra("From", "");

					startActivity(i1);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Asks about enabling the popup. YES opens ApkListActivity with a lowercase "from" key set
		// to "reg_form". NO opens the menu.
		case 33:

			AlertDialog.Builder builder33 = new AlertDialog.Builder(ct);
			builder33.setCancelable(false);
			mErrorAlert = builder33.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater33 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout33 = inflater33.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout33);

			Button Yes33 = (Button) customLayout33.findViewById(R.id.submit);
			Button No33 = (Button) customLayout33.findViewById(R.id.regenerate);

			Yes33.setHeight(height / 10);
			Yes33.setWidth(width / 2);

			Yes33.setText("YES");

			No33.setHeight(height / 10);
			No33.setWidth(width / 2);

			No33.setText("NO");

			CollectionFunctions.SetTypeFaceButton(ct, Yes33);
			CollectionFunctions.SetTypeFaceButton(ct, No33);

			TextView txt33 = (TextView) customLayout33.findViewById(R.id.textView3);

			txt33.setText("Are you sure, you want to enable MAd popup.");
			txt33.setTextColor(getResources().getColor(R.color.white));

			CollectionFunctions.SetTypeFace(ct, txt33);

			Yes33.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i1 = new Intent(ct, ApkListActivity.class);
					i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i1.putExtra("from", "reg_form");
					startActivity(i1);
					finish();
				}
			});

			No33.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent i1 = new Intent(ct, MenuActivity.class);
					i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					i1.putExtra("From", "");
					startActivity(i1);
					finish();
				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Has the same two buttons as dialog 22. BACK leaves with a toast when the update is
		// forced and opens the menu in every other case, never relaunching this activity.
		case 37:
			String msf = XMLCreateAndModify.getInstance().ReadDataFromXML(
					ct, "version_message", "");
			AlertDialog.Builder builder37 = new AlertDialog.Builder(ct);
			builder37.setCancelable(false);
			mErrorAlert = builder37.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();

			LayoutInflater inflater37 = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customLayout37 = inflater37.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(customLayout37);

			Button ok_btn37 = (Button) customLayout37.findViewById(R.id.submit);
			ok_btn37.setText("BACK");
			ok_btn37.setTextSize(15);
			ok_btn37.setHeight(height / 10);
			ok_btn37.setWidth(width / 2);

			Button no_btn7 = (Button) customLayout37.findViewById(R.id.regenerate);
			no_btn7.setVisibility(View.VISIBLE);
			no_btn7.setText("UPDATE NOW");
			no_btn7.setTextSize(15);
			no_btn7.setHeight(height / 10);
			no_btn7.setWidth(width / 2);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn37);
			CollectionFunctions.SetTypeFaceButton(ct, no_btn7);
			TextView txt37 = (TextView) customLayout37.findViewById(R.id.textView3);
			txt37.setText(msf);
			txt37.setTextSize(15);
			txt37.setGravity(Gravity.CENTER);
			txt37.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt37);

			String Chkm = savePref.ReadDataFromXML(ct, "third_force_update",
					"false");
			if (Chkm.equalsIgnoreCase("true")) {
				isforce_mad = true;
			} else {
				isforce_mad = false;
			}

			ok_btn37.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();
					if (Chkm.equalsIgnoreCase("true")) {
						isforce_mad = true;
						Toast.makeText(
								ct,
								"Dear User, Newer version is available. Please update to continue using MAd",
								Toast.LENGTH_LONG).show();
						finish();
					} else if (Chkm.equalsIgnoreCase("false")) {
						isforce_mad = false;
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} else {
						isforce_mad = false;
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
				}
			});
			no_btn7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DismissDialog();

					String PlayStoreUpdate = XMLCreateAndModify.getInstance().ReadDataFromXML(
							ct, "pref_play_store_update", "false");
					if ((PlayStoreUpdate != null)
							&& !(PlayStoreUpdate.equalsIgnoreCase(""))
							&& (PlayStoreUpdate.equalsIgnoreCase("true"))) {

						String download_url = "https://play.google.com/store/apps/details?id=com.velrivel.ActivityClasses";
						if (CollectionFunctions.GetNetConnected(ct)) {
							if ((download_url != null)
									&& !(download_url.equalsIgnoreCase(""))) {
								try {
									Intent i = new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=com.velrivel.ActivityClasses"));
									try {
										startActivity(i);
									} catch (ActivityNotFoundException e) {
										i = new Intent(Intent.ACTION_VIEW,
												Uri.parse(download_url));
										startActivity(i);
									}
								} catch (Exception e) {
									e.printStackTrace();
									showDialog(12);
								}
							}
						} else {
							showDialog(13);
						}
					} else {
						if (CollectionFunctions.GetNetConnected(ct)) {
							iBundle = -1;
							Intent i = new Intent(ct, NewLoading.class);
							i.putExtra("Request", 15);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							finish();
						} else {
							showDialog(13);
						}
					}

				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Calls cancel and then dismiss on the tracked dialog. The reference is kept, so later calls
	 * act on the same dialog object.
	 */
	private void DismissDialog() {
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
	}

	/**
	 * Back on a message dialog closes it and always finishes the activity. If the update is
	 * forced, only the toast is shown. Otherwise the menu opens. The key is consumed.
	 */
	private void DialogDismissOnBackKey() {
		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean bRet = false;
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					bRet = true;
					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();
					}
					if (isforce || isforce_mad) {
						Toast.makeText(
								ct,
								"Dear User, Newer version is available. Please update to continue using MAd",
								Toast.LENGTH_LONG).show();
					} else if (isforce) {
						if (CollectionFunctions.GetNetConnected(ct)) {
							String ScheduleTimes = savePref.ReadDataFromXML(ct,
									"pref_mmx_request_time",
									"0");

							String LastScheduleTime = savePref
									.ReadDataFromXML(
											ct,
											"pref_mmx_requestcurrent_time",
											"0");
							LastScheduleTime = LastScheduleTime.trim();
							boolean isScheduleTime = CollectionFunctions
									.CheckdatemintimeDifference(
											LastScheduleTime, ScheduleTimes);

							if (!isScheduleTime) {

								String StrEndTime = CollectionFunctions
										.getCurrentTimeFormat();
								savePref.WriteDataIntoXML(
										ct,
										"pref_mmx_requestcurrent_time",
										StrEndTime.trim());

								Intent i = new Intent(ct, NewLoading.class);
								i.putExtra("Request", 13);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("From", "");
								startActivity(i);
							} else {
								Intent i = new Intent(ct, MenuActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("From", "");
								startActivity(i);
							}

						} else {
							Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
							startActivity(i);
						}
					} else {
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("From", "");
						startActivity(i);
					}
					finish();
				}
				return bRet;
			}
		});

	}

	/**
	 * Back on the loading dialog. For request 19 the key is consumed and nothing else happens.
	 * During a home press the dialog only closes. Otherwise the request is cancelled completely:
	 * the task, counters, connection and worker are stopped, partial downloads are removed, and
	 * the user is routed by request number. The method returns false after the routing.
	 */
	private void DialogDismissOnBackKey1() {
		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean bRet = false;
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					bRet = true;
					if (iBundle == 19) {
						return bRet;
					}
					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();
					}

					if (NewLoading.isHomeKey == true) {
						return bRet;
					}

					try {
						objLoadViewTask.cancel(true);
						objLoadViewTask = null;
					} catch (Exception ex) {
					}
					LengthofContent lengthofContent = LengthofContent.getInstance();
					lengthofContent.resetAll();
					// Set before the worker is stopped, so a download failing during shutdown does
					// not queue the next chain item.
					isCancel = true;

					if (Ht != null) {
						Ht.disconnect();
					}
					Ht = null;
					bLoadingDone = true;

					try {
						httpThread.interrupt();
						httpThread.notify();
						httpThread.notifyAll();
						httpThread = null;
					} catch (Exception ex) {

					} finally {
						httpThread = null;
					}

					if ((5 == iBundle) || (6 == iBundle) || (10 == iBundle)
							|| (3 == iBundle)) {
						if (AdUrlAL != null) {
							CollectionFunctions.DeleteAdFileInfo(ct, AdUrlAL,
									iAl);
						}
						if (OfferImageUrlAL != null) {
							CollectionFunctions.DeleteOfferFileInfo(ct,
									OfferImageUrlAL, iOffer);
						}

						// For chains, OldRequest tells where to go: a chain started by request 2
						// opens the offers page, and anything else opens the menu.
						int ImsI = Integer.parseInt(savePref.ReadDataFromXML(
								ct, "OldRequest", "0"));
						if (2 == ImsI) {
							String str = savePref
									.ReadDataFromXML(
											ct,
											"pre_redeem_url",
											"http://ads.example:8080/offers/offers?id=");
							str = str + CollectionFunctions.getSimpleIMEI(ct);
							Intent i = new Intent(ct, WebPageView.class);
							if (from.trim().equalsIgnoreCase("Menu")) {
								i.putExtra("From", "Menu");
							} else {
								i.putExtra("From", "Call");
							}
							i.putExtra("url", str);
							i.putExtra("fromtag", "Offers");

							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							finish();
						} else {
							Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
							startActivity(i);
						}
						finish();
					} else if ((15 == iBundle) || (14 == iBundle)
							|| (16 == iBundle) || (13 == iBundle)) {
						if (15 == iBundle) {
							if (!Path.equalsIgnoreCase("")) {
								CollectionFunctions.deleteFileFromPath(Path);
							}
						}
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} else if (9 == iBundle) {
						if (!Path.equalsIgnoreCase("")) {
							CollectionFunctions.deleteFileFromPath(Path);
						}
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} else {
						if (2 == iBundle) {
							String str = savePref
									.ReadDataFromXML(
											ct,
											"pre_redeem_url",
											"http://ads.example:8080/offers/offers?id=");
							str = str + CollectionFunctions.getSimpleIMEI(ct);
							Intent i = new Intent(ct, WebPageView.class);
							if (from.trim().equalsIgnoreCase("Menu")) {
								i.putExtra("From", "Menu");
							} else {
								i.putExtra("From", "Call");
							}
							i.putExtra("url", str);
							i.putExtra("fromtag", "Offers");

							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							finish();
						} else {
							Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("From", "");
							startActivity(i);
							finish();
						}
					}
					State state = State.getInstance();
					state.setLoadingActive(false);
				}
				return false;
			}
		});
	}

	/**
	 * Shows the loading UI, and on a background thread polls the shared state every 850 ms until
	 * the chain ends or is cancelled. The percentage comes from LengthofContent's counters.
	 * onPostExecute then clears up and routes the result.
	 */
	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
		long Total = 0;
		long Current = 0;
		/**
		 * Current times 100 divided by Total, recalculated only while Total is above 0 and capped
		 * at 100. For example, 3000 of 12000 gives 25.
		 */
		long Perc = 0;
		TextView tvContentCount;
		TextView tvPer;
		AlertDialog.Builder builder;
		/**
		 * Cycles 0, 1, 2, 0 on each progress update.
		 */
		int count = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Requests 1, 2, 7 and 8 get a spinner that can be cancelled. Every other request gets
			// the custom progress layout with a frame image and percentage text, closed by
			// DialogDismissOnBackKey1.
			if (iBundle == 1 || iBundle == 2
					|| iBundle == 7 || iBundle == 8) {
				DismissProgressDialog();

				progressDialog = new ProgressDialog(ct, R.style.MyTheme);
				progressDialog.show();
				progressDialog.setIndeterminate(true);
				progressDialog.setIndeterminateDrawable(ct.getResources()
						.getDrawable(R.drawable.progress));
				progressDialog.setCancelable(true);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							// Does the same teardown and routing as DialogDismissOnBackKey1, but
							// with no special case for request 19. During a home press it only
							// closes the dialogs and leaves the request running.
							public void onCancel(DialogInterface dialog) {
								DismissDialog();
								DismissProgressDialog();
								if (isHomeKey) {
								} else {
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
										httpThread.interrupt();
										httpThread.notify();
										httpThread.notifyAll();
										httpThread = null;
									} catch (Exception ex) {

									} finally {
										httpThread = null;
									}

									if ((5 == iBundle) || (6 == iBundle)
											|| (10 == iBundle) || (3 == iBundle)) {
										if (AdUrlAL != null) {
											CollectionFunctions
													.DeleteAdFileInfo(ct,
															AdUrlAL, iAl);
										}
										if (OfferImageUrlAL != null) {
											CollectionFunctions
													.DeleteOfferFileInfo(ct,
															OfferImageUrlAL,
															iOffer);
										}

										int ImsI = Integer
												.parseInt(savePref
														.ReadDataFromXML(ct,
																"OldRequest",
																"0"));
										if (2 == ImsI) {
											String str = savePref
													.ReadDataFromXML(
															ct,
															"pre_redeem_url",
															"http://ads.example:8080/offers/offers?id=");
											str = str
													+ CollectionFunctions
															.getSimpleIMEI(ct);
											Intent i = new Intent(ct,
													WebPageView.class);
											if (from.trim().equalsIgnoreCase(
													"Menu")) {
												i.putExtra("From", "Menu");
											} else {
												i.putExtra("From", "Call");
											}
											i.putExtra("url", str);
											i.putExtra("fromtag", "Offers");

											i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
													| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
													| Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(i);
											finish();
										} else {
											Intent i = new Intent(ct,
													MenuActivity.class);
											i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
													| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
													| Intent.FLAG_ACTIVITY_NEW_TASK);
											i.putExtra("From", "");
											startActivity(i);
										}
										finish();
									} else if ((15 == iBundle)
											|| (14 == iBundle)
											|| (16 == iBundle)
											|| (13 == iBundle)) {
										if (15 == iBundle) {
											if (!Path.equalsIgnoreCase("")) {
												CollectionFunctions
														.deleteFileFromPath(Path);
											}
										}
										Intent i = new Intent(ct,
												MenuActivity.class);
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
												| Intent.FLAG_ACTIVITY_NEW_TASK);
										i.putExtra("From", "");
										startActivity(i);
										finish();
									} else if (9 == iBundle) {
										if (!Path.equalsIgnoreCase("")) {
											CollectionFunctions
													.deleteFileFromPath(Path);
										}
										Intent i = new Intent(ct,
												MenuActivity.class);
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
												| Intent.FLAG_ACTIVITY_NEW_TASK);
										i.putExtra("From", "");
										startActivity(i);
										finish();
									} else {
										if (2 == iBundle) {
											String str = savePref
													.ReadDataFromXML(
															ct,
															"pre_redeem_url",
															"http://ads.example:8080/offers/offers?id=");
											str = str
													+ CollectionFunctions
															.getSimpleIMEI(ct);
											Intent i = new Intent(ct,
													WebPageView.class);
											if (from.trim().equalsIgnoreCase(
													"Menu")) {
												i.putExtra("From", "Menu");
											} else {
												i.putExtra("From", "Call");
											}
											i.putExtra("url", str);
											i.putExtra("fromtag", "Offers");

											i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
													| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
													| Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(i);
											finish();
										} else {
											Intent i = new Intent(ct,
													MenuActivity.class);
											i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
													| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
													| Intent.FLAG_ACTIVITY_NEW_TASK);
											i.putExtra("From", "");
											startActivity(i);
											finish();
										}
									}
									State state = State.getInstance();
									state.setLoadingActive(false);
								}
							}
						});

			} else {
				DismissDialog();
				builder = new AlertDialog.Builder(ct);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				LayoutInflater inflater = (LayoutInflater) ct
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View customLayout = inflater.inflate(R.layout.progressdialog, null);
				mErrorAlert.setContentView(customLayout);
				// The frame image and text views exist only for the custom layout.
				// onProgressUpdate skips the frame image for spinner requests.
				loadingimage = (ImageView) customLayout.findViewById(R.id.tnimage);

				loadingimage.setVisibility(View.VISIBLE);

				tvContentCount = (TextView) customLayout.findViewById(R.id.tvCount);
				tvPer = (TextView) customLayout.findViewById(R.id.tvper);

				CollectionFunctions.SetTypeFace(ct, tvContentCount);
				CollectionFunctions.SetTypeFace(ct, tvPer);

				DialogDismissOnBackKey1();
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				synchronized (this) {
					while (true) {
						if (bLoadingDone) {
							break;
						}
						if (isCancel) {
							break;
						}

						try {
							LengthofContent lengthContent = LengthofContent
									.getInstance();
							Total = lengthContent.getTotalLength();
							if (Total > 0) {
								Current = lengthContent.getLength();
								Perc = (Current * 100) / Total;
							}
						} catch (Exception ex) {
						}
						if (Perc >= 100) {
							Perc = 100;
						}
						publishProgress((int) Perc);
						// Once a request or response has succeeded, the dialog is closed on each
						// pass, except during ad and offer downloads, whose progress stays
						// visible.
						if (ResponseSuccess || HtSuccess) {
							if ((5 != iBundle) && (6 != iBundle)) {
								DismissDialog();
							}
						}
						wait(850);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			try {
				if (count == 0) {
					count++;
				} else {
					if (1 == count) {
						count++;
					} else {
						count = 0;
					}
				}
				if (CollectionObject.IsHttpConnect) {
					if (iBundle == 1
							|| iBundle == 2
							|| iBundle == 7
							|| iBundle == 8) {

					} else {
						if (values[0] <= 10) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a1));
						} else if ((values[0] >= 10) && values[0] < 20) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a2));
						} else if ((values[0] >= 20) && values[0] < 30) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a3));
						} else if ((values[0] >= 30) && values[0] < 40) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a4));
						} else if ((values[0] >= 40) && values[0] < 50) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a5));
						} else if ((values[0] >= 50) && values[0] < 60) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a6));
						} else if ((values[0] >= 60) && values[0] < 70) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a7));
						} else if ((values[0] >= 70) && values[0] < 80) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a8));
						} else if ((values[0] >= 80) && values[0] < 90) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a9));
						} else if ((values[0] >= 90) && values[0] < 93) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a10));
						} else if ((values[0] >= 93) && values[0] < 95) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a11));
						} else if ((values[0] >= 95) && values[0] <= 100) {
							loadingimage.setImageDrawable(getResources()
									.getDrawable(R.drawable.a12));
						}
					}
					tvPer.setText("Loading.. " + values[0] + " %");
				} else {
					if (iBundle == 19 || iBundle == 13) {
						tvPer.setText("Process in progress...");
					} else {
						tvPer.setText("Process in progress");
					}
				}
			} catch (Exception ex) {
			}

		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
			try {
				if (iBundle == 1
						|| iBundle == 2 || iBundle == 7
						|| iBundle == 8) {
					DismissProgressDialog();
				} else {
					DismissDialog();
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			LengthofContent lengthofContent = LengthofContent.getInstance();
			lengthofContent.resetAll();
			try {
				DismissDialog();
				DismissProgressDialog();
			} catch (Exception e) {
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
				httpThread.interrupt();
				httpThread.notify();
				httpThread.notifyAll();
				httpThread = null;
			} catch (Exception ex) {

			} finally {
				httpThread = null;
			}

			if (!isCancel) {

				// Offer downloads started from the pre-redeem flow finish like request 2
				if (6 == iBundle) {

					int ImsI = Integer.parseInt(savePref.ReadDataFromXML(ct,
							"OldRequest", "0"));
					if (2 == ImsI) {
						iBundle = 2;
					}
				}

				// Requests 13, 14, 16 and 19 make no network call, and AfterDataGetting handles 2
				// and 20 whatever the outcome, so a false HtSuccess does not send these to the
				// error route. For example, request 13 with HtSuccess false still reaches
				// AfterDataGetting and opens the menu.
				if ((false == HtSuccess)
						&& ((20 != iBundle)
								&& (2 != iBundle)
								&& (19 != iBundle)
								&& (13 != iBundle)
								&& (14 != iBundle) && (16 != iBundle))) {
					isfromThird_party_url = false;
					if (from.trim().equalsIgnoreCase("dial")) {

						DismissDialog();
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} else {
						showDialog(12);
					}
				} else {
					AfterDataGetting();
				}
				State state = State.getInstance();
				state.setLoadingActive(false);
			}
		}
	}
}
