/*
 * Runs a profile form for a mobile number, a connection type, an operator, a gender and a date of
 * birth, and keeps the result in PrefsStore. onCreate fills the spinners: type and gender come
 * from fixed arrays and operators from the "OptList" pref. It pre-fills the form either from the
 * SIM or, when the "FromMenu" pref is "true", from the stored Reg* prefs. Outside listener classes
 * get this activity, read its private views and fields through the static accessors, and drive the
 * flow through onCreateDialog ids and saveProfile. The single dialog field always holds the dialog
 * currently shown, and each new dialog dismisses the previous one first. saveProfile compares the
 * new values with the stored ones, writes them, and then either starts NewLoading with request 1
 * or shows a result dialog.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.BackKeyListener;
import unnamed.TypeSelectListener;
import unnamed.OperatorSelectListener;
import unnamed.GenderSelectListener;
import unnamed.DateOfBirthListener;
import unnamed.DialogOpenClickListener;
import unnamed.SubmitClickListener;
import unnamed.UserRegClickListener;
import unnamed.BackButtonTouchListener;
import unnamed.AppUtils;
import unnamed.PrefsStore;
import unnamed.ProfilePhoneKeyListener;
import unnamed.ProfileSubmitClickListener;
import unnamed.ProfileResetClickListener;
import unnamed.ProfileMenuClickListener;
import unnamed.FirstCallClickListener;
import unnamed.BypassCallClickListener;
import unnamed.ProfileUpdateClickListener;
import unnamed.RetryClickListener2;
import unnamed.ProfileRefreshClickListener;
import unnamed.ResetClickListener;

public class RegForm_Profile extends Activity {
	public static boolean profileFlag = false;
	/**
	 * Log tag passed to every AppUtils.log call in this class.
	 */
	private final String tag = "RegForm_Profile";
	public Context context;
	TextView submitText;
	public ImageView backImage, genderImage;
	RelativeLayout genderImageLayout;
	public EditText mobileEdit;
	Button submitButton;
	public TextView dobText;
	private Spinner typeSpinner, operatorSpinner, genderSpinner;
	private String[] typeOptions, operatorOptions, genderOptions;
	/**
	 * One adapter reference is reused for all three spinners; each spinner keeps the adapter it
	 * was given, and the field ends up holding the gender one.
	 */
	private ArrayAdapter spinnerAdapter = null;
	/**
	 * Operator names from the "OptList" pref split on "-", e.g. "A-B-C" gives three entries; an
	 * empty pref gives a single empty entry.
	 */
	String[] operatorList;
	String fromScreen = "";
	/**
	 * Public so the selection listeners can write them; saveProfile reloads operatorType and
	 * gender from the spinner texts before storing them.
	 */
	public String operatorType = "", operatorName = "", gender;
	/**
	 * The dialog currently shown; replaced by every onCreateDialog call, closed by dismissDialog
	 * and reachable by listeners through getDialog.
	 */
	private Dialog dialog;
	private DatePickerDialog.OnDateSetListener dateSetListener;
	private TextView typeText, operatorText, genderText;
	private int dayFlag, monthFlag, yearFlag;
	String simOperator = "", line1Number = "";
	PrefsStore prefs = null;
	final Calendar calendar = Calendar.getInstance();
	/**
	 * Date picker fields with a 1-based month; onCreate overwrites them with today's date or the
	 * stored date of birth.
	 */
	public int dobYear = 1991, dobMonth = 1, dobDay = 1;
	int minYear = 1960;
	/**
	 * dialogOpen is set on every onCreateDialog call; fromMenu becomes true only in the edit
	 * branch of onCreate.
	 */
	public boolean dialogOpen, fromMenu = false;
	public int pendingCount;
	public String dob = "";
	int validFlag = 0, defaultAge = 25;
	/**
	 * Together these detect a Home press: onUserInteraction stamps the time and onUserLeaveHint
	 * compares against it.
	 */
	long lastInteractionTime = 0;
	boolean homePressed = false;
	/**
	 * Starts false, so at creation the edit branch depends only on the "FromMenu" pref;
	 * saveProfile uses it to choose between the edit and first-registration paths.
	 */
	private boolean editMode = false;

	// Accessors used by the listener classes.
	public static TextView getTypeText(RegForm_Profile profile) {
		return profile.typeText;
	}

	public static TextView getOperatorText(RegForm_Profile profile) {
		return profile.operatorText;
	}

	public static TextView getGenderText(RegForm_Profile profile) {
		return profile.genderText;
	}

	public static int getYearFlag(RegForm_Profile profile) {
		return profile.yearFlag;
	}

	public static int getMonthFlag(RegForm_Profile profile) {
		return profile.monthFlag;
	}

	public static int getDayFlag(RegForm_Profile profile) {
		return profile.dayFlag;
	}

	/**
	 * Lets listeners close the current dialog through the private dismissDialog.
	 */
	public static void closeDialog(RegForm_Profile profile) {
		profile.dismissDialog();
	}

	public static Dialog getDialog(RegForm_Profile profile) {
		return profile.dialog;
	}

	@Override
	public void onUserInteraction() {
		// Stamps the latest touch or key so onUserLeaveHint can tell a user-started leave from one
		// caused by something else.
		lastInteractionTime = System.currentTimeMillis();
		homePressed = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// A leave hint within 100 ms of the last interaction counts as Home: interaction at t,
		// hint at t+40 sets the flag, hint at t+300 does not.
		if (System.currentTimeMillis() - lastInteractionTime < 100) {
			AppUtils.log(tag, "Home Key Pressed");
			homePressed = true;
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		// The flag is cleared before finishing, so only the stop that follows a Home press closes
		// the form.
		if (homePressed) {
			homePressed = false;
			this.finish();
			AppUtils.log(tag, "about onStop");
		}

		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void dismissDialog() {
		// No dialog exists until the first onCreateDialog call, hence the null check; cancel runs
		// any cancel listener before dismiss.
		if (dialog != null) {
			dialog.cancel();
			dialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens dialog 34, the save-changes prompt, and super is not reached for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onCreateDialog(34);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setDialogKeyListener() {
		// Needs dialog already assigned, so every caller runs it after creating its dialog.
		dialog.setOnKeyListener(new BackKeyListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration_profile);
		context = this;
		// The starting intent must carry extras; getExtras() is dereferenced directly.
		fromScreen = getIntent().getExtras().getString("From");
		prefs = PrefsStore.getInstance();
		String opertors = prefs.getPref(this.context, "OptList", "");
		AppUtils.log(tag, "opt list " + opertors);
		operatorList = opertors.split("-");
		this.mobileEdit = (EditText) findViewById(R.id.emobno);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"Lato-Regular.ttf");
		this.mobileEdit.setTypeface(tf);
		this.genderImage = (ImageView) findViewById(R.id.genderimage);
		this.genderImageLayout = (RelativeLayout) findViewById(R.id.rlgenderimage);
		this.submitText = (TextView) findViewById(R.id.submit);
		TextView txtMob = (TextView) findViewById(R.id.txtMob);
		TextView txtType = (TextView) findViewById(R.id.txtType);
		TextView txtOpt = (TextView) findViewById(R.id.txtOpt);
		TextView txtDob = (TextView) findViewById(R.id.TextView03);
		TextView txtGen = (TextView) findViewById(R.id.txtGen);
		AppUtils.setFont(context, txtMob);
		AppUtils.setFont(context, txtType);
		AppUtils.setFont(context, txtOpt);
		AppUtils.setFont(context, txtDob);
		AppUtils.setFont(context, txtGen);
		backImage = (ImageView) findViewById(R.id.backimage);
		// Any exception in the view and adapter setup stops the rest of this block and is only
		// logged; onCreate carries on with the date and telephony steps.
		try {
			final Context ctx = this.context;

			this.dobText = (TextView) findViewById(R.id.dobtext);

			AppUtils.setFont(this.context, this.dobText);

			// Handed to the DatePickerDialog built in onCreateDialog case 2.
			this.dateSetListener = new DateOfBirthListener(this);

			this.dobText.setOnClickListener(new DialogOpenClickListener(this));

			// Index 0 is the "Select" placeholder; the edit branch maps stored values to positions
			// 1 and 2 of these arrays.
			typeOptions = new String[3];
			genderOptions = new String[3];
			typeOptions[0] = "Select";
			typeOptions[1] = "Prepaid";
			typeOptions[2] = "Postpaid";
			// Same array object as operatorList, so the operator spinner shows the pref's entries
			// in pref order.
			operatorOptions = operatorList;
			genderOptions[0] = "Select";
			genderOptions[1] = "Male";
			genderOptions[2] = "Female";
			typeSpinner = (Spinner) findViewById(R.id.sopmod);
			operatorSpinner = (Spinner) findViewById(R.id.sopname);
			genderSpinner = (Spinner) findViewById(R.id.gender_spin);
			typeText = (TextView) findViewById(R.id.spinner_text_type);
			operatorText = (TextView) findViewById(R.id.spinner_oper_text);
			genderText = (TextView) findViewById(R.id.spinner_gen_text);
			AppUtils.setFont(this.context, this.typeText);
			AppUtils.setFont(this.context, this.operatorText);
			AppUtils.setFont(this.context, this.genderText);

			if (this.spinnerAdapter != null)
				this.spinnerAdapter = null;
			// Each spinner gets the platform's simple item and dropdown layouts over its own
			// option array.
			this.spinnerAdapter = new ArrayAdapter(ctx,
					android.R.layout.simple_spinner_item, this.typeOptions);
			this.spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.typeSpinner.setAdapter(this.spinnerAdapter);
			if (this.spinnerAdapter != null)
				this.spinnerAdapter = null;
			this.spinnerAdapter = new ArrayAdapter(ctx,
					android.R.layout.simple_spinner_item, this.operatorOptions);
			this.spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.operatorSpinner.setAdapter(this.spinnerAdapter);

			if (this.spinnerAdapter != null)
				this.spinnerAdapter = null;
			this.spinnerAdapter = new ArrayAdapter(ctx,
					android.R.layout.simple_spinner_item, this.genderOptions);
			this.spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.genderSpinner.setAdapter(this.spinnerAdapter);
			final Context mContext = this.context;
			// The listeners receive this activity and write the chosen values back into it.
			typeSpinner
					.setOnItemSelectedListener(new TypeSelectListener(this));
			operatorSpinner
					.setOnItemSelectedListener(new OperatorSelectListener(this));
			genderSpinner
					.setOnItemSelectedListener(new GenderSelectListener(this));

			final Context cc = this.context;

			this.submitText.setOnClickListener(new SubmitClickListener(this));

			this.backImage.setOnClickListener(new UserRegClickListener(this));

			this.backImage.setOnTouchListener(new BackButtonTouchListener(this));

		} catch (Exception e) {
			AppUtils.log(tag, "exce init " + e.toString());
		}
		String currentDate = AppUtils.formatDate(System.currentTimeMillis());
		String[] dateData = currentDate.split("-");
		// Today's date preselects the date picker.
		String today = "";
		// Walks the split parts from index 2 down to 0 and joins them in that reverse order with
		// "-". In the two-character branch part 2 goes to dobDay, part 1 to dobMonth and part 0 to
		// dobYear.
		for (int i = 2; i >= 0; i--) {
			// One-character parts are padded for the text only; prefixing "0" before parseInt
			// leaves the number unchanged, e.g. "3" gives "03" in the text and 3 in the field.
			if (dateData[i].trim().length() < 2)
				if (Integer.parseInt(dateData[i].trim()) < 10) {
					int a = Integer.parseInt(dateData[i].trim());
					today += "0" + a;
					if (i == 1)
						this.dobMonth = Integer.parseInt("0" + a);
					else
						this.dobDay = Integer.parseInt("0" + a);
				} else {
					int a = Integer.parseInt(dateData[i].trim());
					today += a;
					if (i == 1)
						this.dobMonth = Integer.parseInt(a + "");
					else
						this.dobDay = Integer.parseInt(a + "");
				}
			else {
				today += dateData[i].trim();
				if (i == 2)
					this.dobDay = Integer.parseInt(dateData[i].trim());
				else if (i == 1)
					this.dobMonth = Integer.parseInt(dateData[i].trim());
				else
					this.dobYear = Integer.parseInt(dateData[i].trim());
			}
			if (i != 0)
				today += "-";
		}
		this.mobileEdit.setOnKeyListener(new ProfilePhoneKeyListener(this));
		try {
			// Reads the SIM operator name and line-1 number; any exception, such as a missing
			// permission, leaves both empty.
			TelephonyManager tMgr = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			simOperator = tMgr.getSimOperatorName();
			line1Number = tMgr.getLine1Number();
		} catch (Exception e) {
			simOperator = "";
			line1Number = "";
		}
		// Pre-fills the number only when the SIM reports one; a null result is turned into "",
		// which saveProfile later stores as "UserMdn".
		if (line1Number != null && line1Number.length() > 0)
			this.mobileEdit.setText(line1Number);
		else
			line1Number = "";

		// Edit branch. The "FromMenu" pref is consumed here by resetting it, and "FirstCall" is
		// cleared, so the next fresh start shows the new-user form.
		if (prefs.getPref(context, "FromMenu", "false").equalsIgnoreCase(
				"true")
				|| editMode) {
			fromMenu = true;
			editMode = true;
			prefs.putPref(context, "FirstCall", "false");
			prefs.putPref(context, "FromMenu", "false");
			String mdn = prefs.getPref(this.context, "RegMdn", "");
			this.mobileEdit.setText(mdn);
			String type = prefs.getPref(this.context, "RegOptType", "");
			operatorType = "";
			typeText.setText(type);
			// Matching ignores case, so a stored "PrePaid" selects the "Prepaid" option at
			// position 1.
			if (type.equalsIgnoreCase("PrePaid"))
				typeSpinner.setSelection(1);
			else if (type.equalsIgnoreCase("PostPaid"))
				typeSpinner.setSelection(2);
			operatorName = prefs.getPref(this.context, "RegOptName", "");
			simOperator = "";
			// The stored operator replaces the SIM operator, and its position in operatorList
			// picks the spinner entry.
			simOperator = operatorName;
			this.operatorText.setText(operatorName);
			int operatorPosition = AppUtils.indexOf(operatorList, simOperator);
			operatorSpinner.setSelection(operatorPosition);
			String gen = prefs.getPref(this.context, "RegGender", "");
			// Cleared because saveProfile reads gender from genderText, not from this field.
			gender = "";
			this.genderText.setText(gen);
			// Shows the matching gender picture and selection; "Select" hides the picture.
			if (gen.equalsIgnoreCase("Male")) {
				genderImage.setVisibility(View.VISIBLE);
				genderSpinner.setSelection(1);
				genderImage.setImageDrawable(getResources().getDrawable(
						R.drawable.reg_male));
			} else if (gen.equalsIgnoreCase("Female")) {
				genderImage.setVisibility(View.VISIBLE);
				genderSpinner.setSelection(2);
				genderImage.setImageDrawable(getResources().getDrawable(
						R.drawable.reg_female));
			} else if (gen.equalsIgnoreCase("Select")) {
				genderImage.setVisibility(View.GONE);
				genderSpinner.setSelection(0);
				genderImage.setVisibility(View.GONE);
			}
			// The stored date of birth is split on "-" with part 0 as year: "a-b-c" is shown as
			// "c/b/a" and sets dobYear=a, dobMonth=b, dobDay=c. Any parse failure keeps the
			// earlier values.
			dob = prefs.getPref(this.context, "RegDob", "");
			try {

				String[] dobs = AppUtils.splitString(this.dob, "-");
				if (dobs != null) {
					this.dobText.setText(dobs[2] + "/" + dobs[1] + "/"
							+ dobs[0]);
					dobYear = Integer.parseInt(dobs[0]);
					dobMonth = Integer.parseInt(dobs[1]);
					dobDay = Integer.parseInt(dobs[2]);
				}
			} catch (Exception e) {
			}

		} else {
			try {
				// New form: the labels show each spinner's first entry, and the operator spinner
				// is preselected at the SIM operator's index in operatorList.
				int operatorPosition = AppUtils.indexOf(operatorList, simOperator);
				operatorOptions = new String[operatorList.length];
				this.typeText.setText(this.typeSpinner.getItemAtPosition(0)
						.toString());
				this.operatorText.setText(this.operatorSpinner
						.getItemAtPosition(0).toString());
				operatorSpinner.setSelection(operatorPosition);
				this.genderText.setText(this.genderSpinner.getItemAtPosition(0)
						.toString());
				// Position 0 is "Select", so on a fresh form the gender picture and its layout are
				// hidden.
				if (this.genderText.getText().toString().trim()
						.equalsIgnoreCase("Female")) {
					this.genderImage.setVisibility(View.VISIBLE);
					this.genderImageLayout.setVisibility(View.VISIBLE);
					this.genderImage.setImageDrawable(getResources().getDrawable(
							R.drawable.reg_female));
				} else if (this.genderText.getText().toString().trim()
						.equalsIgnoreCase("Male")) {
					this.genderImage.setVisibility(View.VISIBLE);
					this.genderImageLayout.setVisibility(View.VISIBLE);
					this.genderImage.setImageDrawable(getResources().getDrawable(
							R.drawable.reg_male));

				} else if (this.genderText.getText().toString().trim()
						.equalsIgnoreCase("Select")) {
					this.genderImage.setVisibility(View.GONE);
					this.genderImageLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}

	}

	@Override
	public Dialog onCreateDialog(int id) {
		dismissDialog();
		dialogOpen = true;
		final Context cc = this.context;

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		switch (id) {
		// Single-button notice, shown by saveProfile after a first registration that sends no
		// request; OK goes to FirstCallClickListener.
		case 1:
			AlertDialog.Builder builder0 = new AlertDialog.Builder(this.context);
			builder0.setCancelable(false);

			this.dialog = builder0.create();
			this.dialog.setCancelable(false);
			// show() comes before setContentView because AlertDialog installs its own layout when
			// it is first shown, which would replace a custom view set earlier.
			this.dialog.show();
			LayoutInflater li0 = (LayoutInflater) cc
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dl0 = li0.inflate(R.layout.dialogcustom, null);
			this.dialog.setContentView(dl0);
			final Button submitButton0 = (Button) dl0
					.findViewById(R.id.submit);
			submitButton0.setVisibility(View.GONE);
			final Button OKButton0 = (Button) dl0.findViewById(R.id.submitok);
			OKButton0.setText("OK");
			OKButton0.setTextSize(15);
			OKButton0.setGravity(Gravity.CENTER);
			OKButton0.setHeight(height / 10);
			OKButton0.setWidth(width);
			AppUtils.setFont(context, OKButton0);
			Button regenerate0 = (Button) dl0.findViewById(R.id.regenerate);
			regenerate0.setVisibility(View.GONE);
			TextView qaTextView0 = (TextView) dl0.findViewById(R.id.textView3);
			qaTextView0.setText("Your MAd service has been activated now.");
			qaTextView0.setTextSize(15);
			qaTextView0.setGravity(Gravity.CENTER);
			qaTextView0.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, qaTextView0);

			OKButton0.setOnClickListener(new FirstCallClickListener(this));
			setDialogKeyListener();
			// Clearing these window flags lets the dialog window take focus and the input method.
			this.dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		case 2:
			this.dialogOpen = true;
			// DatePickerDialog months are 0-based, so a stored month 3 is passed as 2. The field
			// itself stays lowered after this.
			this.dobMonth -= 1;
			DatePickerDialog dp = new DatePickerDialog(this.context,
					this.dateSetListener, this.dobYear, this.dobMonth,
					this.dobDay);
			dp.show();
			break;

		// Confirmation dialog. The HTML summary uses <b>, <i> and <br/>, which Html.fromHtml
		// renders as styled lines; CONFIRM goes to ProfileSubmitClickListener and BACK to
		// ProfileResetClickListener.
		case 4:
			gender = this.genderText.getText().toString();
			String msg = "Please confirm details :- <br/><br/><b> Mobile Number : </b><i>"
					+ mobileEdit.getText().toString()
					+ "</i>"
					+ "<br/><b>Type : </b><i>"
					+ operatorType
					+ "</i><br/><b>Operator : </b><i>"
					+ operatorName
					+ "</i><br/>";
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setCancelable(false);
			this.dialog = builder.create();
			this.dialog.setCancelable(false);
			this.dialog.show();
			LayoutInflater li = (LayoutInflater) cc
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dl = li.inflate(R.layout.dialogcustom, null);
			this.dialog.setContentView(dl);
			final Button submitButton = (Button) dl.findViewById(R.id.submit);
			final Button OKButton = (Button) dl.findViewById(R.id.regenerate);
			submitButton.setText("CONFIRM");

			submitButton.setBackgroundColor(getResources().getColor(
					R.color.TabColor));
			submitButton.setHeight(height / 10);
			submitButton.setWidth(width / 2);
			AppUtils.setFont(context, submitButton);
			OKButton.setText("BACK");

			OKButton.setTextColor(getResources().getColor(R.color.black));
			OKButton.setBackgroundColor(getResources()
					.getColor(R.color.white));
			AppUtils.setFont(context, OKButton);
			OKButton.setHeight(height / 10);
			OKButton.setWidth(width / 2);
			TextView qaTextView = (TextView) dl.findViewById(R.id.textView3);
			qaTextView.setText(Html.fromHtml(msg));
			qaTextView.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, qaTextView);

			submitButton.setOnClickListener(new ProfileSubmitClickListener(this));
			OKButton.setOnClickListener(new ProfileResetClickListener(this));
			setDialogKeyListener();
			this.dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Two-button exit prompt; both buttons keep the text from the dialogcustom layout.
		case 6:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this.context);
			builder1.setCancelable(false);
			this.dialog = builder1.create();
			this.dialog.setCancelable(false);
			this.dialog.show();
			LayoutInflater li1 = (LayoutInflater) cc
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dl1 = li1.inflate(R.layout.dialogcustom, null);
			this.dialog.setContentView(dl1);
			Button submitButton1 = (Button) dl1.findViewById(R.id.submit);
			submitButton1.setHeight(height / 10);
			submitButton1.setWidth(width / 2);
			AppUtils.setFont(context, submitButton1);
			Button regenerate1 = (Button) dl1.findViewById(R.id.regenerate);
			regenerate1.setHeight(height / 10);
			regenerate1.setWidth(width / 2);
			AppUtils.setFont(context, regenerate1);
			TextView qaTextView1 = (TextView) dl1.findViewById(R.id.textView3);
			qaTextView1.setText("Are you sure you want to exit.");
			qaTextView1.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, qaTextView1);
			submitButton1.setOnClickListener(new BypassCallClickListener(this));
			regenerate1.setOnClickListener(new ProfileUpdateClickListener(
					this));
			setDialogKeyListener();
			this.dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Success notice, shown by saveProfile in edit mode when no request is sent; OK goes to
		// ProfileMenuClickListener.
		case 9:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this.context);
			builder3.setCancelable(false);
			this.dialog = builder3.create();
			this.dialog.setCancelable(false);
			this.dialog.show();
			LayoutInflater li3 = (LayoutInflater) cc
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dl3 = li3.inflate(R.layout.dialogcustom, null);
			this.dialog.setContentView(dl3);
			final Button submitButton3 = (Button) dl3
					.findViewById(R.id.submit);
			submitButton3.setVisibility(View.GONE);
			final Button OKButton3 = (Button) dl3.findViewById(R.id.submitok);
			OKButton3.setText("OK");
			OKButton3.setTextSize(15);
			OKButton3.setGravity(Gravity.CENTER);
			OKButton3.setHeight(height / 10);
			OKButton3.setWidth(width);
			AppUtils.setFont(context, (TextView) OKButton3);
			Button regenerate3 = (Button) dl3.findViewById(R.id.regenerate);
			regenerate3.setVisibility(View.GONE);
			TextView qaTextView3 = (TextView) dl3.findViewById(R.id.textView3);
			qaTextView3.setText("Your profile has been updated successfully");
			qaTextView3.setTextSize(15);
			qaTextView3.setGravity(Gravity.CENTER);
			qaTextView3.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, qaTextView3);

			OKButton3.setOnClickListener(new ProfileMenuClickListener(this));
			setDialogKeyListener();
			this.dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Age-check notice; OK goes to ResetClickListener.
		case 8:
			AlertDialog.Builder builder8 = new AlertDialog.Builder(this.context);
			builder8.setCancelable(false);
			this.dialog = builder8.create();
			this.dialog.setCancelable(false);
			this.dialog.show();
			LayoutInflater li8 = (LayoutInflater) cc
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dl8 = li8.inflate(R.layout.dialogcustom, null);
			this.dialog.setContentView(dl8);
			final Button submitButton8 = (Button) dl8
					.findViewById(R.id.submit);
			submitButton8.setVisibility(View.GONE);
			final Button OKButton8 = (Button) dl8.findViewById(R.id.submitok);
			OKButton8.setText("OK");
			OKButton8.setTextSize(15);
			OKButton8.setHeight(height / 10);
			OKButton8.setWidth(width);
			OKButton8.setGravity(Gravity.CENTER);
			AppUtils.setFont(context, OKButton8);
			Button regenerate8 = (Button) dl8.findViewById(R.id.regenerate);
			regenerate8.setVisibility(View.GONE);
			TextView qaTextView8 = (TextView) dl8.findViewById(R.id.textView3);
			qaTextView8
					.setText("Please check your Date of Birth. It should be greater than 7 year.");
			qaTextView8.setTextSize(15);
			qaTextView8.setGravity(Gravity.CENTER);
			qaTextView8.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, qaTextView8);

			OKButton8.setOnClickListener(new ResetClickListener(this));
			setDialogKeyListener();
			this.dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Opened by the Back key. Unlike the other custom dialogs, it does not install the
		// BackKeyListener.
		case 34:
			AlertDialog.Builder builder34 = new AlertDialog.Builder(
					this.context);
			builder34.setCancelable(false);
			this.dialog = builder34.create();
			this.dialog.setCancelable(false);
			this.dialog.show();
			LayoutInflater li34 = (LayoutInflater) cc
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dl34 = li34.inflate(R.layout.dialogcustom, null);
			this.dialog.setContentView(dl34);
			final Button submitButton34 = (Button) dl34
					.findViewById(R.id.submit);
			submitButton34.setHeight(height / 10);
			submitButton34.setWidth(width / 2);
			AppUtils.setFont(context, submitButton34);
			Button regenerate34 = (Button) dl34.findViewById(R.id.regenerate);
			regenerate34.setHeight(height / 10);
			regenerate34.setWidth(width / 2);
			AppUtils.setFont(context, regenerate34);
			TextView qaTextView34 = (TextView) dl34
					.findViewById(R.id.textView3);
			qaTextView34.setText("Do you want to save changes ?");
			qaTextView34.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, qaTextView34);
			submitButton34.setOnClickListener(new RetryClickListener2(this));
			regenerate34.setOnClickListener(new ProfileRefreshClickListener(
					this));
			this.dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		}
		// Always null, so the platform never manages these dialogs itself.
		return null;
	}

	// Stores the entered profile and either starts a new registration
	// request or shows the matching result dialog.
	public final void saveProfile() {
		PrefsStore prefs = PrefsStore.getInstance();
		// Each first*Check is true only when the stored pref is non-empty and equals the current
		// value, ignoring case; an empty stored value counts as a change.
		String lastTempMdn = prefs.getPref(context, "RegMdn", "");
		boolean firstMdnCheck = (!lastTempMdn.equalsIgnoreCase("") && lastTempMdn
				.equalsIgnoreCase(mobileEdit.getText().toString().trim())) ? true
				: false;
		String lastOptName = prefs.getPref(context, "RegOptName", "");
		boolean firstOpCheck = (!lastOptName.equalsIgnoreCase("") && lastOptName
				.equalsIgnoreCase(operatorName.trim())) ? true : false;
		// Gender and type are taken from the spinner labels, while the operator comes from the
		// operatorName field.
		gender = this.genderText.getText().toString();
		String lastGender = prefs.getPref(context, "RegGender", "");
		boolean firstGenderCheck = (!lastGender.equalsIgnoreCase("") && lastGender
				.equalsIgnoreCase(gender)) ? true : false;
		operatorType = this.typeText.getText().toString();
		String lastOptType = prefs.getPref(context, "RegOptType", "");
		boolean firstOpTypeCheck = (!lastOptType.equalsIgnoreCase("") && lastOptType
				.equalsIgnoreCase(operatorType)) ? true : false;
		boolean allFirstChk = false;
		boolean checkOp = false;
		// Starts as "true" and drops to "false" only when all five values match the stored ones.
		prefs.putPref(context, "RegUpdate", "true");
		if (editMode) {
			prefs.putPref(context, "RegEdit", "true");
			prefs.putPref(context, "FromMenu", "true");
		} else {
			// The registration date is written only on a first registration, never in edit mode.
			prefs.putPref(context, "RegDate", AppUtils.getCurrentDate());
		}
		prefs.putPref(context, "UserReg", "true");
		// The old mobile, operator, gender and type prefs have already been read above; the
		// comparisons must come before these writes, or every check would match itself.
		prefs.putPref(context, "RegMdn", mobileEdit.getText().toString());
		prefs.putPref(context, "UserMdn", line1Number);
		prefs.putPref(context, "OtpScreen", "true");
		prefs.putPref(context, "OtpCode", "0");
		prefs.putPref(context, "OtpPass", "0");
		// Set only once; an existing value is kept.
		String OldDate = prefs.getPref(context, "OldSmsDate", "");
		if (OldDate.equalsIgnoreCase(""))
			prefs.putPref(context, "OldSmsDate",
					AppUtils.formatDate(System.currentTimeMillis()));
		TelephonyManager telephonyManager = null;
		// If this fails, telephonyManager stays null, and the IMEI lookup below then fails into
		// its catch, leaving "RegImei" empty.
		try {
			telephonyManager = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			String simOperatorName = telephonyManager.getSimOperatorName();
			prefs.putPref(context, "UserOpt", simOperatorName);
		} catch (Exception e) {
			prefs.putPref(context, "UserOpt", "");
		}
		prefs.putPref(context, "RegGender", gender);
		// Holds dob as it was before any rebuild below, so it is empty when no date of birth was
		// set.
		prefs.putPref(context, "RegDobShow", dob);

		if (dob.equalsIgnoreCase("")) {
			// With no date of birth stored, one is rebuilt from the date fields (day-month-year)
			// read last part first, with single digits padded. For example, parts 15, 1, 1991
			// become "1991-01-15".
			String dateSplits[] = (dobDay + "-" + dobMonth + "-" + dobYear).split("-");
			dob = "";
			for (int i = 2; i >= 0; i--) {
				if (dateSplits[i].trim().length() < 2) {
					if (Integer.parseInt(dateSplits[i].trim()) < 10) {
						int a = Integer.parseInt(dateSplits[i].trim());
						dob += "0" + a;
					} else {
						int a = Integer.parseInt(dateSplits[i].trim());
						dob += a;
					}
				} else {
					dob += dateSplits[i].trim();
				}
				if (i != 0)
					dob += "-";
			}
		}
		AppUtils.log(tag, dob);
		// The old date of birth is read before it is overwritten.
		String lastDob = prefs.getPref(context, "RegDob", "");
		boolean firstDobCheck = (!lastDob.equalsIgnoreCase("") && lastDob
				.equalsIgnoreCase(dob)) ? true : false;
		prefs.putPref(context, "RegDob", dob);
		prefs.putPref(context, "RegOptType", operatorType);
		prefs.putPref(context, "RegOptName", operatorName);
		String chkStr = prefs.getPref(context, "RegOptName", "");
		boolean chkStatus = (!chkStr.equalsIgnoreCase("") && chkStr
				.equalsIgnoreCase(operatorName)) ? true : false;

		// Parsed as a long without a guard; a non-numeric pref throws NumberFormatException.
		long EarnPonts = Long.parseLong(prefs.getPref(context, "EarnPoints",
				"0"));
		// Opening points are copied only on a first registration that has no points yet.
		if (EarnPonts == 0 && !editMode) {
			int openPoints = Integer.parseInt(prefs.getPref(context,
					"OpeningPoints", "0"));
			AppUtils.log(tag, "OP " + openPoints);
			prefs.putPref(context, "EarnPoints", String.valueOf(openPoints));
		}
		String IMEI = "";
		try {
			IMEI = "" + telephonyManager.getDeviceId();
		} catch (Exception e) {

		}
		prefs.putPref(context, "RegImei", IMEI);
		boolean allFieldsSame = false;
		// allFieldsSame needs every field unchanged; if only the number or only the gender
		// changed, the request path stays open.
		if (firstMdnCheck && firstOpTypeCheck && firstOpCheck
				&& firstGenderCheck && firstDobCheck) {
			prefs.putPref(context, "RegUpdate", "false");
			allFieldsSame = true;
		}

		// The OTP screen is skipped only when both the number and the operator are unchanged.
		if (firstMdnCheck && firstOpCheck) {
			prefs.putPref(context, "OtpScreen", "false");
			checkOp = false;
		} else {
			prefs.putPref(context, "OtpScreen", "true");
		}
		String chkTemp = prefs.getPref(context, "RegSubmit", "false");
		// allFirstChk is true only when "RegSubmit" is not "false" and nothing changed. With
		// "RegSubmit" "false", or any change, and a network available, the request path runs.
		allFirstChk = (chkTemp.equalsIgnoreCase("false")) ? false : allFieldsSame;
		if ((!allFirstChk) && AppUtils.isNetworkAvailable(context)) {
			prefs.putPref(context, "OldRequest", "1");
			// NewLoading gets request 1. finish() then removes this form so Back does not return
			// to it.
			Intent nextIntent = new Intent(context, NewLoading.class);
			nextIntent.putExtra("From", "");
			nextIntent.putExtra("Request", 1);
			nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(nextIntent);
			finish();
		} else {

			// Reached when the network is down or nothing changed since a submit; edit mode
			// recomputes the flags instead of sending a request.
			if (editMode) {
				if (firstMdnCheck && firstOpTypeCheck && firstOpCheck
						&& firstGenderCheck && firstDobCheck)
					prefs.putPref(context, "RegUpdate", "false");
				else
					prefs.putPref(context, "RegUpdate", "true");
				if (firstMdnCheck && firstOpCheck) {
					prefs.putPref(context, "OtpScreen", "false");
					checkOp = false;
				} else {
					prefs.putPref(context, "RegSubmit", "false");
					prefs.putPref(context, "OtpScreen", "true");
					prefs.putPref(context, "RegUpdate", "true");
				}
				AppUtils.log(tag,
						"success " + prefs.getPref(context, "SuccessMdn", ""));
				AppUtils.log(tag,
						"success " + prefs.getPref(context, "SuccessOpt", ""));
				AppUtils.log(tag, "device " + mobileEdit.getText().toString());
				AppUtils.log(tag, "device " + operatorName);
				// If the current number and operator equal the last successful ones, OTP is
				// skipped and the submit is marked done; otherwise OTP and an update are required.
				if (prefs
						.getPref(context, "SuccessMdn", "")
						.equalsIgnoreCase(mobileEdit.getText().toString())
						&& prefs.getPref(context, "SuccessOpt", "")
								.equalsIgnoreCase(operatorName)) {
					checkOp = false;
					prefs.putPref(context, "OtpScreen", "false");
					prefs.putPref(context, "RegSubmit", "true");
				} else {
					checkOp = true;
					prefs.putPref(context, "OtpScreen", "true");
					prefs.putPref(context, "RegUpdate", "true");
				}
				String checkLog = prefs.getPref(context, "RegSubmit", "false");
				AppUtils.log(tag, "chk " + checkLog);
				// Even when the numbers matched, an unfinished earlier submit together with a
				// changed number or operator forces the OTP screen.
				if (checkLog.equalsIgnoreCase("false") && checkOp == true) {
					prefs.putPref(context, "OtpScreen", "true");
					prefs.putPref(context, "RegUpdate", "true");
				}
				// Edit mode ends on the success dialog; a first registration without a request
				// shows dialog 1.
				onCreateDialog(9);
			} else {
				onCreateDialog(1);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
