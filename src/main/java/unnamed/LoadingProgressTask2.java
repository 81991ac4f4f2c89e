/*
 * Runs a progress dialog for the NewLoading screen. onPreExecute builds the dialog and binds its
 * views. The background loop reads UsageCounter every 850 ms and publishes a 0–100 percent until
 * loading.finished or loading.pendingUpdate is set, and onProgressUpdate draws each value.
 * onPostExecute tears down the dialog, loadTask, helper and worker, then picks the next step from
 * requestType and cancelled. State is shared through NewLoading's public fields, which the loop
 * reads without locking on loading.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.R;

public final class LoadingProgressTask2 extends AsyncTask {
	
	/**
	 * Holds the last totals read from UsageCounter. percent keeps its previous value whenever
	 * total is zero or the read throws.
	 */
	long totalBytes = 0;
	
	long currentBytes = 0;
	
	long percent = 0;
	
	int tickCount = 0;
	
	TextView countView;
	
	TextView percentView;
	
	AlertDialog.Builder dialogBuilder;

	final NewLoading loading;
	
	private LoadingProgressTask2(NewLoading newLoading) {
		loading = newLoading;
	}

	public LoadingProgressTask2(NewLoading newLoading, byte b) {
		this(newLoading);
	}

	/**
	 * Example: total 2000 and length 500 give (100*500)/2000 = 25. Integer division truncates, so
	 * 1999 of 2000 gives 99, and a length above total is capped to 100 below.
	 */
	private Void pollProgress() {
		try {
			synchronized (this) {
				while (!loading.finished && !loading.pendingUpdate) {
					try {
						UsageCounter instance = UsageCounter.getInstance();
						totalBytes = instance.total;
						if(this.totalBytes > 0) {
							currentBytes = instance.length;
							percent = ((100*currentBytes)/totalBytes);
						}
					} catch(Exception e) {
						AppUtils.logDebug("NewLoading", "Exc do inback "+e.toString());
					}
					if(percent >= 100) {
						percent = 100;
					}
					publishProgress(new Integer[] { (int) percent });
					AppUtils.logDebug("NewLoading", "total "+totalBytes);
					AppUtils.logDebug("NewLoading", "current "+currentBytes);
					AppUtils.logDebug("NewLoading", "perc "+percent);
					// Once loading has succeeded or been cancelled, the dialog is dismissed here,
					// except for request types 5 and 6. The loop itself keeps running until
					// finished or pendingUpdate is set.
					if((loading.success || loading.cancelled) && 5 != loading.requestType && 6 != loading.requestType) {
						NewLoading.dismissLoading(loading);
					}
					// wait releases this task's monitor while it sleeps. An interrupt from
					// cancel(true) throws outside the inner try, so the outer catch ends the loop.
					this.wait(850L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return pollProgress();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		
		try {
			NewLoading.dismissLoading(loading);
		} catch(Exception e) {
	    }
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void)result);
	
		UsageCounter.getInstance().reset();
		
		try {
			NewLoading.dismissLoading(loading);
		} catch(Exception e) {
	    } 
		
		try {
			loading.loadTask.cancel(true);
			loading.loadTask = null;
		} catch (Exception e) {
		}
	
		if (loading.helper != null) {
			loading.helper.release();
		}
		loading.helper = null;
		
		// Wakes threads waiting on the worker's monitor, then interrupts the worker. If worker is
		// already null, the NullPointerException is caught and finally still clears the field.
		try {
			synchronized (loading.worker) {
				loading.worker.notify();
				loading.worker.notifyAll();
			}
			loading.worker.interrupt();
			loading.worker = null;
		} catch(Exception e) {
	    } finally {
	    	loading.worker = null;
	    }
		
		// Nothing further runs while an update is pending. For request type 6, a stored OldRequest
		// of "2" turns it into type 2, which then goes to handleRequest.
		if (!loading.pendingUpdate) {
			if (6 == loading.requestType) {
				PrefsStore prefs = loading.prefs;
				if (Integer.parseInt(PrefsStore.getPref(loading.context, "OldRequest", "0")) == 2) {
					loading.requestType = 2;
				}
			}
			// Cancelled loads and type 2 go to handleRequest. The rest clear dialogPending, then
			// either open MenuActivity and finish when From is "dial", or show dialog 12.
			if (loading.cancelled || 2 == loading.requestType) {
				loading.handleRequest();
			} else {
				loading.dialogPending = false;
				if (NewLoading.getFrom(loading).trim().equalsIgnoreCase("dial")) {
					NewLoading.dismissLoading(loading);
					Intent i2 = new Intent(loading.context, MenuActivity.class);
					i2.setFlags(339869696);
					loading.startActivity(i2);
					loading.finish();
				} else {
					loading.showDialog(12);
				}
			}
			FlagHolder.getInstance().otpRequired = false;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Dismisses any dialog left from before, then shows a non-cancelable one and only
		// afterwards sets the progressdialog layout as its content.
		NewLoading.dismissLoading(loading);
		this.dialogBuilder = new AlertDialog.Builder(loading.context);
		this.dialogBuilder.setCancelable(false);
		NewLoading.setDialog(loading, this.dialogBuilder.create());
		NewLoading.getDialog(loading).setCancelable(false);
		NewLoading.getDialog(loading).show();
		final View inflate = ((LayoutInflater) loading.context.getSystemService("layout_inflater")).inflate(R.layout.progressdialog, null);
		NewLoading.getDialog(loading).setContentView(inflate);
		// logoView is stored on loading, not on this task, and onProgressUpdate reads it from
		// there.
		this.loading.logoView = (ImageView)inflate.findViewById(R.id.tnimage);

		this.countView = (TextView)inflate.findViewById(R.id.tvCount);
		this.percentView = (TextView)inflate.findViewById(R.id.tvper);
		AppUtils.setFont(this.loading.context, this.countView);
		AppUtils.setFont(this.loading.context, this.percentView);
		NewLoading.attachKeyListener(loading);
		NewLoading.getDialog(loading).getWindow().clearFlags(131080);

	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		final Integer[] val = (Integer[])values;
		try {
			// Example: type 5 with adIndex 3 and 10 newAds shows "AD : 3/10". Any exception in
			// this method is swallowed, so only that one update is lost.
			if(loading.requestType == 5 || loading.requestType == 10 || loading.requestType == 6) {
				String text = "";
				if(loading.requestType == 5) {
					text = "AD : "+loading.adIndex+"/"+loading.newAds.size();
				} else if(loading.requestType == 6) {
					text = "Offer : "+loading.offerIndex+"/"+loading.offers.size();
				} else if(loading.requestType == 10) {
					text = "Banner : "+loading.listIndex+"/"+loading.savedAds.size();
				}
				countView.setText(text);
			}
			if(tickCount == 0) {
				tickCount++;
			} else if(1 == tickCount) {
				tickCount++;
			} else {
				tickCount = 0;
			}
			// The image and percent show only while AdState.adPlaying is set. Otherwise the text
			// reads "Process in progress" and the image keeps its last drawable. Example: 92 shows
			// a10 and 94 shows a11.
			if(AdState.adPlaying) {
				// Each band includes its lower end, so every value from 0 to 100 picks an image.
				if(val[0].intValue() < 10) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a1));
				} else if(val[0].intValue() >= 10 && val[0].intValue() < 20) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a2));
				} else if(val[0].intValue() >= 20 && val[0].intValue() < 30) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a3));
				} else if(val[0].intValue() >= 30 && val[0].intValue() < 40) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a4));
				} else if(val[0].intValue() >= 40 && val[0].intValue() < 50) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a5));
				} else if(val[0].intValue() >= 50 && val[0].intValue() < 60) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a6));
				} else if(val[0].intValue() >= 60 && val[0].intValue() < 70) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a7));
				} else if(val[0].intValue() >= 70 && val[0].intValue() < 80) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a8));
				} else if(val[0].intValue() >= 80 && val[0].intValue() < 90) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a9));
				} else if(val[0].intValue() >= 90 && val[0].intValue() < 93) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a10));
				} else if(val[0].intValue() >= 93 && val[0].intValue() < 95) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a11));
				} else if(val[0].intValue() >= 95 && val[0].intValue() <= 100) {
					loading.logoView.setImageDrawable(loading.getResources().getDrawable(R.drawable.a12));
				}
				percentView.setText("Loading.. "+val[0]+" %");
			} else {
				percentView.setText("Process in progress");
			}
		} catch (Exception e) {
		}
	}
}
