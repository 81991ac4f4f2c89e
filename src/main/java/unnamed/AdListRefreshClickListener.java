package unnamed;

import android.view.View;

final class AdListRefreshClickListener implements View.OnClickListener {
    final AdvertisementFragment owner;

    AdListRefreshClickListener(AdvertisementFragment owner) {
        this.owner = owner;
    }

    /**
     * Any click simply calls playAd on the owning fragment.
     */
    @Override
    public final void onClick(View v) {
        this.owner.playAd();
    }
}
