/*
 * Turns WebView load progress into WebPageView's loading banner. While the page is not exiting,
 * each update picks one of twelve frames by percentage and writes a Loading.. label. Both happen
 * only when bannerImage is set, as CountdownTask.onPreExecute does. At 100 the title is hidden,
 * and when the banner exists loading is cancelled and the banner and background are hidden.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.WebPageView;

public final class WebPageChromeClient extends WebChromeClient {
    final WebPageView webPage;

    public WebPageChromeClient(WebPageView webPage2) {
        this.webPage = webPage2;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Once exiting is set, no view is touched, so no progress updates reach a page that is
        // closing.
        if (!this.webPage.exiting) {
            if (this.webPage.bannerImage != null) {
                // Frames a1 to a9 cover steps of ten up to 90, then a10 covers 91 to 93, a11
                // covers 94 to 95 and a12 covers 96 to 100. For example, progress 45 selects a5
                // with the label Loading.. 45%, and progress 94 selects a11.
                if (progress <= 10) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a1));
                } else if (progress > 10 && progress <= 20) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a2));
                } else if (progress > 20 && progress <= 30) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a3));
                } else if (progress > 30 && progress <= 40) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a4));
                } else if (progress > 40 && progress <= 50) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a5));
                } else if (progress > 50 && progress <= 60) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a6));
                } else if (progress > 60 && progress <= 70) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a7));
                } else if (progress > 70 && progress <= 80) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a8));
                } else if (progress > 80 && progress <= 90) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a9));
                } else if (progress > 90 && progress <= 93) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a10));
                } else if (progress > 93 && progress <= 95) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a11));
                } else if (progress > 95 && progress <= 100) {
                    this.webPage.bannerImage.setImageDrawable(this.webPage.getResources().getDrawable(R.drawable.a12));
                }
                // The label is updated inside the banner check, so it is left alone whenever
                // bannerImage is null.
                this.webPage.label.setText(new StringBuilder("Loading.. ").append(progress).append("%").toString());
            }
            // At 100 the title is hidden even without a banner. Cancelling and hiding the banner
            // and background happen only when the banner exists.
            if (progress == 100) {
                if (this.webPage.bannerImage != null) {
                    WebPageView.cancelLoading(this.webPage);
                    this.webPage.bannerImage.setVisibility(8);
                    this.webPage.backgroundImage.setVisibility(8);
                }
                this.webPage.titleText.setVisibility(8);
            }
        }
    }
}
