/*
 * AsyncTask that frames a populateAds call with a modal progress dialog. onPreExecute builds the
 * dialog on the UI thread and installs the back-key handler. doInBackground only posts the
 * populate work to mainHandler and returns. onPostExecute then stops the download, drops
 * mainHandler and the load task, and resets finished.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;

/**
 * Shows a progress dialog, queues populateAds on mainHandler, and on completion dismisses the
 * dialog and cancels the load task.
 */
final class ProgressDialogTask extends AsyncTask
{
    TextView titleView;
    TextView countView;
    final AdvertismentFragment host;
    int progress;
    View view;

    ProgressDialogTask(AdvertismentFragment advertisementfragment, View view1)
    {
        host = advertisementfragment;
        progress = 0;
        view = view1;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The populate work runs on mainHandler's thread, not on this background thread, and the
        // background step returns null right after posting it.
        ThumbnailPostRunnable postRunnable = new ThumbnailPostRunnable(host, view);
        host.mainHandler.post(postRunnable);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        try
        {
            // Each cleanup step has its own try block, so a failure in stopDownload does not skip
            // resetting the handler and the load task.
            AdvertismentFragment.stopDownload(host);
        }
        catch (Exception exception) { }
        try
        {
            // mainHandler is nulled here, so it must be set again before another
            // ProgressDialogTask posts to it in doInBackground.
            host.mainHandler = null;
            host.finished = false;
            host.loadTask.cancel(true);
            AdvertismentFragment.clearLoadTask(host);
        }
        catch (Exception exception1) { }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        AdvertismentFragment.stopDownload(host);
        // setCancelable(false) on both the builder and the dialog stops back from cancelling the
        // dialog on its own; back is handled only through the key listener installed below.
        host.dialogBuilder = new AlertDialog.Builder(host.context);
        host.dialogBuilder.setCancelable(false);
        host.progressDialog = host.dialogBuilder.create();
        host.progressDialog.setCancelable(false);
        host.progressDialog.show();
        View view1 = LayoutInflater.from(host.context).inflate(R.layout.progressdialog, null);
        // setContentView is called after show(), which replaces the dialog's default content with
        // the progressdialog layout.
        host.progressDialog.setContentView(view1);
        titleView = (TextView)view1.findViewById(R.id.tvCount);
        countView = (TextView)view1.findViewById(R.id.tvper);
        CollectionFunctions.SetTypeFace(host.context, titleView);
        host.imageView = (ImageView)view1.findViewById(R.id.tnimage);
        host.imageView.setVisibility(8);
        AdvertismentFragment.setDownloadKeyListener(host);
        host.progressDialog.getWindow().clearFlags(0x20008);
    }

    @Override
    protected final void onProgressUpdate(Object aobj[])
    {
    }
}
