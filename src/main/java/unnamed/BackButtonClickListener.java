/*
 * On click, swaps the back image to its pressed drawable and asks the new-form activity to build
 * dialog 6.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class BackButtonClickListener implements View.OnClickListener {
  
  public BackButtonClickListener(RegFormNewActivity activity, ImageView image) {
    this.activity = activity;
    this.backImage = image;
  }
  
  @Override
  public final void onClick(View view) {
    // The image changes before the dialog is built, so the press shows at once.
    backImage.setImageResource(R.drawable.backbtn3);
    activity.onCreateDialog(6);
  }
  
  final RegFormNewActivity activity;
  private final ImageView backImage;
}
