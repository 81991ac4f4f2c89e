/*
 * Runs one server request per task and then updates the UI according to the request kind held in
 * iBundle. A caller constructs the task, calls execute() and then PrepareRequest(). onPreExecute
 * shows a spinner or a percentage dialog, and doInBackground polls every 850 ms until bLoadingDone
 * or isCancel is set. Meanwhile PrepareRequest fills Url, ReqID, Xml and Path and starts
 * makeRequest, whose own thread calls HttpHandler and hands the body to GetOutResponse.
 * GetOutResponse parses it and sets the shared flags, and may chain a follow-up kind (19 to 13 to
 * 14) by reassigning iBundle. onPostExecute then tears down and calls AfterDataGetting or shows an
 * error dialog.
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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import java.net.URLEncoder;
import java.util.ArrayList;

public class AsynTaskLoading extends AsyncTask<Void, Integer, Void> {

	/**
	 * Set on the request thread from HttpHandler.MakeRequest. doInBackground reads it to dismiss
	 * the alert, and onPostExecute reads it to choose between AfterDataGetting and the error
	 * branch.
	 */
	boolean HtSuccess = false;
	/**
	 * Stops the polling loop in doInBackground. Every terminal path sets it true. A response that
	 * chains a follow-up request leaves it false so the loop keeps waiting.
	 */
	boolean bLoadingDone = false;
	/**
	 * Whether the parsed response was accepted. GetOutResponse resets it before each parse, and
	 * AfterDataGetting clears it once it has acted.
	 */
	boolean ResponseSuccess = false;
	/**
	 * Set by the spinner cancel listener and by the back key on the progress alert. It ends the
	 * poll loop, and for kind 15 it keeps makeRequest's failure path from treating a cancel as a
	 * failed download.
	 */
	boolean isCancel = false;
	/**
	 * Selects the request kind in every switch of this class. It is reassigned to chain a
	 * follow-up request, or set to -1 once a kind has been fully handled.
	 */
	public int iBundle = 0;
	String Url = "";
	/**
	 * Target file for the kind 15 download and the source for the install intent in
	 * AfterDataGetting. An empty string means there is no file to pass, install or delete.
	 */
	String Path = "";
	/**
	 * Request identifier passed to HttpHandler alongside iBundle.
	 */
	int ReqID = 0;
	int iAl = 0;
	int iOffer = 0;
	int iBanner = 0;
	public ParseXmlValue pxv = null;
	/**
	 * Request body, built only for kind 2. It stays empty otherwise, so makeRequest does not set
	 * it.
	 */
	String Xml = "";
	boolean AdAvail = false;
	boolean BannerAvail = false;
	boolean OfferAvail = false;
	AlertDialog.Builder builder;
	private final String TAG = "NewLoading";
	ArrayList<AdUrl> AdUrlAL = null;
	ArrayList<AdBannerUrl> AdBannerUrlAL = null;
	ArrayList<OfferImageUrl> OfferImageUrlAL = null;
	/**
	 * XML preference store, obtained lazily as a singleton. PrepareRequest and GetOutResponse both
	 * assign it before use.
	 */
	XMLCreateAndModify savePref = null;
	/**
	 * Set by GetOutResponse when the installed version passes the check against third_version.
	 * AfterDataGetting consumes and clears it so the update dialog is shown once per response.
	 */
	boolean isFromThirdVersion = false;
	boolean isfromThird_party_url = false;
	/**
	 * Set to a fixed label for kind 17. Dialog 20 compares it with "REG_FORM" to decide whether to
	 * show the guided tour overlay.
	 */
	private String from = "";
	HttpHandler Ht;
	/**
	 * Thread created by makeRequest. Response handling, cancel and post-execute all interrupt it
	 * and drop the reference.
	 */
	Thread httpThread;
	ImageView loadingimage;
	private Context ct;
	private Dialog mErrorAlert;
	private TextView tvContentCount, tvPer;
	private ProgressDialog progressDialog;
	/**
	 * Byte counters for the progress display, read from LengthofContent. For example, Current 450
	 * of Total 1800 gives Perc 25.
	 */
	long Total = 0;
	long Current = 0;
	long Perc = 0;
	int count = 0;
	/**
	 * Read from third_force_update when dialog 22 is built. When true, the OK button and the back
	 * key finish the activity instead of continuing.
	 */
	private boolean isforce = false;
	boolean isforce_mad = false;
	/**
	 * Caller label. "MainPage" moves the dialogs up the screen, and the label is passed on to the
	 * follow-up loaders started from dialogs.
	 */
	private String ibundleString = "";

	public AsynTaskLoading(Context mContext, String loadingtext, int ReqId,
			String from) {
		// The context is cast to Activity for dialogs, transitions and finish(), so callers pass
		// an Activity. ReqId becomes the request kind, and from is kept as the caller label.
		this.ct = mContext;
		pxv = new ParseXmlValue(ct);
		iBundle = ReqId;
		ibundleString = from;

	}

	/**
	 * Runs on the UI thread from onPostExecute when the request succeeded or the kind is one that
	 * skips the generic error dialog. The global loading flag is cleared first, so any dialog
	 * shown here is not treated as part of loading.
	 */
	public void AfterDataGetting() {
		State state = State.getInstance();
		state.setLoadingActive(false);
		switch (iBundle) {
		case 2:
			// Opens the transaction history screen with no transition, then finishes the current
			// activity so it is not left behind in the back stack.
			Intent i = new Intent(ct, Trans_History.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("From", "");
			ct.startActivity(i);
			((Activity) ct).overridePendingTransition(0, 0);
			((Activity) ct).finish();
			break;
		case 9:
			// Kinds 9 and 15 install a downloaded package. The install intent is only sent when
			// the file exists and is non-empty; every other outcome shows error dialog 12.
			isfromThird_party_url = true;
			try {
				if (!ResponseSuccess) {
					onCreateDialog(12);
				} else if (!Path.equalsIgnoreCase("")) {
					File pfile = new File(Path);
					if (pfile != null && pfile.exists() && pfile.length() > 0) {
						Intent intent = new Intent(Intent.ACTION_VIEW);

						Uri uri = Uri.fromFile(new File(Path));
						intent.setDataAndType(uri,
								"application/vnd.android.package-archive");
						ct.startActivity(intent);
						((Activity) ct).finish();
						// Sets the kind to -1 after handing off to the installer. -1 matches none
						// of the numbered cases, so no numbered branch acts on this task again.
						iBundle = -1;
					} else {
						onCreateDialog(12);
					}
				} else {
					onCreateDialog(12);
				}
			} catch (Exception e) {
				try {
					if (!Path.equalsIgnoreCase("")) {
						CollectionFunctions.deleteFileFromPath(Path);
					}
				} catch (Exception e1) {

				}

			}
			break;

		case 13:
			break;
		case 14:
			// The update dialog appears only when GetOutResponse found the version check passed.
			// The flag is reset first so the dialog is not repeated.
			if (isFromThirdVersion) {
				isFromThirdVersion = false;
				onCreateDialog(37);
			}
			break;
		case 15:
			isfromThird_party_url = true;
			try {
				if (!ResponseSuccess) {
					onCreateDialog(12);
				} else {
					if (!Path.equalsIgnoreCase("")) {
						File pfile = new File(Path);
						if (pfile != null && pfile.exists()
								&& pfile.length() > 0) {
							Intent intent = new Intent(Intent.ACTION_VIEW);

							Uri uri = Uri.fromFile(new File(Path));
							intent.setDataAndType(uri,
									"application/vnd.android.package-archive");
							ct.startActivity(intent);
							((Activity) ct).finish();
							iBundle = -1;
						} else {
							onCreateDialog(12);
						}
					} else {
						onCreateDialog(12);
					}

				}
			} catch (Exception e) {
				try {
					if (!Path.equalsIgnoreCase("")) {
						CollectionFunctions.deleteFileFromPath(Path);
					}
				} catch (Exception e1) {

				}

			}
			break;

		case 17:
			// Search results were stored into CollectionObject.ytblist by GetOutResponse. The list
			// is refreshed after the loading alert is closed.
			DismissDialog();
			MenuActivity.refresh_list(1);
			break;
		case 19:
			if (isFromThirdVersion) {
				isFromThirdVersion = false;
				onCreateDialog(22);
			}
			break;
		// Covers -1 and every kind without its own case: both dialogs are closed and the list is
		// refreshed.
		default:
			DismissDialog();
			DismissProgressDialog();
			MenuActivity.refresh_list(1);
			break;
		}
		// Cleared last, so the next request starts from failure until its own response proves
		// otherwise.
		ResponseSuccess = false;

	}

	/**
	 * Resolves the endpoint and request fields for the current iBundle and then starts the network
	 * thread. When the kind has no case, or a required URL preference is empty, it only sets
	 * bLoadingDone, so the poll loop ends and onPostExecute reports the outcome. GetOutResponse
	 * calls it again to chain follow-up kinds.
	 */
	public void PrepareRequest(String searchString) {
		String text = "";
		boolean isSuccess = true;
		if (savePref == null)
			savePref = XMLCreateAndModify.getInstance();
		switch (iBundle) {
		case 2:
			// The URL comes from preferences, falling back to the built-in default when the key is
			// absent.
			Url = savePref
					.ReadDataFromXML(ct, "pref_onlineadview_url",
							"http://ads.adserver.example:8080/adserver/onlineadsview?");
			ReqID = 11;
			Xml = CollectionFunctions.CreateXml(ct, iBundle);
			break;
		case 13:
			Url = "http://ads.adserver.example:8080/adserver/apppermission";
			ReqID = 12;
			break;
		case 14:
			Url = savePref.ReadDataFromXML(ct, "third_download_url", "");
			// With no configured URL there is nothing to request, so isSuccess is cleared and the
			// task finishes without network access.
			if (Url.equalsIgnoreCase(""))
				isSuccess = false;
			else {
				ReqID = 13;
			}
			break;
		case 15:
			Url = savePref.ReadDataFromXML(ct, "third_url", "");
			if (Url.equalsIgnoreCase(""))
				isSuccess = false;
			else {
				ReqID = 14;

				// the downloaded apk is stored on internal storage
				Path = CollectionFunctions.getIntenalSDCardPath()
						+ File.separator + "app.apk";

			}
			break;

		case 17:
			try {
				String temp = savePref
						.ReadDataFromXML(ct, "pref_search_url",
								"http://ads.adserver.example:8080/adserver/search?searchString=");
				if (searchString.contains(" ")) {
					text = searchString.replace(" ", "%20");
					Url = temp + URLEncoder.encode(searchString, "UTF-8").replace("+", "%20");
				} else {
					Url = temp + URLEncoder.encode(searchString, "UTF-8").replace("+", "%20");
					text = searchString;
				}
				text = text.replaceAll(" ", "%20");
				savePref.WriteDataIntoXML(ct, "searchText", text.trim());
				from = "Youtube";
				ReqID = 12;
			} catch (Exception e) {
				from = "Youtube";
				isSuccess = false;
			}
			break;
		case 19:
			Url = "http://ads.adserver.example:8080/adserver/updateversiontest";
			ReqID = 13;
			break;
		default:
			isSuccess = false;
			break;
		}

		// Only a resolved request starts the HTTP thread. Otherwise the poll loop is released
		// directly.
		if (isSuccess) {
			makeRequest();
		} else {
			bLoadingDone = true;
		}
	}

	/**
	 * Called on the request thread with the body, or with "self" from makeRequest's failure path
	 * for kinds 16 and 19. The httpThread reference is dropped first. A null or empty body ends
	 * the task as failed with kind -1.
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
		if (Data == null || Data.equalsIgnoreCase("")) {
			iBundle = -1;
			bLoadingDone = true;
			ResponseSuccess = false;
			return;
		}

		// The preference store is re-fetched because this method can run before PrepareRequest has
		// assigned it.
		savePref = XMLCreateAndModify.getInstance();
		ResponseSuccess = false;
		DataBase Db = null;
		ViewAdDataBase ViewAdDb = null;
		switch (iBundle) {
		case 2:
			try {
				// Kind 2: after a successful parse the pending uninstall marker is cleared. For
				// message codes other than -1 and 134 with a non-empty server sync time, both view
				// databases are opened and compared.
				if (pxv.ParseResponseData(ct, Data)) {
					savePref.WriteDataIntoXML(ct, "Pending_Uninstall", "");

					ResponseSuccess = true;

					if (-1 != pxv.getMsgCode() && 134 != pxv.getMsgCode()) {

						if (!pxv.getServerSyncTime().equalsIgnoreCase("")) {

							Db = new DataBase(ct);
							Db.open();

							ViewAdDb = new ViewAdDataBase(ct);
							ViewAdDb.open();
							// a new server sync clears the locally stored views
							if (!pxv.getLastServerSyncTime()
									.equalsIgnoreCase(pxv.getServerSyncTime())) {
								Db.DeleteAdViewTable();

								Db.DeleteContentViewTable();
								ViewAdDb.DeleteAdViewTable();
							}
						}
						if (Db != null) {
							Db.close();
							Db = null;
						}
						if (ViewAdDb != null) {
							ViewAdDb.close();
							ViewAdDb = null;
						}

					}
					// An OTP status of Pending or Error flags that the OTP screen must be shown,
					// with OtpSuccess set to "2".
					String temp_Status = pxv.getOtpStatus();
					if (temp_Status.equalsIgnoreCase("Pending")
							|| temp_Status.equalsIgnoreCase("Error")) {
						savePref.WriteDataIntoXML(ct, "OtpScreen", "true");

						savePref.WriteDataIntoXML(ct, "OtpSuccess",
								"2");

					}
					// The server message is stored for dialog 20, which reads it back under the
					// same key.
					savePref.WriteDataIntoXML(ct, "ServerMsg", pxv.getMsg());

				}
			} catch (Exception e) {
				ResponseSuccess = false;
			}
			bLoadingDone = true;
			break;
		case 9:
		case 15:
			// Kinds 9 and 15 only inspect the body for the "Unable to send" marker. Any other body
			// counts as success.
			if (Data.contains("Unable to send")) {
				ResponseSuccess = false;
			} else {
				ResponseSuccess = true;
			}
			bLoadingDone = true;
			break;
		case 14:
			try {

				// Kind 14: isFromThirdVersion is set only when third_version and version_message
				// are both non-empty and isVersionValid accepts the installed version against
				// third_version. Every branch finishes the task.
				if (pxv.ParseResponseData(ct, Data)) {
					ResponseSuccess = true;
				}

				if (ResponseSuccess) {
					String AppVersion = savePref
							.ReadDataFromXML(ct, "third_version", "");
					if (!AppVersion.equalsIgnoreCase("")) {
						String Msg = savePref.ReadDataFromXML(ct,
								"version_message", "");
						if (!Msg.equalsIgnoreCase("")) {
							String CurrentAppVersion = CollectionFunctions
									.getAppVersion(ct);
							if (CollectionFunctions.isVersionValid(
									CurrentAppVersion, AppVersion)) {
								bLoadingDone = true;
								isFromThirdVersion = true;
							} else {
								isFromThirdVersion = false;
								bLoadingDone = true;
							}
						} else {
							isFromThirdVersion = false;
							bLoadingDone = true;
						}
					} else {
						isFromThirdVersion = false;
						bLoadingDone = true;
					}
				} else {
					bLoadingDone = true;
				}
			} catch (Exception ex) {
				bLoadingDone = true;
			}
			break;

		case 17:
			try {
				// Kind 17 compares the whole body with "Unable to send", whereas kinds 9 and 15
				// test for the marker as a substring.
				if (!Data.equalsIgnoreCase("Unable to send")) {

					if (CollectionObject.ytblist != null)
						CollectionObject.ytblist = null;
					// repair a truncated JSON response before parsing
					if (Data != null && Data.lastIndexOf("]}") == -1) {
						Data = Data.substring(0, Data.lastIndexOf("}"));
						Data = Data + "}]}";
					}

					CollectionObject.ytblist = CollectionFunctions
							.JsonParsing(Data);
					// Success means JsonParsing produced a list. A null result leaves
					// ResponseSuccess false.
					if (CollectionObject.ytblist != null) {
						ResponseSuccess = true;
					}
				}
			} catch (Exception e) {
				ResponseSuccess = false;
			}
			bLoadingDone = true;
			break;
		case 13:
			try {

				if (pxv.ParseResponseData(ct, Data)) {
					ResponseSuccess = true;
				}

				if (ResponseSuccess) {
					pxv.getIsversion_status();
					// Kind 13: a version status of "true" chains into kind 14 on this same thread.
					// bLoadingDone stays false so the poll loop keeps waiting for the second
					// response; any other status ends the task.
					if (pxv.getIsversion_status().equalsIgnoreCase("false")) {
						bLoadingDone = true;
					} else if (pxv.getIsversion_status()
							.equalsIgnoreCase("true")) {

						bLoadingDone = false;
						iBundle = 14;
						PrepareRequest("");

					} else {
						bLoadingDone = true;
					}
				} else {
					bLoadingDone = true;
				}

			} catch (Exception ex) {
				bLoadingDone = true;
			}
			break;

		// Kind 19 runs the same version check as kind 14, but only when app_proceed is "true".
		// Every path that does not set isFromThirdVersion, including parse failure and exceptions,
		// falls back to one rule. If online and CheckdatemintimeDifference returns false for the
		// last request time and the schedule, kind 13 is chained; otherwise the task finishes.
		case 19:
			try {
				if (pxv.ParseResponseData(ct, Data)) {
					ResponseSuccess = true;

				}

				if (ResponseSuccess) {
					if (CollectionObject.app_proceed != null
							&& CollectionObject.app_proceed.trim()
									.equalsIgnoreCase("true")) {

						String AppVersion = savePref.ReadDataFromXML(ct,
								"third_version", "");

						if (!AppVersion.equalsIgnoreCase("")) {
							String Msg = savePref.ReadDataFromXML(ct,
									"version_message", "");

							if (!Msg.equalsIgnoreCase("")) {
								String CurrentAppVersion = CollectionFunctions
										.getAppVersion(ct);
								if (CollectionFunctions.isVersionValid(
										CurrentAppVersion, AppVersion)) {
									bLoadingDone = true;
									isFromThirdVersion = true;
								} else {
									if (CollectionFunctions
											.GetNetConnected(ct)) {
										String sheduletime = savePref
												.ReadDataFromXML(ct,
														"pref_mmx_request_time",
														"0");
										String lastupdatetime = savePref
												.ReadDataFromXML(
														ct,
														"pref_mmx_requestcurrent_time",
														"0");

										if (!CollectionFunctions
												.CheckdatemintimeDifference(
														lastupdatetime.trim(),
														sheduletime)) {

											bLoadingDone = false;
											iBundle = 13;
											PrepareRequest("");
										} else {
											isFromThirdVersion = false;
											bLoadingDone = true;

										}
									} else {
										isFromThirdVersion = false;
										bLoadingDone = true;
									}
								}
							} else {
								if (CollectionFunctions.GetNetConnected(ct)) {
									String sheduletime = savePref
											.ReadDataFromXML(ct,
													"pref_mmx_request_time",
													"0");
									String lastupdatetime = savePref
											.ReadDataFromXML(ct,
													"pref_mmx_requestcurrent_time",
													"0");
									if (!CollectionFunctions
											.CheckdatemintimeDifference(
													lastupdatetime.trim(),
													sheduletime)) {

										bLoadingDone = false;
										iBundle = 13;
										PrepareRequest("");
									} else {
										isFromThirdVersion = false;
										bLoadingDone = true;
									}
								} else {
									isFromThirdVersion = false;
									bLoadingDone = true;
								}
							}
						} else {
							if (CollectionFunctions.GetNetConnected(ct)) {
								String sheduletime = savePref.ReadDataFromXML(
										ct, "pref_mmx_request_time", "0");
								String lastupdatetime = savePref
										.ReadDataFromXML(ct,
												"pref_mmx_requestcurrent_time",
												"0");
								if (!CollectionFunctions
										.CheckdatemintimeDifference(
												lastupdatetime.trim(),
												sheduletime)) {

									bLoadingDone = false;
									iBundle = 13;
									PrepareRequest("");
								} else {
									isFromThirdVersion = false;
									bLoadingDone = true;
								}
							} else {
								isFromThirdVersion = false;
								bLoadingDone = true;
							}
						}
					}
					else {
						if (CollectionFunctions.GetNetConnected(ct)) {
							String sheduletime = savePref.ReadDataFromXML(ct,
									"pref_mmx_request_time", "0");
							String lastupdatetime = savePref.ReadDataFromXML(
									ct, "pref_mmx_requestcurrent_time", "0");
							if (!CollectionFunctions
									.CheckdatemintimeDifference(
											lastupdatetime.trim(), sheduletime)) {

								bLoadingDone = false;
								iBundle = 13;
								PrepareRequest("");
							} else {
								isFromThirdVersion = false;
								bLoadingDone = true;
							}

						} else {
							isFromThirdVersion = false;
							bLoadingDone = true;
						}
					}
				} else {
					if (CollectionFunctions.GetNetConnected(ct)) {
						String sheduletime = savePref.ReadDataFromXML(ct,
								"pref_mmx_request_time", "0");
						String lastupdatetime = savePref.ReadDataFromXML(ct,
								"pref_mmx_requestcurrent_time", "0");
						if (!CollectionFunctions.CheckdatemintimeDifference(
								lastupdatetime.trim(), sheduletime)) {

							bLoadingDone = false;
							iBundle = 13;
							PrepareRequest("");
						} else {
							isFromThirdVersion = false;
							bLoadingDone = true;

						}
					} else {
						isFromThirdVersion = false;
						bLoadingDone = true;
					}

				}

			} catch (Exception ex) {
				// A "self" body or a malformed one lands here and follows the same fallback as a
				// failed parse.
				ex.printStackTrace();
				ResponseSuccess = false;
				if (CollectionFunctions.GetNetConnected(ct)) {
					String sheduletime = savePref.ReadDataFromXML(ct,
							"pref_mmx_request_time", "0");
					String lastupdatetime = savePref.ReadDataFromXML(ct,
							"pref_mmx_requestcurrent_time", "0");
					if (!CollectionFunctions.CheckdatemintimeDifference(
							lastupdatetime.trim(), sheduletime)) {

						bLoadingDone = false;
						iBundle = 13;
						PrepareRequest("");
					} else {
						isFromThirdVersion = false;
						bLoadingDone = true;

					}
				} else {
					isFromThirdVersion = false;
					bLoadingDone = true;
				}

			}
			break;
		}
	}

	/**
	 * Starts a separate thread because HttpHandler.MakeRequest blocks until the transfer ends. The
	 * handler is configured from the fields PrepareRequest filled, with Xml and Path passed only
	 * when non-empty. On success the body goes straight to GetOutResponse on that same thread.
	 */
	public void makeRequest() {
		httpThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Ht = new HttpHandler(ct);
					Ht.setReqId(ReqID);
					Ht.setBundle(iBundle);
					Ht.setUrl(Url);
					if (!Xml.equalsIgnoreCase("")) {
						Ht.setXml(Xml);
					}
					if (!Path.equalsIgnoreCase("")) {
						Ht.setPath(Path);
					}

					HtSuccess = Ht.MakeRequest();

					if (HtSuccess) {
						String ab = Ht.getResponseData();
						GetOutResponse(ab);

					} else {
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
						// A failed download of kind 9, or of kind 15 that was not cancelled,
						// deletes the partial file. A cancelled kind 15 is cleaned up by the
						// cancel handler instead.
						if (9 == iBundle || (15 == iBundle && !isCancel)) {
							// drop the partially downloaded file
							if (!Path.equalsIgnoreCase("")) {
								CollectionFunctions.deleteFileFromPath(Path);
							}
							bLoadingDone = true;
							State state = State.getInstance();
							state.setLoadingActive(false);

						} else if (16 == iBundle) {
							// Kinds 16 and 19 still go through GetOutResponse with a placeholder
							// body, so their fallback logic (for 19, the timed chain to kind 13)
							// runs even when the network request failed.
							GetOutResponse("self");

						} else if (19 == iBundle)
						{
							GetOutResponse("self");
						}

						else {
							State state = State.getInstance();
							state.setLoadingActive(false);
							bLoadingDone = true;
						}
					}

				} catch (Exception Ex) {
					HtSuccess = false;
					bLoadingDone = true;
					State state = State.getInstance();
					state.setLoadingActive(false);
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
	 * Runs on the UI thread before polling starts. Kinds 14, 16, 13, 19, 17 and 2 get a themed
	 * indeterminate spinner that can be cancelled, except for kind 19. All other kinds get the
	 * custom percentage alert kept in mErrorAlert, whose image and text onProgressUpdate updates.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (14 == iBundle || 16 == iBundle || 13 == iBundle
				|| iBundle == 19 || iBundle == 17 || iBundle == 2) {

			// An earlier spinner is closed before a new one is created, so only one is showing at
			// a time.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}

			progressDialog = new ProgressDialog(ct, R.style.MyTheme);

			progressDialog.show();

			progressDialog.setIndeterminate(true);

			progressDialog.setIndeterminateDrawable(ct.getResources()
					.getDrawable(R.drawable.progress));

			if (iBundle == 19)
				progressDialog.setCancelable(false);
			else
			progressDialog.setCancelable(true);

			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);

			// For the main page the spinner is moved down from its default position: a 1920 px
			// tall display gives params.y = 480 - 20 = 460.
			if (ibundleString != null
					&& ibundleString.trim().equalsIgnoreCase("MainPage")) {
				WindowManager.LayoutParams params = progressDialog.getWindow()
						.getAttributes();
				final Display display = ((Activity) ct)
						.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int height = size.y;
				params.y = (height / 4) - 20;
				progressDialog.getWindow().setAttributes(params);
			}

			// Cancelling the spinner stops the request. It disconnects the handler, and isCancel
			// plus bLoadingDone end the poll loop. The partial kind 15 download is deleted, and
			// the global loading flag is cleared.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					DismissDialog();
					DismissProgressDialog();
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

					if ((15 == iBundle) || (14 == iBundle)
							|| (16 == iBundle) || (13 == iBundle)) {
						if (15 == iBundle) {
							if (!Path.equalsIgnoreCase("")) {
								CollectionFunctions.deleteFileFromPath(Path);
							}
						}
					}
					State state = State.getInstance();
					state.setLoadingActive(false);

				}
			});

		} else {
			DismissDialog();
			builder = new AlertDialog.Builder(ct);
			builder.setCancelable(false);
			mErrorAlert = builder.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			View dialogView = LayoutInflater.from(ct).inflate(
					R.layout.progressdialog, null);
			mErrorAlert.setContentView(dialogView);

			loadingimage = (ImageView) dialogView.findViewById(R.id.tnimage);
			tvContentCount = (TextView) dialogView.findViewById(R.id.tvCount);
			tvPer = (TextView) dialogView.findViewById(R.id.tvper);
			tvPer.setTextColor(ct.getResources().getColor(R.color.white));
			tvPer.setText("Loading...");
			CollectionFunctions.SetTypeFace(ct, tvContentCount);
			CollectionFunctions.SetTypeFace(ct, tvPer);

			// Same placement rule as the spinner but with a larger offset: 1920 px gives 480 - 60
			// = 420.
			if (ibundleString != null
					&& ibundleString.trim().equalsIgnoreCase("MainPage")) {
				WindowManager.LayoutParams params = mErrorAlert.getWindow()
						.getAttributes();
				final Display display = ((Activity) ct)
						.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int height = size.y;
				params.y = (height / 4) - 60;
				mErrorAlert.getWindow().setAttributes(params);
			}

			// The back key on this alert cancels the request the same way the spinner's cancel
			// listener does.
			DialogDismissOnBackKey1();
			// Clearing these window flags lets the dialog window take focus and the soft keyboard.
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}
	}

	/**
	 * The loop runs inside synchronized(this) because wait(850) needs the monitor; the call simply
	 * paces polling at 850 ms. When Total is zero no percentage is computed, which avoids dividing
	 * by zero. Once a success flag is seen, the alert is dismissed except for kinds 5 and 6.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		try {

			synchronized (this) {
				// poll the download progress until the request is finished
				while (!bLoadingDone && !isCancel) {
					try {

						LengthofContent lengthContent = LengthofContent
								.getInstance();
						Total = lengthContent.getTotalLength();
						if (Perc >= 100) {
							Perc = 100;
						}
						if (Total > 0) {
							Current = lengthContent.getLength();
							// Integer division truncates: 1000 of 3000 bytes gives 33, not 33.3.
							Perc = (Current * 100) / Total;
							publishProgress((int) Perc);
						}
					} catch (Exception ex) {

					}
					if (ResponseSuccess || HtSuccess) {
						if (5 != iBundle && 6 != iBundle) {
							DismissDialog();
						}
					}
					wait(850);
				}
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return null;
	}

	/**
	 * Maps the percentage to one of twelve frames: ten-point bands up to 90, then 90–92, 93–94 and
	 * 95–100. For example, 25 shows a3 and 94 shows a11. Nothing changes unless
	 * CollectionObject.IsHttpConnect is true.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {

		try {
			// loadingimage and tvPer are set only when onPreExecute built the percentage alert. In
			// spinner mode they are null and the catch absorbs the failure.
			if (CollectionObject.IsHttpConnect) {

				if (values[0] < 10)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a1));
				else if (values[0] >= 10 && values[0] < 20)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a2));
				else if (values[0] >= 20 && values[0] < 30)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a3));
				else if (values[0] >= 30 && values[0] < 40)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a4));
				else if (values[0] >= 40 && values[0] < 50)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a5));
				else if (values[0] >= 50 && values[0] < 60)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a6));
				else if (values[0] >= 60 && values[0] < 70)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a7));
				else if (values[0] >= 70 && values[0] < 80)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a8));
				else if (values[0] >= 80 && values[0] < 90)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a9));
				else if (values[0] >= 90 && values[0] < 93)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a10));
				else if (values[0] >= 93 && values[0] < 95)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a11));
				else if (values[0] >= 95 && values[0] <= 100)
					loadingimage.setImageDrawable(ct.getResources().getDrawable(
							R.drawable.a12));
				tvPer.setText("Loading.. " + values[0] + " %");

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Triggered when a caller replaces MainActivity.loader with cancel(true); only the alert is
	 * closed here.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		try {
			DismissDialog();
		} catch (Exception ex) {

		}
	}

	/**
	 * Always resets the shared content length, closes both dialogs, disconnects and drops the
	 * thread. A cancelled task stops there. Otherwise an HTTP failure for kinds outside 15, 14,
	 * 16, 13, 19 and 2 shows the no-content notice (kind 17) or error dialog 12. Everything else
	 * goes to AfterDataGetting; for example, kind 2 with a failed request still reaches it.
	 */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		LengthofContent lengthofContent = LengthofContent
				.getInstance();
		lengthofContent.resetAll();

		try {
			DismissDialog();
		} catch (Exception ex) {

		}
		DismissProgressDialog();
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
		if (isCancel) {
			DismissDialog();
			DismissProgressDialog();
		} else {
			if (!HtSuccess && 15 != iBundle && 14 != iBundle
					&& 16 != iBundle && 13 != iBundle && iBundle != 19 &&( iBundle != 2)) {
				if (iBundle == 17) {
					// The notice is set only when both fragment views exist; they are static
					// fields and may be null when that fragment is not loaded.
					if (SponseredFragment.noinventory != null
							&& SponseredFragment.noadimg != null) {
						SponseredFragment.noinventory
								.setVisibility(RelativeLayout.VISIBLE);
						SponseredFragment.noadimg
								.setText("Dear user,currently there are no youtube content available for view.Please try later.");
					}
				} else
					onCreateDialog(12);
			} else {
				AfterDataGetting();
			}
			State state = State.getInstance();
			state.setLoadingActive(false);
		}
	}

	/**
	 * Display Alert Dialog Box
	 */
	protected Dialog onCreateDialog(int id) {
		// Builds the dialog for the id directly from the dialogcustom layout and shows it, always
		// returning null. Any open alert or spinner is closed first so that only one dialog is
		// visible. Button sizes come from the display: a 1080 × 1920 screen gives a 192 px button
		// height.
		DismissDialog();
		DismissProgressDialog();

		WindowManager w = ((Activity) ct).getWindowManager();

		Display dis = w.getDefaultDisplay();
		Point size = new Point();
		dis.getSize(size);
		int width = size.x;
		int height = size.y;
		switch (id) {
		case 12:
		case 13:
			// Ids 12 and 13 share one single-button layout and differ only in their text: 13 is
			// the connectivity message. OK closes the dialog, and also finishes the activity if a
			// forced update was flagged.
			final AlertDialog.Builder builder = new AlertDialog.Builder(ct);
			builder.setCancelable(false);
			mErrorAlert = builder.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater = LayoutInflater.from(ct);
			View dialogView = inflater
					.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView);
			final Button ok_btn1 = (Button) dialogView
					.findViewById(R.id.submit);
			ok_btn1.setVisibility(View.GONE);// hide for this operation
			final Button ok_btn = (Button) dialogView
					.findViewById(R.id.submitok);
			ok_btn.setText("OK");
			ok_btn.setTextSize(15);
			ok_btn.setWidth(width);
			ok_btn.setGravity(Gravity.CENTER);
			ok_btn.setHeight(height / 10);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn);
			final Button no = (Button) dialogView
					.findViewById(R.id.regenerate);
			no.setVisibility(View.GONE);// hide for this operation
			final TextView txt = (TextView) dialogView
					.findViewById(R.id.textView3);
			final RelativeLayout space1 = (RelativeLayout) dialogView.findViewById(R.id.forspace);
			final RelativeLayout space2 = (RelativeLayout) dialogView.findViewById(R.id.forspace1);
			final RelativeLayout space3 = (RelativeLayout) dialogView.findViewById(R.id.forspace2);
			txt.setText(id == 13 ? "No internet connectivity. Please check your internet connection."
					: "Unable to process request. Please try after some time.");
			txt.setTextSize(15);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(ct.getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt);
			space1.setVisibility(View.GONE); 
			space2.setVisibility(View.GONE);
			space3.setVisibility(View.GONE);
			ok_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();
					if (isforce) {
						Toast.makeText(
								ct,
								"Dear User, Newer version is available. Please update to continue using MAd",
								Toast.LENGTH_LONG).show();
						((Activity) ct).finish();
					}
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Update prompt with BACK and UPDATE NOW. Whether the update is forced is read from
		// third_force_update and kept in isforce, which the back-key handler also reads.
		case 22:

			String updatemsg = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "version_message", "");
			final AlertDialog.Builder builder2 = new AlertDialog.Builder(ct);
			builder2.setCancelable(false);

			mErrorAlert = builder2.create();

			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater2 = LayoutInflater.from(ct);
			View dialogView2 = inflater2.inflate(
					R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView2);
			final Button ok_btn2 = (Button) dialogView2
					.findViewById(R.id.submit);
			ok_btn2.setText("BACK");
			ok_btn2.setTextSize(15);
			ok_btn2.setHeight(height / 10);
			ok_btn2.setWidth(width / 2);
			final Button no2 = (Button) dialogView2
					.findViewById(R.id.regenerate);
			no2.setVisibility(View.VISIBLE);
			no2.setText("UPDATE NOW");
			no2.setTextSize(15);
			no2.setHeight(height / 10);
			no2.setWidth(width / 2);
			CollectionFunctions.SetTypeFaceButton(ct, ok_btn2);
			CollectionFunctions.SetTypeFaceButton(ct, no2);
			final TextView txt2 = (TextView) dialogView2
					.findViewById(R.id.textView3);
			txt2.setText(updatemsg);
			txt2.setTextSize(15);
			txt2.setGravity(Gravity.CENTER);
			txt2.setTextColor(ct.getResources().getColor(
					R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt2);

			final String Chk = savePref.ReadDataFromXML(ct,
					"third_force_update", "false");
			if (Chk.equalsIgnoreCase("true")) {
				isforce = true;// mandatory
			} else {
				isforce = false;
			}

			// BACK with a forced update finishes the activity. With "false" and a network
			// connection, the current time is written as the last request time and a new kind 13
			// loader is started, but only when CheckdatemintimeDifference returns false. Any other
			// value starts kind 13 whenever online.
			ok_btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();
					if (Chk.equalsIgnoreCase("true")) {
						isforce = true;
						Toast.makeText(
								ct,
								"Dear User, Newer version is available. Please update to continue using MAd",
								Toast.LENGTH_LONG).show();
						((Activity) ct).finish();

					} else if (Chk.equalsIgnoreCase("false")) {

						isforce = false;
						if (CollectionFunctions.GetNetConnected(ct)) {
							String sheduletime = savePref.ReadDataFromXML(ct,
									"pref_mmx_request_time", "0");
							String lastupdatetime = savePref.ReadDataFromXML(
									ct, "pref_mmx_requestcurrent_time", "0");
							if (!CollectionFunctions
									.CheckdatemintimeDifference(
											lastupdatetime.trim(), sheduletime)) {
								String EndTime = CollectionFunctions
										.getCurrentTimeFormat();
								savePref.WriteDataIntoXML(ct,
										"pref_mmx_requestcurrent_time",
										EndTime.trim());
								// The shared loader is cancelled and replaced so only one task is
								// registered. execute() runs before PrepareRequest, and the poll
								// loop waits for the request either way.
								if (MainActivity.loader != null) {
									MainActivity.loader.cancel(true);
									MainActivity.loader = null;
								}
								MainActivity.loader = new AsynTaskLoading(ct, "Loading...", 13, ibundleString);
								MainActivity.loader.execute();
								MainActivity.loader.PrepareRequest("Loading...");
							}

						}

					} else {
						isforce = false;
						if (CollectionFunctions.GetNetConnected(ct)) {
							if (MainActivity.loader != null) {
								MainActivity.loader.cancel(true);
								MainActivity.loader = null;
							}
							MainActivity.loader = new AsynTaskLoading(
									ct, "Loading...", 13, ibundleString);
							MainActivity.loader.execute();
							MainActivity.loader.PrepareRequest("Loading...");

						}

					}
				}
			});

			// When pref_play_store_update is "true", the market: URI is opened, falling back to
			// the web details page if no app handles it. Otherwise a new kind 15 loader downloads
			// the package, and this task's kind is set to -1. Without a network connection, dialog
			// 13 is shown.
			no2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();
					String PlayStoreUpdate = XMLCreateAndModify.getInstance()
							.ReadDataFromXML(ct,
									"pref_play_store_update",
									"false");
					if (PlayStoreUpdate != null
							&& !PlayStoreUpdate.equalsIgnoreCase("")
							&& PlayStoreUpdate.equalsIgnoreCase("true")) {
						String download_url = "https://play.google.com/store/apps/details?id=com.velrivel.ActivityClasses";
						if (CollectionFunctions.GetNetConnected(ct)) {
							if ((download_url != null)
									&& (!download_url
											.equalsIgnoreCase(""))) {
								try {

									try {
										ct.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("market://details?id=com.velrivel.ActivityClasses")));
									} catch (ActivityNotFoundException anf) {
										ct.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(download_url)));
									}
								} catch (Exception ex) {
									ex.printStackTrace();
									onCreateDialog(12);
								}
							}
						} else {
							onCreateDialog(13);
						}
					} else if (CollectionFunctions.GetNetConnected(ct)) {
						iBundle = -1;
						if (MainActivity.loader != null) {
							MainActivity.loader.cancel(true);
							MainActivity.loader = null;
						}
						MainActivity.loader = new AsynTaskLoading(ct,
								"Loading...", 15, ibundleString);
						MainActivity.loader.execute();
						MainActivity.loader.PrepareRequest("Loading...");
					} else {
						onCreateDialog(13);
					}
				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Shows the server message that GetOutResponse stored for kind 2, with a single OK button.
		// Only the first spacer is made visible.
		case 20:

			AlertDialog.Builder  Builder3 = new AlertDialog.Builder(ct);

			Builder3.setCancelable(false);
			mErrorAlert = Builder3.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater3 = LayoutInflater.from(ct);
			View dialogView3 = inflater3.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView3);
			
			// The guided tour overlay appears only for the registration form and only until it is
			// tapped once; the tap is recorded under reg_activity_first_time.
			if(from.trim().equalsIgnoreCase("REG_FORM"))
			{
				// the guided tour overlay is shown only until it is tapped once
				final RelativeLayout guidedtour = (RelativeLayout) dialogView3.findViewById(R.id.guidedtour);
				String tnc_touched = savePref.ReadDataFromXML(ct, "reg_activity_first_time", "false");
				if(tnc_touched.equalsIgnoreCase("false"))
				{
					guidedtour.setVisibility(View.VISIBLE);
					guidedtour.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							savePref.WriteDataIntoXML(ct, "reg_activity_first_time", "true");
							guidedtour.setVisibility(View.GONE);
							
						}
					});
				} else 
					guidedtour.setVisibility(View.GONE);
			}
			
			final Button ok_btn3 = (Button) dialogView3.findViewById(R.id.submit);
			ok_btn3.setVisibility(View.GONE);// hide for this operation
			final Button submitok_btn3 = (Button) dialogView3.findViewById(R.id.submitok);
			submitok_btn3.setText("OK");
			submitok_btn3.setTextSize(15);
			submitok_btn3.setGravity(Gravity.CENTER);
			submitok_btn3.setHeight(height / 10);
			submitok_btn3.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(ct, submitok_btn3);
			final Button no3 = (Button) dialogView3.findViewById(R.id.regenerate);
			no3.setVisibility(View.GONE);// hide for this operation
			final TextView txt3 = (TextView) dialogView3.findViewById(R.id.textView3);
			final RelativeLayout space01 = (RelativeLayout) dialogView3.findViewById(R.id.forspace);
			final RelativeLayout space02 = (RelativeLayout) dialogView3.findViewById(R.id.forspace1);
			final RelativeLayout space03 = (RelativeLayout) dialogView3.findViewById(R.id.forspace2);
			txt3.setText(XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "ServerMsg",""));
			txt3.setTextSize(15);
			txt3.setGravity(Gravity.CENTER);
			txt3.setTextColor(ct.getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt3);
			space01.setVisibility(View.VISIBLE); 

				 submitok_btn3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DismissDialog();
					}
				});
				 
				DialogDismissOnBackKey();
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
			break;
			// Same layout and UPDATE NOW behaviour as id 22, but BACK never starts a follow-up
			// request. It only finishes the activity when the update is forced, tracked in
			// isforce_mad.
			case 37:

				String MsgGet = XMLCreateAndModify.getInstance().ReadDataFromXML(ct,"version_message", "");
				AlertDialog.Builder builder5 = new AlertDialog.Builder(ct);
				builder5.setCancelable(false);
				mErrorAlert = builder5.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				LayoutInflater inflater5= LayoutInflater.from(ct);
				View dialogView5 = inflater5.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView5);

				final Button ok_btn5= (Button) dialogView5.findViewById(R.id.submit);
				ok_btn5.setText("BACK");
				ok_btn5.setTextSize(15);
				ok_btn5.setHeight(height / 10);
				ok_btn5.setWidth(width / 2);

				final Button no_btn5 = (Button) dialogView5.findViewById(R.id.regenerate);
				no_btn5.setVisibility(View.VISIBLE);
				no_btn5.setText("UPDATE NOW");
				no_btn5.setTextSize(15);
				no_btn5.setHeight(height / 10);
				no_btn5.setWidth(width / 2);
				CollectionFunctions.SetTypeFaceButton(ct, ok_btn5);
				CollectionFunctions.SetTypeFaceButton(ct, no_btn5);
				final TextView txt5 = (TextView) dialogView5.findViewById(R.id.textView3);
				txt5.setText(MsgGet);
				txt5.setTextSize(15);
				txt5.setGravity(Gravity.CENTER);
				txt5.setTextColor(ct.getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(ct, txt5);

				// A local reference to the preference singleton; the dialog does not depend on the
				// field having been set.
				XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
				final String Chk5 = savePref.ReadDataFromXML(ct,"third_force_update", "false");
				if (Chk5.equalsIgnoreCase("true")) {
					isforce_mad = true;// mandatory
				} else {
					isforce_mad = false;}
				
				ok_btn5.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 DismissDialog();
						 if (Chk5.equalsIgnoreCase("true"))
	 					{
							 isforce_mad = true;
		 						Toast.makeText(ct,
		 								"Dear User, Newer version is available. Please update to continue using MAd",
		 								Toast.LENGTH_LONG).show();
		 							((Activity)ct).finish();

	 					} else if (Chk5.equalsIgnoreCase("false")) {

	 						isforce_mad = false;
	 						
	 					}else  {

	 						isforce_mad = false;
	 					}
					}
				});
				
				no_btn5.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						DismissDialog();
						
						String PlayStoreUpdate = XMLCreateAndModify.getInstance()
								.ReadDataFromXML(ct,
										"pref_play_store_update",
										"false");
						if (PlayStoreUpdate != null
								&& !PlayStoreUpdate.equalsIgnoreCase("")
								&& PlayStoreUpdate.equalsIgnoreCase("true")) {
							String download_url = "https://play.google.com/store/apps/details?id=com.velrivel.ActivityClasses";
							if (CollectionFunctions.GetNetConnected(ct)) {
								if ((download_url != null)
										&& (!download_url
												.equalsIgnoreCase(""))) {
									try {

										try {
											ct.startActivity(new Intent(
													Intent.ACTION_VIEW, Uri
															.parse("market://details?id=com.velrivel.ActivityClasses")));
										} catch (ActivityNotFoundException anf) {
											ct.startActivity(new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(download_url)));
										}
									} catch (Exception ex) {
										ex.printStackTrace();
										onCreateDialog(12);
									}
								}
							} else {
								onCreateDialog(13);
							}
						} else if (CollectionFunctions.GetNetConnected(ct)) {
							iBundle = -1;
							if (MainActivity.loader != null) {
								MainActivity.loader.cancel(true);
								MainActivity.loader = null;
							}
							// An empty caller label is passed, so the download loader's dialogs
							// keep their default position.
							MainActivity.loader = new AsynTaskLoading(ct,
									"Loading...", 15, "");
							MainActivity.loader.execute();
							MainActivity.loader.PrepareRequest("Loading...");
						} else {
							onCreateDialog(13);
						}
					}
				});

				DialogDismissOnBackKey();
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				break;
		}

		return null;
	}

	/**
	 * Cancel fires any cancel listener before dismiss. The field keeps the dialog reference, so
	 * later calls act on the same dialog again.
	 */
	@SuppressWarnings("static-access")
	private void DismissDialog() {
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
	}

	/**
	 * Clears the reference after dismissing so onPreExecute and later calls do not touch a stale
	 * spinner.
	 */
	public void DismissProgressDialog() {

		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Back key on the result and update dialogs: the dialog closes and the key is consumed. A
	 * forced update finishes the activity. Otherwise, if online and CheckdatemintimeDifference
	 * returns false, the current time is saved and a new kind 13 loader replaces
	 * MainActivity.loader.
	 */
	private void DialogDismissOnBackKey() {

		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (KeyEvent.KEYCODE_BACK == keyCode) {
					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();
					}
					if (isforce) {
						Toast.makeText(
								ct,
								"Dear User, Newer version is available. Please update to continue using MAd",
								Toast.LENGTH_LONG).show();
						((Activity) ct).finish();
					} else {

						if (!isforce
								&& CollectionFunctions.GetNetConnected(ct)) {
							String sheduletime = savePref.ReadDataFromXML(ct,
									"pref_mmx_request_time", "0");
							String lastupdatetime = savePref.ReadDataFromXML(
									ct, "pref_mmx_requestcurrent_time", "0");
							if (!CollectionFunctions
									.CheckdatemintimeDifference(
											lastupdatetime.trim(), sheduletime)) {
								String EndTime = CollectionFunctions
										.getCurrentTimeFormat();
								savePref.WriteDataIntoXML(ct,
										"pref_mmx_requestcurrent_time",
										EndTime.trim());
								if (MainActivity.loader != null) {
									MainActivity.loader.cancel(true);
									MainActivity.loader = null;
								}
								MainActivity.loader = new AsynTaskLoading(ct, "Loading...", 13, ibundleString);
								MainActivity.loader.execute();
								MainActivity.loader.PrepareRequest("Loading...");
							}

						}

					}
					return true;
				} else
					return false;
			}
		});
	}

	/**
	 * Back key on the percentage alert cancels the running request, as the spinner's cancel
	 * listener does. It returns false, so the key event is not consumed.
	 */
	private void DialogDismissOnBackKey1() {

		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (KeyEvent.KEYCODE_BACK == keyCode) {
					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();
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

					// Only kind 15 writes a file, so only that kind deletes its partial download
					// here.
					if ((15 == iBundle) || (14 == iBundle)
							|| (16 == iBundle) || (13 == iBundle)) {
						if (15 == iBundle) {
							if (!Path.equalsIgnoreCase("")) {
								CollectionFunctions.deleteFileFromPath(Path);
							}
						}
					}
					State state = State.getInstance();
					state.setLoadingActive(false);

					return false;
				} else
					return false;
			}
		});
	}

}
