package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.R;

public final class LoadingImageUpdater implements Runnable {
    final AdDownloadLoading activity;
    Bitmap bitmap;
    ImageView imageView;
    ImageView placeholder;

    public LoadingImageUpdater(AdDownloadLoading loading, Bitmap bmp, ImageView img, ImageView loader) {
        this.activity = loading;
        this.bitmap = bmp;
        this.imageView = img;
        this.placeholder = loader;
    }

    /**
     * Hides the placeholder (8 is View.GONE) and shows the bitmap, or logo1 when the bitmap is
     * null. It touches views, so it must run on the UI thread.
     */
    @Override
    public final void run() {
        this.placeholder.setVisibility(8);
        if (this.bitmap != null) {
            this.imageView.setImageBitmap(this.bitmap);
        } else {
            this.imageView.setImageResource(R.drawable.logo1);
        }
    }
}
