/*
 * Runs a video search while showing a progress dialog, then opens the video list or an error
 * dialog. onPreExecute shows the progress dialog, and startSearch builds the URL and starts a
 * LoaderRunnable thread. doInBackground only polls the flags and the UsageCounter to publish
 * progress. onPostExecute tears down the dialog, loader and worker and picks the next screen. The
 * volatile flags are the state shared between the worker, the background thread and the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.VideoListActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Background task that runs a video search request on a worker thread,
 * shows a progress dialog, and then opens the video list or shows an
 * error dialog.
 */
public final class LoadingDialogTask extends AsyncTask<String, Integer, Void> {
    private final String logTag = "NewLoading";

    /**
     * Set by LoaderRunnable, and closed by onPostExecute or by the back key listener.
     */
    HttpHandler loader;
    /**
     * Holds whichever dialog is current: first the progress dialog from onPreExecute, then the
     * error dialog from onPostExecute. dismissDialog acts on it.
     */
    Dialog dialog;
    AlertDialog.Builder dialogBuilder;

    private TextView countText;
    private TextView percentText;
    ImageView thumbnail;

    private String query = "";
    private String label = "";
    private String sourceName = "";

    /**
     * Written by the worker and the back key listener and read by the polling loop, hence
     * volatile. finished or cancelled ends doInBackground, and loaded picks the screen in
     * onPostExecute.
     */
    volatile boolean loaded = false;
    volatile boolean finished = false;
    volatile boolean hasResult = false;
    volatile boolean cancelled = false;

    /**
     * 17 is the only mode that startSearch and handleResponse act on. Any other value makes
     * startSearch finish at once, and handleResponse sets -1 for an empty response.
     */
    public int mode = 0;

    String searchUrl = "";
    String extraParam = "";
    int searchType = 0;
    int retryCount = 0;
    int errorCount = 0;
    int status = 0;
    int slot = 0;

    long total = 0;
    long current = 0;
    long percent = 0;

    public AdXmlParser settings = null;
    String requestKey = "";

    boolean paused = false;
    boolean active = false;
    boolean ready = false;
    boolean enabled = false;
    boolean visible = false;

    /**
     * Cast to Activity for finish and for the window manager, so it must be an Activity.
     */
    Context context;
    Thread worker;

    ArrayList resultItems = null;
    ArrayList pendingItems = null;
    ArrayList cachedItems = null;
    PrefsStore prefs = null;

    /**
     * The search string is only stored here; the URL comes from the argument passed to
     * startSearch. Mode starts at 17 and settings is created from the given context.
     */
    public LoadingDialogTask(Context context, String searchString) {
        this.context = context;
        this.query = searchString;
        settings = new AdXmlParser(this.context);
        mode = 17;
    }

    @Override
    protected final Void doInBackground(String... arg0) {
        // Polls instead of blocking on the result. Every 850 ms it reads the UsageCounter totals,
        // publishes a percentage and checks whether the dialog can close, until another thread
        // sets finished or cancelled.
        try {
            synchronized (this) {
                while (!(finished || cancelled)) {
                    try {
                        UsageCounter counter = UsageCounter.getInstance();
                        total = counter.total;
                        if (percent >= 100)
                            percent = 100;
                        if (total > 0) {
                            current = counter.length;
                            // For example, 450 of 1000 gives 45, which onProgressUpdate shows as
                            // a5 with "Loading.. 45 %". A total of 0 publishes nothing and avoids
                            // dividing by zero.
                            percent = (current * 100) / total;
                            publishProgress((int) percent);
                        }
                    } catch (Exception e) {
                        AppUtils.logDebug(logTag, "Exc do inback " + e.toString());
                    }

                    AppUtils.logDebug(logTag, "total " + total);
                    AppUtils.logDebug(logTag, "current " + current);
                    AppUtils.logDebug(logTag, "perc " + percent);

                    // Once a result exists, the progress dialog is closed early, except in modes 5
                    // and 6.
                    if ((hasResult || loaded)
                            && 5 != mode
                            && 6 != mode) {
                        dismissDialog();
                    }

                    // wait releases the monitor taken above and returns after at most 850 ms,
                    // which sets the polling interval.
                    wait(850);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does nothing when no dialog exists; called from the UI thread, the polling loop and the
     * listeners.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    /**
     * Only mode 17 starts a request. The search string is URL-encoded into the search URL and
     * saved as searchText, and a LoaderRunnable starts on a new worker thread. Any other mode, or
     * an encoding failure, sets finished so the polling loop stops without a request.
     */
    public final void startSearch(String type) {
        if (prefs == null)
            prefs = PrefsStore.getInstance();

        switch (mode) {
            case 17: {
                boolean success = false;
                try {
                    if (type.contains(" ")) {
                        // URLEncoder turns spaces into "+", so each "+" is replaced with "%20";
                        // "funny cats" becomes "funny%20cats".
                        searchUrl = "http://video-search.example:8080/api/search?searchString=" + URLEncoder.encode(type, "UTF-8").replace("+", "%20");
                        type = type.replace(" ", "%20");
                    } else {
                        searchUrl = "http://video-search.example:8080/api/search?searchString=" + URLEncoder.encode(type, "UTF-8").replace("+", "%20");
                    }

                    // The saved text writes each space as "%20", so "funny cats" is stored as
                    // "funny%20cats"; other characters stay unencoded.
                    String query = type.replaceAll(" ", "%20");
                    prefs.putPref(context, "searchText", query.trim());
                    sourceName = "Youtube";
                    searchType = 12;
                    success = true;
                } catch (Exception e) {
                    sourceName = "Youtube";
                    success = false;
                }
                if (success) {
                    worker = new Thread(new LoaderRunnable(this));
                    worker.start();
                } else {
                    finished = true;
                }
                return;
            }
            default: {
                finished = true;
                return;
            }
        }
    }

    /**
     * Called on the worker thread with the response body. In mode 17 it repairs a cut-off JSON
     * tail, parses the list into AdState.adList, and sets hasResult when parsing yields a list.
     * Every mode 17 outcome and every empty or null response sets finished.
     */
    public final void handleResponse(String resp) {
        AppUtils.logDebug(logTag, "Response data ==> " + resp);

        try {
            worker.notify();
            worker.notifyAll();
            worker.interrupt();
            worker = null;
        } catch (Exception ignored) {
        } finally {
            worker = null;
        }

        if (resp != null && !resp.equalsIgnoreCase("")) {
            prefs = PrefsStore.getInstance();
            hasResult = false;

            switch (mode) {
                case 17: {
                    try {
                        // The literal "Unable to send" response leaves hasResult false but still
                        // ends the task.
                        if (!resp.equalsIgnoreCase("Unable to send")) {
                            // Cleared first, so a failed parse leaves no list from an earlier
                            // search.
                            if (AdState.adList != null) {
                                AdState.adList = null;
                            }

                            if (resp != null) {
                                // If the closing "]}" is missing, the text is cut at the last "}"
                                // and "}]}" is appended. For example, {"items":[{"a":1},{"b":2}
                                // becomes {"items":[{"a":1},{"b":2}]}. A response with no "}"
                                // makes substring throw, and the catch clears hasResult.
                                if (resp.lastIndexOf("]}") == -1) {
                                    String part = resp.substring(0, resp.lastIndexOf("}"));
                                    resp = part + "}]}";
                                }
                            }

                            AdState.adList = AppUtils.parseAdResponse(resp);
                            if (AdState.adList != null) {
                                hasResult = true;
                            }
                        }
                    } catch (Exception e) {
                        hasResult = false;
                    }
                    finished = true;
                    return;
                }
                default: {
                    return;
                }
            }
        } else {
            // Setting mode to -1 sends onPostExecute to its default branch.
            mode = -1;
            finished = true;
            hasResult = false;
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        try {
            dismissDialog();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the UI thread after the polling loop ends. It resets the counter and releases the
     * dialog, loader and worker before choosing a screen, unless the back key already cancelled
     * the task.
     */
    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);

        UsageCounter.getInstance().reset();

        try {
            dismissDialog();
        } catch (Exception ignored) {
        }

        if (loader != null)
            loader.close();
        loader = null;

        try {
            // When worker is already null, synchronized throws and the catch skips the rest;
            // finally still clears the field.
            synchronized (worker) {
                worker.notify();
                worker.notifyAll();
            }
            worker.interrupt();
            worker = null;
        } catch (Exception ignored) {
        } finally {
            worker = null;
        }

        if (!cancelled) {
            // The choice rests on loaded, the send result, not on hasResult, so a sent request
            // whose response did not parse still opens the video list.
            if (loaded) {
                FlagHolder.getInstance().otpRequired = false;
                Intent intent;
                switch (mode) {
                    case 17: {
                        intent = new Intent(context, VideoListActivity.class);
                        intent.putExtra("From", "Youtube");
                        intent.setFlags(339869696);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        break;
                    }
                    // Reached with mode -1 after an empty response; it opens the same screen as
                    // mode 17.
                    default: {
                        dismissDialog();
                        intent = new Intent(context, VideoListActivity.class);
                        intent.setFlags(339869696);
                        intent.putExtra("From", "Youtube");
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        break;
                    }
                }
                hasResult = false;
            } else {
                dismissDialog();
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // The OK button spans the screen width and a tenth of its height; on a 1080 by
                // 1920 display it is 1080 wide and 192 high.
                int dialogWidth = size.x;
                int submitHeight = size.y;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                // show comes before setContentView, since AlertDialog installs its own layout when
                // first shown and would replace a view set earlier.
                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialogcustom, null);
                dialog.setContentView(dialogView);

                Button submit = (Button) dialogView.findViewById(R.id.submit);
                submit.setVisibility(View.GONE);

                Button submitok = (Button) dialogView.findViewById(R.id.submitok);
                submitok.setText("OK");
                submitok.setTextSize(15);
                submitok.setWidth(dialogWidth);
                submitok.setGravity(Gravity.CENTER);
                submitok.setHeight(submitHeight / 10);
                AppUtils.applyFont(context, submitok);

                Button regenerate = (Button) dialogView.findViewById(R.id.regenerate);
                regenerate.setVisibility(View.GONE);

                TextView statusText = (TextView) dialogView.findViewById(R.id.textView3);
                RelativeLayout space1 = (RelativeLayout) dialogView.findViewById(R.id.forspace);
                RelativeLayout space2 = (RelativeLayout) dialogView.findViewById(R.id.forspace1);
                RelativeLayout space3 = (RelativeLayout) dialogView.findViewById(R.id.forspace2);

                statusText.setText("Unable to process request. Please try after some time.");
                statusText.setTextSize(15);
                statusText.setGravity(Gravity.CENTER);
                statusText.setTextColor(context.getResources().getColor(R.color.black));
                AppUtils.applyFont(context, statusText);

                space1.setVisibility(View.GONE);
                space2.setVisibility(View.GONE);
                space3.setVisibility(View.GONE);
                // OK only dismisses the dialog, while the back key also returns to the video list
                // and finishes the activity.
                submitok.setOnClickListener(new DialogCancelClickListener(this));
                dialog.setOnKeyListener(new BackKeyListener4(this));
                dialog.getWindow().clearFlags(131080);
            }
            FlagHolder.getInstance().otpRequired = false;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Any dialog left from an earlier run is closed first, because the dialog field is reused
        // for the new one.
        dismissDialog();

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();

        View progressView = LayoutInflater.from(context).inflate(R.layout.progressdialog, null);
        dialog.setContentView(progressView);

        // Kept in fields because onProgressUpdate changes the thumbnail and the percent text.
        thumbnail = (ImageView) progressView.findViewById(R.id.tnimage);
        countText = (TextView) progressView.findViewById(R.id.tvCount);
        percentText = (TextView) progressView.findViewById(R.id.tvper);
        percentText.setTextColor(context.getResources().getColor(R.color.white));
        percentText.setText("Loading...");
        AppUtils.applyFont(context, countText);
        AppUtils.applyFont(context, percentText);
        dialog.setOnKeyListener(new ProgressBackKeyListener(this));
        dialog.getWindow().clearFlags(131080);
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        Integer[] valArray = values;
        try {
            // Progress is drawn only while AdState.adPlaying is set. Each tenth below 90 picks a1
            // to a9, then 90 to 92 picks a10, 93 to 94 picks a11, and 95 to 100 picks a12. A value
            // above 100 changes no image but still updates the text.
            if (AdState.adPlaying) {
                if (valArray[0].intValue() < 10) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a1));
                } else if (valArray[0].intValue() >= 10 && valArray[0].intValue() < 20) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a2));
                } else if (valArray[0].intValue() >= 20 && valArray[0].intValue() < 30) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a3));
                } else if (valArray[0].intValue() >= 30 && valArray[0].intValue() < 40) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a4));
                } else if (valArray[0].intValue() >= 40 && valArray[0].intValue() < 50) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a5));
                } else if (valArray[0].intValue() >= 50 && valArray[0].intValue() < 60) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a6));
                } else if (valArray[0].intValue() >= 60 && valArray[0].intValue() < 70) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a7));
                } else if (valArray[0].intValue() >= 70 && valArray[0].intValue() < 80) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a8));
                } else if (valArray[0].intValue() >= 80 && valArray[0].intValue() < 90) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a9));
                } else if (valArray[0].intValue() >= 90 && valArray[0].intValue() < 93) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a10));
                } else if (valArray[0].intValue() >= 93 && valArray[0].intValue() < 95) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a11));
                } else if (valArray[0].intValue() >= 95 && valArray[0].intValue() <= 100) {
                    thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.a12));
                }
                percentText.setText("Loading.. " + valArray[0].intValue() + " %");
            }
        } catch (Exception ignored) {
        }
    }
}
