/*
 * Handles the back button of WebPageView. It shows the pressed back image when that button exists.
 * Unless the page's from value is Call (any case), it opens MenuActivity with an empty From extra.
 * In every case it finishes the page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.WebPageView;

public final class BackClickListener implements View.OnClickListener {
    final WebPageView webPage;

    public BackClickListener(WebPageView webPage2) {
        this.webPage = webPage2;
    }

    @Override
    public final void onClick(View v) {
        if (this.webPage.secondaryButton != null) {
            this.webPage.secondaryButton.setImageResource(R.drawable.backbtn3);
        }
        // from is compared without trimming here, unlike BackKeyListener3, so Call with spaces
        // around it still leads to the menu.
        if (!this.webPage.from.equalsIgnoreCase("Call")) {
            Intent intent = new Intent(this.webPage.context, MenuActivity.class);
            intent.setFlags(339869696);
            intent.putExtra("From", "");
            this.webPage.startActivity(intent);
        }
        this.webPage.finish();
    }
}
