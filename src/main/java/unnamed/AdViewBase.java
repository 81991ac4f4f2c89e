package unnamed;

import android.view.View;

/**
 * <p> Basic ad view. </p>
 */
public abstract class AdViewBase {
	/**
	 * <p> Returns an ad view.</p>
	 */
	public abstract AdViewBase duplicate();
	/**
	 * <p> Sets the position which this view should display.</p>
	 *
	 * @param order a order determining the position the ad should have on the screen.
	 */
	public abstract void setPosition(int order);

	/**
	 * <p> attach a view which this adview will manage</p>
	 *
	 * @param v a view which is used for displaying ad's.
	 */
	public abstract void attachView(View v);

	/**
	 * <p>Set the label</p>
	 *
	 * @param label the label text.
	 */
	public abstract void setLabel(CharSequence label);

	/**
	 * <p>Show Ad</p>
	 */
	public abstract void show();

	/**
	 * <p> Hide Ad</p>
	 */
	public abstract void hide();

	/**
	 * <p> Reset the ad view</p>
	 */
	public abstract void reset();

}
