/*
 * Collects a user's name, email, gender and birth date, prefills each from values kept through
 * XMLCreateAndModify, and saves changes back under keys such as "pref_user_name",
 * "pref_user_email", "RegGender" and "RegDob". onCreate restores stored values and falls back to
 * device account names for the email. It then runs date_set to load the birth date into the
 * dob_*_value fields and callDatePicker to build the listener that the calendar dialog needs, in
 * that order. Picking a date updates those same fields and "RegDob". The next button checks the
 * inputs in turn and opens Operator_Page with them, while back returns to MenuActivity.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.Calendar;

public class Registration_Page extends Activity {
    String TAG = "Registration_Page";
    private String Name = "";
    private String Email = "";
    /**
     * Holds the birth date. The date listener stores it as unpadded year-month-day, such as
     * 1990-3-7, and submit replaces it with the displayed text, such as 7-MAR-1990, before passing
     * it on.
     */
    private String DOB = "";
    private String Gender = "";

    EditText edit_name, edit_email_id;
    Button next;
    private TextView edit_dob, gender;

    Context context;
    private RelativeLayout relative_calender;


    public static int width;
    public static int height;
    Button back;
    SharedPreferences preferences;

    // Gender Declration..

    private String array_spinner[];

    // parsing calender values
    private int mYear;
    private int mMonth;
    private int mDay;
    int oldYear;
    // Attach this value with DOB edit Text...
    String date;

    DatePickerDialog.OnDateSetListener DateSetListener;
    /**
     * Indexed by month number minus one in get_month_text, so month 1 maps to index 0.
     */
    public static String[] Month_name = new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
     /**
      * Last date picked in the dialog, with the month zero-based as DatePicker reports it.
      */
     int max_Year = 1990;
     int max_Month = 0;
     int max_Day = 1;

     /**
      * Current birth date with a 1-based month. It seeds the date dialog, and submit uses
      * dob_year_value alone for the age check.
      */
     int dob_dd_value = 1;
     int dob_month_value = 1;
     int dob_year_value = 1990;

     /**
      * Display form day-MON-year, built by date_set and callDatePicker and placed in edit_dob.
      */
     String duplicate_string = " ";
    String Temp="";
    private String Title="";
    // Class for accessing XML....
    XMLCreateAndModify xmlCreateAndModify = null;

    TextView headertext=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // requestWindowFeature has to come before setContentView, because Android rejects it
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.registration_page);
            context = Registration_Page.this;
            xmlCreateAndModify = XMLCreateAndModify.getInstance();

            edit_name = (EditText) findViewById(R.id.edit_name);
            relative_calender = (RelativeLayout) findViewById(R.id.relative_calender);
            edit_email_id = (EditText) findViewById(R.id.edit_email_id);

            next = (Button) findViewById(R.id.next);

            edit_dob = (TextView) findViewById(R.id.edit_dob);
            gender = (TextView) findViewById(R.id.edit_gender);
            headertext=(TextView)findViewById(R.id.headertext);
            //gender value
            array_spinner = new String[2];
            // Dialog items, in order; the chosen string is saved under "RegGender".
            array_spinner[0] = "Male";
            array_spinner[1] = "Female";

            // A missing extras bundle or a missing "Title" throws, the exception goes to the outer
            // catch, and none of the later views or listeners get set up.
            Bundle n=getIntent().getExtras();
            Title=n.getString("Title");

            if(!Title.equalsIgnoreCase(""))
                headertext.setText(Title);


            Temp="";
            Temp = xmlCreateAndModify.ReadDataFromXML(context, "pref_user_name", "");
            if (Temp != null && !Temp.equalsIgnoreCase("")) {
                edit_name.setText(Temp);
            }

            Temp="";
            // The stored email wins. Otherwise the primary account name is tried, then any account
            // name, and the result is shown and saved so it is reused on the next visit.
            Temp = xmlCreateAndModify.ReadDataFromXML(context, "pref_user_email", "");

            if (Temp != null && !Temp.equalsIgnoreCase("")) {
                edit_email_id.setText(Temp);
            }else {
                // Email starts as "", so the first lookup runs whenever nothing is stored.
                if(Email.equalsIgnoreCase(""))
                    Email=CollectionFunctions.getPrimaryAccountName(context);
                if(Email.equalsIgnoreCase(""))
                    Email=CollectionFunctions.getAccountName(context);
                if(Email!=null)
                {
                    edit_email_id.setText(Email);
                    xmlCreateAndModify.WriteDataIntoXML(context, "pref_user_email",Email);
                }

            }


            Temp="";

            // A stored gender is shown as is. Otherwise the key is read again with "Male" as the
            // default.
            Temp = xmlCreateAndModify.ReadDataFromXML(context, "RegGender", "");
            if (Temp != null && !Temp.equalsIgnoreCase("")) {
                gender.setText(Temp);
            } else {
                Gender = xmlCreateAndModify.ReadDataFromXML(context, "RegGender", "Male");

                if (Gender != null && !Gender.equalsIgnoreCase("")) {

                    gender.setText(Gender);
                }
            }

            Temp="";
            // Both branches run date_set and then callDatePicker, so the dob fields and
            // DateSetListener are ready before the calendar can be tapped. The branches differ
            // only in the fallback text shown.
            Temp = xmlCreateAndModify.ReadDataFromXML(context, "RegDobShow", "");
            if (Temp != null && !Temp.equalsIgnoreCase("")) {
                date = date_set();
                callDatePicker();
                edit_dob.setText(duplicate_string);
            } else {
                // date_set returns "" when parsing fails. That case shows 01-JAN-2015 and sets DOB
                // to 2015-01-01.
                date = date_set();
                callDatePicker();
                try {
                    if (date != null && date != "-1" && !date.equalsIgnoreCase("")) {
                        edit_dob.setText(duplicate_string);
                        DOB = date;
                    } else {
                        DOB = "2015-01-01";
                        edit_dob.setText("01-JAN-2015");
                    }
                } catch (Exception e) {
                }

            }

            gender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Hides the soft keyboard of whichever field has focus, so it does not cover
                    // the gender dialog.
                    View v = getCurrentFocus();
                    if (v != null) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Page.this);
                    builder.setTitle("Select Gender");
                    builder.setItems(array_spinner, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // Do something with the selection
                            String tmp = (String) array_spinner[item];
                            // The selection is saved at once, before submit runs.
                            gender.setText(tmp);
                            xmlCreateAndModify.WriteDataIntoXML(context, "RegGender", tmp);
                            Gender = tmp;

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            relative_calender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Called directly rather than through showDialog; the method builds and shows
                    // the date picker itself.
                    onCreateDialog(100);
                }
            });


            next.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    submit();
                }

                // Checks run in this order: name longer than two characters after trimming, email
                // present and valid, gender present, birth year old enough. The email and gender
                // are saved and Operator_Page started only when all of them pass.
                private void submit() {
                    if (edit_name != null) {
                        Name = edit_name.getText().toString().trim();

                    }

                    // Saves the untrimmed name before any check runs, so even a rejected name is
                    // kept.
                    xmlCreateAndModify.WriteDataIntoXML(context, "pref_user_name", edit_name.getText().toString());

                    if (edit_email_id != null) {
                        Email = edit_email_id.getText().toString()
                                .trim();
                    }

                    if (edit_dob != null) {
                        DOB = edit_dob.getText().toString().trim();
                    }

                    if (gender != null) {
                        Gender = gender.getText().toString().trim();
                    }

                    // Example: "Al" is rejected, while "Ali" or " Ali " after trimming passes.
                    if (Name.trim().length() <= 2) {
                        Toast.makeText(context, "Please provide Valid First Name",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        xmlCreateAndModify.WriteDataIntoXML(context, "pref_user_name", Name);
                        if (Email.trim().length() > 0) {
                            if (CollectionFunctions.isValidEmail(Email) == false) {
                                Toast.makeText(context,
                                        "Please enter valid email id",
                                        Toast.LENGTH_SHORT).show();
                            } else {

                                if (gender.getText().toString().trim().length() <= 0) {
                                    Toast.makeText(context, "Please Select Your gender",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // Compares years only. If the current year is Y, min_age is
                                    // Y-12, so a birth year of Y-12 passes and Y-11 is rejected
                                    // whatever the month and day.
                                    int Birth_year = dob_year_value;
                                    int max_year = Calendar.getInstance().get(Calendar.YEAR);
                                    int min_age = max_year - 12;
                                    if (Birth_year > min_age) {
                                        Toast.makeText(context, "Please check your Date of Birth. It should be greater than 12 year.", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // Email and gender are saved only when every check passes.
                                        xmlCreateAndModify.WriteDataIntoXML(context,
                                                "pref_user_email", Email);
                                        xmlCreateAndModify.WriteDataIntoXML(context,
                                                "RegGender", Gender);

                                        Intent intent = new Intent(Registration_Page.this,
                                                Operator_Page.class);

                                        intent.putExtra("Name", Name);
                                        intent.putExtra("Email", Email);
                                        intent.putExtra("DOB", DOB);
                                        intent.putExtra("Gender", Gender);
                                        intent.putExtra("Title", Title);

                                        startActivity(intent);

                                    }
                                }

                            }
                        } else {
                            Toast.makeText(context, "Please provide your Email",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                }


            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Reads "RegDob" (default "2015-01-01"), splits it on "-" into the dob fields, and returns
     * them as unpadded year-month-day. Example: "1990-03-07" gives day 7, month 3 and year 1990,
     * sets duplicate_string to 7-MAR-1990 and returns "1990-3-7".
     */
    private String date_set() {
        String s = "";
        try {
            String last_cal_date = "";

            last_cal_date = xmlCreateAndModify.ReadDataFromXML(context, "RegDob", "2015-01-01");

            if (last_cal_date.length() >= 0) {
                String subtemp[] = last_cal_date.split("-");
                // With fewer than three parts, the dob fields keep their earlier values (1, 1,
                // 1990 on a fresh page).
                if (subtemp != null && subtemp.length > 2) {
                    // A non-numeric part throws, the catch swallows it, and s stays "", which is
                    // what sends onCreate to its fallback.
                    int dob_dd = Integer.parseInt(subtemp[2]);
                    dob_dd_value = dob_dd;
                    int dob_mm = Integer.parseInt(subtemp[1]);
                    dob_month_value = dob_mm;
                    int dob_year = Integer.parseInt(subtemp[0]);
                    dob_year_value = dob_year;
                }

                duplicate_string = dob_dd_value + "-" + get_month_text(dob_month_value) + "-" + dob_year_value;
            }
            s = dob_year_value + "-" + dob_month_value + "-" + dob_dd_value;
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Only creates the listener; the dialog is shown by onCreateDialog. It also refreshes
     * duplicate_string and returns the current dob fields as year-month-day.
     */
    public String callDatePicker() {

        DateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                try {
                    max_Year = year;
                    max_Month = monthOfYear;
                    max_Day = dayOfMonth;

                    Calendar calVal = Calendar.getInstance();
                    int Userday = calVal.get(Calendar.DAY_OF_MONTH);
                    int Usermonth = calVal.get(Calendar.MONTH);
                    int Useryear = calVal.get(Calendar.YEAR);
                    calVal.set(Calendar.DAY_OF_MONTH, mDay);
                    calVal.set(Calendar.MONTH, mMonth);
                    calVal.set(Calendar.YEAR, mYear);

                    Calendar oldCalVal = Calendar.getInstance();
                    oldCalVal.set(Calendar.DAY_OF_MONTH, 1);
                    oldCalVal.set(Calendar.MONTH, 0);
                    oldCalVal.set(Calendar.YEAR, oldYear);
                    String sm;
                    String sd;

                    // Zero-pads month and day. Example: picker month 2 (March) gives "03" and day
                    // 7 gives "07". Parsing them back at the next lines yields 3 and 7 again.
                    int m = max_Month + 1;
                    if (m < 10)
                        sm = "0" + m;
                    else
                        sm = "" + m;
                    int d = max_Day;

                    if (d < 10) {
                        sd = "0" + d;

                    } else {
                        sd = "" + d;
                    }

                    DOB = sd + "-" + sm + "-" + max_Year;
                    dob_dd_value = Integer.parseInt(sd);
                    dob_month_value = Integer.parseInt(sm);
                    dob_year_value = max_Year;

                    Log.i("oprPage", "oprPage dob_dd_value : " + dob_dd_value);
                    Log.i("oprPage", "oprPage dob_month_value : " + dob_month_value);
                    Log.i("oprPage", "oprPage dob_year_value : " + dob_year_value);


                    // Stored unpadded, such as 1990-3-7, in the same shape date_set splits when
                    // the page opens again.
                    DOB = dob_year_value + "-" + dob_month_value + "-" + dob_dd_value;
                    xmlCreateAndModify.WriteDataIntoXML(context, "RegDob", DOB);

                    Log.i(TAG,"callDatePicker DOB "+DOB);

                    // Shows 7-MAR-1990 for the example above.
                    edit_dob.setText(dob_dd_value + "-" + get_month_text(dob_month_value) + "-" + dob_year_value);

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

            }
        };
        duplicate_string = dob_dd_value + "-" + get_month_text(dob_month_value) + "-" + dob_year_value;
        return dob_year_value + "-" + dob_month_value + "-" + dob_dd_value;
    }


    /**
     * Maps 1 to 12 onto the three-letter names. Example: 3 gives "MAR". Out-of-range input such as
     * 0 or 13 hits the caught index error and returns "".
     */
    public static String get_month_text(int month_num) {
        String month_text = "";

        try {
            month_text = Month_name[month_num - 1];
        } catch (Exception e) {
        }
        return month_text;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // Back opens MenuActivity and finishes this page. Other keys return false, so they are
        // reported as unhandled.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent i = new Intent(Registration_Page.this, MenuActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("From", "");
            startActivity(i);
            finish();
            flag = true;
        }

        return flag;
    }



    @Override
    protected Dialog onCreateDialog(int id) {
        // For id 100 the dialog opens on the current dob fields. The month is reduced by one
        // because DatePickerDialog is zero-based. It relies on DateSetListener having been set by
        // callDatePicker in onCreate.
        switch (id) {
            case 100:
                try {
                    DatePickerDialog d = new DatePickerDialog(this,
                            DateSetListener, dob_year_value,
                            dob_month_value - 1, dob_dd_value);
                    d.setTitle("");
                    d.show();
                } catch (Exception e) {
                    DatePickerDialog d = new DatePickerDialog(this,
                            DateSetListener, dob_year_value,
                            dob_month_value - 1, dob_dd_value);
                    d.setTitle("");
                    d.show();
                    e.printStackTrace();
                }
        }
        return super.onCreateDialog(id);
    }

}
