/*
 * Maps the numeric state an AdController sets to view changes. State 0 builds a loading spinner
 * and may start post-processing. States 1 and 6 hide or clear views. State 4 builds and loads the
 * ad web view. States 2, 3 and 5 update flags and the options menu. State 7 shows a retry or exit
 * dialog. The runnable also schedules AdResetTask for repeated refresh and wakes AdLoadThread
 * through controller.lock once an activity shows the ad.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Applies the controller's current state to the views. Each state value selects one branch, and
 * any exception is logged (a failed ad show in state 4 also wakes a thread waiting on lock), but a
 * failed step leaves the UI part-way updated.
 */
final class AdStateRunnable implements Runnable {

	AdStateRunnable(AdController controller) {
		this.controller = controller;
	}
	
	/**
	 * The dialog listeners and AdResetTask reach the controller through this field.
	 */
	final AdController controller;

	@Override
	@SuppressLint("NewApi")
	public final void run() {

		try {
			if (controller.state == 0) {
				// State 0 replaces the activity content with a centred spinner while the ad loads.
				// Without an activity the layout is built but never attached.
				final LinearLayout baseLayout = new LinearLayout(
						controller.context);
				baseLayout.setOrientation(LinearLayout.VERTICAL);
				baseLayout.setGravity(Gravity.CENTER);
				controller.progressBar = new ProgressBar(controller.context, null,
						android.R.attr.progressBarStyle);
				controller.progressBar.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				controller.progressBar.setLayoutParams(params);
				baseLayout.addView(controller.progressBar);
				if (controller.activity != null) {
					controller.activity.setContentView(baseLayout);
				}

				if (controller.params.containsKey("refreshInterval")) {
					AdViewListener adViewListener =controller.viewListener;

				}
				// The staticAdLoading check keeps a repeated state 0 from starting a second static
				// build.
				if (controller.staticAd && !controller.staticAdLoading) {
					controller.staticAdLoading = true;
					(new AdPostProcessThread(controller)).start();
				}

				if (controller.postProcessRequested) {
					// The flag is set before the thread starts, so the thread sees it when it
					// checks.
					controller.postProcessPending = true;
					(new AdPostProcessThread(controller)).start();
				}

			} else if (controller.state == 1) {
				// Needs the progressBar created by an earlier state 0; a null bar throws here, and
				// the catch below handles it.
				controller.progressBar.setVisibility(View.INVISIBLE);
			} else if (controller.state == 6) {
				// State 6 clears the ad's web view content, spinner and layout children, but keeps
				// the objects for reuse.
				if (controller.activity != null) {
					controller.activity.invalidateOptionsMenu();
				}

				if (controller.webView != null) {
					controller.webView.clearView();
				}

				if (controller.progressBar != null
						&& controller.progressBar.getVisibility() == View.VISIBLE) {
					controller.progressBar.setVisibility(View.INVISIBLE);
				}

				if (controller.adLayout != null) {
					controller.adLayout.removeAllViews();
				}
			} else if ((controller.state == 4 && !controller.finished)
					|| controller.staticAdLoading) {

				// This branch is reached in state 4 while not finished, or in any state after 0, 1
				// and 6 while a static ad is loading. Clearing the flag makes the static result
				// show only once.
				if (controller.staticAdLoading) {
					controller.staticAdLoading = false;
				}

				controller.clearViews();

				// The ad layout is created once and then reused for every show.
				if (controller.adLayout == null) {
					controller.adLayout = new LinearLayout(controller.context);
					LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					controller.adLayout.setLayoutParams(baseParams);
					controller.adLayout.setOrientation(LinearLayout.VERTICAL);
				}

				// The static showAt picks the page template. Static ads skip this because
				// AdPostProcessThread has already set adHtml, and any other showAt value keeps the
				// previous adHtml.
				if (AdController.showAt.equals("start") && !controller.staticAd) {
					controller.adHtml = controller.buildPage(controller.assetBase,  "startAd.html");
				} else if (AdController.showAt.equals("mid") && !controller.staticAd) {
					controller.adHtml = controller.buildPage(controller.assetBase,  "midAd.html");
				} else if (AdController.showAt.equals("end") && !controller.staticAd) {
					controller.adHtml = controller
							.buildPage(controller.assetBase,  "endAd.html");
				} else if (AdController.showAt.equals("inapp") && !controller.staticAd) {
					controller.adHtml = controller
							.buildPage(controller.assetBase, "inAppAd.html");
				}

				// The web view is built once, and later shows only load new content into it. The
				// activity constructor is used whenever an activity exists.
				if (controller.webView == null) {
					if (controller.activity != null) {
						controller.webView = new AdWebView(controller.activity, controller, controller.activity);
					} else {
						controller.webView = new AdWebView(controller.context,
								controller);
					}

					LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					// Non-fullscreen ads get a 20-pixel top margin.
					if (AdController.fullscreen) {
						adParams.setMargins(0, 0, 0, 0);
					} else {
						adParams.setMargins(0, 20, 0, 0);
					}

					controller.webView.setLayoutParams(adParams);
					controller.webView.requestFocus();
					controller.webView.getSettings().setPluginsEnabled(true);
					controller.webView.getSettings().setJavaScriptEnabled(true);
					// Page scripts reach jsBridge under this name, so the name here and in the
					// pages must match.
					controller.webView.addJavascriptInterface(controller.jsBridge,
							"CylerenAdControllerInterface");

				}

				String ormma = controller.readAsset("cyleren_ormmaReady.txt");
				controller.webView.loadContent(controller.adHtml, ormma);

				if (controller.progressBar != null
						&& controller.progressBar.getVisibility() == View.VISIBLE) {
					controller.progressBar.setVisibility(View.INVISIBLE);
				}

				// With an activity, the layout becomes its content and the lock is notified.
				// Without one, the view goes to the listener and can be refreshed on a timer.
				if (controller.activity != null) {
					controller.adLayout.addView(controller.webView);
					// Only "landscape" or "portrait", trimmed and in any letter case, change the
					// requested orientation; other values leave it unchanged.
					if (controller.orientation != null && controller.orientation.trim().equalsIgnoreCase("landscape")) {
						controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else if (controller.orientation != null && controller.orientation.trim().equalsIgnoreCase("portrait")) {
						controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					controller.activity.setContentView(controller.adLayout);
					// Wakes AdLoadThread, which waits on this lock before fetching again.
					synchronized (controller.lock) {
						controller.lock.notify();
					}
				} else {
					controller.viewListener.addView(controller.webView);

					if (controller.params.containsKey("refreshInterval")) {

						// -1 means unset. The interval then falls back to configRefresh, or to
						// defaultRefresh when configRefresh is also -1; for example, configRefresh
						// -1 and defaultRefresh 30 gives 30.
						if (controller.refreshInterval == -1) {
							controller.refreshInterval = (controller.configRefresh == -1) ? controller.defaultRefresh
									: controller.configRefresh;
						}

						// Zero or a negative interval turns refresh off.
						if (controller.refreshInterval > 0) {
							if (controller.refreshTask == null) {
								controller.refreshTask = new AdResetTask(this);
							}

							if (controller.refreshHandler == null) {
								controller.refreshHandler = new Handler();
							} else {
								// Removing the earlier post leaves only one pending refresh, so
								// repeated shows don't stack timers.
								controller.refreshHandler.removeCallbacks( controller.refreshTask);
							}

							if (controller.refreshEnabled) {
								// The interval is in seconds, so 30 becomes a delay of 30000 ms.
								controller.refreshHandler.postDelayed(
										controller.refreshTask, controller.refreshInterval * 1000);
							}
						}
					}
				}

			} else if (controller.state == 5) {

				// State 5 records whether the end ad or the start ad has been shown; any showAt
				// other than "end" counts as start. A missing showAt throws, and the catch below
				// handles it.
				if (((String) controller.params.getString("showAt")).equalsIgnoreCase("end")) {
					controller.endShown = true;
				} else {
					controller.startShown = true;
				}

				if (controller.activity != null) {
					controller.activity.invalidateOptionsMenu();
				}
			} else if (controller.state == 2) {
				// States 2 and 3 toggle inAppVisible and rebuild the options menu.
				controller.inAppVisible = true;
				if (controller.activity != null) {
					controller.activity.invalidateOptionsMenu();
				}
			} else if (controller.state == 3) {
				controller.inAppVisible = false;
				if (controller.activity != null) {
					controller.activity.invalidateOptionsMenu();
				}
			} else if (controller.state == 7) {
				if (controller.activity != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							controller.activity);
					builder.setMessage(controller.dialogMessage);
					builder.setCancelable(false);
					builder.setPositiveButton(controller.dialogPositive,
							new RetryClickListener(this));
					builder.setNegativeButton(controller.dialogNegative,
							new ExitClickListener(this));
					builder.show();
					// Setting state -1 stops the dialog from showing again if the runnable runs
					// once more. This only happens when an activity exists.
					controller.state = -1;

				}
			}
		} catch (Exception e) {
			Log.e("AdStateRunnable", "Failed to apply ad state " + controller.state, e);
			// Notifies only when an activity exists, matching the success path, the only place
			// notify is otherwise called.
			if (controller.activity != null && controller.state == 4) {
				synchronized (controller.lock) {
					controller.lock.notify();
				}
			}
		}

	}

}
