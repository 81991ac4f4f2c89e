/*
 * Records a like for the current ad by opening the like database, inserting the ad id with a fixed
 * app name and the like points, and closing it. Number-format, SQL and other exceptions are logged
 * and swallowed. Both like and dislike buttons are hidden afterwards in every case.
 */
package unnamed;

import android.database.SQLException;
import android.util.Log;
import android.view.View;

import com.velrivel.ActivityClasses.VideoActivity;

public final class LikeClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public LikeClickListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			activity.likeDb = new PcpDataBase(VideoActivity.instance);
			activity.likeDb.open();
			activity.likeDb.insertLike(activity.adId,
					"Appname", activity.likePoints);
			if (activity.likeDb != null) {
				activity.likeDb.close();
			}
			activity.likeDb = null;
		} 
		catch (NumberFormatException localNumberFormatException) {
			Log.i("Mylog", "likebtn " + localNumberFormatException);
			localNumberFormatException.printStackTrace();
		} 
		catch (SQLException local_SQLException) {
			Log.i("Mylog", " Sql  " + local_SQLException);
			local_SQLException.printStackTrace();
		} 
		catch (Exception e) {
			Log.i("Mylog", "likebtn " + e);
		}
		activity.likeButton.setVisibility(View.GONE);
		activity.dislikeButton.setVisibility(View.GONE);
	}
}
