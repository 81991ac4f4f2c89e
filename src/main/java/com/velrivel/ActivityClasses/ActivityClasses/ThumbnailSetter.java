/*
 * Runnable posted to the UI handler that puts one thumbnail into an ImageView. It prefers a cached
 * file, then an in-memory bitmap, and uses the logo1 drawable when both are null.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

import java.io.File;

final class ThumbnailSetter
    implements Runnable
{
    final AdvertismentFragment host;
    File file;
    int index;
    Bitmap thumbnail;
    ImageView imageView;

    public ThumbnailSetter(AdvertismentFragment advertisementfragment, Bitmap bitmap, ImageView imageview, File file1, int i)
    {
        host = advertisementfragment;
        file = null;
        index = -1;
        thumbnail = bitmap;
        imageView = imageview;
        file = file1;
        index = i;
    }

    @Override
    public final void run()
    {
        // Only row 0's view is switched to FIT_XY; other views keep whatever scale type they
        // already had.
        if (index == 0)
        {
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        }
        // A non-null file wins even when a bitmap was also passed.
        if (file != null)
        {
            imageView.setImageURI(Uri.fromFile(file));
        } else
        if (thumbnail != null)
        {
            imageView.setImageBitmap(thumbnail);
        } else
        {
            imageView.setImageResource(R.drawable.logo1);
        }
    }
}
