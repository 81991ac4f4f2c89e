/*
 * Loads the activity's url in its WebView with three extra request headers: the device IMEI, the
 * app version and the campaign id taken from adId.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

import com.velrivel.ActivityClasses.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public final class WebLoadClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    public WebLoadClickListener(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    @TargetApi(8)
    public final void onClick(View v) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("imei", AppUtils.getImei(this.activity.context));
        extraHeaders.put("app_version", AppUtils.getAppVersion(this.activity.context));
        extraHeaders.put("campaign_id", this.activity.adId);
        if (!this.activity.url.contains("http")) {
            this.activity.url = "http://" + this.activity.url;
        }
        this.activity.webView.loadUrl(this.activity.url.trim(), extraHeaders);
    }
}
