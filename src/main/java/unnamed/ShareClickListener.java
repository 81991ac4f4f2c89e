/*
 * Click handler that opens the system share chooser with plain text. The text is the trimmed first
 * categories entry when it is non-blank, otherwise shareMessage. After the chooser starts, the
 * icon switches to shareicon2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

final class ShareClickListener implements android.view.View.OnClickListener
{
    final AdvertisementFragment host;
    private final Context context;
    private final ImageView imageView;

    ShareClickListener(AdvertisementFragment advertisementfragment, Context context1, ImageView imageview)
    {
        host = advertisementfragment;
        context = context1;
        imageView = imageview;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // Only index 0 is read, whichever view was clicked.
        if (host.categories != null && host.categories.length > 0 && !host.categories[0].trim().equalsIgnoreCase(""))
        {
            intent.putExtra("android.intent.extra.TEXT", host.categories[0].trim());
        } else
        {
            // shareMessage is converted to text through a StringBuilder before it is put in the
            // intent.
            intent.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append(host.shareMessage).toString());
        }
        context.startActivity(Intent.createChooser(intent, "Share via"));
        // ShareTouchListener sets shareicon on touch; this click then sets shareicon2.
        imageView.setImageResource(R.drawable.shareicon2);
    }
}
