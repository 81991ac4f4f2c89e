/*
 * Collects a mobile number, a prepaid/postpaid type and an operator name for registration. Fields
 * are prefilled from intent extras and from values stored through XMLCreateAndModify. The Next
 * button checks automatic time, a 10-character number and a chosen type, then opens confirm dialog
 * 4, whose CONFIRM button calls OnSubmit. OnSubmit compares the input with stored registration
 * values and writes the registration keys. It then either opens NewLoading or shows result dialog
 * 9 or 1. Each dialog is built by hand in onCreateDialog and kept in mErrorAlert, so DismissDialog
 * must run before a new one is assigned.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

@SuppressLint("NewApi")
public class Operator_Page extends Activity {
	/**
	 * operator shows the chosen type (Prepaid/Postpaid) and oprator_name shows the chosen
	 * operator; both are read back as plain text during validation and in OnSubmit.
	 */
	private TextView operator, oprator_name;

	String  Email;
	private EditText mobile_text2;
	private TextView username;
	private String Name, Gender, Dob;
	/**
	 * The one custom dialog currently on screen; every onCreateDialog case dismisses the previous
	 * one and then overwrites this reference, and the back-key listener and DismissDialog act on
	 * whatever it holds at that moment.
	 */
	private Dialog mErrorAlert;
	private Button back, next;
	/**
	 * Filled in OnSubmit from the type label's text, so it only reflects the screen after a
	 * submit.
	 */
	private String Opttype;
	/**
	 * Assigned only when a name is picked from the operator-name dialog; OnSubmit writes it to
	 * RegOptName and compares it with SuccessOpt, so it is null if no pick happened in this
	 * instance.
	 */
	private String OptName;
	/**
	 * Static so the anonymous listeners and onCreateDialog can use it; set in onCreate and cleared
	 * in onDestroy only while it still points at the instance being destroyed.
	 */
	public static Context context;
	XMLCreateAndModify xmlCreateAndModify;
	/**
	 * Written as UserMdn in OnSubmit; this class never reassigns it, so that key receives the
	 * empty initial value.
	 */
	private String Mobile_Number= "";
	/**
	 * Set to true by every onCreateDialog call.
	 */
	boolean ifActivityfinish = false;
	/**
	 * Set when the user is sent to the date settings from dialog 38 and cleared when a dialog is
	 * closed with the back key.
	 */
	boolean isfrom_autodate = false;
	private final String TAG = "Gender_page";
	/**
	 * Chooses OnSubmit's menu-edit path (RegEdit, FromMenu, dialog 9) over first registration
	 * (RegDate, dialog 1); it keeps its false initial value within this class.
	 */
	private boolean isMenu = false;
	/**
	 * The two fixed choices offered by the type dialog; a picked index maps directly into this
	 * array.
	 */
	private String[] array_spinner;
	/**
	 * Operator names offered by the name dialog, taken from the dash-separated OptList value.
	 */
	String[] option;
	private String simtype;
            /**
             * Header text passed in the intent; replaces the layout's header only when non-empty.
             */
            private String Title = "";

	/**
	 * Builds the screen, restores earlier answers and wires the four click handlers; no validation
	 * or saving of the number happens until Next or a dialog button is pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gender_page);
		// Assigned before the first ReadDataFromXML call because every read and write below passes
		// this context.
		context = Operator_Page.this;
		xmlCreateAndModify = XMLCreateAndModify.getInstance();

		back = (Button) findViewById(R.id.back);
		next = (Button) findViewById(R.id.next);
		username = (TextView) findViewById(R.id.username);
		operator = (TextView) findViewById(R.id.operator);
		oprator_name = (TextView) findViewById(R.id.oprator_name);
		mobile_text2 = (EditText) findViewById(R.id.mobile_text2);
		// headertext is declared further down the class; Java allows use of a field before its
		// declaration point inside methods.
		headertext = (TextView) findViewById(R.id.headertext);

		// An empty OptList default still yields one entry after split, so the name dialog shows a
		// single blank row; for example "X-Y-Z" yields three choices.
		String listPref = xmlCreateAndModify.ReadDataFromXML(context,
				"OptList", "");
		option = listPref.split("-");

		array_spinner = new String[2];
		array_spinner[0] = "Prepaid";
		array_spinner[1] = "Postpaid";

		// The launching intent must carry extras with a non-null Title, otherwise getExtras or
		// equalsIgnoreCase throws before the screen is usable.
		Bundle bundle = this.getIntent().getExtras();
                    Title = bundle.getString("Title");
                    if(!Title.equalsIgnoreCase("")){
                        headertext.setText(Title);
                    }

		// These extras are kept for OnSubmit; Dob in particular must be non-null there, and Gender
		// is replaced there by the stored RegGender value.
		Name = bundle.getString("Name");
		Email = bundle.getString("Email");
		Gender = bundle.getString("Gender");
		Dob = bundle.getString("DOB");

		// A previously saved registration number is shown so the user only edits what changed.
		String Temp = xmlCreateAndModify.ReadDataFromXML(context, "RegMdn", "");
		if (Temp != null && !Temp.equalsIgnoreCase("")) {
			mobile_text2.setText(Temp);
		}
		// The loop's comparison result is not used; for each entry of option the stored name is
		// shown and written back, so the label ends up holding the stored value whenever option is
		// non-empty.
		Temp = xmlCreateAndModify.ReadDataFromXML(context, "RegOptName", "");
		if (Temp != null && !Temp.equalsIgnoreCase("")) {
			for (String string : option) {
				string.equalsIgnoreCase(Temp);
				oprator_name.setText(Temp);
				xmlCreateAndModify.WriteDataIntoXML(context, "RegOptName", Temp);
			}
		}

		// Same restore step for the stored type, run once per entry of the two-item type array.
		Temp = xmlCreateAndModify.ReadDataFromXML(context, "RegOptType", "");
		if (Temp != null && !Temp.equalsIgnoreCase("")) {
			for (String string : array_spinner) {
				string.equalsIgnoreCase(Temp);
				operator.setText(Temp);
				xmlCreateAndModify.WriteDataIntoXML(context, "RegOptType", Temp);
			}
		}

		// Name is only displayed; it is not saved or checked anywhere in this class.
		if (Name != null && !Name.equalsIgnoreCase("")) {
			username.setText(Name);
		}

		// Shows the type list; the pick is stored in RegOptType at once, so it persists even if
		// the user leaves without confirming.
		operator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getCurrentFocus returns null when no view has focus, so the keyboard is only
				// hidden when something is focused.
				View view = Operator_Page.this.getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Operator_Page.this);
				builder.setTitle("Select operator Type");
				builder.setItems(array_spinner,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								// item is the tapped row index, always 0 or 1 for this two-entry
								// list.
								String opr_name = array_spinner[item].toString();
								operator.setText(opr_name);
								xmlCreateAndModify.WriteDataIntoXML(context,"RegOptType", opr_name);
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// Shows the operator-name list built from OptList; the pick updates the label, OptName and
		// RegOptName together.
		oprator_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = Operator_Page.this.getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Operator_Page.this);
				builder.setTitle("Select operator Name");

				builder.setItems(option,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								String opr_name = option[item].toString();
								oprator_name.setText(opr_name);
								OptName = opr_name;
								xmlCreateAndModify.WriteDataIntoXML(context,"RegOptName", opr_name);
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// Closing any open dialog before finish keeps a shown dialog from outliving its window.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				DismissDialog();
				finish();
			}
		});

		// Validation chain for Next: automatic time must be on (else dialog 38), the number must
		// pass the length and pattern checks, and a type must be chosen before confirm dialog 4
		// opens; the operator name is not checked on this path.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception thrown during validation or dialog building is caught and ignored,
				// so a failure leaves the screen unchanged with no message.
				try {
					if (CollectionFunctions.isAutoTimeEnabled(context)) {
						String Temp = "";
						// toString never returns null, so Temp always ends up as the trimmed field
						// text.
						if (mobile_text2.getText().toString().trim() != null)
							Temp = mobile_text2.getText().toString().trim();

						// Accepts exactly 10 characters for which CheckRegularExp returns false;
						// for example "9876543210" passes the length test, while "98765 4321"
						// fails it after trimming only if its length differs.
						if (Temp.length() == 10
								&& (!CollectionFunctions.CheckRegularExp(Temp))) {
							Temp = "";
							if(operator != null)
								Temp = operator.getText().toString();
							// The second test repeats the first after trim; an empty or blank type
							// label produces the "field Type" message.
							if (Temp.trim().equalsIgnoreCase("")
									|| Temp.trim().length() <= 0) {
								Toast.makeText(context,
										"Please complete the field Type.",
										Toast.LENGTH_LONG).show();
							} 
							else {
								onCreateDialog(4);
							}
						} else {
							Toast.makeText(context,
									"Please provide your correct mobile number.",
									Toast.LENGTH_LONG).show();
						}
					} 
					else {
						onCreateDialog(38);
					}

				} catch (Exception e) {
				}

			}
		});

	}

     /**
      * Set in onCreate; stays the layout's own header text when Title is empty.
      */
     TextView headertext = null;

	/**
	 * Another instance may already have replaced the static context, so it is cleared only if it
	 * still refers to this one.
	 */
	@Override
	protected void onDestroy() {
		if (context == this)
			context = null;
		super.onDestroy();
	}

	/**
	 * Does nothing when no dialog has been created yet, so it is safe to call at the start of
	 * every case and before finish.
	 */
	private void DismissDialog() {

		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
	}

	/**
	 * mErrorAlert must already be assigned; each case calls this after creating its dialog. The
	 * back key is consumed and closes the dialog even though it is non-cancelable, while other
	 * keys are passed on.
	 */
	private void DialogDismissOnBackKey() {
		mErrorAlert.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if ((KeyEvent.KEYCODE_BACK == keyCode)) {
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

	/**
	 * Used as a plain factory called directly from this class; it builds, shows and wires the
	 * dialog itself and returns null, so Android's managed-dialog handling does nothing with the
	 * result.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only one custom dialog exists at a time; the previous one is closed before mErrorAlert
		// is reassigned.
		DismissDialog();
		ifActivityfinish = true;
		int width = 0, height = 0;
		// The static context is cast to Activity, so it must still refer to this activity when a
		// dialog is requested.
		@SuppressWarnings("deprecation")
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		// Screen size sets button sizes; on a 1080×1920 display buttons become 192 px high and 540
		// px (two-button) or 1080 px (one-button) wide.
		display.getSize(size);
		width = size.x;
		height = size.y;

		Button yes, no;
		switch (id) {
		// Exit confirmation; YES may place a call to a stored number before finishing.
		case 6:

			final Builder builder6 = new AlertDialog.Builder(context);
			builder6.setCancelable(false);
			mErrorAlert = builder6.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater6 = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout6 = inflater6.inflate(R.layout.dialogcustom, null);

			mErrorAlert.setContentView(layout6);

			yes = (Button) layout6.findViewById(R.id.submit);
			yes.setHeight(height / 10);
			yes.setWidth(width / 2);
			CollectionFunctions.SetTypeFaceButton(context, yes);
			no = (Button) layout6.findViewById(R.id.regenerate);
			no.setHeight(height / 10);
			no.setWidth(width / 2);
			CollectionFunctions.SetTypeFaceButton(context, no);

			TextView txt6 = (TextView) layout6.findViewById(R.id.textView3);
			txt6.setText("Are you sure, you want to exit ?");
			txt6.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt6);

			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();

					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					String MobileNumber = savePref.ReadDataFromXML(context,
							"MobileNumber", "");
					// A stored number shorter than 9 characters falls back to the shared
					// CollectionObject value; only numbers longer than 9 characters are dialled,
					// e.g. a 10-digit number.
					if( MobileNumber == null || MobileNumber.length() < 9)
						MobileNumber = CollectionObject.Mobile_Number;
					if (MobileNumber != null && MobileNumber.length() > 9) {
						// CallSlot defaults to -1; a stored value that is not an integer makes
						// parseInt throw out of this handler.
						int iSlot = Integer.parseInt(savePref.ReadDataFromXML(
								context, "CallSlot", "-1"));
						// If the stored device list is shorter than the built-in default, the
						// default is used instead, so a truncated or empty stored value cannot
						// shrink the list.
						String checkODM = savePref.ReadDataFromXML(context,
								"SprocommDevices",
								"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
						if (checkODM.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81"
								.length())
							checkODM = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
						// The result of checkODM chooses which intent form and SIM-slot extra name
						// is used for the call.
						if (CollectionFunctions.checkODM(checkODM)) {
							Intent callIntent = new Intent(Intent.ACTION_CALL,
									Uri.fromParts("tel", MobileNumber, null));
							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// A slot extra is added only for slot 0 or 1; startActivity runs
							// either way because only the putExtra line belongs to the if.
							if (iSlot >= 0 && iSlot < 2)
								callIntent.putExtra("mySimId", iSlot);
								startActivity(callIntent);
						}
						else {
                                                                // Models whose name contains "A092" or "A 092" get
                                                                // the slot under "subscription"; all others use
                                                                // "com.android.phone.extra.slot".
                                                                if(android.os.Build.MODEL.contains("A092") || android.os.Build.MODEL.contains("A 092")){
                                                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                                                        intent.setData(Uri.parse("tel:" + MobileNumber));
                                                                        if (iSlot >= 0 && iSlot < 2)
                                                                                intent.putExtra("subscription", iSlot);
                                                                        startActivity(intent);
                                                                }
                                                                else {
                                                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                                                        intent.setData(Uri.parse("tel:" + MobileNumber));
                                                                        if (iSlot >= 0 && iSlot < 2)
                                                                                intent.putExtra("com.android.phone.extra.slot", iSlot);
                                                                        startActivity(intent);
                                                                }
							
						}
						// After dialling, the number is cleared and CallSlot set to 2, outside the
						// 0–1 range, so a later call adds no slot extra until a new slot is saved.
						savePref.WriteDataIntoXML(context, "AppByPass", "true");
						savePref.WriteDataIntoXML(context, "MobileNumber", "");
						savePref.WriteDataIntoXML(context, "CallSlot", "2");
						CollectionObject.Mobile_Number = "";
						CollectionObject.Call_Slot = 2;
					}
					// Finishes whether or not a call was placed.
					finish();

				}
			});
			// NO only closes the dialog and leaves the activity as it was.
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
				}
			});
			DialogDismissOnBackKey();
			// Clearing these flags lets the dialog's content take focus and keyboard input.
			mErrorAlert.getWindow().clearFlags(
					LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Activation message with a single OK button; OK routes to a call, a call screen or the
		// menu depending on stored flags.
		case 1:
			final Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			mErrorAlert = builder.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialogcustom, null);

			mErrorAlert.setContentView(layout);

			Button submit = (Button) layout.findViewById(R.id.submit);
			// Single-button form of the shared dialog layout: submit and regenerate are hidden and
			// submitok spans the full width.
			submit.setVisibility(View.GONE);
			Button submitok = (Button) layout.findViewById(R.id.submitok);
			submitok.setText("OK");
			submitok.setTextSize(15);
			submitok.setGravity(Gravity.CENTER);
			submitok.setHeight(height / 10);
			submitok.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(context, submitok);
			Button regenarate = (Button) layout.findViewById(R.id.regenerate);
			regenarate.setVisibility(View.GONE);

			TextView txt = (TextView) layout.findViewById(R.id.textView3);
			txt.setText("Your MAd service has been activated now.");
			txt.setTextSize(15);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt);

			submitok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					savePref.WriteDataIntoXML(context, "IsFirst", "true");
					// FirstCall "true" is reset to "false" right away, so the call or call-screen
					// branch runs once; otherwise the menu opens.
					String chkFirstCall = savePref.ReadDataFromXML(context, "FirstCall", "false");
					if (chkFirstCall.equalsIgnoreCase("true")) {

						savePref.WriteDataIntoXML(context, "FirstCall", "false");
						String AdPath = savePref.ReadDataFromXML(context, "AdPath", "");
						// With no AdPath the stored number is dialled as in dialog 6; with an
						// AdPath one of the two call-screen activities is opened.
						if (AdPath.equalsIgnoreCase("")) {
							String MobileNumber = savePref.ReadDataFromXML(
									context, "MobileNumber", "");
							// 9 characters or fewer uses the shared number, and only more than 9
							// characters dials.
							if(MobileNumber == null || MobileNumber.length() <= 9)
								MobileNumber = CollectionObject.Mobile_Number;
							// When the number is 9 characters or fewer here, nothing is started
							// and the activity stays open with the dialog closed.
							if (MobileNumber != null && MobileNumber.length() > 9) {
								int iSlot = Integer.parseInt(savePref
										.ReadDataFromXML(context, "CallSlot",
												"-1"));
								// PaidCall is marked before dialling, unlike the exit path in
								// dialog 6.
								savePref.WriteDataIntoXML(context, "PaidCall", "true");
								String checkODM = savePref.ReadDataFromXML(context,
										"SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
								if (checkODM.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81"
										.length())
									checkODM = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
								if (CollectionFunctions.checkODM(checkODM)) {
									Intent callIntent = new Intent(
											Intent.ACTION_CALL, Uri.fromParts(
													"tel", MobileNumber, null));
									callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (iSlot >= 0 && iSlot < 2)
										callIntent.putExtra("mySimId", iSlot);
										startActivity(callIntent);
								} 
								else {
                                                                                if(android.os.Build.MODEL.contains("A092") || android.os.Build.MODEL.contains("A 092")){
                                                                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                                                                        intent.setData(Uri.parse("tel:" + MobileNumber));
                                                                                        if (iSlot >= 0 && iSlot < 2)
                                                                                                intent.putExtra("subscription", iSlot);
                                                                                        startActivity(intent);
                                                                                }
                                                                                else {
                                                                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                                                                        intent.setData(Uri.parse("tel:" + MobileNumber));
                                                                                        if (iSlot >= 0 && iSlot < 2)
                                                                                                intent.putExtra("com.android.phone.extra.slot", iSlot);
                                                                                        startActivity(intent);
                                                                                }
								}
								// Same reset as dialog 6 so the next call starts without a stored
								// number or slot.
								savePref.WriteDataIntoXML(context, "CallSlot", "2");
								savePref.WriteDataIntoXML(context, "MobileNumber", "");
								CollectionObject.Mobile_Number = "";
								CollectionObject.Call_Slot = 2;
								finish();
							}
						}
                                                else {
                                                	// NewPopUp defaults to "true", so
                                                	// NewCustomCallScreen opens unless the value was
                                                	// stored as something else.
                                                	String checkNewPopup = XMLCreateAndModify.getInstance().ReadDataFromXML(context,"NewPopUp", "true");
                                                	if (checkNewPopup.equalsIgnoreCase("true")) {
                                                		Intent i = new Intent(context,NewCustomCallScreen.class);
                                                		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                				| Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                                				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                		startActivity(i);
                                                		finish();
                                                	}
                                                	else {
                                                		Intent i = new Intent(context,CustomCallScreen.class);
                                                		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                				| Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                                				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                		startActivity(i);
                                                		finish();
                                                	}
						}

					} 
					else {
						// Not the first call: return to the menu with an empty From extra,
						// clearing activities above it.
						Intent i = new Intent(context, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					}

				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Date-of-birth warning with a single OK that only closes the dialog.
		case 8:
			final Builder builder8 = new AlertDialog.Builder(context);
			builder8.setCancelable(false);
			mErrorAlert = builder8.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater8 = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout8 = inflater8.inflate(R.layout.dialogcustom, null);

			mErrorAlert.setContentView(layout8);

			Button submit8 = (Button) layout8.findViewById(R.id.submit);
			submit8.setVisibility(View.GONE);
			Button submitok8 = (Button) layout8.findViewById(R.id.submitok);
			submitok8.setText("OK");
			submitok8.setTextSize(15);
			submitok8.setHeight(height / 10);
			submitok8.setWidth(width);
			submitok8.setGravity(Gravity.CENTER);
			CollectionFunctions.SetTypeFaceButton(context, submitok8);
			Button regenarate8 = (Button) layout8.findViewById(R.id.regenerate);
			regenarate8.setVisibility(View.GONE);

			TextView txt8 = (TextView) layout8.findViewById(R.id.textView3);
			txt8.setText("Please check your Date of Birth. It should be greater than 7 year.");
			txt8.setTextSize(15);
			txt8.setGravity(Gravity.CENTER);
			txt8.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt8);

			submitok8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Shown after a menu edit is submitted; OK clears RegEdit and returns to MenuActivity.
		case 9:
			final Builder builder9 = new AlertDialog.Builder(context);
			builder9.setCancelable(false);
			mErrorAlert = builder9.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater9 = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout9 = inflater9.inflate(R.layout.dialogcustom, null);

			mErrorAlert.setContentView(layout9);

			Button submit9 = (Button) layout9.findViewById(R.id.submit);
			submit9.setVisibility(View.GONE);
			Button submitok9 = (Button) layout9.findViewById(R.id.submitok);
			submitok9.setText("OK");
			submitok9.setTextSize(15);
			submitok9.setGravity(Gravity.CENTER);
			submitok9.setHeight(height / 10);
			submitok9.setWidth(width);
			CollectionFunctions.SetTypeFace(context, submitok9);
			Button regenarate9 = (Button) layout9.findViewById(R.id.regenerate);
			regenarate9.setVisibility(View.GONE);

			TextView txt9 = (TextView) layout9.findViewById(R.id.textView3);
			txt9.setText("Your profile has been updated successfully.");
			txt9.setTextSize(15);
			txt9.setGravity(Gravity.CENTER);
			txt9.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt9);

			submitok9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
					XMLCreateAndModify xmlCreateAndModify = XMLCreateAndModify.getInstance();
					xmlCreateAndModify.WriteDataIntoXML(context, "RegEdit", "false");
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Save-changes prompt; YES runs a stricter version of the Next validation that also
		// rejects "Select" and checks the operator name before calling OnSubmit.
		case 34:
			final Builder builder34 = new AlertDialog.Builder(context);
			builder34.setCancelable(false);
			mErrorAlert = builder34.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater34 = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout34 = inflater34.inflate(R.layout.dialogcustom, null);

			mErrorAlert.setContentView(layout34);

			yes = (Button) layout34.findViewById(R.id.submit);
			yes.setHeight(height / 10);
			yes.setWidth(width / 2);
			CollectionFunctions.SetTypeFaceButton(context, yes);
			no = (Button) layout34.findViewById(R.id.regenerate);
			no.setHeight(height / 10);
			no.setWidth(width / 2);
			CollectionFunctions.SetTypeFaceButton(context, no);

			TextView txt34 = (TextView) layout34.findViewById(R.id.textView3);
			txt34.setText("Do you want to save changes.");
			txt34.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt34);

			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						DismissDialog();

						if (CollectionFunctions.isAutoTimeEnabled(context)) {
							String Temp = "";
							// Unlike the Next handler, the number is not trimmed here, so
							// surrounding spaces count toward the 10-character length.
							Temp = (mobile_text2 != null ? mobile_text2.getText().toString() : "");
							if (Temp.length() == 10
									&& (!CollectionFunctions.CheckRegularExp(Temp))) {

								Temp = "";
								Temp = (operator != null ? operator.getText().toString() : "");
								if (Temp.equalsIgnoreCase("")
										|| Temp.equalsIgnoreCase("Select")) {

									Toast.makeText(
											context,
											"Please complete the field Type.",
											Toast.LENGTH_LONG).show();

								} else {
									Temp = (oprator_name != null ? oprator_name.getText().toString(): "");
									if (Temp.equalsIgnoreCase("")
											|| Temp.equalsIgnoreCase("Select")) {
										Toast.makeText(
												context,
												"Please check your Operator",
												Toast.LENGTH_LONG).show();
									} 
									else{
										OnSubmit();
									}
								}
							}
							else {
								Toast.makeText(context,
										"Please provide your correct mobile number.",
										Toast.LENGTH_LONG).show();
							}
						}
						else {
							onCreateDialog(38);
						}
					}
					catch (Exception e) {
					}
				}
			});

			// No back-key listener is attached in this case, unlike the others.
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
				}
			});
			mErrorAlert.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Shown when automatic date and time is off; its button opens the system date settings
		// with request code 0.
		case 38:
			final Builder builder38 = new AlertDialog.Builder(context);
			builder38.setCancelable(false);
			mErrorAlert = builder38.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater38 = LayoutInflater.from(context);
			View layout38 = inflater38.inflate(R.layout.dialogcustom, null);

			mErrorAlert.setContentView(layout38);

			Button submit38 = (Button) layout38.findViewById(R.id.submit);
			submit38.setVisibility(View.GONE);
			Button submitok38 = (Button) layout38.findViewById(R.id.submitok);
			submitok38.setText("Adjust Date");
			submitok38.setTextSize(15);
			submitok38.setGravity(Gravity.CENTER);
			submitok38.setHeight(height / 10);
			submitok38.setWidth(width);
			CollectionFunctions.SetTypeFaceButton(context, submitok38);
			Button regenarate38 = (Button) layout38.findViewById(R.id.regenerate);
			regenarate38.setVisibility(View.GONE);

			TextView txt38 = (TextView) layout38.findViewById(R.id.textView3);
			txt38.setText("Please select \"Automatic date and time & Automatic time zone\" option in settings");
			txt38.setTextSize(15);
			txt38.setGravity(Gravity.CENTER);
			txt38.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt38);

			submitok38.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
					// Marks that the user left for the date settings before the settings screen
					// starts.
					isfrom_autodate = true;
					startActivityForResult(new Intent(
							android.provider.Settings.ACTION_DATE_SETTINGS), 0);
				}
			});

			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		// Confirmation summary built as HTML from the three trimmed field values and rendered
		// through Html.fromHtml.
		case 4:
			String message = "Please confirm details :- <br/><br/><b> Mobile Number : </b><i>"
					+ mobile_text2.getText().toString().trim()
					+ "</i><br/><b>Type : </b><i>"
					+ operator.getText().toString().trim()
					+ "</i><br/><b>Operator : </b><i>"
					+ oprator_name.getText().toString().trim()
					+ "</i><br/>";

			final Builder builder4 = new AlertDialog.Builder(context);
			builder4.setCancelable(false);
			mErrorAlert = builder4.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater4 = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout4 = inflater4.inflate(R.layout.dialogcustom, null);

			mErrorAlert.setContentView(layout4);

			// CONFIRM and BACK keep the layout's own sizes; only the other two-button cases resize
			// their buttons.
			yes = (Button) layout4.findViewById(R.id.submit);
			no = (Button) layout4.findViewById(R.id.regenerate);
			yes.setText("CONFIRM");
			CollectionFunctions.SetTypeFaceButton(context, yes);
			no.setText("BACK");
			TextView txt4 = (TextView) layout4.findViewById(R.id.textView3);
			txt4.setText(Html.fromHtml(message));
			txt4.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt4);

			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						DismissDialog();
						// Exceptions thrown by OnSubmit are caught and ignored, so a failed submit
						// leaves the user on this screen with no message.
						OnSubmit();
					}catch (Exception e) {
					}
				}
			});
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DismissDialog();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;

		default:
			break;
		}
		// Every path returns null; each case has already shown its dialog.
		return null;
	}

	/**
	 * Saves the registration and decides where to go next. It sets same-flags by comparing the
	 * input with stored values, writes the new keys, then starts NewLoading when anything changed
	 * or RegSubmit is "false" and the network is up. Otherwise it shows dialog 9 or 1.
	 */
	public void OnSubmit() {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		boolean mobsame = false, typesame = false, optsame = false, gendersame = false, dobsame = false;
		String Check = "";
		Check = savePref.ReadDataFromXML(context, "RegMdn", "");
		// Stored values count as the same only when non-empty and equal ignoring case; an empty
		// stored value always means changed.
		if (!Check.equalsIgnoreCase("") && Check.equalsIgnoreCase(mobile_text2.getText().toString().trim())) {
			mobsame = true;
		}
		Check = savePref.ReadDataFromXML(context, "RegOptName", "");
		if (!Check.equalsIgnoreCase("") && Check.equalsIgnoreCase(oprator_name.getText().toString().trim())) {
			optsame = true;
		}
		// Gender from the extras is replaced by the stored RegGender value before the comparison
		// and the later write.
		Gender = xmlCreateAndModify.ReadDataFromXML(context, "RegGender", "");
		Check = savePref.ReadDataFromXML(context, "RegGender", "");
		if (!Check.equalsIgnoreCase("") && Check.equalsIgnoreCase(Gender)) {
			gendersame = true;
		}
		Opttype = operator.getText().toString();
		Check = savePref.ReadDataFromXML(context, "RegOptType", "");
		if (!Check.equalsIgnoreCase("")	&& Check.equalsIgnoreCase(Opttype)) {
			typesame = true;
		}
		// Marked as updated now; set back to "false" further down when all five values match.
		savePref.WriteDataIntoXML(context, "RegUpdate", "true");
		if (isMenu) {
			savePref.WriteDataIntoXML(context, "RegEdit", "true");
			savePref.WriteDataIntoXML(context, "FromMenu", "true");
		} 
		else {
			// The registration date is recorded only on the first-registration path.
			savePref.WriteDataIntoXML(context, "RegDate", CollectionFunctions.getCurrentTimeFormat());
		}
		savePref.WriteDataIntoXML(context, "UserReg", "true");
		savePref.WriteDataIntoXML(context, "RegMdn", mobile_text2.getText().toString());
		savePref.WriteDataIntoXML(context, "UserMdn", Mobile_Number);
		// OTP state is reset before the same-flags decide below whether the OTP screen is needed.
		savePref.WriteDataIntoXML(context, "OtpScreen", "true");
		savePref.WriteDataIntoXML(context, "OtpCode", "0");
		savePref.WriteDataIntoXML(context, "OtpPass", "0");
		// OldSmsDate is written only once, the first time it is empty.
		String OldSmsDate = savePref.ReadDataFromXML(context, "OldSmsDate", "");
		if (OldSmsDate.equalsIgnoreCase("")) {
			savePref.WriteDataIntoXML(context, "OldSmsDate",
					CollectionFunctions.getDate(System.currentTimeMillis()));
		}
		String Useropt1 = "";
		TelephonyManager telephonyManager = null;
		// If the telephony service or operator lookup fails, UserOpt is saved as empty and
		// telephonyManager may stay null.
		try {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Useropt1 = telephonyManager.getSimOperatorName();
		} catch (Exception e) {

		}
		savePref.WriteDataIntoXML(context, "UserOpt", Useropt1);
		savePref.WriteDataIntoXML(context, "RegGender", Gender);
		savePref.WriteDataIntoXML(context, "RegDobShow", Dob);
		// Reverses the dash-separated date and pads one-character parts with a zero, e.g.
		// "5-3-1990" becomes "1990-03-05"; Dob needs at least three dash-separated numeric parts,
		// otherwise this throws.
		if (!Dob.equalsIgnoreCase("")) {
			String Temp = Dob;
			String[] TempDob = Temp.split("-");
			Dob = "";
			int itemp;
			for (int i = 2; i >= 0; i--) {
				// A one-character part is a single digit, so its value is always below 10 and gets
				// the leading zero.
				if (TempDob[i].trim().length() < 2) {
					itemp = Integer.parseInt(TempDob[i].trim());
					if (itemp < 10) {
						Dob = Dob + "0" + itemp;
					} 
					else {
						Dob = Dob + itemp;
					}
				} 
				else {
					Dob = Dob + TempDob[i].trim();
				}

				// Dashes go between parts only, so no dash follows the last one.
				if (i != 0) {
					Dob = Dob + "-";
				}
			}
		}
		// The comparison uses the reformatted date, so RegDob is expected in the year-month-day
		// form.
		Check = savePref.ReadDataFromXML(context, "RegDob", "");
		if (!Check.equalsIgnoreCase("") && Check.equalsIgnoreCase(Dob)) {
			dobsame = true;
		}
		savePref.WriteDataIntoXML(context, "RegOptType", simtype);
		savePref.WriteDataIntoXML(context, "RegOptName", OptName);
		Check = savePref.ReadDataFromXML(context, "RegOptName", "");
		if (!Check.equalsIgnoreCase("")	&& Check.equalsIgnoreCase(OptName)) {
		}
		// Points are seeded from OpeningPoints only when none are stored and the user did not come
		// from the menu. An empty stored value counts as 0.
		Check = savePref.ReadDataFromXML(context,"EarnPoints", "0");
		// A stored value that is not a number makes parseLong throw out of OnSubmit.
		long EarnPoints = Check.equalsIgnoreCase("") ? 0 : Long.parseLong(Check);
		// For example EarnPoints "0" and OpeningPoints "50" store 50; a non-zero EarnPoints is
		// left unchanged.
		if (EarnPoints == 0 && !isMenu) {
			Check = savePref.ReadDataFromXML(context,"OpeningPoints", "0");
			long op = Check.equalsIgnoreCase("") ? 0 : Long.parseLong(Check);
			savePref.WriteDataIntoXML(context, "EarnPoints", "" + op);
		}		
		String IMEI = "";
		try {

			// A null telephonyManager throws here and is caught, leaving IMEI empty; a null device
			// id becomes the text "null" through the string concatenation.
			IMEI = telephonyManager.getDeviceId() + "";
		} catch (Exception e) {
		}
		savePref.WriteDataIntoXML(context, "RegImei", IMEI);
		boolean SameVal = false;
		// Only when all five values match is the update flag cleared and the data treated as
		// unchanged.
		if (mobsame && typesame && optsame && gendersame && dobsame) {
			SameVal = true;
			savePref.WriteDataIntoXML(context, "RegUpdate", "false");
		}
		// The OTP screen is skipped only when both the number and the operator name are unchanged.
		if (mobsame && optsame) {
			savePref.WriteDataIntoXML(context, "OtpScreen", "false");
		} else {
			savePref.WriteDataIntoXML(context, "OtpScreen", "true");
		}
		// RegSubmit "false" means no earlier submit completed, so a request is sent even when
		// nothing changed.
		String chk12 = savePref.ReadDataFromXML(context, "RegSubmit", "false");
		if (chk12.equalsIgnoreCase("false")) {
			SameVal = false;
		}
		// The request goes through NewLoading with Request 1, and OldRequest records it; without a
		// connection the local result path below runs instead.
		if (!SameVal && CollectionFunctions.GetNetConnected(context)) {
			savePref.WriteDataIntoXML(context, "OldRequest", "1");
			Intent i = new Intent(context, NewLoading.class);
			i.putExtra("From", "");
			i.putExtra("Request", 1);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			finish();
		} 
		else {
			// Menu path when offline or unchanged: the update and OTP flags are recomputed before
			// dialog 9 is shown.
			if (isMenu) {
				boolean chkforRegValue = false;

				if (mobsame && typesame && optsame && gendersame && dobsame) {
					savePref.WriteDataIntoXML(context, "RegUpdate", "false");
				} else {
					savePref.WriteDataIntoXML(context, "RegUpdate", "true");
				}

				if (mobsame && optsame) {
					savePref.WriteDataIntoXML(context, "OtpScreen", "false");
				} else {
					savePref.WriteDataIntoXML(context, "RegSubmit", "false");
					savePref.WriteDataIntoXML(context, "OtpScreen", "true");
					savePref.WriteDataIntoXML(context, "RegUpdate", "true");
				}

				String chkforReg = savePref.ReadDataFromXML(context,
						"SuccessMdn", "");
				chk12 = savePref.ReadDataFromXML(context, "SuccessOpt", "");
				// A number and operator matching the last successful registration (SuccessMdn,
				// SuccessOpt) skip the OTP screen and mark the submit done.
				if (chkforReg
						.equalsIgnoreCase(mobile_text2.getText().toString())
						&& chk12.equalsIgnoreCase(OptName)) {
					chkforRegValue = true;
					savePref.WriteDataIntoXML(context, "OtpScreen", "false");
					savePref.WriteDataIntoXML(context, "RegSubmit", "true");
				} 
				else {
					savePref.WriteDataIntoXML(context, "OtpScreen", "true");
					savePref.WriteDataIntoXML(context, "RegUpdate", "true");
				}
				// Final guard: with no completed submit and no successful match, the OTP screen
				// and update flag are forced on.
				String chk = savePref.ReadDataFromXML(context, "RegSubmit", "false");
				if (chk.equalsIgnoreCase("false") && !chkforRegValue) {
					savePref.WriteDataIntoXML(context, "OtpScreen", "true");
					savePref.WriteDataIntoXML(context, "RegUpdate", "true");
				}
				onCreateDialog(9);
			} 
			else {
				// First-registration path without a request: the activation dialog decides the
				// next screen.
				onCreateDialog(1);
			}
		}
	}

}
