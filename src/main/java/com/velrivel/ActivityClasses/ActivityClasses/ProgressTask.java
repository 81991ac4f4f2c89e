/*
 * Shows download progress for an AdvertismentFragment in a modal dialog that the task builds on
 * the fragment in onPreExecute. The background loop reads the shared LengthofContent singleton
 * about every 850 ms and publishes a percentage, and onProgressUpdate maps that percentage to one
 * of twelve images plus a text line. onPostExecute resets the counter, releases the fragment's
 * download handles and worker thread, and then continues the ad flow. The dialog, image view and
 * download handles are all fields of the owning fragment, so the fragment and this task share that
 * state.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.LengthofContent;
import com.velrivel.ActivityClasses.Util.State;

/**
 * Polls LengthofContent while the owning fragment is neither finished nor paused and shows progress
 * in a dialog. When done it tears down the fragment's image task, downloader and worker thread.
 */
public final class ProgressTask extends AsyncTask {
	final AdvertismentFragment owner;
	TextView countView;
	TextView percentView;
	/**
	 * total, current and percent keep their last values between ticks, so when the counter throws
	 * or reports a total of 0, the previous percentage is published again.
	 */
	long total = 0;
	long current = 0;
	long percent = 0;
	int frame = 0;

	public ProgressTask(AdvertismentFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * Runs while holding this task's own monitor, which wait(850) requires; wait releases the
	 * monitor and times out, which gives the polling interval. finished and paused are checked
	 * only once per tick, so the loop can stop up to about 850 ms after either is set.
	 */
	private Void runProgressLoop() {
		try {
			synchronized (this) {
				while (!owner.finished && !owner.paused) {
					try {
						final LengthofContent counter = LengthofContent.getInstance();
						total = counter.getTotalLength();
						// A total of 0 would divide by zero, so percent is only recomputed once a
						// total is known. Example: current 3,400,000 and total 8,000,000 give
						// 340,000,000 / 8,000,000 = 42.
						if (total > 0) {
							current = counter.getLength();
							percent = current * 100 / total;
						}
					} catch (final Exception e) {
						CollectionFunctions.ShowLog(owner.tag, "Exc do inback " + e.toString());
					}
					// Clamps overshoot: current 8,100 with total 8,000 computes 101, which is
					// published as 100.
					if (percent >= 100)
						percent = 100;
					publishProgress(new Integer[] { (int) percent });
					CollectionFunctions.ShowLog(owner.tag, "total " + total);
					CollectionFunctions.ShowLog(owner.tag, "current " + current);
					CollectionFunctions.ShowLog(owner.tag, "perc " + percent);
					wait(850);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return runProgressLoop();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		try {
			AdvertismentFragment.stopDownload(owner);
		} catch (final Exception e) {
			try {
				e.printStackTrace();
			} catch (final Exception e1) {
			}
		}
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// Resets the counter first so that the next run starts from zero instead of seeing this
		// download's totals.
		LengthofContent.getInstance().resetAll();
		try {
			AdvertismentFragment.stopDownload(owner);
		} catch (final Exception e) {
		}
		// Each teardown step has its own try, so an exception here, such as a null imageTask, does
		// not skip the downloader and worker-thread cleanup that follows.
		try {
			owner.imageTask.cancel(true);
			owner.imageTask = null;
		} catch (final Exception e) {
		}
		if (owner.downloader != null)
			owner.downloader.disconnect();
		owner.downloader = null;
		try {
			// notify needs workerThread's monitor and wakes the thread if it waits on that object;
			// the interrupt afterwards breaks any sleep or other blocking wait.
			synchronized (owner.workerThread) {
				owner.workerThread.notify();
				owner.workerThread.notifyAll();
			}
			owner.workerThread.interrupt();
			AdvertismentFragment.clearWorkerThread(owner);
		} catch (final Exception e) {
		} finally {
			// The finally block clears the reference even when workerThread was already null and
			// the synchronized block threw.
			AdvertismentFragment.clearWorkerThread(owner);
		}
		// Only when not paused does the fragment go on: it plays the ad if one is loaded,
		// otherwise it shows the no-connectivity dialog 13.
		if (!owner.paused) {
			if (owner.downloadPending)
				owner.playAd();
			else
				owner.onCreateDialog("", "", 13);
			// The loading flag is cleared only on the non-paused path.
			State.getInstance().setLoadingActive(false);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		AdvertismentFragment.stopDownload(owner);
		owner.dialogBuilder = new AlertDialog.Builder(owner.context);
		owner.dialogBuilder.setCancelable(false);
		// Both the builder and the dialog are non-cancelable, so back and outside touches do not
		// close it. Key handling is left to ProgressCancelListener.
		owner.progressDialog = owner.dialogBuilder.create();
		owner.progressDialog.setCancelable(false);
		// show() comes before setContentView, so the custom progress layout replaces the content
		// that AlertDialog installs when it is first shown.
		owner.progressDialog.show();
		final LayoutInflater I = LayoutInflater.from(owner.context);
		final View view = I.inflate(R.layout.progressdialog, null);
		owner.progressDialog.setContentView(view);
		owner.imageView = (ImageView) view.findViewById(R.id.tnimage);
		countView = (TextView) view.findViewById(R.id.tvCount);
		percentView = (TextView) view.findViewById(R.id.tvper);
		AdvertismentFragment.setProgressKeyListener(owner);
		// Clearing these flags lets the dialog window take focus and key events, which the key
		// listener set just above depends on.
		owner.progressDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@Override
	protected final void onProgressUpdate(final Object... values) {
		final Integer[] progress = (Integer[]) values;
		try {
			// cycles the frame counter through 0, 1, 2
			if(frame == 0) {
				frame++;
			}else if(1 == frame) {
				frame++;
			}
			else {
				frame = 0;
			}
			// Until the connection is up, only fixed text is shown.
			if(CollectionObject.IsHttpConnect) {
				
			// The percentage is mapped in 10-point bands up to 90, then narrower ones: 90–92 gives
			// a10, 93–94 gives a11, and 95–100 gives a12. For example, 42 shows a5 and 94 shows
			// a11.
			if(progress[0]<10 ){
				
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a1));
			}else if(progress[0]>=10&&progress[0]<20){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a2));
			}else if(progress[0]>=20&&progress[0]<30){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a3));
			}else if(progress[0]>=30&&progress[0]<40){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a4));
			}else if(progress[0]>=40&&progress[0]<50){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a5));
			}else if(progress[0]>=50&&progress[0]<60){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a6));
			}else if(progress[0]>=60&&progress[0]<70){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a7));
			}else if(progress[0]>=70&&progress[0]<80){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a8));
			}else if(progress[0]>=80&&progress[0]<90){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a9));
			}else if(progress[0]>=90&&progress[0]<93){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a10));
			}

			else if(progress[0]>=93&&progress[0]<95){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a11));
			}else if(progress[0]>=95&&progress[0]<=100){
				owner.imageView.setImageDrawable(owner.getResources().getDrawable(R.drawable.a12));
			}
			percentView.setText("Loading.. " + progress[0] + " %");
			
			}else {
				percentView.setText("Process in progress");
			}
		} catch (final Exception e) {
		}
	}

}
