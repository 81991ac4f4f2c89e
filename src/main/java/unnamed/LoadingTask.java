/*
 * Shows a non-cancelable progress dialog on ApkListActivity while its list loads. onPreExecute
 * builds the dialog from the progressdialog layout and stores it on the activity. The background
 * loop turns loadedCount into a percentage of apkList every 850 ms, and onProgressUpdate picks one
 * of twelve images. The activity must advance loadedCount and set loadingDone to end the loop;
 * onPostExecute or onCancelled then dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.R;

public final class LoadingTask extends AsyncTask {
	final ApkListActivity activity;
	AlertDialog.Builder dialogBuilder;
	ImageView iconView;
	TextView countView;
	TextView percentView;
	long startTime = 0;
	long endTime = 0;
	long percent = 0;
	int frame = 1;

	private LoadingTask(final ApkListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read, so this constructs the task the same way as the private
	 * constructor.
	 */
	public LoadingTask(final ApkListActivity activity, final byte marker) {
		this(activity);
	}

	private Void runLoadingLoop() {
		try {
			synchronized (this) {
				// The loop waits before it computes, so the first update arrives about 850 ms
				// after start. The wait uses this task's monitor, which the synchronized block
				// holds.
				while (!this.activity.loadingDone) {
					wait(850);
					// Integer percentage: 7 of 20 items gives 700 / 20 = 35. An empty apkList
					// throws ArithmeticException, which the catch below absorbs, ending the task
					// at once.
					this.percent = this.activity.loadedCount * 100
							/ ApkListActivity.apkList.size();
					publishProgress(new Integer[] { (int) this.percent });
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return runLoadingLoop();
	}

	@Override
	protected final void onCancelled() {

		super.onCancelled();
		ApkListActivity.dismissDialog(this.activity);
		// Cancellation also clears the otpRequired flag on FlagHolder.
		FlagHolder.getInstance().otpRequired = false;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);
		ApkListActivity.dismissDialog(this.activity);
		// The list layout is revealed only on normal completion, not on cancellation.
		this.activity.listLayout
				.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// Any earlier dialog is dismissed before a new one replaces it on the activity.
		ApkListActivity.dismissDialog(this.activity);
		this.dialogBuilder = new AlertDialog.Builder(this.activity.context);
		this.dialogBuilder.setCancelable(false);
		ApkListActivity.setDialog(this.activity,
				this.dialogBuilder.create());
		ApkListActivity.getDialog(this.activity)
				.setCancelable(false);
		ApkListActivity.getDialog(this.activity).show();
		final LayoutInflater inflater = (LayoutInflater) this.activity.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.progressdialog, null);
		ApkListActivity.getDialog(this.activity)
				.setContentView(view);

		this.iconView = (ImageView) view.findViewById(R.id.tnimage);
		this.countView = (TextView) view.findViewById(R.id.tvCount);
		this.percentView = (TextView) view.findViewById(R.id.tvper);
		this.percentView.setText("Loading...");

		ApkListActivity.setDialogKeyListener(this.activity);
		// Clears the flags that keep an AlertDialog without input fields from taking focus, so the
		// dialog's window can receive key events.
		ApkListActivity.getDialog(this.activity)
				.getWindow()
				.clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

	}

	@Override
	protected final void onProgressUpdate(final Object... values) {

		final Integer[] progress = (Integer[]) values;
		// Once loading is done, a late update dismisses the dialog instead of drawing.
		if (!this.activity.loadingDone) {
			// These bands include their upper bound, unlike ProgressTask's: 10 shows a1, 20 shows
			// a2 and 93 shows a10. A value above 100 leaves the image unchanged.
			if(progress[0]<=10 ){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a1));
			}else if(progress[0]>10&&progress[0]<=20){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a2));
			}else if(progress[0]>20&&progress[0]<=30){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a3));
			}else if(progress[0]>30&&progress[0]<=40){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a4));
			}else if(progress[0]>40&&progress[0]<=50){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a5));
			}else if(progress[0]>50&&progress[0]<=60){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a6));
			}else if(progress[0]>60&&progress[0]<=70){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a7));
			}else if(progress[0]>70&&progress[0]<=80){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a8));
			}else if(progress[0]>80&&progress[0]<=90){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a9));
			}else if(progress[0]>90&&progress[0]<=93){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a10));
			}

			else if(progress[0]>93&&progress[0]<=95){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a11));
			}else if(progress[0]>95&&progress[0]<=100){
				this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.a12));
			}
			this.percentView.setText("Loading...");

		} else
			ApkListActivity.dismissDialog(this.activity);
		// Every update is logged, including one that arrives after dismissal.
		AppUtils.log("ApkListActivity", "onProgressUpdate " + progress[0]);
	}
}
