/*
 * Copies the spinner's selected item text into the activity's gender text view, then reads it back
 * into activity.gender, so the two match after each selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class GenderSelectionListener implements AdapterView.OnItemSelectedListener {

  public GenderSelectionListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(
      AdapterView<?> adapter,
      View view,
      int position,
      long id
  ) {
    RegFormActivity
    .getGenderText(activity)
    .setText(
        adapter
        .getItemAtPosition(position)
        .toString()
    );
    activity.gender = RegFormActivity.getGenderText(activity).getText().toString();
  }

  /**
   * Nothing is done here, so the previous gender text and field stay as they were.
   */
  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {

  }

  final RegFormActivity activity;
}
