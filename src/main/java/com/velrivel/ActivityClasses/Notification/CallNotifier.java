/*
 * Handles telephony broadcasts in two stages: a chain of early exits driven by flags in the
 * XMLCreateAndModify store and device checks, then work chosen by the current call state. The
 * early exits cover SD card, accepted terms, listed packages, SIM, enable flags, point cap and
 * video calls. In the IDLE state it handles a new outgoing call: it validates the number, records
 * the SIM slot and, if no ad, ring or call is in progress, cancels the call through the ordered
 * broadcast's result data and opens a call screen. On the brand and model matched in that branch
 * it leaves the call alone and sets CollectionObject.IsNumValid instead, so the later OFFHOOK
 * broadcast ends the call through ITelephony and opens the same screen. RINGING and IDLE also run
 * daily database and ad upkeep, and a call ending after an ad or bubble click opens
 * CallEndActivity. State between broadcasts lives in static CollectionObject fields and string
 * flags in the XML store.
 */
package com.velrivel.ActivityClasses.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.velrivel.ActivityClasses.ActivityClasses.CallEndActivity;
import com.velrivel.ActivityClasses.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.ActivityClasses.Dialer;
import com.velrivel.ActivityClasses.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.NewCustomCallScreen;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.Util.TelephonyInfo;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Every path out of onReceive nulls Tm and calls System.gc, both on early returns and again in the
 * finally block, so no exit keeps the TelephonyManager reference.
 */
public class CallNotifier extends BroadcastReceiver {
    private final String TAG = "CallNotifier";

    /**
     * Set from the system service just before the SIM check and read for the call state and, by
     * reflection, for ITelephony; cleared again on every exit.
     */
    TelephonyManager Tm = null;
    /**
     * Overwritten from EXTRA_PHONE_NUMBER on each broadcast that gets past the gates; in the IDLE
     * branch it is replaced by its whitespace-stripped form before being validated and stored as
     * MobileNumber.
     */
    String PhoneNumber = null;
    /**
     * Overwritten from TelephonyManager.EXTRA_STATE on each broadcast that gets past the gates;
     * the IDLE branch only runs its call-ended handling and resets CollectionObject.Time when this
     * is non-null.
     */
    String ExtState = null;

    public CallNotifier() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // MenuActivity exposes a static reference to itself; it is finished on every
            // broadcast, before any gate, so the menu never stays open over a call.
            if (MenuActivity.Menuactivity != null) {
                MenuActivity.Menuactivity.finish();
            }
        } catch (Exception e) {
            // A failure here is only printed, so the gates and call handling below still run.
            e.printStackTrace();
        }

        try {
            // First gate: with no SD card nothing else runs. Each later gate follows the same
            // pattern of clearing Tm, collecting and returning, with the finally block repeating
            // the cleanup.
            if (!CollectionFunctions.isSDCardPresent()) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }
            XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
            // Only a stored value equal to "false", ignoring case, stops the receiver; a missing
            // key reads as "false", so nothing runs until the terms flag has been written as
            // something else.
            String UserReg = savePref.ReadDataFromXML(context, "isCheckedTnC", "false");
            if (UserReg.equalsIgnoreCase("false")) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            // Stay inactive when one of the listed packages is installed
            boolean isinstall = false;
            String pckArray = savePref.ReadDataFromXML(context, "pre_madcall_app", "");
            // An empty or blank list skips the package check entirely. For example, "a.b, c.d" is
            // split on commas and each trimmed name is tested, stopping at the first installed
            // one; a value without a comma is tested as one name.
            if (!pckArray.trim().equalsIgnoreCase("")) {

                if (pckArray.contains(",")) {
                    String[] pkgname = CollectionFunctions.StringParse(pckArray, ",");
                    if (pkgname != null && pkgname.length > 0) {
                        for (String pack : pkgname) {
                            if (CollectionFunctions.appInstalledOrNot(context, pack.trim())) {
                                isinstall = true;
                                break;
                            }
                        }
                    }
                } else {
                    if (CollectionFunctions.appInstalledOrNot(context, pckArray)) {
                        isinstall = true;
                    }
                }

            }

            if (isinstall) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            Tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null or blank SIM operator name, as when no SIM is present, stops the receiver
            // before any call handling.
            String Temp = Tm.getSimOperatorName();

            if (Temp == null) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            } else if (Temp != null && Temp.trim().equalsIgnoreCase("")) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            // CollectionObject.Time is static and keeps the first broadcast's timestamp until a
            // state branch resets it to 0. OFFHOOK and RINGING always reset it; IDLE resets it
            // only when EXTRA_STATE was present.
            if (CollectionObject.Time == 0)
                CollectionObject.Time = System.currentTimeMillis();


            Bundle bundle = intent.getExtras();

            // A stored device list shorter than the built-in default is replaced by it, so the
            // store can supply a different or longer list but never a shorter one. The same guard
            // is repeated before each later checkODM call.
            String DeviceList = savePref.ReadDataFromXML(context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
            if (DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
                DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
            }

            // When checkODM returns false for the list, a broadcast flagged with the video extra
            // is ignored here; when it returns true, video calls are instead caught in the OFFHOOK
            // branch through Dialer.isVideoCall.
            if (!CollectionFunctions.checkODM(DeviceList)) {
                boolean isVideo = intent.getBooleanExtra("com.android.phone.extra.video", false);
                if (isVideo) {
                    if (Tm != null)
                        Tm = null;
                    System.gc();
                    return;
                }
            }

            // Two separate switches must both allow the app: AppEnableFromServer and the
            // user-level AppEnable. Either stored as "false" stops the receiver, and a missing key
            // counts as enabled.
            String AppEnable = savePref.ReadDataFromXML(context, "AppEnableFromServer", "true");
            if (AppEnable.equalsIgnoreCase("false")) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            String isEnable = savePref.ReadDataFromXML(context, "AppEnable", "true");
            if (isEnable.equalsIgnoreCase("false")) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            // AppByPass is a one-shot skip: a stored "true" is reset to "false" here, so only this
            // one broadcast is ignored and the next one is handled normally.
            String appByPass = savePref.ReadDataFromXML(context, "AppByPass", "false");
            if (appByPass.equalsIgnoreCase("true")) {
                savePref.WriteDataIntoXML(context, "AppByPass", "false");
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            // A non-numeric stored value makes parseLong throw, which the outer catch absorbs, so
            // the broadcast is then ignored. A cap of 0 means no limit. For example, cap 500 with
            // 500 earned shows the toast and stops, while cap 500 with 499 earned goes on.
            long POINTS_CAP1 = Long.parseLong(savePref.ReadDataFromXML(context, "CapPoints", "0"));
            long Earn_Point1 = Long.parseLong(savePref.ReadDataFromXML(context, "EarnPoints", "0"));
            if (0 != POINTS_CAP1 && 0 != Earn_Point1) {
                if (POINTS_CAP1 <= Earn_Point1) {
                    Toast.makeText(context, "Dear User, you have reached your maximum point limit of " + POINTS_CAP1 + ". Please reedem the existing points first to start earning more points.", Toast.LENGTH_SHORT).show();
                    if (Tm != null)
                        Tm = null;
                    System.gc();
                    return;
                }
            }

            // The extras are needed for the number, state, slot and subscription values below; a
            // broadcast without extras is dropped here, after the point-cap toast may already have
            // been shown.
            if (bundle == null) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            PhoneNumber = bundle.getString(Intent.EXTRA_PHONE_NUMBER);
            ExtState = bundle.getString(TelephonyManager.EXTRA_STATE);

            if (Tm == null) {
                if (Tm != null)
                    Tm = null;
                System.gc();
                return;
            }

            // The branch follows TelephonyManager's current call state, not the broadcast action.
            // A NEW_OUTGOING_CALL broadcast is handled in the IDLE branch, which is where the
            // action check sits.
            switch (Tm.getCallState()) {

                case TelephonyManager.CALL_STATE_OFFHOOK:

                    try {
                        // On devices checkODM accepts, video calls are detected through
                        // Dialer.isVideoCall. On other devices, except model names containing A092
                        // or "A 092", the intent's video extra decides. On those A092 models the
                        // "subscription" extra sets the call slot instead.
                        if (DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
                            DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                        }

                        if (CollectionFunctions.checkODM(DeviceList)) {
                            if (Dialer.isVideoCall()) {
                                if (Tm != null)
                                    Tm = null;
                                System.gc();
                                return;
                            }
                        }
                        else if (!Build.MODEL.contains("A092")
                                && !Build.MODEL.contains("A 092")) {
                            boolean isVideo = intent.getBooleanExtra("com.android.phone.extra.video", false);
                            if (isVideo) {
                                if (Tm != null)
                                    Tm = null;
                                System.gc();
                                return;
                            }
                        } else {
                            Object obj = bundle.get("subscription");

                            if (obj != null) {
                                // A non-numeric subscription value throws here; the empty catch
                                // below swallows it, so the stored CallSlot keeps its old value
                                // and the OFFHOOK handling continues.
                                CollectionObject.Call_Slot =
                                        Integer.parseInt(obj.toString());
                                savePref.WriteDataIntoXML(context, "CallSlot", "" + CollectionObject.Call_Slot);

                            }
                        }
                    } catch (Exception e) {
                    }


                    // When a newer version is recorded but isVersionValid rejects it against the
                    // installed version, both NewAppVersion and ForceUpgrade are cleared, so the
                    // force-upgrade check below does not block calls.
                    String AppVersion = savePref.ReadDataFromXML(context, "NewAppVersion", "");
                    if (!AppVersion.equalsIgnoreCase("")) {
                        if (!CollectionFunctions.isVersionValid(CollectionFunctions.getAppVersion(context), AppVersion)) {
                            savePref.WriteDataIntoXML(context, "NewAppVersion", "");
                            savePref.WriteDataIntoXML(context, "ForceUpgrade", "false");
                        }
                    }

                    String ForceUpgrade = savePref.ReadDataFromXML(context, "ForceUpgrade", "false");
                    // While ForceUpgrade stays "true", every off-hook broadcast shows the upgrade
                    // toast and stops before any call is ended.
                    if (ForceUpgrade.equalsIgnoreCase("true")) {
                        Toast.makeText(context, "Dear User, Newer version is available. Please update to continue using MAd", Toast.LENGTH_LONG).show();
                        if (Tm != null)
                            Tm = null;
                        System.gc();
                        return;
                    }

                    // CollectionObject.IsNumValid is only set true in the IDLE branch, on the
                    // matched brand and model with EndCallAPI not "false". That is the case where
                    // the outgoing call was allowed to start so that it can be ended here.
                    if (CollectionObject.IsNumValid) {
                        String IsPaid = savePref.ReadDataFromXML(context, "PaidCall", "false");
                        // A paid call is left running: only PhoneIncoming is cleared, with no
                        // endCall and no call screen.
                        if (IsPaid.equalsIgnoreCase("true")) {
                            savePref.WriteDataIntoXML(context, "PhoneIncoming", "false");
                        } else {

                            // The point cap is checked again with fresh values so a call is not
                            // ended for an ad when no more points can be earned; the numbers
                            // behave as in the earlier gate.
                            long POINTS_CAP = Long.parseLong(savePref.ReadDataFromXML(context, "CapPoints", "0"));
                            long Earn_Point = Long.parseLong(savePref.ReadDataFromXML(context, "EarnPoints", "0"));
                            if (0 != POINTS_CAP && 0 != Earn_Point) {
                                if (POINTS_CAP <= Earn_Point) {
                                    Toast.makeText(context, "Dear User,  you have reached your maximum point limit of " + POINTS_CAP + ". Please reedem the existing points first to start earning more points.", Toast.LENGTH_SHORT).show();
                                    if (Tm != null)
                                        Tm = null;
                                    System.gc();
                                    return;
                                }
                            }
                            try {
                                String isFirst = savePref.ReadDataFromXML(context, "AppFirstTime", "true");
                                // End the ongoing call through the hidden ITelephony interface
                                Class<?> c = Class.forName(Tm.getClass().getName());
                                Method m = c.getDeclaredMethod("getITelephony");
                                m.setAccessible(true);
                                ITelephony telephonyService;
                                telephonyService = (ITelephony) m.invoke(Tm);
                                // Only when endCall reports success is a screen opened:
                                // InternalProcess with From=First while AppFirstTime is "true",
                                // otherwise NewCustomCallScreen or CustomCallScreen depending on
                                // NewPopUp.
                                if (telephonyService.endCall()) {
                                    try {
                                        if (isFirst.equalsIgnoreCase("true")) {
                                            savePref.WriteDataIntoXML(context, "FirstCall", "true");
                                            Intent aboutAccountItem = new Intent(context, InternalProcess.class);
                                            aboutAccountItem.putExtra("From", "First");
                                            aboutAccountItem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            context.startActivity(aboutAccountItem);
                                        } else {

                                            String isNew = XMLCreateAndModify.getInstance().ReadDataFromXML(context, "NewPopUp", "true");

                                            // A running BubbleService is stopped before the call
                                            // screen is started.
                                            if(CollectionFunctions.isServiceRunning(context, BubbleService.class)) {
                                                context.stopService(new Intent(context, BubbleService.class));
                                            }

                                            if (isNew.equalsIgnoreCase("true")) {
                                                Intent aboutAccountItem = new Intent(context, NewCustomCallScreen.class);
                                                aboutAccountItem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                context.startActivity(aboutAccountItem);
                                            } else {
                                                Intent aboutAccountItem = new Intent(context, CustomCallScreen.class);
                                                aboutAccountItem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                context.startActivity(aboutAccountItem);
                                            }

                                        }
                                        // EndCallAPI is read in the IDLE branch with a default of
                                        // "true". Any failure here, a false endCall result or a
                                        // reflection error sets it to "false", after which later
                                        // outgoing calls are cancelled through the broadcast
                                        // instead of being ended off-hook.
                                        savePref.WriteDataIntoXML(context, "EndCallAPI", "true");
                                    } catch (Exception aa) {
                                        savePref.WriteDataIntoXML(context, "VideoView", "false");
                                        savePref.WriteDataIntoXML(context, "EndCallAPI", "false");

                                    } finally {
                                        // PhoneIncoming is cleared whether or not starting the
                                        // screen threw, because the finally block always runs
                                        // after a successful endCall.
                                        savePref.WriteDataIntoXML(context, "PhoneIncoming", "false");
                                    }

                                    long CallTime = (System.currentTimeMillis() - CollectionObject.Time);
                                } else {
                                    savePref.WriteDataIntoXML(context, "EndCallAPI", "false");
                                }
                            } catch (Exception e) {
                                savePref.WriteDataIntoXML(context, "EndCallAPI", "false");
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // An off-hook state without a pending intercepted number, such as an
                        // answered incoming call, marks the call as incoming and no longer
                        // ringing.
                        savePref.WriteDataIntoXML(context, "PhoneIncoming", "true");
                        savePref.WriteDataIntoXML(context, "PhoneRinging", "false");
                    }

                    CollectionObject.Time = 0;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:

                    // The daily upkeep only runs when a Date is already stored and at least one
                    // day has passed. For example, a stored 2-3-2024 style date is compared with
                    // today after '-' is replaced by '/'. When no Date is stored nothing runs
                    // here; the RINGING branch writes the first Date.
                    CollectionFunctions.setAutoTimeandZone(context);
                    String CurrentDate = CollectionFunctions.getDate(System.currentTimeMillis());
                    String OldDate = savePref.ReadDataFromXML(context, "Date", "");
                    if (!OldDate.equalsIgnoreCase("")) {
                        int diff = CollectionFunctions.calculateDays(OldDate.replace("-", "/"), CurrentDate.replace("-", "/"));
                        if (diff >= 1) {
                            savePref.ReadDataFromXML(context, "UserReg", "false");
                            CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
                            CollectionFunctions.deleteMultipleEntryFromDb(context);
                            CollectionFunctions.deleteUnusedOfferItemFromDb(context);
                            CollectionFunctions.deleteUnusedItemFromDb(context);
                            CollectionFunctions.CheckDayChange(context);
                            CollectionFunctions.UpdateAds(context);
                            CollectionFunctions.CheckDayChangeViewAd(context);
                            savePref.WriteDataIntoXML(context, "Date", CurrentDate);
                        }
                    }

                    // Accept 10-digit numbers, or 11 to 13 digits starting with +91 or 0
                    boolean IsNumValid = false;
                    CollectionObject.IsNumValid = false;
                    // Examples after whitespace is removed: "98765 43210" becomes 10 digits and is
                    // accepted; "+919876543210" (13 characters) and "09876543210" (11) are
                    // accepted; "0091..." is rejected by the "00" prefix, and codes such as
                    // "*123#" are rejected by '*' or '#'.
                    if (PhoneNumber != null && !PhoneNumber.equalsIgnoreCase("")) {
                        String MobileNumber = PhoneNumber.replaceAll("\\s+", "");
                        PhoneNumber = "";
                        PhoneNumber = MobileNumber;
                        int PhoneNumberLength = PhoneNumber.length();

                        if (!PhoneNumber.contains("*") && !PhoneNumber.contains("#") && !PhoneNumber.startsWith("00")) {
                            if (10 == PhoneNumberLength) {
                                IsNumValid = true;
                            } else if ((PhoneNumberLength <= 13 && PhoneNumberLength >= 11) && (PhoneNumber.startsWith("+91") || PhoneNumber.startsWith("0"))) {
                                IsNumValid = true;
                            }
                        } else {
                            IsNumValid = false;
                        }
                    }

                    if (IsNumValid) {
                        // The number check alone is not enough: only the NEW_OUTGOING_CALL action
                        // goes on to slot detection and interception, so phone-state broadcasts in
                        // IDLE skip straight to the call-ended handling below.
                        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                            if (DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
                                DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                            }

                            if (CollectionFunctions.checkODM(DeviceList)) {
                                // On devices checkODM accepts, the "simId" extra picks the slot:
                                // "ID_ZERO" means slot 0 and any other value means slot 1. Without
                                // the extra, Call_Slot keeps its previous value.
                                Object obj = bundle.get("simId");

                                if (obj != null) {
                                    String t = "" + obj.toString();
                                    if (t.equalsIgnoreCase("ID_ZERO")) {
                                        CollectionObject.Call_Slot = 0;
                                    } else {
                                        CollectionObject.Call_Slot = 1;
                                    }
                                }

                            } else {
                                // Elsewhere the numeric "com.android.phone.extra.slot" extra is
                                // used. A non-numeric value throws and is swallowed, leaving
                                // Call_Slot unchanged.
                                Object slot = bundle.get("com.android.phone.extra.slot");

                                if (slot != null) {
                                    try {
                                        int islot = Integer.parseInt(slot.toString());
                                        TelephonyInfo teleinfo = TelephonyInfo.getInstance(context);
                                        if (islot == 0) {
                                            teleinfo.isSIM1Roaming();
                                        } else {
                                            teleinfo.isSIM2Roaming();
                                        }
                                        CollectionObject.Call_Slot = islot;
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            // The number and slot are stored before deciding whether to intercept,
                            // so the call screens started below can read them from the store.
                            savePref.WriteDataIntoXML(context, "MobileNumber", "" + PhoneNumber);
                            savePref.WriteDataIntoXML(context, "CallSlot", "" + CollectionObject.Call_Slot);

                            String fVideoView = savePref.ReadDataFromXML(context, "VideoView", "false");
                            String IsRinging = savePref.ReadDataFromXML(context, "PhoneRinging", "false");
                            String CallInProgress = savePref.ReadDataFromXML(context, "CallInProgress", "false");
                            String floating_click = savePref.ReadDataFromXML(context, "FloatingClick", "false");
                            // Interception only happens when no ad is playing, no call is ringing
                            // or in progress and the floating bubble was not clicked; otherwise
                            // IsNumValid is cleared and the call goes through untouched.
                            if ((fVideoView.equalsIgnoreCase("false") && IsRinging.equalsIgnoreCase("false") && CallInProgress.equalsIgnoreCase("false") && floating_click.equalsIgnoreCase("false"))) {
                                String isFirst = savePref.ReadDataFromXML(context, "AppFirstTime", "true");
                                // Ads are looked up only after first use; while AppFirstTime is
                                // "true" the InternalProcess first-run screen is opened instead,
                                // without checking for an ad.
                                if (isFirst.equalsIgnoreCase("false")) {
                                    if (CollectionObject.showpopupvideo != null) {
                                        CollectionObject.showpopupvideo = null;
                                    }
                                    CollectionObject.showpopupvideo = CollectionFunctions.getAdFileInfoAll(context, "d");
                                    // With no dial ad available, the number is cleared and the
                                    // receiver returns before the broadcast is changed, so the
                                    // outgoing call proceeds normally.
                                    if (CollectionObject.showpopupvideo == null) {
                                        savePref.WriteDataIntoXML(context, "AdCompleteView", "true");
                                        savePref.WriteDataIntoXML(context, "MobileNumber", "");
                                        CollectionObject.Mobile_Number = "";
                                        if (Tm != null)
                                            Tm = null;
                                        System.gc();
                                        return;
                                    }
                                    // The next dial ad ("name#path", made the current AdId) is
                                    // the one CustomCallScreen plays; the new pop-up sets its own.
                                    String[] ad = CollectionFunctions.StringParse(CollectionFunctions.getAdFileInfo(context, "d"), "#");
                                    // Only an exact two-part "name#path" result updates AdName and
                                    // AdPath; anything else leaves the previously stored ad in
                                    // place.
                                    if (ad != null && ad.length == 2) {
                                        savePref.WriteDataIntoXML(context, "AdName", ad[0]);
                                        savePref.WriteDataIntoXML(context, "AdPath", ad[1]);
                                    }
                                }

                                CollectionObject.Mobile_Number = PhoneNumber;
                                String m_brand = Build.BRAND.toLowerCase(Locale.getDefault()).toString().trim();
                                String MODEL = Build.MODEL.toLowerCase(Locale.getDefault()).toString().trim();

                                String CallEndApi = savePref.ReadDataFromXML(context, "EndCallAPI", "true");
                                // For this brand and model, with EndCallAPI not recorded as
                                // failed, the call is not cancelled here. IsNumValid is set
                                // instead, and the OFFHOOK branch ends the call through ITelephony
                                // and opens the screen.
                                if (CallEndApi.equalsIgnoreCase("true") && m_brand.contains("mic") && MODEL.contains("micromax") && MODEL.contains("mic")) {
                                    CollectionObject.IsNumValid = true;
                                } else {
                                    CollectionObject.IsNumValid = false;
                                    try {
                                        // Cancel the outgoing call before showing the call screen
                                        abortBroadcast();
                                        setResultData(null);
                                        clearAbortBroadcast();
                                        if (isFirst.equalsIgnoreCase("true")) {
                                            savePref.WriteDataIntoXML(context, "FirstCall", "true");
                                            Intent aboutAccountItem = new Intent(context, InternalProcess.class);
                                            aboutAccountItem.putExtra("From", "First");
                                            aboutAccountItem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            context.startActivity(aboutAccountItem);
                                        } else {

                                            XMLCreateAndModify.getInstance().ReadDataFromXML(context, "UserReg", "false");

                                            if(CollectionFunctions.isServiceRunning(context, BubbleService.class)) {
                                                context.stopService(new Intent(context, BubbleService.class));
                                            }

                                            // Same screen choice as in the OFFHOOK branch:
                                            // NewPopUp "true", the default, opens
                                            // NewCustomCallScreen and anything else opens
                                            // CustomCallScreen, after stopping a running
                                            // BubbleService.
                                            String isNew = XMLCreateAndModify.getInstance().ReadDataFromXML(context, "NewPopUp", "true");
                                            if (isNew.equalsIgnoreCase("true")) {
                                                Intent aboutAccountItem = new Intent(context, NewCustomCallScreen.class);
                                                aboutAccountItem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                context.startActivity(aboutAccountItem);
                                            } else {
                                                Intent aboutAccountItem = new Intent(context, CustomCallScreen.class);
                                                aboutAccountItem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                context.startActivity(aboutAccountItem);
                                            }


                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                CollectionObject.IsNumValid = false;
                            }
                        }
                    }
                    if (ExtState != null) {
                        // A call has ended, so CallInProgress and PaidCall are reset first. If
                        // neither an ad view nor a bubble click was recorded, the phone is just
                        // marked idle; otherwise all four flags are cleared and CallEndActivity is
                        // opened.
                        if (ExtState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {

                            savePref.WriteDataIntoXML(context, "CallInProgress", "false");
                            savePref.WriteDataIntoXML(context, "PaidCall", "false");
                            String floating = savePref.ReadDataFromXML(context, "FloatingClick", "false");
                            String temp = savePref.ReadDataFromXML(context, "VideoView", "false");
                            boolean fFloatingbubble;
                            if (floating.equalsIgnoreCase("false")) {
                                fFloatingbubble = false;
                            } else {
                                fFloatingbubble = true;
                            }

                            boolean fVideoView;
                            if (temp.equalsIgnoreCase("false")) {
                                fVideoView = false;
                            } else {
                                fVideoView = true;
                            }
                            if (!fVideoView && !fFloatingbubble) {
                                savePref.WriteDataIntoXML(context, "PhoneIncoming", "true");
                                savePref.WriteDataIntoXML(context, "PhoneRinging", "false");
                            } else {
                                try {
                                    savePref.WriteDataIntoXML(context, "PhoneRinging", "false");
                                    savePref.WriteDataIntoXML(context, "CallInProgress", "false");
                                    savePref.WriteDataIntoXML(context, "VideoView", "false");
                                    savePref.WriteDataIntoXML(context, "FloatingClick", "false");
                                    Intent aboutAccountItem = new Intent(context, CallEndActivity.class);
                                    aboutAccountItem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    context.startActivity(aboutAccountItem);
                                } catch (Exception aa) {
                                }
                            }
                        }
                        CollectionObject.Time = 0;
                    }
                    break;
                // An incoming ring marks PhoneRinging. It runs the day-change branch's cleanup
                // without checking the date first; UpdateAds runs only on a day change, since
                // stamping today's Date hides that change from the IDLE branch.
                case TelephonyManager.CALL_STATE_RINGING:
                    // An incoming ring marks the phone as ringing, which blocks outgoing
                    // interception in IDLE until the call-ended handling clears PhoneRinging.
                    savePref.WriteDataIntoXML(context, "PhoneIncoming", "false");
                    savePref.WriteDataIntoXML(context, "PhoneRinging", "true");
                    savePref.ReadDataFromXML(context, "UserReg", "false");
                    CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
                    CollectionFunctions.deleteMultipleEntryFromDb(context);
                    CollectionFunctions.deleteUnusedOfferItemFromDb(context);
                    CollectionFunctions.deleteUnusedItemFromDb(context);
                    CollectionFunctions.CheckDayChange(context);
                    CollectionFunctions.CheckDayChangeViewAd(context);
                    String RingDate = CollectionFunctions.getDate(System.currentTimeMillis());
                    String StoredDate = savePref.ReadDataFromXML(context, "Date", "");
                    if (!StoredDate.equalsIgnoreCase("") && CollectionFunctions.calculateDays(StoredDate.replace("-", "/"), RingDate.replace("-", "/")) >= 1) {
                        CollectionFunctions.UpdateAds(context);
                    }
                    // The current date is written on every ring, even when no Date was stored yet,
                    // so later IDLE broadcasts have a date to compare against.
                    savePref.WriteDataIntoXML(context, "Date", RingDate);
                    CollectionObject.Time = 0;
                    break;
            }
        } catch (Exception ee) {
            // Any exception from the gates or state branches, including number parsing or a null
            // action string, ends handling silently; the finally block then repeats the Tm and gc
            // cleanup.
            if (Tm != null)
                Tm = null;
        } finally {
            if (Tm != null)
                Tm = null;
            System.gc();
        }
    }
}
