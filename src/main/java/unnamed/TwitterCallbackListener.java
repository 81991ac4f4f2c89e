/*
 * Receives the outcome of Twitter authentication for TwitterActivity. On failure it reports a
 * failed login, logs the message, shuts down the helper and returns to MenuActivity. On
 * verification it posts AdConstants.shareText as a status and reports the post result. It then
 * shuts down the helper, returns to the menu and finishes the activity. Both callbacks end by
 * finishing the activity.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.TwitterActivity;

public final class TwitterCallbackListener implements AuthCallback {

    final TwitterActivity activity;

    public TwitterCallbackListener(TwitterActivity act) {
        this.activity = act;
    }

    public final void onFailure(String message) {
        TwitterActivity.dispatchResult(activity, TwitterAction.TWITTER_LOGIN,
                TwitterResult.FAILED);
        Log.e("TWITTER", message);
        // The helper can be null here, so shutdown runs only when one exists.
        if (TwitterActivity.getHelper(activity) != null)
            TwitterActivity.getHelper(activity).shutdown();
        Intent menuAct = new Intent(TwitterActivity.getContext(activity), MenuActivity.class);
        menuAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        menuAct.putExtra("From", "");
        TwitterActivity.getContext(activity).startActivity(menuAct);
        activity.finish();
    }

    public final void onVerified(String uid) {
        try {
            // If updateStatus throws, SUCCESS is not dispatched. An error message containing
            // "duplicate" reports DUPLICATE, and any other error reports nothing.
            TwitterActivity.getHelper(activity).updateStatus(AdConstants.shareText);
            TwitterActivity.dispatchResult(activity, TwitterAction.TWITTER_POST,
                    TwitterResult.SUCCESS);
        } catch (Exception ex) {
            if (ex.getMessage() != null
                    && ex.getMessage().toString().contains("duplicate"))
                TwitterActivity.dispatchResult(activity,
                        TwitterAction.TWITTER_POST, TwitterResult.DUPLICATE);
            ex.printStackTrace();
        }
        // Shutdown and the return to the menu happen whether or not the post succeeded.
        if (TwitterActivity.getHelper(activity) != null)
            TwitterActivity.getHelper(activity).shutdown();
        Intent menuAct = new Intent(TwitterActivity.getContext(activity),
                MenuActivity.class);
        menuAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        menuAct.putExtra("From", "");
        TwitterActivity.getContext(activity).startActivity(menuAct);
        activity.finish();
    }
}
