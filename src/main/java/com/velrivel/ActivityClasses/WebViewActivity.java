package com.velrivel.ActivityClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.WebLoadClickListener;
import unnamed.WebReloadClickListener;
import unnamed.PageFinishedClient;
import unnamed.AppUtils;
import unnamed.PrefsStore;

public class WebViewActivity extends Activity {
    public WebView webView;
    String url = "";
    String bannerPath = "";
    public String adId = "";
    String adName = "";
    public String bannerUrl = "";
    String message = "";
    String points = "";
    ImageView bannerImage;
    final String tag = "WebViewActivity";
    public boolean ready = false;
    public Context context;

    @SuppressWarnings("deprecation")
    @TargetApi(8)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.webview);
        context = this;
        Bundle bundle = this.getIntent().getExtras();
        url = bundle.getString("URL");
        bannerPath = bundle.getString("BannerPath");
        adId = bundle.getString("ID");
        adName = bundle.getString("Name");
        bannerUrl = bundle.getString("BannerUrl");
        message = bundle.getString("MSG");
        points = bundle.getString("Points");

        AppUtils.log(tag, "URL " + url);
        AppUtils.log(tag, "BannerPath " + bannerPath);
        AppUtils.log(tag, "AdId " + adId);
        AppUtils.log(tag, "AdName " + adName);
        AppUtils.log(tag, "AdBannerUrl " + bannerUrl);
        AppUtils.log(tag, "PcpMsg " + message);
        AppUtils.log(tag, "PcpPoints " + points);

        PrefsStore.getInstance();

        bannerImage = (ImageView) findViewById(R.id.imageBanner);
        bannerImage.setVisibility(View.GONE);


        RelativeLayout poweredView = (RelativeLayout) findViewById(R.id.relpowered);
        String powered = PrefsStore.getPref(context, "PoweredShow", "false");
        if(powered.equalsIgnoreCase("true"))
            poweredView.setVisibility(View.VISIBLE);
        else
            poweredView.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webView1);

        webView.getSettings().setJavaScriptEnabled(true);

        if (AppUtils.isNetworkAvailable(context)) {
            if (!url.equalsIgnoreCase("")) {
                if (!url.contains("http")) url = "http://" + url;

                Map<String, String> extraHeaderMap = new HashMap<String, String>();
                extraHeaderMap.put("campaignid", adId);
                extraHeaderMap.put("imei", AppUtils.getImei(context));
                extraHeaderMap.put("appversion", AppUtils.getAppVersion(context));

                webView.loadUrl(url.trim(), extraHeaderMap);

            } else {
                String campaignName = adName;
                String html = "<html><body><h3>" + ((message.equalsIgnoreCase("")) ? "Thank you for using MAd. Your last call points sponsored by " + campaignName : message) + "</h3></body></html>";
                webView.loadData(html, "text/html", "UTF-8");
                bannerImage.setVisibility(View.VISIBLE);

                bannerImage.setImageURI(Uri.fromFile(new File(bannerPath)));
                bannerImage.setOnClickListener(new WebLoadClickListener(this));
            }
        } else {
            String campaignName = adName;
            String html = "<html><body><h3>" + ((message.equalsIgnoreCase("")) ? "Thank you for using MAd. Your last call points sponsored by " + campaignName : message) + "</h3></body></html>";
            webView.loadData(html, "text/html", "UTF-8");
            bannerImage.setVisibility(View.VISIBLE);

            bannerImage.setImageURI(Uri.fromFile(new File(bannerPath)));
            bannerImage.setOnClickListener(new WebReloadClickListener(this));
        }
        webView.setWebViewClient(new PageFinishedClient(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrefsStore.getInstance();

            String str_redeem = String.valueOf(PrefsStore.getPref(context, "pre_redeem_url", "http://offers.example:8080/offers_service/offers?id="));
            String Redeem_Url = str_redeem + AppUtils.getImei(context);
            Context conte;
            {
                conte = context;
                Intent in = new Intent(conte, WebPageView.class);
                in.putExtra("From", "Call");
                in.putExtra("url", Redeem_Url);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(in);
            }

            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onStop() {
        if (homeKeyPressed) {
            homeKeyPressed = false;
            finish();
            AppUtils.log(tag, "about onStop");
        }
        super.onStop();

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
        // A leave hint right after a user interaction is taken as a Home key press
        if (System.currentTimeMillis() - lastUserInteraction < 100) {
            AppUtils.log(tag, "Home Key Pressed");
            homeKeyPressed = true;
        }
        super.onUserLeaveHint();
    }


}
