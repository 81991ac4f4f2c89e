/*
 * Toggles every row at once based on the current label. UNSELECT ALL switches all rows off, and
 * any other label switches them all on; the toggle images, the status array and the saved str
 * array are updated to match.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.R;

public final class SelectAllClickListener implements View.OnClickListener {
	final ApkListActivity activity;

	public SelectAllClickListener(final ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			if (this.activity.selectAllText.getText().toString()
					.equalsIgnoreCase("UNSELECT ALL")) {
				this.activity.selectAllText.setText(Html.fromHtml("SELECT ALL"));
				// The array is sized from apkList, so toggleViews and status need at least that
				// many entries. Any exception is swallowed by the empty catch, which can leave the
				// label changed and only some rows updated.
				final String str[] = new String[ApkListActivity.apkList.size()];
				for (int i = 0; i < str.length; i++) {
					str[i] = "false";
					this.activity.toggleViews.get(i).setImageResource(R.drawable.off);
					this.activity.status[i] = false;
				}
				// Writes the same str key that ItemCheckClickListener uses, with one "false" per
				// row.
				ApkListActivity.saveArray(str, "str", this.activity.context);
			} else {
				this.activity.selectAllText.setText(Html.fromHtml("UNSELECT ALL"));
				final String str1[] = new String[ApkListActivity.apkList.size()];
				for (int i = 0; i < str1.length; i++) {
					str1[i] = "true";
					this.activity.toggleViews.get(i).setImageResource(R.drawable.on);
					this.activity.status[i] = true;
				}
				ApkListActivity.saveArray(str1, "str", this.activity.context);
			}
		} catch (final Exception e) {
		}
	}
}
