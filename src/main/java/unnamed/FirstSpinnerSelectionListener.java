/*
 * Copies the item picked in the first spinner into the form's type text view, then passes that
 * view's text to setOptionType. The stored option type is therefore the view's text, not the
 * adapter item itself. onNothingSelected keeps the previous value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class FirstSpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    public FirstSpinnerSelectionListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        RegFormNewActivity.getTypeText(activity).setText(adapterview.getItemAtPosition(i).toString());
        RegFormNewActivity.setOptionType(activity, RegFormNewActivity.getTypeText(activity).getText().toString());
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final RegFormNewActivity activity;
}
