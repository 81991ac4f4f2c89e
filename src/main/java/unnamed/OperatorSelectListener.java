/*
 * Mirrors the chosen operator into the profile's operator text view and operatorName.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class OperatorSelectListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	final RegForm_Profile profile;

	public OperatorSelectListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onItemSelected(AdapterView<?> operatorAdapter, View view,
			int position, long id) {
		RegForm_Profile.getOperatorText(profile).setText(
				operatorAdapter.getItemAtPosition(position).toString());
		// The submit listener requires operatorName to be non-null, non-empty and not "Select"
		// before it goes on.
		profile.operatorName = RegForm_Profile.getOperatorText(profile).getText().toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
