package com.velrivel.ActivityClasses;

import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.YouTube;

import java.util.ArrayList;

/**
 * Values shared by the screens, receivers and services of one process. Nothing here is stored:
 * what must outlive the process goes through XMLCreateAndModify.
 */
public class CollectionObject {

	// Pref key: "true" once the daily notifications were set up the first time.
	public static String SET_NOTIFICATION_FIRST_TIME = "set_notification_first_time";

	// Number being called and the SIM slot of the call (-1: not known).
	public static String Mobile_Number = "";
	public static int Call_Slot = -1;
	public static boolean IsNumValid = false;
	// Start of the current call in milliseconds, 0 when no call is timed.
	public static long Time = 0;

	// The ad being played: its row in ContentViewInfo, points, gratification and durations.
	public static long RowId = 0;
	public static int AdPoints = 0;
	public static String Gratification = "";
	public static String CurrentTime = "";
	public static int AdCurrentDuration = 0;
	public static int AdFullDuration = 0;
	public static int currentmAdCallVideoTime = 0;
	public static int Ad_Local_Count = 0;
	public static int Ad_Dial_Local_Count = 0;
	public static boolean isdonotaskclick = false;

	// Pop-up over other apps.
	public static boolean isPOPUpOn = false;
	public static String PREF_PREVIOUS_APP_NAME = "default";
	public static String SelectAppName = "";
	public static ArrayList<Ad> showpopupvideo = null;

	// Lists handed from the loaders to MenuActivity.
	public static ArrayList<Ad> normalAd = null;
	public static ArrayList<Ad> Telead = null;
	public static ArrayList<Ad> TotalNormalAd = null;
	public static ArrayList<YouTube> ytblist = null;

	// Server answers and flags of the sign-up screens.
	public static String app_proceed = null;
	public static boolean IsHttpConnect = false;
	public static boolean isTnCClick = false;
	public static boolean verifytext = false;
}
