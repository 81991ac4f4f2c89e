/*
 * Navigates from the Loading activity to MenuActivity on a dialog button click, with "From" set to
 * an empty string.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrivel.ActivityClasses.Loading;
import com.velrivel.ActivityClasses.MenuActivity;

public final class MenuExitSixthClickListener implements DialogInterface.OnClickListener {
    final Loading loading;

    public MenuExitSixthClickListener(Loading loading1) {
        loading = loading1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(loading.context, MenuActivity.class);
        // These flags reuse a running MenuActivity and clear the activities stacked above it,
        // rather than adding another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("From", "");
        loading.startActivity(intent);
        // Ends Loading after the menu is launched so back navigation cannot return to it.
        loading.finish();
    }
}
