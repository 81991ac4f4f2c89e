package com.velrivel.ActivityClasses;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivel.ActivityClasses.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.ActivityClasses.VideoActivity;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.BannerSdk;
import com.velrivel.ActivityClasses.Util.Offer;
import com.velrivel.ActivityClasses.Util.OfferImageUrl;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.Util.YouTube;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Shared static helpers of the program: device and network facts, dates and strings, files under
 * getIntenalSDCardPath(), the ad/offer tables of DataBase and ViewAdDataBase, points crediting and
 * the XML bodies of the server requests. Preferences go through XMLCreateAndModify (file "pref").
 *
 * Points: a view row (AdViewInfo) is made when an ad starts (insertAdViewInfo /
 * insertTeleAdViewInfo, its _id kept in CollectionObject.RowId). The CheckFor* calls update that
 * row and credit the ad's points once per view, only while the ad's daily and total frequency are
 * not used up, and never above the points caps (CapPoints on EarnPoints, PerDayCap on the points
 * credited today, kept in the prefs DayEarnPoints / DayEarnDate).
 */
public class CollectionFunctions {

	private static final String TAG = "CollectionFunctions";
	private static final String PACKAGE_FOLDER = "com.velrivel.ActivityClasses";
	private static final String FONT = "Lato-Regular.ttf";
	private static Typeface typeFace = null;

	/**************************** Logs ******************************/

	public static void ShowLog(String Tag, String Msg) {
		Log.d(Tag == null ? TAG : Tag, Msg == null ? "null" : Msg);
	}

	/**
	 * The analytics event is only logged; no tracker call is needed by the callers.
	 */
	public static void callGA(Context ct, String Screen, String Category, String Id, String Name,
			String Time, String Extra) {
		ShowLog("GA", Screen + " | " + Category + " | " + Id + " | " + Name + " | " + Time + " | " + Extra);
	}

	/**************************** Fonts ******************************/

	private static Typeface getTypeFace(Context ct) {
		if (typeFace == null) {
			try {
				typeFace = Typeface.createFromAsset(ct.getAssets(), FONT);
			} catch (Exception e) {
				ShowLog(TAG, "font " + e);
			}
		}
		return typeFace;
	}

	public static void SetTypeFace(Context ct, TextView tv) {
		Typeface tf = getTypeFace(ct);
		if (tf != null && tv != null) {
			tv.setTypeface(tf);
		}
	}

	public static void SetTypeFaceButton(Context ct, Button btn) {
		SetTypeFace(ct, btn);
	}

	public static void SetTypeFaceEdit(Context ct, EditText edit) {
		SetTypeFace(ct, edit);
	}

	/**************************** Device and network ******************************/

	public static boolean GetNetConnected(Context ct) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * "WIFI", "MOBILE" ... as the active network names itself, "" when offline.
	 */
	public static String getConnectionType(Context ct) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.getTypeName() != null) {
				return info.getTypeName();
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getRoamingStatus(Context ct) {
		try {
			TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
			return "" + tm.isNetworkRoaming();
		} catch (Exception e) {
			return "false";
		}
	}

	public static boolean CheckSimCardAvail(Context ct) {
		try {
			TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The device id as the phone gives it, "" when it is not readable.
	 */
	@SuppressWarnings("deprecation")
	public static String getSimpleIMEI(Context ct) {
		try {
			TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			if (id != null) {
				return id.trim();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * The IMEI for the session_id header: "" when missing or made of zeros, so callers fall back
	 * to getIMEIWhenNULLENCRY.
	 */
	public static String getIMEI(Context ct) {
		String id = getSimpleIMEI(ct);
		if (id.equalsIgnoreCase("null") || id.replace("0", "").equals("")) {
			return "";
		}
		return id;
	}

	/**
	 * A stable id of this install for devices without IMEI: ANDROID_ID, else a random id kept in
	 * the pref DeviceUId.
	 */
	public static String getIMEIWhenNULL(Context ct) {
		String id = null;
		try {
			id = Settings.Secure.getString(ct.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		if (id == null || id.trim().equals("")) {
			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
			id = savePref.ReadDataFromXML(ct, "DeviceUId", "");
			if (id.equals("")) {
				id = UUID.randomUUID().toString().replace("-", "");
				savePref.WriteDataIntoXML(ct, "DeviceUId", id);
			}
		}
		return id.trim();
	}

	/**
	 * getIMEIWhenNULL as an MD5 hex string.
	 */
	public static String getIMEIWhenNULLENCRY(Context ct) {
		String id = getIMEIWhenNULL(ct);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(id.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				sb.append(String.format("%02x", b[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return id;
		}
	}

	public static String getModleName(Context ct) {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public static String getManufactureeName(Context ct) {
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
	}

	public static String getBuildNumber() {
		return Build.DISPLAY == null ? "" : Build.DISPLAY;
	}

	public static boolean IsTablet(Context ct) {
		try {
			int size = ct.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK;
			return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isSDCardPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The device list is "~"-separated, e.g. "A091~A105~A 94"; true when this model is one of them.
	 */
	public static boolean checkODM(String DeviceList) {
		if (DeviceList == null || Build.MODEL == null) {
			return false;
		}
		String model = Build.MODEL.trim();
		String[] list = StringParse(DeviceList, "~");
		for (int i = 0; i < list.length; i++) {
			if (!list[i].trim().equals("") && list[i].trim().equalsIgnoreCase(model)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A missing setting counts as enabled, as on a phone that never changed it.
	 */
	public static boolean isAutoTimeEnabled(Context ct) {
		try {
			return Settings.Global.getInt(ct.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1;
		} catch (Exception e) {
			return true;
		}
	}

	public static boolean isAutoTimeZoneEnabled(Context ct) {
		try {
			return Settings.Global.getInt(ct.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1) == 1;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Turns automatic time and time zone on where the app may write the setting; elsewhere the
	 * refusal is only logged.
	 */
	public static void setAutoTimeandZone(Context ct) {
		try {
			if (!isAutoTimeEnabled(ct)) {
				Settings.Global.putInt(ct.getContentResolver(), Settings.Global.AUTO_TIME, 1);
			}
			if (!isAutoTimeZoneEnabled(ct)) {
				Settings.Global.putInt(ct.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
			}
		} catch (Exception e) {
			ShowLog(TAG, "setAutoTimeandZone " + e);
		}
	}

	public static String getAppVersion(Context ct) {
		try {
			String v = ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0).versionName;
			return v == null ? "" : v;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean appInstalledOrNot(Context ct, String PackageName) {
		try {
			ct.getPackageManager().getPackageInfo(PackageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context ct, Class<?> serviceClass) {
		try {
			ActivityManager am = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
				if (serviceClass.getName().equals(info.service.getClassName())) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * The name of the first account that looks like an e-mail address, "" if none.
	 */
	public static String getAccountName(Context ct) {
		try {
			Account[] accounts = AccountManager.get(ct).getAccounts();
			for (Account a : accounts) {
				if (isValidEmail(a.name)) {
					return a.name;
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * The first Google account of the phone, "" if none.
	 */
	public static String getPrimaryAccountName(Context ct) {
		try {
			Account[] accounts = AccountManager.get(ct).getAccountsByType("com.google");
			if (accounts != null && accounts.length > 0) {
				return accounts[0].name;
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * The label of an installed package; "" if it is not installed.
	 */
	public static String getAppNameThroughAppPackageName(Context ct, String PackageName, boolean isSystem) {
		try {
			PackageManager pm = ct.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(PackageName, 0);
			return "" + pm.getApplicationLabel(ai);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The package whose label is AppName; isSystem also searches the system apps. "" if none.
	 */
	public static String getAppPackageNameThroughAppName(Context ct, String AppName, boolean isSystem) {
		try {
			PackageManager pm = ct.getPackageManager();
			for (ApplicationInfo ai : pm.getInstalledApplications(0)) {
				if (!isSystem && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				}
				if (("" + pm.getApplicationLabel(ai)).trim().equalsIgnoreCase(AppName.trim())) {
					return ai.packageName;
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Drops the apps that are no longer installed from the pre-app list ("appname" / "str" arrays
	 * of ApkListActivity), keeping both arrays in step.
	 */
	public static void Getapp_package(Context ct) {
		try {
			String[] appname = ApkListActivity.loadArray("appname", ct);
			String[] str = ApkListActivity.loadArray("str", ct);
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> states = new ArrayList<String>();
			for (int i = 0; i < appname.length; i++) {
				if (appname[i] != null && appInstalledOrNot(ct, appname[i])) {
					names.add(appname[i]);
					states.add(i < str.length && str[i] != null ? str[i] : "false");
				}
			}
			if (names.size() != appname.length) {
				ApkListActivity.saveArray(names.toArray(new String[names.size()]), "appname", ct);
				ApkListActivity.saveArray(states.toArray(new String[states.size()]), "str", ct);
			}
		} catch (Exception e) {
			ShowLog(TAG, "Getapp_package " + e);
		}
	}

	/**
	 * Lines the saved on/off states ("str") up with a new package list: each package keeps the
	 * state it had in the old "appname" list, new ones start "false".
	 */
	public static void ResetPackageArray(Context ct, List<String> PackageList) {
		try {
			String[] appname = ApkListActivity.loadArray("appname", ct);
			String[] str = ApkListActivity.loadArray("str", ct);
			if (appname.length == 0) {
				return;
			}
			String[] states = new String[PackageList.size()];
			for (int i = 0; i < states.length; i++) {
				states[i] = "false";
				for (int j = 0; j < appname.length; j++) {
					if (PackageList.get(i).equals(appname[j]) && j < str.length && str[j] != null) {
						states[i] = str[j];
						break;
					}
				}
			}
			ApkListActivity.saveArray(states, "str", ct);
		} catch (Exception e) {
			ShowLog(TAG, "ResetPackageArray " + e);
		}
	}

	/**************************** Volume ******************************/

	public static int getcurrentAudioValuem(Context ct) {
		try {
			AudioManager am = (AudioManager) ct.getSystemService(Context.AUDIO_SERVICE);
			return am.getStreamVolume(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			return -2;
		}
	}

	public static void setDefaultMaxVolume(Context ct) {
		try {
			AudioManager am = (AudioManager) ct.getSystemService(Context.AUDIO_SERVICE);
			am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		} catch (Exception e) {
		}
	}

	public static void setDefaultVolume(Context ct, int Volume) {
		try {
			if (Volume >= 0) {
				AudioManager am = (AudioManager) ct.getSystemService(Context.AUDIO_SERVICE);
				am.setStreamVolume(AudioManager.STREAM_MUSIC, Volume, 0);
			}
		} catch (Exception e) {
		}
	}

	/**************************** Dates and strings ******************************/

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentTimeFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}

	/**
	 * The day of the given time as "yyyy-MM-dd".
	 */
	public static String getDate(long Millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(Millis));
	}

	/**
	 * The time shown with an in-app notification.
	 */
	public static String GetNotifiactionStoredTime() {
		return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date());
	}

	/**
	 * Whole days from StartDate to EndDate, both "yyyy/MM/dd"; 0 when either does not parse.
	 */
	public static int calculateDays(String StartDate, String EndDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			long start = sdf.parse(StartDate.trim()).getTime();
			long end = sdf.parse(EndDate.trim()).getTime();
			return (int) Math.round((end - start) / (24.0 * 60 * 60 * 1000));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * True when the day of the given "yyyy-MM-dd HH:mm:ss" time is not today (also when empty).
	 */
	public static boolean CheckdateDifference(String Time) {
		String day = datePart(Time);
		return day.equals("") || !day.equals(getDate(System.currentTimeMillis()));
	}

	/**
	 * True while fewer than Minutes minutes have passed since LastTime ("yyyy-MM-dd HH:mm:ss").
	 * A missing time or a non-positive interval gives false.
	 */
	public static boolean CheckdatemintimeDifference(String LastTime, String Minutes) {
		try {
			long min = Long.parseLong(Minutes.trim());
			if (min <= 0) {
				return false;
			}
			long last = parseTime(LastTime);
			if (last <= 0) {
				return false;
			}
			long passed = System.currentTimeMillis() - last;
			return passed >= 0 && passed < min * 60 * 1000;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Milliseconds left until the next scheduled fetch: ScheduleTime hours (4 if unset) after the
	 * last server sync. 0 or less means fetch now.
	 */
	public static long isTimeToSchedule(Context ct) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		long hours = toInt(savePref.ReadDataFromXML(ct, "ScheduleTime", "0"), 0);
		if (hours <= 0) {
			hours = 4;
		}
		long last = parseTime(savePref.ReadDataFromXML(ct, "LastServerSyncTime", ""));
		if (last <= 0) {
			return 0;
		}
		return last + hours * 60 * 60 * 1000 - System.currentTimeMillis();
	}

	/**
	 * Splits on the literal separator, e.g. ("a|b", "|") gives {"a", "b"}. Trailing empty parts are
	 * dropped; null gives null.
	 */
	public static String[] StringParse(String Value, String Separator) {
		if (Value == null) {
			return null;
		}
		if (Value.equals("")) {
			return new String[0];
		}
		return Value.split(Pattern.quote(Separator));
	}

	public static int arrSize(String Value, String Separator) {
		String[] arr = StringParse(Value, Separator);
		return arr == null ? 0 : arr.length;
	}

	/**
	 * Index of Value in the array (case ignored), 0 when it is not there.
	 */
	public static int GetStringIndex(String[] Array, String Value) {
		if (Array != null && Value != null) {
			for (int i = 0; i < Array.length; i++) {
				if (Array[i] != null && Array[i].trim().equalsIgnoreCase(Value.trim())) {
					return i;
				}
			}
		}
		return 0;
	}

	public static boolean isNumber(String Value) {
		return Value != null && Value.matches("-?\\d+");
	}

	public static boolean isFloatNumber(String Value) {
		return Value != null && Value.matches("-?\\d+(\\.\\d+)?");
	}

	public static boolean isValidEmail(String Email) {
		return Email != null && Patterns.EMAIL_ADDRESS.matcher(Email.trim()).matches();
	}

	/**
	 * True when the mobile number is NOT acceptable: not 10 digits, or starting with 0.
	 */
	public static boolean CheckRegularExp(String Number) {
		return Number == null || !Number.matches("[1-9]\\d{9}");
	}

	/**
	 * True when NewVersion is higher than CurrentVersion, comparing the dotted parts as numbers
	 * (1.10 is higher than 1.9).
	 */
	public static boolean isVersionValid(String CurrentVersion, String NewVersion) {
		if (NewVersion == null || NewVersion.trim().equals("")) {
			return false;
		}
		String[] cur = StringParse(CurrentVersion == null ? "" : CurrentVersion.trim(), ".");
		String[] nw = StringParse(NewVersion.trim(), ".");
		int n = Math.max(cur.length, nw.length);
		for (int i = 0; i < n; i++) {
			int c = i < cur.length ? toInt(cur[i].replaceAll("\\D", ""), 0) : 0;
			int v = i < nw.length ? toInt(nw[i].replaceAll("\\D", ""), 0) : 0;
			if (v != c) {
				return v > c;
			}
		}
		return false;
	}

	/**
	 * The video search answer: {"videos":[{"id":..,"title":..,"text":..,"thumbnail_url":..}]}
	 * (the first array of the object is read, whatever its key). Null when it does not parse.
	 */
	public static ArrayList<YouTube> JsonParsing(String Data) {
		try {
			JSONObject root = new JSONObject(Data);
			JSONArray arr = null;
			Iterator<String> keys = root.keys();
			while (keys.hasNext() && arr == null) {
				arr = root.optJSONArray(keys.next());
			}
			if (arr == null) {
				return null;
			}
			ArrayList<YouTube> list = new ArrayList<YouTube>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				YouTube y = new YouTube();
				y.setYouttubeId(o.optString("id", ""));
				y.setYoutubetitle(o.optString("title", ""));
				y.setYoutubetext(o.optString("text", ""));
				y.setYoutubthumnail_url(o.optString("thumbnail_url", ""));
				list.add(y);
			}
			return list;
		} catch (Exception e) {
			ShowLog(TAG, "JsonParsing " + e);
			return null;
		}
	}

	/**************************** Files ******************************/

	/**
	 * The app's folder on the external storage, without a trailing separator.
	 */
	public static String getIntenalSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android"
				+ File.separator + "data" + File.separator + PACKAGE_FOLDER;
	}

	/**
	 * Makes getIntenalSDCardPath()/Folder ("" for the app folder itself).
	 */
	public static void CreateDirinInternalStorage(String Folder) {
		try {
			File dir = new File(getIntenalSDCardPath() + File.separator + Folder);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
		}
	}

	public static void deleteFileFromPath(String Path) {
		try {
			if (Path != null && !Path.trim().equals("")) {
				File f = new File(Path);
				if (f.exists()) {
					f.delete();
				}
			}
		} catch (Exception e) {
		}
	}

	public static void deleteDir(File Dir) {
		try {
			if (Dir != null && Dir.isDirectory()) {
				String[] children = Dir.list();
				for (int i = 0; children != null && i < children.length; i++) {
					deleteDir(new File(Dir, children[i]));
				}
			}
			if (Dir != null) {
				Dir.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Saves the bitmap as a JPEG in Ad_thumb under the given name.
	 */
	public static boolean storeImage(Bitmap Image, String FileName) {
		CreateDirinInternalStorage("Ad_thumb");
		String path = getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + FileName;
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(path));
			Image.compress(Bitmap.CompressFormat.JPEG, 40, bos);
			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Deletes an ad file whose download failed, and the ad rows (AdInfo, ViewAdInfo) that point to
	 * it, so the ad is asked for again.
	 */
	public static void DeleteAdFile(String Path, Context ct) {
		deleteFileFromPath(Path);
		if (Path == null || Path.trim().equals("")) {
			return;
		}
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdItems();
			ArrayList<Long> rows = rowsWithValue(c, "path", Path);
			for (int i = 0; i < rows.size(); i++) {
				Db.deleteAdItem(rows.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
		ViewAdDataBase viewDb = null;
		c = null;
		try {
			viewDb = new ViewAdDataBase(ct);
			viewDb.open();
			c = viewDb.getAllAdItems();
			ArrayList<Long> rows = rowsWithValue(c, "path", Path);
			for (int i = 0; i < rows.size(); i++) {
				viewDb.deleteAdItem(rows.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (viewDb != null) {
				viewDb.close();
			}
		}
	}

	/**
	 * Deletes an offer image whose download failed and the offer rows that point to it.
	 */
	public static void DeleteOfferFile(String Path, Context ct) {
		deleteFileFromPath(Path);
		if (Path == null || Path.trim().equals("")) {
			return;
		}
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllOfferItems();
			ArrayList<Long> rows = rowsWithValue(c, "path", Path);
			for (int i = 0; i < rows.size(); i++) {
				Db.deleteOfferItem(rows.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * A download chain stopped at Index (one past the item being fetched): that item and the ones
	 * after it have no complete file, so they are deleted with their rows.
	 */
	public static void DeleteAdFileInfo(Context ct, ArrayList<AdUrl> AdUrlAL, int Index) {
		if (AdUrlAL == null) {
			return;
		}
		for (int i = Math.max(Index - 1, 0); i < AdUrlAL.size(); i++) {
			String path = AdUrlAL.get(i).getPath();
			if (path != null && !path.equals("")) {
				DeleteAdFile(path, ct);
			}
		}
	}

	public static void DeleteOfferFileInfo(Context ct, ArrayList<OfferImageUrl> OfferAL, int Index) {
		if (OfferAL == null) {
			return;
		}
		for (int i = Math.max(Index - 1, 0); i < OfferAL.size(); i++) {
			String path = OfferAL.get(i).getPath();
			if (path != null && !path.equals("")) {
				DeleteOfferFile(path, ct);
			}
		}
	}

	/**
	 * True once the first-run setup has copied and read m-AdCall/inbuild_XML/inbuild.xml.
	 */
	public static boolean isMAdAvailable(Context ct) {
		String file = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android"
				+ File.separator + "data" + File.separator + ct.getPackageName() + File.separator + "m-AdCall"
				+ File.separator + "inbuild_XML" + File.separator + "inbuild.xml";
		return XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "FileExists", "false").equalsIgnoreCase("true")
				&& new File(file).exists();
	}

	/**************************** Ads and offers on the tables ******************************/

	/**
	 * Type "Offer" looks in OfferInfo, any other type in AdInfo.
	 */
	public static boolean CheckIdPresentOrNot(Context ct, String Type, int Id) {
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = "Offer".equalsIgnoreCase(Type) ? Db.getAllOfferItems() : Db.getAllAdItems();
			return rowsWithValue(c, "id", "" + Id).size() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	public static boolean CheckIdPresentOrNotTeleAdDB(Context ct, String Type, int Id) {
		ViewAdDataBase Db = null;
		Cursor c = null;
		try {
			Db = new ViewAdDataBase(ct);
			Db.open();
			c = Db.getAllAdItems();
			return rowsWithValue(c, "id", "" + Id).size() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Rewrites AdInfo with the given ads in priority order (1 first); a repeated id keeps its first
	 * entry.
	 */
	public static void SortAdsDatabase(ArrayList<Ad> AdAL, Context ct) {
		if (AdAL == null) {
			return;
		}
		ArrayList<Ad> list = sortByPriority(AdAL);
		DataBase Db = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			Db.DeleteAdInfoTable();
			for (int i = 0; i < list.size(); i++) {
				Ad a = list.get(i);
				Db.InsertAdItem(a.getAdId(), nz(a.getAdName()), nz(a.getAdUrl()), nz(a.getAdDays()),
						nz(a.getAdViewFrom()), toInt(a.getAdPriority(), 0), nz(a.getAdPoints()),
						nz(a.getAdAppPoints()), nz(a.getAdStartDate()), nz(a.getAdEndDate()),
						nz(a.getAdTimeSlotFrom()), nz(a.getAdTimeSlotTo()), toInt(a.getAdTotalFreq(), 0),
						toInt(a.getAdDailyFreq(), 0), a.getAdDailyUsedFreq(), a.getAdTotalUsedFreq(),
						nz(a.getAdLastUsedDate()), nz(a.getAdPath()), nz(a.getAdBannerPath()),
						nz(a.getAdPostAdUrl()), nz(a.getGratification()), nz(a.getPcpPoint()),
						nz(a.getPcpEnable()), nz(a.getPcpUrl()), nz(a.getPcpMsg()), nz(a.getFreeCallTitle()),
						nz(a.getBannerUrl()), nz(a.getTrackingUrl()), nz(a.getAppName()),
						nz(a.getPreAppPoints()), nz(a.getAd_duration()), nz(a.getAD_Clickable()),
						nz(a.getShare_message()), nz(a.getMad_title()), nz(a.getAd_type()),
						nz(a.getBrowse_type()), nz(a.getAd_msg()), nz(a.getAd_header_msg()),
						nz(a.getTelethumb_url()), nz(a.getInstall_ck()), nz(a.getAd_view()));
			}
		} catch (Exception e) {
			ShowLog(TAG, "SortAdsDatabase " + e);
		} finally {
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Rewrites ViewAdInfo (tele ads) with the given ads in priority order.
	 */
	public static void SortTeleAdsDatabase(ArrayList<Ad> AdAL, Context ct) {
		if (AdAL == null) {
			return;
		}
		ArrayList<Ad> list = sortByPriority(AdAL);
		ViewAdDataBase Db = null;
		try {
			Db = new ViewAdDataBase(ct);
			Db.open();
			Db.DeleteAdInfoTable();
			for (int i = 0; i < list.size(); i++) {
				Ad a = list.get(i);
				Db.InsertAdItem(a.getAdId(), nz(a.getAdName()), nz(a.getAdUrl()), nz(a.getAdDays()),
						nz(a.getAdViewFrom()), toInt(a.getAdPriority(), 0), nz(a.getAdPoints()),
						nz(a.getAdAppPoints()), nz(a.getAdStartDate()), nz(a.getAdEndDate()),
						nz(a.getAdTimeSlotFrom()), nz(a.getAdTimeSlotTo()), toInt(a.getAdTotalFreq(), 0),
						toInt(a.getAdDailyFreq(), 0), a.getAdDailyUsedFreq(), a.getAdTotalUsedFreq(),
						nz(a.getAdLastUsedDate()), nz(a.getAdPath()), nz(a.getAdBannerPath()),
						nz(a.getAdPostAdUrl()), nz(a.getGratification()), nz(a.getPcpEnable()),
						nz(a.getPcpMsg()), nz(a.getPcpPoint()), nz(a.getPcpUrl()), nz(a.getFreeCallTitle()),
						nz(a.getAppName()), nz(a.getPreAppPoints()), nz(a.getTrackingUrl()),
						nz(a.getBannerUrl()), nz(a.getAd_duration()), nz(a.getAD_Clickable()),
						nz(a.getShare_message()), nz(a.getTelethumb_url()), nz(a.getAd_msg()),
						nz(a.getAd_header_msg()), nz(a.getMad_title()), nz(a.getAd_type()),
						nz(a.getBrowse_type()));
			}
		} catch (Exception e) {
			ShowLog(TAG, "SortTeleAdsDatabase " + e);
		} finally {
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Rewrites OfferInfo with the given offers in sequence order; a repeated id keeps its first
	 * entry.
	 */
	public static void SortOffersDatabase(ArrayList<Offer> OfferAL, Context ct) {
		if (OfferAL == null) {
			return;
		}
		ArrayList<Offer> list = new ArrayList<Offer>();
		HashSet<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < OfferAL.size(); i++) {
			if (ids.add(OfferAL.get(i).getOfferId())) {
				list.add(OfferAL.get(i));
			}
		}
		Collections.sort(list, new Comparator<Offer>() {
			@Override
			public int compare(Offer a, Offer b) {
				return Integer.compare(toInt(a.getOfferSeq(), Integer.MAX_VALUE), toInt(b.getOfferSeq(), Integer.MAX_VALUE));
			}
		});
		DataBase Db = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			Db.DeleteOfferTable();
			for (int i = 0; i < list.size(); i++) {
				Offer o = list.get(i);
				Db.InsertOfferItem(o.getOfferId(), nz(o.getOfferName()), nz(o.getOfferSeq()),
						nz(o.getOfferPoints()), nz(o.getOfferUrl()), nz(o.getOfferPath()),
						nz(o.getOfferTitle()), nz(o.getOfferMessage()));
			}
		} catch (Exception e) {
			ShowLog(TAG, "SortOffersDatabase " + e);
		} finally {
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Rewrites sdkInfo with the given banner SDKs in priority order.
	 */
	public static void SortSdkdatabase(ArrayList<BannerSdk> SdkAL, Context ct) {
		if (SdkAL == null) {
			return;
		}
		ArrayList<BannerSdk> list = new ArrayList<BannerSdk>(SdkAL);
		Collections.sort(list, new Comparator<BannerSdk>() {
			@Override
			public int compare(BannerSdk a, BannerSdk b) {
				return Integer.compare(toInt(a.getSdkPriority(), Integer.MAX_VALUE), toInt(b.getSdkPriority(), Integer.MAX_VALUE));
			}
		});
		DataBase Db = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			Db.DeleteSdkPcpInfoTable();
			for (int i = 0; i < list.size(); i++) {
				BannerSdk s = list.get(i);
				Db.InsertsdkPcpItem(s.getSdkId(), nz(s.getSdkname()), nz(s.getSdkenable()),
						nz(s.getSdkPriority()), nz(s.getSdkPoints()), nz(s.getSdkmessage()),
						nz(s.getSdktracking_url()));
			}
		} catch (Exception e) {
			ShowLog(TAG, "SortSdkdatabase " + e);
		} finally {
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * New campaigns arrived (ads or tele ads): ads are available again and the priority rotation
	 * starts over.
	 */
	public static void NewCompaignmaster(Context ct, ArrayList<Ad> AdAL, ArrayList<Ad> TeleAdAL) {
		int count = (AdAL == null ? 0 : AdAL.size()) + (TeleAdAL == null ? 0 : TeleAdAL.size());
		if (count > 0) {
			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
			savePref.WriteDataIntoXML(ct, "AdCompleteView", "false");
			savePref.WriteDataIntoXML(ct, "OldPriority", "-1");
			savePref.WriteDataIntoXML(ct, "OldDialPriority", "-1");
			ShowLog(TAG, "new campaigns " + count);
		}
	}

	/**
	 * Rebuilds the priority rotation tables from AdInfo: for the dial ("d") and app ("a") ads, one
	 * row per priority with the number of ads of that priority and a count of 0 served.
	 */
	public static void UpdateAds(Context ct) {
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			TreeMap<Integer, Integer> dial = new TreeMap<Integer, Integer>();
			TreeMap<Integer, Integer> app = new TreeMap<Integer, Integer>();
			c = Db.getAllAdItems();
			if (c != null && c.moveToFirst()) {
				do {
					String from = col(c, "view_from").toLowerCase(Locale.ENGLISH);
					int p = toInt(col(c, "priority"), 0);
					if (from.contains("d")) {
						dial.put(p, (dial.containsKey(p) ? dial.get(p) : 0) + 1);
					}
					if (from.contains("a")) {
						app.put(p, (app.containsKey(p) ? app.get(p) : 0) + 1);
					}
				} while (c.moveToNext());
			}
			close(c);
			c = null;
			Db.DeleteAdDialPriorityTable();
			for (Map.Entry<Integer, Integer> e : dial.entrySet()) {
				Db.InsertAdDialPriorityItem(e.getKey(), e.getValue(), 0);
			}
			Db.DeleteAdAppPriorityTable();
			for (Map.Entry<Integer, Integer> e : app.entrySet()) {
				Db.InsertAdAppPriorityItem(e.getKey(), e.getValue(), 0);
			}
		} catch (Exception e) {
			ShowLog(TAG, "UpdateAds " + e);
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Offers are kept in OfferInfo in sequence order; this puts them back in order after an
	 * update or a discard.
	 */
	public static void UpdateOffers(Context ct) {
		DataBase Db = null;
		Cursor c = null;
		ArrayList<Offer> offers = new ArrayList<Offer>();
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllOfferItems();
			if (c != null && c.moveToFirst()) {
				do {
					Offer o = new Offer();
					o.setOfferId(toInt(col(c, "id"), 0));
					o.setOfferName(col(c, "name"));
					o.setOfferSeq(col(c, "sequence"));
					o.setOfferPoints(col(c, "points"));
					o.setOfferUrl(col(c, "icon_url"));
					o.setOfferTitle(col(c, "title"));
					o.setOfferMessage(col(c, "message"));
					o.setOfferPath(col(c, "path"));
					offers.add(o);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			return;
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
		SortOffersDatabase(offers, ct);
	}

	/**
	 * Tele ads (ViewAdInfo) put back in priority order after an update or a discard.
	 */
	public static void UpdateteleAds(Context ct) {
		ArrayList<Ad> ads = readAds(ct, true);
		if (ads != null) {
			SortTeleAdsDatabase(ads, ct);
		}
	}

	/**
	 * Removes the AdInfo rows whose id is already held by an earlier row.
	 */
	public static void deleteMultipleEntryFromDb(Context ct) {
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdItems();
			ArrayList<Long> rows = repeatedRows(c);
			close(c);
			c = null;
			for (int i = 0; i < rows.size(); i++) {
				Db.deleteAdItem(rows.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	public static void deleteMultipleEntryFromOfferDb(Context ct) {
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllOfferItems();
			ArrayList<Long> rows = repeatedRows(c);
			close(c);
			c = null;
			for (int i = 0; i < rows.size(); i++) {
				Db.deleteOfferItem(rows.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Removes the ads whose end date has passed, with their video, banner and thumbnail files.
	 */
	public static void deleteUnusedItemFromDb(Context ct) {
		String today = getDate(System.currentTimeMillis());
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdItems();
			ArrayList<Long> rows = new ArrayList<Long>();
			ArrayList<String> files = new ArrayList<String>();
			if (c != null && c.moveToFirst()) {
				do {
					String end = isoDay(col(c, "end_date"));
					if (!end.equals("") && end.compareTo(today) < 0) {
						rows.add(c.getLong(c.getColumnIndex("_id")));
						files.add(col(c, "path"));
						files.add(col(c, "BannerPath"));
						files.add(getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + col(c, "id"));
					}
				} while (c.moveToNext());
			}
			close(c);
			c = null;
			for (int i = 0; i < rows.size(); i++) {
				Db.deleteAdItem(rows.get(i));
			}
			for (int i = 0; i < files.size(); i++) {
				deleteFileFromPath(files.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Removes the offer images (PreImages) that no OfferInfo row points to any more.
	 */
	public static void deleteUnusedOfferItemFromDb(Context ct) {
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			HashSet<String> used = new HashSet<String>();
			c = Db.getAllOfferItems();
			if (c != null && c.moveToFirst()) {
				do {
					used.add(new File(col(c, "path")).getAbsolutePath());
				} while (c.moveToNext());
			}
			File dir = new File(getIntenalSDCardPath() + File.separator + "PreImages");
			File[] files = dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isFile() && !used.contains(files[i].getAbsolutePath())) {
					files[i].delete();
				}
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * On a new day the daily used frequency of every ad goes back to 0 and the points credited
	 * today start again from 0.
	 */
	public static void CheckDayChange(Context ct) {
		String today = getDate(System.currentTimeMillis());
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		if (!savePref.ReadDataFromXML(ct, "DayEarnDate", "").equals(today)) {
			savePref.WriteDataIntoXML(ct, "DayEarnDate", today);
			savePref.WriteDataIntoXML(ct, "DayEarnPoints", "0");
		}
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			ArrayList<Long> rows = new ArrayList<Long>();
			ArrayList<Ad> ads = new ArrayList<Ad>();
			c = Db.getAllAdItems();
			if (c != null && c.moveToFirst()) {
				do {
					if (!col(c, "last_used_date").equals(today)) {
						rows.add(c.getLong(c.getColumnIndex("_id")));
						ads.add(readAd(c));
					}
				} while (c.moveToNext());
			}
			close(c);
			c = null;
			for (int i = 0; i < rows.size(); i++) {
				ads.get(i).setAdDailyUsedFreq(0);
				ads.get(i).setAdLastUsedDate(today);
				updateAd(Db, rows.get(i), ads.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * CheckDayChange for the tele ads of ViewAdDataBase.
	 */
	public static void CheckDayChangeViewAd(Context ct) {
		String today = getDate(System.currentTimeMillis());
		ViewAdDataBase Db = null;
		Cursor c = null;
		try {
			Db = new ViewAdDataBase(ct);
			Db.open();
			ArrayList<Long> rows = new ArrayList<Long>();
			ArrayList<Ad> ads = new ArrayList<Ad>();
			c = Db.getAllAdItems();
			if (c != null && c.moveToFirst()) {
				do {
					if (!col(c, "last_used_date").equals(today)) {
						rows.add(c.getLong(c.getColumnIndex("_id")));
						ads.add(readAd(c));
					}
				} while (c.moveToNext());
			}
			close(c);
			c = null;
			for (int i = 0; i < rows.size(); i++) {
				ads.get(i).setAdDailyUsedFreq(0);
				ads.get(i).setAdLastUsedDate(today);
				updateTeleAd(Db, rows.get(i), ads.get(i));
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Every ad of AdInfo, in table order; empty when there is none.
	 */
	public static ArrayList<Ad> getAdinfo(Context ct) {
		ArrayList<Ad> ads = readAds(ct, false);
		return ads == null ? new ArrayList<Ad>() : ads;
	}

	/**
	 * The ads of the list that can be shown now from the given place ("a" app, "d" dial), best
	 * priority first; null when none.
	 */
	public static ArrayList<Ad> GetAdInfoForShowListOfVideoForYoutube(Context ct, ArrayList<Ad> Ads, String From) {
		if (Ads == null) {
			return null;
		}
		ArrayList<Ad> list = new ArrayList<Ad>();
		for (int i = 0; i < Ads.size(); i++) {
			if (isAdShowable(Ads.get(i), From, false)) {
				list.add(Ads.get(i));
			}
		}
		list = sortByPriority(list);
		return list.size() > 0 ? list : null;
	}

	/**
	 * All ads of AdInfo that can be shown now from the given place, best priority first; null
	 * when none.
	 */
	public static ArrayList<Ad> getAdFileInfoAll(Context ct, String From) {
		return GetAdInfoForShowListOfVideoForYoutube(ct, readAds(ct, false), From);
	}

	/**
	 * Picks the next video ad of AdInfo for the given place and returns "name#path" ("" when none).
	 * The pick rotates over the priorities of AdDialPriority ("d") / AdAppPriority (other): each
	 * priority is served as many times as it has ads, best priority first, then the round starts
	 * again. The ad's id and gratification become the current ad (prefs AdId, Gratification).
	 */
	public static String getAdFileInfo(Context ct, String From) {
		ArrayList<Ad> list = playableAds(readAds(ct, false), From);
		if (list.size() == 0) {
			return "";
		}
		Ad ad = list.get(0);
		boolean dial = "d".equalsIgnoreCase(From);
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		String key = dial ? "OldDialPriority" : "OldPriority";
		if (savePref.ReadDataFromXML(ct, key, "-1").equals("-1")) {
			UpdateAds(ct);
		}
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			HashSet<Integer> levels = new HashSet<Integer>();
			for (int i = 0; i < list.size(); i++) {
				levels.add(toInt(list.get(i).getAdPriority(), 0));
			}
			// rows of the rotation table for the priorities that have a showable ad
			TreeMap<Integer, long[]> rows = new TreeMap<Integer, long[]>();
			c = dial ? Db.getAllAdDialPriorityItems() : Db.getAllAdAppPriorityItems();
			if (c != null && c.moveToFirst()) {
				do {
					int p = toInt(col(c, "priority"), 0);
					if (levels.contains(p)) {
						rows.put(p, new long[] { c.getLong(c.getColumnIndex("_id")), toInt(col(c, "total_count"), 1),
								toInt(col(c, dial ? "current_dial_count" : "current_app_count"), 0) });
					}
				} while (c.moveToNext());
			}
			close(c);
			c = null;
			if (rows.size() > 0) {
				Integer level = null;
				for (Map.Entry<Integer, long[]> e : rows.entrySet()) {
					if (e.getValue()[2] < e.getValue()[1]) {
						level = e.getKey();
						break;
					}
				}
				if (level == null) {
					// every priority had its turn: a new round
					for (Map.Entry<Integer, long[]> e : rows.entrySet()) {
						e.getValue()[2] = 0;
						updatePriorityRow(Db, dial, e.getValue(), e.getKey());
					}
					level = rows.firstKey();
				}
				long[] row = rows.get(level);
				row[2]++;
				updatePriorityRow(Db, dial, row, level);
				savePref.WriteDataIntoXML(ct, key, "" + level);
				for (int i = 0; i < list.size(); i++) {
					if (toInt(list.get(i).getAdPriority(), 0) == level) {
						ad = list.get(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			ShowLog(TAG, "getAdFileInfo " + e);
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
		setCurrentAd(ct, ad);
		return nz(ad.getAdName()) + "#" + nz(ad.getAdPath());
	}

	/**
	 * The next tele ad (ViewAdInfo) for the given place as "name#path", "" when none; it becomes
	 * the current ad (prefs AdId, Gratification).
	 */
	public static String getTeleAdFileInfo(Context ct, String From) {
		ArrayList<Ad> list = playableAds(readAds(ct, true), From);
		if (list.size() == 0) {
			return "";
		}
		Ad ad = list.get(0);
		setCurrentAd(ct, ad);
		return nz(ad.getAdName()) + "#" + nz(ad.getAdPath());
	}

	/**
	 * Banners and list thumbnails of the stored ads whose file is not on disk yet.
	 */
	public static ArrayList<AdBannerUrl> getPendingBannerItemToDownload(Context ct) {
		ArrayList<AdBannerUrl> list = new ArrayList<AdBannerUrl>();
		ArrayList<Ad> ads = readAds(ct, false);
		for (int i = 0; ads != null && i < ads.size(); i++) {
			Ad a = ads.get(i);
			if (!nz(a.getBannerUrl()).equals("") && !nz(a.getAdBannerPath()).equals("")
					&& !new File(a.getAdBannerPath()).exists()) {
				list.add(bannerUrl(a.getAdId(), a.getAdBannerPath(), a.getBannerUrl()));
			}
			String thumb = getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + a.getAdId();
			if (!nz(a.getTelethumb_url()).equals("") && !new File(thumb).exists()) {
				list.add(bannerUrl(a.getAdId(), thumb, a.getTelethumb_url()));
			}
		}
		return list;
	}

	/**
	 * Ids of the tele ads held (ViewAdInfo), comma-separated.
	 */
	public static String getAllTeleAdIds1(Context ct) {
		ArrayList<Ad> ads = readAds(ct, true);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; ads != null && i < ads.size(); i++) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(ads.get(i).getAdId());
		}
		return sb.toString();
	}

	/**
	 * The likes of LikeTable as "id#likes" pairs, comma-separated.
	 */
	public static String getalalikeCount(Context ct) {
		DataBase Db = null;
		Cursor c = null;
		StringBuilder sb = new StringBuilder();
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAppAdLikeTable();
			if (c != null && c.moveToFirst()) {
				do {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(col(c, "id")).append("#").append(col(c, "LikePoints"));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
		return sb.toString();
	}

	/**
	 * True while view records wait to be sent to the server (AdViewInfo of either database or
	 * ContentViewInfo).
	 */
	public static boolean checkAdViewDetail(Context ct) {
		int count = 0;
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdViewItems();
			count += c == null ? 0 : c.getCount();
			close(c);
			c = Db.getAllContentViewItems();
			count += c == null ? 0 : c.getCount();
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
		ViewAdDataBase viewDb = null;
		c = null;
		try {
			viewDb = new ViewAdDataBase(ct);
			viewDb.open();
			c = viewDb.getAllAdViewItems();
			count += c == null ? 0 : c.getCount();
		} catch (Exception e) {
		} finally {
			close(c);
			if (viewDb != null) {
				viewDb.close();
			}
		}
		return count > 0;
	}

	/**
	 * Counts pop-up events under the given key (Popup_count, Free_count, Skip_count).
	 */
	public static void get_Free_Paid_Popup_Counter(Context ct, String Key) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		int count = toInt(savePref.ReadDataFromXML(ct, Key, "0"), 0);
		savePref.WriteDataIntoXML(ct, Key, "" + (count + 1));
	}

	/**
	 * Plays a stored video ad before the YouTube video: the ad becomes the current ad, its view is
	 * recorded and VideoActivity starts with From "youtube". False when no ad can be shown.
	 */
	public static boolean showPreAppVideo(Context ct, String YoutubeId) {
		ArrayList<Ad> list = playableAds(readAds(ct, false), "a");
		if (list.size() == 0) {
			return false;
		}
		Ad ad = list.get(0);
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(ct, "AdName", nz(ad.getAdName()));
		savePref.WriteDataIntoXML(ct, "AdPath", nz(ad.getAdPath()));
		setCurrentAd(ct, ad);
		CollectionObject.CurrentTime = getCurrentTimeFormat();
		CollectionObject.AdFullDuration = 0;
		CollectionObject.AdCurrentDuration = 0;
		State.getInstance().setVideoResume(false);
		VideoActivity.NextButtonShow = false;
		Intent i = new Intent(ct, VideoActivity.class);
		i.putExtra("From", "youtube");
		i.putExtra("youtube_id", YoutubeId);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ct.startActivity(i);
		CollectionObject.AdPoints = 0;
		insertAdViewInfo(ct, "youtube", "");
		return true;
	}

	/**************************** Views and points ******************************/

	/**
	 * Records the start of a view of the current ad (pref AdId) in AdViewInfo; its _id goes to
	 * CollectionObject.RowId.
	 */
	public static void insertAdViewInfo(Context ct, String ViewFrom, String AppName) {
		int AdId = toInt(XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "AdId", "-1"), -1);
		DataBase Db = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			CollectionObject.RowId = Db.InsertAdViewItem(AdId, nz(ViewFrom), "0", viewTime(), "0", "0", "false",
					nz(AppName), "false");
		} catch (Exception e) {
			ShowLog(TAG, "insertAdViewInfo " + e);
		} finally {
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * insertAdViewInfo for a tele ad (AdViewInfo of ViewAdDataBase).
	 */
	public static void insertTeleAdViewInfo(Context ct, String ViewFrom, String AppName) {
		int AdId = toInt(XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "AdId", "-1"), -1);
		ViewAdDataBase Db = null;
		try {
			Db = new ViewAdDataBase(ct);
			Db.open();
			CollectionObject.RowId = Db.InsertAdViewItem(AdId, nz(ViewFrom), "0", viewTime(), "0", "0", "false",
					"false");
		} catch (Exception e) {
			ShowLog(TAG, "insertTeleAdViewInfo " + e);
		} finally {
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * Records that a YouTube clip was opened (ContentViewInfo); returns the row's _id.
	 */
	public static long insertContentDetail(Context ct, String ViewTime, String ClipId) {
		DataBase Db = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			return Db.InsertContentViewItem("0", nz(ViewTime), nz(ClipId), "0");
		} catch (Exception e) {
			return 0;
		} finally {
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**
	 * True when no more points can be earned now: EarnPoints reached CapPoints, or the points
	 * credited today reached PerDayCap (a cap of 0 means none).
	 */
	public static boolean CheckCAPPoints(Context ct) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		long cap = toLong(savePref.ReadDataFromXML(ct, "CapPoints", "0"));
		long earn = toLong(savePref.ReadDataFromXML(ct, "EarnPoints", "0"));
		if (cap > 0 && earn >= cap) {
			return true;
		}
		long dayCap = toLong(savePref.ReadDataFromXML(ct, "PerDayCap", "0"));
		return dayCap > 0 && getDayEarnPoints(ct) >= dayCap;
	}

	/**
	 * Updates the view row of an AdInfo ad and credits its points once per view.
	 *
	 * @param RowId        the view row made by insertAdViewInfo
	 * @param ViewDuration seconds of the ad watched
	 * @param CallDuration seconds of the call after a call ad (0 or less: none)
	 * @param Gratification how the ad pays: "c" after the call, "t&lt;n&gt;" skippable after n
	 *                     seconds, anything else on a full view
	 * @param Flag         "f" the view ended (completion, click, exit), "t" watched so far / skip,
	 *                     "c" the call ended
	 * @param From         where the ad played: "call" pays the ad's points, "adstat" and "youtube"
	 *                     its app points, others (pre-app) its pre-app points
	 * @param AdPoints     points already credited for this view (CollectionObject.AdPoints)
	 * @param Extra        how the view ended ("onstop" for the home key), logged only
	 * @param isSkip       the user skipped the ad
	 */
	public static void CheckForPointsAndFreq(Context ct, long RowId, int ViewDuration, int CallDuration,
			String Gratification, String Flag, String From, int AdPoints, String Extra, boolean isSkip) {
		creditView(ct, false, RowId, ViewDuration, CallDuration, Gratification, Flag, From, AdPoints, Extra, isSkip);
	}

	/**
	 * CheckForPointsAndFreq for a tele ad (ViewAdInfo and AdViewInfo of ViewAdDataBase).
	 */
	public static void CheckForViewPointsAndFreq(Context ct, long RowId, int ViewDuration, int CallDuration,
			String Gratification, String Flag, String From, int AdPoints, String Extra, boolean isSkip) {
		creditView(ct, true, RowId, ViewDuration, CallDuration, Gratification, Flag, From, AdPoints, Extra, isSkip);
	}

	/**
	 * A click on a cpc ad: while the ad's frequency allows, credits Points and records the click as
	 * a valid view. An AdId that is not an int is skipped.
	 */
	public static void CheckForPointsAndFreqForCpc(Context ct, String Where, int Points, String AdId) {
		if (!isNumber(AdId)) {
			return;
		}
		int id = Integer.parseInt(AdId);
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdItems();
			long row = -1;
			Ad ad = null;
			if (c != null && c.moveToFirst()) {
				do {
					if (toInt(col(c, "id"), -1) == id) {
						row = c.getLong(c.getColumnIndex("_id"));
						ad = readAd(c);
						break;
					}
				} while (c.moveToNext());
			}
			close(c);
			c = null;
			if (ad == null || !useFrequency(ad)) {
				ShowLog(TAG, "cpc " + AdId + " not credited");
				return;
			}
			updateAd(Db, row, ad);
			long credit = creditPoints(ct, Points, "call".equalsIgnoreCase(Where));
			Db.InsertAdViewItem(id, nz(Where), "" + credit, getCurrentTimeFormat(), "0", "0", "true", "", "false");
		} catch (Exception e) {
			ShowLog(TAG, "CheckForPointsAndFreqForCpc " + e);
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
	}

	/**************************** Requests ******************************/

	/**
	 * XML bodies of the server requests: 1 registration, 2 ad and content views, 3 ids held (get
	 * new ads), 4 redeem.
	 */
	public static String CreateXml(Context ct, int Request) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		switch (Request) {
		case 1:
			sb.append("<registration>");
			sb.append(tag("user_name", savePref.ReadDataFromXML(ct, "pref_user_name", "")));
			sb.append(tag("user_email", savePref.ReadDataFromXML(ct, "pref_user_email", "")));
			sb.append(tag("dob", savePref.ReadDataFromXML(ct, "RegDob", "")));
			sb.append(tag("gender", savePref.ReadDataFromXML(ct, "RegGender", "")));
			sb.append(tag("user_mdn", savePref.ReadDataFromXML(ct, "RegMdn", "")));
			sb.append(tag("user_type", savePref.ReadDataFromXML(ct, "RegOptType", "")));
			sb.append(tag("user_operator", savePref.ReadDataFromXML(ct, "RegOptName", "")));
			sb.append(tag("imei", savePref.ReadDataFromXML(ct, "RegImei", "")));
			sb.append("</registration>");
			break;
		case 2:
			appendViews(ct, sb);
			appendPendingApps(savePref.ReadDataFromXML(ct, "Pending_Uninstall", ""), sb);
			break;
		case 3:
			appendIds(ct, sb);
			appendPendingApps(savePref.ReadDataFromXML(ct, "Pending_Uninstall", ""), sb);
			break;
		case 4:
			sb.append("<redeem>").append(tag("points", savePref.ReadDataFromXML(ct, "EarnPoints", "0"))).append("</redeem>");
			break;
		default:
			break;
		}
		sb.append("</root>");
		return sb.toString();
	}

	/**
	 * OTP request bodies: 7 generate (number only), 8 verify (number and the code typed).
	 */
	public static String CreateXMLForOTP(Context ct, int Request) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><otp>");
		sb.append(tag("mdn", savePref.ReadDataFromXML(ct, "RegMdn", "")));
		if (Request == 8) {
			sb.append(tag("otp_pass", savePref.ReadDataFromXML(ct, "OtpPass", "")));
		}
		sb.append("</otp></root>");
		return sb.toString();
	}

	/**************************** Private helpers ******************************/

	private static void appendViews(Context ct, StringBuilder sb) {
		StringBuilder views = new StringBuilder();
		StringBuilder contents = new StringBuilder();
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdViewItems();
			appendViewRows(c, views);
			close(c);
			c = Db.getAllContentViewItems();
			if (c != null && c.moveToFirst()) {
				do {
					contents.append("<content>").append(tag("clip_id", col(c, "clip_id")))
							.append(tag("view_duration", col(c, "view_duration")))
							.append(tag("total_duration", col(c, "total_duration")))
							.append(tag("view_time", col(c, "view_time"))).append("</content>");
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
		ViewAdDataBase viewDb = null;
		c = null;
		try {
			viewDb = new ViewAdDataBase(ct);
			viewDb.open();
			c = viewDb.getAllAdViewItems();
			appendViewRows(c, views);
		} catch (Exception e) {
		} finally {
			close(c);
			if (viewDb != null) {
				viewDb.close();
			}
		}
		sb.append("<ad_views>").append(views).append("</ad_views>");
		sb.append("<content_views>").append(contents).append("</content_views>");
	}

	private static void appendViewRows(Cursor c, StringBuilder views) {
		if (c != null && c.moveToFirst()) {
			do {
				views.append("<view>").append(tag("id", col(c, "id"))).append(tag("points", col(c, "points")))
						.append(tag("view_from", col(c, "view_from"))).append(tag("is_valid", col(c, "is_valid")))
						.append(tag("view_duration", col(c, "view_duration")))
						.append(tag("call_duration", col(c, "call_duration")))
						.append(tag("app_name", col(c, "app_name"))).append(tag("ad_skip", col(c, "ad_skip")))
						.append(tag("view_time", col(c, "view_time"))).append("</view>");
			} while (c.moveToNext());
		}
	}

	private static void appendIds(Context ct, StringBuilder sb) {
		StringBuilder ads = new StringBuilder();
		StringBuilder offers = new StringBuilder();
		DataBase Db = null;
		Cursor c = null;
		try {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdItems();
			appendIdRows(c, ads);
			close(c);
			c = Db.getAllOfferItems();
			appendIdRows(c, offers);
		} catch (Exception e) {
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
		}
		StringBuilder teleAds = new StringBuilder();
		ArrayList<Ad> tele = readAds(ct, true);
		for (int i = 0; tele != null && i < tele.size(); i++) {
			teleAds.append(tag("id", "" + tele.get(i).getAdId()));
		}
		sb.append("<ads>").append(ads).append("</ads>");
		sb.append("<offers>").append(offers).append("</offers>");
		sb.append("<tele_ads>").append(teleAds).append("</tele_ads>");
	}

	/**
	 * The target apps InstallOthersReceiver queued while offline ("com.a|com.b"), only when there
	 * are any; the loaders clear the queue once the server has taken the request.
	 */
	private static void appendPendingApps(String Pending, StringBuilder sb) {
		if (!Pending.equalsIgnoreCase("")) {
			sb.append(tag("pending_uninstall", Pending));
		}
	}

	private static void appendIdRows(Cursor c, StringBuilder sb) {
		if (c != null && c.moveToFirst()) {
			do {
				sb.append(tag("id", col(c, "id")));
			} while (c.moveToNext());
		}
	}

	private static String tag(String Name, String Value) {
		return "<" + Name + ">" + escape(Value) + "</" + Name + ">";
	}

	private static String escape(String Value) {
		if (Value == null) {
			return "";
		}
		return Value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	private static void creditView(Context ct, boolean tele, long RowId, int ViewDuration, int CallDuration,
			String Gratification, String Flag, String From, int AdPoints, String Extra, boolean isSkip) {
		int AdId = toInt(XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "AdId", "-1"), -1);
		DataBase Db = null;
		ViewAdDataBase viewDb = null;
		Cursor c = null;
		try {
			if (tele) {
				viewDb = new ViewAdDataBase(ct);
				viewDb.open();
				c = viewDb.getAllAdItems();
			} else {
				Db = new DataBase(ct);
				Db.open();
				c = Db.getAllAdItems();
			}
			long adRow = -1;
			Ad ad = null;
			if (c != null && c.moveToFirst()) {
				do {
					if (toInt(col(c, "id"), -1) == AdId) {
						adRow = c.getLong(c.getColumnIndex("_id"));
						ad = readAd(c);
						break;
					}
				} while (c.moveToNext());
			}
			close(c);

			// the view row: the one started for this ad, else the last one of this ad, else a new one
			c = tele ? viewDb.getAllAdViewItems() : Db.getAllAdViewItems();
			long viewRow = -1;
			String[] view = null;
			if (c != null && c.moveToFirst()) {
				do {
					if (toInt(col(c, "id"), -2) == AdId) {
						long r = c.getLong(c.getColumnIndex("_id"));
						if (r == RowId || view == null || r > viewRow) {
							viewRow = r;
							view = new String[] { col(c, "view_from"), col(c, "points"), col(c, "view_time"),
									col(c, "view_duration"), col(c, "call_duration"), col(c, "is_valid"),
									col(c, "app_name"), col(c, "ad_skip") };
							if (r == RowId) {
								break;
							}
						}
					}
				} while (c.moveToNext());
			}
			close(c);
			c = null;
			if (view == null) {
				String from = tele ? "tele" : ("adstat".equalsIgnoreCase(From) ? "app"
						: ("app".equalsIgnoreCase(From) ? "preApp" : nz(From)));
				view = new String[] { from, "0", viewTime(), "0", "0", "false", "", "false" };
				viewRow = tele ? viewDb.InsertAdViewItem(AdId, from, "0", view[2], "0", "0", "false", "false")
						: Db.InsertAdViewItem(AdId, from, "0", view[2], "0", "0", "false", "", "false");
				CollectionObject.RowId = viewRow;
			}

			boolean credited = view[5].equalsIgnoreCase("true") || AdPoints > 0;
			boolean valid = credited || isViewValid(ViewDuration, CallDuration, Gratification, Flag, From);
			long points = toLong(view[1]);
			if (valid && !credited && ad != null) {
				if (useFrequency(ad)) {
					if (tele) {
						updateTeleAd(viewDb, adRow, ad);
					} else {
						updateAd(Db, adRow, ad);
					}
					points = creditPoints(ct, pointsFor(ad, From), "call".equalsIgnoreCase(From));
					CollectionObject.AdPoints = (int) points;
				} else {
					ShowLog(TAG, "ad " + AdId + " frequency used up, no points");
				}
			}
			String viewDur = "" + Math.max(toInt(view[3], 0), ViewDuration);
			String callDur = CallDuration > 0 ? "" + CallDuration : view[4];
			String skip = isSkip ? "true" : view[7];
			if (tele) {
				viewDb.UpdateAdViewItem(viewRow, AdId, view[0], "" + points, view[2], viewDur, callDur, "" + valid, skip);
			} else {
				Db.UpdateAdViewItem(viewRow, AdId, view[0], "" + points, view[2], viewDur, callDur, "" + valid, view[6],
						skip);
			}
			ShowLog(TAG, "view " + AdId + " " + Flag + " " + From + " " + nz(Extra) + " valid=" + valid + " points=" + points);
		} catch (Exception e) {
			ShowLog(TAG, "creditView " + e);
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
			if (viewDb != null) {
				viewDb.close();
			}
		}
	}

	/**
	 * Whether the view earns its points: "c" ads only once the call took place, skippable "t&lt;n&gt;"
	 * ads after n seconds, the others when the view ended.
	 */
	private static boolean isViewValid(int ViewDuration, int CallDuration, String Gratification, String Flag,
			String From) {
		String grat = nz(Gratification).trim().toLowerCase(Locale.ENGLISH);
		String flag = nz(Flag).trim().toLowerCase(Locale.ENGLISH);
		if ("call".equalsIgnoreCase(From) && grat.contains("c")) {
			return flag.equals("c") && CallDuration > 0;
		}
		if (flag.equals("c")) {
			return CallDuration > 0;
		}
		if (flag.equals("f")) {
			return true;
		}
		if (flag.equals("t") && grat.contains("t")) {
			return ViewDuration >= toInt(grat.replaceAll("\\D", ""), 0);
		}
		return false;
	}

	/**
	 * The points of the ad for where it played; blank columns count 10 (points) and 2 (app points).
	 */
	private static int pointsFor(Ad ad, String From) {
		String points = nz(ad.getAdPoints()).trim();
		String app = nz(ad.getAdAppPoints()).trim();
		if (app.equals("")) {
			app = "2";
		}
		if ("call".equalsIgnoreCase(From)) {
			return toInt(points.equals("") ? "10" : points, 0);
		}
		if ("adstat".equalsIgnoreCase(From) || "youtube".equalsIgnoreCase(From)) {
			return toInt(app, 0);
		}
		String pre = nz(ad.getPreAppPoints()).trim();
		return toInt(pre.equals("") ? app : pre, 0);
	}

	/**
	 * Counts one view against the ad's frequencies when both still allow it (the daily one starts
	 * again on a new day). False, and nothing changed, when one is used up.
	 */
	private static boolean useFrequency(Ad ad) {
		String today = getDate(System.currentTimeMillis());
		int daily = today.equals(ad.getAdLastUsedDate()) ? ad.getAdDailyUsedFreq() : 0;
		if (daily >= toInt(ad.getAdDailyFreq(), 0) || ad.getAdTotalUsedFreq() >= toInt(ad.getAdTotalFreq(), 0)) {
			return false;
		}
		ad.setAdDailyUsedFreq(daily + 1);
		ad.setAdTotalUsedFreq(ad.getAdTotalUsedFreq() + 1);
		ad.setAdLastUsedDate(today);
		return true;
	}

	/**
	 * Adds Points to the earned totals, cut to what CapPoints and PerDayCap still allow; returns
	 * the points added.
	 */
	private static long creditPoints(Context ct, long Points, boolean isCall) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		long credit = Math.max(Points, 0);
		long earn = toLong(savePref.ReadDataFromXML(ct, "EarnPoints", "0"));
		long cap = toLong(savePref.ReadDataFromXML(ct, "CapPoints", "0"));
		if (cap > 0) {
			credit = Math.max(Math.min(credit, cap - earn), 0);
		}
		long day = getDayEarnPoints(ct);
		long dayCap = toLong(savePref.ReadDataFromXML(ct, "PerDayCap", "0"));
		if (dayCap > 0) {
			credit = Math.max(Math.min(credit, dayCap - day), 0);
		}
		if (credit > 0) {
			savePref.WriteDataIntoXML(ct, "EarnPoints", "" + (earn + credit));
			savePref.WriteDataIntoXML(ct, "TotalEarnpoints",
					"" + (toLong(savePref.ReadDataFromXML(ct, "TotalEarnpoints", "0")) + credit));
			String key = isCall ? "TotalCallEarn" : "TotalAppEarn";
			savePref.WriteDataIntoXML(ct, key, "" + (toLong(savePref.ReadDataFromXML(ct, key, "0")) + credit));
			savePref.WriteDataIntoXML(ct, "DayEarnDate", getDate(System.currentTimeMillis()));
			savePref.WriteDataIntoXML(ct, "DayEarnPoints", "" + (day + credit));
		}
		return credit;
	}

	/**
	 * Points credited today (0 when the last credit was on another day).
	 */
	private static long getDayEarnPoints(Context ct) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		if (!savePref.ReadDataFromXML(ct, "DayEarnDate", "").equals(getDate(System.currentTimeMillis()))) {
			return 0;
		}
		return toLong(savePref.ReadDataFromXML(ct, "DayEarnPoints", "0"));
	}

	/**
	 * Whether the ad can be shown now from the given place: its view_from names the place, today
	 * is within its dates and days, now within its time slot, its frequencies are not used up and,
	 * with isPlayable, it is a video whose file is on disk.
	 */
	private static boolean isAdShowable(Ad ad, String From, boolean isPlayable) {
		if (ad == null) {
			return false;
		}
		long now = System.currentTimeMillis();
		String today = getDate(now);
		if (From != null && !From.trim().equals("")
				&& !nz(ad.getAdViewFrom()).toLowerCase(Locale.ENGLISH).contains(From.trim().toLowerCase(Locale.ENGLISH))) {
			return false;
		}
		String start = isoDay(ad.getAdStartDate());
		String end = isoDay(ad.getAdEndDate());
		if ((!start.equals("") && today.compareTo(start) < 0) || (!end.equals("") && today.compareTo(end) > 0)) {
			return false;
		}
		String days = nz(ad.getAdDays()).toLowerCase(Locale.ENGLISH);
		String[] names = { "sun", "mon", "tue", "wed", "thu", "fri", "sat" };
		String todayName = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date(now)).toLowerCase(Locale.ENGLISH);
		boolean namesDay = false;
		for (int i = 0; i < names.length; i++) {
			namesDay = namesDay || days.contains(names[i]);
		}
		if (namesDay && !days.contains("all") && !days.contains(todayName)) {
			return false;
		}
		int from = minutes(ad.getAdTimeSlotFrom());
		int to = minutes(ad.getAdTimeSlotTo());
		if (from >= 0 && to >= 0 && from != to) {
			String hm = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(now));
			int cur = minutes(hm);
			boolean in = from < to ? (cur >= from && cur <= to) : (cur >= from || cur <= to);
			if (!in) {
				return false;
			}
		}
		int daily = today.equals(ad.getAdLastUsedDate()) ? ad.getAdDailyUsedFreq() : 0;
		if (daily >= toInt(ad.getAdDailyFreq(), 0) || ad.getAdTotalUsedFreq() >= toInt(ad.getAdTotalFreq(), 0)) {
			return false;
		}
		String type = nz(ad.getAd_type()).trim();
		boolean video = type.equals("") || type.equalsIgnoreCase("normal");
		if (video || isPlayable) {
			if (!video) {
				return false;
			}
			File f = new File(nz(ad.getAdPath()));
			return f.isFile() && f.length() > 0;
		}
		return true;
	}

	private static ArrayList<Ad> playableAds(ArrayList<Ad> Ads, String From) {
		ArrayList<Ad> list = new ArrayList<Ad>();
		for (int i = 0; Ads != null && i < Ads.size(); i++) {
			if (isAdShowable(Ads.get(i), From, true)) {
				list.add(Ads.get(i));
			}
		}
		list = sortByPriority(list);
		// within a priority the ad shown least today comes first
		Collections.sort(list, new Comparator<Ad>() {
			@Override
			public int compare(Ad a, Ad b) {
				int p = Integer.compare(toInt(a.getAdPriority(), Integer.MAX_VALUE), toInt(b.getAdPriority(), Integer.MAX_VALUE));
				return p != 0 ? p : Integer.compare(a.getAdDailyUsedFreq(), b.getAdDailyUsedFreq());
			}
		});
		return list;
	}

	private static void setCurrentAd(Context ct, Ad ad) {
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(ct, "AdId", "" + ad.getAdId());
		savePref.WriteDataIntoXML(ct, "Gratification", nz(ad.getGratification()));
		CollectionObject.Gratification = nz(ad.getGratification());
	}

	private static void updatePriorityRow(DataBase Db, boolean dial, long[] row, int priority) {
		if (dial) {
			Db.UpdateAdDialPriorityItem(row[0], priority, (int) row[1], (int) row[2]);
		} else {
			Db.UpdateAdAppPriorityItem(row[0], priority, (int) row[1], (int) row[2]);
		}
	}

	/**
	 * Ads sorted by priority (1 first, non-numeric last), the first entry of a repeated id kept.
	 */
	private static ArrayList<Ad> sortByPriority(ArrayList<Ad> Ads) {
		ArrayList<Ad> list = new ArrayList<Ad>();
		HashSet<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < Ads.size(); i++) {
			if (Ads.get(i) != null && ids.add(Ads.get(i).getAdId())) {
				list.add(Ads.get(i));
			}
		}
		Collections.sort(list, new Comparator<Ad>() {
			@Override
			public int compare(Ad a, Ad b) {
				return Integer.compare(toInt(a.getAdPriority(), Integer.MAX_VALUE), toInt(b.getAdPriority(), Integer.MAX_VALUE));
			}
		});
		return list;
	}

	/**
	 * All ads of AdInfo (tele: ViewAdInfo); null when the table cannot be read.
	 */
	private static ArrayList<Ad> readAds(Context ct, boolean tele) {
		DataBase Db = null;
		ViewAdDataBase viewDb = null;
		Cursor c = null;
		try {
			if (tele) {
				viewDb = new ViewAdDataBase(ct);
				viewDb.open();
				c = viewDb.getAllAdItems();
			} else {
				Db = new DataBase(ct);
				Db.open();
				c = Db.getAllAdItems();
			}
			ArrayList<Ad> ads = new ArrayList<Ad>();
			if (c != null && c.moveToFirst()) {
				do {
					ads.add(readAd(c));
				} while (c.moveToNext());
			}
			return ads;
		} catch (Exception e) {
			return null;
		} finally {
			close(c);
			if (Db != null) {
				Db.close();
			}
			if (viewDb != null) {
				viewDb.close();
			}
		}
	}

	/**
	 * The ad of the cursor's row (AdInfo or ViewAdInfo; columns the table lacks read "").
	 */
	private static Ad readAd(Cursor c) {
		Ad p = new Ad();
		p.setAdId(toInt(col(c, "id"), 0));
		p.setAdName(col(c, "name"));
		p.setAdUrl(col(c, "url"));
		p.setAdDays(col(c, "days"));
		p.setAdViewFrom(col(c, "view_from"));
		p.setAdPriority(col(c, "priority"));
		p.setAdPoints(col(c, "points"));
		p.setAdAppPoints(col(c, "app_points"));
		p.setAdStartDate(col(c, "start_date"));
		p.setAdEndDate(col(c, "end_date"));
		p.setAdTimeSlotFrom(col(c, "time_slot_from"));
		p.setAdTimeSlotTo(col(c, "time_slot_to"));
		p.setAdTotalFreq(col(c, "total_frequency"));
		p.setAdDailyFreq(col(c, "daily_frequency"));
		p.setAdDailyUsedFreq(toInt(col(c, "daily_used_frequency"), 0));
		p.setAdTotalUsedFreq(toInt(col(c, "total_used_frequency"), 0));
		p.setAdLastUsedDate(col(c, "last_used_date"));
		p.setAdPath(col(c, "path"));
		p.setAdBannerPath(col(c, "BannerPath"));
		p.setAdPostAdUrl(col(c, "PostAdUrl"));
		p.setGratification(col(c, "gratification"));
		p.setPcpEnable(col(c, "pcp_enable"));
		p.setPcpMsg(col(c, "pcp_msg"));
		p.setPcpPoint(col(c, "pcp_point"));
		p.setPcpUrl(col(c, "pcp_url"));
		p.setFreeCallTitle(col(c, "free_call_title"));
		p.setAppName(col(c, "app_name"));
		p.setPreAppPoints(col(c, "pre_app_point"));
		p.setTrackingUrl(col(c, "tracking_url"));
		p.setBannerUrl(col(c, "BannerUrl"));
		p.setAd_duration(col(c, "ad_duration"));
		p.setAD_Clickable(col(c, "ad_clickable"));
		p.setShare_message(col(c, "share_message"));
		p.setMad_title(col(c, "mad_title"));
		p.setAd_type(col(c, "ad_type"));
		p.setBrowse_type(col(c, "browse_type"));
		p.setAd_msg(col(c, "footer_message"));
		p.setAd_header_msg(col(c, "header_message"));
		p.setInstall_ck(col(c, "install_package_name"));
		p.setTelethumb_url(col(c, "thumbnail_url"));
		p.setAd_view(col(c, "ad_view"));
		return p;
	}

	private static boolean updateAd(DataBase Db, long RowId, Ad a) {
		return Db.UpdateAdItem(RowId, a.getAdId(), nz(a.getAdName()), nz(a.getAdUrl()), nz(a.getAdDays()),
				nz(a.getAdViewFrom()), toInt(a.getAdPriority(), 0), nz(a.getAdPoints()), nz(a.getAdAppPoints()),
				nz(a.getAdStartDate()), nz(a.getAdEndDate()), nz(a.getAdTimeSlotFrom()), nz(a.getAdTimeSlotTo()),
				toInt(a.getAdTotalFreq(), 0), toInt(a.getAdDailyFreq(), 0), a.getAdDailyUsedFreq(),
				a.getAdTotalUsedFreq(), nz(a.getAdLastUsedDate()), nz(a.getAdPath()), nz(a.getAdBannerPath()),
				nz(a.getAdPostAdUrl()), nz(a.getGratification()), nz(a.getPcpPoint()), nz(a.getPcpEnable()),
				nz(a.getPcpUrl()), nz(a.getPcpMsg()), nz(a.getFreeCallTitle()), nz(a.getBannerUrl()),
				nz(a.getTrackingUrl()), nz(a.getAppName()), nz(a.getPreAppPoints()), nz(a.getAd_duration()),
				nz(a.getAD_Clickable()), nz(a.getShare_message()), nz(a.getMad_title()), nz(a.getAd_type()),
				nz(a.getBrowse_type()), nz(a.getAd_msg()), nz(a.getAd_header_msg()), nz(a.getTelethumb_url()),
				nz(a.getInstall_ck()), nz(a.getAd_view()));
	}

	private static boolean updateTeleAd(ViewAdDataBase Db, long RowId, Ad a) {
		return Db.UpdateAdItem(RowId, a.getAdId(), nz(a.getAdName()), nz(a.getAdUrl()), nz(a.getAdDays()),
				nz(a.getAdViewFrom()), toInt(a.getAdPriority(), 0), nz(a.getAdPoints()), nz(a.getAdAppPoints()),
				nz(a.getAdStartDate()), nz(a.getAdEndDate()), nz(a.getAdTimeSlotFrom()), nz(a.getAdTimeSlotTo()),
				toInt(a.getAdTotalFreq(), 0), toInt(a.getAdDailyFreq(), 0), a.getAdDailyUsedFreq(),
				a.getAdTotalUsedFreq(), nz(a.getAdLastUsedDate()), nz(a.getAdPath()), nz(a.getAdBannerPath()),
				nz(a.getAdPostAdUrl()), nz(a.getGratification()), nz(a.getPcpEnable()), nz(a.getPcpMsg()),
				nz(a.getPcpPoint()), nz(a.getPcpUrl()), nz(a.getFreeCallTitle()), nz(a.getAppName()),
				nz(a.getPreAppPoints()), nz(a.getTrackingUrl()), nz(a.getBannerUrl()), nz(a.getAd_duration()),
				nz(a.getAD_Clickable()), nz(a.getShare_message()), nz(a.getTelethumb_url()), nz(a.getAd_msg()),
				nz(a.getAd_header_msg()), nz(a.getMad_title()), nz(a.getAd_type()), nz(a.getBrowse_type()));
	}

	/**
	 * _ids of the rows whose Column equals Value.
	 */
	private static ArrayList<Long> rowsWithValue(Cursor c, String Column, String Value) {
		ArrayList<Long> rows = new ArrayList<Long>();
		if (c != null && c.moveToFirst()) {
			do {
				if (col(c, Column).equals(Value)) {
					rows.add(c.getLong(c.getColumnIndex("_id")));
				}
			} while (c.moveToNext());
		}
		return rows;
	}

	/**
	 * _ids of the rows whose "id" an earlier row already has.
	 */
	private static ArrayList<Long> repeatedRows(Cursor c) {
		ArrayList<Long> rows = new ArrayList<Long>();
		HashSet<String> seen = new HashSet<String>();
		if (c != null && c.moveToFirst()) {
			do {
				if (!seen.add(col(c, "id"))) {
					rows.add(c.getLong(c.getColumnIndex("_id")));
				}
			} while (c.moveToNext());
		}
		return rows;
	}

	private static AdBannerUrl bannerUrl(int Id, String Path, String Url) {
		AdBannerUrl b = new AdBannerUrl();
		b.setId("" + Id);
		b.setPath(Path);
		b.setUrl(Url);
		return b;
	}

	private static String col(Cursor c, String Column) {
		int i = c.getColumnIndex(Column);
		if (i < 0 || c.isNull(i)) {
			return "";
		}
		return c.getString(i);
	}

	private static void close(Cursor c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
		}
	}

	private static String nz(String Value) {
		return Value == null ? "" : Value;
	}

	private static int toInt(String Value, int Default) {
		try {
			return Integer.parseInt(Value.trim());
		} catch (Exception e) {
			return Default;
		}
	}

	private static long toLong(String Value) {
		try {
			return Long.parseLong(Value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String viewTime() {
		String t = CollectionObject.CurrentTime;
		return t == null || t.trim().equals("") ? getCurrentTimeFormat() : t;
	}

	/**
	 * The "yyyy-MM-dd" part of a date or time ("dd-MM-yyyy" is turned round); "" if neither.
	 */
	private static String isoDay(String Value) {
		String d = datePart(Value);
		if (d.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return d;
		}
		if (d.matches("\\d{2}-\\d{2}-\\d{4}")) {
			return d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
		}
		return "";
	}

	private static String datePart(String Value) {
		if (Value == null) {
			return "";
		}
		String v = Value.trim();
		int i = v.indexOf(' ');
		if (i < 0) {
			i = v.indexOf('T');
		}
		return i < 0 ? v : v.substring(0, i);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" (or just the day) in milliseconds, 0 when it does not parse.
	 */
	private static long parseTime(String Value) {
		if (Value == null || Value.trim().equals("")) {
			return 0;
		}
		String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (int i = 0; i < formats.length; i++) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(formats[i], Locale.ENGLISH);
				sdf.setLenient(false);
				return sdf.parse(Value.trim()).getTime();
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/**
	 * "HH:mm", "HH:mm:ss" or "h:mm am/pm" as minutes of the day, -1 when it does not parse.
	 */
	private static int minutes(String Value) {
		try {
			String v = Value.trim().toLowerCase(Locale.ENGLISH);
			String[] parts = v.replaceAll("[^0-9:]", "").split(":");
			int h = Integer.parseInt(parts[0]);
			int m = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
			if (v.contains("pm") && h < 12) {
				h += 12;
			} else if (v.contains("am") && h == 12) {
				h = 0;
			}
			return h * 60 + m;
		} catch (Exception e) {
			return -1;
		}
	}
}
