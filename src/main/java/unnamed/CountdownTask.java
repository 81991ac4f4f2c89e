/*
 * Runs a seconds countdown behind a non-cancelable progress dialog for WebPageView. onPreExecute
 * runs on the UI thread: it cancels any current loading, builds and shows the dialog, and stores
 * the dialog's banner image and label on the page, where WebPageChromeClient later fills them.
 * doInBackground then counts down from the page's retryCount, publishing once per second, and
 * onProgressUpdate shows each value in messageText. When the count ends or
 * WebPageView.sessionActive turns false, onPostExecute cancels the page's loadTask and clears the
 * field.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.WebPageView;

public final class CountdownTask extends AsyncTask {
    final WebPageView webPage;
    long startTime = 0;
    long pausedAt = 0;
    long lastTick = 0;
    int tickCount = 0;

    public CountdownTask(WebPageView webPage2) {
        super();
        this.webPage = webPage2;
    }

    /**
     * retryCount is read once into a local, so later changes to the field (for example by
     * WebPageTimerHandler) do not alter this loop. With retryCount 3 it publishes 3, 2 and 1 about
     * a second apart and then returns. With 0 or less it returns at once.
     */
    private String runCountdown() {
        try {
            int counter = this.webPage.retryCount;
            while (counter > 0) {
                if (!WebPageView.sessionActive) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                    publishProgress(new Integer[]{counter});
                    counter--;
                } catch (Exception e) {
                    Log.i(WebPageView.logTag, e.getMessage());
                }
            }
        } catch (Exception e2) {
            Log.i(WebPageView.logTag, "Inside PcpTimer Exception " + e2);
            e2.printStackTrace();
        }
        Log.i(WebPageView.logTag, "Inside PcpTimer doInBackground ");
        return "All Done!";
    }

    @Override
    protected final Object doInBackground(Object... aurl) {
        return runCountdown();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        try {
            // Cancelling with true may interrupt the load task, and nulling the field records that
            // no load is held. Any failure here is ignored.
            if (this.webPage.loadTask != null) {
                this.webPage.loadTask.cancel(true);
                this.webPage.loadTask = null;
            }
        } catch (Exception e) {
        }
        Log.i(WebPageView.logTag, "Inside PcpTimer onPostExecute ");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        WebPageView.cancelLoading(this.webPage);
        this.webPage.dialogBuilder = new AlertDialog.Builder(this.webPage.context);
        this.webPage.dialogBuilder.setCancelable(false);
        WebPageView.setDialog(this.webPage, this.webPage.dialogBuilder.create());
        WebPageView.getDialog(this.webPage).setCancelable(false);
        WebPageView.getDialog(this.webPage).show();
        View dialgoLayout = ((LayoutInflater) this.webPage.context.getSystemService("layout_inflater")).inflate(R.layout.progressdialog, null);
        WebPageView.getDialog(this.webPage).setContentView(dialgoLayout);
        // These two views are the ones WebPageChromeClient updates with load progress; it touches
        // the banner only once it is non-null.
        this.webPage.bannerImage = (ImageView) dialgoLayout.findViewById(R.id.tnimage);
        this.webPage.label = (TextView) dialgoLayout.findViewById(R.id.tvper);
        WebPageView.setDialogKeyListener(this.webPage);
        WebPageView.getDialog(this.webPage).getWindow().clearFlags(131080);
        Log.i(WebPageView.logTag, "Inside PcpTimer onPreExecute ");
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        Integer[] nValues = (Integer[]) values;
        super.onProgressUpdate(nValues);
        Log.i(WebPageView.logTag, "onProgressUpdate(): " + nValues[0]);
        // title is followed directly by the number. For example, a title "Wait " and the value 3
        // give "Wait 3 Secs", and a null title is shown as null.
        this.webPage.messageText.setText(new StringBuilder(String.valueOf(this.webPage.title)).append(nValues[0]).append(" Secs").toString());
        this.webPage.messageText.invalidate();
        this.webPage.label.setText("Process in progress");
        // The value 1 is the last one published, so the message is emptied and collapsed at that
        // point. visible is also cleared, which makes WebPageTimerHandler skip the same text from
        // then on.
        if (nValues[0].intValue() == 1) {
            this.webPage.messageText.setHeight(0);
            this.webPage.messageText.setText("");
            this.webPage.messageText.invalidate();
            this.webPage.visible = false;
        }
        Log.i(WebPageView.logTag, "Inside PcpTimer onProgressUpdate ");
    }
}
