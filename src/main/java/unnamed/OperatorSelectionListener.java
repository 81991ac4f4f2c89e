/*
 * Copies the selected operator item into the activity's operator text view and stores that text in
 * operatorName. RegFormSubmitListener checks operatorName against empty and "Select".
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class OperatorSelectionListener implements AdapterView.OnItemSelectedListener {

  public OperatorSelectionListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(
      AdapterView<?> adapterView,
      View view,
      int position,
      long id
  ) {
    RegFormActivity.getOperatorText(activity).setText(
        adapterView
        .getItemAtPosition(position)
        .toString()
    );
    activity.operatorName = RegFormActivity.getOperatorText(activity).getText().toString();
  }

  /**
   * The last chosen operator stays in place when the selection is cleared.
   */
  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {

  }

  final RegFormActivity activity;
}
