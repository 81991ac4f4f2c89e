/*
 * Handles a click on an offer row. When the device is online, it reads the offer at the clicked
 * view's position from AdInfoDatabase and saves the offer's id and required points as RedeemId and
 * RedeemPoints. It then starts redemption if the user has enough points, and otherwise explains
 * why not. When offline, it shows dialog 13 instead.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.freerehargeactivity;

public final class RedeemClickListener
implements View.OnClickListener {
    final freerehargeactivity activity;

    public RedeemClickListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View vp) {
        if (Utils.isOnline(activity.context)) {
            AdInfoDatabase aDB = new AdInfoDatabase(activity.context);
            aDB.open();
            Cursor ofrCursor = aDB.queryOfferInfo();
            if (ofrCursor != null) {
                // the clicked view's id is the row position of the offer
                ofrCursor.moveToPosition(vp.getId());
                String ptsReqd = ofrCursor.getString(ofrCursor.getColumnIndex("points"));
                int offerId = ofrCursor.getInt(ofrCursor.getColumnIndex("id"));
                Preferences preferences = Preferences.getInstance();
                preferences.putPref(activity.context, "RedeemId", String.valueOf(offerId));
                preferences.putPref(activity.context, "RedeemPoints", ptsReqd);
                // For example, an offer needing 500 starts redemption when activity.points is 600,
                // and falls to the cap check below when it is 300.
                if (Integer.parseInt(ptsReqd) <= activity.points) {
                    freerehargeactivity.startRedemption(activity);
                } else {
                    long cap = Long.parseLong(Preferences.getPref(activity.context, "CapPoints", "0"));
                    // A CapPoints of 0, which is the default when the preference is missing, skips
                    // the toast. With a cap of 1000 and 1200 points the toast appears; anything
                    // else shows dialog 5.
                    if (0 != cap && 0 != activity.points && cap <= activity.points) {
                        Toast.makeText(activity.context, "Dear User,  you have reached your maximum point limit of " + cap + ". Please reedem the existing points first to start earning more points.", 1).show();
                    } else {
                        activity.showDialog(5);
                    }
                }
                // The cursor is closed only inside the null check, while the database is closed on
                // every online path.
                ofrCursor.close();
            }
            aDB.close();
        } else {
            activity.showDialog(13);
        }
    }
}
