/*
 * Runs a three-step registration form: step 1 takes the mobile number, connection type and
 * operator, step 2 a gender, and step 3 a date of birth. The currentStep field decides which
 * layouts and buttons showCurrentStep makes visible. onCreate wires the views and listener
 * objects, reads SIM data, and in edit mode refills the form from PrefsStore. The listener objects
 * are built with this activity and can reach its private state through the static accessors.
 * submitRegistration compares the entries with the stored "Reg" preferences, writes them back, and
 * then either starts NewLoading or shows a result dialog. launchNextScreen leaves for the screen
 * named by the "From" extra.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.PrefsStore;
import unnamed.BackButtonClickListener;
import unnamed.NewFormDialogClickListener;
import unnamed.NewFormSubmitListener;
import unnamed.NewFormNextClickListener;
import unnamed.NewFormDobCheckListener;
import unnamed.NewFormRegCheckListener;
import unnamed.NewFormResetListener;
import unnamed.StateTwoClickListener;
import unnamed.SubmitClickListener2;
import unnamed.ValidateClickListener;
import unnamed.MenuNavigateClickListener;
import unnamed.PhoneNumberKeyListener;
import unnamed.FirstTimeHintDismissListener;
import unnamed.CallButtonClickListener;
import unnamed.ClearClickListener;
import unnamed.RefreshClickListener4;
import unnamed.ResetDobClickListener;
import unnamed.ApkListClickListener2;
import unnamed.MenuClickListener4;
import unnamed.DialogBackKeyListener2;
import unnamed.FemaleGenderClickListener;
import unnamed.MaleGenderClickListener;
import unnamed.FirstSpinnerSelectionListener;
import unnamed.SecondSpinnerSelectionListener;
import unnamed.DateOfBirthSetListener;
import unnamed.CalendarOpenClickListener;
import unnamed.DialogOpenClickListener2;

/**
 * Back presses, home-key detection and dialog building are handled by the overrides near the end.
 * Form state lives in instance fields that the listener objects read and change through the static
 * accessors.
 */
public class RegFormNewActivity extends Activity {

    // Fields
    public static boolean sInForeground;
    /**
     * Static reference to the activity, assigned in onCreate. Most PrefsStore calls, intents and
     * dialog builders here go through it, so once a second instance is created it points at the
     * newer one.
     */
    public static Context appContext;
    /**
     * Operator names split on "-" from the "OptList" preference. An empty preference gives a
     * one-element array holding "", which becomes the only operator spinner entry.
     */
    String[] optionList;
    public RelativeLayout optLayout;
    public RelativeLayout genderLayout;
    public RelativeLayout dobLayout;
    public RelativeLayout typeLayout;
    public RelativeLayout mobileLayout;
    public RelativeLayout genderOneLayout;
    public RelativeLayout genderTwoLayout;
    public RelativeLayout buttonLayout;
    public ImageView stepDot1;
    public ImageView stepDot2;
    public ImageView stepDot3;
    public ImageView femaleIcon;
    public ImageView maleIcon;
    /**
     * Step shown by showCurrentStep: 1 for number, type and operator, 2 for gender, 3 for date of
     * birth. Any other value leaves the views as they were.
     */
    public int currentStep = 1;
    boolean flagUnused = false;
    private final String logTag = "RegForm";
    public int selectedIndex;
    /**
     * Number shown in confirm dialog 4 and compared with "RegMdn" in submitRegistration. Nothing
     * in this class assigns it, so it must be set from outside before those run.
     */
    public String mobileNumber;
    /**
     * Type text that submitRegistration copies into optionTypeName and stores as "RegOptType". It
     * is also shown in confirm dialog 4. This class does not assign it.
     */
    public String optionType;
    private int dialogHeight;
    private int dialogWidth;
    private int dialogMinWidth;
    private String[] operatorOptions;
    private String[] typeOptions;
    private Spinner operatorSpinner;
    private Spinner typeSpinner;
    private EditText mobileInput;
    private Button submitButton;
    final Calendar calendar = Calendar.getInstance();
    /**
     * Date-of-birth parts with a 1-based month. The defaults give 1 Jan 1991 until step 3
     * overwrites them, first from today's date and then from "RegDob". Case 2 of onCreateDialog
     * turns dobMonth zero-based for the picker.
     */
    public int dobYear = 1991;
    public int dobMonth = 1;
    public int dobDay = 1;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    TextView nextButton;
    TextView backButton;
    TextView next1Button;
    TextView back1Button;
    TextView next2Button;
    TextView back2Button;
    public TextView monthText;
    public TextView dayText;
    public TextView yearText;
    TextView titleText;
    RelativeLayout firstClickLayout;
    /**
     * Set true by every onCreateDialog call; nothing in this class sets it back to false.
     */
    public boolean dialogShowing = false;
    /**
     * Birth date as year-month-day text, such as "1991-01-01". Step 3 loads it from "RegDob" and
     * submitRegistration writes it back. It stays "" until loaded.
     */
    public String dobText = "";
    private TextView operatorText;
    private TextView typeText;
    /**
     * The single dialog this activity tracks. onCreateDialog dismisses it before building the next
     * one. The date picker from case 2 is never stored here, so dismissDialog cannot close it.
     */
    private Dialog dialog;
    private String savedGender;
    private ArrayAdapter spinnerAdapter = null;
    /**
     * Set true only when onCreate takes the edit-mode branch.
     */
    public boolean optionSelected = false;
    /**
     * Operator chosen for the registration. It is filled from "RegOptName" in edit mode, then
     * compared and saved back in submitRegistration.
     */
    private String operatorName = "";
    private String optionTypeName = "";
    /**
     * SIM operator name read in onCreate and used to preselect the operator spinner. In edit mode
     * the stored operator replaces it.
     */
    private String simOperator = "";
    /**
     * Line number reported by the SIM, or "" when it is missing or the read fails.
     * submitRegistration stores it as "UserMdn".
     */
    private String line1Number = "";
    public PrefsStore prefs = null;
    int offsetUnused = 0;
    /**
     * Value of the "From" extra read in onCreate; launchNextScreen picks its target from it.
     */
    private String fromScreen = "";
    /**
     * Holds "Male", "Female" or "" once showCurrentStep has entered step 2 and normalized it. It
     * is stored as "RegGender" on submit.
     */
    private String genderValue = "";
    int minAge = 25;
    /**
     * True when the form reopens a saved registration for editing. It makes submit write "RegEdit"
     * and "FromMenu", skip "RegDate" and the welcome points, and end on dialog 9 instead of dialog
     * 1.
     */
    private boolean editMode = false;
    int minBirthYear = 1960;
    /**
     * True only while step 2 is the visible step.
     */
    boolean genderStepActive = false;
    /**
     * Time of the latest touch or key event, set in onUserInteraction and compared in
     * onUserLeaveHint.
     */
    long lastInteractionTime = 0;
    /**
     * Set when leaving the screen looks like a home press; onStop then finishes the activity and
     * clears the flag.
     */
    boolean homePressed = false;

    /**
     * These static accessors give code outside the class read or write access to private fields.
     * Each one takes the activity instance as its first argument.
     */
    public static EditText getMobileInput(RegFormNewActivity instance) {
        return instance.mobileInput;
    }

    public static void setGender(RegFormNewActivity instance, String genderValue) {
        instance.genderValue = genderValue;
    }

    public static String getGender(RegFormNewActivity instance) {
        return instance.genderValue;
    }

    public static void setOptionType(RegFormNewActivity instance, String optionTypeName) {
        instance.optionTypeName = optionTypeName;
    }

    public static TextView getTypeText(RegFormNewActivity instance) {
        return instance.typeText;
    }

    /**
     * Attaches new listener objects to both gender tiles. It runs from onCreate and again every
     * time step 2 is shown, and each call replaces the listeners set by the last one.
     */
    private void bindGenderClicks() {
        genderOneLayout
                .setOnClickListener(new FemaleGenderClickListener(this));

        genderTwoLayout
                .setOnClickListener(new MaleGenderClickListener(this));

    }

    public static void setOperatorName(RegFormNewActivity instance, String operatorName) {
        instance.operatorName = operatorName;
    }

    public static TextView getOperatorText(RegFormNewActivity instance) {
        return instance.operatorText;
    }

    /**
     * Closes the tracked dialog if one exists. Before the first dialog is built the field is null
     * and nothing happens.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    public static int getDialogHeight(RegFormNewActivity instance) {
        return instance.dialogHeight;
    }

    /**
     * Sends key events of the current dialog to DialogBackKeyListener2. It must run after dialog
     * is assigned, which is why each onCreateDialog case calls it only after builder.create().
     */
    private void bindDialogKeyListener() {
        dialog.setOnKeyListener(
                new DialogBackKeyListener2(this)
        );
    }

    public static int getDialogWidth(RegFormNewActivity instance) {
        return instance.dialogWidth;
    }

    public static int getDialogMinWidth(RegFormNewActivity instance) {
        return instance.dialogMinWidth;
    }

    public static String getOperatorName(RegFormNewActivity instance) {
        return instance.operatorName;
    }

    /**
     * Gives listener objects a way to close whatever dialog onCreateDialog last stored.
     */
    public static void dismissCurrentDialog(RegFormNewActivity instance) {
        instance.dismissDialog();
    }

    /**
     * Picks the next activity by comparing the trimmed fromScreen with each name, ignoring case,
     * then starts it and finishes this form. Each target gets the same four flags, so a running
     * instance is brought to the front and activities above it are cleared instead of stacking
     * another copy.
     */
    public static void launchNextScreen(RegFormNewActivity instance) {
        Intent intent = null;
        if (instance.fromScreen.trim().equalsIgnoreCase("Menu")) {
            intent = new Intent(
                    appContext,
                    MenuActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("From", "");
        } else if (instance.fromScreen.trim().equalsIgnoreCase(
                "VideoListActivity")) {
            intent = new Intent(
                    appContext,
                    VideoListActivity.class);
            intent.putExtra("From", "");
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else if (instance.fromScreen.trim().equalsIgnoreCase(
                "APKLIST")) {
            intent = new Intent(appContext,
                    ApkListActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else if (instance.fromScreen.trim().equalsIgnoreCase(
                "OFFER")) {
            // Both branches build the same URL: the "pre_redeem_url" preference, or the built-in
            // default when it is unset, followed by the user id. Online opens WebPageView; offline
            // opens DataEnableDisableActivity carrying the same URL and an empty "Name".
            String url = "";
            if (AppUtils.isOnline(appContext)) {
                url = PrefsStore.getInstance().getPref(
                        appContext,
                        "pre_redeem_url",
                        "http://portal.example:8080/rewards/offers?id=")
                        + AppUtils.getUserId(appContext);
                intent = new Intent(appContext,
                        WebPageView.class);
                intent.putExtra("From", "Menu");
                intent.putExtra("url", url);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                url = PrefsStore.getInstance().getPref(
                        appContext,
                        "pre_redeem_url",
                        "http://portal.example:8080/rewards/offers?id=")
                        + AppUtils.getUserId(appContext);
                intent = new Intent(appContext,
                        DataEnableDisableActivity.class);
                intent.putExtra("From", "Menu");
                intent.putExtra("Name", "");
                intent.putExtra("url", url);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
        } else if (instance.fromScreen.trim().equalsIgnoreCase(
                "FEEDBACK")) {
            // Reads the feedback URL through instance.prefs, which onCreate assigns, and appends
            // the user id. As with OFFER, connectivity decides between WebPageView and
            // DataEnableDisableActivity, and both receive "From" set to "FEEDBACK".
            String url = "";
            url = instance.prefs.getPref(
                    appContext,
                    "pref_feedback_url",
                    "http://portal.example/cms/store/view.php?id=")
                    + AppUtils.getUserId(appContext);
            if (AppUtils.isOnline(appContext)) {
                intent = new Intent(appContext,
                        WebPageView.class);
                intent.putExtra("From", "FEEDBACK");
                intent.putExtra("url", url);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent = new Intent(appContext,
                        DataEnableDisableActivity.class);
                intent.putExtra("From", "FEEDBACK");
                intent.putExtra("Name", "");
                intent.putExtra("url", url);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
        } else if (instance.fromScreen.trim().equalsIgnoreCase(
                "TRANSHISTORY")) {
            intent = new Intent(appContext,
                    Trans_History.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else if (instance.fromScreen.trim().equalsIgnoreCase(
                "TERMSFAQ")) {
            intent = new Intent(appContext,
                    TermsFaqActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        // Finishing right after the start removes the form from the back stack, so going back from
        // the next screen does not land on it again.
        instance.startActivity(intent);
        instance.finish();
    }

    public static Dialog getDialog(RegFormNewActivity instance) {
        return instance.dialog;
    }

    /**
     * Shows only the layouts and the next/back pair that belong to currentStep. It paints that
     * step's dot white and the other two gray. Each step has its own button pair, so every pair's
     * listener only fires while its step is visible.
     */
    public final void showCurrentStep() {
        if (currentStep == 1) {
            optLayout.setVisibility(View.VISIBLE);
            genderLayout.setVisibility(View.GONE);
            dobLayout.setVisibility(View.GONE);
            // Step 1 keeps the operator, type and mobile-number layouts visible together.
            typeLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);

            nextButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);

            next1Button.setVisibility(View.GONE);
            back1Button.setVisibility(View.GONE);

            next2Button.setVisibility(View.GONE);
            back2Button.setVisibility(View.GONE);

            stepDot1.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.white_dot));
            stepDot2.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.gray_dot));
            stepDot3.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.gray_dot));

            genderStepActive = false;
        } else if (currentStep == 2) {
            optLayout.setVisibility(View.GONE);
            genderLayout.setVisibility(View.VISIBLE);
            dobLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);

            nextButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);

            next1Button.setVisibility(View.VISIBLE);
            back1Button.setVisibility(View.VISIBLE);

            next2Button.setVisibility(View.GONE);
            back2Button.setVisibility(View.GONE);

            stepDot1.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.gray_dot));
            stepDot2.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.white_dot));
            stepDot3.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.gray_dot));

            // Step 2 matches the trimmed gender without regard to case and rewrites it in
            // canonical form. For example " male " becomes "Male" with only the male icon enabled.
            // Any other text becomes "" with both icons disabled.
            genderStepActive = true;
            if (genderValue.trim().equalsIgnoreCase("Male")) {
                femaleIcon
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.gender_disable));
                maleIcon
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.gender_enable));
                genderValue = "Male";
            } else if (genderValue.trim().equalsIgnoreCase("Female")) {
                femaleIcon
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.gender_enable));
                genderValue = "Female";
                maleIcon
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.gender_disable));
            } else {
                femaleIcon
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.gender_disable));
                maleIcon
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.gender_disable));
                genderValue = "";
            }
            // Rebinds the tile listeners on each entry to step 2, after the icons reflect the
            // current choice.
            bindGenderClicks();

        } else if (currentStep == 3) {
            optLayout.setVisibility(View.GONE);
            genderLayout.setVisibility(View.GONE);
            dobLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);

            nextButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);

            next1Button.setVisibility(View.GONE);
            back1Button.setVisibility(View.GONE);

            next2Button.setVisibility(View.VISIBLE);
            back2Button.setVisibility(View.VISIBLE);

            stepDot1.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.gray_dot));
            stepDot2.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.gray_dot));
            stepDot3.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.white_dot));

            // Step 3 first seeds the date fields from today's date as AppUtils.formatDate returns
            // it, split on "-" and walked from index 2 down to 0. Parts of two or more characters
            // go to day (index 2), month (1) or year (0). A one-character part goes to month at
            // index 1 and to day otherwise.
            String[] dobStringParts2 = AppUtils.formatDate(
                    System.currentTimeMillis()).split(
                    "-");
            String dobTemp = "";
            for (int c = 2; c >= 0; c--) {
                if (dobStringParts2[c].trim().length() < 2) {
                    int dateTemp = Integer.parseInt(dobStringParts2[c]
                            .trim());
                    // Both branches store the plain number in the int field. A part "7" at index 1
                    // sets dobMonth to 7, while dobTemp receives "07".
                    if (dateTemp < 10) {
                        dobTemp = dobTemp + "0" + dateTemp;
                        if (c == 1) {
                            dobMonth = Integer.parseInt("0" + dateTemp);
                        } else {
                            dobDay = Integer.parseInt("0" + dateTemp);
                        }
                    } else {
                        dobTemp = dobTemp + dateTemp;
                        if (c == 1) {
                            dobMonth = dateTemp;
                        } else {
                            dobDay = dateTemp;
                        }
                    }
                } else {
                    dobTemp = dobTemp + dobStringParts2[c].trim();
                    if (c == 2) {
                        dobDay = Integer.parseInt(dobStringParts2[c].trim());
                    } else if (c == 1) {
                        dobMonth = Integer.parseInt(dobStringParts2[c]
                                .trim());
                    } else {
                        dobYear = Integer.parseInt(dobStringParts2[c]
                                .trim());
                    }
                }
                // A "-" separates parts but none follows the last one handled, at index 0.
                if (c != 0) {
                    dobTemp = dobTemp + "-";
                }

            }

            // The stored date then overrides the seeded one. parts[0] is the year, parts[1] a
            // two-digit month shown as its abbreviation, and parts[2] the day. For "1991-03-09"
            // the form shows 1991, Mar and 09, and sets dobYear 1991, dobMonth 3 and dobDay 9.
            dobText = prefs.getPref(appContext, "RegDob", "");
            // An exception from a short, empty or non-numeric stored date is swallowed here.
            // Fields set before the failure keep their new values, and the rest keep the values
            // seeded from today.
            try {

                String parts[] = AppUtils.splitParts(dobText, "-");

                if (parts != null) {
                    if (parts[0] != null && !parts[0].equalsIgnoreCase(""))

                    {
                        yearText.setText(parts[0]);

                        dobYear = Integer.parseInt(parts[0]);
                    }
                    if (parts[1] != null && !parts[1].equalsIgnoreCase("")) {

                        if (parts[1].trim().equalsIgnoreCase("01")) {
                            monthText.setText("Jan");
                        } else if (parts[1].trim().equalsIgnoreCase("02")) {
                            monthText.setText("Feb");
                        } else if (parts[1].trim().equalsIgnoreCase("03")) {
                            monthText.setText("Mar");
                        } else if (parts[1].trim().equalsIgnoreCase("04")) {
                            monthText.setText("Apr");
                        } else if (parts[1].trim().equalsIgnoreCase("05")) {
                            monthText.setText("May");
                        } else if (parts[1].trim().equalsIgnoreCase("06")) {
                            monthText.setText("Jun");
                        } else if (parts[1].trim().equalsIgnoreCase("07")) {
                            monthText.setText("Jul");
                        } else if (parts[1].trim().equalsIgnoreCase("08")) {
                            monthText.setText("Aug");
                        } else if (parts[1].trim().equalsIgnoreCase("09")) {
                            monthText.setText("Sep");
                        } else if (parts[1].trim().equalsIgnoreCase("10")) {
                            monthText.setText("Oct");
                        } else if (parts[1].trim().equalsIgnoreCase("11")) {
                            monthText.setText("Nov");
                        } else if (parts[1].trim().equalsIgnoreCase("12")) {
                            monthText.setText("Dec");
                        } else {
                            monthText.setText("");
                        }

                        dobMonth = Integer
                                .parseInt(parts[1]);
                    }
                    if (parts[2] != null && !parts[2].equalsIgnoreCase("")) {
                        dayText.setText(parts[2]);

                        dobDay = Integer.parseInt(parts[2]);
                    }
                }

            } catch (Exception e) {

            }
            // genderStepActive stays true only for step 2, so leaving for step 3 clears it.
            genderStepActive = false;
        }
    }

    /**
     * Compares each current entry with its stored preference as a 0/1 flag, writes the new values,
     * and then decides between the server request and a result dialog. A flag is 1 only when the
     * stored value is non-empty and equal ignoring case. A first registration, with nothing
     * stored, therefore gets all zeros.
     */
    public final void submitRegistration() {
        PrefsStore prefs;
        int mdnSame = 0;
        int typeSame = 0;
        int optSame = 0;
        int genderSame = 0;
        int dobSame = 0;
        try {
            prefs = PrefsStore.getInstance();

            if (!prefs.getPref(appContext, "RegMdn", "").equalsIgnoreCase("")
                    && prefs.getPref(appContext, "RegMdn", "").equalsIgnoreCase(
                    mobileNumber))
            {
                mdnSame = 1;
            }

            if (!prefs.getPref(appContext, "RegOptName", "").equalsIgnoreCase("")
                    && prefs.getPref(appContext, "RegOptName", "")
                    .equalsIgnoreCase(operatorName.trim()))
            {
                optSame = 1;
            }

            // The stored "RegGender" is compared with the gender picked now, before it is
            // overwritten below.
            savedGender = PrefsStore.getPref(appContext, "RegGender", "");
            if (!prefs.getPref(appContext, "RegGender", "").equalsIgnoreCase("")
                    && prefs.getPref(appContext, "RegGender", "")
                    .equalsIgnoreCase(genderValue)) {
                genderSame = 1;
            }
            // optionType is copied before the comparison, so the type compared here and the type
            // saved as "RegOptType" below are the same value.
            optionTypeName = optionType;
            if (!prefs.getPref(appContext, "RegOptType", "").equalsIgnoreCase("")
                    && prefs.getPref(appContext, "RegOptType", "")
                    .equalsIgnoreCase(optionTypeName)) {
                typeSame = 1;
            }

            // "RegUpdate" starts as "true" and goes back to "false" further down only when all
            // five flags are 1.
            prefs.putPref(appContext, "RegUpdate", "true");
            // Edit mode marks the menu round trip, and "FromMenu" makes the next onCreate open in
            // edit mode. A first registration instead records today's date as "RegDate".
            if (editMode) {
                prefs.putPref(appContext, "RegEdit", "true");
                prefs.putPref(appContext, "FromMenu", "true");
            } else
                prefs.putPref(appContext, "RegDate", AppUtils.getCurrentDate());

            prefs.putPref(appContext, "UserReg", "true");
            prefs.putPref(appContext, "RegMdn", mobileInput.getText().toString());
            prefs.putPref(appContext, "UserMdn", line1Number);

            // Every submit first resets the OTP state: screen required, code and pass set to "0".
            // "OtpScreen" is decided again further down from the number and operator flags.
            prefs.putPref(appContext, "OtpScreen", "true");
            prefs.putPref(appContext, "OtpCode", "0");
            prefs.putPref(appContext, "OtpPass", "0");

            // "OldSmsDate" is written only the first time, while it is still empty.
            if(PrefsStore.getPref(appContext, "OldSmsDate","").equalsIgnoreCase(""))
            {
                prefs.putPref(appContext,"OldSmsDate", AppUtils.formatDate(System.currentTimeMillis()));
            }

            String simOperatorNameString = "";
            TelephonyManager telephonyManager = null;
            // If the service lookup or the name read throws, the operator name is stored as "".
            // telephonyManager may then still be null at the device-id read below, whose own catch
            // leaves delId as "".
            try {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                simOperatorNameString = telephonyManager
                        .getSimOperatorName();
            } catch (Exception e) {
                simOperatorNameString = "";
            }

            prefs.putPref(appContext, "UserOpt", simOperatorNameString);

            prefs.putPref(appContext, "RegGender", genderValue);
            prefs.putPref(appContext, "RegDobShow", dobText);

            // With no date stored or picked, builds dobText from the date fields the form shows
            // (day-month-year), reversed and with one-digit parts zero-padded. For example
            // "5-12-2000" becomes "2000-12-05", the year-first order that showCurrentStep reads
            // back from "RegDob".
            if (dobText.equalsIgnoreCase("")) {
                String[] dobStringParts = (dobDay + "-" + dobMonth + "-" + dobYear)
                        .split("-");
                dobText = "";
                for (int c = 2; c >= 0; c--) {
                    if (dobStringParts[c].trim()
                            .length() < 2) {
                        int dateTemp = Integer
                                .parseInt(dobStringParts[c]
                                        .trim());
                        if (dateTemp < 10) {
                            dobText = dobText
                                    + "0"
                                    + dateTemp;

                        } else {
                            dobText = dobText
                                    + dateTemp;

                        }
                    } else {
                        dobText = dobText
                                + dobStringParts[c]
                                .trim();
                    }
                    if (c != 0)
                        dobText = dobText + "-";
                }
            }

            AppUtils.log(logTag, dobText);

            if (!prefs.getPref(appContext, "RegDob", "").equalsIgnoreCase("")
                    && prefs.getPref(appContext, "RegDob", "").equalsIgnoreCase(
                    dobText))
            {
                dobSame = 1;
            }

            prefs.putPref(appContext, "RegDob", dobText);
            prefs.putPref(appContext, "RegOptType", optionTypeName);
            prefs.putPref(appContext, "RegOptName", operatorName);

            String tempShowOp = PrefsStore.getPref(appContext, "RegOptName","");
            if(!tempShowOp.equalsIgnoreCase(""))
                tempShowOp = tempShowOp.equalsIgnoreCase(operatorName)?"1":"0";

            // Welcome points are granted only on a first registration whose "EarnPoints" is 0. The
            // value is copied from "OpeningPoints". A non-numeric value in either preference
            // throws, and the outer catch then ends the method without navigating or showing a
            // dialog.
            if (Long.parseLong(PrefsStore.getPref(appContext, "EarnPoints", "0")) == 0 && !editMode)
            {
                int welcomePoints = Integer.parseInt(PrefsStore.getPref(appContext, "OpeningPoints", "0"));
                AppUtils.log(logTag, "OP " + welcomePoints);

                prefs.putPref(appContext, "EarnPoints", String.valueOf(welcomePoints));

            }

            String delId = "";
            try {
                // String concatenation turns a null id into the text "null" before it is stored as
                // "RegImei".
                delId = telephonyManager.getDeviceId() + "";
            } catch (Exception e) {
            }

            prefs.putPref(appContext, "RegImei", delId);

            // allSame is 1 only when all five fields match the stored ones. That is also the only
            // case that sets "RegUpdate" back to "false".
            int allSame;
            if (mdnSame==1&&typeSame==1&&optSame==1&&genderSame==1&&dobSame==1)
            {
                allSame = 1;
                prefs.putPref(appContext, "RegUpdate", "false");
            }
            else
            {
                allSame = 0;
            }

            // The OTP step is skipped only when both number and operator match what was stored. A
            // change to gender, type or birth date alone does not require it.
            if(mdnSame==1&&optSame==1)
            {
                prefs.putPref(appContext,"OtpScreen", "false");
            }
            else
            {
                prefs.putPref(appContext,"OtpScreen", "true");
            }

            // The server request is skipped only when nothing changed and the registration was already submitted
            String tempRegSub = PrefsStore.getPref(appContext, "RegSubmit","false");
            if(tempRegSub.equalsIgnoreCase("false"))
            {
                allSame = 0;
            }
            // The request screen opens with "Request" 1 and "From" "REG_FORM", and "OldRequest" is
            // marked "1". For example, an edit that only changes gender after an earlier submit
            // gives allSame 0 and OtpScreen "false"; online it opens NewLoading, offline it
            // reaches the edit branch below.
            if (allSame == 0 && AppUtils.isOnline(appContext)) {
                prefs.putPref(appContext, "OldRequest", "1");
                Intent intent = new Intent(appContext,
                        NewLoading.class);
                intent.putExtra("From", "REG_FORM");
                intent.putExtra("Request", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else {
                // Offline, or with nothing changed, edit mode recomputes "RegUpdate" and
                // "OtpScreen". A changed number or operator also sets "RegSubmit" to "false", so a
                // later submit will send the request again.
                if (editMode) {
                    if (mdnSame==1&&typeSame==1&&optSame==1&&genderSame==1&&dobSame==1)
                    {
                        prefs.putPref(appContext, "RegUpdate", "false");

                    } else
                    {
                        prefs.putPref(appContext, "RegUpdate", "true");

                    }
                    if(mdnSame==1&&optSame==1)
                    {
                        prefs.putPref(appContext,"OtpScreen", "false");
                    }
                    else
                    {
                        prefs.putPref(appContext, "RegSubmit", "false");
                        prefs.putPref(appContext,"OtpScreen", "true");
                        prefs.putPref(appContext, "RegUpdate", "true");

                    }

                    AppUtils.log(logTag, "success "+prefs.getPref(appContext, "SuccessMdn",""));
                    AppUtils.log(logTag, "success "+prefs.getPref(appContext, "SuccessOpt",""));

                    AppUtils.log(logTag, "device "+mobileInput.getText().toString());
                    AppUtils.log(logTag, "device "+operatorName);

                    // When the current number and operator equal "SuccessMdn" and "SuccessOpt"
                    // (ignoring case), OTP is skipped and "RegSubmit" becomes "true". Otherwise
                    // OTP is required again and an update is flagged.
                    int sendFirstOtp = 0;
                    if(prefs.getPref(appContext,"SuccessMdn", "").equalsIgnoreCase(mobileInput.getText().toString())&&
                            prefs.getPref(appContext,"SuccessOpt", "").equalsIgnoreCase(operatorName))
                    {
                        sendFirstOtp = 1;
                        prefs.putPref(appContext,"OtpScreen", "false");
                        prefs.putPref(appContext,"RegSubmit", "true");
                    }
                    else
                    {
                        prefs.putPref(appContext,"OtpScreen", "true");
                        prefs.putPref(appContext, "RegUpdate", "true");
                    }

                    String regSub = PrefsStore.getPref(appContext,
                            "RegSubmit", "false");
                    AppUtils.log(logTag, "chk "+regSub);

                    // Fires only when the success pair did not match and "RegSubmit" is still
                    // "false". It writes the same OTP and update values that the mismatch branch
                    // above already wrote.
                    if (regSub.equalsIgnoreCase("false") && sendFirstOtp==0) {
                        prefs.putPref(appContext,"OtpScreen", "true");
                        prefs.putPref(appContext, "RegUpdate", "true");
                    }

                    // Edit mode ends on dialog 9, whose OK button goes to
                    // MenuNavigateClickListener. A first registration ends on dialog 1.
                    onCreateDialog(9);

                } else
                    onCreateDialog(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the form: finds the views, applies typefaces, fills both spinners, attaches the
     * listener objects and shows step 1. It then fills number and operator from the SIM or, in
     * edit mode, from the stored registration. A failure during the view setup inside the try is
     * only logged, and the later steps still run with whatever was bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features have to
        // be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.registration_new);
        setTheme(R.style.NoActionBar);

        // Assigned before any PrefsStore call, because nearly every read below passes appContext.
        appContext = this;

        // getExtras() is used without a check, so the activity expects to be started with extras;
        // "From" later steers launchNextScreen.
        fromScreen = getIntent().getExtras().getString("From");

        String tempCheckPref = PrefsStore.getInstance().getPref(appContext, "isCheckedTnC","false");

        prefs = PrefsStore.getInstance();
        optionList = prefs.getPref(appContext,
                "OptList", "").split("-");

        AppUtils.log(logTag, "opt list " + prefs.getPref(appContext,
                "OptList", ""));

        optLayout = (RelativeLayout) findViewById(R.id.relOpt);
        genderLayout = (RelativeLayout) findViewById(R.id.relGender);
        dobLayout = (RelativeLayout) findViewById(R.id.relDob);
        typeLayout = (RelativeLayout) findViewById(R.id.relType);
        mobileLayout = (RelativeLayout) findViewById(R.id.relMobNum);

        stepDot1 = (ImageView) findViewById(R.id.dot1);
        stepDot2 = (ImageView) findViewById(R.id.dot2);
        stepDot3 = (ImageView) findViewById(R.id.dot3);

        genderOneLayout = (RelativeLayout) findViewById(R.id.relGender1);
        genderTwoLayout = (RelativeLayout) findViewById(R.id.relGender2);
        femaleIcon = (ImageView) findViewById(R.id.female_enable);
        maleIcon = (ImageView) findViewById(R.id.male_enable);

        nextButton = (TextView) findViewById(R.id.next);
        backButton = (TextView) findViewById(R.id.back);

        next1Button = (TextView) findViewById(R.id.next1);
        back1Button = (TextView) findViewById(R.id.back1);

        next2Button = (TextView) findViewById(R.id.next2);
        back2Button = (TextView) findViewById(R.id.back2);

        dayText = (TextView) findViewById(R.id.day);
        monthText = (TextView) findViewById(R.id.month1);
        yearText = (TextView) findViewById(R.id.year);

        titleText = (TextView) findViewById(R.id.textView1);

        AppUtils.applyTypeface(appContext, nextButton);
        AppUtils.applyTypeface(appContext, backButton);
        AppUtils.applyTypeface(appContext, next1Button);
        AppUtils.applyTypeface(appContext, back1Button);
        AppUtils.applyTypeface(appContext, next2Button);
        AppUtils.applyTypeface(appContext, back2Button);
        AppUtils.applyTypeface(appContext, dayText);
        AppUtils.applyTypeface(appContext, monthText);
        AppUtils.applyTypeface(appContext, yearText);
        AppUtils.applyTypeface(appContext, titleText);

        TextView mobileText = (TextView) findViewById(R.id.txtMob);
        TextView typeLabel = (TextView) findViewById(R.id.txtType);
        TextView optText = (TextView) findViewById(R.id.txtOpt);

        AppUtils.applyTypeface(appContext, mobileText);
        AppUtils.applyTypeface(appContext, typeLabel);
        AppUtils.applyTypeface(appContext, optText);

        mobileInput = (EditText) findViewById(R.id.emobno);
        Typeface myTypeface = Typeface.createFromAsset(appContext.getAssets(),
                "Lato-Regular.ttf");
        mobileInput.setTypeface(myTypeface);

        firstClickLayout = (RelativeLayout) findViewById(R.id.clickfirst);
        buttonLayout = (RelativeLayout) findViewById(R.id.rlbutton);

        try {
            // The date listener is created here so case 2 of onCreateDialog can hand it to the
            // picker.
            dateSetListener = new DateOfBirthSetListener(this);

            monthText
                    .setOnClickListener(
                            new CalendarOpenClickListener(this)
                    );

            yearText
                    .setOnClickListener(
                            new DialogOpenClickListener2(this)
                    );

            dayText
                    .setOnClickListener(new NewFormDialogClickListener(this));
            // Index 1 and 2 of these choices match the selections that edit mode restores below.
            typeOptions = new String[3];
            typeOptions[0] = "Select";
            typeOptions[1] = "Prepaid";
            typeOptions[2] = "Postpaid";
            operatorOptions = optionList;

            typeSpinner = (Spinner) findViewById(R.id.sopmod);
            operatorSpinner = (Spinner) findViewById(R.id.sopname);

            typeText = (TextView) findViewById(R.id.spinner_text_type);
            operatorText = (TextView) findViewById(R.id.spinner_oper_text);

            AppUtils.applyTypeface(appContext, typeText);
            AppUtils.applyTypeface(appContext, operatorText);

            if (spinnerAdapter != null) {
                spinnerAdapter = null;
            }

            // The same adapter field first holds the type adapter and is then reassigned to the
            // operator adapter. Each spinner keeps its own adapter reference.
            spinnerAdapter = new ArrayAdapter(
                    appContext,
                    android.R.layout.simple_spinner_item, typeOptions);
            spinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(spinnerAdapter);

            if (spinnerAdapter != null) {
                spinnerAdapter = null;
            }

            spinnerAdapter = new ArrayAdapter(
                    appContext,
                    android.R.layout.simple_spinner_item, operatorOptions);
            spinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            operatorSpinner.setAdapter(spinnerAdapter);

            // currentStep is still 1 here, so this shows the number, type and operator step.
            showCurrentStep();

            bindGenderClicks();

            typeSpinner.setVisibility(View.VISIBLE);
            operatorSpinner.setVisibility(View.VISIBLE);

            typeSpinner
                    .setOnItemSelectedListener(new FirstSpinnerSelectionListener(
                            this)
                    );

            operatorSpinner
                    .setOnItemSelectedListener(new SecondSpinnerSelectionListener(
                            this)
                    );

            // Step 3's forward button is relabeled as the final submit and colored in the tab
            // color. Its back button gets white fill and black text.
            next2Button.setText("SUBMIT");
            back2Button.setTextColor(Color.WHITE);
            next2Button.setBackgroundColor(getResources().getColor(R.color.TabColor));

            back2Button.setText("BACK");
            back2Button.setTextColor(Color.BLACK);
            back2Button.setBackgroundColor(getResources().getColor(R.color.white));

            // Each step's next and back buttons get their own listener object, each built with
            // this activity.
            nextButton
                    .setOnClickListener(new NewFormSubmitListener(this));

            next1Button
                    .setOnClickListener(new NewFormNextClickListener(this));
            next2Button
                    .setOnClickListener(new NewFormDobCheckListener(this));

            backButton
                    .setOnClickListener(
                            new NewFormRegCheckListener(this)
                    );

            back1Button
                    .setOnClickListener(
                            new NewFormResetListener(this)
                    );

            back2Button
                    .setOnClickListener(
                            new StateTwoClickListener(this)
                    );

        } catch (Exception ex) {
            AppUtils.log(logTag, "exce init " + ex.toString());
        }

        final ImageView backImage = (ImageView) findViewById(R.id.backimage);
        backImage
                .setOnClickListener(
                        new BackButtonClickListener(this, backImage)
                );

        // Key events from the number field go to PhoneNumberKeyListener.
        mobileInput
                .setOnKeyListener(
                        new PhoneNumberKeyListener(this)
                );

        // Read the SIM operator name and the line number
        TelephonyManager manager = null;
        // Either read may throw; both values then fall back to "".
        try {
            manager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = manager.getSimOperatorName();
            line1Number = manager.getLine1Number();
        } catch (Exception e) {
            simOperator = "";
            line1Number = "";
        }

        // A null or empty line number becomes "", so "UserMdn" never stores null. The field is
        // prefilled only while it is visible.
        if (line1Number != null && line1Number.length() > 0) {
            if (mobileInput.getVisibility() == View.VISIBLE)
                mobileInput.setText(line1Number);
        } else {
            line1Number = "";
        }

        // "FromMenu" acts as a one-shot flag: it is cleared right after being read, so only the
        // launch after a write of "true" opens in edit mode. submitRegistration writes it again
        // after an edit.
        if ((prefs.getPref(appContext, "FromMenu", "false")
                .equalsIgnoreCase("true") || this.editMode))
        {
            this.optionSelected = true;
            this.editMode = true;

            prefs.putPref(appContext, "FirstCall", "false");
            prefs.putPref(appContext, "FromMenu", "false");

            // The stored number replaces the SIM line number that was filled in just above.
            String mobileRegister = PrefsStore.getInstance().getPref(appContext,
                    "RegMdn", "");
            mobileInput.setText(mobileRegister);

            String optionTypeSelect = PrefsStore.getInstance().getPref(appContext,
                    "RegOptType", "");
            this.optionTypeName = "";

            // The stored type is matched ignoring case, so "Prepaid" selects index 1 and
            // "Postpaid" index 2. Other text leaves the spinner where it was.
            if (this.typeText.getVisibility() == View.VISIBLE) {
                this.typeText.setText(optionTypeSelect);

                if (optionTypeSelect.equalsIgnoreCase("PrePaid")) {
                    typeSpinner.setSelection(1);
                } else if (optionTypeSelect
                        .equalsIgnoreCase("PostPaid")) {
                    typeSpinner.setSelection(2);
                }
            }

            String optionNameSelect = PrefsStore.getInstance().getPref(appContext,
                    "RegOptName", "");
            this.simOperator = "";
            this.simOperator = optionNameSelect;
            this.operatorName = optionNameSelect;

            if (this.operatorText.getVisibility() == View.VISIBLE) {
                this.operatorText.setText(optionNameSelect);
            }
            // The stored operator's position in optionList selects the matching spinner entry,
            // since the operator adapter was built from the same array.
            int indexSim = AppUtils.findIndex(optionList,
                    this.simOperator);

            if (this.operatorSpinner.getVisibility() == View.VISIBLE)
                operatorSpinner.setSelection(indexSim);

            String savedGender = PrefsStore.getInstance().getPref(appContext,
                    "RegGender", "");
            this.savedGender = "";
        } else {
            // For a new registration both labels start at item 0, which is "Select" for the type
            // and the first operator name, while the spinner selects the SIM operator. Exceptions
            // here are swallowed.
            try {
                int indexSim = AppUtils.findIndex(optionList,
                        this.simOperator);

                operatorOptions = new String[optionList.length];

                typeText.setText(typeSpinner
                        .getItemAtPosition(0).toString());
                operatorText
                        .setText(operatorSpinner
                                .getItemAtPosition(0)
                                .toString());
                operatorSpinner.setSelection(indexSim);

            } catch (Exception ex) {

            }

        }
    }

    /**
     * Builds and shows the dialog for id and always returns null; the built dialog is kept in the
     * dialog field instead. Each custom dialog inflates R.layout.dialogcustom and sizes its
     * buttons from the screen, height/10 tall and full or half width. On a 1080×1920 display that
     * gives buttons 192 px tall and 1080 or 540 px wide. An id without a case only closes the
     * previous dialog.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // Closing the previous dialog first keeps at most one tracked dialog on screen.
        dismissDialog();
        this.dialogShowing = true;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        switch (id) {
            case 1:
                // Case 1 confirms a completed first registration with a single full-width OK
                // button.
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setCancelable(false);

                dialog = builder.create();
                dialog.setCancelable(false);

                // show() is called before setContentView, so the inflated layout is put into the
                // window that is already showing.
                dialog.show();

                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.dialogcustom, null);

                // Setting the view of the dialog
                dialog.setContentView(view);

                // Single-button dialogs hide the "submit" and "regenerate" buttons and use
                // "submitok" instead.
                Button submitOkButton = (Button) view
                        .findViewById(R.id.submit);
                submitOkButton.setVisibility(View.GONE);

                submitOkButton = (Button) view.findViewById(R.id.submitok);

                submitOkButton.setText("OK");
                submitOkButton.setTextSize(15);
                submitOkButton.setGravity(Gravity.CENTER);
                submitOkButton.setHeight(height / 10);
                submitOkButton.setWidth(width);

                AppUtils.applyTypeface(appContext, submitOkButton);
                // cancel button
                Button cancelButton = (Button) view.findViewById(R.id.regenerate);
                cancelButton.setVisibility(View.GONE);

                TextView textReg;

                textReg = (TextView) view.findViewById(R.id.textView3);
                textReg.setText("Your MAd service has been activated now.");
                textReg.setTextSize(15);
                textReg.setGravity(Gravity.CENTER);
                textReg.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyTypeface(appContext, textReg);

                RelativeLayout tourLayout = (RelativeLayout) view.findViewById(R.id.guidedtour);
                // The guided-tour overlay appears while "reg_activity_first_time" is "false" or
                // unset. Its listener receives the overlay so it can dismiss it.
                boolean hintReg = PrefsStore.getInstance().getPref(appContext,
                        "reg_activity_first_time", "false")
                        .equalsIgnoreCase("false");

                if (hintReg) {
                    tourLayout.setVisibility(View.VISIBLE);

                    tourLayout
                            .setOnClickListener(new FirstTimeHintDismissListener(
                                    this, tourLayout)
                            );
                } else
                    tourLayout.setVisibility(View.GONE);

                submitOkButton
                        .setOnClickListener(
                                new CallButtonClickListener(this)
                        );

                bindDialogKeyListener();

                // Clears the two window flag bits 1 << 17 and 1 << 3 from the dialog after its
                // content is in place. The same call ends the other custom cases.
                dialog.getWindow().clearFlags(
                        1 << 17 | 1 << 3
                );
                break;
            case 2:
                dialogShowing = true;
                // DatePickerDialog takes a zero-based month, so the field itself is lowered before
                // use; for example, 5 becomes 4.
                this.dobMonth = this.dobMonth - 1;
                DatePickerDialog dialogDate = new DatePickerDialog(appContext,
                        dateSetListener, this.dobYear,
                        this.dobMonth, this.dobDay);

                dialogDate.show();

                // Returns straight away without storing the picker in dialog; closing it is left
                // to the picker and its listener.
                return null;

            // Case 4 asks the user to confirm number, type and operator. The message is built as
            // HTML with bold labels and italic values, and Html.fromHtml renders it in the dialog
            // text.
            case 4:
                savedGender = PrefsStore.getInstance().getPref(appContext,
                        "RegGender", "");

                String message = "Please confirm details :- <br/><br/><b> Mobile Number : </b><i>"
                        + mobileNumber
                        + "</i><br/><b>Type : </b><i>"
                        + optionType
                        + "</i><br/><b>Operator : </b><i>"
                        + operatorName + "</i><br/>";
                builder = new AlertDialog.Builder(appContext);
                builder.setCancelable(false);

                dialog = builder.create();

                dialog.setCancelable(false);

                dialog.show();

                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.dialogcustom, null);

                // Setting the view of the dialog
                dialog.setContentView(view);

                submitOkButton = (Button) view.findViewById(R.id.submit);
                cancelButton = (Button) view.findViewById(R.id.regenerate);

                // CONFIRM goes to SubmitClickListener2 and BACK to ValidateClickListener, each
                // half the screen wide.
                submitOkButton.setText("CONFIRM");

                submitOkButton.setBackgroundColor(getResources().getColor(R.color.TabColor));
                submitOkButton.setHeight(height / 10);
                submitOkButton.setWidth(width / 2);

                cancelButton.setText("BACK");
                cancelButton.setTextColor(getResources().getColor(R.color.black));
                cancelButton.setBackgroundColor(getResources().getColor(R.color.white));
                cancelButton.setHeight(height / 10);
                cancelButton.setWidth(width / 2);

                AppUtils.applyTypeface(appContext, submitOkButton);
                AppUtils.applyTypeface(appContext, cancelButton);

                TextView confirmText = (TextView) view
                        .findViewById(R.id.textView3);

                confirmText.setText(Html.fromHtml(message));
                confirmText.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyTypeface(appContext, confirmText);

                submitOkButton.setOnClickListener(new SubmitClickListener2(this));

                cancelButton.setOnClickListener(new ValidateClickListener(this));

                bindDialogKeyListener();

                dialog.getWindow().clearFlags(
                        1 << 17 | 1 << 3
                );

                break;
            // Case 6 is the exit question raised by the back key. YES is handled by
            // ClearClickListener and NO by RefreshClickListener4.
            case 6:

                builder = new AlertDialog.Builder(appContext);
                builder.setCancelable(false);

                dialog = builder.create();
                dialog.setCancelable(false);

                dialog.show();

                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.dialogcustom, null);

                // Setting the view of the dialog
                dialog.setContentView(view);

                submitOkButton = (Button) view.findViewById(R.id.submit);
                cancelButton = (Button) view.findViewById(R.id.regenerate);

                submitOkButton.setText("YES");
                submitOkButton.setHeight(height / 10);
                submitOkButton.setWidth(width / 2);

                cancelButton.setText("NO");
                cancelButton.setHeight(height / 10);
                cancelButton.setWidth(width / 2);

                AppUtils.applyTypeface(appContext, submitOkButton);
                AppUtils.applyTypeface(appContext, cancelButton);

                confirmText = (TextView) view
                        .findViewById(R.id.textView3);

                // The text is kept 20 px narrower than the screen.
                confirmText.setWidth(width - 20);
                confirmText.setText("Are you sure you want to exit.");
                confirmText.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyTypeface(appContext, confirmText);

                submitOkButton
                        .setOnClickListener(new ClearClickListener(this));

                cancelButton
                        .setOnClickListener(new RefreshClickListener4(this));

                dialog.getWindow().clearFlags(
                        1 << 17 | 1 << 3
                );

                break;
            // Case 8 reports a rejected date of birth. Its OK button goes to
            // ResetDobClickListener.
            case 8:
                builder = new AlertDialog.Builder(appContext);
                builder.setCancelable(false);

                dialog = builder.create();

                dialog.setCancelable(false);

                dialog.show();

                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.dialogcustom, null);

                // Setting the view of the dialog
                dialog.setContentView(view);

                submitOkButton = (Button) view.findViewById(R.id.submit);
                submitOkButton.setVisibility(View.GONE);

                submitOkButton = (Button) view.findViewById(R.id.submitok);

                submitOkButton.setText("OK");
                submitOkButton.setTextSize(15);
                submitOkButton.setGravity(Gravity.CENTER);
                submitOkButton.setHeight(height / 10);
                submitOkButton.setWidth(width);

                AppUtils.applyTypeface(appContext, submitOkButton);
                // cancel button
                cancelButton = (Button) view.findViewById(R.id.regenerate);
                cancelButton.setVisibility(View.GONE);

                confirmText = (TextView) view
                        .findViewById(R.id.textView3);
                confirmText
                        .setText("Please check your Date of Birth. It should be greater than 7 year.");

                confirmText.setTextSize(15);
                confirmText.setGravity(Gravity.CENTER);
                confirmText.setTextColor(getResources().getColor(R.color.black));
                confirmText.setWidth(width - 20);
                AppUtils.applyTypeface(appContext, confirmText);
                submitOkButton
                        .setOnClickListener(new ResetDobClickListener(this));

                bindDialogKeyListener();

                dialog.getWindow().clearFlags(
                        1 << 17 | 1 << 3
                );
                break;

            // Case 9 closes edit mode with a success message. OK goes to
            // MenuNavigateClickListener.
            case 9:
                builder = new AlertDialog.Builder(appContext);
                builder.setCancelable(false);

                dialog = builder.create();
                dialog.setCancelable(false);

                dialog.show();

                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.dialogcustom, null);

                // Setting the view of the dialog
                dialog.setContentView(view);

                submitOkButton = (Button) view.findViewById(R.id.submit);
                submitOkButton.setVisibility(View.GONE);

                submitOkButton = (Button) view.findViewById(R.id.submitok);

                submitOkButton.setText("OK");
                submitOkButton.setTextSize(15);
                submitOkButton.setGravity(Gravity.CENTER);
                submitOkButton.setHeight(height / 10);
                submitOkButton.setWidth(width);

                AppUtils.applyTypeface(appContext, submitOkButton);

                cancelButton = (Button) view.findViewById(R.id.regenerate);
                cancelButton.setVisibility(View.GONE);

                textReg = (TextView) view.findViewById(R.id.textView3);
                textReg.setText("Your profile has been updated successfully");
                textReg.setTextSize(15);
                textReg.setGravity(Gravity.CENTER);
                textReg.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyTypeface(appContext, textReg);
                submitOkButton.setOnClickListener(new MenuNavigateClickListener(this));
                bindDialogKeyListener();

                dialog.getWindow().clearFlags(
                        1 << 17 | 1 << 3
                );
                break;

            // Case 33 asks a yes/no question. YES goes to ApkListClickListener2 and NO to
            // MenuClickListener4. The inflater comes from appContext, which points at this
            // activity once onCreate has run.
            case 33:

                builder = new AlertDialog.Builder(appContext);
                builder.setCancelable(false);

                dialog = builder.create();
                dialog.setCancelable(false);

                dialog.show();

                layoutInflater = (LayoutInflater) appContext
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.dialogcustom, null);

                // Setting the view of the dialog
                dialog.setContentView(view);

                submitOkButton = (Button) view.findViewById(R.id.submit);
                cancelButton = (Button) view.findViewById(R.id.regenerate);

                submitOkButton.setHeight(height / 10);
                submitOkButton.setWidth(width / 2);
                submitOkButton.setText("YES");

                cancelButton.setHeight(height / 10);
                cancelButton.setWidth(width / 2);
                cancelButton.setText("NO");

                AppUtils.applyTypeface(appContext, submitOkButton);
                AppUtils.applyTypeface(appContext, cancelButton);

                confirmText = (TextView) view
                        .findViewById(R.id.textView3);
                confirmText.setText("Are you sure you want to enable MAd popup.");
                confirmText.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyTypeface(appContext, confirmText);

                submitOkButton
                        .setOnClickListener(new ApkListClickListener2(this));

                cancelButton
                        .setOnClickListener(new MenuClickListener4(this));

                bindDialogKeyListener();
                dialog.getWindow().clearFlags(
                        1 << 17 | 1 << 3
                );
                break;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back opens exit dialog 6 and returns false without calling super, so the default back
     * handling in super is skipped. Other keys go to super and return its result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onCreateDialog(6);
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Finishes only when onUserLeaveHint flagged a home press. The flag is cleared first so a
     * later stop does not repeat it.
     */
    @Override
    protected void onStop() {
        if (homePressed) {
            homePressed = false;
            finish();
            AppUtils.log(logTag, "about onStop");
        }
        super.onStop();
    }

    /**
     * Every touch or key event records its time and cancels any pending home-press flag.
     */
    @Override
    public void onUserInteraction() {
        lastInteractionTime = System.currentTimeMillis();
        homePressed = false;
        super.onUserInteraction();
    }

    /**
     * Treats leaving within 100 ms of the last interaction as a home press. For example, an
     * interaction at t and a leave hint at t+40 ms give a difference of 40, which is below 100, so
     * homePressed becomes true and onStop finishes the form. At t+250 ms it is left alone.
     */
    @Override
    protected void onUserLeaveHint() {

        long timeDiff = System.currentTimeMillis() - lastInteractionTime;

        if (timeDiff < 100L) {
            AppUtils.log(logTag, "Home Key Pressed");
            homePressed = true;
        }
        super.onUserLeaveHint();
    }
}
