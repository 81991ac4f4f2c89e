/*
 * On click, sets the back button image to backbtn3 if the button exists. Unless the page was
 * opened from "CallEnd", it opens VideoListActivity with From "First". It then finishes the
 * landing page in both cases.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.VideoListActivity;

public final class LandingVideoClickListener implements View.OnClickListener {

	final NewWebViewLandingPage page;

	public LandingVideoClickListener(NewWebViewLandingPage newwebviewlandingpage) {
		this.page = newwebviewlandingpage;
	}

	@Override
	public final void onClick(View view) {
		if(null != NewWebViewLandingPage.getBackButton(page)) {
			NewWebViewLandingPage.getBackButton(page).setImageResource(R.drawable.backbtn3);
		}
		if(!page.from.trim().equalsIgnoreCase("CallEnd")) {
			Intent i4 = new Intent(page.context, VideoListActivity.class);
			i4.putExtra("From", "First");
			i4.setFlags(339869696);
			page.startActivity(i4);
		}
		// Finish runs on both branches, so from CallEnd the page simply closes without opening
		// another screen.
		page.finish();
	}
}
