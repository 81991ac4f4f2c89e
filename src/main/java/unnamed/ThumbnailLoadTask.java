/*
 * Downloads one thumbnail off the UI thread and puts it into a card's image view, falling back to
 * the logo when decoding yields nothing. Its completion calls back into the fragment to start the
 * next thumbnail, so the tasks run one after another.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class ThumbnailLoadTask extends AsyncTask {
    Bitmap bitmap;

    final SponsoredFragment fragment;

    ImageView imageView;

    public ThumbnailLoadTask(SponsoredFragment sponsoredFragment, ImageView imageView) {
        super();

        fragment = sponsoredFragment;
        this.imageView = imageView;
    }

    private Bitmap loadBitmap( String... urls ) {
        InputStream in = null;
        try {
           String imgUrl = urls[ 0 ];
           in = ( InputStream ) new URL( imgUrl ).getContent();
           bitmap = BitmapFactory.decodeStream( in );
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( in != null ) {
                try {
                    in.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground( Object[] params ) {
        // loadNextThumbnail passes a String[] to execute, so this cast of the varargs array holds.
        return loadBitmap( ( String[] )params );
    }

    @Override
    protected final void onPostExecute( Object bmp ) {
        Bitmap bitmap = ( Bitmap )bmp;

        if ( bitmap != null ) {
            imageView.setImageBitmap( bitmap );
        } else {
            imageView.setImageDrawable( fragment.getResources().getDrawable( R.drawable.logo1 ) ); 
        }
        // A cancelled task does not reach onPostExecute, which stops the chain.
        fragment.loadNextThumbnail();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
