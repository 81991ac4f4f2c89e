/*
 * Records a like for the current ad in PcpDataBase and then hides both the like and dislike
 * buttons. The database is opened, written and closed within one click, and the buttons are hidden
 * even when the write fails.
 */
package unnamed;

import android.database.SQLException;
import android.util.Log;
import android.view.View;

import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: like button — records the like and hides like/dislike buttons
public final class ViewVideoLikeClickListener implements View.OnClickListener {
    final ViewVideoActivity activity;

    public ViewVideoLikeClickListener(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Each click creates a new PcpDataBase on the static activity instance and keeps it on
            // the activity. It is set back to null after closing.
            activity.likeDatabase = new PcpDataBase(ViewVideoActivity.instance);
            activity.likeDatabase.open();
            activity.likeDatabase.insertLike(activity.adInfoId, "Appname", activity.likePoints);
            if (activity.likeDatabase != null) {
                activity.likeDatabase.close();
            }
            activity.likeDatabase = null;
            activity.likeButton.setVisibility(View.GONE);
        } catch (NumberFormatException e) {
            Log.i("Mylog", "likebtn " + e);
            e.printStackTrace();
        } catch (SQLException e1) {
            Log.i("Mylog", " Sql  " + e1);
            e1.printStackTrace();
        } catch (Exception ee) {
            Log.i("Mylog", "likebtn " + ee);
        }
        // This runs after every catch branch as well, so a failed insert still removes both
        // buttons and no further vote can be tapped.
        activity.likeButton.setVisibility(View.GONE);
        activity.dislikeButton.setVisibility(View.GONE);
    }
}
