/*
 * Global ad and video playback state held in static fields, so any class in the package reads and
 * writes the same values without synchronization. WatchAdClickListener zeroes videoPosition,
 * videoDuration and videoProgress before it launches VideoActivity.
 */
package unnamed;

import java.util.ArrayList;

public final class AdState {
    public static String userId;
    public static int adCount;
    public static int pointsLimit;

    public static boolean adsVisible = false;
    public static boolean adsEnabled = false;
    public static boolean adPlaying;
    public static boolean adLoading;

    public static int adStatus;

    public static int videoPosition;
    public static int videoDuration;
    public static int videoProgress;
    public static boolean videoCompleted;
    public static long videoStartTime;
    public static boolean videoMuted;

    public static String adUrl;
    public static int adRetryCount;
    public static long lastAdTime;
    public static String pendingMessage;
    public static String adType;
    public static String adTitle = "";
    public static boolean adReady = false;

    /**
     * All four lists start null, so readers must check for null before use.
     */
    public static ArrayList adList = null;
    public static ArrayList pointsList = null;
    public static ArrayList redeemList = null;
    public static ArrayList historyList = null;
}
