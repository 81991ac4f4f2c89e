/*
 * Acts only when the page came from "CallEnd", trimmed and ignoring case. A click appends the user
 * id to the pre_redeem_url preference, or its default prefix, opens WebPageView with that url and
 * From "Call", and finishes the page. Otherwise the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;
import com.velrivel.ActivityClasses.WebPageView;

public final class RedeemPageButtonListener implements View.OnClickListener {

	final NewWebViewLandingPage page;

	public RedeemPageButtonListener(NewWebViewLandingPage newwebviewlandingpage) {
		this.page = newwebviewlandingpage;
	}

	@Override
	public final void onClick(View view) {
		if(page.from.trim().equalsIgnoreCase("CallEnd")) {
			// The result of getInstance is discarded, and the preference is read through the
			// static getPref.
			PrefsStore.getInstance();
			String preUrl = PrefsStore.getPref(page.context, "pre_redeem_url", "http://redeem.example:8080/rewards/offers?id=");
			String uid = AppUtils.getUserId(page.context);
			preUrl = preUrl+uid;
			Intent i = new Intent(page.context, WebPageView.class);
			i.putExtra("From", "Call");
			i.putExtra("url", preUrl);
			i.setFlags(339869696);
			page.startActivity(i);
			page.finish();
		}
	}
}
