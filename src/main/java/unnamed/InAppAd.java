/*
 * Shows a previously fetched in-app ad for its zone. The cache file is read as a serialized map
 * from zone id to a list, and the zone key is matched ignoring case. A non-empty list starts an
 * AdController with a "show" request built from AdConfig's targeting values and an
 * InAppViewCallback for the given parent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * use to preserve and display inApp ad
 */

public final class InAppAd {

	String zoneId;

	@SuppressLint("InlinedApi")
	public final void showCachedAd(Context context, ViewGroup parent) throws AdException {
		boolean success = false;

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Map<String, ArrayList<?>> cachedAds = null; 
		// Any read or cast failure leaves cachedAds null, so a missing or unreadable file means no
		// ad is shown and no exception escapes.
		try {
			fis = context.openFileInput("getAdFile.txt");
			ois = new ObjectInputStream(fis);
			cachedAds = (Map<String, ArrayList<?>>) ois.readObject();
		} catch (Exception e) {
		}

		ArrayList<?> requestedAds = null;
		if(fis !=null && cachedAds !=null){
			Set<String> keys = cachedAds.keySet();
			// The first case-insensitive match decides. An empty list for that zone means nothing
			// is shown.
			for(String key : keys)
			{
				if(key.equalsIgnoreCase(zoneId+""))
				{
					requestedAds = cachedAds.get(key);
					if (requestedAds.size() > 0) {
						success = true;
					}
					break;
				}
			}
		}
		try {
			if(fis!=null)
				fis.close();
			if(ois!=null)
				ois.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (success) {
			requestedAds.get(0);
			Bundle params =  AdConfig.getInstance(context).buildBundle();
			params.putString("zoneId", zoneId + "");
			params.putString("showAt", "inapp");
			params.putString("adType", "show");
			AdController controller = new AdController(context, params, new InAppViewCallback(parent));
			// The parent check comes after the controller is built but before start, so a
			// non-empty parent throws AdException and nothing loads.
			if (parent.getChildCount() > 0) {
				throw new AdException("ViewGroup should be empty");
			}
			controller.start();
		}
	}
}
