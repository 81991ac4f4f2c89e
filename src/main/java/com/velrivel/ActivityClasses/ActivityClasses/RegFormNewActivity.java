/*
 * Runs a three-step registration form: step one takes a ten-digit mobile number, a plan type and
 * an operator, step two a gender, step three a date of birth. The field count picks the step. Next
 * handlers raise count after validating, the step-two and step-three Back handlers lower it, and
 * each then calls fieldcheck, which shows only that step's views and lights its indicator dot.
 * Entered values are kept in fields such as mobile_nocheck, OptName, ifclickgender and Dob, and
 * are read from and written to the XMLCreateAndModify key store under keys such as RegMdn,
 * RegOptName, RegGender and RegDob. On confirmation OnSubmit compares the new values with the
 * stored ones, writes them, and either starts NewLoading to send a request or shows a result
 * dialog. Dialogs other than the date picker are built by onCreateDialog from a numeric id and
 * held in mErrorAlert, and each call first dismisses whatever mErrorAlert holds.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.Calendar;

public class RegFormNewActivity extends Activity {
    /**
     * Back arrow in the header. Tapping it swaps in a pressed image and opens exit dialog 6, whose
     * NO button puts the normal image back.
     */
    ImageView back;
    /**
     * Step containers toggled by fieldcheck: rlopt, rltype and rlMobNum make up step one, rlgender
     * step two and rlDob step three. rlgender1 and rlgender2 are the tap areas whose listeners in
     * clickgender select Female and Male.
     */
    public RelativeLayout rlopt, rlgender, rlDob, rltype, rlMobNum, rlbutton,
            rlgender1, rlgender2;
    public CheckBox tncAccept;
    /**
     * Indicator dots for the three steps, where fieldcheck gives the current step white_dot and
     * the others gray_dot. The two gender icons switch between gender_enable and gender_disable.
     */
    public ImageView clickone, clicksecond, clickthird, Genderclickedfemale,
            Genderclickedmale;
    RelativeLayout clickfirst;
    /**
     * The type and operator spinners are looked up in addSpinner2, so every method that touches
     * them must run after it, as the try block in onCreate arranges.
     */
    private Spinner S_Operator, S_type;
    private EditText mobileNo;
    /**
     * array_spinner holds the fixed type entries. array_spinner_operator is pointed at option, the
     * stored operator list.
     */
    private String[] array_spinner_operator, array_spinner;
    /**
     * Static, so its value is shared by all instances of this activity. The mobile field's key
     * listener uses it to alternate between hiding the keyboard and clearing the flag.
     */
    static boolean isTap = false;
    /**
     * Static context set to this activity in onCreate. Dialogs, toasts, typefaces and the key
     * store all receive it.
     */
    static Context ct;
    /**
     * Current step, from 1 to 3. fieldcheck acts only on these three values; any other value
     * leaves the visible views unchanged.
     */
    int count = 1;
    private Button dobClick;
    boolean flagclick = false;
    final Calendar c = Calendar.getInstance();
    private int mDay, mYear, mMonth;
    int last_Year;
    int oldYear;
    /**
     * Gender as last read from RegGender in dialog 4 or copied from ifclickgender in OnSubmit. The
     * live selection itself is kept in ifclickgender.
     */
    private String gender;
    /**
     * The max_* fields hold the date shown in the picker, with a one-based month.
     */
    int max_Year = 1991;
    int max_Month = 1;
    int max_Day = 1;
    int min_Year = 1960;
    /**
     * Set to true by every onCreateDialog call, including the one that opens the date picker.
     * While it is true, onDateSet adds one to the picker's zero-based month so max_Month stays
     * one-based.
     */
    boolean ifActivityfinish = false;
    /**
     * Date of birth as year-month-day with a two-digit month and day. It is built by onDateSet or
     * loaded from RegDob in step three. It stays empty until then, in which case OnSubmit rebuilds
     * it from the max_* fields.
     */
    String Dob = "";
    int min_Month = 0;
    int min_Day = 25;
    /**
     * True when the stored FromMenu flag opened the screen to edit an existing registration. When
     * no request is sent, OnSubmit then ends with dialog 9 instead of dialog 1.
     */
    private boolean isMenu = false;
    boolean isSubmit;
    /**
     * Created in registerComponent and handed to the picker in dialog 2, so registerComponent must
     * run before any date field can be tapped.
     */
    private DatePickerDialog.OnDateSetListener DateSetListener;
    /**
     * mobile_nocheck and otp_type_check capture the number and type checked by step one. The
     * confirm dialog shows them, and OnSubmit compares otp_type_check with the stored type.
     */
    String mobile_nocheck;
    String otp_type_check;
    String otp_namecheck;
    /**
     * Text views that mirror the spinners' selected entries. Step one validates the type through
     * type_text rather than through the spinner.
     */
    private TextView type_text, operator_text;
    /**
     * Back and Next buttons for each step: the unsuffixed pair belongs to step one, suffix 1 to
     * step two and suffix 2 to step three. fieldcheck shows only the current pair.
     */
    TextView cancel, submit, cancel1, submit1, cancel2, submit2;
    /**
     * Day, month and year fields of step three. Tapping any of them opens the date picker, and
     * their texts show the chosen date.
     */
    TextView btn_day, btn_month, btn_year, textView1;

    /**
     * Sets up the views and handlers and prefills the mobile number from the device. It then
     * either restores a stored registration for editing or preselects the SIM operator for a new
     * one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registration_new);
        this.setTheme(R.style.NoActionBar);
        // ct must be set before anything below passes it on.
        ct = this;

        // The launching intent must carry extras with a From value. ReDirectPreviousPage uses that
        // value to choose the screen to return to.
        bundleString = getIntent().getExtras().getString("From");

        // savePref must be assigned before fieldcheck reaches step three, which reads RegDob
        // through this field.
        savePref = XMLCreateAndModify.getInstance();
        // Operator names are stored as one hyphen-separated string under OptList. When that string
        // is empty, split returns a single empty entry, so the operator spinner offers one blank
        // item.
        option = savePref.ReadDataFromXML(ct, "OptList", "").split("-");

        // Only these lookups happen here; the spinners and their mirror texts are found in
        // addSpinner2.
        rlopt = (RelativeLayout) findViewById(R.id.relOpt);
        rlgender = (RelativeLayout) findViewById(R.id.relGender);
        rlDob = (RelativeLayout) findViewById(R.id.relDob);
        rltype = (RelativeLayout) findViewById(R.id.relType);
        rlMobNum = (RelativeLayout) findViewById(R.id.relMobNum);
        clickone = (ImageView) findViewById(R.id.dot1);
        clicksecond = (ImageView) findViewById(R.id.dot2);
        clickthird = (ImageView) findViewById(R.id.dot3);
        rlgender1 = (RelativeLayout) findViewById(R.id.relGender1);
        rlgender2 = (RelativeLayout) findViewById(R.id.relGender2);
        Genderclickedfemale = (ImageView) findViewById(R.id.female_enable);
        Genderclickedmale = (ImageView) findViewById(R.id.male_enable);

        submit = (TextView) findViewById(R.id.next);
        cancel = (TextView) findViewById(R.id.back);

        submit1 = (TextView) findViewById(R.id.next1);
        cancel1 = (TextView) findViewById(R.id.back1);

        submit2 = (TextView) findViewById(R.id.next2);
        cancel2 = (TextView) findViewById(R.id.back2);

        btn_day = (TextView) findViewById(R.id.day);
        btn_month = (TextView) findViewById(R.id.month1);
        btn_year = (TextView) findViewById(R.id.year);
        textView1 = (TextView) findViewById(R.id.textView1);

        // setting the NEXT AND BACK TEXT TYPEFACE
        CollectionFunctions.SetTypeFace(ct, submit);
        CollectionFunctions.SetTypeFace(ct, cancel);

        CollectionFunctions.SetTypeFace(ct, submit1);
        CollectionFunctions.SetTypeFace(ct, cancel1);

        CollectionFunctions.SetTypeFace(ct, submit2);
        CollectionFunctions.SetTypeFace(ct, cancel2);
        // setting the DOB view typeface
        CollectionFunctions.SetTypeFace(ct, btn_day);
        CollectionFunctions.SetTypeFace(ct, btn_month);
        CollectionFunctions.SetTypeFace(ct, btn_year);
        CollectionFunctions.SetTypeFace(ct, textView1);

        TextView pno = (TextView) findViewById(R.id.txtMob);
        TextView type = (TextView) findViewById(R.id.txtType);
        TextView opr = (TextView) findViewById(R.id.txtOpt);

        CollectionFunctions.SetTypeFace(ct, pno);
        CollectionFunctions.SetTypeFace(ct, type);
        CollectionFunctions.SetTypeFace(ct, opr);

        mobileNo = (EditText) findViewById(R.id.emobno);
        // The mobile field loads its font straight from the asset file, while the other texts go
        // through CollectionFunctions.SetTypeFace.
        Typeface typeFace = Typeface.createFromAsset(ct.getAssets(),
                "Lato-Regular.ttf");
        mobileNo.setTypeface(typeFace);
        clickfirst = (RelativeLayout) findViewById(R.id.clickfirst);
        rlbutton = (RelativeLayout) findViewById(R.id.rlbutton);

        // Order matters. registerComponent creates the date listener, addSpinner2 finds the
        // spinners and mirror texts that the later calls use, fieldcheck shows step one, and
        // addListenerOnSpinnerItemSelection makes the spinners visible before the visibility
        // checks further down. An exception in any call is swallowed and skips the calls after it.
        try {
            registerComponent();
            addSpinner2();
            fieldcheck();
            clickgender();
            addListenerOnSpinnerItemSelection();
            buttonsubmit_cancel();

        } catch (Exception e) {
        }

        back = (ImageView) findViewById(R.id.backimage);
        // The pressed image stays until the exit dialog's NO button resets it.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back.setImageResource(R.drawable.backbtn3);
                onCreateDialog(6);
            }
        });

        // When isTap is false and the field holds ten or more characters, the keyboard is hidden
        // and isTap is set. With isTap already true, the next key event only clears it. Returning
        // false lets every key reach the field, so the length is not capped here.
        mobileNo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (!isTap) {
                    if (mobileNo.getText().toString().length() >= 10) {
                        isTap = true;
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mobileNo.getWindowToken(),
                                0);
                    }
                } else
                    isTap = false;
                return false;
            }
        });

        // Any exception while reading the SIM operator name or line number, such as a denied phone
        // permission, leaves both values empty.
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager) ct
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Useropt = telephonyManager.getSimOperatorName();
            UserMDN = telephonyManager.getLine1Number();
        } catch (Exception ex) {
            Useropt = "";
            UserMDN = "";
        }

        // A non-empty device number prefills the field. A null number is turned into an empty
        // string, so later reads and the UserMdn write never see null.
        if (UserMDN != null && UserMDN.length() > 0) {
            if (mobileNo.getVisibility() == View.VISIBLE) {
                mobileNo.setText(UserMDN);
            }
        } else
            UserMDN = "";

        int pos;

        // isMenu is still false at this point, so the stored FromMenu flag alone selects the edit
        // path. This path marks the stored date as valid, so step three can submit without picking
        // again. It also resets FirstCall and FromMenu, so the next launch starts as a new form
        // unless OnSubmit sets FromMenu again.
        if (savePref.ReadDataFromXML(ct, "FromMenu", "false").equalsIgnoreCase(
                "true") || isMenu) {
            isDObRight = true;
            isMenu = true;
            savePref.WriteDataIntoXML(ct, "FirstCall", "false");
            savePref.WriteDataIntoXML(ct, "FromMenu", "false");

            // The stored number replaces any device number filled in above.
            String MDN = savePref.ReadDataFromXML(ct, "RegMdn", "");
            mobileNo.setText(MDN);

            // Positions 1 and 2 match the Prepaid and Postpaid entries of array_spinner, compared
            // case-insensitively. Any other stored text leaves the spinner where it is. Opttype is
            // cleared and is refilled by the spinner listener.
            String Temp = savePref.ReadDataFromXML(ct, "RegOptType", "");
            Opttype = "";
            if (type_text.getVisibility() == View.VISIBLE) {
                type_text.setText(Temp);
                if (Temp.equalsIgnoreCase("PrePaid"))
                    S_type.setSelection(1);
                else if (Temp.equalsIgnoreCase("PostPaid"))
                    S_type.setSelection(2);
            }

            // The stored operator becomes both Useropt and OptName, so step one can pass even
            // before the spinner listener fires.
            Temp = savePref.ReadDataFromXML(ct, "RegOptName", "");
            Useropt = "";
            Useropt = Temp;
            OptName = Temp;
            if (operator_text.getVisibility() == View.VISIBLE)
                operator_text.setText(Temp);

            // CollectionFunctions.GetStringIndex supplies the spinner position of the stored
            // operator within option.
            pos = CollectionFunctions.GetStringIndex(option, Useropt);
            if (S_Operator.getVisibility() == View.VISIBLE)
                S_Operator.setSelection(pos);

            // The stored gender goes into ifclickgender, which step two uses to light the matching
            // icon.
            Temp = savePref.ReadDataFromXML(ct, "RegGender", "");
            gender = "";
            ifclickgender = Temp;

        } else {
            // New registration. The operator spinner moves to the position GetStringIndex gives
            // for the SIM operator name, and the mirror texts start with the first entries, which
            // for the type is Select. Any exception here is ignored, and the spinners keep their
            // defaults.
            try {
                pos = CollectionFunctions.GetStringIndex(option, Useropt);
                array_spinner_operator = new String[option.length];
                type_text.setText(S_type.getItemAtPosition(0).toString());
                operator_text.setText(S_Operator.getItemAtPosition(0).toString());
                S_Operator.setSelection(pos);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Registers one click listener per gender area. A tap on rlgender1 ends with Female and a tap
     * on rlgender2 ends with Male, enabling the tapped icon and disabling the other. fieldcheck
     * calls this again on each visit to step two, and each call replaces the earlier listeners.
     */
    public void clickgender() {
        rlgender1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // From no choice, only the Female icon changes, because step two has already shown
                // both icons disabled. A stored value other than Male, Female or empty matches no
                // branch, so the tap changes nothing.
                if (ifclickgender.trim().equalsIgnoreCase("Male")) {
                    Genderclickedfemale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_enable));
                    Genderclickedmale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_disable));
                    ifclickgender = "Female";
                } else if (ifclickgender.trim().equalsIgnoreCase("")) {
                    ifclickgender = "Female";
                    Genderclickedfemale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_enable));
                } else if (ifclickgender.trim().equalsIgnoreCase("Female")) {
                    ifclickgender = "Female";
                    Genderclickedfemale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_enable));
                    Genderclickedmale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_disable));
                }
            }
        });

        rlgender2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Mirror of the handler above for Male; the same rule applies to unknown stored
                // values.
                if (ifclickgender.trim().equalsIgnoreCase("Female")) {
                    Genderclickedfemale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_disable));
                    Genderclickedmale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_enable));
                    ifclickgender = "Male";
                } else if (ifclickgender.trim().equalsIgnoreCase("")) {
                    ifclickgender = "Male";
                    Genderclickedmale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_enable));
                } else if (ifclickgender.trim().equalsIgnoreCase("Male")) {
                    ifclickgender = "Male";
                    Genderclickedfemale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_disable));
                    Genderclickedmale.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gender_enable));
                }
            }
        });
    }

    /**
     * Fills both spinners from array_spinner and option, using simple_spinner_item rows and
     * dropdown rows. adapter_type is reused, so after this call it refers to the operator adapter
     * while each spinner keeps the adapter it was given.
     */
    public void addSpinner2() {

        // Entry 0, Select, is a placeholder that step one rejects.
        array_spinner = new String[3];
        array_spinner[0] = "Select";
        array_spinner[1] = "Prepaid";
        array_spinner[2] = "Postpaid";

        array_spinner_operator = option;

        // These lookups happen here rather than in onCreate, so nothing may touch the spinners or
        // mirror texts before this method runs.
        S_type = (Spinner) findViewById(R.id.sopmod);
        S_Operator = (Spinner) findViewById(R.id.sopname);
        type_text = (TextView) findViewById(R.id.spinner_text_type);
        operator_text = (TextView) findViewById(R.id.spinner_oper_text);
        CollectionFunctions.SetTypeFace(ct, type_text);
        CollectionFunctions.SetTypeFace(ct, operator_text);

        if (adapter_type != null)
            adapter_type = null;

        adapter_type = new ArrayAdapter<Object>(ct,
                android.R.layout.simple_spinner_item, array_spinner);
        adapter_type
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        S_type.setAdapter(adapter_type);

        if (adapter_type != null)
            adapter_type = null;

        adapter_type = new ArrayAdapter<Object>(ct,
                android.R.layout.simple_spinner_item,
                array_spinner_operator);
        adapter_type
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        S_Operator.setAdapter(adapter_type);

    }

    /**
     * Last adapter created by addSpinner2.
     */
    ArrayAdapter<?> adapter_type = null;

    /**
     * The edit path in onCreate tests the visibility set here before it selects stored entries.
     */
    public void addListenerOnSpinnerItemSelection() {
        S_type.setVisibility(View.VISIBLE);
        S_Operator.setVisibility(View.VISIBLE);

        S_type.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        S_Operator.setOnItemSelectedListener(new CustomOnItemSelectedListener());

    }

    /**
     * Serves both spinners and tells them apart by comparing the parent with each spinner. The
     * chosen entry's text goes to the mirror view and from there into Opttype or OptName. For
     * example, choosing Postpaid sets type_text and Opttype to Postpaid, while choosing Select
     * stores Select, which step one rejects.
     */
    private class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            if (S_type == parent) {
                type_text.setText(parent.getItemAtPosition(pos).toString());
                Opttype = type_text.getText().toString();
            }

            if (S_Operator == parent) {
                operator_text.setText(parent.getItemAtPosition(pos).toString());
                OptName = operator_text.getText().toString();
            }

        }

        /**
         * Keeps the last stored values.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Creates the date listener and makes each of the three date fields open the picker through
     * dialog 2.
     */
    public void registerComponent() {

        DateSetListener = new DatePickerDialog.OnDateSetListener() {
            // Stores the picked date in the max_* fields and shows it as a zero-padded day, a
            // three-letter month and the year. It then builds Dob and decides through isDObRight
            // whether the date passes the age check.
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String sm, sd;
                // max_Month briefly holds the picker's zero-based month and is made one-based just
                // below.
                max_Year = year;
                max_Month = monthOfYear;
                max_Day = dayOfMonth;

                Calendar calVal = Calendar.getInstance();
                int cur_Day = calVal.get(Calendar.DAY_OF_MONTH);
                int cur_Month = calVal.get(Calendar.MONTH);
                int cur_Year = calVal.get(Calendar.YEAR);

                calVal.set(Calendar.DAY_OF_MONTH, mDay);
                calVal.set(Calendar.MONTH, mMonth);
                calVal.set(Calendar.YEAR, mYear);

                Calendar oldCalVal = Calendar.getInstance();
                oldCalVal.set(Calendar.DAY_OF_MONTH, 1);
                oldCalVal.set(Calendar.MONTH, 0);
                oldCalVal.set(Calendar.YEAR, oldYear);

                int m;
                // ifActivityfinish is true here whenever the picker came from onCreateDialog,
                // which sets it. December, for example, arrives as 11 and becomes 12, and
                // max_Month is updated to match. Otherwise the zero-based value is used as it is.
                if (ifActivityfinish) {
                    m = max_Month + 1;
                    max_Month = max_Month + 1;
                } else
                    m = max_Month;

                // Pads to two digits so the month matches the table below and Dob keeps a fixed
                // width: 3 becomes 03, and 12 stays 12.
                if (m < 10)
                    sm = "0" + m;
                else
                    sm = "" + m;

                int d = max_Day;

                if (d < 10)
                    sd = "0" + d;
                else
                    sd = "" + d;

                String months = "";

                // A month string outside 01 to 12, such as 00, matches no branch and leaves the
                // month field empty.
                btn_day.setText(sd + "");// show text
                if (sm.trim().equalsIgnoreCase("01"))
                    months = "Jan";
                else if (sm.trim().equalsIgnoreCase("02"))
                    months = "Feb";
                else if (sm.trim().equalsIgnoreCase("03"))
                    months = "Mar";
                else if (sm.trim().equalsIgnoreCase("04"))
                    months = "Apr";
                else if (sm.trim().equalsIgnoreCase("05"))
                    months = "May";
                else if (sm.trim().equalsIgnoreCase("06"))
                    months = "Jun";
                else if (sm.trim().equalsIgnoreCase("07"))
                    months = "Jul";
                else if (sm.trim().equalsIgnoreCase("08"))
                    months = "Aug";
                else if (sm.trim().equalsIgnoreCase("09"))
                    months = "Sep";
                else if (sm.trim().equalsIgnoreCase("10"))
                    months = "Oct";
                else if (sm.trim().equalsIgnoreCase("11"))
                    months = "Nov";
                else if (sm.trim().equalsIgnoreCase("12"))
                    months = "Dec";
                btn_month.setText(months + "");
                btn_year.setText(max_Year + "");
                // Dob uses hyphens and a one-based month with a two-digit month and day, the same
                // layout fieldcheck reads back from RegDob.
                Dob = max_Year + "-" + sm + "-" + sd;

                // Both dates are passed to CollectionFunctions.calculateDays with slash
                // separators. A count below 7 * 365 = 2555 shows the warning and clears
                // isDObRight, which blocks the step-three submit. A count of 2555 or more sets
                // isDObRight.
                String currentDate = CollectionFunctions.getDate(System.currentTimeMillis());
                currentDate = currentDate.replace("-", "/");
                String selectDate = max_Year + "/" + sm + "/" + sd;
                long cntDays = CollectionFunctions.calculateDays(selectDate, currentDate);

                if (cntDays < (7 * 365)) {
                    Toast.makeText(
                            ct,
                            "Please check your Date of Birth. It should be greater than 7 year.",
                            Toast.LENGTH_LONG).show();
                    isDObRight = false;
                } else {
                    isDObRight = true;
                }

            }
        };

        // All three date fields open the same picker. onCreateDialog first dismisses any dialog
        // held in mErrorAlert and sets ifActivityfinish, which onDateSet relies on for the month.
        btn_month.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onCreateDialog(2);
            }
        });

        btn_year.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onCreateDialog(2);
            }
        });
        btn_day.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onCreateDialog(2);
            }
        });

    }

    /**
     * Styles the step-three buttons and wires all six step buttons. Next buttons validate before
     * raising count, Back buttons lower or reset it, and each handler ends in fieldcheck or a
     * dialog.
     */
    public void buttonsubmit_cancel() {

        submit2.setText("SUBMIT");
        cancel2.setTextColor(Color.WHITE);
        submit2.setBackgroundColor(getResources().getColor(R.color.TabColor));

        cancel2.setText("BACK");
        cancel2.setTextColor(Color.BLACK);
        cancel2.setBackgroundColor(getResources().getColor(R.color.white));

        // Step one advances only while CollectionFunctions.isAutoTimeEnabled reports true;
        // otherwise dialog 38 sends the user to the date settings. Any exception in the checks is
        // swallowed, and the step stays put.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (CollectionFunctions.isAutoTimeEnabled(ct)) {
                        String Temp = "";
                        if (mobileNo != null) {
                            Temp = mobileNo.getText().toString();
                        }
                        // The number must have exactly ten characters, and
                        // CollectionFunctions.CheckRegularExp must return false for it. A
                        // nine-character entry, for example, shows the toast and keeps step one
                        // open.
                        if ((Temp.length() == 10) && !(CollectionFunctions.CheckRegularExp(Temp))) {
                            mobile_nocheck = Temp;
                        } else {
                            Toast.makeText(ct,
                                    "Please provide your correct mobile number.",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The type comes from the mirror text. An empty value or the Select
                        // placeholder is rejected.
                        if (type_text != null) {
                            Temp = type_text.getText().toString();
                            otp_type_check = Temp;
                        } else
                            Temp = "";
                        if (Temp.equalsIgnoreCase("")
                                || Temp.equalsIgnoreCase("Select")) {
                            Toast.makeText(ct,
                                    "Please complete the field Type.",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        // OptName is filled by the spinner listener or by the edit path in
                        // onCreate. Null, empty or Select is rejected.
                        if ((OptName == null) || OptName.equalsIgnoreCase("")
                                || OptName.equalsIgnoreCase("Select")) {
                            Toast.makeText(ct, "Please check your Operator",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        // count goes from 1 to 2, so fieldcheck shows the gender step.
                        count++;
                        fieldcheck();
                    } else
                        onCreateDialog(38);
                } catch (Exception ex) {
                }
            }
        });

        // Step two needs ifclickgender to hold a choice; an empty value keeps the user on the
        // gender step.
        submit1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (ifclickgender.trim().equalsIgnoreCase("")) {
                    Toast.makeText(ct, "Please fill in your Gender detail.",
                            Toast.LENGTH_LONG).show();

                } else {
                    count++;
                    fieldcheck();
                }

            }
        });
        // With isDObRight true, dialog 4 asks for confirmation. Otherwise, a month field reading
        // Month gets the request for a date, and any other text gets the age warning.
        submit2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isDObRight) {
                    onCreateDialog(4);
                } else {
                    if (btn_month.getText().toString()
                            .equalsIgnoreCase("Month")) {
                        Toast.makeText(ct, "Please provide your Date of Birth.",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(
                                ct,
                                "Please check your Date of Birth. It should be greater than 7 year.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Back on step one keeps count at 1 or more and shows step one again. A completed
        // registration (UserReg is true) returns straight to MenuActivity; otherwise dialog 6 asks
        // before leaving.
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (count <= 0)
                    count = 1;
                fieldcheck();
                XMLCreateAndModify savePref;
                savePref = XMLCreateAndModify.getInstance();
                String Temp = savePref.ReadDataFromXML(ct, "UserReg", "false");
                if (Temp.equalsIgnoreCase("true")) {
                    Intent i = new Intent(ct,
                            MenuActivity.class);
                    // These flags bring an existing MenuActivity forward and clear the activities
                    // above it instead of stacking a new copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("From", "");
                    startActivity(i);
                    finish();
                } else
                    onCreateDialog(6);

            }
        });

        // Back from step two always returns to step one.
        cancel1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                count = 1;
                fieldcheck();

            }
        });
        // Back from step three always returns to step two.
        cancel2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                count = 2;
                fieldcheck();

            }
        });

    }

    /**
     * Shows the views of the step held in count, hides the rest, and then prepares that step. Step
     * two syncs the gender icons with ifclickgender, and step three fills the date fields.
     */
    public void fieldcheck() {

        // Step one shows the operator, type and mobile number with the unsuffixed button pair.
        if (count == 1) {
            rlopt.setVisibility(View.VISIBLE);
            rlgender.setVisibility(View.GONE);
            rlDob.setVisibility(View.GONE);
            rltype.setVisibility(View.VISIBLE);
            rlMobNum.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            submit1.setVisibility(View.GONE);
            cancel1.setVisibility(View.GONE);
            submit2.setVisibility(View.GONE);
            cancel2.setVisibility(View.GONE);
            clickone.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white_dot));
            clicksecond.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.gray_dot));
            clickthird.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.gray_dot));
            fromgender = false;
        } else if (count == 2) {
            rlopt.setVisibility(View.GONE);
            rlgender.setVisibility(View.VISIBLE);
            rlDob.setVisibility(View.GONE);
            rltype.setVisibility(View.GONE);
            rlMobNum.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            submit1.setVisibility(View.VISIBLE);
            cancel1.setVisibility(View.VISIBLE);
            submit2.setVisibility(View.GONE);
            cancel2.setVisibility(View.GONE);
            clickone.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.gray_dot));
            clicksecond.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white_dot));
            clickthird.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.gray_dot));
            fromgender = true;
            // Any value other than Male or Female is reset to empty with both icons disabled, so
            // submit1 will ask for a gender.
            if (ifclickgender.trim().equalsIgnoreCase("Male")) {
                Genderclickedfemale.setImageDrawable(getResources()
                        .getDrawable(R.drawable.gender_disable));
                Genderclickedmale.setImageDrawable(getResources().getDrawable(
                        R.drawable.gender_enable));
                ifclickgender = "Male";
            } else if (ifclickgender.trim().equalsIgnoreCase("Female")) {
                Genderclickedfemale.setImageDrawable(getResources()
                        .getDrawable(R.drawable.gender_enable));
                ifclickgender = "Female";
                Genderclickedmale.setImageDrawable(getResources().getDrawable(
                        R.drawable.gender_disable));

            } else {
                Genderclickedfemale.setImageDrawable(getResources()
                        .getDrawable(R.drawable.gender_disable));
                Genderclickedmale.setImageDrawable(getResources().getDrawable(
                        R.drawable.gender_disable));
                ifclickgender = "";
            }
            // Registers the gender listeners again.
            clickgender();
        } else if (count == 3) {
            rlopt.setVisibility(View.GONE);
            rlgender.setVisibility(View.GONE);
            rlDob.setVisibility(View.VISIBLE);
            rltype.setVisibility(View.GONE);
            rlMobNum.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            submit1.setVisibility(View.GONE);
            cancel1.setVisibility(View.GONE);
            submit2.setVisibility(View.VISIBLE);
            cancel2.setVisibility(View.VISIBLE);
            clickone.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.gray_dot));
            clicksecond.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.gray_dot));
            clickthird.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white_dot));
            // Today's date is split on hyphens to seed max_Day, max_Month and max_Year, so the
            // picker opens on today when no date is stored. Parts of two or more characters are
            // read as year (part 0), month (part 1) and day (part 2). A single-character part sets
            // the month for part 1 and the day otherwise.
            String temp = CollectionFunctions.getDate(System
                    .currentTimeMillis());
            String[] TempDob = temp.split("-");
            String Dob1 = "";
            for (int i = 2; i >= 0; i--) {
                if (TempDob[i].trim().length() < 2) {
                    int itemp = Integer.parseInt(TempDob[i].trim());
                    if (itemp < 10) {
                        Dob1 += "0" + itemp;
                        if (i == 1)
                            max_Month = Integer.parseInt("0" + itemp);
                        else
                            max_Day = Integer.parseInt("0" + itemp);
                    } else {
                        Dob1 += itemp;
                        if (i == 1)
                            max_Month = itemp;
                        else
                            max_Day = itemp;
                    }
                } else {
                    Dob1 += TempDob[i].trim();
                    if (i == 2)
                        max_Day = Integer.parseInt(TempDob[i].trim());
                    else if (i == 1)
                        max_Month = Integer.parseInt(TempDob[i].trim());
                    else
                        max_Year = Integer.parseInt(TempDob[i].trim());

                }
                if (i != 0)
                    Dob1 += "-";
            }
            // A date saved by an earlier submit, or else one already picked, is reopened in place
            // of today. If it is empty or has fewer than three parts, the catch leaves whatever
            // fields were already set.
            String savedDob = savePref.ReadDataFromXML(ct, "RegDob", "");
            if (!savedDob.equalsIgnoreCase(""))
                Dob = savedDob;
            try {
                // CollectionFunctions.StringParse splits Dob on hyphens into year, month and day,
                // which fill the three fields and the max_* values. Only a two-digit month from 01
                // to 12 gets an abbreviation. An unpadded 3 leaves the month field empty, though
                // max_Month still becomes 3.
                TempDob = CollectionFunctions.StringParse(Dob, "-");
                String months = "";
                if (TempDob != null) {
                    if ((TempDob[0] != null) && !TempDob[0].equalsIgnoreCase("")) {
                        btn_year.setText(TempDob[0]);
                        max_Year = Integer.parseInt(TempDob[0]);
                    }

                    if ((TempDob[1] != null) && !TempDob[1].equalsIgnoreCase("")) {
                        if (TempDob[1].trim().equalsIgnoreCase("01"))
                            months = "Jan";
                        else if (TempDob[1].trim().equalsIgnoreCase("02"))
                            months = "Feb";
                        else if (TempDob[1].trim().equalsIgnoreCase("03"))
                            months = "Mar";
                        else if (TempDob[1].trim().equalsIgnoreCase("04"))
                            months = "Apr";
                        else if (TempDob[1].trim().equalsIgnoreCase("05"))
                            months = "May";
                        else if (TempDob[1].trim().equalsIgnoreCase("06"))
                            months = "Jun";
                        else if (TempDob[1].trim().equalsIgnoreCase("07"))
                            months = "Jul";
                        else if (TempDob[1].trim().equalsIgnoreCase("08"))
                            months = "Aug";
                        else if (TempDob[1].trim().equalsIgnoreCase("09"))
                            months = "Sep";
                        else if (TempDob[1].trim().equalsIgnoreCase("10"))
                            months = "Oct";
                        else if (TempDob[1].trim().equalsIgnoreCase("11"))
                            months = "Nov";
                        else if (TempDob[1].trim().equalsIgnoreCase("12"))
                            months = "Dec";

                        btn_month.setText(months);
                        max_Month = Integer.parseInt(TempDob[1]);
                    }

                    if ((TempDob[2] != null) && !TempDob[2].equalsIgnoreCase("")) {
                        btn_day.setText(TempDob[2]);
                        max_Day = Integer.parseInt(TempDob[2]);
                    }
                }
            } catch (Exception ex) {
            }
            // fromgender is true only while step two is shown.
            fromgender = false;

        }

    }

    private final String TAG = "RegForm";
    private Dialog mErrorAlert;

    /**
     * Builds and shows the dialog for id after dismissing the one in mErrorAlert. The code calls
     * this method directly, and it returns null for every id; the shown dialog is kept in
     * mErrorAlert instead.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        DismissDialog();
        ifActivityfinish = true;
        String temp;
        Button yes, no, ok_btn;
        TextView txt;
        // Buttons are sized from the screen. A display 1920 pixels high and 1080 wide gives
        // buttons 192 pixels high, 540 wide in two-button dialogs and 1080 wide in one-button
        // ones.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        switch (id) {
            // OnSubmit opens this after a new registration when no request was sent. It is a
            // one-button notice with a guide overlay that shows until it is tapped once
            // (reg_activity_first_time). OK stores IsFirst. Then, only if FirstCall is true, it
            // either places a call or opens a call screen; otherwise it moves on to dialog 33.
            case 1:

                // The custom layout is set after show(), once the AlertDialog has built its own
                // content, so it replaces that content.
                AlertDialog.Builder builder = new AlertDialog.Builder(ct);
                builder.setCancelable(false);
                mErrorAlert = builder.create();
                mErrorAlert.setCancelable(false);
                mErrorAlert.show();

                LayoutInflater factory = LayoutInflater.from(RegFormNewActivity.this);

                final View dialogView = factory.inflate(R.layout.dialogcustom,
                        null);
                mErrorAlert.setContentView(dialogView);
                Button submit = (Button) dialogView.findViewById(R.id.submit);
                submit.setVisibility(View.GONE);
                ok_btn = (Button) dialogView.findViewById(R.id.submitok);
                ok_btn.setText("OK");
                ok_btn.setTextSize(15f);
                ok_btn.setGravity(Gravity.CENTER);
                ok_btn.setHeight(height / 10);
                ok_btn.setWidth(width);
                CollectionFunctions.SetTypeFaceButton(ct, ok_btn);

                Button regenerate = (Button) dialogView
                        .findViewById(R.id.regenerate);
                regenerate.setVisibility(View.GONE);
                txt = (TextView) dialogView.findViewById(R.id.textView3);

                txt.setText("Your MAd service has been activated now.");
                txt.setTextSize(15f);
                txt.setGravity(Gravity.CENTER);
                txt.setTextColor(getResources().getColor(R.color.white));
                CollectionFunctions.SetTypeFace(ct, txt);

                final RelativeLayout guidedtour1 = (RelativeLayout) dialogView
                        .findViewById(R.id.guidedtour);
                String tnc_touched1 = savePref.ReadDataFromXML(ct, "reg_activity_first_time", "false");
                if (tnc_touched1.equalsIgnoreCase("false")) {
                    guidedtour1.setVisibility(View.VISIBLE);
                    guidedtour1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            savePref.WriteDataIntoXML(ct, "reg_activity_first_time", "true");
                            guidedtour1.setVisibility(View.GONE);
                        }
                    });
                } else {
                    guidedtour1.setVisibility(View.GONE);
                }
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DismissDialog();

                        XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();

                        savePref.WriteDataIntoXML(ct, "IsFirst", "true");

                        String Temp = savePref.ReadDataFromXML(ct, "FirstCall", "false");
                        if (Temp.equalsIgnoreCase("true")) {
                            savePref.WriteDataIntoXML(ct, "FirstCall", "false");
                            int iSlot;
                            // An empty AdPath leads to placing a call, while a stored path opens
                            // one of the call screens instead.
                            Temp = savePref.ReadDataFromXML(ct, "AdPath", "");
                            if (Temp.equalsIgnoreCase("")) {

                                Temp = savePref.ReadDataFromXML(ct, "MobileNumber", "");
                                // A stored number of 9 characters or fewer falls back to
                                // CollectionObject.Mobile_Number. Only numbers longer than 9
                                // characters are dialled.
                                if ((Temp == null) || (Temp.length() <= 9))
                                    Temp = CollectionObject.Mobile_Number;

                                if ((Temp != null) && (Temp.length() > 9)) {
                                    // CallSlot defaults to -1. Only 0 or 1 is passed on as a SIM
                                    // slot extra, under a key that each device branch below
                                    // chooses. PaidCall is set before the call starts.
                                    iSlot = Integer.parseInt(savePref.ReadDataFromXML(ct, "CallSlot", "-1"));

                                    savePref.WriteDataIntoXML(ct, "PaidCall", "true");

                                    Intent callIntent;
                                    // A stored device list shorter than the built-in default
                                    // string is replaced by that default.
                                    // CollectionFunctions.checkODM then decides whether the first
                                    // branch is taken.
                                    String DeviceList = savePref.ReadDataFromXML(ct, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
                                    if (DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length())
                                        DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";

                                    // The three branches differ in how the tel URI is built and in
                                    // the extra name that carries the slot. Each starts
                                    // ACTION_CALL directly, which needs the phone-call permission.
                                    if (CollectionFunctions.checkODM(DeviceList)) {
                                        callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", Temp, null));
                                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if ((iSlot >= 0) && (iSlot < 2)) {
                                            callIntent.putExtra("mySimId", iSlot);
                                        }
                                        startActivity(callIntent);
                                    } else if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
                                        callIntent = new Intent(Intent.ACTION_CALL);
                                        callIntent.setData(Uri.parse("tel:" + Temp));
                                        if ((iSlot >= 0) && (iSlot < 2)) {
                                            callIntent.putExtra("subscription", iSlot);
                                        }
                                        startActivity(callIntent);
                                    } else {
                                        callIntent = new Intent(Intent.ACTION_CALL);
                                        callIntent.setData(Uri.parse("tel:" + Temp));

                                        if ((iSlot >= 0) && (iSlot < 2)) {
                                            callIntent.putExtra("com.android.phone.extra.slot", iSlot);
                                        }
                                        startActivity(callIntent);

                                    }
                                    // After the call starts, the slot is reset to 2 and the stored
                                    // number is cleared in both the key store and CollectionObject
                                    // before the screen closes. With no usable number nothing
                                    // happens, and the screen stays open with no dialog.
                                    savePref.WriteDataIntoXML(ct, "CallSlot", "2");
                                    savePref.WriteDataIntoXML(ct, "MobileNumber", "");
                                    CollectionObject.Mobile_Number = "";
                                    CollectionObject.Call_Slot = 2;
                                    finish();
                                }
                            } else {
                                // NewPopUp defaults to true, so NewCustomCallScreen is used unless
                                // the flag was stored as something else.
                                if (XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "NewPopUp", "true").equalsIgnoreCase("true")) {
                                    Intent i = new Intent(ct, NewCustomCallScreen.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent(ct, CustomCallScreen.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    finish();
                                }
                            }
                        } else {
                            // When FirstCall is not true, dialog 33 asks the user about the popup.
                            onCreateDialog(33);
                        }
                    }
                });
                // The key listener lets the back key close the dialog, since setCancelable(false)
                // stops the default cancel. Clearing these window flags lets the dialog window
                // take focus and the input method.
                DialogDismissOnBackKey();
                mErrorAlert.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                break;
            // max_Month is one-based, while the picker's month is zero-based, so a max_Month of 3
            // opens the picker on March.
            case 2:
                ifActivityfinish = true;
                int pickerMonth = max_Month - 1;// for month
                new DatePickerDialog(ct, DateSetListener, max_Year, pickerMonth,
                        max_Day).show();
                break;

            // Confirmation before submit. It shows the number, type and operator from step one as
            // HTML, so the bold and italic tags render.
            case 4:

                gender = savePref.ReadDataFromXML(ct, "RegGender", "");
                temp = "Please confirm details :- <br/><br/><b> Mobile Number : </b><i>"
                        + mobile_nocheck
                        + "</i><br/><b>Type : </b><i>"
                        + otp_type_check
                        + "</i><br/><b>Operator : </b><i>"
                        + OptName
                        + "</i><br/>";

                AlertDialog.Builder builder1 = new AlertDialog.Builder(ct);
                builder1.setCancelable(false);
                mErrorAlert = builder1.create();
                mErrorAlert.setCancelable(false);
                mErrorAlert.show();

                LayoutInflater factory1 = LayoutInflater.from(RegFormNewActivity.this);

                final View dialogView1 = factory1.inflate(R.layout.dialogcustom,
                        null);
                mErrorAlert.setContentView(dialogView1);
                yes = (Button) dialogView1.findViewById(R.id.submit);
                no = (Button) dialogView1.findViewById(R.id.regenerate);
                yes.setText("CONFIRM");
                yes.setBackgroundColor(getResources().getColor(R.color.TabColor));
                yes.setHeight(height / 10);
                yes.setWidth(width / 2);
                no.setText("BACK");
                no.setTextColor(getResources().getColor(R.color.black));
                no.setBackgroundColor(getResources().getColor(R.color.white));
                no.setHeight(height / 10);
                no.setWidth(width / 2);
                CollectionFunctions.SetTypeFaceButton(ct, yes);
                CollectionFunctions.SetTypeFaceButton(ct, no);
                txt = (TextView) dialogView1.findViewById(R.id.textView3);

                txt.setText(Html.fromHtml(temp));
                txt.setTextColor(getResources().getColor(R.color.white));
                CollectionFunctions.SetTypeFace(ct, txt);
                // CONFIRM hands over to OnSubmit. Exceptions thrown from it are swallowed, leaving
                // the user on step three.
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DismissDialog();
                        try {
                            OnSubmit();
                        } catch (Exception e) {
                        }

                    }
                });
                // BACK only closes the dialog, keeping step three on screen.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DismissDialog();
                    }
                });

                DialogDismissOnBackKey();
                mErrorAlert.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                break;
            // Exit confirmation used by the back arrow, the step-one Back button and the device
            // back key. YES leaves through ReDirectPreviousPage, and NO restores the back arrow
            // image. No back-key listener is attached, so only the buttons close it.
            case 6:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(ct);
                builder2.setCancelable(false);
                mErrorAlert = builder2.create();
                mErrorAlert.setCancelable(false);
                mErrorAlert.show();

                LayoutInflater factory2 = LayoutInflater.from(RegFormNewActivity.this);

                final View dialogView12 = factory2.inflate(R.layout.dialogcustom,
                        null);
                mErrorAlert.setContentView(dialogView12);
                yes = (Button) dialogView12.findViewById(R.id.submit);
                no = (Button) dialogView12.findViewById(R.id.regenerate);
                yes.setText("YES");
                yes.setHeight(height / 10);
                yes.setWidth(width / 2);
                no.setText("NO");
                no.setHeight(height / 10);
                no.setWidth(width / 2);
                CollectionFunctions.SetTypeFaceButton(ct, yes);
                CollectionFunctions.SetTypeFaceButton(ct, no);
                txt = (TextView) dialogView12.findViewById(R.id.textView3);
                txt.setWidth(width - 20);
                txt.setText("Are you sure, you want to exit ?");
                txt.setTextColor(getResources().getColor(R.color.white));
                CollectionFunctions.SetTypeFace(ct, txt);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DismissDialog();
                        ReDirectPreviousPage();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (back != null)
                            back.setImageResource(R.drawable.backbtn);
                        DismissDialog();
                    }
                });
                mErrorAlert
                        .getWindow()
                        .clearFlags(
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                break;
            // Age warning. OK clears isDObRight, so step three keeps blocking submit.
            case 8:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(ct);
                builder4.setCancelable(false);
                mErrorAlert = builder4.create();
                mErrorAlert.setCancelable(false);
                mErrorAlert.show();

                LayoutInflater factory4 = LayoutInflater.from(RegFormNewActivity.this);

                final View dialogView4 = factory4.inflate(R.layout.dialogcustom,
                        null);
                mErrorAlert.setContentView(dialogView4);
                Button submit5 = (Button) dialogView4.findViewById(R.id.submit);
                submit5.setVisibility(View.GONE);
                ok_btn = (Button) dialogView4.findViewById(R.id.submitok);
                ok_btn.setText("OK");
                ok_btn.setTextSize(15f);
                ok_btn.setGravity(Gravity.CENTER);
                ok_btn.setHeight(height / 10);
                ok_btn.setWidth(width);
                Button regenerate4 = (Button) dialogView4
                        .findViewById(R.id.regenerate);
                regenerate4.setVisibility(View.GONE);
                CollectionFunctions.SetTypeFaceButton(ct, ok_btn);
                txt = (TextView) dialogView4.findViewById(R.id.textView3);
                txt.setText("Please check your Date of Birth. It should be greater than 7 year.");
                txt.setTextSize(15f);
                txt.setGravity(Gravity.CENTER);
                txt.setTextColor(getResources().getColor(R.color.white));
                txt.setWidth(width - 20);
                CollectionFunctions.SetTypeFace(ct, txt);
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDObRight = false;
                        DismissDialog();
                    }
                });
                DialogDismissOnBackKey();
                mErrorAlert.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                break;
            // OnSubmit shows this after an edit when no request was sent. OK clears RegEdit and
            // returns to MenuActivity.
            case 9:
                AlertDialog.Builder builder9 = new AlertDialog.Builder(ct);
                builder9.setCancelable(false);
                mErrorAlert = builder9.create();
                mErrorAlert.setCancelable(false);
                mErrorAlert.show();

                LayoutInflater factory9 = LayoutInflater.from(RegFormNewActivity.this);

                final View dialogView9 = factory9.inflate(R.layout.dialogcustom,
                        null);
                mErrorAlert.setContentView(dialogView9);
                Button submit9 = (Button) dialogView9.findViewById(R.id.submit);
                submit9.setVisibility(View.GONE);
                ok_btn = (Button) dialogView9.findViewById(R.id.submitok);
                ok_btn.setText("OK");
                ok_btn.setTextSize(15f);
                ok_btn.setGravity(Gravity.CENTER);
                ok_btn.setHeight(height / 10);
                ok_btn.setWidth(width);
                CollectionFunctions.SetTypeFaceButton(ct, ok_btn);
                Button regenerate9 = (Button) dialogView9
                        .findViewById(R.id.regenerate);
                regenerate9.setVisibility(View.GONE);
                txt = (TextView) dialogView9.findViewById(R.id.textView3);
                txt.setText("Your profile has been updated successfully.");
                txt.setTextSize(15f);
                txt.setGravity(Gravity.CENTER);
                txt.setTextColor(getResources().getColor(R.color.white));
                CollectionFunctions.SetTypeFace(ct, txt);
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DismissDialog();
                        XMLCreateAndModify savePref = XMLCreateAndModify
                                .getInstance();
                        savePref.WriteDataIntoXML(ct, "RegEdit", "false");
                        Intent i = new Intent(ct,
                                MenuActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("From", "");
                        startActivity(i);
                        finish();
                    }
                });
                DialogDismissOnBackKey();
                mErrorAlert
                        .getWindow()
                        .clearFlags(
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                break;
            // Follows dialog 1 when FirstCall is not true. YES opens ApkListActivity with a
            // lowercase from extra, and NO returns to MenuActivity with From; both close this
            // screen.
            case 33:
                AlertDialog.Builder builder33 = new AlertDialog.Builder(ct);
                builder33.setCancelable(false);
                mErrorAlert = builder33.create();
                mErrorAlert.setCancelable(false);
                mErrorAlert.show();

                LayoutInflater factory33 = LayoutInflater
                        .from(ct);

                final View dialogView33 = factory33.inflate(
                        R.layout.dialogcustom, null);
                mErrorAlert.setContentView(dialogView33);
                yes = (Button) dialogView33.findViewById(R.id.submit);
                no = (Button) dialogView33.findViewById(R.id.regenerate);
                yes.setHeight(height / 10);
                yes.setWidth(width / 2);
                yes.setText("YES");
                no.setHeight(height / 10);
                no.setWidth(width / 2);
                no.setText("NO");
                CollectionFunctions.SetTypeFaceButton(ct, yes);
                CollectionFunctions.SetTypeFaceButton(ct, no);
                txt = (TextView) dialogView33.findViewById(R.id.textView3);
                txt.setText("Are you sure you want to enable MAd popup.");
                txt.setTextColor(getResources().getColor(R.color.white));
                CollectionFunctions.SetTypeFace(ct, txt);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DismissDialog();
                        Intent intent = new Intent(ct,
                                ApkListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "");
                        startActivity(intent);
                        finish();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DismissDialog();
                        Intent intent = new Intent(ct,
                                MenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("From", "");
                        startActivity(intent);
                        finish();
                    }
                });
                DialogDismissOnBackKey();
                mErrorAlert.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                break;
            // Shown when step one finds automatic time turned off. isfrom_autodate is set before
            // the settings screen opens, so onStop does not finish this screen if that stop is
            // taken for a Home press.
            case 38:
                AlertDialog.Builder builder38 = new AlertDialog.Builder(ct);
                builder38.setCancelable(false);
                mErrorAlert = builder38.create();
                mErrorAlert.setCancelable(false);
                mErrorAlert.show();

                LayoutInflater factory38 = LayoutInflater
                        .from(ct);

                final View dialogView38 = factory38.inflate(
                        R.layout.dialogcustom, null);
                mErrorAlert.setContentView(dialogView38);
                Button submit38 = (Button) dialogView38.findViewById(R.id.submit);
                submit38.setVisibility(View.GONE);
                ok_btn = (Button) dialogView38.findViewById(R.id.submitok);
                ok_btn.setText("Adjust Date");
                ok_btn.setTextSize(15f);
                ok_btn.setGravity(Gravity.CENTER);
                ok_btn.setHeight(height / 10);
                ok_btn.setWidth(width);
                CollectionFunctions.SetTypeFaceButton(ct, ok_btn);
                Button regenerate38 = (Button) dialogView38
                        .findViewById(R.id.regenerate);
                regenerate38.setVisibility(View.GONE);
                txt = (TextView) dialogView38.findViewById(R.id.textView3);
                txt.setText("Please select \"Automatic date and time & Automatic time zone\" option in settings");
                txt.setTextSize(15f);
                txt.setGravity(Gravity.CENTER);
                txt.setTextColor(getResources().getColor(R.color.white));
                CollectionFunctions.SetTypeFace(ct, txt);
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DismissDialog();
                        isfrom_autodate = true;
                        startActivityForResult(new Intent(
                                Settings.ACTION_DATE_SETTINGS), 0);
                    }
                });
                DialogDismissOnBackKey();
                mErrorAlert.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                break;
            default:
                break;
        }
        // Every case ends here; the dialog on screen is reached through mErrorAlert.
        return null;
    }

    /**
     * Cancels and dismisses the dialog in mErrorAlert. Nothing happens before the first dialog is
     * built.
     */
    private void DismissDialog() {
        if (mErrorAlert != null) {
            mErrorAlert.cancel();
            mErrorAlert.dismiss();
        }
    }

    /**
     * Operator names split from OptList; they back the operator spinner.
     */
    String[] option;
    /**
     * SIM operator name, or the stored operator on the edit path. It is empty if the phone service
     * fails.
     */
    private String Useropt = "";
    /**
     * Device line number, or empty. OnSubmit stores it as UserMdn.
     */
    private String UserMDN = "";
    /**
     * Key store assigned in onCreate. Several handlers fetch their own instance with getInstance
     * instead.
     */
    XMLCreateAndModify savePref = null;
    /**
     * Gate for the step-three submit. onDateSet sets it from the age check, and the edit path in
     * onCreate sets it to true.
     */
    boolean isDObRight = false;
    /**
     * From extra of the launching intent, matched by ReDirectPreviousPage.
     */
    private String bundleString = "";
    /**
     * Set only by dialog 38's OK, and cleared by a dialog back key or by onDestroy. onStop skips
     * its Home-key finish while it is set.
     */
    private boolean isfrom_autodate = false;
    /**
     * Chosen gender: empty, Male or Female. It is set by the gender taps and the edit path,
     * normalised by step two, and saved as RegGender by OnSubmit.
     */
    private String ifclickgender = "";
    boolean fromgender = false;

    /**
     * Leaves the form for the screen named by the From extra, compared trimmed and
     * case-insensitively, and then finishes. Menu and VideoListActivity both go to MenuActivity.
     * OFFER and FEEDBACK build a URL from a stored base plus CollectionFunctions.getSimpleIMEI.
     * They open WebPageView when connected, and otherwise DataEnableDisableActivity with the same
     * URL.
     */
    private void ReDirectPreviousPage() {
        Intent i = null;
        if (bundleString.trim().equalsIgnoreCase("Menu")) {
            i = new Intent(ct, MenuActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("From", "");
        } else if (bundleString.trim().equalsIgnoreCase(
                "VideoListActivity")) {
            i = new Intent(ct, MenuActivity.class);
            i.putExtra("From", "");
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (bundleString.trim().equalsIgnoreCase("APKLIST")) {
            // This target gets the lowercase from extra, as dialog 33 also uses.
            i = new Intent(ct, ApkListActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("from", "");
        } else if (bundleString.trim().equalsIgnoreCase("OFFER")) {
            if (CollectionFunctions.GetNetConnected(ct)) {
                String url = XMLCreateAndModify.getInstance().ReadDataFromXML(
                        ct, "pre_redeem_url",
                        "http://ads.example:8080/app_offers/offers?id=")
                        + CollectionFunctions.getSimpleIMEI(ct);
                i = new Intent(ct, WebPageView.class);
                i.putExtra("From", "Menu");
                i.putExtra("url", url);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                String url = XMLCreateAndModify.getInstance().ReadDataFromXML(
                        ct, "pre_redeem_url",
                        "http://ads.example:8080/app_offers/offers?id=")
                        + CollectionFunctions.getSimpleIMEI(ct);
                i = new Intent(ct, DataEnableDisableActivity.class);
                i.putExtra("From", "Menu");
                i.putExtra("Name", "");
                i.putExtra("url", url);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (bundleString.trim().equalsIgnoreCase("FEEDBACK")) {
            // FEEDBACK builds its URL before the network check, from pref_feedback_url read
            // through the savePref field.
            String url = savePref
                    .ReadDataFromXML(
                            ct,
                            "pref_feedback_url",
                            "http://ads.example/app_cms/app-store_new/view.php?id=")
                    + CollectionFunctions.getSimpleIMEI(ct);
            if (CollectionFunctions.GetNetConnected(ct)) {
                i = new Intent(ct, WebPageView.class);
                i.putExtra("From", "FEEDBACK");
                i.putExtra("url", url);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                i = new Intent(ct, DataEnableDisableActivity.class);
                i.putExtra("From", "FEEDBACK");
                i.putExtra("Name", "");
                i.putExtra("url", url);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (bundleString.trim().equalsIgnoreCase(
                "TRANSHISTORY")) {
            // TRANSHISTORY and TERMSFAQ open their screens directly, and TERMSFAQ adds no extra.
            i = new Intent(ct, Trans_History.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("From", "");
        } else if (bundleString.trim().equalsIgnoreCase(
                "TERMSFAQ")) {
            i = new Intent(ct,
                    TermsFaqActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The new screen starts before this one finishes.
        startActivity(i);
        finish();
    }

    /**
     * OptName follows the operator spinner. Opttype follows the type spinner until OnSubmit sets
     * it from otp_type_check.
     */
    private String OptName = "", Opttype = "";

    /**
     * Saves the registration and decides where to go next. Each new value is first compared with
     * its stored copy, and a stored empty value never counts as the same. New values are then
     * written, points are seeded on a first registration, and OtpScreen and RegUpdate are set from
     * the comparisons. Changed data with a network connection goes to NewLoading; otherwise an
     * edit ends in dialog 9 and a new registration in dialog 1. Any exception is printed, and the
     * user stays on the form.
     */
    public void OnSubmit() {
        try {
            XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
            boolean mobsame = false, typesame = false, optsame = false, gendersame = false, dobsame = false;
            String Check = savePref.ReadDataFromXML(ct, "RegMdn", "");

            // Comparisons are case-insensitive, and mobile_nocheck is the number that passed step
            // one.
            if (!(Check.equalsIgnoreCase("")) && Check.equalsIgnoreCase(mobile_nocheck)) {
                mobsame = true;
            }

            Check = savePref.ReadDataFromXML(ct, "RegOptName", "");
            if (!(Check.equalsIgnoreCase("")) && Check.equalsIgnoreCase(OptName.trim())) {
                optsame = true;
            }
            // The gender from step two is taken from ifclickgender.
            gender = ifclickgender;
            Check = savePref.ReadDataFromXML(ct, "RegGender", "");
            if (!(Check.equalsIgnoreCase("")) && Check.equalsIgnoreCase(gender)) {
                gendersame = true;
            }

            // The type checked in step one replaces whatever the spinner listener left in Opttype.
            Opttype = otp_type_check;
            Check = savePref.ReadDataFromXML(ct, "RegOptType", "");
            if (!(Check.equalsIgnoreCase("")) && Check.equalsIgnoreCase(Opttype)) {
                typesame = true;
            }

            // RegUpdate starts as true and is set back to false below only when all five values
            // match.
            savePref.WriteDataIntoXML(ct, "RegUpdate", "true");

            // An edit keeps RegEdit and FromMenu set, so the next launch opens the edit path
            // again. A new registration stamps RegDate instead.
            if (isMenu) {
                savePref.WriteDataIntoXML(ct, "RegEdit", "true");
                savePref.WriteDataIntoXML(ct, "FromMenu", "true");
            } else
                savePref.WriteDataIntoXML(ct, "RegDate", CollectionFunctions.getCurrentTimeFormat());

            savePref.WriteDataIntoXML(ct, "UserReg", "true");
            savePref.WriteDataIntoXML(ct, "RegMdn", mobileNo.getText().toString());

            savePref.WriteDataIntoXML(ct, "UserMdn", UserMDN);
            // OtpScreen is provisionally true and the stored codes are reset to 0; the comparisons
            // below may clear OtpScreen.
            savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
            savePref.WriteDataIntoXML(ct, "OtpCode", "0");
            savePref.WriteDataIntoXML(ct, "OtpPass", "0");

            // OldSmsDate is written only the first time, so it keeps the earliest value.
            String OldSmsDate = savePref.ReadDataFromXML(ct, "OldSmsDate", "");
            if (OldSmsDate.equalsIgnoreCase(""))
                savePref.WriteDataIntoXML(ct, "OldSmsDate", CollectionFunctions.getDate(System.currentTimeMillis()));

            // This local Useropt hides the field. telephonyManager stays null when
            // getSystemService throws, and the IMEI read below then falls into its catch.
            String Useropt = "";
            TelephonyManager telephonyManager = null;
            try {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                Useropt = telephonyManager.getSimOperatorName();
            } catch (Exception ex) {
            }

            savePref.WriteDataIntoXML(ct, "UserOpt", Useropt);
            savePref.WriteDataIntoXML(ct, "RegGender", ifclickgender);

            String Temp = "";
            // RegDobShow keeps the date as picked, before the fallback below may rebuild Dob
            // from the date fields (day-month-year, today's date unless set).
            savePref.WriteDataIntoXML(ct, "RegDobShow", Dob);
            if (Dob.equalsIgnoreCase("")) {
                // Fallback when no date was picked or stored. With max_Day 7 and max_Month 3 the
                // string is 7-3-YYYY. The loop runs from the last part back and pads one-digit
                // parts, so Dob becomes YYYY-03-07.
                Temp = max_Day + "-" + max_Month + "-" + max_Year;
                String[] TempDob = Temp.split("-");

                for (int i = 2; i >= 0; i--) {
                    if (TempDob[i].trim().length() < 2) {
                        int itemp = Integer
                                .parseInt(TempDob[i].trim());
                        if (itemp < 10)
                            Dob = Dob + "0" + itemp;
                        else
                            Dob = Dob + itemp;

                    } else {
                        Dob = Dob + TempDob[i].trim();
                    }
                    if (i != 0)
                        Dob = Dob + "-";
                }
            }

            // The comparison uses the stored date before it is overwritten a few lines below.
            Check = savePref.ReadDataFromXML(ct, "RegDob", "");
            if (!(Check.equalsIgnoreCase(""))
                    && Check.equalsIgnoreCase(Dob)) {
                dobsame = true;
            }
            savePref.WriteDataIntoXML(ct, "RegDob", Dob);
            savePref.WriteDataIntoXML(ct, "RegOptType", Opttype);

            savePref.WriteDataIntoXML(ct, "RegOptName", OptName);

            Check = savePref.ReadDataFromXML(ct, "RegOptName", "");
            if (!(Check.equalsIgnoreCase(""))
                    && Check.equalsIgnoreCase(OptName)) {
            }

            // An empty EarnPoints counts as 0. A non-numeric value throws NumberFormatException,
            // which the outer catch prints, so nothing after this line runs.
            Check = savePref.ReadDataFromXML(ct, "EarnPoints", "0");
            long EarnedPoint = Check.equalsIgnoreCase("") ? 0 : Long.parseLong(Check);

            // OpeningPoints seeds EarnPoints only on a first registration while the balance is
            // still 0. An empty stored value counts as 0.
            if (EarnedPoint == 0 && !isMenu) {
                Check = savePref.ReadDataFromXML(ct, "OpeningPoints", "0");
                long op = Check.equalsIgnoreCase("") ? 0 : Long.parseLong(Check);
                savePref.WriteDataIntoXML(ct, "EarnPoints", op + "");
            }

            String IMEI = "";
            try {
                // Concatenation turns a null device ID into the text null, and any exception
                // leaves IMEI empty.
                IMEI = "" + telephonyManager.getDeviceId();
            } catch (Exception ex) {
            }

            savePref.WriteDataIntoXML(ct, "RegImei", IMEI);

            // RegUpdate is cleared only when all five values are unchanged.
            boolean SameVal = false;
            if (mobsame && typesame && optsame && gendersame && dobsame) {
                SameVal = true;
                savePref.WriteDataIntoXML(ct, "RegUpdate", "false");
            }

            // The OTP screen is skipped only when both the number and the operator are unchanged.
            if (mobsame && optsame)
                savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
            else
                savePref.WriteDataIntoXML(ct, "OtpScreen", "true");

            // While RegSubmit reads false, which is also its default, SameVal is cleared, so
            // unchanged data is still sent when online.
            String chk12 = savePref.ReadDataFromXML(ct, "RegSubmit", "false");
            if (chk12.equalsIgnoreCase("false"))
                SameVal = false;

            // Data counted as new, with a network connection, goes to NewLoading with request 1
            // and OldRequest set to 1, and this screen closes. Without a connection, or with
            // unchanged submitted data, an edit goes to the branch below and a new registration to
            // dialog 1.
            if ((!SameVal) && CollectionFunctions.GetNetConnected(ct)) {
                savePref.WriteDataIntoXML(ct, "OldRequest", "1");
                Intent i = new Intent(ct, NewLoading.class);
                i.putExtra("From", "REG_FORM");
                i.putExtra("Request", 1);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            } else if (isMenu) {
                boolean chkforRegValue = false;

                if (mobsame && typesame && optsame && gendersame && dobsame) {
                    savePref.WriteDataIntoXML(ct, "RegUpdate", "false");
                } else
                    savePref.WriteDataIntoXML(ct, "RegUpdate", "true");

                if (mobsame && optsame) {
                    savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
                } else {
                    savePref.WriteDataIntoXML(ct, "RegSubmit", "false");
                    savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
                    savePref.WriteDataIntoXML(ct, "RegUpdate", "true");
                }

                String ChkVal = savePref.ReadDataFromXML(ct, "SuccessMdn", "");
                Check = savePref.ReadDataFromXML(ct, "SuccessOpt", "");
                if ((ChkVal.equalsIgnoreCase(mobileNo.getText().toString())) && (Check.equalsIgnoreCase(OptName))) {
                    chkforRegValue = true;
                    savePref.WriteDataIntoXML(ct, "OtpScreen", "false");
                    savePref.WriteDataIntoXML(ct, "RegSubmit", "true");
                } else {
                    savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
                    savePref.WriteDataIntoXML(ct, "RegUpdate", "true");
                }

                // A registration that was never submitted and does not match the success values
                // keeps the OTP screen and the update pending.
                String chk = savePref.ReadDataFromXML(ct, "RegSubmit", "false");
                if (chk.equalsIgnoreCase("false") && !chkforRegValue) {
                    savePref.WriteDataIntoXML(ct, "OtpScreen", "true");
                    savePref.WriteDataIntoXML(ct, "RegUpdate", "true");
                }
                // Every edit that reaches this branch ends with the profile-updated notice.
                onCreateDialog(9);
            } else
                onCreateDialog(1);
        } catch (Exception ex) {
            // Failures are only printed; no dialog or navigation follows.
            ex.printStackTrace();
        }

    }

    /**
     * Makes the back key close the current mErrorAlert dialog and clear isfrom_autodate, consuming
     * the key, while other keys pass on. It must be called after mErrorAlert is assigned, because
     * the listener is set on that dialog.
     */
    private void DialogDismissOnBackKey() {
        mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    isfrom_autodate = false;
                    if (mErrorAlert != null) {
                        mErrorAlert.cancel();
                        mErrorAlert.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the settings flag before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        isfrom_autodate = false;
        super.onDestroy();
    }

    /**
     * The device back key opens exit dialog 6 instead of reaching super.onKeyDown, while other
     * keys go there as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCreateDialog(6);
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * isHomeKey marks a leave that onStop treats as a Home press. userInteractionTime holds the
     * time of the last interaction in milliseconds.
     */
    boolean isHomeKey = false;
    long userInteractionTime = 0;

    /**
     * Records each interaction and clears the Home flag, so only a leave hint shortly after an
     * interaction sets the flag again.
     */
    @Override
    public void onUserInteraction() {
        userInteractionTime = System.currentTimeMillis();
        isHomeKey = false;
        super.onUserInteraction();
    }

    // A leave hint right after a user interaction is treated as a Home key press.
    @Override
    protected void onUserLeaveHint() {
        // For example, an interaction at time t followed by a leave hint at t + 40 ms sets the
        // flag, while a hint at t + 250 ms does not.
        if (System.currentTimeMillis() - userInteractionTime < 100)
            isHomeKey = true;
        super.onUserLeaveHint();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A stop flagged as Home finishes the screen unless isfrom_autodate was set by dialog 38. The
     * flag is cleared either way.
     */
    @Override
    protected void onStop() {
        if (isHomeKey) {
            isHomeKey = false;
            if (!isfrom_autodate)
                finish();
        }
        super.onStop();
    }
}
