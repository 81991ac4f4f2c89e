/*
 * On a click, sets the registration form's currentStep field to 2 and then calls showCurrentStep.
 * The step is assigned before showCurrentStep is called.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class StateTwoClickListener implements android.view.View.OnClickListener {
    public StateTwoClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.currentStep = 2;
        activity.showCurrentStep();
    }

    final RegFormNewActivity activity;
}
