/*
 * Shows a scrollable list of redeemable offers read from a local ad database, one row per offer
 * that has a non-empty image file on disk. Each row holds that image, an optional title from a
 * second database and a button coloured by whether the stored earned points cover the offer.
 * onCreate reads the "From" extra, shows an ad banner when it is "Call", loads the points and then
 * builds the list. A single dialog field is shared by showRedeemDialog, onCreateDialog and
 * dismissDialog, and the back-key listener is always attached to whatever that field holds. Touch
 * timing, the leave hint and onStop together finish the activity when the user presses Home.
 */
package com.velrivel.ActivityClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import unnamed.ImageClickListener;
import unnamed.RechargeClickListener;
import unnamed.RefreshClickListener2;
import unnamed.DialogBackKeyListener;
import unnamed.BackToMenuClickListener;
import unnamed.BackButtonTouchListener2;
import unnamed.OpenUrlClickListener;
import unnamed.RedeemClickListener;
import unnamed.WatchAdClickListener;
import unnamed.ForwardClickListener;
import unnamed.NewLoadingClickListener;
import unnamed.ActionClickListener;
import unnamed.AppUtils;
import unnamed.AdDataBase;
import unnamed.PcpDataBase;
import unnamed.PrefsStore;

public class freerehargeactivity extends Activity
{
	/**
	 * Vertical container created in onCreate; populateOffers appends one row to it, so it must
	 * exist before that call and is added to scrollView only afterwards.
	 */
	LinearLayout listLayout;
	ScrollView scrollView;
	/**
	 * These three hold only the views of the most recently built row; each new row overwrites
	 * them.
	 */
	Button offerButton;
	TextView offerTitle;
	ImageView rowImage;
	/**
	 * Stays null unless the "Call" path finds an ad whose banner file exists and is non-empty.
	 */
	ImageView banner = null;

	/**
	 * Set to this in onCreate; the static helpers reach the activity's window and services through
	 * it.
	 */
	public Context context;
	AlertDialog.Builder dialogBuilder;
	TextView pointsText;
	RelativeLayout rowLayout = null;
	ImageView closeButton;
	/**
	 * Raw "EarnPoints" preference string, parsed into points.
	 */
	String earnPoints = "";
	/**
	 * Clamped to zero or more in onCreate and compared with each offer's points column to pick the
	 * button colour.
	 */
	public long points = 0;
	/**
	 * Reset to false in onResume; onStop finishes the activity only while it is false and
	 * leftForHome is true.
	 */
	public boolean returning = false;
	/**
	 * Filled from the PostAdUrl column of the matched ad row; otherwise it keeps its empty
	 * default.
	 */
	public String postAdUrl = "";
	public ImageView menuButton;
	/**
	 * Points of the offer being redeemed, read by showRedeemDialog from OfferInfo; it keeps its
	 * previous value when no row matches.
	 */
	String offerPoints = "";
	/**
	 * Value of the "From" extra; "Call" adds the banner and hides the close button, and "Menu"
	 * changes the back-key behaviour.
	 */
	public String from;
	/**
	 * Open only while populateOffers runs; it is closed and set back to null after the loop.
	 */
	Cursor offerCursor;
	
	private final String TAG = "freerehargeactivity";
	/**
	 * Single dialog slot; each new dialog is stored here, replacing the previous reference.
	 */
	private Dialog dialog;
	
	/**
	 * Must run after dialog has been assigned, because it registers the listener on the current
	 * value of that field.
	 */
	private void setDialogKeyListener() {
		dialog.setOnKeyListener(new DialogBackKeyListener(this));	
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		// Example: the value a'b becomes a''b; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Walks the rows from queryOfferInfo and builds one row for each offer whose image file exists
	 * and is non-empty. Sizes come from the screen: on 1080x1920 the image is 500x187, the button
	 * is 1080x187 with a left margin of 510, and the title margins are 83 and 80. An exception
	 * inside a row drops that row only, while anything thrown outside it is logged and ends the
	 * list.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void populateOffers(Context context) {
		AdDataBase adDataBase = null;
		int width, height;
		PcpDataBase pcpDataBase = null;
		Cursor Soffer = null;
		adDataBase = new AdDataBase(context);
		try {
			// The cast requires context to be an Activity, since its window manager supplies the
			// screen size.
			android.view.Display display = ((Activity) context)
					.getWindowManager().getDefaultDisplay();

			Point size = new Point();
			display.getSize(size);				    
			width = size.x;
			height = size.y;	
			adDataBase.open();
			offerCursor = adDataBase.queryOfferInfo();

			File file = null;
			String path;
			if (offerCursor != null) {
				int count = offerCursor.getCount();

				// The loop runs exactly count times and advances at the bottom, so skipped rows
				// still move the cursor forward.
				if (offerCursor.moveToFirst()) {
					for (int i = 0; i < count; i++) {
						path = offerCursor.getString(offerCursor
								.getColumnIndex("path"));

						// Offers with no image path get no row at all.
						if (!path.equalsIgnoreCase("")) {
							file = new File(path);
							if (file.exists() && file.length() > 0) {
								try {
									rowLayout = new RelativeLayout(this);
									rowImage = new ImageView(this);
									rowImage.setImageURI(Uri.fromFile(new File(
											path)));
									// Every view in row i gets id i; the button's RIGHT_OF rule
									// below refers to this id.
									rowImage.setId(i);
									LayoutParams layoutParam = new LayoutParams(
											width / 2 - 40, height / 10 - 5);
									layoutParam.setMargins(2, 10, 0, 0);
									rowImage.setLayoutParams(layoutParam);
									rowImage
											.setScaleType(ScaleType.FIT_XY);

									rowLayout.addView(rowImage);
									// The integer offer id links this row to its title in
									// OfferTitleTable.
									int whereClause = offerCursor
											.getInt(offerCursor
													.getColumnIndex("id"));
									Soffer = null;
									pcpDataBase = null;
									try {
										// Opened and closed for each row; a failed title lookup is
										// swallowed, and the row is still added without a title.
										pcpDataBase = new PcpDataBase(context);
										pcpDataBase.open();
										Soffer = pcpDataBase
												.queryRawSilent("SELECT * FROM OfferTitleTable WHERE id ='"
														+ whereClause + "';");
										if (Soffer != null
												&& Soffer.getCount() > 0) {
											if (Soffer.moveToFirst()) {
												offerTitle = new TextView(this);
												offerTitle.setId(i);
												offerTitle.setTextSize(14);
												offerTitle
														.setTextColor(Color.WHITE);
												offerTitle.setText(Soffer
														.getString(Soffer
																.getColumnIndex("title")));
												LayoutParams layoutParamsTitle12 = new LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												layoutParamsTitle12
														.setMargins(width / 13,
																height / 24, 0,
																0);
												offerTitle
														.setLayoutParams(layoutParamsTitle12);
												rowLayout.addView(offerTitle);
											}
										}
									} catch (Exception e) {
									} finally {
										if (Soffer != null)
											Soffer.close();
										if (pcpDataBase != null)
											pcpDataBase.close();
									}

									offerButton = new Button(this);
									offerButton.setId(i);
									offerButton
											.setText(offerCursor
													.getString(offerCursor
															.getColumnIndex("name")));
									offerButton.setTextColor(Color.WHITE);

									offerButton
											.setOnClickListener(new RedeemClickListener(
													this));
									// A non-numeric points value throws here, and the inner catch
									// then drops the whole row because addView is never reached.
									// Example: with 120 stored points, a 100-point offer is orange
									// and a 150-point offer is light gray; both buttons get the
									// same listener.
									if (Integer
											.parseInt(offerCursor
													.getString(offerCursor
															.getColumnIndex("points"))) <= points)
										offerButton
												.setBackgroundColor(getResources()
														.getColor(R.color.orange));
									else
										offerButton
												.setBackgroundColor(getResources()
														.getColor(
																R.color.l_gray));

									LayoutParams layoutParamsbutton = new LayoutParams(
											width, height / 10 - 5);
									layoutParamsbutton.setMargins(width / 2 - 30, 10, 0, 0);
									layoutParamsbutton.addRule(
											RelativeLayout.RIGHT_OF,
											rowImage.getId());
									offerButton
											.setLayoutParams(layoutParamsbutton);
									rowLayout.addView(offerButton);
									// The row joins the list only after image, optional title and
									// button are all in place.
									listLayout
											.addView(rowLayout);
								

								} catch (Exception e) {
								}
							}
						}
						offerCursor.moveToNext();
					}
				}
				offerCursor.close();
				offerCursor = null;
			}
			// Reached only on the normal path; the catch below just logs.
			adDataBase.close();
		} catch (Exception e) {
			AppUtils.log(TAG, "exc "+e.toString());
		} 		
	}
	
	/**
	 * Builds the redeem confirmation dialog for the offer whose id is stored under "RedeemId". The
	 * text defaults to a question ending in the registered number; a non-empty message from
	 * OfferTitleTable replaces it, with the number appended. It also loads offerPoints from
	 * OfferInfo before showing CONFIRM and CANCEL buttons.
	 */
	public static void showRedeemDialog(freerehargeactivity fRCThis) {
		PcpDataBase pcpDataBase = null;
		Cursor Soffer = null;
		android.view.Display display = ((Activity) fRCThis.context)
				.getWindowManager().getDefaultDisplay();
		int width, height;
		Point size = new Point();
		display.getSize(size);				    
		width = size.x;
		height = size.y;	
		PrefsStore prefsStore = PrefsStore.getInstance();
		// Both preferences default to empty, which leaves the number blank and matches no offer
		// row.
		String RegMdn = prefsStore.getPref(fRCThis.context, "RegMdn", "");
		String redeemID = prefsStore.getPref(fRCThis.context, "RedeemId", "");
		String message1 = "Are you sure,do you want to redeem this offer on registered number "
				+ RegMdn;
		try {
			pcpDataBase = new PcpDataBase(fRCThis.context);
			pcpDataBase.open();
			Soffer = pcpDataBase
					.queryRawSilent("SELECT * FROM OfferTitleTable WHERE id='"
							+ escapeSql(redeemID) + "';");
			if (Soffer != null)
				if (Soffer.getCount() > 0) {
					if (Soffer.moveToFirst()) {
						String msg = Soffer.getString(Soffer
								.getColumnIndex("message"));
						if (msg != null && !msg.equalsIgnoreCase(""))
							message1 = msg + " " + RegMdn;
					}
				}
		} catch (Exception e) {
		} finally {
			if (Soffer != null)
				Soffer.close();
			if (pcpDataBase != null)
				pcpDataBase.close();
		}
		// Soffer is reused for the second lookup; the first cursor was already closed in the
		// finally above.
		AdDataBase adDataBase = null;
		try {
			adDataBase = new AdDataBase(
					fRCThis.context);
			adDataBase.open();
			Soffer = adDataBase.queryRawLogged("SELECT * FROM OfferInfo WHERE id='"
							+ escapeSql(redeemID) + "';");
			if (Soffer != null) {
				if (Soffer.getCount() > 0) {
					if (Soffer.moveToFirst()) {
						fRCThis.offerPoints = Soffer.getString(Soffer
								.getColumnIndex("points"));
					}
				}
			}

		} catch (Exception e) {
		} finally {
			if (Soffer != null)
				Soffer.close();
			if (adDataBase != null)
				adDataBase.close();
		}
		// The dialog is shown first, and its content is then replaced by the dialogcustom layout.
		fRCThis.dialogBuilder = new AlertDialog.Builder(fRCThis.context);
		fRCThis.dialogBuilder.setCancelable(false);
		fRCThis.dialog = fRCThis.dialogBuilder.create();
		fRCThis.dialog.setCancelable(false);
		fRCThis.dialog.show();
		LayoutInflater inflater = (LayoutInflater) fRCThis.context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View Layout = inflater.inflate(R.layout.dialogcustom,
				null);
		fRCThis.dialog.setContentView(Layout);
		Button btn = (Button) Layout.findViewById(R.id.submit);
		btn.setText("CONFIRM");
		btn.setTextSize(15);
		// Each button takes half the screen width and a tenth of its height, for example 540x192
		// on 1080x1920.
		btn.setHeight(height/10);
		btn.setWidth(width/2);
		AppUtils.applyFont(fRCThis.context, btn);
		Button btn2 = (Button) Layout.findViewById(R.id.regenerate);
		btn2.setText("CANCEL");
		btn2.setTextSize(15);
		btn2.setHeight(height/10);
		btn2.setWidth(width/2);
		AppUtils.applyFont(fRCThis.context, btn2);
		TextView txt = (TextView) Layout.findViewById(R.id.textView3);
		txt.setText(message1);
		txt.setTextSize(15);
		txt.setGravity(Gravity.CENTER);
		txt.setTextColor(fRCThis.getResources().getColor(R.color.black));
		AppUtils.applyFont(fRCThis.context, txt);

		btn.setOnClickListener(new RechargeClickListener(fRCThis));

		btn2.setOnClickListener(new RefreshClickListener2(fRCThis));
		// Called after the dialog field has been reassigned, so the listener lands on this new
		// dialog.
		fRCThis.setDialogKeyListener();
		// Clearing these two window flags lets the dialog take focus and bring up the input
		// method.
		fRCThis.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Guarded so it does nothing when no dialog has been created yet.
	 */
	public static void dismissDialog(freerehargeactivity fRCThis) {
		if (fRCThis.dialog!=null) {
			fRCThis.dialog.cancel();
			fRCThis.dialog.dismiss();
		}
	}
	
	/**
	 * May return null before any dialog has been built.
	 */
	public static Dialog getDialog(freerehargeactivity fRCThis) {
		return fRCThis.dialog;	
	  }

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.recharge_pointxml);
		context = this;
		// Assumes the activity was started with extras that include "From"; a missing value fails
		// at the first comparison.
		Bundle bundle = getIntent().getExtras();
		from = bundle.getString("From");
		
		AppUtils.log(TAG, "bundle "+from);
		
		if (from.equalsIgnoreCase("Call")) {
			PrefsStore prefsStore = PrefsStore.getInstance();
			// "-1" is the default and means no ad is recorded, so the banner lookup is skipped.
			String adId = prefsStore.getPref(context, "AdId", "-1");
			AppUtils.log(TAG, "id "+adId);
			if (!adId.equalsIgnoreCase("-1")) {
				AdDataBase adDB = null;
				Cursor Sad = null;
				try {
					adDB = new AdDataBase(context);
					adDB.open();
					String whereClause = escapeSql(adId);
					Sad = adDB.queryRaw("SELECT * FROM AdInfo WHERE id ='"
							+ whereClause + "';");
					if (Sad != null)
						if (Sad.getCount() > 0) {
							// Only the first matching ad row is used.
							Sad.moveToFirst();
							String path1;
							path1 = Sad.getString(Sad
									.getColumnIndex("BannerPath"));
							Log.v(TAG, "path "+path1);
							// Cleared first so a failed read does not leave a stale URL from an
							// earlier ad.
							postAdUrl = "";
							postAdUrl = Sad.getString(Sad
									.getColumnIndex("PostAdUrl"));
							if (!path1.equalsIgnoreCase("")) {
								File fileMain1 = new File(path1);
								if (fileMain1.exists() && fileMain1.length() > 0) {
									banner = (ImageView) findViewById(R.id.banner);
									banner.setImageURI(Uri.fromFile(new File(
											path1)));
									banner.setVisibility(View.VISIBLE);
									banner
											.setOnClickListener(new OpenUrlClickListener(
													this));
								}
							}
						}
				} catch (Exception e) {
					AppUtils.log(TAG, "exc "+e.toString());
				}finally {
					if (adDB != null)
						adDB.close();
					if (Sad != null)
						Sad.close();
				}
			} 
		} 
		closeButton = (ImageView) findViewById(R.id.imageView1);
		
		// Outside the "Call" path the close image gets a click listener; on that path it is
		// hidden.
		if(!from.equalsIgnoreCase("Call"))
			closeButton.setOnClickListener(new ImageClickListener(this));
		else
			closeButton.setVisibility(View.GONE);
		
		menuButton = (ImageView) findViewById(R.id.imageView2);
		menuButton.setOnClickListener(new BackToMenuClickListener(this));
		menuButton.setOnTouchListener(new BackButtonTouchListener2(this));
		
		PrefsStore prefsStore = PrefsStore.getInstance();
		TextView powered = (TextView) findViewById(R.id.ast);
		ImageView astute = (ImageView) findViewById(R.id.astute);
		
		// "PoweredShow" toggles the text and the image together.
		String show = prefsStore.getPref(context, "PoweredShow", "false");
		if (show.equalsIgnoreCase("true")) {
			powered.setVisibility(View.VISIBLE);
			astute.setVisibility(View.VISIBLE);
		} else {
			powered.setVisibility(View.GONE);
			astute.setVisibility(View.GONE);
		}
		String offerUpdate = prefsStore.getPref(context, "OfferUpdate", "false");
		if (offerUpdate.equalsIgnoreCase("true")) {
			// The flag is reset before the cache folder is cleared, so the clearing happens once
			// for each time the flag is set.
			prefsStore.putPref(context, "OfferUpdate", "false");
			String cachePath =  AppUtils.getBasePath()
					+ File.separator + "Data" + File.separator + "pref";
			AppUtils.clearDirectory(context, cachePath, "pref");
		}

		dialogBuilder = new AlertDialog.Builder(context);
		pointsText = (TextView) findViewById(R.id.textView2);
		earnPoints = prefsStore.getPref(context, "EarnPoints", "0");
		// A non-numeric preference throws here, since this parse is not guarded; negative values
		// are clamped, so "-5" shows as 0.
		points = Long.parseLong(earnPoints);
		if (points < 0)
			points = 0;
		// The points are appended to whatever label text the layout already holds.
		String message = pointsText.getText().toString();
		message = message + points;
		pointsText.setText(message);

		scrollView = (ScrollView) findViewById(R.id.R_scroll);
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);		
		// Rows are built into the detached container, which is then attached to the scroll view in
		// one step.
		populateOffers(context);
		scrollView.addView(listLayout);	
	}
	
	/**
	 * Any current dialog is cancelled and dismissed before a replacement is built for the given
	 * id. Each case stores the new dialog in the field and shows it directly, then returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {	
		PcpDataBase pcpDataB = null;
		Cursor Sdata = null;
		if (dialog!=null) {
			dialog.cancel();
			dialog.dismiss();
		}
		
		int width, height;
		PrefsStore prefsStore = null;
		AlertDialog.Builder dialogBuil;

		LayoutInflater inflater;
		View Layout;

		android.view.Display display = ((Activity) context)
				.getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);				    
		width = size.x;
		height = size.y;	
		Button btn;
		Button btn2;
		TextView text1;
		
		switch (id) {
		case 5: // not enough points to redeem
			dialogBuil = new AlertDialog.Builder(context);
			dialogBuil.setCancelable(false);
			dialog = dialogBuil.create();
			dialog.setCancelable(false);
			dialog.show();

			inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			Layout = inflater.inflate(R.layout.dialogcustom, null);
			dialog.setContentView(Layout);
			btn = (Button) Layout.findViewById(R.id.submit);
			btn.setVisibility(View.GONE);
			// With submit and regenerate hidden, submitok becomes the single full-width button.
			btn2 = (Button) Layout.findViewById(R.id.submitok);
			btn2.setText("VIEW ADVT.");
			btn2.setTextSize(15);
			btn2.setGravity(Gravity.CENTER);
			btn2.setHeight(height/10);
			btn2.setWidth(width);
			Button btn3 = (Button) Layout.findViewById(R.id.regenerate);
			btn3.setVisibility(View.GONE);			
			text1 = (TextView) Layout.findViewById(R.id.textView3);
			text1.setText("You do not have sufficient points to redeem this offer. View "
							+ " more Advt. through VIEW ADVT. option to earn more points.");
			text1.setTextSize(15);
			text1.setGravity(Gravity.CENTER);
			text1.setTextColor(getResources().getColor(R.color.black));
			AppUtils.applyFont(context, text1);
			btn2.setOnClickListener(new WatchAdClickListener(this));
			setDialogKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Unlike showRedeemDialog, a stored message is used here without the number appended, and
		// the buttons get different listeners.
		case 11: // confirm redeem on the registered number
			prefsStore = PrefsStore.getInstance();
			String RegMdn = prefsStore.getPref(context, "RegMdn", "");
			String redeemID = prefsStore.getPref(context, "RedeemId", "");
			String message1 = "Are you sure,do you want to redeem this offer on registered number "
					+ RegMdn;
			try {
				pcpDataB = new PcpDataBase(context);
				pcpDataB.open();
				String whereC = escapeSql(redeemID);
				Sdata = pcpDataB
						.queryRawSilent("SELECT * FROM OfferTitleTable WHERE id='"
								+ whereC + "';");
				if (Sdata != null) {
					if (Sdata.getCount() > 0) {
						if (Sdata.moveToFirst()) {
							String msg = Sdata.getString(Sdata
									.getColumnIndex("message"));
							if (msg != null && !msg.equalsIgnoreCase(""))
								message1 = msg;
						}
					}
				}

			} catch (Exception e) {
			} finally {
				if (Sdata != null)
					Sdata.close();
				if (pcpDataB != null)
					pcpDataB.close();
			}

			dialogBuil = new AlertDialog.Builder(context);
			dialogBuil.setCancelable(false);
			dialog = dialogBuil.create();
			dialog.setCancelable(false);
			dialog.show();
			inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			Layout = inflater.inflate(R.layout.dialogcustom, null);
			dialog.setContentView(Layout);

			btn = (Button) Layout.findViewById(R.id.submit);
			btn.setText("CONFIRM");
			btn.setTextSize(15);
			btn.setWidth(width/2);
			btn.setHeight(height/10);
			AppUtils.applyFont(context, btn);
			btn2 = (Button) Layout.findViewById(R.id.regenerate);
			// regenerate is set visible explicitly, because the shared layout is also used with it
			// hidden.
			btn2.setVisibility(View.VISIBLE);
			btn2.setText("CANCEL");
			btn2.setTextSize(15);
			btn2.setWidth(width/2);
			btn2.setHeight(height/10);
			AppUtils.applyFont(context, btn2);
			text1 = (TextView) Layout.findViewById(R.id.textView3);
			text1.setText(message1);
			text1.setTextSize(15);
			text1.setGravity(Gravity.CENTER);
			text1.setTextColor(getResources().getColor(R.color.black));
			AppUtils.applyFont(context, text1);

			btn.setOnClickListener(new NewLoadingClickListener(this));
			btn2.setOnClickListener(new ActionClickListener(this));
			setDialogKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		case 13: // no internet connectivity
			dialogBuil = new AlertDialog.Builder(context);
			dialogBuil.setCancelable(false);
			dialog = dialogBuil.create();
			dialog.setCancelable(false);
			dialog.show();
			inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			Layout = inflater.inflate(R.layout.dialogcustom, null);
			dialog.setContentView(Layout);
			btn = (Button) Layout.findViewById(R.id.submit);
			btn.setVisibility(View.GONE);
			// btn is reused for submitok after submit has been hidden.
			btn = (Button) Layout.findViewById(R.id.submitok);
			btn.setText("OK");
			btn.setTextSize(15);
			btn.setGravity(Gravity.CENTER);
			btn.setHeight(height/10);
			btn.setWidth(width);
			AppUtils.applyFont(context, btn);
			btn2 = (Button) Layout.findViewById(R.id.regenerate);
			btn2.setVisibility(View.GONE);
			text1 = (TextView) Layout.findViewById(R.id.textView3);
			// These three containers from the layout have their visibility set only in this case.
			RelativeLayout rel = (RelativeLayout) Layout.findViewById(R.id.forspace);
			RelativeLayout rel1 = (RelativeLayout) Layout.findViewById(R.id.forspace1);
			RelativeLayout rel2 = (RelativeLayout) Layout.findViewById(R.id.forspace2);
			text1
					.setText("No internet connectivity. Please check your internet connection.");
			text1.setTextSize(15);
			text1.setGravity(Gravity.CENTER);
			text1.setTextColor(getResources().getColor(R.color.black));
			AppUtils.applyFont(context, text1);
			rel.setVisibility(View.VISIBLE);
			rel1.setVisibility(View.VISIBLE);
			rel2.setVisibility(View.GONE);
			btn.setOnClickListener(new ForwardClickListener(this));
			setDialogKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		// Unknown ids build nothing and leave the current dialog cancelled.
		default:
			return null;
		}
		return null;
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * When opened from "Menu", Back reopens MenuActivity with an empty "From", finishes this
	 * screen and consumes the key. From elsewhere it finishes and still passes the key on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(from.equalsIgnoreCase("Menu"))
			{
				Intent intent = new Intent(context,MenuActivity.class);
				intent.setFlags(339869696);
				intent.putExtra("From", "");
				startActivity(intent);
				finish();
				return true;
			}
			else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Time in milliseconds of the latest user interaction; onUserLeaveHint compares against it.
	 */
	long lastInteractionTime = 0;
	/**
	 * Set when a leave hint closely follows an interaction, and cleared by any later interaction
	 * or by onStop acting on it.
	 */
	boolean leftForHome = false;
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the foreground clears both the returning flag and the builder reference.
		returning = false;
		dialogBuilder = null;
	}

	@Override
	protected void onStop() {
		// The flag is cleared before finishing, so the check acts once per detected Home press.
		if (leftForHome && !returning) {
			leftForHome = false;
			finish();
			AppUtils.log(TAG, "about onStop");
		}
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		// Any interaction also cancels a pending Home detection.
		lastInteractionTime = System.currentTimeMillis();
		leftForHome = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// Example: an interaction at 1000 ms and a hint at 1050 ms gives 50 < 100, so this counts
		// as Home; a hint at 1200 ms does not.
		if (System.currentTimeMillis() - lastInteractionTime < 100) {
			AppUtils.log(TAG, "Home Key Pressed");
			leftForHome = true;
		}
		super.onUserLeaveHint();
	}
}
