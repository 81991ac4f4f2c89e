/*
 * Sets "Male" as the chosen gender on the registration form and updates the two gender icons to
 * match. The current value is read through RegFormNewActivity.getGender, trimmed, and compared
 * without regard to case.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class MaleGenderClickListener implements android.view.View.OnClickListener {
    public MaleGenderClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // From "Female", both icons swap and the value changes. From an empty value, only the male
        // icon is set and the female icon is left as it is. From "Male", the value is written
        // again and both icons are set again. Any other stored value leaves the value and both
        // icons unchanged.
        if(RegFormNewActivity.getGender(activity).trim().equalsIgnoreCase("Female"))
        {
            activity.femaleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_disable));
            ImageView imageview3 = activity.maleIcon;
            imageview3.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_enable));
            RegFormNewActivity.setGender(activity, "Male");
        } else
        if(RegFormNewActivity.getGender(activity).trim().equalsIgnoreCase(""))
        {
            RegFormNewActivity.setGender(activity, "Male");
            ImageView imageview2 = activity.maleIcon;
            imageview2.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_enable));
        } else
        if(RegFormNewActivity.getGender(activity).trim().equalsIgnoreCase("Male"))
        {
            RegFormNewActivity.setGender(activity, "Male");
            ImageView imageview = activity.femaleIcon;
            imageview.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_disable));
            ImageView imageview1 = activity.maleIcon;
            imageview1.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_enable));
        }
    }

    final RegFormNewActivity activity;
}
