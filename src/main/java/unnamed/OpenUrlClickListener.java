/*
 * Opens the activity's url in an external viewer through an ACTION_VIEW intent. It does nothing
 * when the url is empty.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrivel.ActivityClasses.freerehargeactivity;

public final class OpenUrlClickListener
implements View.OnClickListener {
    final freerehargeactivity activity;

    public OpenUrlClickListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.url.equalsIgnoreCase("")) {
            activity.urlOpened = true;
            if (!activity.url.contains("http://") && !activity.url.contains("https://")) {
                activity.url = "http://" + activity.url;
            }
            Intent iurl = new Intent("android.intent.action.VIEW");
            iurl.setData(Uri.parse(activity.url));
            activity.startActivity(iurl);
        }
    }
}
