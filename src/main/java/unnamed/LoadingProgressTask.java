package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.R;

/**
 * Polls UsageCounter while a request runs and shows its progress. It stops once the activity sets
 * finished or cancelled, then tears the request down.
 */
public final class LoadingProgressTask extends AsyncTask {
    final AdDownloadLoading activity;
    AlertDialog.Builder dialogBuilder;
    TextView countText;
    TextView percentText;
    long totalBytes;
    long currentBytes;
    long percent;
    int progressStep;

    private LoadingProgressTask(AdDownloadLoading loading) {
        this.totalBytes = 0;
        this.currentBytes = 0;
        this.percent = 0;
        this.progressStep = 0;
        this.activity = loading;
    }

    public LoadingProgressTask(AdDownloadLoading loading, byte ignored) {
        this(loading);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            synchronized (this) {
                // Samples about every 850 ms. The wait() holds this task's own monitor through the
                // synchronized block, so it acts as a timed sleep.
                while (!this.activity.finished && !this.activity.cancelled) {
                    try {
                        UsageCounter counter = UsageCounter.getInstance();
                        this.totalBytes = counter.total;
                        // Nothing is published until the counter reports a positive total. This
                        // also keeps the division below away from zero.
                        if (this.totalBytes > 0) {
                            this.currentBytes = counter.length;
                            // Types other than 5 ignore the byte counts and show the activity's
                            // load progress once it reaches 10. Below 10, the previous percent
                            // stays.
                            if (this.activity.requestType != 5) {
                                if (AdDownloadLoading.getLoadProgress(this.activity) == 10) {
                                    this.percent = 10;
                                } else if (AdDownloadLoading.getLoadProgress(this.activity) >= 10) {
                                    this.percent = (long) AdDownloadLoading.getLoadProgress(this.activity);
                                }
                            } else {
                                // Example: 300 of 1200 bytes gives 300*100/1200 = 25. Multiplying
                                // first keeps integer precision, and long arithmetic holds large
                                // sizes.
                                this.percent = (this.currentBytes * 100) / this.totalBytes;
                            }
                            publishProgress(new Integer[]{Integer.valueOf((int) this.percent)});
                        }
                    } catch (Exception e) {
                        AppUtils.log("NewLoading", "Exc do inback " + e.toString());
                    }
                    // The cap applies after publishing, so a value above 100 may already have been
                    // sent to onProgressUpdate on this pass.
                    if (this.percent >= 100) {
                        this.percent = 100;
                    }
                    AppUtils.log("NewLoading", "total " + this.totalBytes);
                    AppUtils.log("NewLoading", "current " + this.currentBytes);
                    AppUtils.log("NewLoading", "perc " + this.percent);
                    wait(850);
                }
                return null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Runs instead of onPostExecute when the task is cancelled. It only dismisses the dialog, none
     * of the request teardown.
     */
    @Override
    protected final void onCancelled() {
        super.onCancelled();
        try {
            AdDownloadLoading.dismissLoadingDialog(this.activity);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the UI thread after polling ends. Order: reset the counter, dismiss the dialog, stop
     * downloadTask, close the request and drop the worker, then choose the next step.
     */
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        UsageCounter.getInstance()
                .reset();
        try {
            AdDownloadLoading.dismissLoadingDialog(this.activity);
        } catch (Exception e) {
        }
        try {
            this.activity.downloadTask.cancel(true);
            this.activity.downloadTask = null;
        } catch (Exception e2) {
        }
        if (this.activity.adRequest != null) {
            this.activity.adRequest.close();
        }
        this.activity.adRequest = null;
        try {
            if (this.activity.worker != null) {
                synchronized (this.activity.worker) {
                    this.activity.worker.notify();
                }
            }
            if (this.activity.worker != null) {
                synchronized (this.activity.worker) {
                    this.activity.worker.notifyAll();
                }
            }
            if (this.activity.worker != null) {
                this.activity.worker.interrupt();
                this.activity.worker = null;
            }
        } catch (Exception e3) {
        } finally {
            this.activity.worker = null;
        }
        // Nothing further happens after a user cancel, because the cancel-key handler navigates on
        // its own.
        if (!this.activity.cancelled) {
            // Type 6 with OldRequest equal to 2 continues as type 2. A non-numeric OldRequest
            // makes parseInt throw.
            if (6 == this.activity.requestType && Integer.parseInt(PrefsStore.getPref(this.activity.context, "OldRequest", "0")) == 2) {
                this.activity.requestType = 2;
            }
            // A false send() result, for any type except 2, clears responseHandled and shows
            // dialog 12.
            if (this.activity.canceled || 2 == this.activity.requestType) {
                this.activity.processPendingState();
            } else {
                this.activity.responseHandled = false;
                this.activity.showDialog(12);
            }
            FlagHolder.getInstance()
                    .otpRequired = false;
        }
    }

    /**
     * Replaces any open loading dialog. Type 5 gets no dialog here, because its progress is drawn
     * on the overlay views.
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        AdDownloadLoading.dismissLoadingDialog(this.activity);
        if (this.activity.requestType != 5) {
            this.dialogBuilder = new AlertDialog.Builder(this.activity.context);
            // Not cancelable, so the back key reaches only the key listener installed below.
            this.dialogBuilder.setCancelable(false);
            AdDownloadLoading.setProgressDialog(this.activity, this.dialogBuilder.create());
            AdDownloadLoading.getProgressDialog(this.activity)
                    .setCancelable(false);
            AdDownloadLoading.getProgressDialog(this.activity)
                    .show();
            LayoutInflater inflater = (LayoutInflater) this.activity.context.getSystemService("layout_inflater");
            View progWindow = inflater.inflate(R.layout.progressdialog, null);
            // Set after show(), because AlertDialog builds its own layout when first shown and
            // would replace a view set earlier.
            AdDownloadLoading.getProgressDialog(this.activity)
                    .setContentView(progWindow);
            this.activity.thumbnailView = (ImageView) progWindow.findViewById(R.id.tnimage);
            this.countText = (TextView) progWindow.findViewById(R.id.tvCount);
            this.percentText = (TextView) progWindow.findViewById(R.id.tvper);
            this.percentText.setText("Loading...");
            AdDownloadLoading.setLoadingKeyListener(this.activity);
            AdDownloadLoading.getProgressDialog(this.activity)
                    .getWindow()
                    .clearFlags(131080);
        }
    }

    /**
     * Values are drawn only while AdState.adPlaying is true. Any exception is swallowed.
     */
    @Override
    protected final void onProgressUpdate(Object... values) {
        Integer[] progressValues = (Integer[]) values;
        try {
            if (AdState.adPlaying) {
                // For type 5, adIndex must be at least 1, because the current overlay is at
                // adIndex - 1. Each band includes its lower end, so every value from 0 to 100
                // picks a frame.
                if (this.activity.requestType == 5) {
                    if (progressValues[0].intValue() < 10) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a1));
                    } else if (progressValues[0].intValue() >= 10 && progressValues[0].intValue() < 20) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a2));
                    } else if (progressValues[0].intValue() >= 20 && progressValues[0].intValue() < 30) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a3));
                    } else if (progressValues[0].intValue() >= 30 && progressValues[0].intValue() < 40) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a4));
                    } else if (progressValues[0].intValue() >= 40 && progressValues[0].intValue() < 50) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a5));
                    } else if (progressValues[0].intValue() >= 50 && progressValues[0].intValue() < 60) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a6));
                    } else if (progressValues[0].intValue() >= 60 && progressValues[0].intValue() < 70) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a7));
                    } else if (progressValues[0].intValue() >= 70 && progressValues[0].intValue() < 80) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a8));
                    } else if (progressValues[0].intValue() >= 80 && progressValues[0].intValue() < 90) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a9));
                    } else if (progressValues[0].intValue() >= 90 && progressValues[0].intValue() < 93) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a10));
                    } else if (progressValues[0].intValue() >= 93 && progressValues[0].intValue() < 95) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a11));
                    } else if (progressValues[0].intValue() >= 95 && progressValues[0].intValue() <= 100) {
                        ((ImageView) this.activity.overlayViews.get(this.activity.adIndex - 1)).setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a12));
                    }
                    this.percentText.setText("Loading.. " + progressValues[0] + " %");
                } else {
                    // Inclusive bounds are checked in order, so an edge value takes the lower
                    // frame. For example, 20 shows a2 and 93 shows a10.
                    if (progressValues[0].intValue() <= 10) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a1));
                    } else if (progressValues[0].intValue() >= 10 && progressValues[0].intValue() <= 20) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a2));
                    } else if (progressValues[0].intValue() >= 20 && progressValues[0].intValue() <= 30) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a3));
                    } else if (progressValues[0].intValue() >= 30 && progressValues[0].intValue() <= 40) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a4));
                    } else if (progressValues[0].intValue() >= 40 && progressValues[0].intValue() <= 50) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a5));
                    } else if (progressValues[0].intValue() >= 50 && progressValues[0].intValue() <= 60) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a6));
                    } else if (progressValues[0].intValue() >= 60 && progressValues[0].intValue() <= 70) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a7));
                    } else if (progressValues[0].intValue() >= 70 && progressValues[0].intValue() <= 80) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a8));
                    } else if (progressValues[0].intValue() >= 80 && progressValues[0].intValue() <= 90) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a9));
                    } else if (progressValues[0].intValue() >= 90 && progressValues[0].intValue() <= 93) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a10));
                    } else if (progressValues[0].intValue() >= 93 && progressValues[0].intValue() <= 95) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a11));
                    } else if (progressValues[0].intValue() >= 95 && progressValues[0].intValue() <= 100) {
                        this.activity.thumbnailView.setImageDrawable(this.activity.getResources()
                                .getDrawable(R.drawable.a12));
                    }
                    this.percentText.setText("Loading " + progressValues[0] + " %");
                }
            }
        } catch (Exception e2) {
        }
    }
}
