/*
 * Handles a click on one row's toggle in ApkListActivity, using the icon view's id as the row
 * index into the activity's status array. It flips that entry, adjusts the selected and unselected
 * counters and the select-all label, then joins every status with '#' and saves the result as the
 * str array.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.R;

public final class ItemCheckClickListener implements View.OnClickListener {
	final ApkListActivity activity;
	private final ImageView iconView;

	public ItemCheckClickListener(final ApkListActivity activity,
			final ImageView iconView) {
		this.activity = activity;
		this.iconView = iconView;
	}

	@Override
	public final void onClick(final View view) {
		final String tag = "ApkListActivity";
		AppUtils.log(tag, "onClick " + this.iconView.getId());
		// The flip is skipped when status is null or empty.
		if (this.activity.status != null && this.activity.status.length > 0)
			if (!this.activity.status[this.iconView.getId()]) {
				// When selectedCount reaches the list size, the label becomes UNSELECT ALL and the
				// count restarts at 0. Example: with 3 rows and selectedCount 2, checking the last
				// row makes it 3, which matches the size.
				this.activity.selectedCount++;

				if (this.activity.unselectedCount != 0)
					this.activity.unselectedCount--;
				if (this.activity.selectedCount == ApkListActivity.getItemList(this.activity)
						.size()) {
					this.activity.selectedCount = 0;
					this.activity.selectAllLabel = "UNSELECT ALL";
					this.activity.selectAllText.setText(Html
							.fromHtml(this.activity.selectAllLabel));
				}
				this.iconView.setImageResource(R.drawable.on);
				this.activity.status[this.iconView.getId()] = true;

				// "NA" marks the joined string as empty, so the loop below writes its first entry
				// without a leading '#'.
				this.activity.statusFormat = "NA";
			} else {
				this.activity.unselectedCount++;

				if (this.activity.selectedCount != 0)
					this.activity.selectedCount--;
				if (this.activity.unselectedCount == ApkListActivity.getItemList(
						this.activity).size()) {
					this.activity.unselectedCount = 0;
					this.activity.selectAllLabel = "SELECT ALL";
					this.activity.selectAllText.setText(Html
							.fromHtml(this.activity.selectAllLabel));
				}

				this.iconView.setImageResource(R.drawable.off);
				this.activity.status[this.iconView.getId()] = false;
				this.activity.statusFormat = "NA";
			}

		// rebuild the '#'-separated status string from all entries
		for (int k = 0; k < ApkListActivity.apkList.size(); k++) {
			AppUtils.log(tag,
					"status_format : " + this.activity.loadedCount);
			// Both branches append status[k] the same way; the self-assignments leave values
			// unchanged. Example: true, false, true builds "true#false#true".
			if (k == this.iconView.getId()) {
				this.activity.status[k] = this.activity.status[this.iconView
						.getId()];
				if (this.activity.statusFormat.equalsIgnoreCase("NA")) {
					this.activity.statusFormat = "" + this.activity.status[k];
					AppUtils.log(
							tag,
							"in if if status_format"
									+ this.activity.statusFormat);
					AppUtils.log(tag,
							"in if if status[j]"
									+ this.activity.status[k]);
				} else {
					this.activity.statusFormat = this.activity.statusFormat + "#"
							+ this.activity.status[k];
					AppUtils.log(
							tag,
							"in if else status_format"
									+ this.activity.statusFormat);
					AppUtils.log(tag,
							"in if else status[j]"
									+ this.activity.status[k]);
				}
			} else {
				this.activity.status[k] = this.activity.status[k];
				if (this.activity.statusFormat.equalsIgnoreCase("NA")) {
					this.activity.statusFormat = "" + this.activity.status[k];
					AppUtils.log(
							tag,
							"in elseif status_format"
									+ this.activity.statusFormat);
					AppUtils.log(tag, "in elseif status[j]"
							+ this.activity.status[k]);
				} else {
					this.activity.statusFormat = this.activity.statusFormat + "#"
							+ this.activity.status[k];
					AppUtils.log(
							tag,
							"in else else status_format"
									+ this.activity.statusFormat);
					AppUtils.log(tag, "in else else status[j]"
							+ this.activity.status[k]);
				}
			}
		}
		AppUtils.log(tag,
				"status_format : " + this.activity.statusFormat);
		// Splitting on '#' gives one string per row. Reading str up to apkList.size() relies on
		// status having the same length as apkList.
		final String[] str = AppUtils.split(
				this.activity.statusFormat, "#");
		for (int k = 0; k < ApkListActivity.apkList.size(); k++)
			AppUtils.log(tag, "str : " + str[k]);
		// Persists the array under the same key, str, that SelectAllClickListener writes.
		ApkListActivity.saveArray(str, "str", this.activity.context);
	}
}
