/*
 * Copies the chosen gender into the profile's gender text view and gender field, and shows a
 * matching icon.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegForm_Profile;

public final class GenderSelectListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	final RegForm_Profile profile;

	public GenderSelectListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> genderAdapter,
			View view, int position, long id) {
		// SubmitClickListener later checks this text view, so it must hold the selected item.
		RegForm_Profile.getGenderText(profile).setText(
				genderAdapter.getItemAtPosition(position).toString());
		profile.gender = RegForm_Profile.getGenderText(profile).getText().toString();
		// Matching trims and ignores case: "Female" and "Male" show their drawables, "Select"
		// hides the image, and any other value leaves the image as it was.
		if (profile.gender.trim().equalsIgnoreCase("Female")) {
			profile.genderImage.setVisibility(View.VISIBLE);
			profile.genderImage.setImageDrawable(profile.getResources()
					.getDrawable(R.drawable.reg_female));
		} else if (profile.gender.trim().equalsIgnoreCase("Male")) {
			profile.genderImage.setVisibility(View.VISIBLE);
			profile.genderImage.setImageDrawable(profile.getResources()
					.getDrawable(R.drawable.reg_male));
		} else if (profile.gender.trim().equalsIgnoreCase("Select")) {
			profile.genderImage.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
