/*
 * Handles the back key on the loading dialog by abandoning the work in progress and leaving the
 * loading screen. onKey closes the dialog and, unless NewLoading.sLoadingInterrupted is set, calls
 * onCancelLoading, which stops the task, helper and worker thread, marks the activity finished
 * with an update pending, and then picks the next screen from the activity's requestType. The
 * state it touches lives in NewLoading fields, PrefsStore, and the UsageCounter and FlagHolder
 * singletons.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.WebPageView;

public final class LoadingCancelKeyListener2 implements
DialogInterface.OnKeyListener {

final NewLoading activity;

	public LoadingCancelKeyListener2(NewLoading newLoading) {
		this.activity = newLoading;
	}
	@Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (NewLoading.getDialog(this.activity) != null) {
				NewLoading.getDialog(this.activity).cancel();
				NewLoading.getDialog(this.activity).dismiss();
			}
			// With the static interruption flag already set, the key is reported as consumed and
			// none of the cancellation steps run.
			if (NewLoading.sLoadingInterrupted)
				return true;
			onCancelLoading();
			break;
		}
		return false; // pass on to be processed as well
	}

	/**
	 * Cancel ongoing loading operation
	 * 
	 */
	private void onCancelLoading() {
		AppUtils.log("Tracker1", "onCancel");
		// A null loadTask throws inside the try and is ignored, so cancellation carries on either
		// way and the field ends up null.
		try {
			this.activity.loadTask.cancel(true);
			this.activity.loadTask = null;
		} catch (Exception ex) {

		}
		UsageCounter.getInstance().reset();
		this.activity.pendingUpdate = true;

		// helper is cancelled only when present, then cleared in both cases.
		if (this.activity.helper != null)
			this.activity.helper.cancel();
		this.activity.helper = null;
		// finished is set before the worker is notified, so the flag is already true when any
		// thread waiting on the worker wakes.
		this.activity.finished = true;
		try {
			// notify and notifyAll require holding the worker's monitor, hence the synchronized
			// block; interrupt then reaches the thread even when it is blocked on something else.
			// A null worker throws inside the try, is ignored, and finally leaves the field null.
			synchronized (this.activity.worker) {
				this.activity.worker.notify();
				this.activity.worker.notifyAll();
			}
			this.activity.worker.interrupt();
			this.activity.worker = null;
		} catch (Exception e) {
		} finally {
			this.activity.worker = null;
		}
		// Request types 5, 6, 10 and 3 first save any ads and offers already received with their
		// current indexes, then route by the stored OldRequest value.
		if ((5 == this.activity.requestType)
				|| (6 == this.activity.requestType)
				|| (10 == this.activity.requestType)
				|| (3 == this.activity.requestType)) {
			if (this.activity.newAds != null) {
				AppUtils.saveAds(this.activity.context, this.activity.newAds,
						this.activity.adIndex);
			}
			if (this.activity.offers != null) {
				AppUtils.saveOffers(this.activity.context, this.activity.offers,
						this.activity.offerIndex);
			}
			// OldRequest must be an integer string and defaults to 0; only 2 opens the pre-redeem
			// web page, any other value returns to the menu.
			int oldReq = Integer.parseInt(PrefsStore.getPref(this.activity.context, "OldRequest",
					"0"));
			if (oldReq == 2) {
				// The URL is the pre_redeem_url preference with the user id appended; a prefix
				// ending in "id=" plus user id 42 gives one ending in "id=42".
				String url = PrefsStore
						.getPref(this.activity.context, "pre_redeem_url",
								"http://offers.example:8080/offers_service/offers?id=")
						+ AppUtils.getUserId(this.activity.context);

				Intent intentPreReach = new Intent(this.activity.context,
						WebPageView.class);
				// From is "Menu" only when this screen itself came from Menu (trimmed, any case);
				// every other origin is passed on as "Call".
				if (NewLoading.getFrom(this.activity).trim()
						.equalsIgnoreCase("Menu")) {
					intentPreReach.putExtra("From", "Menu");
				} else {
					intentPreReach.putExtra("From", "Call");
				}
				intentPreReach.putExtra("url", url);
				intentPreReach.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.activity.startActivity(intentPreReach);
				this.activity.finish();
			} else {
				Intent intent = new Intent(this.activity.context, MenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("From", "");
				this.activity.startActivity(intent);
			}
			this.activity.finish();
		} else {
			// For 15, 14, 16 and 13 no screen is started and the activity stays open; only 15
			// deletes filePath, and only when it is non-empty.
			if ((15 == this.activity.requestType)
					|| (14 == this.activity.requestType)
					|| (16 == this.activity.requestType)
					|| (13 == this.activity.requestType)) {
				if (15 == this.activity.requestType
						&& !this.activity.filePath.equalsIgnoreCase("")) {
					AppUtils.deleteFile(this.activity.filePath);
				}
			} else if (9 == this.activity.requestType) {
				// Type 9 deletes a non-empty filePath and then returns to the menu whether or not
				// a file was deleted.
				if (!this.activity.filePath.equalsIgnoreCase("")) {
					AppUtils.deleteFile(this.activity.filePath);
				}
				Intent intentMenu = new Intent(this.activity.context,
						MenuActivity.class);
				intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intentMenu.putExtra("From", "");
				this.activity.startActivity(intentMenu);
				this.activity.finish();
			} else if (2 == this.activity.requestType) {
				// Built the same way as the OldRequest 2 page: the pre_redeem_url prefix plus the
				// user id, with From set from the trimmed origin.
				String url = PrefsStore
						.getPref(this.activity.context, "pre_redeem_url",
								"http://offers.example:8080/offers_service/offers?id=")
						+ AppUtils.getUserId(this.activity.context);

				Intent redeemIntent = new Intent(this.activity.context,
						WebPageView.class);
				if (NewLoading.getFrom(this.activity).trim()
						.equalsIgnoreCase("Menu")) {
					redeemIntent.putExtra("From", "Menu");
				} else {
					redeemIntent.putExtra("From", "Call");
				}
				redeemIntent.putExtra("url", url);
				redeemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.activity.startActivity(redeemIntent);
				this.activity.finish();
			} else {
				// Any request type not matched above returns to the menu.
				Intent menuIntent = new Intent(this.activity.context,
						MenuActivity.class);
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				menuIntent.putExtra("From", "");
				this.activity.startActivity(menuIntent);
				this.activity.finish();
			}
		}
		// Runs after whichever branch above completes, including those that leave the activity
		// open.
		FlagHolder.getInstance().otpRequired = false;
	}
}
