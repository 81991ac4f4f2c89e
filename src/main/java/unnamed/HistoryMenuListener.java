/*
 * Leaves the transaction history screen for MenuActivity when clicked. The clear-top and reorder
 * flags reuse an existing menu instance, and an empty "From" extra is passed. The history activity
 * is then finished so it is not kept below the menu.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.Trans_History;

public final class HistoryMenuListener
        implements View.OnClickListener {

    final Trans_History history;

    public HistoryMenuListener(final Trans_History act) {
        this.history = act;
    }

    public final void onClick(View v) {
        Intent mainMenu = new Intent(this.history.context,
                MenuActivity.class);
        mainMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mainMenu.putExtra("From", "");
        this.history.startActivity(mainMenu);
        this.history.finish();
    }
}
