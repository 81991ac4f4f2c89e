package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;
import android.content.SharedPreferences;

public class XMLCreateAndModify {
	private static XMLCreateAndModify objXMLCreateAndModify = null;

	private XMLCreateAndModify() {

	}

	/**
	 * This function is used to create an instance of the <b>XMLCreateAndModify
	 * </b> class
	 * 
	 * @return Instance of XMLCreateAndModify class
	 */
	public static XMLCreateAndModify getInstance() {
		if (objXMLCreateAndModify == null) {
			objXMLCreateAndModify = new XMLCreateAndModify();
		}

		return objXMLCreateAndModify;
	}

	/**
	 * This method is used to fetch data from the specified XML
	 * 
	 * @param Key
	 *            : Key Name
	 * @return String
	 */
	public String ReadDataFromXML(Context mContext, String Key,
			String DefaultVal) {
		// Stays "" if the lookup throws, so callers get "" rather than DefaultVal on failure.
		String returnString = "";
		try {
			SharedPreferences sp = mContext
					.getSharedPreferences("pref",
							mContext.MODE_PRIVATE);
			// Key and default are trimmed, so " a " and "a" read the same entry. A null Key or
			// DefaultVal throws, the exception is swallowed, and "" is returned.
			returnString = sp.getString(Key.trim(), DefaultVal.trim());
		} catch (Exception e) {
		} finally {
		}
		return returnString;
	}

	boolean isWritting = false;
	int delayCount = 0;

	/**
	 * This method is used to modify the value of specified key
	 * 
	 * @param Key
	 *            : Key Name
	 * @param Val
	 *            : Value
	 * @return boolean
	 */
	public boolean WriteDataIntoXML(Context mContext, String Key, String Val) {
		boolean isSuccess = false;
		SharedPreferences.Editor edit = null;
		try {
			SharedPreferences sp = mContext
					.getSharedPreferences("pref",
							mContext.MODE_PRIVATE);
			edit = sp.edit();
			// Surrounding whitespace in Val is never stored.
			edit.putString(Key.trim(), Val.trim());
			isSuccess = edit.commit();
		} catch (Exception e) {
			// Any exception, including a null Key or Val, yields false.
			return false;
		} finally {
			isWritting = false;
			delayCount = 0;
			if (edit != null) {
				edit.commit();
			}
		}

		return isSuccess;
	}

	public String ReadDataFromXML1(Context mContext, String Key,
			String DefaultVal) {
		String returnString = "";
		try {
			SharedPreferences sp = mContext
					.getSharedPreferences("touch", mContext.MODE_PRIVATE);
			returnString = sp.getString(Key.trim(), DefaultVal.trim());
		} catch (Exception e) {
		} finally {
		}
		return returnString;
	}

	public boolean WriteDataIntoXML1(Context mContext, String Key, String Val) {
		boolean isSuccess = false;
		SharedPreferences.Editor edit = null;
		try {
			SharedPreferences sp = mContext
					.getSharedPreferences("touch", mContext.MODE_PRIVATE);
			edit = sp.edit();
			edit.putString(Key.trim(), Val.trim());
			isSuccess = edit.commit();
		} catch (Exception e) {
			return false;
		} finally {
			isWritting = false;
			delayCount = 0;
			if (edit != null) {
				edit.commit();
			}
		}

		return isSuccess;
	}
}
