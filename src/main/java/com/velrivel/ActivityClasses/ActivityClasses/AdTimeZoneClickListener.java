/*
 * Handles a tap on an ad row much as AdItemClickListener does, but requires both automatic time
 * and automatic time zone before anything happens. The tapped view's id indexes the fragment's
 * parallel ad arrays. A TeleView ad whose file is missing triggers dialog 32, and a capped points
 * balance shows a toast. Otherwise the ad's details are saved to savePref and CollectionObject,
 * and the ad type picks an external browser, NewCpiLandingPage or a video player. Unlike that
 * listener, it shows no toast when no ad path is available, and it writes a FromWebView preference
 * around the browser launch.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Click listener for ad rows that keeps the fragment, whose arrays, savePref and dialogs it uses,
 * and the Context used for toasts, preference writes, intents and finishing the host.
 */
class AdTimeZoneClickListener implements View.OnClickListener {
    final AdvertismentFragment fragment;
    private final Context context;

    AdTimeZoneClickListener(AdvertismentFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The view id is the array index. No cast to RelativeLayout is made here, so any View type
        // works, but its id must still be a valid index into every fragment array.
        int index = v.getId();
        // Both automatic time and automatic time zone must be enabled. If either is off, dialog 38
        // is shown by one of the two else branches at the end.
        if (CollectionFunctions.isAutoTimeEnabled(context)) {
            boolean isAutoTimeZone = CollectionFunctions
                    .isAutoTimeZoneEnabled(context);
            if (isAutoTimeZone) {
                // A null Path_array only records AdCompleteView as true. Unlike
                // AdItemClickListener, no toast is shown.
                if (fragment.Path_array == null) {
                    fragment.savePref.WriteDataIntoXML(context,
                            "AdCompleteView", "true");

                } else {
                    // This needs a non-empty array and a non-null, non-empty path at this index.
                    // If the check fails, AdCompleteView is written in the matching else near the
                    // end, again without a toast.
                    if (fragment.Path_array.length > 0 && fragment.Path_array[index] != null
                            && !fragment.Path_array[index].equalsIgnoreCase("")) {

                        File pFile = new File(fragment.Path_array[index]);
                        // This branch is taken only for a TeleView ad, trimmed and compared
                        // case-insensitively, whose file is not on disk. A TeleView ad with an
                        // existing file, or any other type, goes on to the cap check and launch.
                        if (fragment.AdTYPE != null
                                && fragment.AdTYPE.length > 0
                                && !fragment.AdTYPE[index].trim()
                                .equalsIgnoreCase("")
                                && fragment.AdTYPE[index].trim()
                                .equalsIgnoreCase("TeleView")
                                && pFile != null
                                && !pFile.exists()) {

                            // With a null or empty AdURL nothing happens. Otherwise position is
                            // stored on the fragment before dialog 32 is built from this row's
                            // path and URL.
                            if (fragment.AdURL != null
                                    && fragment.AdURL.length > 0) {

                                fragment.position = index;

                                fragment.onCreateDialog(
                                        fragment.Path_array[index],
                                        fragment.AdURL[index],
                                        32);
                            }
                        } else {
                            // At the points cap no ad starts. CapPoints (default "0") is parsed
                            // only for the message, and a non-numeric stored value makes
                            // Long.parseLong throw NumberFormatException.
                            boolean isCapPoints = CollectionFunctions
                                    .CheckCAPPoints(context);
                            if (isCapPoints) {
                                long POINTS_CAP = Long
                                        .parseLong(fragment.savePref.ReadDataFromXML(
                                                context, "CapPoints", "0"));

                                Toast.makeText(
                                        context,
                                        "Dear User,  you have reached your maximum point limit of "
                                                + POINTS_CAP
                                                + ". "
                                                + "Please reedem the existing points first to start earning more points.",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                // The path, start time, gratification and ad id are stored before
                                // any launch, so they are in place when the next screen starts.
                                fragment.savePref.WriteDataIntoXML(context,
                                        "AdPath",
                                        fragment.Path_array[index]);

                                CollectionObject.CurrentTime = CollectionFunctions
                                        .getCurrentTimeFormat();

                                // Each optional value is written only when its array is non-null
                                // and non-empty. Otherwise the previously stored value is left
                                // unchanged.
                                if (fragment.gratification != null
                                        && fragment.gratification.length > 0) {
                                    CollectionObject.Gratification = fragment.gratification[index];
                                    fragment.savePref.WriteDataIntoXML(context,
                                            "Gratification", ""
                                                    + fragment.gratification[index]);
                                }
                                if (fragment.AdId != null
                                        && fragment.AdId.length > 0) {
                                    fragment.savePref.WriteDataIntoXML(context,
                                            "AdId", ""
                                                    + fragment.AdId[index]);
                                }

                                // The duration counters and the resume flag are cleared for the
                                // new ad.
                                CollectionObject.AdFullDuration = 0;
                                CollectionObject.AdCurrentDuration = 0;
                                State.getInstance().setVideoResume(false);

                                // A null adtype_array, or any type other than browse, cpc or
                                // normal, ends the click here with the state above already saved.
                                if (fragment.adtype_array != null) {
                                    if (fragment.adtype_array[index].trim()
                                            .equalsIgnoreCase("browse")
                                            || fragment.adtype_array[index].trim()
                                            .equalsIgnoreCase("cpc")) {
                                        // The native browse_type sends the ad to an external
                                        // viewer via ACTION_VIEW. Any other value, or a null
                                        // browse_type array, goes to NewCpiLandingPage.
                                        if (fragment.browse_type != null
                                                && fragment.browse_type[index].trim()
                                                .equalsIgnoreCase("native")) {
                                            // A null or empty pcp_url and no network connection
                                            // both show dialog 13 on this path.
                                            if (fragment.pcp_url != null
                                                    && fragment.pcp_url.length > 0) {
                                                if (CollectionFunctions
                                                        .GetNetConnected(context)) {
                                                    // The cpc points value is 0 unless isNumber accepts
                                                    // AdAppPoints. Exceptions are logged and the
                                                    // browser still opens.
                                                    try {
                                                        if (fragment.adtype_array[index]
                                                                .trim()
                                                                .equalsIgnoreCase("cpc")) {
                                                            int point = 0;
                                                            boolean isPoint = CollectionFunctions.isNumber(fragment.AdAppPoints[index]);
                                                            if (isPoint) {
                                                                point = Integer
                                                                        .parseInt(fragment.AdAppPoints[index]);
                                                            }
                                                            CollectionFunctions
                                                                    .CheckForPointsAndFreqForCpc(
                                                                            context,
                                                                            "app",
                                                                            point,
                                                                            fragment.AdId[index]);
                                                        }
                                                    } catch (Exception e) {
                                                        Log.e("AdTimeZoneClickListener", "cpc points step failed", e);
                                                    }
                                                    // session_id uses getIMEI, or getIMEIWhenNULLENCRY
                                                    // when that value is null or empty. The remaining
                                                    // headers are campaignid, imei, appversion and
                                                    // model_name.
                                                    Map<String, String> mExtraHeader = new HashMap<String, String>();

                                                    mExtraHeader.put("campaignid",
                                                            "" + fragment.AdId[index]);
                                                    mExtraHeader.put("imei",
                                                            CollectionFunctions
                                                                    .getSimpleIMEI(context));
                                                    mExtraHeader.put("appversion",
                                                            CollectionFunctions
                                                                    .getAppVersion(context));

                                                    String Temp = CollectionFunctions
                                                            .getIMEI(context);
                                                    if (Temp != null
                                                            && !Temp.equalsIgnoreCase("")) {
                                                        mExtraHeader.put("session_id",
                                                                Temp);
                                                    } else {
                                                        Temp = CollectionFunctions
                                                                .getIMEIWhenNULLENCRY(context);
                                                        mExtraHeader.put("session_id",
                                                                Temp);
                                                    }
                                                    mExtraHeader.put("model_name",
                                                            CollectionFunctions
                                                                    .getModleName(context));
                                                    // FromWebView is written false here and true just
                                                    // before the viewer is launched, so after a normal
                                                    // pass the stored value is true. Only this native
                                                    // branch writes it.
                                                    fragment.savePref.WriteDataIntoXML(
                                                            context, "FromWebView",
                                                            "false");
                                                    // headers setting
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_VIEW);

                                                    Bundle bundle = new Bundle();
                                                    // The pcp_url entry becomes the intent data, so the
                                                    // system picks an app that handles that URL.
                                                    intent.setData(Uri
                                                            .parse(fragment.pcp_url[index]));
                                                    // The headers are copied into a Bundle under the
                                                    // com.android.browser.headers extra, which the
                                                    // Android browser sends as extra HTTP request
                                                    // headers.
                                                    if (mExtraHeader != null) {
                                                        for (String key : mExtraHeader
                                                                .keySet()) {
                                                            bundle.putString(key,
                                                                    mExtraHeader
                                                                            .get(key));
                                                        }
                                                    }
                                                    fragment.savePref.WriteDataIntoXML(
                                                            context, "FromWebView",
                                                            "true");
                                                    // for Header
                                                    intent.putExtra(
                                                            "com.android.browser.headers",
                                                            bundle);
                                                    // The viewer is started through the fragment, and
                                                    // the hosting activity is not finished on this path.
                                                    fragment.startActivity(intent);
                                                } else {
                                                    fragment.onCreateDialog(
                                                            "",
                                                            "",
                                                            13);
                                                }
                                            } else {
                                                fragment.onCreateDialog(
                                                        "",
                                                        "",
                                                        13);
                                            }
                                        } else {
                                            // The network is checked before pcp_url here. No
                                            // connection shows dialog 13, while a null or empty
                                            // pcp_url shows a toast.
                                            if (CollectionFunctions
                                                    .GetNetConnected(context)) {
                                                if (fragment.pcp_url != null
                                                        && fragment.pcp_url.length > 0) {
                                                    // Errors from the cpc points step are logged,
                                                    // and the landing page still opens.
                                                    try {
                                                        if (fragment.adtype_array[index]
                                                                .trim()
                                                                .equalsIgnoreCase("cpc")) {
                                                            // Points stay 0 unless isNumber accepts
                                                            // AdAppPoints[index]. For example, "15" yields 15,
                                                            // and any value isNumber rejects yields 0.
                                                            int point = 0;
                                                            boolean isPoint = CollectionFunctions.isNumber(fragment.AdAppPoints[index]);
                                                            if (isPoint) {
                                                                point = Integer
                                                                        .parseInt(fragment.AdAppPoints[index]);
                                                            }
                                                            CollectionFunctions
                                                                    .CheckForPointsAndFreqForCpc(
                                                                            context,
                                                                            "app",
                                                                            point,
                                                                            fragment.AdId[index]);
                                                        }
                                                    } catch (Exception e) {
                                                        Log.e("AdTimeZoneClickListener", "cpc points step failed", e);
                                                    }

                                                    // The static flag on NewWebViewLandingPage is reset
                                                    // before the landing page starts.
                                                    NewWebViewLandingPage.isProcessComplete = false;
                                                    Intent intent = new Intent(
                                                            context,
                                                            NewCpiLandingPage.class);
                                                    intent.putExtra("URL",
                                                            fragment.pcp_url[index]);
                                                    // An empty tracker_url is passed when the array is
                                                    // null or the entry is blank, so the extra is always
                                                    // present.
                                                    if (fragment.tracker_url != null
                                                            && fragment.tracker_url[index]
                                                            .trim() != null
                                                            && !fragment.tracker_url[index]
                                                            .trim()
                                                            .equalsIgnoreCase("")) {
                                                        intent.putExtra(
                                                                "tracker_url",
                                                                fragment.tracker_url[index]);
                                                    } else {
                                                        intent.putExtra(
                                                                "tracker_url", "");
                                                    }
                                                    // view_from is app for cpc ads and -3 for browse
                                                    // ads. ID and From are the same for both.
                                                    intent.putExtra("ID", ""
                                                            + fragment.AdId[index]);
                                                    intent.putExtra("From",
                                                            "advr");
                                                    if (fragment.adtype_array[index]
                                                            .trim()
                                                            .equalsIgnoreCase("cpc")) {
                                                        intent.putExtra("view_from",
                                                                "app");
                                                    } else {
                                                        intent.putExtra("view_from",
                                                                "-3");
                                                    }

                                                    // After starting NewCpiLandingPage, the context is
                                                    // cast to Activity and finished, so the listener
                                                    // needs an Activity context.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    fragment.startActivity(intent);
                                                    ((Activity) context).finish();

                                                } else {
                                                    Toast.makeText(
                                                            context,
                                                            "There is some problem in fetching data",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                fragment.onCreateDialog(
                                                        "",
                                                        "",
                                                        13);
                                            }
                                        }
                                    } else if (fragment.adtype_array[index].trim()
                                            .equalsIgnoreCase("normal")) {
                                        // TeleView ads play in ViewVideoActivity, and everything
                                        // else, including a null AdTYPE array, plays in
                                        // VideoActivity.
                                        Intent i;
                                        if (fragment.AdTYPE != null
                                                && fragment.AdTYPE[index].trim()
                                                .equalsIgnoreCase("TeleView")) {
                                            i = new Intent(context,
                                                    ViewVideoActivity.class);
                                        } else {
                                            i = new Intent(context, VideoActivity.class);
                                        }
                                        i.putExtra("From",
                                                "adstat");
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);

                                        fragment.startActivity(i);

                                        // Because startActivity only queues the launch, AdPoints
                                        // is zeroed and the view is logged before this method
                                        // returns. It is logged as tele for TeleView and as app
                                        // otherwise, and then the host finishes.
                                        CollectionObject.AdPoints = 0;
                                        if (fragment.AdTYPE != null
                                                && fragment.AdTYPE[index].trim()
                                                .equalsIgnoreCase("TeleView")) {
                                            CollectionFunctions.insertTeleAdViewInfo(
                                                    context, "tele",
                                                    "");
                                        } else {
                                            CollectionFunctions.insertAdViewInfo(
                                                    context,
                                                    "app", "");
                                        }
                                        ((Activity) context).finish();
                                    }
                                }
                            }
                        }
                    } else {
                        // With no usable path at this index, AdCompleteView is written through
                        // XMLCreateAndModify.getInstance() rather than savePref.
                        XMLCreateAndModify.getInstance().WriteDataIntoXML(
                                context, "AdCompleteView", "true");
                    }
                }
            } else {
                // Automatic time is on but the automatic time zone is off.
                fragment.onCreateDialog("", "",
                        38);
            }
        } else {
            // Automatic time is off, so the time zone is not checked.
            fragment.onCreateDialog("", "",
                    38);
        }
    }
}
