/*
 * Sets "Female" as the chosen gender on the registration form and updates the two gender icons to
 * match. The current value is read through RegFormNewActivity.getGender, trimmed, and compared
 * without regard to case.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class FemaleGenderClickListener implements android.view.View.OnClickListener {
    public FemaleGenderClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // From "Male", both icons swap and the value changes. From an empty value, only the female
        // icon is set and the male icon is left as it is. From "Female", the value is written
        // again and both icons are set again. Any other stored value leaves the value and both
        // icons unchanged.
        if(RegFormNewActivity.getGender(activity).trim().equalsIgnoreCase("Male"))
        {
            activity.femaleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_enable));
            ImageView imageview3 = activity.maleIcon;
            imageview3.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_disable));
            RegFormNewActivity.setGender(activity, "Female");
        } else
        if(RegFormNewActivity.getGender(activity).trim().equalsIgnoreCase(""))
        {
            RegFormNewActivity.setGender(activity, "Female");
            ImageView imageview2 = activity.femaleIcon;
            imageview2.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_enable));
        } else
        if(RegFormNewActivity.getGender(activity).trim().equalsIgnoreCase("Female"))
        {
            RegFormNewActivity.setGender(activity, "Female");
            ImageView imageview = activity.femaleIcon;
            imageview.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_enable));
            ImageView imageview1 = activity.maleIcon;
            imageview1.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_disable));
        }
    }

    final RegFormNewActivity activity;
}
