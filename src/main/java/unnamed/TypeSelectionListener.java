/*
 * Copies the selected spinner item into the type text view and typeName. RegFormSubmitListener
 * later reads the text view, not typeName, when it checks the type.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class TypeSelectionListener implements AdapterView.OnItemSelectedListener {

  public TypeSelectionListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(
      AdapterView<?> adapter,
      View view,
      int position,
      long id
  ) {
    RegFormActivity.getTypeText(activity).setText(adapter.getItemAtPosition(position).toString());
    activity.typeName = RegFormActivity.getTypeText(activity).getText().toString();
  }

  /**
   * The previous type is kept when nothing is selected.
   */
  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {

  }

  final RegFormActivity activity;
}
