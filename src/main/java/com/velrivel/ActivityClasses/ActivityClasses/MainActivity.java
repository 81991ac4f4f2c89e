/*
 * Hosts a one-page swipe screen that holds the user until the terms-of-use flag "isCheckedTnC",
 * read through XMLCreateAndModify, is "true". Once the flag is "true", it moves on to
 * MenuActivity. onCreate stores the "From" extra in the static bundleString, builds the pager and
 * registers with GCM unless "isgcm" is already "true". The page listener and onTouchEvent then
 * lock or unlock paging from the stored flag and show reminders. Back either returns to the menu,
 * when opened from "Menu", or opens an exit dialog whose confirm button may dial a pending number
 * on a stored SIM slot. A Home exit, detected by timing, resets the terms flag, cancels the shared
 * loader and finishes.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.CustomViewPager;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends FragmentActivity {
	/**
	 * Holds the "From" extra of the latest onCreate. It is static, so every instance and
	 * PageListener see the last value written. The values compared in this class are "Menu",
	 * "First" and "TNC".
	 */
	public static String bundleString = "";
	/**
	 * Shared task started by CallLoader. onDestroy and a Home-key onStop dismiss it, cancel it and
	 * set it back to null.
	 */
	public static AsynTaskLoading loader = null;
	/**
	 * Read at page 0: when true and the terms are accepted, the screen jumps to the menu. When
	 * false it is only reset to true, so that one page-0 scroll passes without a jump.
	 */
	public static boolean is_from_tnc = true;

	Button _btn3, _btn2;

	MyPageAdapter pageAdapter;
	Context ct;
	TextView t_next;

	CustomViewPager pager;
	PageListener pageListener;
	NewLoading loading;

	XMLCreateAndModify savePref;

	int pageId = 0;

	int currentPage = 0; // 指定当前显示的Page

	private Dialog mErrorAlert;
	private final String TAG = "MainActivity";

	/**
	 * 监听当前显示Page的Listener
	 */
	private class PageListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// onPageScrolled fires many times during a drag, so the reminder goes through
			// showAToast, which reuses one toast instead of stacking new ones.
			currentPage = position;
			// The default "false" makes a missing key count as not accepted.
			String Test = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "isCheckedTnC", "false");
			if (!CollectionObject.isTnCClick && Test.equalsIgnoreCase("false")) {
				showAToast("Please Click On TERMS OF USE");
			}
			// The terms gate applies only when the screen was not opened from the menu.
			if (!bundleString.equalsIgnoreCase("Menu")) {
				if (position == 0) {
					if (is_from_tnc) {
						// Once the terms are accepted, move on to the menu
						if (Test.equalsIgnoreCase("true")) {
							pager.setPagingEnabled(true);
							Intent i = new Intent(ct, MenuActivity.class);
							i.putExtra("From", "First");
							// Finishing after the start, together with CLEAR_TOP, keeps Back in
							// the menu from returning to this screen.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(i);
							finish();
						} else {
							// Swiping stays locked on page 0 until the terms are accepted.
							pager.setPagingEnabled(false);
						}
					} else {
						is_from_tnc = true;
					}
				} else {
					pager.setPagingEnabled(true);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.AppBaseTheme);
		setContentView(R.layout.main);

		ct = this;
		savePref = XMLCreateAndModify.getInstance();
		String Utm_source = savePref.ReadDataFromXML(ct, "pref_utm_source", "");
		if (Utm_source != null) {
			if (!Utm_source.equalsIgnoreCase("")) {

			}
		}
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.powered_by_layout);
		// The powered-by layout shows only when "PoweredShow" reads "true", in any case. A missing
		// key hides it.
		String VaSource = savePref.ReadDataFromXML(ct, "PoweredShow", "false");
		if (VaSource.equalsIgnoreCase("true")) {
			rl.setVisibility(View.VISIBLE);
		} else {
			rl.setVisibility(View.GONE);
		}
		// Every launch must carry a "From" string extra, because bundleString is used with
		// equalsIgnoreCase in the listener, touch and key handlers without a null check.
		bundleString = getIntent().getExtras().getString("From");
		newSetUpView();

		try {
			// "isgcm" turns "true" only in GCM_Reg, once GCMRegistrar reports server registration;
			// until then every launch tries again.
			String isgcm = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "isgcm", "false");
			if (isgcm.trim().equalsIgnoreCase("false")) {
				GCM_Reg(ct);
			}

		} catch (Exception e) {
			CollectionFunctions.ShowLog(TAG, "GCM " + e.toString());
		}

	}

	public boolean checkDevice() {
		// Returns true on API level 8 (FROYO) or later. GCM_Reg only logs and skips registration
		// below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			return true;
		}
		return false;
	}

	private void GCM_Reg(Context mContext) {

		try {

			if (checkDevice()) {

				checkNotNull("http://203.0.113.10:8080/mad_gcm/GCMSend", "SERVER_URL");
				checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");

				// checkDevice and checkManifest throw when the device or manifest lacks GCM
				// support. The catch below then skips the rest, including registerReceiver, which
				// is why onDestroy wraps unregisterReceiver in its own try.
				GCMRegistrar.checkDevice(mContext);

				GCMRegistrar.checkManifest(mContext);

				final XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();

				IntentFilter filter = new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE");
				registerReceiver(mHandleMessageReceiver, filter);
				String regId = GCMRegistrar.getRegistrationId(mContext);
				Log.i(TAG, "regId ::" + regId);
				// The current id is stored even when it is empty, so "GcmReqId" can hold "".
				savePref.WriteDataIntoXML(mContext, "GcmReqId", regId);
				// An empty id means there is no registration yet. register works asynchronously,
				// so no new id is available within this call.
				if (regId.equals("")) {
					// Automatically registers application on startup.
					Log.i(TAG, "Automatically registers ::");
					GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");
				} else {
					Log.i("GCMDemo", "already registers ::");
					// Only a server-side registration sets "isgcm" to "true", which stops onCreate
					// from calling GCM_Reg on later launches.
					if (GCMRegistrar.isRegisteredOnServer(this)) {
						savePref.WriteDataIntoXML(ct, "isgcm", "true");
						savePref.WriteDataIntoXML(mContext, "GcmReqId", regId);

					} else {
						savePref.WriteDataIntoXML(ct, "isgcm", "false");
						GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");
						savePref.WriteDataIntoXML(mContext, "GcmReqId", regId);
					}

				}
			} else {
				Log.e("GCMDemo", "GCM does not support");
			}

		} catch (Exception e) {
			Log.e("GCMDemo", "Error in Call GCM" + e);
			e.printStackTrace();
		}
	}

	// Fails fast when a GCM setting is missing
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			// The message comes from R.string.error_config, formatted with the name of the
			// setting.
			throw new NullPointerException(getString(R.string.error_config, name));
		}
	}

	@Override
	protected void onDestroy() {
		// Each cleanup has its own try, so a failed unregister does not stop loader cleanup or
		// super.onDestroy.
		try {

			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}

		try {
			// loader is static, so this also cancels a task that CallLoader started from another
			// context.
			if (null != loader) {
				loader.DismissProgressDialog();
				loader.cancel(true);
				loader = null;
			}
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	public void newSetUpView() {
		// MyPageAdapter reports one page, so the pager only ever shows index 0.
		pageAdapter = new MyPageAdapter(ct, getSupportFragmentManager());
		try {

			pager = (CustomViewPager) findViewById(R.id.viewPager);

			pager.setAdapter(pageAdapter);
			pager.setCurrentItem(0);
			pageListener = new PageListener();
			pager.setOnPageChangeListener(pageListener);

		} catch (Exception e) {
		}

	}

	// Paging is unlocked once the terms of use have been accepted
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bundleString.equalsIgnoreCase("First") || bundleString.equalsIgnoreCase("TNC")) {
			// Here the default is "", which likewise counts as not accepted.
			String Test = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "isCheckedTnC", "");

			if (Test.equalsIgnoreCase("true")) {
				pager.setPagingEnabled(true);
			}
		}
		// Shown on touches that reach the Activity while the terms are not yet accepted.
		if (!XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "isCheckedTnC", "").equalsIgnoreCase("true")) {
			Toast.makeText(ct, "Please Click On TERMS OF USE", Toast.LENGTH_SHORT).show();
		}

		return super.onTouchEvent(event);
	}

	/**
	 * GCM_Reg registers this receiver for the display-message action, and onDestroy unregisters
	 * it. onReceive takes no action.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	Toast toast = null;

	public void showAToast(String st) {

		// Reuses the current toast; a fresh one is made when there is none yet
		try {
			// On the first call toast is null, so this throws and the catch creates the toast.
			// Later calls only replace its text.
			toast.getView().isShown();
			toast.setText(st);
		} catch (Exception e) {
			toast = Toast.makeText(ct, st, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * Set by onUserInteraction and compared in onUserLeaveHint to tell a Home press from other
	 * ways of leaving.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes Back, so in the non-menu case the activity is not finished by
		// default. The exit dialog is shown instead.
		boolean result = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			final XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
			if (bundleString.equalsIgnoreCase("Menu")) {
				savePref.WriteDataIntoXML(ct, "FromMenu", "false");
				Intent mintent = new Intent(ct, MenuActivity.class);
				mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mintent.putExtra("From", "FirstDialer");
				startActivity(mintent);
				finish();

			} else {
				// This calls onCreateDialog directly, so each Back press builds a new dialog after
				// the old one is dismissed.
				onCreateDialog(6);

			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	@Override
	public void onUserInteraction() {
		// user interaction has occurred, e.g. touch
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// user leaving application, e.g. by using Home button
		if ((System.currentTimeMillis() - userInteractionTime) < 100) {
			// A user-initiated leave hint comes with an onUserInteraction call. A gap under 100
			// ms, e.g. 1000 ms then 1040 ms, therefore marks a Home press, while a hint long after
			// the last touch does not.
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		// Only a Home exit resets state and finishes; other stops, such as starting the call, keep
		// the activity.
		if (isHomeKey) {
			String temp = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "isCheckedTnC", "true");
			// If the stored flag is "true" but the terms were not clicked this session, the flag
			// is cleared so the terms must be accepted again. Otherwise only the click marker is
			// reset. A missing key reads as "true".
			if (!CollectionObject.isTnCClick && temp.equalsIgnoreCase("true")) {
				XMLCreateAndModify.getInstance().WriteDataIntoXML(ct, "isCheckedTnC", "false");
			} else {
				CollectionObject.isTnCClick = false;
			}
			// 2 lies outside the 0–1 range that the call code passes as a slot extra. The same
			// value is written after a call.
			CollectionObject.Call_Slot = 2;
			try {
				if (null != loader) {
					loader.DismissProgressDialog();
					loader.cancel(true);
					loader = null;
				}
			} catch (Exception ex) {
			}
			isHomeKey = false;
			finish();
		}
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DismissDialog();
		// The buttons take a tenth of the screen height and half its width. For example, 1080x1920
		// gives 540 px wide by 192 px high.
		Display display = ((Activity) ct).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		switch (id) {
		case 6:
			AlertDialog.Builder builder = new AlertDialog.Builder(ct);
			builder.setCancelable(false);
			// The custom layout is set after show(), once the dialog window exists.
			mErrorAlert = builder.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater li = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View newview = li.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(newview);
			Button btn1 = (Button) newview.findViewById(R.id.submit);
			btn1.setHeight(height / 10);
			btn1.setWidth(width / 2);

			CollectionFunctions.SetTypeFaceButton(ct, btn1);
			Button btn2 = (Button) newview.findViewById(R.id.regenerate);

			btn2.setHeight(height / 10);
			btn2.setWidth(width / 2);

			CollectionFunctions.SetTypeFaceButton(ct, btn2);
			TextView tt = (TextView) newview.findViewById(R.id.textView3);
			tt.setText("Are you sure, you want to exit ?");
			tt.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, tt);
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**********************
					 * places the pending call, if any, on the chosen SIM slot and closes the screen
					 ************************/
					DismissDialog();
					final XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					// Confirming the exit always clears the terms flag.
					savePref.WriteDataIntoXML(ct, "isCheckedTnC", "false");
					String MobileNumber = savePref.ReadDataFromXML(ct, "MobileNumber", "");
					// A stored "" has length 0, so the static number is used instead. Only a
					// number longer than 9 characters is dialed; one of exactly 9 neither falls
					// back nor dials.
					if (null == MobileNumber || MobileNumber.length() < 9) {
						MobileNumber = CollectionObject.Mobile_Number;
					}
					if (null != MobileNumber && MobileNumber.length() > 9) {
						// The "-1" default means no slot extra is added. Only slot 0 or 1 is
						// passed on.
						int iSlot = Integer.parseInt(savePref.ReadDataFromXML(ct, "CallSlot", "-1"));
						String DeviceList = savePref.ReadDataFromXML(ct, "SprocommDevices",
								"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");

						// A stored list shorter than the built-in default is replaced by the
						// default.
						if (DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()) {
							DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
						}
						// The three intents differ only in the extra key that carries the slot:
						// "mySimId" when checkODM matches the list, "subscription" for models
						// containing "A092", and "com.android.phone.extra.slot" otherwise.
						if (CollectionFunctions.checkODM(DeviceList)) {
							Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", MobileNumber, null));
							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (iSlot >= 0 && iSlot < 2) {

								callIntent.putExtra("mySimId", iSlot);
							}
							startActivity(callIntent);
						} else {
							if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:" + MobileNumber));
								if (iSlot >= 0 && iSlot < 2) {
									intent.putExtra("subscription", iSlot);
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:" + MobileNumber));
								if (iSlot >= 0 && iSlot < 2) {
									intent.putExtra("com.android.phone.extra.slot", iSlot);
								}
								startActivity(intent);
							}
						}
						// The pending number and slot are cleared both in prefs and in the
						// statics, so a later exit does not dial again.
						savePref.WriteDataIntoXML(ct, "AppByPass", "true");
						savePref.WriteDataIntoXML(ct, "MobileNumber", "");
						savePref.WriteDataIntoXML(ct, "CallSlot", "2");
						CollectionObject.Mobile_Number = "";
						CollectionObject.Call_Slot = 2;
					}
					// The screen closes whether or not a call was placed.
					finish();
				}

			});

			btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/****************
					 * only dismisses the dialog, the Activity stays open
					 ********************************/
					DismissDialog();

				}
			});
			break;

		}

		// The dialog is shown and tracked through mErrorAlert rather than handed to the framework.
		return null;
	}

	public static void CallLoader(String text, Context mcontext) {
		if (null != loader) {
			loader.cancel(true);
			loader = null;
		}
		String sheduletime;
		String lastupdatetime;
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		int ibundle = 13;
		sheduletime = savePref.ReadDataFromXML(mcontext, "pref_mmx_request_time", "0");
		lastupdatetime = savePref.ReadDataFromXML(mcontext, "pref_mmx_requestcurrent_time", "0");
		if (!CollectionFunctions.CheckdatemintimeDifference(lastupdatetime.trim(), sheduletime)) {
			savePref.WriteDataIntoXML(mcontext, "pref_mmx_requestcurrent_time",
					CollectionFunctions.getCurrentTimeFormat().trim());
			loader = new AsynTaskLoading(mcontext, "Loading...", ibundle, "MainPage");
			loader.execute();
			loader.PrepareRequest(text);
		}
	}

	private void DismissDialog() {
		// Null-safe, so it can run before each new dialog is built and from both buttons.
		if (null != mErrorAlert) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
	}

}
