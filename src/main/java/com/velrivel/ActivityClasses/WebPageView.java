package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.WebPageTimerHandler;
import unnamed.RegisterClickListener;
import unnamed.ProfileTouchListener;
import unnamed.BackClickListener;
import unnamed.BackTouchListener;
import unnamed.WebPageChromeClient;
import unnamed.BackKeyListener3;
import unnamed.MarketUrlClient;
import unnamed.CountdownTask;
import unnamed.AppUtils;
import unnamed.PrefsStore;

public class  WebPageView extends Activity
    {

        public static Activity activeActivity;
        TextView subtitleText;
        public TextView label;
        private static final FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        PrefsStore prefs;
        public TextView titleText, messageText;
        RelativeLayout titleBar, transparentLayout;
        public  ImageView  primaryButton, secondaryButton,bannerImage;
    public  boolean exiting = false;
    public  Context context;
   Activity hostActivity;
    public WebView webView;
    String url;
    long startTime = 0;
    Thread worker = null;
     static int openCount = 0;
    private Dialog dialog;
    public static String logTag = "WebActivity";

        String pendingText = "";
       public String from, title;
        String extraText = "";
       public int retryCount = 20;
	public static boolean sessionActive = true;
	public static boolean loadFinished = false;
    public CountdownTask loadTask = null;
    public AlertDialog.Builder dialogBuilder;
    public ImageView backgroundImage;

        public static void cancelLoading(WebPageView view) {
            try {
                view.loadTask.cancel(true);
                view.loadTask = null;
            }
            catch (Exception e) {} // Ignore.
            if(view.dialog != null){
                view.dialog.cancel();
                view.dialog.dismiss();
            }
        }

        public static void setDialog(WebPageView view, Dialog dialog){
            view.dialog = dialog;
        }

        public static Dialog getDialog(WebPageView view){
            return view.dialog;
        }

        public static void setDialogKeyListener(WebPageView view){
            view.dialog.setOnKeyListener(new BackKeyListener3(view));

        }

        private  void setupWebView() {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebPageChromeClient(this));
            webView.getSettings().setUseWideViewPort(true);
            webView.setInitialScale(50);
            getWindow().getDecorView().findViewById(android.R.id.content);
            webView.setWebViewClient(new MarketUrlClient(this));

            Map<String, String> extraHeaderMap = new HashMap<String, String>();

            if(from.trim().equalsIgnoreCase("Menu") || from.trim().equalsIgnoreCase("Call")){
                extraHeaderMap.put("session_id", AppUtils.getSessionId(context));
                extraHeaderMap.put("app_version", AppUtils.getAppVersion(context));
                extraHeaderMap.put("model_name", AppUtils.getModelName());
            }  else
                extraHeaderMap.put("imei", AppUtils.getImei(context));

            for (Map.Entry<String, String> e : extraHeaderMap.entrySet()) {
                AppUtils.log(logTag, "key " + e.getKey() + " value " + e.getValue());

            }
            // Store links are handed to the market app instead of the web view
            if(url.contains("play.google.com") || url.contains("https://play.google.com/store/search?") || url.contains("apps/details?id=")){
                try{
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    int idIndex = url.indexOf("?id");
                    in.setData(Uri.parse(idIndex >= 0 ? "market://details?id" + url.substring(idIndex + 3) : url));
                    webView.clearCache(true);
                    webView.clearHistory();
                    startActivity(in);
                    finish();
                }catch(Exception e){
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(url));
                    startActivity(in);
                    finish();
                }
            }
            webView.loadUrl(url, extraHeaderMap);
        }

        @Override
        public void onBackPressed() {
            Log.e("PCPPage","Inside WebPageView onBackPressed Index "+webView.copyBackForwardList().getCurrentIndex());
            if(from.trim().equalsIgnoreCase("FEEDBACK")){
                if(webView.copyBackForwardList().getCurrentIndex() > 0) webView.goBack();
                else{
                    if(from.trim().equalsIgnoreCase("Menu") || from.trim().equalsIgnoreCase("FEEDBACK")){
                        Intent in = new Intent(context,MenuActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        in.putExtra("From", "");
                        startActivity(in);
                    }
                    finish();
                }
            }else{
                if(from.trim().equalsIgnoreCase("Menu") || from.trim().equalsIgnoreCase("FEEDBACK")){
                    Intent in = new Intent(context,MenuActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    in.putExtra("From", "");
                    startActivity(in);
                }
                finish();
            }
        }

        /** Called when the activity is first created. */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.i("PCPPage","Inside WebPageView");
            Bundle extras = getIntent().getExtras();
            url = extras.getString("url");
            from = extras.getString("From");

            if(from.trim().equalsIgnoreCase("Menu") || from.trim().equalsIgnoreCase("Call")){
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }else
                requestWindowFeature(Window.FEATURE_NO_TITLE);

            exiting = false;
            context = this;
            activeActivity = this;

            hostActivity = this;

            setContentView (R.layout.webpage);

            backgroundImage = (ImageView) findViewById(R.id.imagebg);
          backgroundImage.setBackgroundResource( R.drawable.bg);

            openCount++;
            try{
                prefs = PrefsStore.getInstance();
                sessionActive = true;

                try {
                    loadTask = new CountdownTask(this);
                    loadTask.execute();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                titleText = (TextView) findViewById(R.id.textView1);
                messageText = (TextView) findViewById(R.id.msg1);
                webView = (WebView) findViewById(R.id.webview) ;
                titleBar = (RelativeLayout) findViewById(R.id.titlebar);
                transparentLayout = (RelativeLayout) findViewById(R.id.transrel);
                subtitleText = (TextView) findViewById(R.id.textView2);
                if(from.trim().equalsIgnoreCase("Menu") || from.trim().toLowerCase().equalsIgnoreCase("call")){
                    titleBar.setVisibility(View.VISIBLE);
                }else if(from.trim().equalsIgnoreCase("FEEDBACK"))titleBar.setVisibility(View.VISIBLE);
                primaryButton = (ImageView) findViewById(R.id.imageView1);
                if(!from.equalsIgnoreCase("Call")){
                primaryButton.setOnClickListener(new RegisterClickListener(this));
                primaryButton.setOnTouchListener(new ProfileTouchListener(this));
                }else
                primaryButton.setVisibility(View.GONE);

                secondaryButton = (ImageView) findViewById(R.id.imageView2);
                secondaryButton.setOnClickListener(new BackClickListener(this));
                secondaryButton.setOnTouchListener(new BackTouchListener(this));

                LinearLayout ll = new LinearLayout(this);
                ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                InputStream iconStream = getResources().openRawResource(R.drawable.icon);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(iconStream);
                } finally {
                    try { iconStream.close(); } catch (IOException e) {}
                }
                ImageView offerImage = new ImageView(this);
                offerImage.setImageDrawable(new BitmapDrawable(bitmap));
                offerImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                setupWebView();

                Log.e("PCPPage","Inside WebPageView loadUrl "+url);

            }catch(Exception e){
                Log.e("PCPPage","Inside WebPageView Exception "+e);
            }
        }

        @Override
        protected void onDestroy() {
            if (webView != null) {
                webView.destroy();
            }
            if (activeActivity == this) {
                activeActivity = null;
            }
            super.onDestroy();

        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.e("PCPPage", "Inside WebPageView onKeyDown  getCurrentIndex "+webView.copyBackForwardList().getCurrentIndex());
                if(from.trim().equalsIgnoreCase("FEEDBACK")){
                    if(webView.copyBackForwardList().getCurrentIndex() > 0) webView.goBack();
                    else{
                        if(from.trim().equalsIgnoreCase("Menu") || from.trim().equalsIgnoreCase("FEEDBACK")){
                            Intent in = new Intent(context,MenuActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            in.putExtra("From", "");
                            startActivity(in);
                        }
                        finish();
                    }
                }else{
                    if(from.trim().equalsIgnoreCase("Menu") || from.trim().equalsIgnoreCase("FEEDBACK")){
                        Intent in = new Intent(context,MenuActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        in.putExtra("From", "");
                        startActivity(in);
                    }
                    finish();
                }
            }else if(keyCode == KeyEvent.KEYCODE_HOME){
                try {
                    exiting = true;
                    webView.stopLoading();
                    webView = null;
                } catch (Exception e) {
                }
                try{
                    finish();
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onStop() {
            super.onStop();
            Log.e("PCPPage", "Inside WebPageView onStop isHomeKey " + homeKeyPressed);
            if (homeKeyPressed) {
                Log.e("PCPPage", "Inside WebPageView onStop isHomeKey pressed true");
                sessionActive= false;
                finish();
            }
        }

        long lastUserInteraction = 0;
        boolean homeKeyPressed = false;
        @Override
        public void onUserInteraction() {
            lastUserInteraction = System.currentTimeMillis();
            homeKeyPressed = false;
            super.onUserInteraction();
        }

        @Override
        protected void onUserLeaveHint() {
            Log.v("DevTrace3", "onUserLeaveHint");
            // A leave hint right after a user interaction is taken as a Home key press
            if (System.currentTimeMillis() - lastUserInteraction < 100) {
                homeKeyPressed = true;
            }
            super.onUserLeaveHint();
        }

        Handler handler = new WebPageTimerHandler(this);
        public boolean visible = true;



    }
