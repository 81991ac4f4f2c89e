/*
 * Handles phone broadcasts: it reads the current call state from TelephonyManager, not from the
 * intent, and branches on it, after enable, bypass and video-call gates. An outgoing-call
 * broadcast arrives while the state is still idle, so the IDLE case checks the dialed number,
 * picks the SIM slot and an ad, and either arms AdState.isValidCall or cancels the dial and opens
 * a call screen at once. A later OFFHOOK broadcast reads that flag, ends the call through the
 * hidden ITelephony interface and opens a call screen. Broadcasts share state only through AdState
 * static fields and PrefsStore string keys, so the order in which broadcasts arrive decides the
 * outcome.
 */
package com.velrivel.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.velrivel.ActivityClasses.CallEndActivity;
import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.Dialer;
import com.velrivel.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.NewCustomCallScreen;
import com.velrivel.Services.BubbleService;

import java.io.File;
import java.lang.reflect.Method;

import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.SimInfo;
import unnamed.PrefsStore;

/**
 * Receiver whose fields hold values for the broadcast being handled; onReceive fills them each
 * time and clears telephonyManager in its finally block.
 */
public class CallNotifier extends BroadcastReceiver {
	TelephonyManager telephonyManager  = null;
	/**
	 * Dialed number from Intent.EXTRA_PHONE_NUMBER, whitespace-stripped in the IDLE case before it
	 * is validated and stored.
	 */
	String phoneNumber 	= null;
	/**
	 * Raw "state" extra of a phone-state broadcast; only its "IDLE" value triggers the end-of-call
	 * cleanup at the bottom of the IDLE case.
	 */
	String callState 	= null;
	private final String  logTag="CallNotifier";

	public CallNotifier() {

	}

	/**
	 * Every path runs inside one try block, so a failure anywhere, such as a bad number in
	 * preferences, is logged and the broadcast is dropped without rethrowing.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		try {

			PrefsStore	preferances =	PrefsStore.getInstance();

			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Stamps the first broadcast of a call so the offhook branch can log the time taken to
			// end it; the ringing, offhook and state-bearing idle paths set it back to 0 so the
			// next call starts fresh.
			if(AdState.popInitTime == 0){
				AdState.popInitTime = System.currentTimeMillis();
			}
			AppUtils.log(logTag,"POP init time "+AdState.popInitTime);

			Bundle extras  =	intent.getExtras();


			String devices  = PrefsStore.getString(context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");



			// The default list is exactly 53 characters, so any stored list shorter than the
			// default is replaced by it.
			if(devices.length() < 53){
				devices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
			}

			// The device-list result decides which extras are used for video detection and for
			// reading the SIM slot in both the OFFHOOK and IDLE cases.
			boolean	isSlot	=	AppUtils.isDeviceInList(devices);


			// Devices not in the list stop at once on a video call, before any preference gate;
			// getBooleanExtra returns false when the intent has no extras.
			if(!isSlot ){
				if(intent.getBooleanExtra("com.android.phone.extra.video", false))
				{
					AppUtils.log(logTag,"Video call ");
					return;
				}
			}

			// Two-level gate: the server flag is checked first, then the local flag, and only a
			// case-insensitive "false" disables, so a missing key counts as enabled.
			String enableFromServer  = PrefsStore.getString(context, "AppEnableFromServer", "true");

			if(!"false".equalsIgnoreCase(enableFromServer)){
				enableFromServer  = PrefsStore.getString(context, "AppEnable", "true");

				if(!"false".equalsIgnoreCase(enableFromServer)){

					String appByPass  =		PrefsStore.getString(context,  "AppByPass", "false");

					// The bypass flag is reset here, so it skips exactly one broadcast.
					if("true".equalsIgnoreCase(appByPass)){	
						AppUtils.log(logTag,"app by pass");
						preferances.putString(context,   "AppByPass", "false");

						return;
					}

				}else{	
					AppUtils.log(logTag,"PREF_APP_ENABLE");
					return;
				}

			}else{
				AppUtils.log(logTag,"PREF_APP_ENABLE_FROM_SERVER");
				return;
			}

			if (extras == null) 
				return;

			phoneNumber 	= extras.getString(Intent.EXTRA_PHONE_NUMBER);
			callState 		= extras.getString("state");

			if (telephonyManager == null)
				return;

			// Branches on the live telephony state rather than on callState, so the same case can
			// serve both phone-state and outgoing-call broadcasts.
			switch (telephonyManager.getCallState()) {

			case TelephonyManager.CALL_STATE_RINGING:

				// Marks the call as ringing; a "true" PhoneRinging blocks ad selection for an
				// outgoing call until an idle or offhook path resets it.
				preferances.putString(context, "PhoneIncoming", "false");
				preferances.putString(context, "PhoneRinging", "true");

				PrefsStore.getString(context, "UserReg", "false");

				AppUtils.refreshUserRegistration(context);

				AppUtils.refreshAdCampaigns(context);

				AppUtils.refreshAdSchedule(context);

				AppUtils.refreshPoints(context);

				AppUtils.refreshConfiguration(context);
				
				AppUtils.refreshServerSettings(context);


				String	ringDate	=	AppUtils.formatDate(System.currentTimeMillis());
				String	storedDate	=	PrefsStore.getString(context, "Date", "");
				// The daily-limit refresh needs a stored date and a positive day difference; on
				// the first ring the stored date is empty, so only the date is saved.
				if(!"".equalsIgnoreCase(storedDate) && AppUtils.getDayDifference(storedDate.replace("-", "/"), ringDate.replace("-", "/")) > 0){
					AppUtils.refreshDailyLimits(context);
				}
				// Written on every ring, unlike the idle path, which writes the date only when the
				// day has changed.
				preferances.putString(context, "Date",  ringDate);
				AdState.popInitTime=0;
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:

				try {

					// Listed devices ask the dialer about video; A092 models read the SIM slot
					// from the "subscription" extra instead; others check the video extra. An
					// exception here is only logged and the flow continues.
					if (isSlot) {

						if(Dialer.isVideoCall()){
							AppUtils.log(logTag,"Video call ");
							return;

						}

					} else {

						if (Build.MODEL.contains("A092")
								|| Build.MODEL.contains("A 092")) {

							Object slot = extras
									.get("subscription");

							if (slot != null) {
								// A non-numeric subscription value throws from parseInt and lands
								// in the catch below, leaving callSlot unchanged.
								AdState.callSlot = Integer
										.parseInt(slot
												.toString());

								preferances.putString(context, "CallSlot",  ""+AdState.callSlot);
								AppUtils.log(logTag,"slot id "+AdState.callSlot);
							}

						}
						else{
							if(intent.getBooleanExtra("com.android.phone.extra.video", false))
							{

								AppUtils.log(logTag,"Video call ");
								return;

							}
						}

					}
				}catch (Exception e) {
					AppUtils.log(logTag,"Video exc "+e.toString());
				}




				String	newVersion  =  PrefsStore.getString(context, "NewAppVersion", "");

				// When a stored version exists but differs from the installed one, both the stored
				// version and the force-upgrade flag are cleared.
				if(!"".equalsIgnoreCase(newVersion)){
					String	currentVersion 					=	AppUtils.getAppVersion(context);
					boolean	isSameAsStoredVersion			=	AppUtils.isSameVersion(currentVersion, newVersion);

					if(!isSameAsStoredVersion){

						preferances.putString(context, "NewAppVersion", "");

						preferances.putString(context, "ForceUpgrade", "false");

					}

				}

				String	isForceUpdate	=	PrefsStore.getString(context, "ForceUpgrade", "false");

				// This return skips the popInitTime reset at the end of the case.
				if("true".equalsIgnoreCase(isForceUpdate)){
					Toast.makeText(context, "Dear User, Newer version is available. Please update to continue using MAd", Toast.LENGTH_LONG).show();
					return;
				}


				AppUtils.log(logTag,"is valid "+AdState.isValidCall);

				// Set by the IDLE case during the earlier outgoing-call broadcast for the same
				// call; false means the call is left alone and marked incoming.
				if(AdState.isValidCall){



					String paidCall		=	PrefsStore.getString(context, "PaidCall", "false");



					if(paidCall.equalsIgnoreCase("true")){


						preferances.putString(context, "PhoneIncoming", "false");

					}else {


						// A non-numeric stored value makes parseLong throw, which the outer catch
						// logs, ending the broadcast.
						long 	maxCapPoint 	= 	Long.parseLong(PrefsStore.getString(context, "CapPoints", "0"));
						long 	addTotalPoint 	= 	Long.parseLong(PrefsStore.getString(context, "EarnPoints", "0"));


						// A zero cap means no cap. For example, cap 500 and earned 500 give 500 <=
						// 500, so the toast is shown and the call is not ended; with earned 499 it
						// goes on.
						if( 0 != maxCapPoint && 0 != addTotalPoint && maxCapPoint  <= addTotalPoint){

							int	time	=Toast.LENGTH_SHORT;

							String	msg	=	"Dear User,  you have reached your maximum point limit of "+maxCapPoint+". Please reedem the existing points first to start earning more points.";

							Toast.makeText(context, msg, time).show();

							return;
						}

						try{
							String	appFirsttime	=	PrefsStore.getString(context, "AppFirstTime", "true");

							AppUtils.log(logTag,"val "+appFirsttime);


							// End the call through the hidden ITelephony interface
							Method m = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
							// getITelephony is not public, so access must be forced before it is
							// invoked.
							m.setAccessible(true);
							ITelephony	mTelephonyService = (ITelephony)m.invoke(telephonyManager);


							// Only a true result opens a screen; false records the end-call route
							// as failed.
							boolean b =mTelephonyService.endCall();

							if(b){

								try{
									// First-run users go to InternalProcess marked "From"="First".
									// Others first have BubbleService stopped if it runs, then get
									// NewCustomCallScreen or CustomCallScreen according to
									// NewPopUp, which defaults to "true".
									if("true".equalsIgnoreCase(appFirsttime)){

										preferances.putString(context, "FirstCall", "true");

										Intent intents = new Intent(context,InternalProcess.class);
										intents.putExtra("From", "First");
										intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										context.startActivity(intents);

									}else{
										PrefsStore preference =	PrefsStore.getInstance();
										
										String popUpVersion =  PrefsStore.getString(context, "NewPopUp", "true");

										if("true".equalsIgnoreCase(popUpVersion)){
											if(AppUtils.isServiceRunning(context,BubbleService.class))
											context.stopService(new Intent(context, BubbleService.class));
											
											Intent	intent1 = new Intent(context,NewCustomCallScreen.class);
											intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											context.startActivity(intent1);

										}else{
											if(AppUtils.isServiceRunning(context,BubbleService.class))
											context.stopService(new Intent(context, BubbleService.class));
											
											Intent	intent1 = new Intent(context,CustomCallScreen.class);
											intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											context.startActivity(intent1);

										}
									}

									// EndCallAPI is read by the IDLE case of the next outgoing
									// call: "true" lets the call start and end here, "false" makes
									// that case cancel the dial instead.
									preferances.putString(context, "EndCallAPI", "true");

								}catch (Exception e) {
									// If launching the screen fails, the next outgoing call takes
									// the cancel-the-dial route; PhoneIncoming is cleared either
									// way in the finally block.
									preferances.putString(context, "VideoView", "false");

									preferances.putString(context, "EndCallAPI", "false");
								}finally{
									preferances.putString(context, "PhoneIncoming", "false");
								}


								AppUtils.log(logTag,"Call end time "+(System.currentTimeMillis()-AdState.popInitTime));
							}else{
								preferances.putString(context, "EndCallAPI", "false");
							}

						}catch (Exception e) {
							// A reflection or binder failure also switches later calls to the
							// cancel-the-dial route.
							preferances.putString(context, "EndCallAPI", "false");
							AppUtils.log(logTag,"exe call "+e.toString());
							e.printStackTrace();
						}	


					}	

				}else{
					preferances.putString(context, "PhoneIncoming", "true");
					preferances.putString(context, "PhoneRinging", "false");
				}

				AdState.popInitTime=0;

				break;

			case TelephonyManager.CALL_STATE_IDLE:



				// Idle housekeeping runs on every idle broadcast, before the number checks.
				AppUtils.updateIdleState(context);
				String fileExists =PrefsStore.getString(context, "FileExists", "false");

				// The saved preferences file is imported at most once: FileExists becomes "true"
				// even when no file was found.
				if("false".equalsIgnoreCase(fileExists)){
					String  path =AppUtils.getAppDirectory();
					String str = path + File.separator + "Data" + File.separator + "pref";
					File file = new File(str);
					if (file.exists()) {
						AppUtils.log(logTag,"loadSharedPreferencesFromFile");
						AppUtils.loadSharedPreferencesFromFile(context,str,"pref");	
					} 
					preferances.putString(context, "FileExists", "true");	
				}
				String path =AppUtils.getAppDirectory();
				String str = path + File.separator + "Data" + File.separator + "mAdDatabase.db";
				File file = new File(str);
				// Without the database file, any leftover journal file is deleted before the
				// database is created again, so the new database does not start beside an old
				// journal.
				if(!file.exists()){
					AppUtils.log(logTag,"Database file is not exists");
					AppUtils.deleteFile(AdState.rootPath+File.separator+"Data"+File.separator+"mAdDatabase.db-journal");
					AppUtils.createDatabase(context);
				}

				String	pt	=	AppUtils.formatDate(System.currentTimeMillis());
				String	ps	=	PrefsStore.getString(context, "Date", "");

				if(!"".equalsIgnoreCase(ps)){

					int	diff	=	AppUtils.getDayDifference(ps.replace("-", "/"), pt.replace("-", "/"));
					AppUtils.log(logTag,"day change "+diff);

					// On a day change the full server refresh runs, including daily limits; the
					// date is saved only in that case.
					if(diff>0){

						PrefsStore.getString(context, "UserReg", "false");

						AppUtils.refreshUserRegistration(context);
						AppUtils.refreshAdCampaigns(context);
						AppUtils.refreshAdSchedule(context);
						AppUtils.refreshPoints(context);
						AppUtils.refreshConfiguration(context);
						AppUtils.refreshDailyLimits(context);
						AppUtils.refreshServerSettings(context);

						preferances.putString(context, "Date", pt);
					}



				}	

				boolean	value =	false;
				// Cleared on every idle broadcast, so only an outgoing call that passes every
				// check below sets it again.
				AdState.isValidCall	=	value;
				boolean	isValidNumberLength =	false;
				if(phoneNumber != null && !phoneNumber.equalsIgnoreCase("") ){	

					String	newNumber	=	phoneNumber.replaceAll("\\s+","");
					phoneNumber	=	"";
					phoneNumber	=	newNumber;

					int length	=	phoneNumber.length();
					AppUtils.log(logTag,"number "+newNumber);
					AppUtils.log(logTag,"number old  "+phoneNumber);
					AppUtils.log(logTag,"number lengh "+length);

					// Rejects codes containing "*" or "#" and numbers starting with "00". Ten
					// characters pass. Eleven to thirteen pass only with a "+91" or "0" prefix:
					// "+91 98765 43210" becomes "+919876543210" (13, valid), while "12345678901"
					// (11, no prefix) fails.
					if(!phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.startsWith("00")){

						if(10 == length){
							isValidNumberLength =	true;
						}else if(length <= 13 && length >= 11){

							if(phoneNumber.startsWith("+91") || phoneNumber.startsWith("0"))
								isValidNumberLength =	true;

							else
								isValidNumberLength =	false;

						}else{
							isValidNumberLength =	false;
						}


					}else{
						isValidNumberLength =	false;
					}


				}

				// The whole ad path needs a valid number and the outgoing-call action; a
				// phone-state broadcast in the idle state skips straight to the cleanup.
				if(isValidNumberLength && intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){


					if(isSlot){


						Object slot= extras.get("simId");

						if(slot!= null){

							// On listed devices the "simId" extra value "ID_ZERO" means slot 0 and
							// any other value means slot 1.
							if((slot.toString()+"").equalsIgnoreCase("ID_ZERO")){
								AdState.callSlot =	0;
							}else{
								AdState.callSlot =	1;
							}

							AppUtils.log(logTag,"slot id "+AdState.callSlot);
						}


					}else{

						Object slot= extras.get("com.android.phone.extra.slot");


						if(slot!= null){
							try {
								// A slot value that does not parse is ignored, leaving callSlot at
								// its earlier value; SimInfo is only read for the log line.
								int slotId	=	Integer.parseInt(slot.toString());

								SimInfo	info	=	SimInfo.getInstance(context);

								AppUtils.log(logTag,"slot call "+slotId);
								AppUtils.log(logTag,"flag "+(slotId == 0?info.firstSlotFlag:info.secondSlotFlag));
								AdState.callSlot =	slotId;
								AppUtils.log(logTag,"slot id "+AdState.callSlot);
							} catch (Exception e) {

							}

						}
					}


					preferances.putString(context, "MobileNumber",  ""+phoneNumber);
					preferances.putString(context, "CallSlot",  ""+AdState.callSlot);

					String videoStart = PrefsStore.getString(context, "VideoView", "false");
					String isRinging =  PrefsStore.getString(context, "PhoneRinging", "false");
					String isInCall =  PrefsStore.getString(context, "CallInProgress", "false");
					String browserOpened   =  PrefsStore.getString(context, "FloatingClick", "false");

					AppUtils.log(logTag,"video  "+videoStart+"  isring "+isRinging+" CallInProgress "+isInCall);

					// An ad is set up only when no video, ringing, call in progress or
					// floating-click flag is active; otherwise the call is marked invalid.
					if(videoStart.equalsIgnoreCase("false") && isRinging.equalsIgnoreCase("false") && isInCall.equalsIgnoreCase("false") && browserOpened.equalsIgnoreCase("false")){


						String	appFirsttime	=	PrefsStore.getString(context, "AppFirstTime", "true");

						AppUtils.log(logTag,"val "+appFirsttime);

						String	ads ="";



						// On first run no ad is fetched and ads stays empty. Otherwise an empty
						// result means no ad is left: the number is cleared and the method returns
						// with isValidCall still false.
						if(!"false".equalsIgnoreCase(appFirsttime)){}else{
							ads = AppUtils.getNextAd(context,"d");

							if("".equalsIgnoreCase(ads)){
								AppUtils.log(logTag,"Ad name null ");
								preferances.putString(context, "AdCompleteView", "true");

								preferances.putString(context, "MobileNumber", "");
								AdState.dialedNumber	=	"";
								return;
							}
						}

						// A non-empty ad string is expected to hold at least a name and a path as
						// its first two "#"-separated fields.
						String [] adsData	=	AppUtils.split(ads,"#");
						if(adsData == null || "".equalsIgnoreCase(ads)){

						}else{
							if(adsData[0]!= null && !"".equalsIgnoreCase(adsData[0]))
								preferances.putString(context, "AdName", adsData[0]);

							if(adsData[1]!= null && !"".equalsIgnoreCase(adsData[1]))
								preferances.putString(context, "AdPath", adsData[1]);
						}

						AdState.dialedNumber	=	phoneNumber;

						// EndCallAPI defaults to "true", so the call goes ahead and is ended in
						// the OFFHOOK case. Otherwise the ordered broadcast is aborted and its
						// result data set to null, which cancels the dial. The abort is then
						// cleared so later receivers still get the broadcast, and a screen opens
						// at once.
						String  endCallAPI =  PrefsStore.getString(context,  "EndCallAPI", "true");

						if("true".equalsIgnoreCase(endCallAPI)){
							AdState.isValidCall		=	true;
						}else{
							value = false;
							AdState.isValidCall		=	value;

							try {

								abortBroadcast();
								setResultData(null);
								clearAbortBroadcast();

								if("true".equalsIgnoreCase(appFirsttime)){
									preferances.putString(context, "FirstCall", "true");
									Intent intents = new Intent(context,InternalProcess.class);
									intents.putExtra("From", "First");
									intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									context.startActivity(intents);
								}else{

									PrefsStore.getString(context, "UserReg", "false");
									
									if(AppUtils.isServiceRunning(context,BubbleService.class))	
									context.stopService(new Intent(context, BubbleService.class));

									PrefsStore	preference =	PrefsStore.getInstance();
									
									String popUpVersion =  PrefsStore.getString(context, "NewPopUp", "true");

									if("true".equalsIgnoreCase(popUpVersion)){
										
										Intent	intent1 = new Intent(context,NewCustomCallScreen.class);

										intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										context.startActivity(intent1);
									}else{
										
										Intent	intent1 = new Intent(context,CustomCallScreen.class);

										intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										context.startActivity(intent1);
									}
									
								}
							}catch (Exception e) {

							}


						}


					}else{
						value = false;
						AdState.isValidCall		=	value;
					}



				}

				// Runs only for broadcasts that carry a "state" extra. The "IDLE" value clears the
				// call-in-progress and paid-call flags, then opens CallEndActivity if a video or
				// floating-click session was active, otherwise marks the phone as incoming.
				if (callState != null) {
					if(callState.equalsIgnoreCase("IDLE")){


						preferances.putString(context, "CallInProgress", "false");
						preferances.putString(context, "PaidCall", "false");

						String browserOpened  		=  PrefsStore.getString(context, "FloatingClick", "false");
						String videoStart 			=  PrefsStore.getString(context, "VideoView", "false");


						boolean isBrowser = true;



						if(browserOpened.equalsIgnoreCase("false"))
							isBrowser	=	false;
						else
							isBrowser	=	true;


						boolean isVideo ;
						if(videoStart.equalsIgnoreCase("false"))
							isVideo	=	false;
						else
							isVideo	=	true;




						// Both session flags are cleared before CallEndActivity is launched, so a
						// later idle broadcast does not open it again.
						if(isVideo || isBrowser){

							try{

								preferances.putString(context, "PhoneRinging", "false");
								preferances.putString(context, "CallInProgress", "false");

								preferances.putString(context, "VideoView", "false");
								preferances.putString(context, "FloatingClick", "false");

								Intent intent1 = new Intent(context,CallEndActivity.class);
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								context.startActivity(intent1);
							}catch (Exception e) {
							}

						}else{

							preferances.putString(context, "PhoneIncoming", "true");
							preferances.putString(context, "PhoneRinging", "false");
						}
					}


					AdState.popInitTime=0;

				}

				break;

			// Any state not matched above is only logged.
			default:
				AppUtils.log(logTag,"Unknown phone state=" + telephonyManager.getCallState());
			} 


		} catch (Exception e) {
			AppUtils.log(logTag, ""+e.toString());

		}finally{
			// Runs after every broadcast, including early returns, dropping the manager reference
			// and requesting garbage collection.
			try{
				telephonyManager = null;
				System.gc();
			}catch (Exception e) {

			}
		}

	}

}
