/*
 * Share click handler tied to the index given at construction. It sends the trimmed categories
 * entry at that index when it is non-blank, otherwise shareMessage, through the system chooser,
 * and then switches the icon to shareicon2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

final class ShareIndexClickListener
    implements android.view.View.OnClickListener
{
    final AdvertisementFragment host;
    private final int index;
    private final Context context;
    private final ImageView imageView;

    ShareIndexClickListener(AdvertisementFragment advertisementfragment, int i, Context context1, ImageView imageview)
    {
        host = advertisementfragment;
        index = i;
        context = context1;
        imageView = imageview;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The length check only rules out an empty array; when categories is non-empty, index must
        // also be below its length.
        if (host.categories != null && host.categories.length > 0 && !host.categories[index].trim().equalsIgnoreCase(""))
        {
            intent.putExtra("android.intent.extra.TEXT", host.categories[index].trim());
        } else
        {
            intent.putExtra("android.intent.extra.TEXT", host.shareMessage);
        }
        context.startActivity(Intent.createChooser(intent, "Share via"));
        imageView.setImageResource(R.drawable.shareicon2);
    }
}
