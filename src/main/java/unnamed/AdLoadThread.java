/*
 * Waits until the controller signals its lock, then fetches the zone's ad again and decodes it if
 * it is encrypted. The response is stored in the controller's preferences together with its zone,
 * orientation and type. If the response contains a download call, the quoted id is recorded as
 * true in a separate preference file. A failed fetch or an empty response ends the thread without
 * writing anything.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.IOException;
import java.net.URLEncoder;

final class AdLoadThread extends Thread {
    private AdController controller;
    
    AdLoadThread(AdController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        // Blocks until another thread calls notify on controller.lock, as AdStateRunnable does
        // after showing an ad in an activity. An interrupt is printed and the fetch goes ahead
        // anyway.
        try {
            synchronized (controller.lock) {
                controller.lock.wait();
            }
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        AdController.adCache.remove(controller.zoneId);
        AdController.restoreState(controller);
        AdController.clearState(controller);
        // These defaults are what gets saved at the end, unless the calls in between change the
        // fields.
        controller.orientation = "portrait";
        controller.adType = "billboard";
        
        // The zone id is URL-encoded and appended as the zoneid query parameter. A false result
        // ends the thread.
        if (AdController.fetchAd(controller, controller.adUrlBase + "&zoneid=" + URLEncoder.encode(controller.zoneId), controller.zoneId)) {
            String ad = "";
            if (controller.encrypted) {
                AdController.prepareAd(controller);
                try {
                    ad = AdController.decodeAd(AdController.adCache.get(controller.zoneId));
                } catch (IOException e) {
                    e.printStackTrace();
                    ad = null;
                }
            } else {
                ad = new String(AdController.adCache.get(controller.zoneId));
            }
            // A response of two characters or fewer after trimming, such as "{}", counts as no ad,
            // and nothing is saved.
            if (ad == null || ad.trim().length() <= 2) {
                return;
            } else {
                
                if (controller.extraHtml != null) {
                    ad += controller.extraHtml;
                    AdController.appendExtraHtml(controller);
                }
                
                controller.prefs.edit().putString("zoneId", controller.zoneId).commit();
                controller.prefs.edit().putString("response", ad).commit();
                controller.prefs.edit().putString("orientation", controller.orientation).commit();
                controller.prefs.edit().putString("adType", controller.adType).commit();
                
                if (controller.downloadUrl != null) {
                    if (ad.indexOf("cyleren.download") != -1) {
                        // Takes the text after the first "cyleren.download('" up to the next
                        // single quote; for cyleren.download('abc') the id is "abc".
                        String adId = ad.substring(ad.indexOf("cyleren.download('") + "cyleren.download('".length());
                        adId = adId.substring(0, adId.indexOf("'"));
                        // MODE_MULTI_PROCESS exists only from API 11, so older devices fall back
                        // to MODE_PRIVATE.
                        SharedPreferences storage = Build.VERSION.SDK_INT >= 11 ? controller.context.getSharedPreferences("cyleren_gp_preference", ContextWrapper.MODE_MULTI_PROCESS)
                                : controller.context.getSharedPreferences("cyleren_gp_preference", ContextWrapper.MODE_PRIVATE);
                        storage.edit().putBoolean(adId, true).commit();
                    }
                }
            }
        } else {
            return;
        }
    }
}
