/*
 * Shows the installed apps that lack the system flag as a scrollable list, each row holding an
 * icon, a label and an on/off image, and keeps one "true"/"false" flag per row in the
 * "preferencename" SharedPreferences under "str_size" and "str_0", "str_1" and so on. onCreate
 * starts LoadViewTask, which shows a progress dialog, and posts run, which calls DrawList on the
 * main thread 100 ms later. DrawList builds the filtered package list, restores or first creates
 * the flags, builds every row and then sets bLoadingDone. That flag ends the task's polling loop,
 * so onPostExecute closes the dialog and reveals the list. A fixed "Phone" row at the top switches
 * a global enable setting kept through XMLCreateAndModify and arms or cancels an AppEnableAlarm
 * broadcast. Banner and interstitial ads are requested from both onCreate and onResume.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Notification.AppEnableAlarm;
import com.velrivel.ActivityClasses.Notification.WidgetUpdate;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Services.NewNotifyService;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Most list data sits in public static fields, so it stays set across instances of this activity
 * and can be reached by other classes in the package. The row index is shared by packageList1,
 * app_name, appname, status, toglebtn and the "str_<index>" preference keys.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class ApkListActivity extends Activity {
    static final String TAG = "ApkListActivity";

    public static List<HashMap<String, Object>> aList;
    public static HashMap<String, Object> hm;
    /**
     * Package names of the rows in display order, rebuilt on every DrawList call; its size is the
     * row count used throughout.
     */
    public static List<String> packageList1;
    public static String[] pckname;
    public static boolean isCheck111;
    /**
     * Set in DrawList from the telephony system service.
     */
    public static TelephonyManager telMgr;
    /**
     * Set to true by startService.
     */
    public static boolean isActiveLauncher;
    public static PackageManager packageManager;
    /**
     * Flags in the form shown by the rows, one per row; the row's toggle view id is its index
     * here.
     */
    public static SharedPreferences text_preferPreferences;
    public static ArrayList<String> text;
    public static boolean isAppCheked = true;
    public static boolean isLaunchApp = false;
    public static boolean isVideoWatched = false;
    public static int a = -1;
    public static ListView apkList;
    static Activity activity;
    public Drawable appIcon;
    public int[] image;
    /**
     * Flags in the form shown by the rows, one per row; the row's toggle view id is its index
     * here.
     */
    public boolean[] status;
    /**
     * i is the row loop counter in DrawList and is also read by LoadViewTask's background thread
     * to compute progress; count_selt and count_unslt count single-row taps toward switching the
     * select-all label.
     */
    int i, count = 1, imageshow = 10, count_selt = 0, count_unslt = 0;
    String htmlString = "";
    /**
     * Scratch text in which flags are joined with "#" before being split and saved; "NA" marks it
     * as empty so the next flag starts a fresh string.
     */
    String status_format = "";
    SharedPreferences onclick;
    SharedPreferences.Editor onclickEditor;
    private InterstitialAd interstitial;
    boolean ischecked = true;
    ImageView i1, loadingimage, backbtn;
    TextView t1, t2, tvPer, tvContentCount, select;
    Button start, stop;
    ToggleButton tb;
    RelativeLayout rl, registerrel;
    BounceScrollView sc;
    Bundle bundle;
    String[] appname;
    Context context;
    View view, item;
    private List<String> app_name;
    private AdView adView;
    /**
     * Toggle images in row order, so the select-all handler can reach row k as toglebtn.get(k).
     */
    ArrayList<ImageView> toglebtn = new ArrayList<ImageView>();
    /**
     * Written by DrawList on the main thread and polled by LoadViewTask.doInBackground; true ends
     * the polling loop.
     */
    boolean bLoadingDone = false;
    LoadViewTask objLoadViewTask = null;
    SharedPreferences preference;
    SharedPreferences.Editor isAllSuccess;
    String bunString = "";

    /**
     * App labels to switch on once on a given date, filled from the "pref_enble_app" setting in
     * DrawList.
     */
    public String[] force_enable_app = null;

    /**
     * The Runnable runs once. After drawing, it removes itself and nulls handler, so onDestroy and
     * onKeyDown skip their removal when it has already run.
     */
    Handler handler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {

            if (loadingimage != null) {
                loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a3));
            }
            if (tvPer != null) {
                tvPer.setText("Loading...20%");
            }
            DrawList();
            handler.removeCallbacks(run);
            handler = null;
        }
    };
    /**
     * Progress dialog created in LoadViewTask.onPreExecute and closed by DismissDialog.
     */
    private Dialog mErrorAlert;
    /**
     * Perc holds the last progress percent that was published.
     */
    long Total = 0, Current = 0, Perc = 0;
    /**
     * Together these detect a home key press: onUserInteraction records the time, and
     * onUserLeaveHint compares against it.
     */
    long userInteractionTime = 0;
    boolean isHomeKey = false;


    /**
     * Builds a new interstitial on every call, so it runs twice on first launch (onCreate, then
     * onResume). The banner is shown only while CollectionFunctions reports a network connection,
     * and the interstitial is shown as soon as its load completes.
     */
    public void adMobDraw(final Context con) {


        // Create an ad.
        interstitial = new InterstitialAd(con);
        // Add your ad unit id here.
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        // Lookup the banner AdView.
        adView = (AdView) findViewById(R.id.adView);

        // Hides the banner when offline, though a load is still requested below.
        boolean isNetConnected = CollectionFunctions.GetNetConnected(con);
        if (isNetConnected)
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);

        // One request object is used for both the banner and the interstitial; the emulator is
        // registered as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build();

        // load the banner ad.
        adView.loadAd(adRequest);
        // start loading the interstitial ad in the background.
        interstitial.loadAd(adRequest);
        // Show the interstitial once it has loaded.
        interstitial.setAdListener(new AdListener() {
            // Called on the main thread when the interstitial finishes loading, which shows it at
            // once.
            public void onAdLoaded() {
                // call displayInterstitial() function
                displayInterstitial(con);
            }
        });
    }


    /**
     * context is assigned in onCreate, which always runs before onResume, so adMobDraw gets a
     * valid context here.
     */
    @Override
    public void onResume() {
        super.onResume();

        adMobDraw(context);
    }


    /**
     * Re-checks connectivity to update the banner, then shows the interstitial only if isLoaded
     * reports it ready.
     */
    public void displayInterstitial(final Context con) {
        boolean isNetConnected = CollectionFunctions.GetNetConnected(con);
        if (isNetConnected)
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);


        // If interstitial ad is available, show it.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Writes a single element key "arrayName_index" and leaves "arrayName_size" untouched, so
     * loadArray sees it only when index is below the stored size. Example: ("str", ctx, 2, "true")
     * sets "str_2" to "true".
     */
    public static boolean saveArrayforce(String arrayName, Context mContext, int index, String flag) {
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(arrayName + "_" + index, flag);
        return editor.commit();
    }

    /**
     * Order matters here. execute() runs onPreExecute synchronously on this thread, so
     * loadingimage and tvPer are already set when they are checked below. DrawList is deferred
     * through handler so the dialog can appear before the list is built.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apklist_item);
        context = this;
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
        // The powered-by row is shown only when the stored "PoweredShow" value equals "true",
        // ignoring case; the default is "false".
        String poweredShow = XMLCreateAndModify.getInstance().ReadDataFromXML(context, "PoweredShow", "false");

        if (poweredShow.equalsIgnoreCase("true")) {
            rl.setVisibility(View.VISIBLE);

        } else {
            rl.setVisibility(View.GONE);
        }

        // The activity must be started with extras; getExtras() returning null would throw here.
        bundle = getIntent().getExtras();
        bunString = bundle.getString("from");
        TextView selectleft = (TextView) findViewById(R.id.head);
        CollectionFunctions.SetTypeFace(context, selectleft);

        backbtn = (ImageView) findViewById(R.id.imageView2);
        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Swaps to the pressed image on down and back on up. It returns false so the click
        // listener still runs and finishes the activity.
        backbtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        backbtn.setImageResource(R.drawable.backbtn3);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backbtn.setImageResource(R.drawable.backbtn);
                        break;
                    }
                }
                return false;
            }
        });

        // Clears "ADVT_POPUP_NEW" every time this screen is created.
        SharedPreferences prefs = context.getSharedPreferences("preferencename",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ADVT_POPUP_NEW", false);
        editor.commit();

        // Marks loading as active in the shared State; onPostExecute or onCancelled set it back to
        // false.
        State.getInstance().setLoadingActive(true);
        objLoadViewTask = new LoadViewTask();
        objLoadViewTask.execute();
        if (loadingimage != null) {
            loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a2));
        }
        if (tvPer != null) {
            tvPer.setText("Loading...10%");
        }
        // Runs run on the main thread after 100 ms, which moves the progress image to its 20%
        // frame and calls DrawList.
        handler.postDelayed(run, 100);
        adMobDraw(context);
    }


    /**
     * Runs on the main thread. It gathers and filters packages, resolves labels, loads or creates
     * the per-row flags, applies any date-bound force enable, then builds the Phone row and one
     * row per app into a new column added to the scroll view. It also wires the select-all and
     * toggle handlers and finally starts NewNotifyService.
     */
    private void DrawList() {


        select = (TextView) findViewById(R.id.selectall);
        CollectionFunctions.SetTypeFace(context, select);

        XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
        // loadArray returns an empty array when nothing was saved, so the label reads "UNSELECT
        // ALL" only if some stored flag is "true". Example: {"false","true"} gives "UNSELECT ALL"
        // and {} gives "SELECT ALL".
        String[] state_log = loadArray("str", context);
        List<String> toggleflag = Arrays.asList(state_log);
        if (toggleflag != null) {
            if (toggleflag.contains("true")) {
                htmlString = "UNSELECT ALL";
                select.setText(Html.fromHtml(htmlString));
            } else {
                htmlString = "SELECT ALL";
                select.setText(Html.fromHtml(htmlString));
            }
        } else {
            select.setVisibility(View.GONE);

        }

        view = (View) findViewById(R.id.line);
        telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        packageManager = getPackageManager();

        // Lists all installed packages; only those without FLAG_SYSTEM are kept.
        List<PackageInfo> packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        packageList1 = new ArrayList<String>();

        for (PackageInfo pi : packageList) {
            boolean b = isSystemPackage(pi);
            if (!b) {
                packageList1.add(pi.packageName);
            }
        }
        // Removes this app's own package and a few fixed package names from the list by index;
        // each check removes at most one occurrence.
        if (packageList1.contains("com.velrivel.ActivityClasses")) {
            int indx = packageList1
                    .indexOf("com.velrivel.ActivityClasses");
            packageList1.remove(indx);
        }
        if (packageList1.contains("com.android.launcher")) {
            int indx = packageList1
                    .indexOf("com.android.launcher");
            packageList1.remove(indx);
        }
        if (packageList1.contains("launcher")) {
            int indx = packageList1
                    .indexOf("launcher");
            packageList1.remove(indx);
        }
        if (packageList1.contains("com.android.phone")) {
            int indx = packageList1.indexOf("com.android.phone");
            packageList1.remove(indx);
        }
        if (packageList1.contains("com.android.contacts")) {
            int indx = packageList1.indexOf("com.android.contacts");
            packageList1.remove(indx);
        }

        if (packageList1.contains("android")) {
            int indx = packageList1.indexOf("android");
            packageList1.remove(indx);
        }
        // get locked app from xml.
        String Temp = savePref.ReadDataFromXML(context, "LockedApp", "");
        String[] lockedApp;
        if (!Temp.equalsIgnoreCase("")) {
            lockedApp = CollectionFunctions.StringParse(Temp, ",");
            for (String lockedAppname : lockedApp) {
                if (packageList1.contains(lockedAppname)) {
                    int indx = packageList1.indexOf(lockedAppname);
                    packageList1.remove(indx);
                }
            }
        }

        // get system app name from xml
        //when system app is updated from play store, then its come in normal app
        //list not in system app heading
        //so we get this system app from xml data
        Temp = savePref.ReadDataFromXML(context, "SystemAppName", "");
        if (!Temp.equalsIgnoreCase("")) {
            //get all system app
            String[] sysAapp = CollectionFunctions.StringParse(Temp, ",");
            for (String app_name : sysAapp) {
                if (!packageList1.contains(app_name)) {
                    //get system app package name.
                    String pkg = CollectionFunctions.getAppPackageNameThroughAppName(context, app_name, true);
                    if (pkg != null && !pkg.trim().equalsIgnoreCase("")) {
                        packageList1.add(pkg);
                    }
                }
            }

        }

        // Labels are resolved in the same order as packageList1, so app_name.get(k) labels row k.
        // A package that can no longer be found is labelled "(unknown)".
        app_name = new ArrayList<String>();
        for (int indx = packageList1.size(), i = 0; i < indx; i++) {
            ApplicationInfo ai = null;
            try {
                ai = packageManager.getApplicationInfo(packageList1.get(i), 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            final String applicationName = (String) (ai != null ? packageManager
                    .getApplicationLabel(ai) : "(unknown)");

            app_name.add(applicationName);

        }

        // Hides the select-all control when there are no rows.
        if (packageList1.size() == 0) {
            select.setVisibility(View.GONE);

        }

        // Copies the package names into appname, which is later used for icon lookup and saved
        // under "appname" as a string array.
        appname = new String[packageList1.size()];
        for (int i = 0, indx = appname.length; i < indx; i++) {
            appname[i] = packageList1.get(i).toString();
            CollectionFunctions.ShowLog("ApkListActivity", "appname " + appname[i]);
        }

        CollectionFunctions.ResetPackageArray(context,packageList1);

        saveArray(appname, "appname", context);

        // status starts all false; the stored flags are copied in below.
        status = new boolean[packageList1.size()];
        int count = status.length;

        SharedPreferences prefs = context.getSharedPreferences("preferencename",
                Context.MODE_PRIVATE);
        // Runs only on the first ever call, marked by "ISFIRSTACTIVITY". It seeds one "false" per
        // row; with three rows status_format becomes "false#false#false#" before being split on
        // "#" and saved as "str".
        if (!prefs.getBoolean("ISFIRSTACTIVITY", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ISFIRSTACTIVITY", true);
            editor.commit();

            for (int i = 0; i < count; i++) {
                status[i] = false;
                status_format += status[i] + "#";
            }


            String[] str = CollectionFunctions.StringParse(status_format, "#");
            saveArray(str, "str", context);
            status_format = "";
        }

        // force enable app.
        try {
            // The force enable runs only while "is_first_enable" is "false" and today's date text
            // from CollectionFunctions.getDate equals "enble_app_date". It sets "is_first_enable"
            // to "true" before applying, so it fires at most once.
            String server_date_app_enable = savePref.ReadDataFromXML(context, "enble_app_date", "");
            String isFirst = savePref.ReadDataFromXML(context, "is_first_enable", "false");

            if (isFirst.trim().equalsIgnoreCase("false") && CollectionFunctions.getDate(System.currentTimeMillis()).trim().equalsIgnoreCase(server_date_app_enable)) {

                //write true for is_first_enable, so the force enable runs only once
                savePref.WriteDataIntoXML(context, "is_first_enable", "true");

                String app_force = savePref.ReadDataFromXML(context, "pref_enble_app", "");
                // A value with no "|" is taken as a single label; otherwise it is split on "|".
                // For example "A|B" gives two entries.
                if (!app_force.trim().equalsIgnoreCase("") && !app_force.contains("|")) {
                    force_enable_app = new String[1];
                    force_enable_app[0] = app_force;
                } else {

                    force_enable_app = CollectionFunctions.StringParse(app_force, "|");
                }
                if (force_enable_app != null && force_enable_app.length > 0) {

                    // Entries are matched against app labels, not package names. A label found at
                    // row 4 sets "str_4" to "true" without changing the stored size.
                    for (String app : force_enable_app) {
                        if (app_name != null && app_name.size() > 0) {
                            if (app_name.contains(app)) {
                                saveArrayforce("str", context, app_name.indexOf(app), "true");
                            }
                        }
                    }

                }
            }

            // Reloads the flags into status. If fewer flags are stored than there are rows, the
            // index error is caught below and the remaining rows keep false.
            String[] savedState = loadArray("str", context);
            CollectionFunctions.ShowLog(TAG, "state_log length in try: " + savedState.length);


            for (int i = 0; i < count; i++) {
                CollectionFunctions.ShowLog(TAG, "status_format in try : " + savedState[i]);
                status[i] = Boolean.parseBoolean(savedState[i]);
                CollectionFunctions.ShowLog(TAG, "status[i]in try: " + status[i]);
            }

        } catch (Exception e) {
            CollectionFunctions.ShowLog(TAG, "exception   : " + e.getMessage());
        }

        // Rows are sized from the screen width. On screens 320 px wide or less, icons and toggles
        // use a fixed 40 px; otherwise an app icon is width/9 and a toggle width/8, so a width of
        // 720 gives 80 px and 90 px.
        Display display = getWindowManager().getDefaultDisplay();
        Point s = new Point();
        display.getSize(s);
        int width1 = s.x;
        int height1 = s.y;

        sc = (BounceScrollView) findViewById(R.id.scroll);

        // Vertical column that holds the Phone row first and then one row per app; it is added to
        // the scroll view at the end.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams llLP = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ll.setLayoutParams(llLP);
        RelativeLayout call = new RelativeLayout(this);
        LayoutParams rllp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        call.setLayoutParams(rllp);
        ImageView im = new ImageView(this);
        LayoutParams rllp1;
        rllp1 = new RelativeLayout.LayoutParams(width1 / 8, width1 / 8);

        rllp1.setMargins(5, 0, 0, 0);
        // Gives the Phone icon an id so the "Phone" label can be placed RIGHT_OF it inside the
        // same RelativeLayout.
        im.setId(300);
        rllp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rllp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        im.setLayoutParams(rllp1);
        im.setImageDrawable(getResources().getDrawable(R.drawable.calling_icon));
        call.addView(im);

        final TextView imagtv = new TextView(this);
        LayoutParams rllp2 = new
                RelativeLayout.LayoutParams(width1 / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rllp2.addRule(RelativeLayout.RIGHT_OF, im.getId());
        rllp2.setMargins(5, 0, 5, 0);

        imagtv.setId(0);
        imagtv.setLayoutParams(rllp2);
        imagtv.setGravity(Gravity.CENTER_VERTICAL);
        imagtv.setText("Phone");
        imagtv.setTextColor(Color.WHITE);
        CollectionFunctions.SetTypeFace(context, imagtv);

        call.addView(imagtv);

        // This toggle reflects and switches the global "AppEnable" setting, not a row flag in
        // "str".
        ImageView imagtb = new ImageView(this);
        LayoutParams rllp3;
        if (width1 <= 320) {
            rllp3 = new
                    RelativeLayout.LayoutParams(40, 40);
        } else {

            rllp3 = new
                    RelativeLayout.LayoutParams(width1 / 9, width1 / 9);
        }

        rllp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (width1 <= 320) {
            rllp3.setMargins(5, 10, 0, 0);
        } else {
            rllp3.setMargins(5, 10, 5, 0);
        }

        rllp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        imagtb.setLayoutParams(rllp3);

        call.addView(imagtb);


        ll.addView(call);


        if ((savePref.ReadDataFromXML(context, "AppEnable", "false")).equalsIgnoreCase("true")) {
            imagtb.setImageResource(R.drawable.on);
        } else {
            imagtb.setImageResource(R.drawable.off);
        }

        // Switches every row at once and rewrites the whole "str" array with packageList1.size()
        // entries. The choice is made from the current label text, and any exception is swallowed
        // so the click does nothing further.
        select.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                try {
                    if (select.getText().toString().equalsIgnoreCase("UNSELECT ALL")) {
                        String htmlString = "SELECT ALL";
                        select.setText(Html.fromHtml(htmlString));
                        String[] sta_log = new String[packageList1.size()];
                        for (int k = 0, indx = sta_log.length; k < indx; k++) {
                            sta_log[k] = "false";
                            toglebtn.get(k).setImageResource(R.drawable.off);
                            status[k] = false;
                        }
                        saveArray(sta_log, "str", context);
                    } else {
                        String htmlString = "UNSELECT ALL";
                        select.setText(Html.fromHtml(htmlString));

                        String[] sta_log = new String[packageList1.size()];
                        for (int k = 0, indx = sta_log.length; k < indx; k++) {
                            sta_log[k] = "true";
                            toglebtn.get(k).setImageResource(R.drawable.on);
                            status[k] = true;
                        }
                        saveArray(sta_log, "str", context);
                    }

                } catch (Exception e) {

                }

            }
        });


        // Flips "AppEnable" based on the stored value, not the image shown. Both branches build
        // the same intent with request code 0, so cancel removes any alarm set earlier before a
        // new one is set or none is kept.
        imagtb.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageView tb = (ImageView) v;
                XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
                String isstatus = savePref.ReadDataFromXML(context, "AppEnable", "false");

                if (isstatus.trim().equalsIgnoreCase("true")) {
                    tb.setImageResource(R.drawable.off);
                    savePref.WriteDataIntoXML(context, "AppEnable", "false");
                    savePref.WriteDataIntoXML(context, "CurrentStatus", "D");

                    savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
                    savePref.WriteDataIntoXML(context, "IsCheckedToggle", "false");
                    // "ForceEnable" is a number of hours and defaults to 4, which gives
                    // 4*60*60*1000 = 14,400,000 ms. The product is computed in int, so values
                    // above 596 hours overflow.
                    String Temp = savePref.ReadDataFromXML(context, "ForceEnable", "");

                    if (Temp.equalsIgnoreCase("")) {
                        Temp = "4";
                    }
                    long time = ((Integer.parseInt(Temp) * 60 * 60) * 1000);

                    Intent i1 = new Intent(context, AppEnableAlarm.class);
                    PendingIntent pi1 = PendingIntent.getBroadcast(context, 0, i1, 0);
                    AlarmManager alarmMgr1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmMgr1.cancel(pi1);
                    // Wakes the device at that time to deliver AppEnableAlarm.
                    alarmMgr1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pi1);
                    String Msg = "MAd is disabled for next " + Temp + " hour.";
                    Toast.makeText(context, Msg, Toast.LENGTH_LONG).show();
                } else {
                    // write false for PaidCall.
                    savePref.WriteDataIntoXML(context, "PaidCall", "false");
                    tb.setImageResource(R.drawable.on);
                    Intent i1 = new Intent(context, AppEnableAlarm.class);
                    PendingIntent pi1 = PendingIntent.getBroadcast(context, 0, i1, 0);
                    AlarmManager alarmMgr1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmMgr1.cancel(pi1);
                    savePref.WriteDataIntoXML(context, "AppEnable", "true");
                    savePref.WriteDataIntoXML(context, "CurrentStatus", "E");
                    savePref.WriteDataIntoXML(context, "IsCheckedToggle", "true");
                    savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
                    if (savePref.ReadDataFromXML(context, "WidgetEnable", "false").equalsIgnoreCase("true")) {
                        Intent i = new Intent(context, WidgetUpdate.class);
                        i.setAction("com.velrivel.ActivityClasses.intent.action.CHANGE_STATUS");
                        i.putExtra("From", "app");
                        sendBroadcast(i);

                    }


                    String Msg = "Thanks for enabling the MAd again.";
                    Toast.makeText(context, Msg, Toast.LENGTH_LONG).show();
                }
            }

        });

        try {
            // count is reused here as the row count, and the field i drives the loop so
            // LoadViewTask can read progress from it. With no rows, only the Phone row is shown
            // along with a toast.
            count = packageList1.size();
            if (count <= 0) {
                Toast.makeText(context, "Dear User please download App to view ad video", Toast.LENGTH_LONG).show();
            }
            for (i = 0; i < count; i++) {
                rl = new RelativeLayout(this);

                LayoutParams lp;

                if (width1 <= 320) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 50);
                } else {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, width1 / 8);
                }
                lp.setMargins(5, 8, 0, 0);
                rl.setLayoutParams(lp);

                ImageView i1 = new ImageView(this);
                LayoutParams lp1;
                if (width1 <= 320) {
                    lp1 = new
                            RelativeLayout.LayoutParams(40, 40);
                } else {
                    lp1 = new
                            RelativeLayout.LayoutParams(width1 / 9, width1 / 9);
                }

                lp1.setMargins(5, 0, 0, 0);
                // Gives the icon id i+1 so the label can use RIGHT_OF. Row 0's label is instead
                // placed by a left margin of width1/8.
                i1.setId(i + 1);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                i1.setLayoutParams(lp1);
                // appIcon is a field, so a failed lookup leaves the previous row's icon in place,
                // or null on the first row.
                try {
                    appIcon = packageManager.getApplicationIcon(appname[i]);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                i1.setImageDrawable(appIcon);
                rl.addView(i1);

                TextView t1 = new TextView(this);
                LayoutParams lp2 = new
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                if (i == 0) {
                    lp2.setMargins(width1 / 8, 0, 5, 0);
                } else {
                    lp2.addRule(RelativeLayout.RIGHT_OF, i1.getId());
                    lp2.setMargins(5, 0, 5, 0);
                }

                t1.setLayoutParams(lp2);
                t1.setGravity(Gravity.CENTER_VERTICAL);


                CollectionFunctions.ShowLog("ApkListActivity", "in set appname "
                        + appname[i]);
                // On narrow screens, labels longer than 25 characters are cut to 25 and given
                // "...". A 30-character label becomes 28 characters.
                if (app_name != null && app_name.get(i) != null) {
                    if (width1 <= 320) {
                        if (app_name.get(i).length() > 25) {

                            String appnamefinal = app_name.get(i).substring(0, 25);
                            appnamefinal += "...";
                            t1.setText(appnamefinal);
                        } else {
                            t1.setText(app_name.get(i));
                        }


                    } else {
                        t1.setText(app_name.get(i));
                    }
                } else {
                    t1.setText("MAd");
                }

                t1.setTextColor(Color.WHITE);
                CollectionFunctions.SetTypeFace(context, t1);
                rl.addView(t1);

                // Added to toglebtn in loop order, so index k in toglebtn matches row k.
                final ImageView tb = new ImageView(this);

                toglebtn.add(tb);

                LayoutParams lp3 = null;
                if (width1 <= 320) {
                    lp3 = new
                            RelativeLayout.LayoutParams(40, 40);
                } else {
                    lp3 = new
                            RelativeLayout.LayoutParams(width1 / 8, width1 / 8);
                }

                lp3.setMargins(10, 10, 10, 0);
                lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // The view id equals the row index and is read back in the click handler to index
                // status.
                tb.setId(i);
                tb.setLayoutParams(lp3);

                if (status != null && status.length > 0) {
                    if (status[i]) {
                        tb.setImageResource(R.drawable.on);
                    } else if (!status[i]) {
                        tb.setImageResource(R.drawable.off);
                    }
                } else {
                    tb.setImageResource(R.drawable.off);

                }
                rl.addView(tb);

                ll.addView(rl);

                // Flips this row's flag and updates the counters. When count_selt reaches the row
                // count, the label becomes "UNSELECT ALL" and the counter resets; for example,
                // tapping each of three off rows once gives 3. The symmetric case sets "SELECT
                // ALL". It then rebuilds and saves every flag.
                tb.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        CollectionFunctions.ShowLog("ApkListActivity", "onClick "
                                + tb.getId());

                        if (status != null && status.length > 0) {

                            if (!status[tb.getId()]) {
                                count_selt++;
                                if (count_unslt != 0) {
                                    count_unslt--;
                                }
                                if (count_selt == app_name.size()) {
                                    count_selt = 0;
                                    htmlString = "UNSELECT ALL";
                                    select.setText(Html.fromHtml(htmlString));
                                }
                                tb.setImageResource(R.drawable.on);
                                status[tb.getId()] = true;
                                status_format = "NA";


                            } else {
                                count_unslt++;
                                if (count_selt != 0) {
                                    count_selt--;
                                }
                                if (count_unslt == app_name.size()) {
                                    count_unslt = 0;
                                    htmlString = "SELECT ALL";
                                    select.setText(Html.fromHtml(htmlString));
                                }
                                tb.setImageResource(R.drawable.off);
                                status[tb.getId()] = false;
                                status_format = "NA";

                            }

                        }
                        // Both branches append status[p] the same way, so the result lists every
                        // flag in row order. Flags {true,false,true} give "true#false#true", which
                        // is split and saved as the full "str" array.
                        for (int p = 0, sizeArr = packageList1.size(); p < sizeArr; p++) {
                            CollectionFunctions.ShowLog("ApkListActivity", "status_format : " + i);

                            if (p == tb.getId()) {
                                status[p] = status[tb.getId()];

                                if (status_format.equalsIgnoreCase("NA")) {
                                    status_format = "" + status[p];


                                    CollectionFunctions.ShowLog("ApkListActivity", "in if if status_format" + status_format);
                                    CollectionFunctions.ShowLog("ApkListActivity", "in if if status[j]" + status[p]);

                                } else {
                                    status_format = status_format + "#" + status[p];
                                    CollectionFunctions.ShowLog("ApkListActivity", "in if else status_format" + status_format);
                                    CollectionFunctions.ShowLog("ApkListActivity", "in if else status[j]" + status[p]);
                                }
                            } else {
                                status[p] = status[p];

                                if (status_format.equalsIgnoreCase("NA")) {
                                    status_format = "" + status[p];


                                    CollectionFunctions.ShowLog("ApkListActivity", "in elseif status_format" + status_format);
                                    CollectionFunctions.ShowLog("ApkListActivity", "in elseif status[j]" + status[p]);

                                } else {
                                    status_format = status_format + "#" + status[p];


                                    CollectionFunctions.ShowLog("ApkListActivity", "in else else status_format" + status_format);
                                    CollectionFunctions.ShowLog("ApkListActivity", "in else else status[j]" + status[p]);


                                }
                            }

                        }
                        String[] str = CollectionFunctions.StringParse(status_format, "#");
                        saveArray(str, "str", context);
                    }
                });

            }
        } catch (Exception e) {
        }

        // The list is attached hidden and shown in onPostExecute. Setting bLoadingDone lets the
        // background loop exit on its next poll.
        sc.addView(ll);
        sc.setVisibility(View.GONE);
        bLoadingDone = true;
        startService();
        bLoadingDone = true;
    }

    /**
     * Restarts NewNotifyService by stopping it first and then starting it with an empty "pck"
     * extra.
     */
    public void startService() {

        Intent int1 = new Intent(getApplicationContext(), NewNotifyService.class);
        stopService(int1);
        isActiveLauncher = true;
        Intent serv = new Intent(getApplicationContext(), NewNotifyService.class);
        serv.putExtra("pck", "");
        startService(serv);
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    private void DismissDialog() {
        if (mErrorAlert != null) {
            mErrorAlert.cancel();
            mErrorAlert.dismiss();
        }
    }


    /**
     * The dialog is created non-cancelable, so this listener is what lets the back key close it.
     * It consumes only the back key and leaves the loading task running.
     */
    private void DialogDismissOnBackKey() {

        mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {

                boolean Done = false;

                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (mErrorAlert != null) {
                        mErrorAlert.cancel();
                        mErrorAlert.dismiss();
                    }
                    Done = true;
                }
                return Done;
            }
        });
    }

    /*
    Shows a loading dialog with progress while the app list screen is being built.
     */
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Holds the dialog builder for the progress dialog.
         */
        AlertDialog.Builder builder;

        /**
         * Runs on the calling thread inside execute(). It closes any earlier dialog, then creates
         * and shows a non-cancelable dialog with the progressdialog layout, and stores its image
         * and text views in the activity fields that run and onCreate update.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            DismissDialog();

            builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            mErrorAlert = builder.create();
            mErrorAlert.setCancelable(false);
            mErrorAlert.show();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.progressdialog,
                    null);

            mErrorAlert.setContentView(layout);

            loadingimage = (ImageView) layout.findViewById(R.id.tnimage);
            tvContentCount = (TextView) layout.findViewById(R.id.tvCount);
            tvPer = (TextView) layout.findViewById(R.id.tvper);
            tvPer.setText("Loading...");


            DialogDismissOnBackKey();

            // Clearing these window flags lets the dialog window take focus and input method
            // input.
            mErrorAlert.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        }

        /**
         * Polls every 850 ms until DrawList sets bLoadingDone. Nothing calls notify on this
         * object, so wait acts as a timed sleep. Progress is i*100/packageList1.size(), so row 15
         * of 60 publishes 25. Any exception, such as a null or empty package list, ends the loop
         * and lets the task complete.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                synchronized (this) {
                    while (!bLoadingDone) {
                        wait(850);
                        Perc = (i * 100) / packageList1.size();
                        publishProgress((int) Perc);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Maps the percent to one of twelve frames: steps of 10 up to 90, then 90 to 93, 93 to 95
         * and 95 to 100. A value of 25 shows a3. Once loading is done, it closes the dialog
         * instead.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {

            if (!bLoadingDone) {
                if (values[0] <= 10) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a1));
                } else if (values[0] > 10 && values[0] <= 20) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a2));
                } else if (values[0] > 20 && values[0] <= 30) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a3));
                } else if (values[0] > 30 && values[0] <= 40) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a4));
                } else if (values[0] > 40 && values[0] <= 50) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a5));
                } else if (values[0] > 50 && values[0] <= 60) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a6));
                } else if (values[0] > 60 && values[0] <= 70) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a7));
                } else if (values[0] > 70 && values[0] <= 80) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a8));
                } else if (values[0] > 80 && values[0] <= 90) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a9));
                } else if (values[0] > 90 && values[0] <= 93) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a10));
                } else if (values[0] > 93 && values[0] <= 95) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a11));
                } else if (values[0] > 95 && values[0] <= 100) {
                    loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a12));
                }
                tvPer.setText("Loading...");
            } else {
                DismissDialog();
            }
        }

        /**
         * Cancelling sets the loading state back to false, as does normal completion.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            DismissDialog();
            State.getInstance().setLoadingActive(false);
        }

        /**
         * Runs after the polling loop ends; closes the dialog, clears the loading state and
         * reveals the list.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            DismissDialog();
            State.getInstance().setLoadingActive(false);

            sc.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Removes run if it is still pending, so DrawList is not called after destruction; the handler
     * is then nulled.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(run);
            handler = null;
        }
        finish();
    }

    /**
     * Records the time of the latest key or touch so onUserLeaveHint can tell whether leaving
     * followed a user action.
     */
    @Override
    public void onUserInteraction() {
        userInteractionTime = System.currentTimeMillis();

        // We know its not home key because its has only called when some other key is pressed So
        // we dont need to worry about home key event
        isHomeKey = false;
        super.onUserInteraction();
    }

    /**
     * A leave hint within 100 ms of the last interaction counts as a home press. An interaction at
     * t and a hint at t+40 ms sets isHomeKey; a gap of 100 ms or more does not.
     */
    @Override
    protected void onUserLeaveHint() {

        if (System.currentTimeMillis() - userInteractionTime < 100) {
            isHomeKey = true;

        }

        super.onUserLeaveHint();
    }

    /**
     * Finishes the activity when it was left by the home key, so returning starts a fresh
     * instance.
     */
    @Override
    protected void onStop() {
        if (isHomeKey) {
            isHomeKey = false;
            finish();
        }
        super.onStop();
    }

    /**
     * Back removes any pending run and finishes. Every key returns true, so no key reaches the
     * default Activity handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (handler != null) {
                handler.removeCallbacks(run);
                handler = null;
            }
            finish();
        }

        return true;
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the package's application flags.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }

    /**
     * Stores the array as "name_size" plus "name_0" to "name_(size-1)", and a null array stores
     * size 0. Keys beyond a smaller new size are left in place but ignored by loadArray. Example:
     * {"true","false"} under "str" gives str_size=2, str_0="true", str_1="false".
     */
    public static boolean saveArray(String[] array, String arrayName, Context mContext) {
        int length = 0;
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (array != null) {
            editor.putInt(arrayName + "_size", array.length);
            length = array.length;
        } else {
            editor.putInt(arrayName + "_size", 0);
        }
        for (int i = 0; i < length; i++)
            editor.putString(arrayName + "_" + i, array[i]);
        return editor.commit();
    }

    /**
     * Reads back what saveArray wrote; a missing size gives an empty array and a missing element
     * gives null, which Boolean.parseBoolean treats as false.
     */
    public static String[] loadArray(String arrayName, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        int size = prefs.getInt(arrayName + "_size", 0);
        String array[] = new String[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getString(arrayName + "_" + i, null);
        return array;
    }
}
