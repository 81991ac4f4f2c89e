/*
 * Handles a tap on an ad row by using the tapped view's id as an index into the parallel ad arrays
 * held by AdvertismentFragment (Path_array, AdTYPE, AdURL, adtype_array, browse_type, pcp_url,
 * AdId, AdAppPoints, tracker_url, gratification). Nothing happens unless automatic time is on. A
 * TeleView ad whose file is not on disk opens dialog 32 with its path and URL. Any other ad is
 * first checked against the points cap. It is then recorded in savePref and CollectionObject, and
 * its type decides whether an external browser, NewCpiLandingPage or a video player opens. The
 * arrays must stay aligned by index, and the context must be an Activity on the branches that call
 * finish.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Click listener that can serve every ad row. It keeps the fragment whose arrays, savePref and
 * dialogs it uses, and the Context used for toasts, preference writes, intents and finishing the
 * host.
 */
class AdItemClickListener implements View.OnClickListener {
    final AdvertismentFragment fragment;

    AdItemClickListener(AdvertismentFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Declared below the constructor but assigned inside it. Being final, it is set once per
     * listener.
     */
    private final Context context;

    @Override
    public void onClick(View v) {

        // The clicked view must be a RelativeLayout, or the cast throws ClassCastException. Its
        // view id is the ad's position in every fragment array, so each row's id must be a valid
        // index into them. For example, the third row needs id 2.
        RelativeLayout lyt = (RelativeLayout) v;
        int index = lyt.getId();

        // Every ad action is gated on CollectionFunctions.isAutoTimeEnabled. When it returns
        // false, only dialog 38 is shown, in the outer else at the end.
        if (CollectionFunctions.isAutoTimeEnabled(context)) {
            // A null Path_array means no ad list is loaded. AdCompleteView is set to true through
            // savePref, and the no-ad toast is shown.
            if (fragment.Path_array == null) {
                fragment.savePref.WriteDataIntoXML(context, "AdCompleteView",
                        "true");

                Toast.makeText(
                        context,
                        " Currently there is no new Ad available. "
                                + "Please try after sometime. ",
                        Toast.LENGTH_LONG).show();
            } else {
                // This needs a non-empty array and a non-null, non-empty path at this index. If
                // the check fails, control goes to the final else, which writes AdCompleteView and
                // shows the same toast.
                if (fragment.Path_array.length > 0 && fragment.Path_array[index] != null
                        && !fragment.Path_array[index].equalsIgnoreCase("")) {

                    File pFile = new File(fragment.Path_array[index]);
                    // This branch is taken only when AdTYPE[index], trimmed and compared
                    // case-insensitively, is TeleView and the file at the path does not exist. For
                    // example, " teleview " with a missing file qualifies. A TeleView ad whose
                    // file exists, or any other type, goes to the else branch.
                    if (fragment.AdTYPE != null
                            && fragment.AdTYPE.length > 0
                            && !fragment.AdTYPE[index].trim()
                            .equalsIgnoreCase("")
                            && fragment.AdTYPE[index].trim()
                            .equalsIgnoreCase("TeleView")
                            && pFile != null && !pFile.exists()) {
                        // If AdURL is null or empty, the click does nothing here. position is set
                        // before onCreateDialog is called, so it already holds this row's index
                        // when dialog 32 is built.
                        if (fragment.AdURL != null && fragment.AdURL.length > 0) {

                            fragment.position = index;

                            fragment.onCreateDialog(
                                    fragment.Path_array[index],
                                    fragment.AdURL[index],
                                    32);

                        }
                    } else {
                        // When CheckCAPPoints returns true, no ad is started. The CapPoints value
                        // (default "0") is read only to fill the message, and a non-numeric stored
                        // value makes Long.parseLong throw NumberFormatException.
                        boolean isCapPoints = CollectionFunctions
                                .CheckCAPPoints(context);
                        if (isCapPoints) {
                            long POINTS_CAP = Long.parseLong(fragment.savePref
                                    .ReadDataFromXML(context, "CapPoints", "0"));

                            Toast.makeText(context,
                                    "Dear User,  you have reached your maximum point limit of "
                                            + POINTS_CAP + ". "
                                            + "Please reedem the existing points first to start earning more points.",
                                    Toast.LENGTH_LONG).show();
                        } else {

                            // The ad's path, start time, gratification and id are stored before
                            // any activity is launched. This way they are already in place when
                            // the next screen starts.
                            fragment.savePref.WriteDataIntoXML(context,
                                    "AdPath",
                                    fragment.Path_array[index]);

                            CollectionObject.CurrentTime = CollectionFunctions
                                    .getCurrentTimeFormat();

                            // gratification and AdId are each written only when their array is
                            // non-null and non-empty. Otherwise the values stored by an earlier
                            // click stay as they were.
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

                            // The duration counters and the video-resume flag are cleared for this
                            // ad before any player or page is opened.
                            CollectionObject.AdFullDuration = 0;
                            CollectionObject.AdCurrentDuration = 0;

                            State.getInstance().setVideoResume(false);

                            // A null adtype_array ends the click here, after the state above has
                            // been saved, and no screen opens. The same happens for any type other
                            // than browse, cpc or normal, all compared after trim and ignoring
                            // case.
                            if (fragment.adtype_array != null) {
                                if (fragment.adtype_array[index].trim()
                                        .equalsIgnoreCase("browse")
                                        || fragment.adtype_array[index].trim()
                                        .equalsIgnoreCase("cpc")) {
                                    // A browse or cpc ad whose browse_type is native opens pcp_url
                                    // through ACTION_VIEW. Every other browse_type, including a
                                    // null array, goes to NewCpiLandingPage in the else branch.
                                    if (fragment.browse_type != null
                                            && fragment.browse_type[index]
                                            .trim().equalsIgnoreCase(
                                                    "native")) {
                                        // On this native path, a null or empty pcp_url and a
                                        // missing network connection both lead to dialog 13.
                                        if (fragment.pcp_url != null
                                                && fragment.pcp_url.length > 0) {
                                            if (CollectionFunctions
                                                    .GetNetConnected(context)) {
                                                // For cpc ads, AdAppPoints is parsed only when
                                                // isNumber accepts it; otherwise 0 is passed. Any
                                                // exception in this step is logged, and the URL
                                                // still opens.
                                                try {
                                                    if (fragment.adtype_array[index]
                                                            .trim()
                                                            .equalsIgnoreCase(
                                                                    "cpc")) {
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
                                                    Log.e("Error", "cpc points step failed", e);
                                                }
                                                // Five headers are gathered: campaignid, imei,
                                                // appversion, session_id and model_name. session_id
                                                // comes from getIMEI, and getIMEIWhenNULLENCRY is
                                                // used instead when that value is null or empty.
                                                Map<String, String> mExtraHeader = new HashMap<String, String>();
                                                mExtraHeader
                                                        .put("campaignid",
                                                                "" + fragment.AdId[index]);
                                                mExtraHeader.put("imei",
                                                        CollectionFunctions.getSimpleIMEI(context));
                                                mExtraHeader
                                                        .put("appversion",
                                                                CollectionFunctions.getAppVersion(context));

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
                                                mExtraHeader.put("model_name", CollectionFunctions
                                                        .getModleName(context));
                                                // An ACTION_VIEW intent with pcp_url as data lets
                                                // the system pick an app that handles that URL.
                                                Intent intent = new Intent(
                                                        Intent.ACTION_VIEW);

                                                // Each header is copied into a Bundle, which is
                                                // attached under the com.android.browser.headers
                                                // extra. The Android browser reads that extra as
                                                // extra HTTP request headers.
                                                Bundle bundle = new Bundle();
                                                intent.setData(Uri.parse(fragment.pcp_url[index]));
                                                if (mExtraHeader != null) {
                                                    for (String key : mExtraHeader
                                                            .keySet()) {
                                                        bundle.putString(key,
                                                                mExtraHeader.get(key));
                                                    }
                                                }
                                                // for Header
                                                intent.putExtra(
                                                        "com.android.browser.headers",
                                                        bundle);
                                                // This path starts the viewer through the fragment
                                                // and leaves the hosting activity open. The
                                                // landing-page and video paths finish it.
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
                                        // Here the network is checked before pcp_url, the reverse
                                        // of the native branch. No network shows dialog 13, while
                                        // a null or empty pcp_url shows a toast instead.
                                        if (CollectionFunctions
                                                .GetNetConnected(context)) {
                                            if (fragment.pcp_url != null
                                                    && fragment.pcp_url.length > 0) {
                                                // This is the same cpc points step as the native
                                                // branch: points fall back to 0 when AdAppPoints is
                                                // not a number, and any exception is logged without
                                                // stopping the landing page from opening.
                                                try {
                                                    if (fragment.adtype_array[index]
                                                            .trim()
                                                            .equalsIgnoreCase(
                                                                    "cpc")) {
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
                                                    Log.e("Error",
                                                            e.getMessage());
                                                    e.printStackTrace();
                                                }

                                                // The static isProcessComplete flag on
                                                // NewWebViewLandingPage is set to false before the
                                                // landing page is started.
                                                NewWebViewLandingPage.isProcessComplete = false;

                                                Intent intent = new Intent(
                                                        context,
                                                        NewCpiLandingPage.class);
                                                intent.putExtra("URL",
                                                        fragment.pcp_url[index]);
                                                // tracker_url is passed only when the array exists
                                                // and the entry is not blank after trim. Otherwise
                                                // an empty string is passed, so the extra is always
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
                                                // ID and From are always set. view_from is app for
                                                // cpc ads and -3 for browse ads.
                                                intent.putExtra("ID", ""
                                                        + fragment.AdId[index]);
                                                intent.putExtra("From",
                                                        "advr");
                                                if (fragment.adtype_array[index]
                                                        .trim()
                                                        .equalsIgnoreCase("cpc")) {
                                                    intent.putExtra(
                                                            "view_from",
                                                            "app");
                                                } else {
                                                    intent.putExtra(
                                                            "view_from",
                                                            "-3");
                                                }

                                                // After the launch, the context is cast to Activity
                                                // and finished. This listener therefore has to be
                                                // built with an Activity context.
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
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        } else {
                                            fragment.onCreateDialog("", "",
                                                    13);
                                        }
                                    }
                                } else if (fragment.adtype_array[index].trim()
                                        .equalsIgnoreCase("normal")) {
                                    // The player is chosen by AdTYPE: TeleView opens
                                    // ViewVideoActivity, and any other value opens VideoActivity.
                                    // A null AdTYPE array also opens VideoActivity.
                                    Intent i;
                                    if (fragment.AdTYPE != null
                                            && fragment.AdTYPE[index].trim()
                                            .equalsIgnoreCase("TeleView")) {
                                        i = new Intent(
                                                context,
                                                ViewVideoActivity.class);
                                    } else {
                                        i = new Intent(context,
                                                VideoActivity.class);
                                    }
                                    i.putExtra("From",
                                            "adstat");

                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    fragment.startActivity(i);
                                    // startActivity only queues the launch, so AdPoints is zeroed
                                    // and the view is recorded before this method returns. The
                                    // view is recorded as tele for TeleView ads and as app
                                    // otherwise, and then the hosting activity finishes.
                                    CollectionObject.AdPoints = 0;

                                    if (fragment.AdTYPE != null
                                            && fragment.AdTYPE[index].trim()
                                            .equalsIgnoreCase("TeleView")) {
                                        CollectionFunctions.insertTeleAdViewInfo(
                                                context,
                                                "tele", "");
                                    } else {
                                        CollectionFunctions
                                                .insertAdViewInfo(
                                                        context,
                                                        "app",
                                                        "");
                                    }
                                    ((Activity) context).finish();
                                }
                            }
                        }
                    }
                } else {
                    // This is reached when the path at this index is null or empty, or when
                    // Path_array has length 0. Here AdCompleteView is written through
                    // XMLCreateAndModify.getInstance() rather than savePref, followed by the no-ad
                    // toast.
                    XMLCreateAndModify.getInstance().WriteDataIntoXML(
                            context, "AdCompleteView", "true");
                    Toast.makeText(
                            context,
                            " Currently there is no new Ad available. "
                                    + "Please try after sometime. ",
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // With automatic time off, dialog 38 is shown and no ad state is touched.
            fragment.onCreateDialog("", "",
                    38);
        }
    }
}
