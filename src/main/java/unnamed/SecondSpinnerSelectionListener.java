package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.RegFormNewActivity;

/**
 * Copies the item picked in the second spinner into the form's operator text view, then passes
 * that view's text to setOperatorName. The stored operator name is therefore the view's text.
 * onNothingSelected keeps the previous value.
 */
public final class SecondSpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    public SecondSpinnerSelectionListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        RegFormNewActivity.getOperatorText(activity).setText(adapterview.getItemAtPosition(i).toString());
        RegFormNewActivity.setOperatorName(activity, RegFormNewActivity.getOperatorText(activity).getText().toString());
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final RegFormNewActivity activity;
}
