/*
 * Close-button handler: notifies the dialog's login listener of cancellation, then dismisses the
 * dialog.
 */
package unnamed;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {  
    final WebAuthDialog owner;

    CloseClickListener2(WebAuthDialog o) {
	owner = o;
    }  

    @Override
    public final void onClick(View v) {  
	owner.listener.onCancel();
	owner.dismiss();  
    }  
}
