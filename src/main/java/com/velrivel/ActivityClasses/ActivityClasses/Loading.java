/*
 * Runs one server request, chosen by the "Request" extra, behind a progress dialog, then fetches
 * in turn every file the reply lists, and ends with a result dialog or a move to another screen.
 * onCreate starts LoadViewTask, which polls bLoadingDone every 850 ms, and calls PrepareRequest,
 * which fills Url, ReqID, Xml and Path before makeRequest runs HttpHandler on a worker thread. The
 * worker hands the reply to GetOutResponse, which parses it. For ad, banner and offer-image lists
 * it rewrites iBundle to 5, 10 or 6 and calls PrepareRequest again, once per file, until every
 * queue is empty. When bLoadingDone is set, the task's onPostExecute calls AfterDataGetting, which
 * branches on the final iBundle and on the "OldRequest" preference that records which request
 * started the download chain. The request fields are read and written by the UI thread, the
 * polling task and the worker threads alike.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Communication.HttpHandler;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.OfferImageUrl;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Request state lives in instance fields that onCreate sets up, so each launch handles the one
 * request named in its intent, plus the downloads that request leads to.
 */
public class Loading extends Activity{
	/**
	 * Context used for preferences, the database and intents; onCreate sets it to this activity
	 * before any of them is used.
	 */
	public Context ct = null;
	/**
	 * Handler for the transfer in flight. makeRequest creates it on the worker thread, and cancel,
	 * a Home-key onStop and onDestroy disconnect it.
	 */
	HttpHandler Ht;
	/**
	 * Worker of the current transfer. Each makeRequest call replaces it, and GetOutResponse,
	 * onPostExecute, cancel and teardown interrupt and null it.
	 */
	Thread httpThread;
	/**
	 * Result of the latest HttpHandler.MakeRequest. While it is true outside ad and offer
	 * downloads the progress dialog can't be cancelled, and onPostExecute shows dialog 12 when it
	 * is false unless the type is 2.
	 */
	boolean HtSuccess = false;
	/**
	 * Set when the whole chain has finished or failed. The polling loop in LoadViewTask stops on
	 * it, and each chained download clears it again before its own transfer starts.
	 */
	boolean bLoadingDone = false;
	/**
	 * Whether the reply was accepted. GetOutResponse sets it per branch; AfterDataGetting reads it
	 * and then resets it to false.
	 */
	boolean ResponseSuccess = false;
	/**
	 * Set only by the progress dialog's cancel listener. It ends the polling loop, stops the
	 * worker from deleting files or moving on after a failed download, and makes onPostExecute
	 * skip the result step.
	 */
	boolean isCancel = false;
	/**
	 * Current request type. 1 to 4, 7 and 8 send an XML body, 9 fetches an update package, and 5,
	 * 10 and 6 are the ad, banner and offer-image downloads that GetOutResponse switches into. -1
	 * marks a chain that has ended or a reply that was empty.
	 */
	public int iBundle = 0;
	/**
	 * Target of the next transfer and, for file fetches, the local file it writes. An empty Path
	 * is not passed to the handler.
	 */
	String Url  = "", Path="";
	/**
	 * ReqID is 11 for the XML requests and 10 for every file fetch. iAl is the next index to try
	 * in AdUrlAL.
	 */
	int ReqID = 0, iAl = 0;
	/**
	 * Next index to try in OfferImageUrlAL. After a pick it already points past the entry being
	 * downloaded.
	 */
	int iOffer = 0;
	/**
	 * Next index to try in AdBannerUrlAL. Like iOffer, it already points past the banner being
	 * downloaded.
	 */
	int iBanner = 0;
	/**
	 * Parser for server replies. Its message code, sync times and OTP fields are read only after
	 * ParseResponseData has run on a reply.
	 */
	public ParseXmlValue pxv = null;
	/**
	 * Request body for types 1 to 4, 7 and 8. It keeps its last value while the chained downloads
	 * run.
	 */
	String Xml = "";
	/**
	 * Set by the queue scans when an entry with both Url and Path is found, and cleared again
	 * before the next transfer starts.
	 */
	boolean AdAvail = false, BannerAvail=false, OfferAvail = false;
	/**
	 * Download queues taken from the parsed reply. Each is set to null once its entries are used
	 * up or the chain ends.
	 */
	ArrayList<AdUrl> AdUrlAL = null;
	ArrayList<AdBannerUrl> AdBannerUrlAL = null;
	ArrayList<OfferImageUrl> OfferImageUrlAL = null;
	/**
	 * Preference store shared with other screens. Flags such as OldRequest, ServerMsg, OtpScreen
	 * and InApp pass state through it.
	 */
	XMLCreateAndModify savePref = null;
	/**
	 * Polling task started in onCreate; cancel in onDestroy or a Home-key onStop ends it through
	 * onCancelled.
	 */
	LoadViewTask objLoadViewTask = null;
	private ProgressDialog progressDialog;
	/**
	 * Static, so every instance shares it. onUserLeaveHint sets it when the user leaves within 100
	 * ms of an interaction; a new interaction or onCreate clears it.
	 */
	static boolean isHomeKey = false;
	private final String TAG = "Loading";
	/**
	 * Time in milliseconds of the last user interaction, compared in onUserLeaveHint.
	 */
	long userInteractionTime = 0;
	/**
	 * Reads the request type, shows or hides the powered-by layout from the PoweredShow
	 * preference, then either refuses a second sync or starts the progress task and the request.
	 * The launching intent must carry extras.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);
		// A missing "Request" key gives 0. PrepareRequest treats 0 as unknown and sets
		// bLoadingDone at once, so onPostExecute sees HtSuccess still false and shows dialog 12.
		iBundle = getIntent().getExtras().getInt("Request");
		savePref = XMLCreateAndModify.getInstance();
		ct = this;
		String isVisible1 = "";
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
		isVisible1 = savePref.ReadDataFromXML(ct, "PoweredShow", "false");
		if(isVisible1.equalsIgnoreCase("true")){
			rl.setVisibility(View.VISIBLE);
		}else
		   rl.setVisibility(View.GONE);
		ct = this;
		isHomeKey = false;
		// InApp is cleared on every launch; only AfterDataGetting sets it back to "true", when
		// request 1 or 7 returns an OTP status.
		savePref.WriteDataIntoXML(ct, "InApp", "false");
		String inProcess = savePref.ReadDataFromXML(ct, "AlreadyProcess", "false");
		// A new-ads request (3) is refused with dialog 26 while AlreadyProcess is "true". In that
		// case no task, parser or transfer is started, so the loading flag stays untouched.
		if(3 == iBundle && inProcess.equalsIgnoreCase("true")){
			showDialog(26);
		}else{
			// The global loading flag is cleared again by AfterDataGetting, worker failures,
			// cancel, onCancelled and a Home-key onStop.
			State.getInstance().setLoadingActive(true);
			// The task starts before PrepareRequest, so the polling loop already runs when a
			// transfer ends. If PrepareRequest has nothing to send, the loop stops on its next
			// check.
			objLoadViewTask = new LoadViewTask();
			objLoadViewTask.execute();
			// pxv must exist before PrepareRequest runs, because the worker thread it starts calls
			// GetOutResponse, which parses with it.
			pxv = new ParseXmlValue(ct);
			PrepareRequest();
		}
	}
	
	/**
	 * Runs on the UI thread from onPostExecute once the chain ends. It turns the final iBundle and
	 * ResponseSuccess into a dialog or a screen change: dialog 20 shows the stored ServerMsg,
	 * dialog 12 a generic failure. Any exception inside a case falls back to MenuActivity.
	 */
	public void AfterDataGetting(){
		State.getInstance().setLoadingActive(false);
		// A reply that was accepted, has a message code other than -1 and 134, and carries a
		// server sync time clears the ad-view table when that time differs from the last stored
		// one. Example: last "t1" and new "t2" delete the table; "t2" and "t2" keep it.
		if(ResponseSuccess){
			if(-1 != pxv.getMsgCode() && pxv.getMsgCode() != 134){
				if(!pxv.getServerSyncTime().equalsIgnoreCase("")){
					DataBase Db = new DataBase(ct);
					Db.open();
					if(!pxv.getLastServerSyncTime().equalsIgnoreCase(pxv.getServerSyncTime())){
						Db.DeleteAdViewTable();
					}
					Db.close();
				}
			}
		}
		switch (iBundle) {
			// Registration: message code 134 or a failed reply shows dialog 12. Otherwise an OTP
			// status marks InApp and stores the OTP prompt, and every path ends in dialog 20.
			case 1: // registration
				try{
					if(ResponseSuccess){
						if(pxv.getMsgCode() == 134){
							showDialog(12);
						}else{
							// Any non-empty OTP status counts here, unlike cases 4 and 8, which
							// react only to "Pending" or "Error". Without a status, InApp and
							// OtpScreen are both set to "false".
							if(!pxv.getOtpStatus().equalsIgnoreCase("")){
								String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
								String appendText = "";
								if(!mdn.equalsIgnoreCase(""))
									appendText = "(" + mdn +")";
								// With no OTP message from the parser a default prompt is built. A
								// stored RegMdn of 12345 gives the default text followed by
								// (12345); an empty RegMdn gives the default text alone.
								String msg = pxv.getOtpMsg();
								if(msg.equalsIgnoreCase("")){
									if(appendText.equalsIgnoreCase(""))
										msg = "Please enter One Time Password sent via sms on registered mobile number ";
									else msg = "Please enter One Time Password sent via sms on registered mobile number " + appendText;
								}
								savePref.WriteDataIntoXML(ct, "OtpMsg", msg);
								savePref.WriteDataIntoXML(ct, "InApp", "true");
							}else{
								savePref.WriteDataIntoXML(ct, "InApp", "false");
								savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
							}
							showDialog(20); // ServerMsg dialog
						}
					}else{
						showDialog(12);
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// Online ads view ends here with no dialog. onPostExecute lets type 2 through even
			// when HtSuccess is false, so its handling happens in GetOutResponse.
			case 2: // online ads view
				break;
			case 3: // new ads
				try{
					if(ResponseSuccess){
						if(pxv.getMsgCode() == 134){
							showDialog(12);
						}else{
							showDialog(20);
						}
					}else{
						showDialog(12);
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// Redeem: a Pending or Error OTP status saves the prompt, sets OtpSuccess to 2 and
			// OtpScreen to "true", and opens OTP_activity with Request 2 instead of a dialog. Any
			// other status shows dialog 20.
			case 4: // redeem
				try{
					if(ResponseSuccess){
						if(pxv.getMsgCode() == 134){
							showDialog(12);
						}else{
							
							if(pxv.getOtpStatus().equalsIgnoreCase("Pending") || pxv.getOtpStatus().equalsIgnoreCase("Error")){
								String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
								String appendText = "";
								if(!mdn.equalsIgnoreCase(""))
									appendText = "(" + mdn +")";
								String msg = pxv.getOtpMsg();
								if(msg.equalsIgnoreCase("")){
									if(appendText.equalsIgnoreCase(""))
										msg = "Please enter One Time Password sent via sms on registered mobile number ";
									else msg = "Please enter One Time Password sent via sms on registered mobile number " + appendText;
								}
								savePref.WriteDataIntoXML(ct, "OtpMsg", msg);
								savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");
								savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
								Intent i = new Intent(ct, OTP_activity.class);
								i.setFlags(339869696);
								i.putExtra("MSGCODE", 0);
								i.putExtra("Message", msg);
								i.putExtra("Request", 2);
								startActivity(i);
								finish();
							}else{
								showDialog(20); // ServerMsg dialog
							}
						}
					}else{
						showDialog(12);
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// An ad or banner chain ends here. iBundle becomes -1 first, so a later Home-key
			// onStop or cancel no longer treats this activity as mid-download and deletes nothing.
			case 5: // after ad downloads
				iBundle = -1;
				try{
					OfferImageUrlAL = null;
					AdUrlAL = null;
					AdBannerUrlAL = null;
					
					if(ResponseSuccess){
						showDialog(20); // ServerMsg dialog
					}else{
						showDialog(12);
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// An offer-image chain branches on OldRequest, the request that started it. 4 reopens
			// OTP_activity when OtpScreen is "true" and shows dialog 20 otherwise, 2 shows
			// nothing, and any other number shows dialog 20. A non-numeric value throws and falls
			// through to the MenuActivity jump.
			case 6: // after offer image downloads
				iBundle = -1;
				try{
					OfferImageUrlAL = null;
					AdUrlAL = null;
					AdBannerUrlAL = null;
					
					int i = Integer.parseInt(savePref.ReadDataFromXML(ct, "OldRequest", "0"));
					if(i == 4){
						if(savePref.ReadDataFromXML(ct, "OtpScreen", "false").equalsIgnoreCase("true")){
							String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
							String appendText = "";
							if(!mdn.equalsIgnoreCase(""))
								appendText = "(" + mdn +")";
							// pxv still holds the redeem reply parsed before the downloads began,
							// because download replies are never parsed.
							String msg = pxv.getOtpMsg();
							if(msg.equalsIgnoreCase("")){
								if(appendText.equalsIgnoreCase(""))
									msg = "Please enter One Time Password sent via sms on registered mobile number ";
								else msg = "Please enter One Time Password sent via sms on registered mobile number " + appendText;
							}
							savePref.WriteDataIntoXML(ct, "OtpMsg", msg);
							Intent in = new Intent(ct, OTP_activity.class);
							in.setFlags(339869696);
							in.putExtra("MSGCODE", 0);
							in.putExtra("Message", msg);
							in.putExtra("Request", 2);
							startActivity(in);
							finish();
						}else{
							showDialog(20); // ServerMsg dialog
						}
					}else if(2 != i){
						showDialog(20); // ServerMsg dialog
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// OTP generation mirrors registration. Any OTP status sets InApp to "true" and stores
			// the prompt, and every path that is not an error ends in dialog 20.
			case 7: // OTP generate
				try{
					if(ResponseSuccess){
						if(pxv.getMsgCode() == 134){
							showDialog(12);
						}else{
							if(!pxv.getOtpStatus().equalsIgnoreCase("")){
								String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
								String appendText = "";
								if(!mdn.equalsIgnoreCase(""))
									appendText = "(" + mdn +")";
								String msg = pxv.getOtpMsg();
								if(msg.equalsIgnoreCase("")){
									if(appendText.equalsIgnoreCase(""))
										msg = "Please enter One Time Password sent via sms on registered mobile number ";
									else msg = "Please enter One Time Password sent via sms on registered mobile number " + appendText;
								}
								savePref.WriteDataIntoXML(ct, "OtpMsg", msg);
								savePref.WriteDataIntoXML(ct, "InApp", "true");
							}else{
								savePref.WriteDataIntoXML(ct, "InApp", "false");
								savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
							}
							showDialog(20); // ServerMsg dialog
						}
					}else{
						showDialog(12);
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// OTP verification: Error or Pending sends the user back to OTP_activity with Request
			// 7. Message code 124 resets OtpScreen, OtpCode and OtpSuccess before dialog 20.
			case 8: // OTP verify
				try{
					if(ResponseSuccess){
						if(pxv.getMsgCode() == 134){
							showDialog(12);
						}else{
							if(pxv.getOtpStatus().equalsIgnoreCase("Error") || pxv.getOtpStatus().equalsIgnoreCase("Pending")){
								savePref.WriteDataIntoXML(ct, "OtpSuccess", "2");
								savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
								String mdn = savePref.ReadDataFromXML(ct, "RegMdn", "");
								String appendText = "";
								if(!mdn.equalsIgnoreCase(""))
									appendText = "(" + mdn +")";
								String msg = pxv.getOtpMsg();
								if(msg.equalsIgnoreCase("")){
									if(appendText.equalsIgnoreCase(""))
										msg = "Please enter One Time Password sent via sms on registered mobile number ";
									else msg = "Please enter One Time Password sent via sms on registered mobile number " + appendText;
								}
								savePref.WriteDataIntoXML(ct, "OtpMsg", msg);
								Intent i = new Intent(ct, OTP_activity.class);
								i.setFlags(339869696);
								i.putExtra("MSGCODE", 0);
								i.putExtra("Message", msg);
								i.putExtra("Request", 7);
								startActivity(i);
								finish();
							}else if(124 == pxv.getMsgCode()){
								savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
								savePref.WriteDataIntoXML(ct, "OtpCode", "0");
								savePref.WriteDataIntoXML(ct, "OtpSuccess", "0");
								showDialog(20); // ServerMsg dialog
							}else{
								showDialog(20); // ServerMsg dialog
							}
						}
					}else{
						showDialog(12);
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// App update: the package at Path is offered to the installer only if it exists, is
			// not empty and is signed like this app. A package that fails the signature check is
			// deleted and dialog 12 is shown.
			case 9: // app update
				try{
					if(!ResponseSuccess){
						showDialog(12);
					}else{
						if(!Path.equalsIgnoreCase("")){
							File pfile = new File(Path);
							if(pfile != null && pfile.exists() && pfile.length() > 0 && !isSignedLikeThisApp(Path)){
								CollectionFunctions.deleteFileFromPath(Path);
								showDialog(12);
							}else if(pfile != null && pfile.exists() && pfile.length() > 0){
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri uri = Uri.fromFile(new File(Path));
								intent.setDataAndType(uri, "application/vnd.android.package-archive");
								startActivity(intent);
								finish();
								// iBundle becomes -1 after the installer is launched, so a
								// Home-key onStop no longer matches type 9 and leaves the package
								// in place for the installer to read.
								iBundle = -1;
							}else{
								showDialog(12);
							}
						}else{
							showDialog(12);
						}
					}
				}catch(Exception e){
					// On any exception the downloaded package is removed before returning to the
					// menu.
					try{
						if(!Path.equalsIgnoreCase("")){
							CollectionFunctions.deleteFileFromPath(Path);
						}
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;
			// A banner chain ends the same way as an ad chain: iBundle is set to -1 and the queues
			// are dropped.
			case 10: // after banner downloads
				iBundle = -1;
				try{
					OfferImageUrlAL = null;
					AdUrlAL = null;
					AdBannerUrlAL = null;
					
					if(ResponseSuccess){
						showDialog(20); // ServerMsg dialog
					}else{
						showDialog(12);
					}
				}catch(Exception e){
					try{
						Intent i = new Intent(ct, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}catch(Exception exp){}
				}
				break;

		// Any other value shows dialog 12. This includes -1, which GetOutResponse sets after an
		// empty reply.
		default:
			showDialog(12);
			break;
		}
		// Both resets run straight after the dialog is requested, before the user answers it.
		// Dialog click handlers therefore see ResponseSuccess false and OldRequest "-1".
		ResponseSuccess = false;
		savePref.WriteDataIntoXML(Loading.this, "OldRequest", "-1");
	}
	
	/**
	 * Compares the signers of the package archive at apkPath with those of the installed app.
	 * Returns false when the archive can't be read, has no signatures or names another package,
	 * when the installed app has no signatures, or when any call throws. Otherwise it returns true
	 * only when both sets hold the same signatures.
	 */
	private boolean isSignedLikeThisApp(String apkPath){
		try{
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if(archive == null || archive.signatures == null || archive.signatures.length == 0)
				return false;
			if(!getPackageName().equals(archive.packageName))
				return false;
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if(installed.signatures == null || installed.signatures.length == 0)
				return false;
			// Set equality ignores order and repeats. Example: installed {A} against archive {A}
			// gives true; against {A, B} it gives false.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Fills Url, ReqID and Xml for the current iBundle (and Path for an update), then starts
	 * makeRequest. An unknown type or an empty update URL sets bLoadingDone instead, so the
	 * polling task ends and onPostExecute reports dialog 12.
	 */
	public void PrepareRequest(){
		boolean isSuccess = true;
		switch (iBundle) {
			case 1:
				Url = "http://ads.service.example:8080/api/registration?";
				ReqID = 11;
				Xml = CollectionFunctions.CreateXml(Loading.this, iBundle);
				break;
			case 2: 
				Url = "http://ads.service.example:8080/api/onlineadsview?";
			    ReqID = 11;
				Xml = CollectionFunctions.CreateXml(Loading.this, iBundle);
				break;
			case 3:
				Url = "http://ads.service.example:8080/api/getnewads?";
				ReqID = 11;
				Xml = CollectionFunctions.CreateXml(Loading.this, iBundle);
				break;
			case 4:
				Url = "http://ads.service.example:8080/api/redeem?";
				ReqID = 11;
				Xml = CollectionFunctions.CreateXml(Loading.this, iBundle);
				break;
			// These types are reached only from GetOutResponse, which has just chosen Url and Path
			// from a queue and left ReqID at 10.
			case 5:
			case 6:
			case 10:
				// Url and Path were already set by the caller for the download
				break;
			// Both OTP requests build their body with CreateXMLForOTP rather than CreateXml; the
			// type in the query string tells generate from verify.
			case 7:
				Url = "http://ads.service.example:8080/api/otpverify?type=generate";
			    ReqID = 11;
				Xml = CollectionFunctions.CreateXMLForOTP(Loading.this, iBundle);
				break;
			case 8: // code from OTP screen
				Url = "http://ads.service.example:8080/api/otpverify?type=verify";
			    ReqID = 11;
				Xml = CollectionFunctions.CreateXMLForOTP(Loading.this, iBundle);
				break;
			case 9:
				// The update URL comes from the NewAppVersionUrl preference. The package is always
				// written to app.apk under the internal storage path, replacing any earlier
				// download there.
				Url = savePref.ReadDataFromXML(ct, "NewAppVersionUrl", "");
				if(Url.equalsIgnoreCase("")){
					isSuccess = false;
					break;
				}
				ReqID = 10;
				Path = CollectionFunctions.getIntenalSDCardPath()+File.separator+ "app.apk";
				break;
			default:
				isSuccess = false;
				break;
		}
		if(isSuccess)
			makeRequest();
		else
			bLoadingDone = true;
	}
	
	/**
	 * Called on a worker thread with the reply body, or with "self" after a failed download so the
	 * queue moves on. It parses the XML replies of types 1 to 4, 7 and 8 and walks the download
	 * queues for 5, 10 and 6. Each call either starts the next transfer through PrepareRequest or
	 * sets bLoadingDone; null or empty data ends the chain as a failure.
	 */
	public void GetOutResponse(String Data){
		// Detaches the calling worker first, because PrepareRequest below may put a new thread
		// into httpThread.
		try{
			httpThread.interrupt();
			httpThread = null;
		}catch(Exception exep){}
		finally{
			httpThread = null;
		}
		if(null != Data && !Data.equalsIgnoreCase("") ){
			// Cleared before the switch, so only a branch that accepts the reply marks success.
			ResponseSuccess = false;
			switch (iBundle) {
				case 1:
					try{
						if(pxv.ParseResponseData(Loading.this, Data) == true){
							ResponseSuccess = true;
							savePref.WriteDataIntoXML(Loading.this, "ServerMsg", pxv.getMsg());
							// After registration, the offer images listed in the reply are fetched
							// one by one as type 6. A null list ends the chain with success.
							OfferImageUrlAL = pxv.getOfferImageUrlAL();
							if(OfferImageUrlAL == null){
								ResponseSuccess = true;
								bLoadingDone = true;
								break;
							}
							int OfferImageUrlALSize = OfferImageUrlAL.size();
							iOffer = 0;
							if(OfferImageUrlALSize > 0){
								ReqID = 10;
								// Scans from iOffer for the first entry whose Url and Path are
								// both non-empty, skipping the others. Example: entries [empty
								// Url, valid, valid] leave the second entry queued and iOffer at
								// 2, so the next type-6 reply resumes at index 2.
								for (int i = iOffer; i < OfferImageUrlALSize; i++) {
									Url = OfferImageUrlAL.get(i).getUrl();
									if(Url.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									Path = OfferImageUrlAL.get(i).getPath();
									if(Path.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									OfferAvail= true;
									bLoadingDone = false;
									iBundle = 6;
									iOffer++;
									break;
								}
								if(OfferAvail){
									OfferAvail = false;
									bLoadingDone = false;
									// OldRequest keeps the starting request, so AfterDataGetting,
									// onPostExecute and the cancel listener still know it after
									// iBundle has become 6.
									savePref.WriteDataIntoXML(Loading.this, "OldRequest", "1");
									PrepareRequest();
								}else{
									bLoadingDone = true;
								}
							}else{
								OfferImageUrlAL = null;
								bLoadingDone = true;
							}
						}else bLoadingDone = true;
					}catch(Exception exep){
						bLoadingDone = true;
						ResponseSuccess = false;
					}
					break;
				
				// Online ads view runs the sync-time check on the reply itself, flags a pending
				// OTP, stores ServerMsg, and then queues offer images the same way registration
				// does, with OldRequest "2".
				case 2:
					try{
						if(pxv.ParseResponseData(Loading.this, Data) == true){
							ResponseSuccess = true;
							if(-1 != pxv.getMsgCode() && pxv.getMsgCode() != 134){
								if(!pxv.getServerSyncTime().equalsIgnoreCase("")){
									DataBase Db = new DataBase(ct);
									Db.open();
									if(!pxv.getLastServerSyncTime().equalsIgnoreCase(pxv.getServerSyncTime())){
										Db.DeleteAdViewTable();
									}
									Db.close();
								}
							}
							// A Pending or Error status only sets the OtpScreen and OtpSuccess
							// flags here. For this type no OTP screen is opened afterwards.
							if(pxv.getOtpStatus().equalsIgnoreCase("Pending") || pxv.getOtpStatus().equalsIgnoreCase("Error")){
								savePref.WriteDataIntoXML(Loading.this, "OtpScreen", "true");
								savePref.WriteDataIntoXML(Loading.this, "OtpSuccess", "2");
							}
							savePref.WriteDataIntoXML(Loading.this, "ServerMsg", pxv.getMsg());
							OfferImageUrlAL = pxv.getOfferImageUrlAL();
							if(OfferImageUrlAL == null){
								ResponseSuccess = true;
								bLoadingDone = true;
								break;
							}
							int OfferImageUrlALSize = OfferImageUrlAL.size();
							iOffer = 0;
							if(OfferImageUrlALSize > 0){
								ReqID = 10;
								for (int i = iOffer; i < OfferImageUrlALSize; i++) {
									Url = OfferImageUrlAL.get(i).getUrl();
									if(Url.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									Path = OfferImageUrlAL.get(i).getPath();
									if(Path.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									OfferAvail= true;
									bLoadingDone = false;
									iBundle = 6;
									iOffer++;
									break;
								}
								if(OfferAvail){
									OfferAvail = false;
									bLoadingDone = false;
									savePref.WriteDataIntoXML(Loading.this, "OldRequest", "2");
									PrepareRequest();
								}else{
									bLoadingDone = true;
								}
							}else{
								OfferImageUrlAL = null;
								bLoadingDone = true;
							}
						}else bLoadingDone = true;
					}catch(Exception exep){
						bLoadingDone = true;
						ResponseSuccess = false;
					}					
					break;
					
				// New ads fill three queues. The first usable entry decides the starting type: an
				// ad (5) if any, else a banner (10), else an offer image (6). Later replies
				// continue in that order, ads, then banners, then offers.
				case 3:
					try{
						if(pxv.ParseResponseData(Loading.this, Data) == true){
							ResponseSuccess = true;
							savePref.WriteDataIntoXML(Loading.this, "ServerMsg", pxv.getMsg());
							if(pxv.getMsgCode() == 115){
								savePref.WriteDataIntoXML(Loading.this, "IsMoreAd", "false");
								File file = new File(CollectionFunctions.getIntenalSDCardPath(), "Data"+ File.separator + "pref");
							}
							// Every file fetch in the chain uses ReqID 10; the value stays set for
							// all the following downloads.
							ReqID = 10;
							AdUrlAL = pxv.getAdUrlAL();
							OfferImageUrlAL = pxv.getOfferImageUrlAL();
							AdBannerUrlAL = pxv.getAdBannerUrlAL();
							int AdUrlALSize = 0, AdBannerUrlALSize=0, OfferImageUrlALSize = 0;
							if(AdUrlAL != null)
								AdUrlALSize = AdUrlAL.size();
							iAl = 0;
							// Example: two ad entries, the first with an empty Path, leave iAl at
							// 2 and the second entry queued as type 5.
							for (int i = iAl; i < AdUrlALSize; i++) {
								Url = AdUrlAL.get(i).getUrl();
								if(Url.equalsIgnoreCase("")){
									iAl++;
									continue;
								}
								Path = AdUrlAL.get(i).getPath();
								if(Path.equalsIgnoreCase("")){
									iAl++;
									continue;
								}
								AdAvail= true;
								iBundle = 5;
								iAl++;
								break;
							}
							// Banners are scanned only when no ad entry was usable, and offers
							// only when no banner was usable either.
							if(!AdAvail){
								AdUrlAL = null;
								if(AdBannerUrlAL != null)
									AdBannerUrlALSize = AdBannerUrlAL.size();
								iBanner = 0;
								for (int i = iBanner; i < AdBannerUrlALSize; i++) {
									Url = AdBannerUrlAL.get(i).getUrl();
									if(Url.equalsIgnoreCase("")){
										iBanner++;
										continue;
									}
									Path = AdBannerUrlAL.get(i).getPath();
									if(Path.equalsIgnoreCase("")){
										iBanner++;
										continue;
									}
									BannerAvail= true;
									iBundle = 10;
									iBanner++;
									break;
								}
								if(!BannerAvail){
									if(OfferImageUrlAL != null)
										OfferImageUrlALSize = OfferImageUrlAL.size();
									iOffer = 0;
									for (int i = iOffer; i < OfferImageUrlALSize; i++) {
										Url = OfferImageUrlAL.get(i).getUrl();
										if(Url.equalsIgnoreCase("")){
											iOffer++;
											continue;
										}
										Path = OfferImageUrlAL.get(i).getPath();
										if(Path.equalsIgnoreCase("")){
											iOffer++;
											continue;
										}
										OfferAvail= true;
										iBundle = 6;
										iOffer++;
										break;
									}
								}
							}
							// With nothing to download the chain ends here; ResponseSuccess stays
							// true from the parse.
							if(!AdAvail && !OfferAvail && !BannerAvail){
								bLoadingDone = true;
								break;
							}
							AdAvail = false;
							OfferAvail = false;
							BannerAvail = false;
							bLoadingDone = false;
							// OldRequest "3" marks the chain as started by new ads before the
							// first download begins.
							savePref.WriteDataIntoXML(Loading.this, "OldRequest", "3");
							PrepareRequest();
						}else bLoadingDone = true;
					}catch(Exception exep){
						bLoadingDone = true;
						ResponseSuccess = false;
					}
					break;
				// Redeem stores ServerMsg and, for a Pending or Error OTP status, the flags and
				// prompt used later by AfterDataGetting. It then queues offer images with
				// OldRequest "4".
				case 4:
					try{
						if(pxv.ParseResponseData(Loading.this, Data) == true){
							savePref.WriteDataIntoXML(Loading.this, "ServerMsg", pxv.getMsg());
							ResponseSuccess = true;
							if(pxv.getOtpStatus().equalsIgnoreCase("Pending") || pxv.getOtpStatus().equalsIgnoreCase("Error")){
								savePref.WriteDataIntoXML(Loading.this, "OtpScreen", "true");
								savePref.WriteDataIntoXML(Loading.this, "OtpSuccess", "2");
								String mdn = savePref.ReadDataFromXML(Loading.this, "RegMdn", "");
								String appendText = "";
								if(!mdn.equalsIgnoreCase(""))
									appendText = "(" + mdn +")";
								String msg = pxv.getOtpMsg();
								if(msg.equalsIgnoreCase("")){
									if(appendText.equalsIgnoreCase(""))
										msg = "Please enter One Time Password sent via sms on registered mobile number ";
									else msg = "Please enter One Time Password sent via sms on registered mobile number " + appendText;
								}
								savePref.WriteDataIntoXML(Loading.this, "OtpMsg", msg);
							}
							OfferImageUrlAL = pxv.getOfferImageUrlAL();
							if(OfferImageUrlAL == null){
								ResponseSuccess = true;
								bLoadingDone = true;
								break;
							}
							int OfferImageUrlALSize = OfferImageUrlAL.size();
							iOffer = 0;
							if(OfferImageUrlALSize > 0){
								ReqID = 10;
								for (int i = iOffer; i < OfferImageUrlALSize; i++) {
									Url = OfferImageUrlAL.get(i).getUrl();
									if(Url.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									Path = OfferImageUrlAL.get(i).getPath();
									if(Path.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									OfferAvail= true;
									bLoadingDone = false;
									iBundle = 6;
									iOffer++;
									break;
								}
								if(OfferAvail){
									OfferAvail = false;
									bLoadingDone = false;
									savePref.WriteDataIntoXML(Loading.this, "OldRequest", "4");
									PrepareRequest();
								}else{
									bLoadingDone = true;
								}
							}else{
								OfferImageUrlAL = null;
								bLoadingDone = true;
							}
						}else bLoadingDone = true;
					}catch(Exception exep){						
						bLoadingDone = true;
						ResponseSuccess = false;
					}		
					break;
				// Each ad-download reply resumes the ad queue at iAl. When the ad queue is used up
				// it is nulled, and the banner queue and then the offer queue are scanned from
				// index 0.
				case 5:
					try{
						// A null ad queue ends the chain with success instead of throwing on
						// size().
						if(null == AdUrlAL){
							ResponseSuccess = true;
							bLoadingDone = true;
							break;
						}
						// A reply containing "Unable to send" counts as a failed transfer. The ad
						// file at the previous Path is removed before the scan below overwrites
						// Path.
						if(Data.contains("Unable to send") && !Path.equalsIgnoreCase(""))
							CollectionFunctions.DeleteAdFile(Path, Loading.this);
						
						int AdUrlALSize = AdUrlAL.size();
						for (int i = iAl; i < AdUrlALSize; i++) {
							Url = AdUrlAL.get(i).getUrl();
							if(Url.equalsIgnoreCase("")){
								iAl++;
								continue;
							}
							Path = AdUrlAL.get(i).getPath();
							if(Path.equalsIgnoreCase("")){
								iAl++;
								continue;
							}
							AdAvail= true;
							iBundle = 5;
							iAl++;
							break;
						}
						if(!AdAvail){
							AdUrlAL = null;
							int AdBannerUrlALSize = 0;
							if(AdBannerUrlAL != null)
								AdBannerUrlALSize = AdBannerUrlAL.size();
							iBanner = 0;
							for (int i = iBanner; i < AdBannerUrlALSize; i++) {
								Url = AdBannerUrlAL.get(i).getUrl();
								if(Url.equalsIgnoreCase("")){
									iBanner++;
									continue;
								}
								Path = AdBannerUrlAL.get(i).getPath();
								if(Path.equalsIgnoreCase("")){
									iBanner++;
									continue;
								}
								BannerAvail= true;
								iBundle = 10;
								iBanner++;
								break;
							}
							if(!BannerAvail){
								int OfferImageUrlALSize = 0;
								if(OfferImageUrlAL != null)
									OfferImageUrlALSize = OfferImageUrlAL.size();
								iOffer = 0;
								for (int i = iOffer; i < OfferImageUrlALSize; i++) {
									Url = OfferImageUrlAL.get(i).getUrl();
									if(Url.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									Path = OfferImageUrlAL.get(i).getPath();
									if(Path.equalsIgnoreCase("")){
										iOffer++;
										continue;
									}
									OfferAvail= true;
									iBundle = 6;
									iOffer++;
									break;
								}
							}
						}
						// Any entry found starts the next transfer; otherwise the chain ends with
						// success even if some downloads failed.
						if(AdAvail || OfferAvail || BannerAvail){
							AdAvail = false;
							BannerAvail = false;
							OfferAvail = false;
							bLoadingDone = false;
							PrepareRequest();
						}else{
							ResponseSuccess = true;
							bLoadingDone = true;
						}
					}catch(Exception exep){						
						bLoadingDone = true;
						ResponseSuccess = false;
					}
					break;
				// Offer replies only move the offer queue on. When it is empty the chain ends with
				// success.
				case 6:
					try{
						if(null == OfferImageUrlAL){
							ResponseSuccess = true;
							bLoadingDone = true;
							break;
						}
						// The same "Unable to send" marker removes the offer file just fetched.
						if(Data.contains("Unable to send") && !Path.equalsIgnoreCase(""))
							CollectionFunctions.DeleteOfferFile(Path, Loading.this);
						
						int OfferImageUrlALSize = OfferImageUrlAL.size();
						for (int i = iOffer; i < OfferImageUrlALSize; i++) {
							Url = OfferImageUrlAL.get(i).getUrl();
							if(Url.equalsIgnoreCase("")){
								iOffer++;
								continue;
							}
							Path = OfferImageUrlAL.get(i).getPath();
							if(Path.equalsIgnoreCase("")){
								iOffer++;
								continue;
							}
							OfferAvail= true;
							iBundle = 6;
							iOffer++;
							break;
						}
						if(OfferAvail){
							OfferAvail = false;
							bLoadingDone = false;
							PrepareRequest();
						}else{
							ResponseSuccess = true;
							bLoadingDone = true;
						}
					}catch(Exception exep){
						bLoadingDone = true;
						ResponseSuccess = false;
					}
					break;
				// OTP replies store ServerMsg even when parsing fails, and the chain always ends
				// after this one reply.
				case 7:
					try{
						if(pxv.ParseResponseData(Loading.this, Data) == true){
							ResponseSuccess = true;
						}
						savePref.WriteDataIntoXML(Loading.this, "ServerMsg", pxv.getMsg());
					}catch(Exception exep){
						ResponseSuccess = false;
					}				
					bLoadingDone = true;
					break;
				case 8:
					try{
						if(pxv.ParseResponseData(Loading.this, Data) == true){
							ResponseSuccess = true;
						}
						savePref.WriteDataIntoXML(Loading.this, "ServerMsg", pxv.getMsg());
					}catch(Exception exep){
						ResponseSuccess = false;
					}			
					bLoadingDone = true;
					break;
				// The update download counts as a success unless the reply contains "Unable to
				// send"; AfterDataGetting then checks the file itself.
				case 9:
					if(Data.contains("Unable to send")){
						ResponseSuccess = false;
					}else ResponseSuccess = true;
					bLoadingDone = true;
					break;
					
				// Each banner reply first checks the downloaded banner's id with
				// CheckIdPresentOrNot under "Ad" and deletes the file when the check fails. The
				// banner queue then resumes; when it is empty the offer queue starts from 0.
				case 10:
					try{
						if(AdBannerUrlAL == null){
							ResponseSuccess = true;
							bLoadingDone = true;
							break;
						}
						int id = 0, AdBannerUrlALSize = 0;
						// iBanner already points past the banner just fetched, so iBanner-1 is the
						// index of the entry this reply belongs to.
						if(iBanner >= 0){
							id = Integer.parseInt(AdBannerUrlAL.get(iBanner-1).getId());
						}
						boolean chkFile = CollectionFunctions.CheckIdPresentOrNot(Loading.this, "Ad", id);

						// The file goes if the transfer reported "Unable to send" or the id check
						// failed, and only when Path is non-empty.
						if((Data.contains("Unable to send") || !chkFile) && !Path.equalsIgnoreCase(""))
							CollectionFunctions.deleteFileFromPath(Path);

						if(AdBannerUrlAL != null)
							AdBannerUrlALSize = AdBannerUrlAL.size();
						for (int i = iBanner; i < AdBannerUrlALSize; i++) {
							Url = AdBannerUrlAL.get(i).getUrl();
							if(Url.equalsIgnoreCase("")){
								iBanner++;
								continue;
							}
							Path = AdBannerUrlAL.get(i).getPath();
							if(Path.equalsIgnoreCase("")){
								iBanner++;
								continue;
							}
							BannerAvail= true;
							iBundle = 10;
							iBanner++;
							break;
						}
						if(!BannerAvail){
							int OfferImageUrlALSize = 0;
							if(OfferImageUrlAL != null)
								OfferImageUrlALSize = OfferImageUrlAL.size();
							iOffer = 0;
							for (int i = iOffer; i < OfferImageUrlALSize; i++) {
								Url = OfferImageUrlAL.get(i).getUrl();
								if(Url.equalsIgnoreCase("")){
									iOffer++;
									continue;
								}
								Path = OfferImageUrlAL.get(i).getPath();
								if(Path.equalsIgnoreCase("")){
									iOffer++;
									continue;
								}
								OfferAvail= true;
								iBundle = 6;
								iOffer++;
								break;
							}
						}
						// Ads are not scanned from a banner reply, because AdUrlAL was nulled when
						// the chain moved on to banners.
						if(BannerAvail || OfferAvail){
							OfferAvail = false;
							BannerAvail = false;
							bLoadingDone = false;
							PrepareRequest();
						}else{
							ResponseSuccess = true;
							bLoadingDone = true;
						}
					}catch(Exception exep){
						bLoadingDone = true;
						ResponseSuccess = false;
					}		
					
					break;
				default:
					break;
			}
		}else{
			// Null or empty data fails the whole chain. iBundle -1 sends AfterDataGetting to
			// dialog 12 when HtSuccess is true; otherwise onPostExecute shows it.
			iBundle = -1;
			bLoadingDone = true;
			ResponseSuccess = false;
		}
	}
	
	/**
	 * Starts a new worker that builds a fresh HttpHandler from ReqID, Url, Xml and Path and runs
	 * it. A successful transfer passes its reply to GetOutResponse, which may call makeRequest
	 * again from inside this worker, so each download in a chain gets a thread of its own.
	 */
	public void makeRequest(){
		httpThread = new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					Ht = new HttpHandler(Loading.this);
					Ht.setReqId(ReqID);
					Ht.setUrl(Url);
					// Xml and Path are handed over only when non-empty, so an update fetch sends
					// no body until a body has been built by an earlier XML request.
					if(!Xml.equalsIgnoreCase(""))
						Ht.setXml(Xml);
					if(!Path.equalsIgnoreCase("")){
						Ht.setPath(Path);
					}
					HtSuccess = Ht.MakeRequest();
					// A failed transfer is handled by type. A download that was not cancelled
					// deletes its file and calls GetOutResponse("self"); "self" is non-empty and
					// lacks "Unable to send", so the next entry is taken with no second deletion.
					if(!HtSuccess){
						try{
							Thread mThread = Thread.currentThread();
							mThread.interrupt();
						}catch(Exception exp){}
						finally{
							// a failed download skips to the next queued file
							if((5 == iBundle || 10 == iBundle || 6 == iBundle) && !isCancel){
								if(5 == iBundle){
									if(!Path.equalsIgnoreCase(""))
										CollectionFunctions.DeleteAdFile(Path, Loading.this);	
								}
								else if(10 == iBundle){
									if(!Path.equalsIgnoreCase(""))
										CollectionFunctions.deleteFileFromPath(Path);
								}
								else if(6 == iBundle){
									if(!Path.equalsIgnoreCase(""))
										CollectionFunctions.DeleteOfferFile(Path, Loading.this);
								}
								GetOutResponse("self");
							}else if(9 == iBundle && !isCancel){
								if(!Path.equalsIgnoreCase(""))
									CollectionFunctions.deleteFileFromPath(Path);
								bLoadingDone = true;
								State.getInstance().setLoadingActive(false);
							}else{
								State.getInstance().setLoadingActive(false);
								bLoadingDone = true;
							}
						}
					}else{
						String ab = Ht.getResponseData();
						GetOutResponse(ab); 
					}
				}catch(Exception e){
					if(HtSuccess){
						if((5 == iBundle || 10 == iBundle || 6 == iBundle) && !isCancel){
							if(5 == iBundle){
								if(!Path.equalsIgnoreCase(""))
									CollectionFunctions.DeleteAdFile(Path, Loading.this);
							}
							else if(10 == iBundle){
								if(!Path.equalsIgnoreCase(""))
									CollectionFunctions.deleteFileFromPath(Path);
							}
							else if(6 == iBundle){
								if(!Path.equalsIgnoreCase(""))
									CollectionFunctions.DeleteOfferFile(Path, Loading.this);
							}
							GetOutResponse("self");
						}else if(9 == iBundle && !isCancel){
							if(!Path.equalsIgnoreCase(""))
								CollectionFunctions.deleteFileFromPath(Path);
						}
					}
					HtSuccess = false;
					bLoadingDone = true;
					State.getInstance().setLoadingActive(false);
				}finally{
					try{
						Thread mThread = Thread.currentThread();
						mThread.interrupt();
					}catch(Exception exp){}
				}
			}
		});
		httpThread.start();
	}
	
	/**
	 * Back always leaves for MenuActivity and finishes this screen without using the cancel
	 * listener; onDestroy then disconnects the handler and interrupts the worker.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bKeyCode = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent i = new Intent(ct, MenuActivity.class);
			i.setFlags(339869696);
			i.putExtra("From", "");
			startActivity(i);
			finish();
			bKeyCode = true;
		}else{
			bKeyCode = super.onKeyDown(keyCode, event);
		}
		return bKeyCode;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Releases the parser, handler, worker thread, progress dialog and polling task. Cancelling
	 * the task makes onCancelled clear the global loading flag.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			pxv = null;
			if(Ht != null){
				Ht.disconnect();
				Ht = null;
			}
			try{
				httpThread.interrupt();
				httpThread = null;
			}catch(Exception exep){}
			finally{
				httpThread = null;
			}
			try{
				if(progressDialog != null) {
					if(progressDialog.isShowing())
					   progressDialog.dismiss();
					progressDialog = null;
				}	
			}catch(Exception exep){}
			
			try{
				objLoadViewTask.cancel(true);
			}catch(Exception exep){}
			
			objLoadViewTask = null;
			finish();
		}catch(Exception exep){}
	}
	
	@Override
	public void onUserInteraction(){
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}
	
	/**
	 * Any user interaction resets userInteractionTime. Example: a tap at t followed by a leave
	 * hint at t+60 ms sets isHomeKey; a leave hint at t+150 ms does not.
	 */
	@Override
	protected void onUserLeaveHint() {
		// leaving right after an interaction is treated as a Home key press
		if(System.currentTimeMillis() - userInteractionTime < 100L){
			isHomeKey = true;
		}
		super.onUserLeaveHint();
    }
	
	/**
	 * Only a Home-key exit tears the request down. Global State is reset, the transfer is stopped,
	 * and for download-related types the info for the unfetched queue entries and the file at Path
	 * are deleted before finishing. Other stops leave the request running.
	 */
	@Override
	protected void onStop() {
		if(isHomeKey){
			State.getInstance().Reset();
			try{
				pxv = null;
				if(Ht != null){
					Ht.disconnect();
					Ht = null;
				}
				bLoadingDone = true;
				HtSuccess = false;
				try{
					httpThread.interrupt();
					httpThread = null;
				}catch(Exception exep){}
				finally{
					httpThread = null;
				}
				try{
					if(progressDialog != null) {
						if(progressDialog.isShowing())
						   progressDialog.dismiss();
						progressDialog = null;
					}	
				}catch(Exception exep){}
				try{
					objLoadViewTask.cancel(true);
				}catch(Exception exep){}
				objLoadViewTask = null;
				// Type 3 is included because its queues may already be filled while the first
				// download is being prepared.
				if(5 == iBundle || 6 == iBundle || 10 == iBundle || 3 == iBundle){
					if(null != AdUrlAL){
						CollectionFunctions.DeleteAdFileInfo(Loading.this, AdUrlAL, iAl);
					}
					if(null != OfferImageUrlAL){
						CollectionFunctions.DeleteOfferFileInfo(Loading.this, OfferImageUrlAL, iOffer);
					}
					if(!Path.equalsIgnoreCase("")){
						CollectionFunctions.deleteFileFromPath(Path);
					}
				}else if(9 == iBundle && !Path.equalsIgnoreCase("")){
					CollectionFunctions.deleteFileFromPath(Path);
				}
			}catch(Exception exp){}
			finish();
		}
		super.onStop();
	}
	
	/**
	 * Shows the progress dialog, waits on a background thread until bLoadingDone or isCancel is
	 * set, then hands the result to AfterDataGetting on the UI thread.
	 */
	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any dialog left from an earlier run is dismissed before a new one replaces it.
			if(progressDialog != null) {
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = null;
			}							
			 // The dialog can be cancelled with the back key but not by touching outside it;
			 // cancelling runs the listener below.
			 progressDialog = ProgressDialog.show(Loading.this, "Updating", "Please wait...", false, true);
			 progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			 progressDialog.setProgress(0);
			 progressDialog.setMax(100);
			 progressDialog.setCanceledOnTouchOutside(false);
			 progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancel is ignored while isHomeKey is set, because onStop handles that
						// exit.
						if(!isHomeKey){
							isCancel = true;
							if(Ht != null)
								Ht.disconnect();
							Ht = null;
							bLoadingDone = true;
							try{
								httpThread.interrupt();
								httpThread = null;
							}catch(Exception exep){}
							finally{
								httpThread = null;
							}
							
							// Download-related cancels drop the info for the unfetched queue
							// entries. The jump to MenuActivity is skipped when OldRequest is "2",
							// but the activity still finishes.
							if(5 == iBundle || 6 == iBundle || 10 == iBundle || 3 == iBundle){
								
								if(null != AdUrlAL){
									CollectionFunctions.DeleteAdFileInfo(Loading.this, AdUrlAL, iAl);
								}
								if(null != OfferImageUrlAL){
									CollectionFunctions.DeleteOfferFileInfo(Loading.this, OfferImageUrlAL, iOffer);
								}
								
								int t = Integer.parseInt(savePref.ReadDataFromXML(Loading.this, "OldRequest", "0"));
								if(2 != t){
									Intent i = new Intent(ct, MenuActivity.class);
									i.setFlags(339869696);
									i.putExtra("From", "");
									startActivity(i);
								}
								finish();
							}else if(9 == iBundle){
								// A cancelled update fetch removes the partial package before
								// returning to the menu.
								if(!Path.equalsIgnoreCase(""))
									CollectionFunctions.deleteFileFromPath(Path);
								Intent i = new Intent(ct, MenuActivity.class);
								i.setFlags(339869696);
								i.putExtra("From", "");
								startActivity(i);
								finish();
							}else if(2 != iBundle){
								// A cancelled type-2 request neither moves to another screen nor
								// finishes; every other type returns to MenuActivity.
								Intent i = new Intent(ct, MenuActivity.class);
								i.setFlags(339869696);
								i.putExtra("From", "");
								startActivity(i);
								finish();
							}
							State.getInstance().setLoadingActive(false);
						}
					}
			     });
		}

		/**
		 * Polls every 850 ms under the task's own monitor and publishes counter*25 as progress, so
		 * the bar reads 25, 50, 75 and 100 over the first four ticks. Once HtSuccess is true the
		 * dialog can't be cancelled, except during ad and offer downloads (5 and 6).
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try{
				synchronized(this){
					int counter = 0;
					while (!bLoadingDone && !isCancel) {
						if(HtSuccess && 5 != iBundle && 6 != iBundle)
							progressDialog.setCancelable(false);
						else
							progressDialog.setCancelable(true);
						
						// An interrupt ends the loop through the catch below, after which
						// onPostExecute runs as usual.
						wait(850);
						counter = (counter <= Integer.MAX_VALUE) ? counter + 1
								: 0;						
						publishProgress(new Integer[] {counter * 25 });
					}
				}
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			State.getInstance().setLoadingActive(false);
		}

		/**
		 * Dismisses the dialog and stops the worker. If the user cancelled, nothing else runs;
		 * otherwise a failed transfer shows dialog 12 and anything else goes to AfterDataGetting,
		 * with the global flag cleared afterwards.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(progressDialog != null) {
				if(progressDialog.isShowing())
				progressDialog.dismiss();
				progressDialog = null;
			}
			Ht = null;
			try{
				httpThread.interrupt();
				httpThread = null;
			}catch(Exception exep){}
			finally{
				httpThread = null;
			}
			if(!isCancel) {
				// Example: online ads view with two offer images ends as iBundle 6 with OldRequest
				// "2". Mapping it back to 2 lets AfterDataGetting end without a dialog and also
				// skips the HtSuccess check.
				if(6 == iBundle && Integer.parseInt(savePref.ReadDataFromXML(Loading.this, "OldRequest", "0")) == 2)
					iBundle = 2;
				if(!HtSuccess && 2 != iBundle)
					showDialog(12);
				else AfterDataGetting();
				State.getInstance().setLoadingActive(false);
			}
		}
	}
	
	/**
	 * Builds every dialog id passed to showDialog. Each one can't be cancelled and has a single OK
	 * button. Ids 12, 19, 14, 15, 18, 16, 9 and 26 lead to MenuActivity, while 1, 20 and 21 share
	 * the first-call flow. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogue_Id) {
		AlertDialog dialog = null;

		switch (dialogue_Id) {
		case 12: // unable to process
			TextView tv3 = new TextView(this);
			tv3.setText("Unable to process request. Please try after some time.");		
			tv3.setTextSize(15);
			tv3.setGravity(Gravity.CENTER);
			tv3.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("INFORMATION").
					setView(tv3).setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(339869696);
							i.putExtra("From", "");
		    				startActivity(i);
		    				finish();
		    			}
		    		}).create();
			break;
		case 1: // service activated
			TextView tv2 = new TextView(this);
			tv2.setText("Your Zentro service has been activated now.");		
			tv2.setTextSize(15);
			tv2.setGravity(Gravity.CENTER);
			tv2.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("ENJOY").
					setView(tv2).setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				// Marks IsFirst. If FirstCall is "true" it is cleared, and then either
		    				// the stored MobileNumber is dialled (when AdPath is empty and the
		    				// number has more than 9 characters) or a call screen opens, chosen by
		    				// NewPopUp. With FirstCall "false" the user goes to MenuActivity.
		    				savePref.WriteDataIntoXML(Loading.this, "IsFirst", "true");
		    				String fCall = savePref.ReadDataFromXML(Loading.this, "FirstCall", "false");
		    				if(fCall.equalsIgnoreCase("true")){
		    					savePref.WriteDataIntoXML(Loading.this, "FirstCall", "false");
		    					String Adpath = savePref.ReadDataFromXML(Loading.this, "AdPath", "");
		    					if(Adpath.equalsIgnoreCase("")){
		    						String mobile_number = savePref.ReadDataFromXML(Loading.this, "MobileNumber", "");
		    						if(mobile_number != null && mobile_number.length() > 9){
		    							int openCallScreen = 0;
		    							// CallSlot adds a SIM extra only when it is 0 or 1. The
		    							// default -1 and the reset value 2 add none. Example: "1"
		    							// adds slot 1 under the key chosen for this device.
		    							openCallScreen = Integer.parseInt(savePref.ReadDataFromXML(Loading.this, "CallSlot", "-1"));
		    							savePref.WriteDataIntoXML(Loading.this, "PaidCall", "true");
		    							// A stored device list shorter than the built-in one is
		    							// replaced by the built-in one before checkODM runs.
		    							String DeviceList = savePref.ReadDataFromXML(Loading.this, "SprocommDevices",  "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
		    							if(DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length())
		    								DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
		    							// The SIM extra key depends on the device: one key for a
		    							// checkODM match, one for models containing A092, and one
		    							// for every other model.
		    							if(CollectionFunctions.checkODM(DeviceList)){
		    								Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", mobile_number, null));
		    								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    								if(openCallScreen >= 0 && openCallScreen < 2)
		    									callIntent.putExtra("mySimId", openCallScreen);
		    							    startActivity(callIntent);
		    							}else if(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")){
		    								Intent intent = new Intent(Intent.ACTION_CALL);
		        	    					intent.setData(Uri.parse("tel:" + mobile_number));
		        	    					if(openCallScreen >= 0 && openCallScreen < 2)
		        	    						intent.putExtra("subscription", openCallScreen);
		    		    					startActivity(intent); 
		    							}else{ //For Other Device
		    								Intent intent = new Intent(Intent.ACTION_CALL);
		        	    					intent.setData(Uri.parse("tel:" + mobile_number));
		        	    					if(openCallScreen >= 0 && openCallScreen < 2)
		        	    						intent.putExtra("com.android.phone.extra.slot", openCallScreen);
		    		    					startActivity(intent); 
		    							}
		    							// After dialling, CallSlot and MobileNumber are reset both
		    							// in preferences and in CollectionObject, so a later
		    							// dialog does not dial again.
		    							savePref.WriteDataIntoXML(Loading.this, "CallSlot", "2");
			    						savePref.WriteDataIntoXML(Loading.this, "MobileNumber", ""); 
		    						    CollectionObject.Mobile_Number = "";
			    						CollectionObject.Call_Slot = 2;
			    						finish();
		    						}
		    					}else{
		    						// With a stored AdPath no call is placed; NewPopUp "true", the
		    						// default, opens NewCustomCallScreen, and any other value
		    						// opens CustomCallScreen.
		    						String isNewPopUp = savePref.ReadDataFromXML(Loading.this, "NewPopUp", "true");
		    						if(isNewPopUp.equalsIgnoreCase("true")){
		    							Intent i = new Intent(ct, NewCustomCallScreen.class);
		        	    				i.setFlags(339869696);
		        	    				startActivity(i);
		        	    				finish();
		    						}else{
		    							Intent i = new Intent(ct, CustomCallScreen.class);
		        	    				i.setFlags(339869696);
		        	    				startActivity(i);
		        	    				finish();
		    						}
		    					}
		    				}else{
			    				Intent i = new Intent(ct, MenuActivity.class);
			    				i.setFlags(339869696);
								i.putExtra("From", "");
			    				ct.startActivity(i);
			    				finish();
		    				}
		    			}
		    		}).create(); 
			break;
			
		// Shows the parser's message directly, so pxv must still be set; onDestroy and a Home-key
		// onStop are what null it.
		case 19: // parser message
			TextView tv4 = new TextView(this);
			tv4.setText(pxv.getMsg());		
			tv4.setTextSize(15);
			tv4.setGravity(Gravity.CENTER);
			tv4.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("INFORMATION").
					setView(tv4).
					setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				Intent i = new Intent(ct, MenuActivity.class);
							i.setFlags(339869696);
							i.putExtra("From", "");
		    				startActivity(i);
		    				finish();
		    			}
		    		}).create();
			break;
			
		case 14: // redeem accepted
			TextView tv7 = new TextView(this);
			tv7.setText("Recharge request has been accepted. Recharge will be done shortly.");		
			tv7.setTextSize(15);
			tv7.setGravity(Gravity.CENTER);
			tv7.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("SUCCESS").
					setView(tv7).
					setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				Intent i = new Intent(ct, MenuActivity.class);
		    			    i.setFlags(339869696);
							i.putExtra("From", "");
		    				startActivity(i);
		    				finish();
		    			}
		    		}).create();
			break;
			
		case 15: // no new ads
			TextView tv10 = new TextView(this);
			tv10.setText("Currently there are no new ads available. Please try after some time.");		
			tv10.setTextSize(15);
			tv10.setGravity(Gravity.CENTER);
			tv10.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("INFORMATION").
					setView(tv10).
					setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				Intent i = new Intent(ct, MenuActivity.class);
		    			    i.setFlags(339869696);
							i.putExtra("From", "");
		    				startActivity(i);
		    				finish();
		    			}
		    		}).create();
			break;
		
		case 18: // Registration Dialog
			TextView tv11 = new TextView(this);
			tv11.setText("Successfully registered! You can redeem offers now.");		
			tv11.setTextSize(15);
			tv11.setGravity(Gravity.CENTER);
			tv11.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("SUCCESS").
					setView(tv11).setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				Intent i = new Intent(ct, MenuActivity.class);
		    			    i.setFlags(339869696);
							i.putExtra("From", "");
		    				startActivity(i);
		    			    finish();
		    			}
		    		}).create(); 
			break;
			
		case 16: // download done
			TextView tv12 = new TextView(this);
			tv12.setText("Download Successful.");		
			tv12.setTextSize(15);
			tv12.setGravity(Gravity.CENTER);
			tv12.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("SUCCESS").
					setView(tv12).
					setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				Intent i = new Intent(ct, MenuActivity.class);
		    			    i.setFlags(339869696);
							i.putExtra("From", "");
		    				startActivity(i);
		    				finish();
		    			}
		    		}).create();
			break;
		// Profile update also resets RegEdit to "false" before returning to the menu.
		case 9: // profile updated
			TextView tv = new TextView(this);
			tv.setText("Your profile has been updated successfully");		
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("INFORMATION").
					setView(tv).
					setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				savePref.WriteDataIntoXML(Loading.this, "RegEdit", "false");
		    				Intent i = new Intent(ct, MenuActivity.class);
		    				i.setFlags(339869696);
		    				i.putExtra("From", "");
		    				startActivity(i);		
		    				finish();
		    			}
		    		}).create();
			break;
			
		// The text is the ServerMsg preference written in GetOutResponse, so after a download
		// chain it still shows the message of the XML reply that started it.
		case 20: // Server response
			TextView tv6 = new TextView(this);
			tv6.setText(savePref.ReadDataFromXML(Loading.this, "ServerMsg", ""));		
			tv6.setTextSize(15);
			tv6.setGravity(Gravity.CENTER);
			tv6.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("INFORMATION").setView(tv6).
					setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				// Same first-call flow as dialog 1. AfterDataGetting reaches it for
		    				// most successful replies.
		    				savePref.WriteDataIntoXML(Loading.this, "IsFirst", "true");
		    				String fCall = savePref.ReadDataFromXML(Loading.this, "FirstCall", "false");
		    				if(fCall.equalsIgnoreCase("true")){
		    					savePref.WriteDataIntoXML(Loading.this, "FirstCall", "false");
		    					String Adpath = savePref.ReadDataFromXML(Loading.this, "AdPath", "");
		    					if(Adpath.equalsIgnoreCase("")){
		    						String mobile_number = savePref.ReadDataFromXML(Loading.this, "MobileNumber", "");
		    						if(mobile_number != null && mobile_number.length() > 9){
		    							int openCallScreen = 0;
		    							openCallScreen = Integer.parseInt(savePref.ReadDataFromXML(Loading.this, "CallSlot", "-1"));
		    							savePref.WriteDataIntoXML(Loading.this, "PaidCall", "true");
		    							//ODM Check
		    							String DeviceList = savePref.ReadDataFromXML(Loading.this, "SprocommDevices",  "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
		    							if(DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length())
		    								DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
		    							if(CollectionFunctions.checkODM(DeviceList)){
		    								Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", mobile_number, null));
		    								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    								if(openCallScreen >= 0 && openCallScreen < 2)
		    									callIntent.putExtra("mySimId", openCallScreen);
		    							    startActivity(callIntent);
		    							}else if(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")){//For A092 models
		    								Intent intent = new Intent(Intent.ACTION_CALL);
		        	    					intent.setData(Uri.parse("tel:" + mobile_number));
		        	    					if(openCallScreen >= 0 && openCallScreen < 2)
		        	    						intent.putExtra("subscription", openCallScreen);
		    		    					startActivity(intent); 
		    							}else{ //For Other Device
		    								Intent intent = new Intent(Intent.ACTION_CALL);
		        	    					intent.setData(Uri.parse("tel:" + mobile_number));
		        	    					if(openCallScreen >= 0 && openCallScreen < 2)
		        	    						intent.putExtra("com.android.phone.extra.slot", openCallScreen);
		    		    					startActivity(intent); 
		    							}
		    							savePref.WriteDataIntoXML(Loading.this, "CallSlot", "2");
			    						savePref.WriteDataIntoXML(Loading.this, "MobileNumber", ""); 
		    						    CollectionObject.Mobile_Number = "";
			    						CollectionObject.Call_Slot = 2;
			    						finish();
		    						}
		    					}else{
		    						String isNewPopUp = savePref.ReadDataFromXML(Loading.this, "NewPopUp", "true");
		    						
		    						if(isNewPopUp.equalsIgnoreCase("true")){
		    							Intent i = new Intent(ct, NewCustomCallScreen.class);
		        	    				i.setFlags(339869696);
		        	    				startActivity(i);
		        	    				finish();
		    						}else{
		    							Intent i = new Intent(ct, CustomCallScreen.class);
		        	    				i.setFlags(339869696);
		        	    				startActivity(i);
		        	    				finish();
		    						}
		    					}
		    				}else{
			    				Intent i = new Intent(ct, MenuActivity.class);
			    				i.setFlags(339869696);
								i.putExtra("From", "");
			    				ct.startActivity(i);
			    				finish();
		    				}
		    			}
		    		}).create();
			break;
			
		// Shown with the same first-call flow as dialogs 1 and 20, but with a fixed message.
		case 21: // request received
			TextView tv123 = new TextView(this);
			tv123.setText("Your request has been received and will be processed shortly.");		
			tv123.setTextSize(15);
			tv123.setGravity(Gravity.CENTER);
			tv123.setTextColor(Color.parseColor("#FFFFFF"));
			dialog = new AlertDialog.Builder(Loading.this).
					setTitle("INFORMATION").
					setView(tv123).
					setCancelable(false).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				savePref.WriteDataIntoXML(Loading.this, "IsFirst", "true");
		    				String fCall = savePref.ReadDataFromXML(Loading.this, "FirstCall", "false");
		    				if(fCall.equalsIgnoreCase("true")){
		    					savePref.WriteDataIntoXML(Loading.this, "FirstCall", "false");
		    					String Adpath = savePref.ReadDataFromXML(Loading.this, "AdPath", "");
		    					if(Adpath.equalsIgnoreCase("")){
		    						String mobile_number = savePref.ReadDataFromXML(Loading.this, "MobileNumber", "");
		    						if(mobile_number != null && mobile_number.length() > 9){
		    							int openCallScreen = 0;
		    							openCallScreen = Integer.parseInt(savePref.ReadDataFromXML(Loading.this, "CallSlot", "-1"));
		    							savePref.WriteDataIntoXML(Loading.this, "PaidCall", "true");
		    							//ODM Check
		    							String DeviceList = savePref.ReadDataFromXML(Loading.this, "SprocommDevices",  "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
		    							if(DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length())
		    								DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
		    							if(CollectionFunctions.checkODM(DeviceList)){
		    								Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", mobile_number, null));
		    								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    								if(openCallScreen >= 0 && openCallScreen < 2)
		    									callIntent.putExtra("mySimId", openCallScreen);
		    							    startActivity(callIntent);
		    							}else if(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")){//For A092 models
		    								Intent intent = new Intent(Intent.ACTION_CALL);
		        	    					intent.setData(Uri.parse("tel:" + mobile_number));
		        	    					if(openCallScreen >= 0 && openCallScreen < 2)
		        	    						intent.putExtra("subscription", openCallScreen);
		    		    					startActivity(intent); 
		    							}else{ //For Other Device
		    								Intent intent = new Intent(Intent.ACTION_CALL);
		        	    					intent.setData(Uri.parse("tel:" + mobile_number));
		        	    					if(openCallScreen >= 0 && openCallScreen < 2)
		        	    						intent.putExtra("com.android.phone.extra.slot", openCallScreen);
		    		    					startActivity(intent); 
		    							}
		    							savePref.WriteDataIntoXML(Loading.this, "CallSlot", "2");
			    						savePref.WriteDataIntoXML(Loading.this, "MobileNumber", ""); 
		    						    CollectionObject.Mobile_Number = "";
			    						CollectionObject.Call_Slot = 2;
			    						finish();
		    						}
		    					}else{
		    						String isNewPopUp = savePref.ReadDataFromXML(Loading.this, "NewPopUp", "true");
		    						if(isNewPopUp.equalsIgnoreCase("true")){
		    							Intent i = new Intent(ct, NewCustomCallScreen.class);
		        	    				i.setFlags(339869696);
		        	    				startActivity(i);
		        	    				finish();
		    						}else{
		    							Intent i = new Intent(ct, CustomCallScreen.class);
		        	    				i.setFlags(339869696);
		        	    				startActivity(i);
		        	    				finish();
		    						}
		    					}
		    				}else{
			    				Intent i = new Intent(ct, MenuActivity.class);
			    				i.setFlags(339869696);
								i.putExtra("From", "");
			    				ct.startActivity(i);
			    				finish();
		    				}
		    			}
		    		}).create();
			break;
			
			// Shown only from onCreate, when a new-ads sync is refused because AlreadyProcess is
			// "true".
			case 26: // sync already running
				TextView tv123321 = new TextView(this);
				tv123321.setText("Already syncing with server. Please try after sometime...");		
				tv123321.setTextSize(15);
				tv123321.setGravity(Gravity.CENTER);
				tv123321.setTextColor(Color.parseColor("#FFFFFF"));
				dialog = new AlertDialog.Builder(Loading.this).
						setTitle("INFORMATION").
						setView(tv123321).
						setCancelable(false).
						setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    			@Override
			    			public void onClick(DialogInterface dialog, int which) {
			    				Intent i = new Intent(ct, MenuActivity.class);
			    				i.setFlags(339869696);
			    				i.putExtra("From", "");
			    				startActivity(i);
			    				finish();
			    			}
			    		}).create();
				break;
		default:
			break;
		}
		return dialog;
	}
}
