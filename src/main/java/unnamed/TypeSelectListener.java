/*
 * Mirrors the chosen type into the profile's type text view and operatorType.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class TypeSelectListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	final RegForm_Profile profile;

	public TypeSelectListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		// The submit listener reads the type from this text view, so it has to be updated here for
		// the type check to pass.
		RegForm_Profile.getTypeText(profile).setText(
				adapter.getItemAtPosition(position).toString());
		profile.operatorType = RegForm_Profile.getTypeText(profile).getText().toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
