/*
 * Shows the terms text stored under "TnC" in a WebView inside a ScrollView and lets the user
 * accept only after scrolling to the bottom. Each touch on the WebView recomputes whether the
 * bottom is visible, then updates ispagescrollerd and the button label. The button reads that flag
 * to save "isCheckedTnC" as "true" and open MenuActivity, or to save "false". The stored text is
 * split on "~", and each piece is placed on its own line as HTML. Back opens Dialer, and the
 * activity also records whether the user left right after an interaction.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class TermsCondtitionActivity extends Activity {


    private final String TAG = "TermsCondtitionActivity";

    Context ct;
    WebView wv;

    private String text1;

    XMLCreateAndModify savePref;

    Button checkboxenable, btnAgree, btnDisAgree;

    TextView tncondition;

    ScrollView scrollView;
    String bundleString = null;
    /**
     * Written only by the touch listener and read by the button, so the user must touch the terms
     * at least once before accepting.
     */
    boolean ispagescrollerd = false;

    TextView headingtxt;
    /**
     * One Toast reused by showAToast, so repeated touches update its text instead of queuing new
     * toasts.
     */
    Toast toast;

    String tnc_check;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ct = this;
        setContentView(R.layout.terms_condition_new);

        checkboxenable = (Button) findViewById(R.id.button1);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        wv = (WebView) findViewById(R.id.terms_textview);
        savePref = XMLCreateAndModify.getInstance();
        bundleString = getIntent().getExtras().getString("From");

        headingtxt = (TextView) findViewById(R.id.headingtxt);

        CollectionFunctions.SetTypeFace(ct, headingtxt);

        tnc_check = savePref.ReadDataFromXML(TermsCondtitionActivity.this,
                "isCheckedTnC", "");

        wv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Zero when the WebView's bottom edge lines up with the bottom of the visible
                // scroll area. Example: bottom 2000, height 800, scrollY 1200 gives 0. Below zero
                // when the whole text fits on the screen.
                int diff = ((wv.getBottom()) - (scrollView.getHeight() + scrollView
                        .getScrollY()));

                // Accepting is enabled only once the terms are scrolled to the bottom
                if (diff <= 0) {
                    checkboxenable.setText("Click To Accept Terms Of Use");
                    ispagescrollerd = true;
                } else {
                    showAToast("Please Scroll Down !");
                    checkboxenable.setText("Scroll Down To Activate Me");
                    ispagescrollerd = false;
                }

                // Returning false leaves the touch unconsumed, so the view still scrolls normally.
                return false;
            }
        });

        checkboxenable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (ispagescrollerd) {

                    XMLCreateAndModify savePref = XMLCreateAndModify
                            .getInstance();

                    // Acceptance is stored as the string "true", and CollectionObject.isTnCClick
                    // mirrors it in memory.
                    savePref.WriteDataIntoXML(ct, "isCheckedTnC", "true");

                    CollectionObject.isTnCClick = true;
                    // The flags bring an existing MenuActivity to the front and clear the
                    // activities above it, rather than stacking a new copy.
                    Intent i = new Intent(ct, MenuActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("From", "");
                    ct.startActivity(i);
                    finish();

                } else {
                    XMLCreateAndModify savePref = XMLCreateAndModify
                            .getInstance();
                    // Pressing before reaching the bottom records a refusal instead of doing
                    // nothing.
                    savePref.WriteDataIntoXML(ct, "isCheckedTnC", "false");

                    CollectionObject.isTnCClick = false;
                }

            }
        });

        String[] str = null;
        String str3 = "";
        try {
            XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
            String str1 = savePref.ReadDataFromXML(ct, "TnC", "");

            // Splits the stored terms on "~". If anything here throws, str stays null and the page
            // shows an empty body.
            str = new String[CollectionFunctions.arrSize(str1, "~")];
            str = CollectionFunctions.StringParse(str1, "~");

        } catch (Exception e) {
        }
        try {

            // TERMS AND CONDITIONS

            if (str != null) {
                // Each piece is wrapped in newlines, and the next step turns those into breaks.
                // Example: pieces A and B become "\nA\n\nB\n", then "<br/>A<br/><br/>B<br/>".
                for (int i = 0; str != null && i < str.length; i++) {
                    str3 = str3 + "\n" + str[i] + "\n";
                }
            }

            str3 = str3.replaceAll("\\n", "<br/>");

            text1 = "<html><body style='color: #4d4d4d; background-color: #e7e8e9'><p align=\"justify\">"
                    + str3 + "</p>" + " </body></html>";

            // No base URL, so the page loads from the inline string alone.
            wv.loadDataWithBaseURL(null, text1, "text/html", "utf-8", null);

        } catch (Exception e) {
        }

    }

    /**
     * The first call has no toast yet and drops into the catch, which creates one. Later calls
     * only change the text and show it again.
     */
    public void showAToast(String st) {
        try {
            // throws while no toast exists yet
            toast.getView().isShown();
            toast.setText(st);
        } catch (Exception e) {
            toast = Toast.makeText(ct, st, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    // back goes to the dialer

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent i = new Intent(ct, Dialer.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ct.startActivity(i);
            finish();

        }

        return flag;
    }

    /**
     * Time of the last user interaction, compared with the leave hint below.
     */
    long userInteractionTime = 0;
    boolean isHomeKey = false;

    @Override
    public void onUserInteraction() {
        userInteractionTime = System.currentTimeMillis();
        isHomeKey = false;
        super.onUserInteraction();
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving within 100 ms of the last interaction marks isHomeKey. Example: a touch at t
        // followed by a leave hint at t+50 ms sets it, and any later interaction clears it.
        if (System.currentTimeMillis() - userInteractionTime < 100) {
            isHomeKey = true;
        }
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        wv.destroy();
        super.onDestroy();
    }
}
