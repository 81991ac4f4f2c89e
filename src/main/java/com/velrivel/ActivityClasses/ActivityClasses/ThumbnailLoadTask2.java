/*
 * AsyncTask that builds or reuses a thumbnail for each ad row while a non-cancelable progress
 * dialog is shown. doInBackground walks thumbViews. For each row whose video exists, it either
 * reuses a cached image under Ad_thumb or creates and stores a mini video thumbnail. It then posts
 * a ThumbnailSetter to uiHandler and publishes a percentage. onProgressUpdate maps that percentage
 * to one of twelve frames and a text line, and onPostExecute stops the download and drops
 * uiHandler and thumbnailTask.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;

import unnamed.AdState;

import java.io.File;

final class ThumbnailLoadTask2 extends AsyncTask
{
    /**
     * Most recently generated bitmap, reused across rows; it is null when creation fails.
     */
    Bitmap thumbnail;
    TextView titleView;
    TextView countView;
    /**
     * Percentage for the latest processed row. With n views it runs 0, 100/n and so on up to
     * (n-1)*100/n, so it never reaches 100.
     */
    long lastProgress;
    AdvertismentFragment host;

    /**
     * Reads Path_array and AdId at each thumbViews index, so both arrays need at least as many
     * entries as thumbViews. Rows whose video file is missing are skipped and publish no progress.
     */
    private Void createThumbnails()
    {
        try
        {
            // A null or empty thumbViews list skips all work; the task returns null without
            // publishing progress.
            if (host.thumbViews != null && host.thumbViews.size() > 0)
            {
                CollectionFunctions.CreateDirinInternalStorage("Ad_thumb");
                int i = 0;
                while (i < host.thumbViews.size()) 
                {
                    if ((new File(host.Path_array[i])).exists())
                    {
                        // The cache path is the getIntenalSDCardPath result, then Ad_thumb, then
                        // the ad id with no extension, so an id of 42 ends in Ad_thumb/42.
                        String s = (new StringBuilder(String.valueOf(CollectionFunctions.getIntenalSDCardPath()))).append(File.separator).append("Ad_thumb").append(File.separator).append(host.AdId[i]).toString();
                        File file = new File(s);
                        // A cached file is passed as a File and no bitmap is decoded here; the
                        // setter loads it by URI on uiHandler's thread.
                        if (file.exists())
                        {
                            ThumbnailSetter setter = new ThumbnailSetter(host, null, (ImageView)host.thumbViews.get(i), file, i);
                            host.uiHandler.post(setter);
                            // Integer division rounds down: with 4 views, rows 0 to 3 publish 0,
                            // 25, 50 and 75.
                            lastProgress = (i * 100) / host.thumbViews.size();
                            publishProgress(new Integer[] {
                                (int)lastProgress
                            });
                        } else
                        {
                            // createVideoThumbnail returns null when it cannot get a frame; the
                            // setter then falls back to the logo drawable.
                            thumbnail = ThumbnailUtils.createVideoThumbnail(host.Path_array[i], android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
                            if (thumbnail != null)
                            {
                                CollectionFunctions.storeImage(thumbnail, (new StringBuilder()).append(host.AdId[i]).toString());
                            }
                            // The setter receives the bitmap reference held at this moment, so the
                            // next row's assignment to thumbnail does not change what this setter
                            // shows.
                            ThumbnailSetter setter1 = new ThumbnailSetter(host, thumbnail, (ImageView)host.thumbViews.get(i), null, i);
                            host.uiHandler.post(setter1);
                            lastProgress = (i * 100) / host.thumbViews.size();
                            publishProgress(new Integer[] {
                                (int)lastProgress
                            });
                        }
                    }
                    i++;
                }
                return null;
            }
        }
        catch (Exception exception)
        {
            // An exception ends the loop; rows already posted keep their thumbnails and later rows
            // get none.
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return createThumbnails();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        try
        {
            // Separate try blocks let uiHandler and thumbnailTask be cleared even when
            // stopDownload fails.
            AdvertismentFragment.stopDownload(host);
        }
        catch (Exception exception) { }
        try
        {
            // uiHandler is nulled, so it must be set again before a new ThumbnailLoadTask2 posts
            // to it.
            host.uiHandler = null;
            host.thumbnailTask.cancel(true);
            host.thumbnailTask = null;
            Log.v(host.tag, "ShowThmbnailDone");
        }
        catch (Exception exception1) { }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        AdvertismentFragment.stopDownload(host);
        host.dialogBuilder = new AlertDialog.Builder(host.context);
        host.dialogBuilder.setCancelable(false);
        host.progressDialog = host.dialogBuilder.create();
        host.progressDialog.setCancelable(false);
        host.progressDialog.show();
        View view = LayoutInflater.from(host.context).inflate(R.layout.progressdialog, null);
        host.progressDialog.setContentView(view);
        titleView = (TextView)view.findViewById(R.id.tvCount);
        countView = (TextView)view.findViewById(R.id.tvper);
        CollectionFunctions.SetTypeFace(host.context, titleView);
        host.imageView = (ImageView)view.findViewById(R.id.tnimage);
        AdvertismentFragment.setDownloadKeyListener(host);
        host.progressDialog.getWindow().clearFlags(0x20008);
    }

    @Override
    protected final void onProgressUpdate(Object aobj[])
    {
        Integer ainteger[] = (Integer[])aobj;
        if (AdState.adPlaying)
        {
            // Every band includes its lower end and excludes its upper end, so each value from 0
            // to 100 matches one branch.
            if (ainteger[0].intValue() < 10)
            {
                // Ten-point bands from 0 to 89 pick frames a1 to a9; for example, 37 fails the
                // first three tests and shows a4.
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a1));
            } else
            if (ainteger[0].intValue() >= 10 && ainteger[0].intValue() < 20)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a2));
            } else
            if (ainteger[0].intValue() >= 20 && ainteger[0].intValue() < 30)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a3));
            } else
            if (ainteger[0].intValue() >= 30 && ainteger[0].intValue() < 40)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a4));
            } else
            if (ainteger[0].intValue() >= 40 && ainteger[0].intValue() < 50)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a5));
            } else
            if (ainteger[0].intValue() >= 50 && ainteger[0].intValue() < 60)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a6));
            } else
            if (ainteger[0].intValue() >= 60 && ainteger[0].intValue() < 70)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a7));
            } else
            if (ainteger[0].intValue() >= 70 && ainteger[0].intValue() < 80)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a8));
            } else
            if (ainteger[0].intValue() >= 80 && ainteger[0].intValue() < 90)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a9));
            } else
            if (ainteger[0].intValue() >= 90 && ainteger[0].intValue() < 93)
            {
                // Above 90 the bands narrow: 90 to 92 show a10, 93 and 94 show a11, and 95 to 100
                // show a12. A row percentage reaches 95 only with at least 20 views (19 × 100 / 20
                // = 95).
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a10));
            } else
            if (ainteger[0].intValue() >= 93 && ainteger[0].intValue() < 95)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a11));
            } else
            if (ainteger[0].intValue() >= 95 && ainteger[0].intValue() <= 100)
            {
                host.imageView.setImageDrawable(host.getResources().getDrawable(R.drawable.a12));
            }
            // The percentage text is updated for every value.
            countView.setText((new StringBuilder("Loading.. ")).append(ainteger[0]).append(" %").toString());
        } else
        {
            // With adPlaying false, no frame is chosen and the percentage is not shown.
            countView.setText("Process in progress");
        }
    }
}
