/*
 * Shows a progress dialog while the landing page's WebView loads. onPreExecute builds the dialog,
 * binds the image and text views and calls page.configureWebView. doInBackground wakes every 850
 * ms and publishes page.attempts until it equals 100, the value LandingChromeClient sets when the
 * WebView reports full progress. onProgressUpdate picks one of twelve images from the value and
 * closes the dialog at 100. onPostExecute calls closeDialog once more after the loop ends.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;
import com.velrivel.ActivityClasses.R;

public final class PageLoadTask extends AsyncTask {
    
    TextView countView;
    
    TextView percentView;
    
    final NewWebViewLandingPage page;
    
    public PageLoadTask(NewWebViewLandingPage newwebviewlandingpage) {
        this.page = newwebviewlandingpage;
    }
    
    private String pollPageLoad() {
        try {
            synchronized (this) {
                // The loop ends only when attempts is exactly 100. An interrupt during the sleep,
                // such as from cancel(true), ends it through the catch instead, and a cancelled
                // AsyncTask skips onPostExecute.
                while (100 != page.attempts) {
                	// Because the sleep comes first, each published value is read just after it.
                	// If attempts turns 100 between a publish and the next check, the loop exits
                	// without publishing 100, and only onPostExecute closes the dialog.
                	Thread.sleep(850L);
                    publishProgress(new Integer[] { page.attempts });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return pollPageLoad();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
    	NewWebViewLandingPage.closeDialog(page);
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Closes any earlier dialog first, then creates a non-cancelable one from
        // page.dialogBuilder and stores it on the page through setDialog.
        NewWebViewLandingPage.closeDialog(page);
        page.dialogBuilder = new AlertDialog.Builder(page.context);
        page.dialogBuilder.setCancelable(false);
        NewWebViewLandingPage.setDialog(page, page.dialogBuilder.create());
        NewWebViewLandingPage.getDialog(page).setCancelable(false);
        NewWebViewLandingPage.getDialog(page).show();
        final View inflate = ((LayoutInflater) page.context.getSystemService("layout_inflater")).inflate(R.layout.progressdialog, null);
        NewWebViewLandingPage.getDialog(page).setContentView(inflate);
        // imageView lives on the page, so the update step can hide it once the value reaches 100.
        page.imageView = (ImageView)inflate.findViewById(R.id.tnimage);
        countView = (TextView)inflate.findViewById(R.id.tvCount);
        percentView = (TextView)inflate.findViewById(R.id.tvper);
        NewWebViewLandingPage.attachKeyListener(page);
        NewWebViewLandingPage.getDialog(page).getWindow().clearFlags(131080);
        // configureWebView runs on the main thread before doInBackground starts polling attempts.
        page.configureWebView();
    }
    
    @Override
    protected final void onProgressUpdate(Object... values) {
        // Example: 47 falls in the 40–50 band and shows a5, and 94 shows a11. At 100 it shows a12,
        // then the dialog closes and the image is hidden.
        final Integer[] val = (Integer[])values;
        super.onProgressUpdate(val);
        // Same image steps as the loading dialog. Each band includes its lower end, so every
        // value from 0 to 100 picks an image.
        if(val[0].intValue() < 10) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a1));
        } else if(val[0].intValue() >= 10 && val[0].intValue() < 20) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a2));
        } else if(val[0].intValue() >= 20 && val[0].intValue() < 30) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a3));
        } else if(val[0].intValue() >= 30 && val[0].intValue() < 40) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a4));
        } else if(val[0].intValue() >= 40 && val[0].intValue() < 50) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a5));
        } else if(val[0].intValue() >= 50 && val[0].intValue() < 60) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a6));
        } else if(val[0].intValue() >= 60 && val[0].intValue() < 70) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a7));
        } else if(val[0].intValue() >= 70 && val[0].intValue() < 80) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a8));
        } else if(val[0].intValue() >= 80 && val[0].intValue() < 90) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a9));
        } else if(val[0].intValue() >= 90 && val[0].intValue() < 93) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a10));
        } else if(val[0].intValue() >= 93 && val[0].intValue() < 95) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a11));
        } else if(val[0].intValue() >= 95 && val[0].intValue() <= 100) {
            page.imageView.setImageDrawable(page.getResources().getDrawable(R.drawable.a12));
        }
        percentView.setText("Loading.. "+val[0]+" %");
        if(val[0].intValue() == 100) {
            NewWebViewLandingPage.closeDialog(page);
            page.imageView.setVisibility(View.GONE);
        }
    }
}
