/*
 * Handles a tap on an ad. It requires a network connection, then looks up the ad id saved in
 * preferences in two local tables: AdInfo supplies the banner, name and post-ad URL, and AdPcpInfo
 * supplies the landing URL, message, points, tracking URL and browse type. The browse type picks
 * the target. "native" opens the landing URL in an external viewer with request headers and
 * finishes the activity, while any other value opens NewWebViewLandingPage with every collected
 * value as an extra. Cursors and databases are closed in finally blocks, and a failed lookup
 * leaves the empty-string defaults in place.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.DataEnableDisableActivity;
import com.velrivel.ActivityClasses.NewWebViewLandingPage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AdClickListener2 implements View.OnClickListener {
    public AdClickListener2(DataEnableDisableActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // With no network the tap only shows a long toast, and nothing is read or launched.
        if(!AppUtils.isNetworkAvailable(activity.context)) {
            Toast.makeText(activity.context, "Please wait for Internet Availablity", 1).show();
            return;
        }
        // "-1" is the fallback when no ad id was stored. It is still used in both queries and is
        // sent on as the "ID" extra or the campaign id header.
        String adId = PrefsStore.getInstance().getPref(activity.context, "AdId", "-1");
        // quotes escaped for the SQL literal
        String safeId = String.valueOf(adId).replace("'", "''");
        // These locals are declared before the try blocks so the finally clauses can close
        // whatever was opened. The launch code below then sees "" for any value that a failed
        // lookup never reached.
        AdDataBase adDataBase;
        PcpDataBase pcpDataBase = null;
        String bannerPath = "";
        String titleTxt = "";
        String pcpUrl = "";
        String pcpMsg = "";
        String pcpPoints = "";
        String trackingUrl = "";
        String bannerUrl = "";
        String browseType = "";
        Cursor aCursor = null;
        Cursor pcpCursor = null;
        {
                adDataBase = null;
                try {
                    adDataBase = new AdDataBase(activity.context);
                    adDataBase.open();
                    String selectQuery = "SELECT * FROM AdInfo WHERE id='" + safeId + "';";
                    AppUtils.logDebug("DataEnableDisableActivity", selectQuery);
                    aCursor = adDataBase.queryRaw(selectQuery);
                    if (aCursor != null) {
                        AppUtils.logDebug("DataEnableDisableActivity", "in c");
                        // If no row matches, moveToFirst finds nothing and getString throws. The
                        // outer catch logs the exception, and every value keeps its "" default.
                        aCursor.moveToFirst();
                        bannerPath = aCursor.getString(aCursor.getColumnIndex("BannerPath"));
                        titleTxt = aCursor.getString(aCursor.getColumnIndex("name"));
                        bannerUrl = aCursor.getString(aCursor.getColumnIndex("PostAdUrl"));
                        String gratification = aCursor.getString(aCursor.getColumnIndex("gratification"));
                        // The cursor is closed and nulled here so the outer finally does not close
                        // it a second time after the AdPcpInfo query.
                        aCursor.close();
                        aCursor = null;
                        // The second lookup has its own try, so a failure there is swallowed
                        // without logging and the AdInfo values already read are kept.
                        try {
                            pcpDataBase = new PcpDataBase(activity.context);
                            pcpDataBase.open();
                            String pcpQuery = "SELECT * FROM AdPcpInfo WHERE id='" + safeId + "';";
                            AppUtils.logDebug("DataEnableDisableActivity", pcpQuery);
                            pcpCursor = pcpDataBase.queryRaw(pcpQuery);
                            if (pcpCursor != null) {
                                pcpCursor.moveToFirst();
                                String pcpEnable = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_enable"));
                                pcpUrl = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_url"));
                                pcpMsg = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_msg"));
                                pcpPoints = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_point"));
                                trackingUrl = pcpCursor.getString(pcpCursor.getColumnIndex("tracking_url"));
                                browseType = pcpCursor.getString(pcpCursor.getColumnIndex("browse_type"));
                            }
                        } catch (Exception e) {
                        } finally {
                            // This runs whether the AdPcpInfo query succeeded or threw, so the
                            // cursor and the database opened in the try are both released.
                            if (pcpCursor != null)
                                pcpCursor.close();
                            if (pcpDataBase != null)
                                pcpDataBase.close();
                        }
                    } else {
                        // pcpMsg, pcpPoints and trackingUrl are not reset here because they still
                        // hold their initial "".
                        bannerPath = "";
                        titleTxt = "";
                        pcpUrl = "";
                        bannerUrl = "";
                        browseType = "";
                    }
                } catch (Exception e) {
                    AppUtils.logDebug("DataEnableDisableActivity", e.toString());
                } finally {
                    if (adDataBase != null)
                        adDataBase.close();
                    if (aCursor != null)
                        aCursor.close();
                }
            }
        // Only a browse type that trims to "native", in any case, takes the external branch. For
        // example, " Native " goes external, while null, "" or "web" open the in-app page.
        if (browseType == null || browseType.trim().equalsIgnoreCase("") || !browseType.trim().equalsIgnoreCase("native")) {
            {
                    // The landing page's static launched flag is reset before the page is started.
                    NewWebViewLandingPage.launched = false;
                    Intent intent = new Intent(activity.context, NewWebViewLandingPage.class);
                    intent.putExtra("URL", pcpUrl);
                    intent.putExtra("BannerPath", bannerPath);
                    intent.putExtra("ID", adId);
                    intent.putExtra("From", activity.fromValue);
                    intent.putExtra("Name", titleTxt);
                    intent.putExtra("MSG", pcpMsg);
                    intent.putExtra("Points", pcpPoints);
                    intent.putExtra("BannerUrl", bannerUrl);
                    intent.putExtra("TrackingUrl", trackingUrl);
                    intent.setFlags(0x14420000);
                    activity.startActivity(intent);
                    return;
                }
        } else {
            {
                    // Every value put here is a String, with the session id turned into one by the
                    // "" + concatenation. The cast in the copy loop below relies on that.
                    Map headers = new HashMap();
                    headers.put("campaignid", adId);
                    headers.put("imei", AppUtils.getImei(activity.context));
                    headers.put("appversion", AppUtils.getAppVersion(activity.context));
                    headers.put("session_id", "" + AppUtils.getSessionId(activity.context));
                    headers.put("model_name", AppUtils.getModelName());
                    // The landing URL is opened by whichever app handles a VIEW intent. The
                    // headers travel in a Bundle under "com.android.browser.headers", the extra
                    // that Android's Browser.EXTRA_HEADERS names for extra HTTP request headers.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Bundle bundle = new Bundle();
                    intent.setData(Uri.parse(pcpUrl));
                    String key;
                    for (Iterator keysIterator = headers.keySet().iterator(); keysIterator.hasNext(); ) {
                        key = (String) keysIterator.next();
                        bundle.putString(key, (String) headers.get(key));
                    }
                    intent.putExtra("com.android.browser.headers", bundle);
                    activity.startActivity(intent);
                    // The activity is finished only in this branch; the in-app branch leaves it
                    // open beneath the landing page.
                    activity.finish();
                    return;
                }
        }
    }

    final DataEnableDisableActivity activity;
}
