/*
 * Hosts a two-tab screen: a ViewPager whose pages come from TabsPagerAdapter, kept in step with
 * action-bar tabs through this activity as the tab listener and a VideoListPageChangeListener. The
 * "From" extra picks the starting tab and sets the static openedFromYoutube flag. Selecting the
 * second tab either starts a one-time search in SponsoredFragment or, when offline, clears
 * AdState.adList and shows that fragment's no-connectivity message, all through static fields
 * shared with those classes. Back, the action-bar home icon and the profile menu item each open
 * another activity and finish this one. A home-key press is inferred from timing, and onStop then
 * cancels loading and finishes.
 */
package com.velrivel.ActivityClasses;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import unnamed.AdState;
import unnamed.AdvertisementFragment;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PrefsStore;
import unnamed.SponsoredFragment;
import unnamed.TabsPagerAdapter;
import unnamed.VideoListButtonClickListener;
import unnamed.VideoListDialogKeyListener;
import unnamed.VideoListPageChangeListener;

public class VideoListActivity extends FragmentActivity implements
		ActionBar.TabListener {

	/**
	 * Set on every onCreate: true only when the From extra equals Youtube, ignoring case and
	 * surrounding whitespace. Being static, it holds the value from the most recently created
	 * instance.
	 */
	public static boolean openedFromYoutube = false;
	/* GENERAL */
	public ActionBar actionBar;
	public Context context;
	/* PAGE_TAB VIEWS */
	private ViewPager viewPager;
	private TabsPagerAdapter pagerAdapter;
	int tabIndex = 0;
	/**
	 * The one dialog built by onCreateDialog, which cancels and dismisses any earlier one first;
	 * the static helpers below reach it from outside.
	 */
	private Dialog dialog;
	String tag = "VideoListActivity";
	String fromSource = "";
	/**
	 * One action-bar tab is added per entry, in this order, so position 1 is the second page,
	 * which onCreate and onTabSelected treat specially.
	 */
	private String[] tabTitles = { "Advertisements", "Online Videos" };
	PrefsStore preferences;

	/**
	 * Time of the last touch or key event, compared in onUserLeaveHint to tell a home press from
	 * other exits.
	 */
	long lastInteractionTime = 0;
	boolean homePressed = false;

	private void returnToMenu() {
		try {
			Intent i = new Intent(context, MenuActivity.class);
			// CLEAR_TOP drops activities above an existing MenuActivity in its task. Exceptions
			// from start or finish are swallowed, so on failure this activity simply stays open.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("From", "VieoListActivity");
			startActivity(i);
			finish();
		} catch (Exception ex) {

		}
	}

	// Dismiss function for any dialog box
	public static void dismissDialog(VideoListActivity activity) {
		// Cancel runs any cancel listener before dismiss hides the window. The null check covers
		// the case where onCreateDialog never ran with id 13.
		if (activity.dialog != null) {
			activity.dialog.cancel();
			activity.dialog.dismiss();
		}
	}

	public static Dialog getDialog(VideoListActivity activity) {
		return activity.dialog;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.video_list_activity);
		context = this;
		Logger.d("IN VideoListActivity");

		preferences = PrefsStore.getInstance();
		Bundle extras = getIntent().getExtras();
		// Precondition: the launching intent carries a From string extra. With no extras or no
		// From value, this call or the trim below throws.
		fromSource = extras.getString("From");

		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.backbtn));
		actionBar
				.setStackedBackgroundDrawable(new ColorDrawable(getResources()
						.getColor(R.color.TabOption)));

		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tabheader));
		pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(),
				context);
		actionBar.setDisplayShowTitleEnabled(false);
		viewPager.setAdapter(pagerAdapter);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		for (String tab_name : tabTitles) {
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		// Example: From " YouTube " trims and matches, so tab 1 is selected, which runs
		// onTabSelected and moves the pager to page 1.
		if (fromSource.trim().equalsIgnoreCase("Youtube")) {
			openedFromYoutube = true;
			actionBar.setSelectedNavigationItem(1);
		} else {
			openedFromYoutube = false;
		}

		// Registered last, so the initial tab-driven page move happens before this listener is
		// attached.
		viewPager
				.setOnPageChangeListener(new VideoListPageChangeListener(this));
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected Dialog onCreateDialog(int id) {
		if (dialog != null) {
			dialog.cancel();
			dialog.dismiss();
		}

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		// Screen size in pixels sizes the OK button at full width and one tenth of the height; for
		// example, 1080x1920 gives a 1080x192 button.
		display.getSize(size);

		int width = size.x;
		int height = size.y;
		View layout;
		switch (id) {
		case 13:

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Not cancelable, so back and outside touches don't close it. Only the OK click and
			// key listeners act on it.
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.dialogcustom, null);
			dialog.setContentView(layout);

			Button button = (Button) layout.findViewById(R.id.submit);
			button.setVisibility(Button.GONE);

			// The variable is reused: submit is hidden, and submitok becomes the only visible
			// button, which receives the click listener below.
			button = (Button) layout.findViewById(R.id.submitok);
			button.setText("OK");
			button.setTextSize(15);
			button.setGravity(Gravity.CENTER);
			button.setHeight(height / 10);
			button.setWidth(width);
			AppUtils.styleTextView(context, button);

			Button regenerateButton = (Button) layout.findViewById(R.id.regenerate);
			regenerateButton.setVisibility(Button.GONE);

			TextView tv = (TextView) layout.findViewById(R.id.textView3);
			tv.setText("No internet connectivity. Please check your internet connection.");
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.black));
			AppUtils.styleTextView(context, tv);

			button.setOnClickListener(new VideoListButtonClickListener(this));
			dialog.setOnKeyListener(new VideoListDialogKeyListener(this));
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			break;
		}

		// The framework receives no dialog to manage; the dialog is already shown and held in the
		// dialog field instead.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back skips the default handling, so instead of only finishing, the activity goes to
		// MenuActivity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			returnToMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.profile:
			item.setIcon(R.drawable.shaded_icon);

			Intent i2;
			PrefsStore prefsStorgeObj = PrefsStore.getInstance();

			// Users whose UserReg preference is missing or false go to the registration form.
			// Others get the profile form, with FromMenu true and InApp false stored first.
			if (PrefsStore.getPref(context, "UserReg", "false")
					.equalsIgnoreCase("false")) {
				i2 = new Intent(context, RegFormNewActivity.class);
				i2.putExtra("From", "VideoListActivity");
				i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			} else {
				prefsStorgeObj.putPref(context, "FromMenu", "true");
				prefsStorgeObj.putPref(context, "InApp", "false");
				i2 = new Intent(context, RegForm_Profile.class);
				i2.putExtra("From", "VideoListActivity");
				i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			}

			startActivity(i2);
			finish();

			return true;
		case android.R.id.home:

			if (actionBar != null) {
				// The icon swap gives feedback before returnToMenu finishes the activity.
				actionBar.setIcon(getResources().getDrawable(R.drawable.backbtn3));
			}
			returnToMenu();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Finishes the activity when it was left through the home key
	@Override
	protected void onStop() {
		// Only after a home press detected in onUserLeaveHint: the sponsored loading task is
		// cancelled with interruption and cleared, then the activity finishes. Other stops, such
		// as opening another screen, leave it alive.
		if (homePressed) {
			homePressed = false;
			try {
				if (SponsoredFragment.loadingTask != null) {
					SponsoredFragment.loadingTask.cancel(true);
					SponsoredFragment.loadingTask = null;
				}

			} catch (Exception ex) {

			}
			finish();
			AppUtils.log(tag, "about onStop");

		}

		super.onStop();
	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {

		if (tab.getPosition() == 1) {

			// Nothing extra is done while the advertisement fragment's view is being built. In
			// every case the pager still moves to the tab at the end.
			if (AdvertisementFragment.viewCreating != true) {
				if (AppUtils.isInternetAvailable(context)) {

					if (AdState.adList == null) {
						if (SponsoredFragment.noInventoryLayout != null) {
							SponsoredFragment.noInventoryLayout.setVisibility(View.GONE);
						}

						// The search runs once: YoutubeFirstTime flips to true, so later
						// selections skip it even if the list stays null.
						if (preferences.getPref(context,
								"YoutubeFirstTime", "false").trim()
								.equalsIgnoreCase("false")) {
							preferences.putPref(context,
									"YoutubeFirstTime", "true");

							try {
								if (SponsoredFragment.loadingTask != null) {
									SponsoredFragment.loadingTask.cancel(true);
									SponsoredFragment.loadingTask = null;
								}

							} catch (Exception ex) {

							}

							SponsoredFragment.startSearch("", context);

						}
					}

				} else {

					if (AdState.adList != null) {

						// Empties the list from the end to the start, then drops the reference, so
						// any other holder of the same list sees it empty.
						for (int i = AdState.adList.size() - 1; i >= 0; i--) {
							AdState.adList.remove(AdState.adList.get(i));
						}

						AdState.adList = null;

					}

					if (SponsoredFragment.noInventoryLayout != null) {
						SponsoredFragment.noInventoryLayout.setVisibility(View.VISIBLE);
						SponsoredFragment.messageView
								.setText("No internet connectivity. Please check your internet connection.");
					}
				}
			}
		}

		// Keeps the pager in step with the selected tab on every path above.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}

	@Override
	public void onUserInteraction() {

		// Every touch or key press stamps the time and clears a pending home flag.
		lastInteractionTime = System.currentTimeMillis();
		homePressed = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {

		// For a user-driven exit, the framework calls onUserInteraction just before
		// onUserLeaveHint, so a gap under 100 ms counts as the home key. For example, an
		// interaction at 5000 ms and a hint at 5040 ms set homePressed.
		if ((System.currentTimeMillis() - lastInteractionTime) < 100) {
			AppUtils.log(tag, "Home Key Pressed");
			homePressed = true;

		}

		super.onUserLeaveHint();

	}

}
