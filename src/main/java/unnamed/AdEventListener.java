/*
 * Forwards banner ad lifecycle callbacks to the host activity's handler, so ad events are
 * processed as messages on that handler's thread rather than inside the ad callback. Each event
 * except a click becomes a message with its own what code: 101 requested, 102 loaded, 103 failed,
 * 104 closed, 105 expanded. The loaded event also carries the ad layout. A click is handled in
 * place by logging the first map entry and showing a toast.
 */
package unnamed;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velrivel.ActivityClasses.AppClick;

import java.util.Iterator;
import java.util.Map;

/** Banner ad event callback listener that bridges ad lifecycle to the handler. */
public final class AdEventListener implements BannerAdListener {
    final AppClick host;

    public AdEventListener(AppClick host) {
        this.host = host;
    }

    @Override
    public final void onAdRequested() {
        AppClick.getHandler(host).sendEmptyMessage(101);
    }

    @Override
    public final void onAdClicked(Map arg1) {
        Iterator<Map.Entry<java.lang.String, java.lang.String>> iter = arg1.entrySet().iterator();
        Map.Entry e = (Map.Entry) iter.next();
        e.getKey();
        e.getValue();
        Log.i("banner", "getKey " + (String) e.getKey());
        Log.i("banner", "getKey " + (String) e.getValue());
        Toast.makeText(host, "Ad clicked arg1 : " + arg1.values(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAdLoaded(final BannerAdLayout adLayout) {
        // obtainMessage ties the message to the same handler that sends it, and the layout travels
        // in obj so the receiver can attach it.
        Message msg = AppClick.getHandler(host).obtainMessage(102);
        msg.obj = adLayout;
        AppClick.getHandler(host).sendMessage(msg);
    }

    @Override
    public final void onAdFailed() {
        AppClick.getHandler(host).sendEmptyMessage(103);
    }

    @Override
    public final void onAdClosed() {
        AppClick.getHandler(host).sendEmptyMessage(104);
    }

    @Override
    public final void onAdExpanded() {
        AppClick.getHandler(host).sendEmptyMessage(105);
    }
}
