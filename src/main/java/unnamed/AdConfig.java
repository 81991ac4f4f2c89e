/*
 * Holds one shared set of targeting values, turns them into a request Bundle and starts an ad
 * fetch for a zone. requestAd stores the zone, builds the Bundle through buildBundle, adds fixed
 * request keys and hands everything to a new AdController, whose results come back through an
 * AdFetchCallback. InAppAd also calls buildBundle when it shows a cached ad, so the values held
 * here shape both the fetch request and the show request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * configure the listener and call request ad to pre-fetch the ad
 */
public class AdConfig {

	/**
	 * Process-wide singleton. Every getInstance call replaces appContext, so requests use the
	 * latest caller's application context.
	 */
	private static Context appContext;
	private static volatile AdConfig instance = null;

	private String zoneId,postalCode,state,sessionFilter;
	private String dateOfBirth,age,gender,city,country,email,partnerId,userAgent;
	private boolean adsEnabled;
	private boolean testMode;

	private AdConfig() {
		zoneId = null;
		adsEnabled = true;
		testMode = false;
		postalCode = null;
		state = null;
		sessionFilter = null;
		dateOfBirth = null;
		age = null;
		gender = null;
		city = null;
		country = null;
		email = null;
		partnerId = null;
		userAgent = null;
	}

	/**
	 * Double-checked locking on the volatile field means only one instance is created even when
	 * two threads call at once; the context is replaced on every call, outside the lock.
	 */
	public static AdConfig getInstance(Context context) {
		if (instance == null) {
			synchronized (AdConfig.class) {
				if (instance == null) {
					instance = new AdConfig();
				}
			}
		}
		// Needs a non-null context. Keeping the application context in the static field, rather
		// than the caller's context, keeps a short-lived activity from being held by it.
		appContext = context.getApplicationContext();

		
		return instance;
	}

	final Bundle buildBundle() {
		Bundle paramsBundle = new Bundle();

		// Always put. String concatenation turns a null zoneId into the text "null" instead of
		// leaving the key out.
		paramsBundle.putString("zoneId", zoneId+"");
		// The optional keys below are put only when non-empty, so unset or empty values never
		// reach the request.
		if (!TextUtils.isEmpty(email)) {
			paramsBundle.putString("em", email);
		}
		if (testMode)
			paramsBundle.putString("tm", "true");

		if (!TextUtils.isEmpty(null))
			paramsBundle.putString("partnerid", null);

		if (!TextUtils.isEmpty(sessionFilter))
			paramsBundle.putString("sf", sessionFilter);

		if (!TextUtils.isEmpty(dateOfBirth))
			paramsBundle.putString("dob", dateOfBirth);

		if (!TextUtils.isEmpty(age))
			paramsBundle.putString("ag", age);

		if (!TextUtils.isEmpty(gender))
			paramsBundle.putString("gn", gender);

		if (!TextUtils.isEmpty(city))
			paramsBundle.putString("ci", city);

		if (!TextUtils.isEmpty(country))
			paramsBundle.putString("co", country);

		return paramsBundle;
	}

	public final void requestAd(final String zoneId,AdResultListener listener) {
		// Must be stored before buildBundle runs, because buildBundle reads this field for the
		// "zoneId" key.
		this.zoneId = zoneId;
		Bundle params = buildBundle();
		params.putString("showAt", "inapp");
		params.putString("adType", "getAd");
		params.putString("cf", "2");
		new AdController(appContext, params,new AdFetchCallback(zoneId,listener)).start();

	}
}
