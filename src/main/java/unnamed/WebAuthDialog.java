/*
 * Translucent full-screen dialog that loads a login URL in a padded WebView, with a close button
 * laid over the top-left corner, and reports to a LoginListener. Both the WebView and the close
 * button start invisible, and this class never makes them visible; the WebDialogViewClient it
 * installs receives the dialog. The close button cancels through CloseClickListener2, and the back
 * key is swallowed.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrivel.ActivityClasses.R;

public final class WebAuthDialog extends Dialog {
    /**
     * Built in onCreate with a Loading message; this class never shows it.
     */
    public  ProgressDialog   progressDialog;
    public  WebView          webView;
    FrameLayout container;
    ImageView   closeButton;
    /**
     * Told of completion, errors or cancellation; the close button calls onCancel.
     */
    LoginListener listener;

    static final float[] smallMargins = { 20.f, 60.f };
    static final float[] largeMargins = { 40.f, 60.f };
    static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
	ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT);

    private String url;

    public WebAuthDialog(Context context, String url, LoginListener listener) {
        // The translucent no-title theme drops the default dialog frame and title.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
	this.url = url;
	this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);

	progressDialog = new ProgressDialog(getContext());
	progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	progressDialog.setMessage("Loading...");

        // Requested before addContentView at the end of onCreate, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

	container = new FrameLayout(getContext());

	closeButton = new ImageView(getContext());  
	closeButton.setOnClickListener(new CloseClickListener2(this));  

	Drawable close = getContext().getResources().getDrawable(R.drawable.close);
	closeButton.setImageDrawable(close);  
	closeButton.setVisibility(View.INVISIBLE);  

	// Half the close icon's intrinsic width, used as padding on all four sides of the web view so
	// the button overlaps the page corner by half; a 40 px icon gives 20 px of padding.
	final int closeheight = (closeButton.getDrawable().getIntrinsicWidth() / 2);
	final LinearLayout webViewContainer = new LinearLayout(getContext());

	webView = new WebView(getContext());
	webView.setVerticalScrollBarEnabled(false);  
	webView.setHorizontalScrollBarEnabled(false);  
	webView.setWebViewClient(new WebDialogViewClient(this, (byte) 0));  
	webView.getSettings().setJavaScriptEnabled(true);  
	webView.loadUrl(url);  
	webView.setLayoutParams(FILL_PARAMS);  
	webView.setVisibility(View.INVISIBLE);  

	webViewContainer.setPadding(closeheight, closeheight, closeheight, closeheight); 
	webViewContainer.addView(webView);  
	container.addView(webViewContainer);

	// Added after the web view container so it is drawn on top; with wrap-content size and the
	// FrameLayout's default top-left placement, it sits over the padded corner.
	container.addView(closeButton, new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT,   
		ViewGroup.LayoutParams.WRAP_CONTENT));

	addContentView(container, new ViewGroup.LayoutParams(
	    ViewGroup.LayoutParams.FILL_PARENT,   
	    ViewGroup.LayoutParams.FILL_PARENT));  
    }  

    @Override  
    public final boolean onKeyDown(int keyCode, KeyEvent event) {  
	// Consuming the key without tracking it means the dialog's onKeyUp never calls onBackPressed,
	// so back cannot close or cancel the dialog.
	if (keyCode == KeyEvent.KEYCODE_BACK) return true;  
	return super.onKeyDown(keyCode, event);
    }
}
