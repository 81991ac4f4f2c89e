package com.velrivel.ActivityClasses.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Roaming state of the SIM in each slot (slot 0 is SIM1, slot 1 is SIM2). Asked each time, so a
 * change of network shows at once.
 */
public class TelephonyInfo {
	private static TelephonyInfo objTelephonyInfo = null;

	private final Context ct;

	private TelephonyInfo(Context mContext) {
		ct = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
	}

	public static synchronized TelephonyInfo getInstance(Context mContext) {
		if (objTelephonyInfo == null) {
			objTelephonyInfo = new TelephonyInfo(mContext);
		}
		return objTelephonyInfo;
	}

	public boolean isSIM1Roaming() {
		return isRoaming(0);
	}

	public boolean isSIM2Roaming() {
		return isRoaming(1);
	}

	/**
	 * Asks the TelephonyManager of the slot's subscription. When the slot's subscription can't be
	 * read (one SIM, no READ_PHONE_STATE), slot 0 falls back to the default TelephonyManager and
	 * any other slot is not roaming.
	 */
	private boolean isRoaming(int slot) {
		TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				SubscriptionManager sm = (SubscriptionManager) ct
						.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
				SubscriptionInfo info = sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(slot);
				if (info != null) {
					return tm.createForSubscriptionId(info.getSubscriptionId()).isNetworkRoaming();
				}
			} catch (SecurityException e) {
			}
		}
		return slot == 0 && tm.isNetworkRoaming();
	}
}
