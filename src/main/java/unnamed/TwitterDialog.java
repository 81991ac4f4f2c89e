/*
 * Dialog that shows the Twitter authorization page in a WebView under a custom title bar and
 * reports back through an AuthCallback. onCreate builds the whole layout in code, hands this
 * dialog to an AdWebViewClient, and sizes the content for the display's orientation.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.ActivityClasses.R;

public final class TwitterDialog extends Dialog {
    /**
     * The back key dismisses only while this is false; onStop sets it back to false.
     */
    boolean           dismissed;
    WebView        webView;
    /**
     * Built in onCreate with a Loading message; this class never shows it itself.
     */
    ProgressDialog progressDialog;
    TextView       titleView;
    private LinearLayout layout;
    private Context      context;
    AuthCallback    callback;
    private String       url;

    /**
     * Content size in density-independent units, width then height, used when the display is not
     * taller than wide.
     */
    static final float[] landscapeSize = { 460.f, 260.f };
    /**
     * Width and height used when the display's width is less than its height.
     */
    static final float[] portraitSize  = { 280.f, 420.f };

    public TwitterDialog(Context context, String url, AuthCallback cb) {
        super(context);
        this.context    	= context;
        this.url        	= url;
        this.callback   	= cb;
        this.dismissed  	= false;
    }

    @Override
    public final void onBackPressed() {
        // Failure is reported before dismissing, so the callback runs while the dialog is still
        // up.
        this.callback.onFailure("BackKeyPressed");
        if (false == this.dismissed) this.dismiss();
    }

    @Override  
    protected final void onStop() {  
        this.dismissed = false;  
        super.onStop();  
    }  

    /**
     * Shared parameters that make the WebView match its parent in both directions.
     */
    static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
	ViewGroup.LayoutParams.FILL_PARENT,
	ViewGroup.LayoutParams.FILL_PARENT);

    @Override  
    protected final void onCreate(final Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
	progressDialog = new ProgressDialog(getContext());
	progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	progressDialog.setMessage("Loading...");

        // Touches outside the dialog do not cancel it, so the user must finish the page or press
        // back.
        this.setCanceledOnTouchOutside(false);
        this.layout = new LinearLayout(this.getContext());
        this.layout.setOrientation(LinearLayout.VERTICAL);  
        // Must come before addContentView at the end of onCreate, because the platform rejects
        // window features requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        Drawable d = this.getContext().getResources().getDrawable(R.drawable.icon);

        this.titleView = new TextView(getContext());  
        this.titleView.setText("Twitter");  
        this.titleView.setTextColor(Color.WHITE);  
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);  
        this.titleView.setBackgroundColor(0xFFBBD7E9);  
        this.titleView.setPadding(6, 4, 4, 4);  
        this.titleView.setCompoundDrawablePadding(6);  
        // The app icon sits left of the title text, six pixels away.
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);  
        this.layout.addView(this.titleView);  

        this.webView = new WebView(this.getContext());  
        this.webView.setVerticalScrollBarEnabled(false);  
        this.webView.setHorizontalScrollBarEnabled(false);  
        // The client is given this dialog, which lets it use the package-visible fields.
        this.webView.setWebViewClient(new AdWebViewClient(this, (byte) 0));  
        this.webView.getSettings().setJavaScriptEnabled(true);  
        this.webView.loadUrl(url);  
        this.webView.setLayoutParams(FILL_PARAMS);  
        this.layout.addView(this.webView);

        Display display = getWindow().getWindowManager().getDefaultDisplay();  
        final float scale = this.getContext().getResources().getDisplayMetrics().density;  
        // A square display counts as landscape.
        float[] dimensions = (display.getWidth() < display.getHeight()) ? portraitSize : landscapeSize;  
        // Converts dp to pixels with rounding: at density 1.5 the portrait size becomes
        // (int)(280*1.5+0.5)=420 by (int)(420*1.5+0.5)=630.
        this.addContentView(this.layout, new FrameLayout.LayoutParams(  
            (int) (dimensions[0] * scale + 0.5f), (int) (dimensions[1] * scale + 0.5f)));  

    }
}
