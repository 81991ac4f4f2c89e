/*
 * Handles ad and flow messages for the AppClick activity by code. 101 reveals the banner views
 * with white text and shows a success toast; 105 and 106 both start BubbleService and finish the
 * activity. Any other code, including 102, leaves the views unchanged.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velrivel.ActivityClasses.AppClick;
import com.velrivel.Services.BubbleService;

public final class AdResultHandler extends Handler {
	final AppClick activity;

	public AdResultHandler(final AppClick activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 101:
			// 0 is the value of View.VISIBLE.
			this.activity.bannerScrollView.setVisibility(0);
			this.activity.sdkMainLayout.setVisibility(0);
			this.activity.adTagText.setVisibility(0);
			this.activity.inmobiText.setVisibility(0);
			// ARGB colour: fully opaque white.
			this.activity.inmobiText.setTextColor(0xFFFFFFFF);
			this.activity.bannerLayout
					.setVisibility(0);
			Toast.makeText(this.activity, "Ad request succeeded",
					Toast.LENGTH_SHORT).show();
			break;
		case 102: {
			final Object obj = msg.obj;
			break;
		}

		case 105:
			this.activity.startService(new Intent(this.activity, BubbleService.class));
			this.activity.finish();
			break;

		case 106:
			this.activity.startService(new Intent(this.activity, BubbleService.class));
			this.activity.finish();
			break;
		}

		// The base handler call runs after the switch for every message code.
		super.handleMessage(msg);
	}
}
