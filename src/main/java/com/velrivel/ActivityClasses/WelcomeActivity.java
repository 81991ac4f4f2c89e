package com.velrivel.ActivityClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import unnamed.TermsClickListener;
import unnamed.NoopCheckedListener;
import unnamed.AcceptTermsClickListener;
import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.PrefsStore;

public class WelcomeActivity extends Activity {

    public Context context;
    private CheckBox termsCheckBox;
    private Button nextButton;
    private String from = "";
    private final String tag = "WelcomeActivity";
    private TextView termsText;

    public static CheckBox getTermsCheckBox(WelcomeActivity welcomeActivity) {
        return welcomeActivity.termsCheckBox;

    }

    @TargetApi(13)
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.earndialview);
        context = this;
        termsCheckBox = (CheckBox) findViewById(R.id.tnc);
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setVisibility(View.VISIBLE);

        Bundle bundle = this.getIntent().getExtras();
        from = bundle.getString("From");

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        termsText = (TextView) findViewById(R.id.tnc);
        SpannableString content = new SpannableString("Terms Of Use");
        content.setSpan(new UnderlineSpan(), 0, "Terms Of Use".length(), 0);
        termsText.setText(content);
        termsText.setOnClickListener(new TermsClickListener(this));

        if (from.equalsIgnoreCase("TNC")) {
            termsCheckBox.setChecked(true);
        }
        PrefsStore.getInstance();
        String isTAndCAccepted = PrefsStore.getPref(context, "isCheckedTnC", "");
        if (isTAndCAccepted.equalsIgnoreCase("true")) {
            termsCheckBox.setChecked(true);
        }

        termsCheckBox.setOnCheckedChangeListener(new NoopCheckedListener(this));

        nextButton.setOnClickListener(new AcceptTermsClickListener(this));

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            PrefsStore prefs = PrefsStore.getInstance();
            prefs.putPref(context, "isCheckedTnC", "false");
            String phoNum = PrefsStore.getPref(context, "MobileNumber", "");
            AppUtils.log(tag, "num " + phoNum);
            if (phoNum == null || phoNum.length() < 9) phoNum = AdState.adUrl;
            if (phoNum != null && phoNum.length() > 9) {

                int slot = Integer.parseInt(PrefsStore.getPref(context, "CallSlot", "-1"));

                String sprocommDevices = PrefsStore.getPref(context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
                // A stored list shorter than the built-in one falls back to the built-in one
                if (sprocommDevices.length() < 53)
                    sprocommDevices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                boolean isSprocommDevice = AppUtils.isModelInList(sprocommDevices);
                if (isSprocommDevice) {
                    AppUtils.log(tag, "num " + phoNum);
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoNum, null));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (slot >= 0 && slot < 2) callIntent.putExtra("mySimId", slot);
                    startActivity(callIntent);
                } else if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phoNum));
                    if (slot >= 0 && slot < 2) callIntent.putExtra("subscription", slot);
                    startActivity(callIntent);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phoNum));
                    if (slot >= 0 && slot < 2) {
                        callIntent.putExtra("com.android.phone.extra.slot", slot);
                    }
                    startActivity(callIntent);
                }

                prefs.putPref(context, "AppByPass", "true");
                prefs.putPref(context, "MobileNumber", "");
                prefs.putPref(context, "CallSlot", "2");
                AdState.adUrl = "";
                AdState.pointsLimit = 2;
            }
            this.finish();

        }
        return super.onKeyDown(keyCode, event);
    }
}
