/*
 * Drives one server exchange for this screen and then works through any file downloads the reply
 * lists. onCreate reads the request type from the launching intent. startRequest picks a URL plus
 * either an XML body or a target file path, then runs a LoadRunnable on a new thread. When a
 * parsed reply lists promotions, notifications or rewards with a URL and a path,
 * onResponseReceived stores results, switches requestType to 5, 10 or 6 and calls startRequest
 * again, so one activity walks a whole queue. handleRequestResult turns the final requestType and
 * success flag into a dialog or another screen, while onStop saves queue positions when the user
 * leaves with the home key.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.HttpHandler;
import unnamed.AdDataBase;
import unnamed.PcpDataBase;
import unnamed.ItemEntry;
import unnamed.ItemOption;
import unnamed.ItemRecord;
import unnamed.FlagHolder;
import unnamed.AdXmlParser;
import unnamed.PrefsStore;
import unnamed.LoadRunnable;
import unnamed.MenuExitClickListener;
import unnamed.CallPromptClickListener;
import unnamed.CallPromptAltClickListener;
import unnamed.MenuExitAltClickListener;
import unnamed.MenuExitSecondClickListener;
import unnamed.CallPromptSecondClickListener;
import unnamed.ResetRegEditClickListener;
import unnamed.MenuExitThirdClickListener;
import unnamed.MenuExitFourthClickListener;
import unnamed.MenuExitFifthClickListener;
import unnamed.MenuExitSixthClickListener;
import unnamed.LoadingTask2;

/**
 * Its fields are public, and this instance is handed to LoadRunnable, LoadingTask2 and every
 * dialog listener, so the request state lives on the activity itself.
 */
public class Loading extends Activity
{
	private ProgressDialog progressDialog;
	/**
	 * Static, so it holds across instances. It is set by onUserLeaveHint and cleared by each user
	 * interaction and by onCreate. onStop only tears down and saves state when it is true.
	 */
	public static boolean homeKeyPressed = false;
	public boolean running = false;
	/**
	 * Marks that the chain has stopped. It is set true whenever no further request is started and
	 * set false whenever a response handler calls startRequest again.
	 */
	public boolean done = false;
	/**
	 * Outcome of the last handled step. handleRequestResult reads it and then resets it to false,
	 * so it never carries over into the next chain.
	 */
	boolean success = false;
	public boolean busy = false;
	/**
	 * Starts as the intent's "Request" extra but is rewritten during a chain: 5 for a promotion
	 * download, 10 for a notification download and 6 for a reward download. It becomes -1 on an
	 * empty reply and after handleRequestResult finishes cases 5, 6, 9 and 10.
	 */
	public int requestType = 0;
	/**
	 * Target of the next request. For download steps currentUrl is an entry's trimmed value and
	 * filePath its trimmed note. An entry is skipped when either of them is empty.
	 */
	public String currentUrl = "";
	public String filePath = "";
	/**
	 * Set to 11 together with an XML body in xmlData, and to 10 together with a destination path
	 * in filePath.
	 */
	public int pendingKind = 0;
	/**
	 * Each index points one past the entry currently being downloaded from its list, because the
	 * selection loops increment it before breaking. Case 10 relies on this when it reads
	 * coupons.get(couponIndex - 1).
	 */
	public int newAdIndex = 0;
	public int offerIndex = 0;
	public int couponIndex = 0;
	public AdXmlParser responseParser = null;
	public String xmlData = "";
	boolean hasNewAd = false;
	boolean hasCoupon = false;
	boolean hasOffer = false;
	/**
	 * Raw lists taken from the parser. Going by the casts, newAds holds ItemOption, coupons holds
	 * ItemEntry and offers holds ItemRecord entries. handleRequestResult sets all three to null in
	 * cases 5, 6 and 10.
	 */
	public ArrayList newAds = null;
	ArrayList coupons = null;
	public ArrayList offers = null;
	public Context context;
	public HttpHandler adSession;
	public Thread loadThread;
	public PrefsStore preferences = null;
	private final String tag = "Loading";
	/**
	 * Time of the last onUserInteraction. onUserLeaveHint compares against it to tell a home-key
	 * exit from other ways of leaving.
	 */
	long lastInteractionTime = 0;
	/**
	 * Started in onCreate next to the request, and cancelled in onDestroy or in a home-key onStop.
	 */
	LoadingTask2 fetchTask = null;

	@Override
	public void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);
		Intent it = getIntent();
		// getExtras() must be non-null, so the activity has to be launched with an int "Request"
		// extra. An unlisted value reaches startRequest's default branch, which starts nothing.
		requestType = it.getExtras().getInt("Request");
		preferences = PrefsStore.getInstance();
		context = this;
		RelativeLayout rel = (RelativeLayout) this.findViewById(R.id.relpowered);
		// The footer is shown only when the stored value equals "true" in any letter case. Any
		// other value, including the default, hides it.
		if (preferences.getPref(this.context, "PoweredShow", "false").equalsIgnoreCase("true"))
		{
			rel.setVisibility(View.VISIBLE);
		}
		else
		{
			rel.setVisibility(View.GONE);
		}
		context = this;
		Loading.homeKeyPressed = false;
		// InApp is cleared on every start. handleRequestResult sets it back to true only for
		// replies with a non-empty type in cases 1 and 7.
		preferences.putPref(this.context, "InApp", "false");
		String visible = preferences.getPref(this.context, "AlreadyProcess", "false");
		// Request 3 is refused while AlreadyProcess is "true". Dialog 26 is shown and no task,
		// parser or thread is created, so responseParser stays null on this path.
		if (3 == requestType && visible.equalsIgnoreCase("true"))
		{
			showDialog(26);
		}
		else
		{
			// Order matters here. responseParser has to exist before startRequest launches the
			// thread, because every XML branch of onResponseReceived dereferences it.
			FlagHolder.getInstance().otpRequired = true;
			fetchTask = new LoadingTask2(this);
			fetchTask.execute();
			responseParser = new AdXmlParser(context);
			startRequest();
		}
	}

	/**
	 * Maps requestType to a URL and payload, then starts a new LoadRunnable thread, or marks the
	 * chain done when there is nothing to send. Types 5, 6 and 10 set nothing here. They reuse
	 * currentUrl and filePath already chosen by the selection loops in onResponseReceived, and
	 * pendingKind is already 10 from when those loops were entered.
	 */
	private void startRequest()
	{
		// Stays true for every listed case except type 9 with no stored URL. Only that case and
		// the default branch finish without sending a request.
		boolean connect = true;
		switch (requestType)
		{
			case 1:
				currentUrl = "http://adserver.example:8080/adservice/registration?";
				pendingKind = 11;
				// The builder receives the type, so one method produces the bodies for types 1 to
				// 4.
				xmlData = AppUtils.buildRequestXml(this.context, requestType);
				AppUtils.log(tag, "xml " + xmlData);
				break;
			case 2:
				currentUrl = "http://adserver.example:8080/adservice/onlineadsview?";
				pendingKind = 11;
				xmlData = AppUtils.buildRequestXml(this.context, requestType);
				AppUtils.log(tag, "xml " + xmlData);
				break;
			case 3:
				currentUrl = "http://adserver.example:8080/adservice/getnewads?";
				pendingKind = 11;
				xmlData = AppUtils.buildRequestXml(this.context, requestType);
				AppUtils.log(tag, "xml " + xmlData);
				break;
			case 4:
				currentUrl = "http://adserver.example:8080/adservice/redeem?";
				pendingKind = 11;
				xmlData = AppUtils.buildRequestXml(this.context, requestType);
				AppUtils.log(tag, "xml " + xmlData);
				break;
			case 5:
				break;
			// Types 7 and 8 use the OTP XML builder. The type query parameter in the URL selects
			// generate or verify.
			case 7:
				currentUrl = "http://adserver.example:8080/adservice/otpverify?type=generate";
				pendingKind = 11;
				xmlData = AppUtils.buildOtpXml(this.context, requestType);
				AppUtils.log(tag, "xml " + xmlData);
				break;
			case 8:
				currentUrl = "http://adserver.example:8080/adservice/otpverify?type=verify";
				pendingKind = 11;
				xmlData = AppUtils.buildOtpXml(this.context, requestType);
				AppUtils.log(tag, "xml " + xmlData);
				break;
			// Type 9 downloads to app.apk under the base directory. With an empty NewAppVersionUrl
			// preference nothing is fetched and done is set at once, with success left false.
			case 9:
				currentUrl = PrefsStore.getPref(this.context, "NewAppVersionUrl", "");
				if (currentUrl.equalsIgnoreCase("") == false)
				{
					pendingKind = 10;
					filePath = AppUtils.getBaseDir() + File.separator + "app.apk";
				}
				else
				{
					connect = false;
				}
				break;
			case 10:
				break;
			case 6:
				break;
			default:
				connect = false;
				break;
		}
		if (connect)
		{
			// A fresh thread is created on each call, so in a chain every download step runs on
			// its own thread. onResponseReceived interrupts and drops the previous thread before
			// it gets here again.
			loadThread = new Thread(new LoadRunnable(this));
			loadThread.start();
		}
		else
		{
			done = true;
		}
	}

	/**
	 * Handles one reply. For the first request it parses the XML and, if the reply lists usable
	 * entries, selects the next one and calls startRequest again. For download steps 5, 6 and 10
	 * it records the result of the finished file and selects the next entry. Each branch leaves
	 * done false when it started a new request, and otherwise sets done true with success decided.
	 */
	public final void onResponseReceived(String response)
	{
		AppUtils.log(tag, "Response data ==> " + response);
		// The old thread reference is cleared before any new request is started below. The empty
		// catch absorbs the exception thrown when loadThread is already null.
		try
		{
			loadThread.interrupt();
			loadThread = null;
		}
		catch (Exception ex)
		{
		}
		finally
		{
			loadThread = null;
		}
		// A null or empty reply skips all parsing. requestType becomes -1, which
		// handleRequestResult routes to its default failure dialog.
		if (response != null && response.equalsIgnoreCase("") == false)
		{
			success = false;
			switch (requestType)
			{
				case 1:
					try
					{
						// success here only means that parsing worked. handleRequestResult still
						// shows the failure dialog for an index of 134.
						if (responseParser.parseXml(response))
						{
							success = true;
							preferences.putPref(this.context, "ServerMsg", responseParser.getName());
							offers = responseParser.getRewards();
							// A missing rewards list ends the chain with success. An empty list
							// also ends it but sets offers to null.
							if (offers == null)
							{
								done = true;
								success = true;
							}
							else
							{
								int size = offers.size();
								offerIndex = 0;
								if (size > 0)
								{
									pendingKind = 10;
									// Selects the first reward whose URL and path are both
									// non-empty. For example, if entries 0 and 1 have empty URLs
									// and entry 2 is complete, the loop takes the URL and path
									// from entry 2, leaves offerIndex at 3 and sets requestType to
									// 6.
									while (offerIndex < size)
									{
										currentUrl = ((ItemRecord) offers.get(offerIndex)).value.trim();
										if (currentUrl.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										filePath = ((ItemRecord) offers.get(offerIndex)).note.trim();
										if (filePath.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										hasOffer = true;
										done = false;
										requestType = 6;
										offerIndex++;
										break;
									}
									if (hasOffer)
									{
										hasOffer = false;
										done = false;
										// OldRequest records which request opened the reward
										// downloads. requestType is overwritten with 6, so
										// handleRequestResult case 6 needs this value to pick the
										// next screen.
										preferences.putPref(this.context, "OldRequest", "1");
										startRequest();
									}
									else
									{
										done = true;
									}
								}
								else
								{
									offers = null;
									done = true;
								}
							}
						}
						else
						{
							done = true;
						}
					}
					catch (Exception te)
					{
						success = false;
						done = true;
					}
					break;
				case 2:
					try
					{
						if (responseParser.parseXml(response))
						{
							success = true;
							AppUtils.log(tag, " in ad view info");
							// When the index is neither -1 nor 134 and the label is non-empty, the
							// ad-view and offer-title table calls run only if the message differs
							// from the label. createAppErrorTable always runs and clears
							// isErrorOccur. The top of handleRequestResult repeats the ad database
							// part.
							if (-1 != responseParser.getIndex()
									&& responseParser.getIndex() != 134
									&& !responseParser.getLabel().equalsIgnoreCase(""))
							{
								AdDataBase db = new AdDataBase(context);
								db.open();
								PcpDataBase pcpDb = new PcpDataBase(context);
								pcpDb.open();
								if (!responseParser.getMessage().equalsIgnoreCase(responseParser.getLabel()))
								{
									AppUtils.log(tag, "DeleteAllDetails");
									db.createAdViewInfoTable();
									pcpDb.createOfferTitleTable();
								}
								AppUtils.log(tag, "DeleteErrorTable");
								db.createAppErrorTable();
								preferences.putPref(this.context, "isErrorOccur", "false");
								db.close();
								pcpDb.close();
							}
							// A Pending or Error type stores OtpScreen "true" and OtpSuccess "2".
							if (responseParser.getType().equalsIgnoreCase("Pending")
									|| responseParser.getType().equalsIgnoreCase("Error"))
							{
								preferences.putPref(this.context, "OtpScreen", "true");
								preferences.putPref(this.context, "OtpSuccess", "2");
							}
							preferences.putPref(this.context, "ServerMsg", responseParser.getName());
							offers = responseParser.getRewards();
							if (offers == null)
							{
								done = true;
								success = true;
							}
							else
							{
								int size = offers.size();
								offerIndex = 0;
								if (size > 0)
								{
									pendingKind = 10;
									while (offerIndex < size)
									{
										currentUrl = ((ItemRecord) offers.get(offerIndex)).value.trim();
										if (currentUrl.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										filePath = ((ItemRecord) offers.get(offerIndex)).note.trim();
										if (filePath.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										hasOffer = true;
										done = false;
										requestType = 6;
										offerIndex++;
										break;
									}
									if (hasOffer)
									{
										hasOffer = false;
										done = false;
										preferences.putPref(this.context, "OldRequest", "2");
										startRequest();
									}
									else
									{
										done = true;
									}
								}
								else
								{
									offers = null;
									done = true;
								}
							}
						}
						else
						{
							done = true;
						}
					}
					catch (Exception te)
					{
						success = false;
						done = true;
					}
					break;
				case 3:
					try
					{
						if (responseParser.parseXml(response))
						{
							success = true;
							AppUtils.log(tag, "REQ_GET_NEW_AD");
							preferences.putPref(this.context, "ServerMsg", responseParser.getName());
							// Index 115 switches IsMoreAd off and resets the stored data under
							// Data/pref in the base directory before any downloads are queued.
							if (responseParser.getIndex() == 115)
							{
								preferences.putPref(this.context, "IsMoreAd", "false");
								String tempFilePath = AppUtils.getBaseDir() + File.separator + "Data" + File.separator
										+ "pref";
								AppUtils.resetStoredData(this.context, tempFilePath, "pref");
							}
							pendingKind = 10;
							// One reply fills three queues, served in priority order: promotions
							// first (type 5), then notifications (type 10), then rewards (type 6).
							// A lower queue is scanned only when the higher ones have no usable
							// entry.
							newAds = responseParser.getPromotions();
							offers = responseParser.getRewards();
							coupons = responseParser.getNotifications();
							int size = 0;
							if (newAds != null)
							{
								size = newAds.size();
							}
							AppUtils.log(tag, "new ad  " + size);
							newAdIndex = 0;
							// newAdIndex starts at 0 here. Later case 5 replies continue from
							// where it stopped instead of restarting.
							while (newAdIndex < size)
							{
								currentUrl = ((ItemOption) newAds.get(newAdIndex)).value.trim();
								if (currentUrl.equalsIgnoreCase(""))
								{
									newAdIndex++;
									continue;
								}
								filePath = ((ItemOption) newAds.get(newAdIndex)).note.trim();
								if (filePath.equalsIgnoreCase(""))
								{
									newAdIndex++;
									continue;
								}
								hasNewAd = true;
								requestType = 5;
								newAdIndex++;
								break;
							}
							if (hasNewAd == false)
							{
								// Setting newAds to null here means onStop never saves an
								// exhausted promotion queue.
								newAds = null;
								// A null list counts as size 0, so the scan below never
								// dereferences it.
								int dataSize = (coupons != null) ? coupons.size() : 0;
								couponIndex = 0;
								while (couponIndex < dataSize)
								{
									currentUrl = ((ItemEntry) coupons.get(couponIndex)).value.trim();
									if (currentUrl.equalsIgnoreCase(""))
									{
										couponIndex++;
										continue;
									}
									filePath = ((ItemEntry) coupons.get(couponIndex)).note.trim();
									if (filePath.equalsIgnoreCase(""))
									{
										couponIndex++;
										continue;
									}
									hasCoupon = true;
									requestType = 10;
									couponIndex++;
									break;
								}
								if (hasCoupon == false)
								{
									int size1 = (offers != null) ? offers.size() : 0;
									offerIndex = 0;
									AppUtils.log(tag, "offer down " + size1);
									AppUtils.log(tag, "offer down count " + offerIndex);
									while (offerIndex < size1)
									{
										currentUrl = ((ItemRecord) offers.get(offerIndex)).value.trim();
										if (currentUrl.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										filePath = ((ItemRecord) offers.get(offerIndex)).note.trim();
										if (filePath.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										hasOffer = true;
										requestType = 6;
										offerIndex++;
										break;
									}
								}
							}
							// The three flags only serve this decision. They are reset before the
							// next step, so every later reply starts with all three false.
							if (hasNewAd || hasOffer || hasCoupon)
							{
								hasNewAd = false;
								hasOffer = false;
								hasCoupon = false;
								done = false;
								preferences.putPref(this.context, "OldRequest", "3");
								startRequest();
							}
							else
							{
								done = true;
							}
						}
						else
						{
							done = true;
						}
					}
					catch (Exception e)
					{
						done = true;
						success = false;
					}
					break;
				case 4:
					try
					{
						if (responseParser.parseXml(response))
						{
							preferences.putPref(this.context, "ServerMsg", responseParser.getName());
							success = true;
							// OtpScreen is stored here, before any reward downloads start.
							// handleRequestResult case 6 with OldRequest 4 checks it after the
							// chain to decide whether to open the OTP screen.
							if (responseParser.getType().equalsIgnoreCase("Pending")
									|| responseParser.getType().equalsIgnoreCase("Error"))
							{
								preferences.putPref(this.context, "OtpScreen", "true");
								preferences.putPref(this.context, "OtpSuccess", "2");
								// Example: with RegMdn "9000" and an empty parser text, the stored
								// OtpMsg is the default sentence followed by "(9000)". Without a
								// number, the default sentence ends in a trailing space.
								String phone = preferences.getPref(this.context, "RegMdn", "");
								String vPhone = "";
								if (phone.equalsIgnoreCase("") == false)
								{
									vPhone = "(" + phone + ")";
								}
								String message = responseParser.getText();
								if (message.equalsIgnoreCase("") == true)
								{
									if (vPhone.equalsIgnoreCase("") == true)
									{
										message = "Please enter One Time Password sent via sms on registered mobile number ";
									}
									else
									{
										message = "Please enter One Time Password sent via sms on registered mobile number "
												+ vPhone;
									}
								}
								preferences.putPref(this.context, "OtpMsg", message);
							}
							offers = responseParser.getRewards();
							if (offers == null)
							{
								done = true;
								success = true;
							}
							else
							{
								int size = offers.size();
								offerIndex = 0;
								AppUtils.log(tag, "offer down " + size);
								AppUtils.log(tag, "offer down count " + offerIndex);
								if (size > 0)
								{
									pendingKind = 10;
									while (offerIndex < size)
									{
										currentUrl = ((ItemRecord) offers.get(offerIndex)).value.trim();
										if (currentUrl.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										filePath = ((ItemRecord) offers.get(offerIndex)).note.trim();
										if (filePath.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										hasOffer = true;
										done = false;
										requestType = 6;
										offerIndex++;
										break;
									}
									if (hasOffer)
									{
										hasOffer = false;
										done = false;
										preferences.putPref(this.context, "OldRequest", "4");
										startRequest();
									}
									else
									{
										done = true;
									}
								}
								else
								{
									offers = null;
									done = true;
								}
							}
						}
						else
						{
							done = true;
						}
					}
					catch (Exception e)
					{
						done = true;
						success = false;
					}
					break;
				case 5:
					try
					{
						// A download step. Nothing is parsed, so responseParser keeps the values
						// from the chain's first reply, which handleRequestResult later reads.
						if (newAds == null)
						{
							done = true;
							success = true;
						}
						else
						{
							// A reply containing "Unable to send" counts as a failed download. The
							// file at filePath, which is still the entry just fetched, is removed
							// before the next selection overwrites filePath.
							if (response.contains("Unable to send") && filePath.equalsIgnoreCase("") == false)
							{
								AppUtils.removeNewAdFile(filePath, this.context);
							}
							int size = newAds.size();
							AppUtils.log(tag, "new ad  " + size);
							// Resumes from newAdIndex, which is already one past the finished
							// entry, so no promotion is fetched twice.
							while (newAdIndex < size)
							{
								currentUrl = ((ItemOption) newAds.get(newAdIndex)).value.trim();
								if (currentUrl.equalsIgnoreCase(""))
								{
									newAdIndex++;
									continue;
								}
								filePath = ((ItemOption) newAds.get(newAdIndex)).note.trim();
								if (filePath.equalsIgnoreCase(""))
								{
									newAdIndex++;
									continue;
								}
								hasNewAd = true;
								requestType = 5;
								newAdIndex++;
								break;
							}
							if (hasNewAd == false)
							{
								newAds = null;
								// Once promotions run out, the notification and reward scans
								// restart from index 0, as in case 3.
								int dataSize = (coupons != null) ? coupons.size() : 0;
								couponIndex = 0;
								while (couponIndex < dataSize)
								{
									currentUrl = ((ItemEntry) coupons.get(couponIndex)).value.trim();
									if (currentUrl.equalsIgnoreCase(""))
									{
										couponIndex++;
										continue;
									}
									filePath = ((ItemEntry) coupons.get(couponIndex)).note.trim();
									if (filePath.equalsIgnoreCase(""))
									{
										couponIndex++;
										continue;
									}
									hasCoupon = true;
									requestType = 10;
									couponIndex++;
									break;
								}
								if (hasCoupon == false)
								{
									int size1 = (offers != null) ? offers.size() : 0;
									offerIndex = 0;
									AppUtils.log(tag, "offer down " + size1);
									AppUtils.log(tag, "offer down count " + offerIndex);
									while (offerIndex < size1)
									{
										currentUrl = ((ItemRecord) offers.get(offerIndex)).value.trim();
										if (currentUrl.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										filePath = ((ItemRecord) offers.get(offerIndex)).note.trim();
										if (filePath.equalsIgnoreCase(""))
										{
											offerIndex++;
											continue;
										}
										hasOffer = true;
										requestType = 6;
										offerIndex++;
										break;
									}
								}
							}
							if (hasNewAd || hasOffer || hasCoupon)
							{
								hasNewAd = false;
								hasCoupon = false;
								hasOffer = false;
								done = false;
								// OldRequest is not rewritten on these steps, so it keeps the
								// value stored when the chain began.
								startRequest();
							}
							else
							{
								done = true;
								success = true;
							}
						}
					}
					catch (Exception e)
					{
						done = true;
						success = false;
					}
					break;
				case 9:
					// The APK download counts as successful unless the reply text contains "Unable
					// to send". No parsing happens.
					if (response.contains("Unable to send"))
					{
						success = false;
					}
					else
					{
						success = true;
					}
					done = true;
					break;
				case 6:
					try
					{
						if (offers == null)
						{
							done = true;
							success = true;
						}
						else
						{
							if (response.contains("Unable to send") && filePath.equalsIgnoreCase("") == false)
							{
								AppUtils.removeOfferFile(filePath, this.context);
							}
							int size = offers.size();
							AppUtils.log(tag, "offer down " + size);
							AppUtils.log(tag, "offer down count " + offerIndex);
							// Continues from offerIndex. Only rewards remain at this point, since
							// promotions and notifications are served first.
							while (offerIndex < size)
							{
								currentUrl = ((ItemRecord) offers.get(offerIndex)).value.trim();
								if (currentUrl.equalsIgnoreCase(""))
								{
									offerIndex++;
									continue;
								}
								filePath = ((ItemRecord) offers.get(offerIndex)).note.trim();
								if (filePath.equalsIgnoreCase(""))
								{
									offerIndex++;
									continue;
								}
								hasOffer = true;
								requestType = 6;
								offerIndex++;
								break;
							}
							if (hasOffer)
							{
								hasOffer = false;
								done = false;
								startRequest();
							}
							else
							{
								success = true;
								done = true;
							}
						}
					}
					catch (Exception e)
					{
						done = true;
						success = false;
					}
					break;
				case 10:
					try
					{
						if (coupons == null)
						{
							done = true;
							success = true;
						}
						else
						{
							// couponIndex is one past the notification whose download just ended,
							// so couponIndex - 1 addresses that entry. Its label is parsed as the
							// integer id passed to updateAdStatus. A non-numeric label throws, and
							// the catch turns that into done with success false.
							int id = 0;
							if (couponIndex >= 0)
							{
								id = Integer.parseInt(((ItemEntry) coupons.get(couponIndex - 1)).label.trim());
							}
							boolean sentStatus = AppUtils.updateAdStatus(this.context, "Ad", id);
							// Either a failed transfer or a failed status update discards the
							// downloaded file.
							if (response.contains("Unable to send") || sentStatus == false)
							{
								if (filePath.equalsIgnoreCase("") == false)
								{
									AppUtils.deleteFile(filePath);
								}
							}
							// Same null-as-zero guard as in case 3, so the scan resumes from
							// couponIndex safely.
							int size = (coupons != null) ? coupons.size() : 0;
							while (couponIndex < size)
							{
								currentUrl = ((ItemEntry) coupons.get(couponIndex)).value.trim();
								if (currentUrl.equalsIgnoreCase(""))
								{
									couponIndex++;
									continue;
								}
								filePath = ((ItemEntry) coupons.get(couponIndex)).note.trim();
								if (filePath.equalsIgnoreCase(""))
								{
									couponIndex++;
									continue;
								}
								hasCoupon = true;
								requestType = 10;
								couponIndex++;
								break;
							}
							if (hasCoupon == false)
							{
								int size1 = (offers != null) ? offers.size() : 0;
								offerIndex = 0;
								AppUtils.log(tag, "offer down " + size1);
								AppUtils.log(tag, "offer down count " + offerIndex);
								while (offerIndex < size1)
								{
									currentUrl = ((ItemRecord) offers.get(offerIndex)).value.trim();
									if (currentUrl.equalsIgnoreCase(""))
									{
										offerIndex++;
										continue;
									}
									filePath = ((ItemRecord) offers.get(offerIndex)).note.trim();
									if (filePath.equalsIgnoreCase(""))
									{
										offerIndex++;
										continue;
									}
									hasOffer = true;
									requestType = 6;
									offerIndex++;
									break;
								}
							}
							if (hasCoupon || hasOffer)
							{
								hasOffer = false;
								hasCoupon = false;
								done = false;
								startRequest();
							}
							else
							{
								success = true;
								done = true;
							}
						}
					}
					catch (Exception e)
					{
						done = true;
						success = false;
					}
					break;
				case 7:
					try
					{
						// For OTP generate and verify the chain always stops here. ServerMsg is
						// stored whenever parseXml returns without throwing, even when it returns
						// false.
						if (responseParser.parseXml(response))
						{
							success = true;
						}
						preferences.putPref(this.context, "ServerMsg", responseParser.getName());
					}
					catch (Exception e)
					{
						success = false;
					}
					done = true;
					break;
				case 8:
					try
					{
						if (responseParser.parseXml(response))
						{
							success = true;
						}
						preferences.putPref(this.context, "ServerMsg", responseParser.getName());
					}
					catch (Exception e)
					{
						success = false;
					}
					done = true;
					break;
			}
		}
		else
		{
			requestType = -1;
			done = true;
			success = false;
		}
	}

	/**
	 * Turns the finished chain into UI. It dispatches on the final requestType, which after
	 * downloads is 5, 6 or 10 rather than the type from the intent. Dialog 12 is the failure
	 * message and dialog 20 shows the stored ServerMsg. Some branches open another activity
	 * instead.
	 */
	public final void handleRequestResult()
	{
		AppUtils.log(tag, "hello " + responseParser.getLabel());
		AppUtils.log(tag, "helloLAst " + responseParser.getMessage());
		FlagHolder.getInstance().otpRequired = false;
		// The parser still holds the chain's first reply, because download steps never reparse.
		// This reset therefore keys on that reply even when requestType is now 5, 6 or 10.
		if (success && -1 != responseParser.getIndex()
				&& responseParser.getIndex() != 134
				&& !responseParser.getLabel().equalsIgnoreCase(""))
		{
			AdDataBase db = new AdDataBase(context);
			db.open();
			if (!responseParser.getMessage().equalsIgnoreCase(responseParser.getLabel()))
			{
				AppUtils.log(tag, "DeleteAllDetails");
				db.createAdViewInfoTable();
			}
			AppUtils.log(tag, "DeleteErrorTable");
			db.createAppErrorTable();
			preferences.putPref(this.context, "isErrorOccur", "false");
			db.close();
		}
		switch (requestType)
		{
			case 1:
				try
				{
					if (success)
					{
						// Index 134 routes to the failure dialog even though parsing succeeded.
						// Cases 3, 4, 7 and 8 below do the same.
						if (responseParser.getIndex() == 134)
						{
							showDialog(12);
						}
						else if (responseParser.getType().equalsIgnoreCase("") == false)
						{
							String phone = preferences.getPref(this.context, "RegMdn", "");
							String vPhone = "";
							if (phone.equalsIgnoreCase("") == false)
							{
								vPhone = "(" + phone + ")";
							}
							String message = responseParser.getText();
							if (message.equalsIgnoreCase("") == true)
							{
								if (vPhone.equalsIgnoreCase("") == true)
								{
									message = "Please enter One Time Password sent via sms on registered mobile number ";
								}
								else
								{
									message = "Please enter One Time Password sent via sms on registered mobile number "
											+ vPhone;
								}
							}
							preferences.putPref(this.context, "OtpMsg", message);
							preferences.putPref(this.context, "InApp", "true");
							showDialog(20);
						}
						else
						{
							preferences.putPref(this.context, "InApp", "false");
							preferences.putPref(this.context, "OtpScreen", "false");
							showDialog(20);
						}
					}
					else
					{
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					// Any exception while building the UI falls back to MenuActivity with an empty
					// From extra. The inner catch also ignores a failure of that launch.
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 2:
				try
				{
					// Request 2 goes to the recharge screen whatever the value of success. This
					// case is only reached when no reward downloads were queued.
					Intent i = new Intent(this.context, freerehargeactivity.class);
					i.putExtra("From", "Call");
					i.setFlags(339869696);
					startActivity(i);
					finish();
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 3:
				try
				{
					if (success)
					{
						if (responseParser.getIndex() == 134)
						{
							AppUtils.log(tag, "RES FAIL");
							showDialog(12);
						}
						else
						{
							// Reached only when request 3 queued no downloads. Otherwise
							// requestType moved on to 5, 10 or 6 and one of those cases handles
							// the result.
							showDialog(20);
						}
					}
					else
					{
						AppUtils.log(tag, "ResponseSuccess not success");
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 4:
				try
				{
					if (success)
					{
						if (responseParser.getIndex() == 134)
						{
							showDialog(12);
						}
						else if (responseParser.getType().equalsIgnoreCase("Pending")
								|| responseParser.getType().equalsIgnoreCase("Error"))
						{
							String phone = preferences.getPref(this.context, "RegMdn", "");
							String vPhone = "";
							if (phone.equalsIgnoreCase("") == false)
							{
								vPhone = "(" + phone + ")";
							}
							String message = responseParser.getText();
							if (message.equalsIgnoreCase("") == true)
							{
								if (vPhone.equalsIgnoreCase("") == true)
								{
									message = "Please enter One Time Password sent via sms on registered mobile number ";
								}
								else
								{
									message = "Please enter One Time Password sent via sms on registered mobile number "
											+ vPhone;
								}
							}
							preferences.putPref(this.context, "OtpMsg", message);
							preferences.putPref(this.context, "OtpSuccess", "2");
							preferences.putPref(this.context, "OtpScreen", "true");
							// Passes the prepared message and Request 2 to OTP_activity, then
							// finishes this screen.
							Intent i = new Intent(this.context, OTP_activity.class);
							i.setFlags(339869696);
							i.putExtra("MSGCODE", 0);
							i.putExtra("Message", message);
							i.putExtra("Request", 2);
							startActivity(i);
							finish();
						}
						else
						{
							showDialog(20);
						}
					}
					else
					{
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 9:
				try
				{
					// The installer is launched only when the download succeeded and the file
					// exists with non-zero length. Every other case shows the failure dialog.
					if (success == false)
					{
						showDialog(12);
					}
					else if (filePath.equalsIgnoreCase("") == false)
					{
						File file = new File(filePath);
						if (file.exists())
						{
							if (file.length() > 0)
							{
								// Hands the APK to the system package installer through its MIME
								// type.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(new File(filePath)),
										"application/vnd.android.package-archive");
								startActivity(intent);
								finish();
								requestType = -1;
							}
							else
							{
								showDialog(12);
							}
						}
						else
						{
							showDialog(12);
						}
					}
					else
					{
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					try
					{
						// On an exception the downloaded APK is deleted before falling back to the
						// menu.
						if (filePath.equalsIgnoreCase("") == false)
						{
							AppUtils.deleteFile(filePath);
						}
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 5:
				// Setting requestType to -1 and clearing the queues means a later home-key onStop
				// no longer saves or deletes anything for this chain.
				requestType = -1;
				try
				{
					offers = null;
					newAds = null;
					coupons = null;
					if (success)
					{
						showDialog(20);
					}
					else
					{
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 10:
				requestType = -1;
				try
				{
					offers = null;
					newAds = null;
					coupons = null;
					if (success)
					{
						showDialog(20);
					}
					else
					{
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 6:
				requestType = -1;
				try
				{
					offers = null;
					newAds = null;
					coupons = null;
					// the request that started the offer downloads decides where to go next
					int oldRequest = Integer.parseInt(preferences.getPref(this.context, "OldRequest", "0"));
					// Rewards opened by request 4 end on the OTP screen if case 4 of
					// onResponseReceived stored OtpScreen "true". Rewards opened by request 2 go
					// to the recharge screen, as case 2 does. Any other origin shows dialog 20.
					if (4 == oldRequest)
					{
						if (preferences.getPref(this.context, "OtpScreen", "false").equalsIgnoreCase("true"))
						{
							String phone = preferences.getPref(this.context, "RegMdn", "");
							String vPhone = "";
							if (phone.equalsIgnoreCase("") == false)
							{
								vPhone = "(" + phone + ")";
							}
							// getText() still returns the text of the original request's reply,
							// since reward downloads never reparse.
							String message = responseParser.getText();
							if (message.equalsIgnoreCase("") == true)
							{
								if (vPhone.equalsIgnoreCase("") == true)
								{
									message = "Please enter One Time Password sent via sms on registered mobile number ";
								}
								else
								{
									message = "Please enter One Time Password sent via sms on registered mobile number "
											+ vPhone;
								}
							}
							preferences.putPref(this.context, "OtpMsg", message);
							Intent i = new Intent(this.context, OTP_activity.class);
							i.setFlags(339869696);
							i.putExtra("MSGCODE", 0);
							i.putExtra("Message", message);
							i.putExtra("Request", 2);
							startActivity(i);
							finish();
						}
						else
						{
							showDialog(20);
						}
					}
					else if (2 == oldRequest)
					{
						Intent i = new Intent(this.context, freerehargeactivity.class);
						i.putExtra("From", "Call");
						i.setFlags(339869696);
						startActivity(i);
						finish();
					}
					else
					{
						showDialog(20);
					}
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 7:
				try
				{
					if (success)
					{
						if (responseParser.getIndex() == 134)
						{
							showDialog(12);
						}
						else
						{
							if (responseParser.getType().equalsIgnoreCase("") == false)
							{
								String phone = preferences.getPref(this.context, "RegMdn", "");
								String vPhone = "";
								if (phone.equalsIgnoreCase("") == false)
								{
									vPhone = "(" + phone + ")";
								}
								String message = responseParser.getText();
								if (message.equalsIgnoreCase("") == true)
								{
									if (vPhone.equalsIgnoreCase("") == true)
									{
										message = "Please enter One Time Password sent via sms on registered mobile number ";
									}
									else
									{
										message = "Please enter One Time Password sent via sms on registered mobile number "
												+ vPhone;
									}
								}
								preferences.putPref(this.context, "OtpMsg", message);
								preferences.putPref(this.context, "InApp", "true");
							}
							else
							{
								preferences.putPref(this.context, "InApp", "false");
								preferences.putPref(this.context, "OtpScreen", "false");
							}
							showDialog(20);
						}
					}
					else
					{
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			case 8:
				try
				{
					if (success)
					{
						if (responseParser.getIndex() == 134)
						{
							showDialog(12);
						}
						else if (responseParser.getType().equalsIgnoreCase("Error") == true
								|| responseParser.getType().equalsIgnoreCase("Pending") == true)
						{
							preferences.putPref(this.context, "OtpSuccess", "2");
							preferences.putPref(this.context, "OtpScreen", "true");
							String phone = preferences.getPref(this.context, "RegMdn", "");
							String vPhone = "";
							if (phone.equalsIgnoreCase("") == false)
							{
								vPhone = "(" + phone + ")";
							}
							String message = responseParser.getText();
							if (message.equalsIgnoreCase("") == true)
							{
								if (vPhone.equalsIgnoreCase("") == true)
								{
									message = "Please enter One Time Password sent via sms on registered mobile number ";
								}
								else
								{
									message = "Please enter One Time Password sent via sms on registered mobile number "
											+ vPhone;
								}
							}
							preferences.putPref(this.context, "OtpMsg", message);
							Intent i = new Intent(this.context, OTP_activity.class);
							i.setFlags(339869696);
							i.putExtra("MSGCODE", 0);
							i.putExtra("Message", message);
							// Unlike the redeem path, this passes Request 7 to OTP_activity.
							i.putExtra("Request", 7);
							startActivity(i);
							finish();
						}
						else
						{
							// Index 124 also clears the stored OTP screen flag, code and status.
							// Both branches show the server message.
							if (124 == responseParser.getIndex())
							{
								preferences.putPref(this.context, "OtpScreen", "false");
								preferences.putPref(this.context, "OtpCode", "0");
								preferences.putPref(this.context, "OtpSuccess", "0");
								showDialog(20);
							}
							else
							{
								showDialog(20);
							}
						}
					}
					else
					{
						showDialog(12);
					}
				}
				catch (Exception e)
				{
					try
					{
						Intent i = new Intent(this.context, MenuActivity.class);
						i.setFlags(339869696);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}
					catch (Exception e1)
					{
					}
				}
				break;
			default:
				showDialog(12);
				break;
		}
		// Reset so the next chain inherits neither a success flag nor an old origin in OldRequest.
		success = false;
		preferences.putPref(this.context, "OldRequest", "-1");
	}

	/**
	 * Builds each dialog from its id. Ids without a case return null. Under the managed dialog API
	 * a dialog is normally created once per id and then reused, so dialog 20 reads ServerMsg when
	 * it is first created. Each button gets its own listener, constructed with this activity.
	 */
	@Override
	protected Dialog onCreateDialog(int byReadID)
	{
		switch (byReadID)
		{
			case 12:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Unable to process request. Please try after some time.");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("INFORMATION").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new MenuExitSecondClickListener(Loading.this)).create();
			}
			case 20:
			{
				TextView txtview = new TextView(this);
				PrefsStore preferences = PrefsStore.getInstance();
				txtview.setText(preferences.getPref(this.context, "ServerMsg", ""));
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("INFORMATION").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new CallPromptClickListener(Loading.this)).create();
			}
			case 1:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Your MAd service has been activated now.");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("ENJOY").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new CallPromptSecondClickListener(Loading.this)).create();
			}
			case 14:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Recharge request has been accepted. Recharge will be done shortly.");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("SUCCESS").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new MenuExitThirdClickListener(Loading.this)).create();
			}
			case 21:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Your request has been received and will be processed shortly.");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("INFORMATION").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new CallPromptAltClickListener(Loading.this)).create();
			}
			case 15:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Currently there are no new ads available. Please try after some time.");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("INFORMATION").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new MenuExitFourthClickListener(Loading.this)).create();
			}
			case 16:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Download Successful.");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("SUCCESS").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new MenuExitFifthClickListener(Loading.this)).create();
			}
			case 18:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Successfully registered! You can redeem offers now.");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("SUCCESS").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new MenuExitSixthClickListener(Loading.this)).create();
			}
			case 19:
			{
				TextView txtview = new TextView(this);
				// Dialog 19 reads the parser directly, so responseParser must be non-null. Dialog
				// 20 instead reads the stored ServerMsg.
				txtview.setText(responseParser.getName());
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("INFORMATION").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new MenuExitClickListener(Loading.this)).create();
			}
			case 9:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Your profile has been updated successfully");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("INFORMATION").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new ResetRegEditClickListener(Loading.this)).create();
			}
			case 26:
			{
				TextView txtview = new TextView(this);
				txtview.setText("Already syncing with server. Please try after sometime...");
				txtview.setTextSize(15);
				txtview.setGravity(Gravity.CENTER);
				txtview.setTextColor(Color.parseColor("#FFFFFF"));
				return new AlertDialog.Builder(this).setTitle("INFORMATION").setView(txtview).setCancelable(false)
						.setPositiveButton("OK", new MenuExitAltClickListener(Loading.this)).create();
			}
			default:
				break;
		}
		return null;
	}

	/**
	 * Releases what the request holds: the HTTP session, the load thread, any progress dialog and
	 * the fetch task. Each step has its own catch, so a failure in one does not skip the others.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			responseParser = null;
			if (adSession != null)
			{
				adSession.close();
				adSession = null;
			}
			try
			{
				loadThread.interrupt();
				loadThread = null;
			}
			catch (Exception ex)
			{
			}
			finally
			{
				loadThread = null;
			}
			try
			{
				if (progressDialog != null)
				{
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					progressDialog = null;
				}
			}
			catch (Exception ex)
			{
			}
			try
			{
				fetchTask.cancel(true);
			}
			catch (Exception e)
			{
			}
			fetchTask = null;
			finish();
		}
		catch (Exception ex)
		{
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed and always leads to MenuActivity, whatever request is in
		// progress. Other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent in = new Intent(this.context, MenuActivity.class);
			in.setFlags(339869696);
			in.putExtra("From", "");
			startActivity(in);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		// Only a home-key exit tears down the request. Other stops, such as another activity
		// covering this one, leave the thread and fields untouched.
		if (Loading.homeKeyPressed)
		{
			FlagHolder.getInstance().reset();
			try
			{
				responseParser = null;
				if (adSession != null)
				{
					adSession.close();
					adSession = null;
				}
				done = true;
				running = false;
				try
				{
					loadThread.interrupt();
					loadThread = null;
				}
				catch (Exception ex)
				{
				}
				finally
				{
					loadThread = null;
				}
				try
				{
					if (progressDialog != null)
					{
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						progressDialog = null;
					}
				}
				catch (Exception ex)
				{
				}
				try
				{
					fetchTask.cancel(true);
				}
				catch (Exception e)
				{
				}
				fetchTask = null;
				// For queue steps, the current list positions are saved through AppUtils and the
				// file being fetched is deleted. The saved indices are one past the interrupted
				// entry.
				if (5 == requestType || 6 == requestType
						|| 10 == requestType || 3 == requestType)
				{
					if (newAds != null)
					{
						AppUtils.saveNewAdQueue(this.context, newAds, newAdIndex);
					}
					if (offers != null)
					{
						AppUtils.saveOfferQueue(this.context, offers, offerIndex);
					}
					if (filePath.equalsIgnoreCase("") == false)
					{
						AppUtils.deleteFile(filePath);
					}
				}
				else if (9 == requestType)
				{
					// An interrupted APK download only deletes its file.
					if (filePath.equalsIgnoreCase("") == false)
					{
						AppUtils.deleteFile(filePath);
					}
				}
			}
			catch (Exception ex)
			{
			}
			// finish() runs even when the cleanup above threw, because it sits after the catch.
			finish();
			AppUtils.log(tag, "about onStop");
		}
		super.onStop();
	}

	@Override
	public void onUserInteraction()
	{
		// Android calls this on key, touch and trackball events, including just before
		// onUserLeaveHint when the user presses home. The 100 ms check relies on that.
		lastInteractionTime = System.currentTimeMillis();
		Loading.homeKeyPressed = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint()
	{
		// Example: an interaction at 5000 ms and a leave hint at 5040 ms differ by 40, which is
		// under 100, so homeKeyPressed is set. A leave hint with no recent interaction leaves it
		// false.
		if (System.currentTimeMillis() - lastInteractionTime < 100)
		{
			AppUtils.log(tag, "Home Key Pressed");
			Loading.homeKeyPressed = true;
		}
		super.onUserLeaveHint();
	}
}
