package com.velrivel.ActivityClasses.ActivityClasses;

import android.view.View;

final class AdListRefreshClickListener implements View.OnClickListener {
    final AdvertismentFragment owner;

    AdListRefreshClickListener(AdvertismentFragment owner) {
        this.owner = owner;
    }

    /**
     * Any click closes the owning fragment's alert dialog and calls playAd on it.
     */
    @Override
    public final void onClick(View v) {
        AdvertismentFragment.dismissAlertDialog(this.owner);
        this.owner.playAd();
    }
}
