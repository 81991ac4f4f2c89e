/*
 * On click, closes the loading overlay and, unless a dialog is pending, leaves the loading screen:
 * for VideoListActivity when the screen was opened from "Youtube", for MenuActivity otherwise.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.VideoListActivity;

public final class YoutubeClickListener implements
		
		View.OnClickListener {

final NewLoading activity;

	public YoutubeClickListener(NewLoading newLoading) {
		super();
		this.activity = newLoading;
	}

	@Override
    public void onClick(View v) {
		NewLoading.dismissLoading(this.activity);
		 
		// While dialogPending is true the click only dismisses the overlay; nothing is started and
		// the activity stays open.
		if (this.activity.dialogPending) {
		} else if (NewLoading.getFrom(this.activity).trim()
				.equalsIgnoreCase("Youtube")) {
			
			// The origin check trims and ignores case, so " youtube " also goes back to the video
			// list, which receives "Youtube" as its own From extra.
			Intent intent = new Intent(this.activity.context, VideoListActivity.class);
			intent.putExtra("From", "Youtube");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			// Every other origin goes to the menu with an empty From, and the loading screen is
			// finished.
			Intent intent = new Intent(this.activity.context, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("From", "");
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
