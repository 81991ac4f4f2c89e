package com.velrivel.ActivityClasses.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

/**
 * Floating bubble shown over other apps while the user is on an advertiser's landing page or
 * installing its app. A tap brings the user back to where the ad was shown, then the service stops:
 * "is_from_call" = "true" opens the dialer with the pending number (and sets "FloatingClick" so
 * CallNotifier lets that call through and opens CallEndActivity when it ends);
 * "is_from_pre_app" or "from_App_install" = "true" opens the app in "Package_Name"; otherwise
 * MenuActivity.
 */
public class BubbleService extends Service {
	private final String TAG = "BubbleService";
	Context ct;
	WindowManager windowManager;
	ImageView bubble;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ct = this;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		bubble = new ImageView(this);
		bubble.setImageResource(R.drawable.app_icon);
		bubble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoBack();
				stopSelf();
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.y = 100;
		try {
			windowManager.addView(bubble, params);
		} catch (Exception e) {
			// No permission to draw over other apps: there is no bubble to show.
			CollectionFunctions.ShowLog(TAG, "addView " + e.toString());
			bubble = null;
			stopSelf();
		}
	}

	private void GoBack() {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		Intent i = null;
		if (savePref.ReadDataFromXML(ct, "is_from_call", "false").equalsIgnoreCase("true")) {
			savePref.WriteDataIntoXML(ct, "FloatingClick", "true");
			String number = savePref.ReadDataFromXML(ct, "MobileNumber", "");
			i = new Intent(Intent.ACTION_DIAL);
			if (!number.equalsIgnoreCase("")) {
				i.setData(Uri.fromParts("tel", number, null));
			}
		} else if (savePref.ReadDataFromXML(ct, "is_from_pre_app", "false").equalsIgnoreCase("true")
				|| savePref.ReadDataFromXML(ct, "from_App_install", "false").equalsIgnoreCase("true")) {
			String pkg = savePref.ReadDataFromXML(ct, "Package_Name", "");
			if (!pkg.equalsIgnoreCase("")) {
				i = getPackageManager().getLaunchIntentForPackage(pkg);
			}
		}
		if (i == null) {
			i = new Intent(ct, MenuActivity.class);
			i.putExtra("From", "");
		}
		// The flags are used once: a later bubble gets them anew from its own flow.
		savePref.WriteDataIntoXML(ct, "is_from_call", "false");
		savePref.WriteDataIntoXML(ct, "is_from_pre_app", "false");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		try {
			startActivity(i);
		} catch (Exception e) {
			CollectionFunctions.ShowLog(TAG, "start " + e.toString());
		}
	}

	@Override
	public void onDestroy() {
		if (bubble != null) {
			try {
				windowManager.removeView(bubble);
			} catch (Exception e) {
			}
			bubble = null;
		}
		super.onDestroy();
	}
}
