package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Communication.HttpHandler;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.util.ArrayList;

public final class AdvertismentFragment extends Fragment
{
    /**
     * True from inflating the layout until onViewCreated runs; shared by every instance.
     */
    public static boolean isAdvertsmnt = false;
    /**
     * Set when dialog 38 sends the user to the date settings; MenuActivity and SponseredFragment
     * read it.
     */
    public static boolean isfrom_auto_date = false;
    Context context;
    XMLCreateAndModify savePref;
    TextView messageView;
    ImageView imageView;
    ImageView thumbnailView;
    RelativeLayout noInventoryLayout;
    Thread workerThread;
    HttpHandler downloader;
    /**
     * Index into the parallel ad arrays and into thumbViews for the ad being played; -1 until an
     * ad is chosen.
     */
    int position = -1;
    private int savedIndex = -1;
    ProgressTask imageTask = null;
    private int retryCount = 0;
    int pendingAction = 0;
    AlertDialog.Builder dialogBuilder;
    Dialog alertDialog;
    Dialog progressDialog;
    TextView titleView;
    TextView pointsView;
    TextView adNameView;
    TextView durationView;
    String messageText = "";
    String pathText = "";
    boolean flagD = false;
    boolean finished = false;
    boolean downloadPending = false;
    boolean paused = false;
    /**
     * playAd and startDownload act only when this is 5; playAd and an empty download reply set it
     * to -1.
     */
    public int state = 0;
    String tag = "AdvertismentFragment";
    int count = 0;
    ThumbnailLoadTask2 thumbnailTask = null;
    int lastIndex = -1;
    boolean loaded = false;
    boolean noAds = false;
    ArrayList thumbViews = null;
    String names[] = null;
    String AdURL[] = null;
    String AdId[] = null;
    String Path_array[] = null;
    String gratification[] = null;
    String titles[] = null;
    String subtitles[] = null;
    String AdTYPE[] = null;
    String viewCounts[] = null;
    String durations[] = null;
    int viewedCounts[] = null;
    String share_msg[] = null;
    String adtype_array[] = null;
    String browse_type[] = null;
    String pcp_url[] = null;
    String tracker_url[] = null;
    String AdAppPoints[] = null;
    static boolean isInitialized = false;
    Handler mainHandler = new Handler();
    ProgressDialogTask loadTask;
    Handler uiHandler = new Handler();
    boolean adsLoaded = false;
    String pref_share_msg = "";
    /**
     * context must be an Activity: the display lookups cast it, and starting an ad finishes it.
     */
    public AdvertismentFragment(Context context)
    {
        this.context = context;
        savePref = XMLCreateAndModify.getInstance();
    }

    public AdvertismentFragment()
    {
        savePref = XMLCreateAndModify.getInstance();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if (context == null)
        {
            context = activity;
        }
    }

    // Stops the running download and closes the progress dialog.
    static void stopDownload(AdvertismentFragment fragment)
    {
        // Failures while aborting are swallowed so that the thread and dialog below are still shut
        // down.
        try
        {
            if (fragment.downloader != null)
            {
                fragment.downloader.disconnect();
            }
            fragment.downloader = null;
        }
        catch(Exception e)
        {
        }
        try
        {
            synchronized (fragment.workerThread)
            {
                fragment.workerThread.notify();
                fragment.workerThread.notifyAll();
            }
            fragment.workerThread.interrupt();
            fragment.workerThread = null;
        }
        catch(Exception e)
        {
        }
        finally
        {
            // The finally clears workerThread even when the calls above throw.
            fragment.workerThread = null;
        }
        if (fragment.progressDialog != null)
        {
            // cancel() runs first so a cancel listener on the dialog still fires; dismiss() then
            // closes it.
            fragment.progressDialog.cancel();
            fragment.progressDialog.dismiss();
        }
    }

    // Reads the tele ads (ViewAdInfo rows); they are listed after the ads of AdInfo.
    static ArrayList<Ad> getTeleAdinfo(Context context)
    {
        ArrayList<Ad> teleAds = new ArrayList<Ad>();
        ViewAdDataBase db = new ViewAdDataBase(context);
        Cursor c = null;
        try
        {
            db.open();
            c = db.getAllAdItems();
            while (c != null && c.moveToNext())
            {
                Ad ad = new Ad();
                ad.setAdId(c.getInt(c.getColumnIndex("id")));
                ad.setAdName(c.getString(c.getColumnIndex("name")));
                ad.setAdUrl(c.getString(c.getColumnIndex("url")));
                ad.setAdPath(c.getString(c.getColumnIndex("path")));
                ad.setMad_title(c.getString(c.getColumnIndex("mad_title")));
                ad.setFreeCallTitle(c.getString(c.getColumnIndex("free_call_title")));
                ad.setGratification(c.getString(c.getColumnIndex("gratification")));
                ad.setAdTotalFreq(c.getString(c.getColumnIndex("total_frequency")));
                ad.setAdTotalUsedFreq(c.getInt(c.getColumnIndex("total_used_frequency")));
                ad.setAd_duration(c.getString(c.getColumnIndex("ad_duration")));
                ad.setAdAppPoints(c.getString(c.getColumnIndex("app_points")));
                ad.setShare_message(c.getString(c.getColumnIndex("share_message")));
                ad.setAd_type(c.getString(c.getColumnIndex("ad_type")));
                ad.setBrowse_type(c.getString(c.getColumnIndex("browse_type")));
                ad.setPcpUrl(c.getString(c.getColumnIndex("pcp_url")));
                ad.setTrackingUrl(c.getString(c.getColumnIndex("tracking_url")));
                teleAds.add(ad);
            }
        }
        catch(Exception e)
        {
            CollectionFunctions.ShowLog("AdvertismentFragment", "tele ads " + e.toString());
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
            db.close();
        }
        return teleAds;
    }

    // Builds the ad list: the first ad fills the header views, every further ad gets a generated row.
    static void populateAds(AdvertismentFragment fragment, View view, Context context)
    {
        CollectionFunctions.CreateDirinInternalStorage("Ad_thumb");
        try
        {
            ArrayList<Ad> adList = CollectionFunctions.getAdinfo(context);
            ArrayList<Ad> extraAdList = getTeleAdinfo(context);
            ArrayList<Ad> mergedList = null;
            // Index of the first tele ad in mergedList; the tele ads come after the AdInfo ads.
            int teleStart = 0;
            // && binds tighter than ||, so this passes when either list is non-empty; the other
            // list may still be null.
            if (adList != null && adList.size() > 0 || extraAdList != null && extraAdList.size() > 0)
            {
                mergedList = CollectionFunctions.GetAdInfoForShowListOfVideoForYoutube(context, adList, "a");
                teleStart = mergedList == null ? 0 : mergedList.size();
                ArrayList<Ad> extraAds = extraAdList;
                if (extraAds != null && extraAds.size() > 0)
                {
                    // The main list may filter down to null when only extra ads exist, so it is
                    // created here with room for the extras.
                    if (mergedList == null)
                    {
                        mergedList = new ArrayList<Ad>(extraAds.size());
                    }
                    for (int i = 0; i < extraAds.size(); i++)
                    {
                        mergedList.add(extraAds.get(i));
                    }
                }
            }
            if (mergedList == null || mergedList.size() <= 0)
            {
                fragment.noAds = true;
                fragment.noInventoryLayout.setVisibility(View.VISIBLE);
                fragment.messageView.setText("Dear user,currently there are no ad video available for view.Please try later.");
                CollectionFunctions.SetTypeFace(context, fragment.messageView);
            }
            else
            {
                if (fragment.noInventoryLayout != null)
                {
                    fragment.noInventoryLayout.setVisibility(View.GONE);
                }
                int size = mergedList.size();
                fragment.names = new String[size];
                fragment.AdURL = new String[size];
                fragment.AdId = new String[size];
                fragment.Path_array = new String[size];
                fragment.gratification = new String[size];
                fragment.titles = new String[size];
                fragment.subtitles = new String[size];
                fragment.AdTYPE = new String[size];
                fragment.viewCounts = new String[size];
                fragment.durations = new String[size];
                fragment.viewedCounts = new int[size];
                fragment.AdAppPoints = new String[size];
                fragment.share_msg = new String[size];
                fragment.adtype_array = new String[size];
                fragment.browse_type = new String[size];
                fragment.pcp_url = new String[size];
                fragment.tracker_url = new String[size];
                fragment.thumbViews = new ArrayList(size);
                // All of these arrays are parallel: position i describes the same ad everywhere,
                // and position i is also the ad's view id and its slot in thumbViews. A null name,
                // path, url, total-views or points field throws on trim() and ends in the outer
                // catch, which shows the no-ads message.
                for (int i = 0; i < size; i++)
                {
                    Ad item = mergedList.get(i);
                    fragment.AdId[i] = "" + item.getAdId();
                    fragment.Path_array[i] = item.getAdPath().trim();
                    fragment.names[i] = item.getAdName().trim();
                    fragment.titles[i] = item.getMad_title();
                    fragment.gratification[i] = item.getGratification().trim();
                    fragment.subtitles[i] = item.getFreeCallTitle();
                    fragment.AdTYPE[i] = i >= teleStart ? "TeleView" : "";
                    fragment.AdURL[i] = item.getAdUrl().trim();
                    fragment.viewCounts[i] = item.getAdTotalFreq().trim();
                    fragment.durations[i] = item.getAd_duration();
                    fragment.viewedCounts[i] = item.getAdTotalUsedFreq();
                    fragment.AdAppPoints[i] = item.getAdAppPoints().trim();
                    fragment.share_msg[i] = item.getShare_message();
                    fragment.adtype_array[i] = item.getAd_type();
                    fragment.browse_type[i] = item.getBrowse_type();
                    fragment.pcp_url[i] = item.getPcpUrl();
                    fragment.tracker_url[i] = item.getTrackingUrl();
                }
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                int width = screenSize.x;
                int height = screenSize.y;
                LinearLayout adsLayout = (LinearLayout) view.findViewById(R.id.layout);
                RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.rlyt2);
                RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.rlyt);
                headerLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                if (height <= 480)
                {
                    LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
                    mainParams.setMargins(10, 0, 10, 0);
                    mainLayout.setLayoutParams(mainParams);
                }

                try
                {
                    ImageView playIcon = (ImageView) view.findViewById(R.id.playicon);
                    fragment.thumbnailView = (ImageView) view.findViewById(R.id.img);
                    // The header view takes id 0, matching its array position, just as each
                    // generated row takes its index as id.
                    fragment.thumbnailView.setId(0);
                    if (fragment.AdId != null && fragment.Path_array != null && fragment.Path_array.length > 0)
                    {
                        if (new File(fragment.Path_array[0]).exists())
                        {
                            // Thumbnails are cached as Ad_thumb/<adId> under the base path, so a
                            // thumbnail is only generated from the video once per ad id.
                            String thumbPath = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + fragment.AdId[0];
                            File file = new File(thumbPath);
                            RelativeLayout.LayoutParams params;
                            if (height <= 480)
                            {
                                params = new RelativeLayout.LayoutParams(width - 40, 130);
                            }
                            else
                            {
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            }
                            if (file.exists())
                            {
                                fragment.thumbnailView.setImageURI(Uri.fromFile(file));
                                fragment.thumbnailView.setLayoutParams(params);
                            }
                            else
                            {
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fragment.Path_array[0], MediaStore.Images.Thumbnails.MINI_KIND);
                                if (bitmap != null)
                                {
                                    CollectionFunctions.storeImage(bitmap, "" + fragment.AdId[0]);
                                }
                                // Saving may fail, so the cached file is checked again; failing
                                // that the in-memory bitmap is shown, and failing both the logo.
                                if (file.exists())
                                {
                                    fragment.thumbnailView.setImageURI(Uri.fromFile(file));
                                    fragment.thumbnailView.setLayoutParams(params);
                                }
                                else if (bitmap != null)
                                {
                                    fragment.thumbnailView.setImageBitmap(bitmap);
                                }
                                else
                                {
                                    fragment.thumbnailView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo1));
                                }
                            }
                            fragment.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        else if (fragment.AdTYPE != null && fragment.AdTYPE.length > 0
                                && fragment.AdTYPE[0].trim().equalsIgnoreCase("TeleView"))
                        {
                            // A TeleView ad is given a thumbnail even when its video path is not a
                            // local file: the cache is tried first, then the path itself.
                            String thumbPath = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + fragment.AdId[0];
                            File file = new File(thumbPath);
                            RelativeLayout.LayoutParams params = height <= 480
                                    ? new RelativeLayout.LayoutParams(width - 40, 130)
                                    : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 200);
                            if (file.exists())
                            {
                                fragment.thumbnailView.setImageURI(Uri.fromFile(file));
                                fragment.thumbnailView.setLayoutParams(params);
                                fragment.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            else
                            {
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fragment.Path_array[0], MediaStore.Images.Thumbnails.MINI_KIND);
                                if (bitmap != null)
                                {
                                    CollectionFunctions.storeImage(bitmap, "" + fragment.AdId[0]);
                                }
                                if (bitmap != null)
                                {
                                    fragment.thumbnailView.setImageBitmap(bitmap);
                                }
                                else
                                {
                                    fragment.thumbnailView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo1));
                                }
                            }
                        }
                        else
                        {
                            fragment.thumbnailView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo1));
                        }
                    }
                    fragment.titleView = (TextView) view.findViewById(R.id.premimtexttitle);
                    fragment.adNameView = (TextView) view.findViewById(R.id.premimtextadname);
                    fragment.durationView = (TextView) view.findViewById(R.id.duration);
                    fragment.pointsView = (TextView) view.findViewById(R.id.premimtextpoints);
                    if (fragment.titles != null && fragment.titles.length > 0 && fragment.titles[0] != null
                            && !fragment.titles[0].equalsIgnoreCase(""))
                    {
                        fragment.titleView.setText(fragment.titles[0]);
                    }
                    else
                    {
                        fragment.titleView.setText("Promo");
                    }
                    CollectionFunctions.SetTypeFace(context, fragment.titleView);
                    fragment.titleView.setTextColor(fragment.getResources().getColor(R.color.TabColor));
                    fragment.titleView.setTextSize(18f);
                    String viewsText = "";
                    if (fragment.viewedCounts != null && fragment.viewedCounts.length > 0)
                    {
                        // Available views are total minus already viewed, e.g. a total of "10"
                        // with 3 viewed gives "7 views available". A total that is not a number
                        // leaves the text empty.
                        try
                        {
                            viewsText = Integer.parseInt(fragment.viewCounts[0]) - fragment.viewedCounts[0] + " views available";
                        }
                        catch(NumberFormatException nfe)
                        {
                        }
                    }
                    else if (fragment.viewCounts != null && fragment.viewCounts.length > 0 && fragment.viewCounts[0] != null
                            && !fragment.viewCounts[0].trim().equalsIgnoreCase(""))
                    {
                        viewsText = fragment.viewCounts[0] + " views available";
                    }
                    fragment.adNameView.setText(viewsText);
                    fragment.adNameView.setTextSize(15f);
                    fragment.adNameView.setTextColor(fragment.getResources().getColor(R.color.lightgrey));
                    CollectionFunctions.SetTypeFace(context, fragment.adNameView);
                    String pointsText = fragment.AdAppPoints != null && fragment.AdAppPoints.length > 0 && fragment.AdAppPoints[0] != null
                            && !fragment.AdAppPoints[0].trim().equalsIgnoreCase("") ? "+" + fragment.AdAppPoints[0] + " points" : "";
                    fragment.pointsView.setText(pointsText);
                    fragment.pointsView.setTextSize(15f);
                    fragment.pointsView.setTextColor(fragment.getResources().getColor(R.color.lightgrey));
                    CollectionFunctions.SetTypeFace(context, fragment.pointsView);
                    if (fragment.durations != null && fragment.durations.length > 0 && fragment.durations[0] != null
                            && !fragment.durations[0].trim().equalsIgnoreCase(""))
                    {
                        String durationText = fragment.durations[0] + "sec";
                        fragment.durationView.setText(durationText);
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        playIcon.setVisibility(View.GONE);
                    }
                    fragment.durationView.setTextSize(15f);
                    fragment.durationView.setTextColor(fragment.getResources().getColor(R.color.TabColor));
                    CollectionFunctions.SetTypeFace(context, fragment.durationView);
                    // The header thumbnail goes in first so that slot 0 of thumbViews is ad 0 and
                    // each row added below lands at its own index, which is what playAd relies on
                    // through position.
                    fragment.thumbViews.add(fragment.thumbnailView);
                    fragment.thumbnailView.setOnClickListener(new AdTimeZoneClickListener(fragment, context));
                    RelativeLayout shareLayout = (RelativeLayout) view.findViewById(R.id.relshare);
                    if (!fragment.savePref.ReadDataFromXML(context, "pref_share_message", "").trim().equalsIgnoreCase(""))
                    {
                        fragment.pref_share_msg = fragment.savePref.ReadDataFromXML(context, "pref_share_message", "");
                    }
                    else
                    {
                        fragment.pref_share_msg = "Hey ! I found a nice application on my Promo Phone . Here You can earn points by viewing sponsored Ads and redeem points for Recharge and other exciting offers. www.promo.example";
                    }
                    ImageView shareIcon = (ImageView) view.findViewById(R.id.shareicon);
                    shareLayout.setOnClickListener(new ShareImageClickListener(fragment, context, shareIcon));
                    shareLayout.setOnTouchListener(new ShareImageTouchListener(fragment, shareIcon));
                }
                catch(Exception e)
                {
                }

                // Starts at 1 because ad 0 is shown in the header views above; with a single ad no
                // rows are built.
                for (int i = 1; i < size; i++)
                {
                    RelativeLayout borderLayout = new RelativeLayout(context);
                    borderLayout.setId(i);
                    RelativeLayout itemLayout = new RelativeLayout(context);
                    itemLayout.setId(i);
                    itemLayout.setPadding(4, 0, 0, 0);
                    RelativeLayout imageLayout = new RelativeLayout(context);
                    imageLayout.setId(70);
                    itemLayout.setOnClickListener(new AdItemClickListener(fragment, context));
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            .addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    ImageView thumbView = new ImageView(context);
                    RelativeLayout.LayoutParams thumbParams;
                    if (height <= 480)
                    {
                        thumbParams = new RelativeLayout.LayoutParams(130, 165);
                    }
                    else
                    {
                        thumbParams = new RelativeLayout.LayoutParams(200, 165);
                    }
                    thumbParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    thumbParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    thumbView.setLayoutParams(thumbParams);
                    ImageView smallPlayView = new ImageView(context);
                    RelativeLayout.LayoutParams smallPlayParams = new RelativeLayout.LayoutParams(25, 25);
                    smallPlayParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    smallPlayParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    smallPlayView.setLayoutParams(smallPlayParams);
                    smallPlayView.setImageDrawable(context.getResources().getDrawable(R.drawable.small_play_icon));
                    RelativeLayout textLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Ids 70 and 71 repeat in every row; that works because RIGHT_OF and LEFT_OF
                    // are resolved only among children of the same RelativeLayout.
                    textLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageLayout.getId());
                    textLayoutParams.setMargins(4, 10, 0, 0);
                    textLayout.setLayoutParams(textLayoutParams);
                    textLayout.setId(71);
                    TextView infoView = new TextView(context);
                    RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    infoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    CollectionFunctions.SetTypeFace(context, infoView);
                    String titleHtml;
                    if (fragment.titles != null && fragment.titles.length > 0 && fragment.titles[i] != null
                            && !fragment.titles[i].equalsIgnoreCase(""))
                    {
                        String title;
                        // Titles are cut to 25 characters on screens up to 480 high and 30
                        // otherwise, e.g. a 40-character title shows its first 30 characters plus
                        // "...".
                        if (height <= 480)
                        {
                            if (fragment.titles[i].length() > 25)
                            {
                                title = fragment.titles[i].substring(0, 25) + "...";
                            }
                            else
                            {
                                title = fragment.titles[i];
                            }
                        }
                        else if (fragment.titles[i].length() > 30)
                        {
                            title = fragment.titles[i].substring(0, 30) + "...";
                        }
                        else
                        {
                            title = fragment.titles[i];
                        }
                        titleHtml = "<font COLOR=\"#000000\"><big>" + title + "<big></font>";
                    }
                    else
                    {
                        titleHtml = "<font COLOR=\"#000000\"><big>Promo<big></font>";
                    }
                    String viewsText = "";
                    if (fragment.viewedCounts != null && fragment.viewedCounts.length > 0)
                    {
                        // Same subtraction as the header; here a non-numeric total ends in the
                        // outer catch and replaces the whole list with the no-ads message.
                        int available = Integer.parseInt(fragment.viewCounts[i]) - fragment.viewedCounts[i];
                        viewsText = available + " views available";
                    }
                    else if (fragment.viewCounts != null && fragment.viewCounts.length > 0 && fragment.viewCounts[i] != null
                            && !fragment.viewCounts[i].trim().equalsIgnoreCase(""))
                    {
                        viewsText = fragment.viewCounts[i] + " views available";
                    }
                    String viewsHtml = "<font COLOR=\"#A0A0A0\">" + viewsText + "</font>";
                    String pointsText = "";
                    if (fragment.AdAppPoints != null && fragment.AdAppPoints.length > 0 && fragment.AdAppPoints[i] != null
                            && !fragment.AdAppPoints[i].trim().equalsIgnoreCase(""))
                    {
                        pointsText = "+" + fragment.AdAppPoints[i] + " points";
                    }
                    String pointsHtml = "<font COLOR=\"#A0A0A0\">" + pointsText + "</font>";
                    infoView.setText(Html.fromHtml(titleHtml));
                    infoView.append("\n");
                    infoView.append(Html.fromHtml(viewsHtml));
                    infoView.append("\n");
                    infoView.append(Html.fromHtml(pointsHtml));
                    infoView.setPadding(0, 0, 10, 0);
                    infoView.setLayoutParams(infoParams);
                    textLayout.addView(infoView);
                    ImageView shareView = new ImageView(context);
                    RelativeLayout shareLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(50, 50);
                    shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    shareView.setPadding(0, 5, 5, 0);
                    shareView.setImageDrawable(context.getResources().getDrawable(R.drawable.shareicon2));
                    shareLayout.setLayoutParams(shareLayoutParams);
                    RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    shareParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    shareView.setLayoutParams(shareParams);
                    shareLayout.addView(shareView);
                    textLayout.addView(shareLayout);
                    shareLayout.setOnClickListener(new ShareDotClickListener(fragment, i, context, shareView));
                    shareLayout.setOnTouchListener(new ShareDotTouchListener(fragment, shareView));
                    RelativeLayout durationLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams durationLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    durationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    durationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    durationLayoutParams.setMargins(0, 0, 15, 5);
                    durationLayout.setLayoutParams(durationLayoutParams);
                    TextView durationText = new TextView(context);
                    // The duration text needs its own id so the play icon can be placed LEFT_OF
                    // it.
                    durationText.setId(i + 30);
                    RelativeLayout.LayoutParams durationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    durationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    durationParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    durationText.setTextSize(15f);
                    if (fragment.durations != null && fragment.durations.length > 0 && fragment.durations[i] != null
                            && !fragment.durations[i].trim().equalsIgnoreCase(""))
                    {
                        durationText.setText(fragment.durations[i] + "sec");
                    }
                    durationText.setLayoutParams(durationParams);
                    durationText.setTextColor(context.getResources().getColor(R.color.TabColor));
                    CollectionFunctions.SetTypeFace(context, durationText);
                    durationLayout.addView(durationText);
                    // The play icon is added only when the ad has a non-blank duration, the same
                    // test that decides whether any duration text is shown.
                    if (fragment.durations != null && fragment.durations.length > 0 && fragment.durations[i] != null
                            && !fragment.durations[i].trim().equalsIgnoreCase(""))
                    {
                        ImageView playView = new ImageView(context);
                        playView.setBackgroundResource(R.drawable.small_play_icon);
                        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        playParams.addRule(RelativeLayout.LEFT_OF, durationText.getId());
                        playParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        playParams.setMargins(0, 0, 5, 0);
                        playView.setLayoutParams(playParams);
                        durationLayout.addView(playView);
                    }
                    textLayout.addView(durationLayout);
                    fragment.thumbViews.add(thumbView);
                    if (new File(fragment.Path_array[i]).exists())
                    {
                        String thumbPath = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + fragment.AdId[i];
                        File file = new File(thumbPath);
                        if (file.exists())
                        {
                            thumbView.setImageURI(Uri.fromFile(file));
                        }
                        else
                        {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fragment.Path_array[i], MediaStore.Images.Thumbnails.MINI_KIND);
                            if (bitmap != null)
                            {
                                CollectionFunctions.storeImage(bitmap, "" + fragment.AdId[i]);
                            }
                            if (bitmap != null)
                            {
                                thumbView.setImageBitmap(bitmap);
                            }
                            else
                            {
                                thumbView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo1));
                            }
                        }
                    }
                    else if (fragment.AdTYPE != null && fragment.AdTYPE.length > 0
                            && fragment.AdTYPE[i].trim().equalsIgnoreCase("TeleView"))
                    {
                        String thumbPath = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + fragment.AdId[i];
                        File file = new File(thumbPath);
                        if (file.exists())
                        {
                            thumbView.setImageURI(Uri.fromFile(file));
                        }
                        else
                        {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fragment.Path_array[i], MediaStore.Images.Thumbnails.MINI_KIND);
                            if (bitmap != null)
                            {
                                CollectionFunctions.storeImage(bitmap, "" + fragment.AdId[i]);
                            }
                            if (bitmap != null)
                            {
                                thumbView.setImageBitmap(bitmap);
                            }
                            else
                            {
                                thumbView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo1));
                            }
                        }
                    }
                    else
                    {
                        thumbView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo1));
                    }
                    imageLayout.addView(thumbView);
                    itemLayout.addView(imageLayout);
                    itemLayout.addView(textLayout);
                    LinearLayout.LayoutParams itemParams;
                    // Rows are the screen width less 25; they are 110 tall on screens up to 320
                    // wide and 160 tall otherwise, so on a 480-wide screen a row is 455 by 160.
                    if (width <= 320)
                    {
                        itemParams = new LinearLayout.LayoutParams(width - 25, 110);
                    }
                    else
                    {
                        itemParams = new LinearLayout.LayoutParams(width - 25, 160);
                    }
                    itemParams.setMargins(15, 20, 15, 2);
                    itemLayout.setBackgroundColor(Color.WHITE);
                    itemLayout.setLayoutParams(itemParams);
                    LinearLayout.LayoutParams borderParams;
                    if (width <= 320)
                    {
                        borderParams = new LinearLayout.LayoutParams(width - 25, 110);
                    }
                    else
                    {
                        borderParams = new LinearLayout.LayoutParams(width - 25, 160);
                    }
                    borderParams.setMargins(15, 20, 15, 2);
                    borderLayout.setBackgroundResource(R.drawable.customborder);
                    borderLayout.setPadding(1, 2, 2, 1);
                    borderLayout.setLayoutParams(borderParams);
                    borderLayout.addView(itemLayout);
                    adsLayout.addView(borderLayout);
                }
            }
            // loaded is true only when the build ran to the end without an exception, including
            // the empty case.
            fragment.loaded = true;
        }
        catch(Exception e)
        {
            // Any failure while reading or laying out ads falls back to the same no-ads message as
            // an empty list.
            fragment.loaded = false;
            fragment.noAds = true;
            fragment.noInventoryLayout.setVisibility(View.VISIBLE);
            fragment.messageView.setText("Dear user,currently there are no ad video available for view.Please try later.");
            CollectionFunctions.SetTypeFace(context, fragment.messageView);
        }
        // adsLoaded marks that loading has finished, whether it succeeded or failed.
        fragment.adsLoaded = true;
    }

    /**
     * alertDialog must already exist; back and other keys on the non-cancelable dialog go to
     * DialogCancelListener.
     */
    private void setKeyListener()
    {
        DialogCancelListener listener = new DialogCancelListener(this);
        alertDialog.setOnKeyListener(listener);
    }

    /**
     * Requires progressDialog to be non-null.
     */
    static void setProgressKeyListener(AdvertismentFragment fragment)
    {
        fragment.progressDialog.setOnKeyListener(new ProgressCancelListener(fragment));
    }

    static void clearLoadTask(AdvertismentFragment fragment)
    {
        fragment.loadTask = null;
    }

    /**
     * Requires progressDialog to be non-null; it replaces any key listener set earlier.
     */
    static void setDownloadKeyListener(AdvertismentFragment fragment)
    {
        fragment.progressDialog.setOnKeyListener(new DownloadCancelListener(fragment));
    }

    static void clearWorkerThread(AdvertismentFragment fragment)
    {
        fragment.workerThread = null;
    }

    static void dismissAlertDialog(AdvertismentFragment fragment)
    {
        if (fragment.alertDialog != null)
        {
            fragment.alertDialog.cancel();
            fragment.alertDialog.dismiss();
        }
    }

    // 13: no connectivity, 32: download prompt, 35: no ads available, 38: automatic date/time off
    protected final Dialog onCreateDialog(final String path,final String message,int id)
    {
        Dialog dialog = null;
        // Any earlier alert is closed first so only one of these dialogs is shown at a time.
        if(alertDialog!=null)
        {
            alertDialog.cancel();
            alertDialog.dismiss();
        }
        Display display = ((android.app.Activity)context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        switch(id) {
            case 32:
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setCancelable(false);
                alertDialog = b.create();
                alertDialog.setCancelable(false);

                // The dialog is shown before setContentView because an AlertDialog installs its
                // own content when it is first shown, which would replace a layout set earlier.
                alertDialog.show();
                android.view.LayoutInflater inflater = android.view.LayoutInflater.from(context);
                final View hv = inflater.inflate(R.layout.dialogcustom, null);
                alertDialog.setContentView(hv);
                Button submit = (Button) hv.findViewById(R.id.submit);
                Button regenerate = (Button) hv.findViewById(R.id.regenerate);
                // Buttons are sized from the screen, e.g. on 480 by 800 each is 240 wide and 80
                // tall.
                submit.setHeight(height / 10);
                submit.setWidth(width / 2);
                submit.setText("YES");
                CollectionFunctions.SetTypeFace(context, (TextView)submit);
                regenerate.setHeight(height / 10);
                regenerate.setWidth(width / 2);
                regenerate.setText("NO");
                CollectionFunctions.SetTypeFace(context, (TextView)regenerate);
                TextView generatedMessage = (TextView)hv.findViewById(R.id.textView3);
                generatedMessage.setText("Do you want to download this content to earn more points.");
                generatedMessage.setTextColor(this.getResources().getColor(R.color.black));
                CollectionFunctions.SetTypeFace(context, (TextView)generatedMessage);
                submit.setOnClickListener(new StartAdClickListener(this, path,message));
                regenerate.setOnClickListener(new ResetAdClickListener(this));
                setKeyListener();
                // Clearing these two flags lets the dialog window take focus and bring up the soft
                // keyboard, which an AlertDialog without an editable field would otherwise block.
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            break;
            case 13:
                AlertDialog.Builder b2 = new AlertDialog.Builder(context);
                b2.setCancelable(false);
                alertDialog = b2.create();
                alertDialog.setCancelable(false);

                alertDialog.show();
                android.view.LayoutInflater inflater2 = android.view.LayoutInflater.from(context);
                final View hv2 = inflater2.inflate(R.layout.dialogcustom, null);
                alertDialog.setContentView(hv2);
                Button submit2 = (Button) hv2.findViewById(R.id.submit);
                submit2.setVisibility(View.GONE);
                Button submitOk2 = (Button) hv2.findViewById(R.id.submitok);
                submitOk2.setText("OK");
                submitOk2.setTextSize(15f);
                submitOk2.setGravity(Gravity.CENTER);
                submitOk2.setHeight(height / 10);
                submitOk2.setWidth(width );
                CollectionFunctions.SetTypeFace(context, (TextView)submitOk2);
                Button regenerate2 = (Button) hv2.findViewById(R.id.regenerate);
                regenerate2.setVisibility(View.GONE);
                TextView generatedMessage2 = (TextView)hv2.findViewById(R.id.textView3);
                generatedMessage2.setText("No internet connectivity. Please check your internet connection.");
                generatedMessage2.setTextSize(15f);
                generatedMessage2.setGravity(Gravity.CENTER);
                generatedMessage2.setTextColor(this.getResources().getColor(R.color.black));
                CollectionFunctions.SetTypeFace(context, (TextView)generatedMessage2);
                submitOk2.setOnClickListener(new AdListRefreshClickListener(this));
                setKeyListener();
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            break;

            case 35:
            {
                AlertDialog.Builder b3 = new AlertDialog.Builder(context);
                b3.setCancelable(false);
                alertDialog = b3.create();
                alertDialog.setCancelable(false);

                alertDialog.show();
                LayoutInflater inflater3 = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View hv3 = inflater3.inflate(R.layout.dialogcustom, null);
                alertDialog.setContentView(hv3);
                Button submit3 = (Button) hv3.findViewById(R.id.submit);
                submit3.setVisibility(View.GONE);
                Button submitOk3 = (Button) hv3.findViewById(R.id.submitok);
                submitOk3.setText("OK");
                submitOk3.setTextSize(15f);
                submitOk3.setGravity(Gravity.CENTER);
                submitOk3.setHeight(height / 10);
                submitOk3.setWidth(width );
                CollectionFunctions.SetTypeFace(context, (TextView)submitOk3);
                Button regenerate3 = (Button) hv3.findViewById(R.id.regenerate);
                regenerate3.setVisibility(View.GONE);
                TextView generatedMessage3 = (TextView)hv3.findViewById(R.id.textView3);
                generatedMessage3.setText("Dear user,currently there are no ad video available for view.Please try later.");
                generatedMessage3.setTextSize(15f);
                generatedMessage3.setGravity(Gravity.CENTER);
                generatedMessage3.setTextColor(this.getResources().getColor(R.color.black));
                CollectionFunctions.SetTypeFace(context, (TextView)generatedMessage3);
                submitOk3.setOnClickListener(new RefreshClickListener3(this));
                setKeyListener();
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;
            }
            case 38:
            {
                AlertDialog.Builder b4 = new AlertDialog.Builder(context);
                b4.setCancelable(false);
                alertDialog = b4.create();
                alertDialog.setCancelable(false);

                alertDialog.show();
                View hv4 = LayoutInflater.from(context).inflate(R.layout.dialogcustom, null);
                alertDialog.setContentView(hv4);
                Button submit4 = (Button) hv4.findViewById(R.id.submit);
                submit4.setVisibility(View.GONE);
                Button submitOk4 = (Button) hv4.findViewById(R.id.submitok);
                submitOk4.setText("Adjust Date");
                submitOk4.setTextSize(15f);
                submitOk4.setGravity(Gravity.CENTER);
                submitOk4.setHeight(height / 10);
                submitOk4.setWidth(width );
                CollectionFunctions.SetTypeFace(context, (TextView)submitOk4);
                Button regenerate4 = (Button) hv4.findViewById(R.id.regenerate);
                regenerate4.setVisibility(View.GONE);
                TextView generatedMessage4 = (TextView)hv4.findViewById(R.id.textView3);
                generatedMessage4.setText("Please select \"Automatic date and time & Automatic time zone\" option in settings");
                generatedMessage4.setTextSize(15f);
                generatedMessage4.setGravity(Gravity.CENTER);
                generatedMessage4.setTextColor(this.getResources().getColor(R.color.black));
                CollectionFunctions.SetTypeFace(context, (TextView)generatedMessage4);
                // The flag tells MenuActivity that the user left for the date settings.
                submitOk4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog(AdvertismentFragment.this);
                        isfrom_auto_date = true;
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
                    }
                });
                setKeyListener();
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;
            }
            default:
                break;
        }
        // This is always null; the shown dialog is reachable only through alertDialog.
        return dialog;

    }

    public final void playAd()
    {
        // Only state 5 does anything. The state is set to -1 first so a second call does nothing
        // until the state is set to 5 again.
        switch(this.state) {
        case 5:
            state = -1;
            Bitmap bitmap = null;
            try {
                // Playback needs a successful download result first; onDownloadResult sets
                // downloadPending only when the reply is not an "Unable to send" failure.
                if (!downloadPending)
                    break;
                // An out-of-range position (such as the initial -1) throws here and is
                // caught, so nothing plays.
                bitmap = ThumbnailUtils.createVideoThumbnail(Path_array[position], MediaStore.Images.Thumbnails.MINI_KIND);
                // Without thumbnails, or when no thumbnail can be made from the video, the ad is
                // not started; the logo is shown instead.
                if (thumbViews == null || thumbViews.size() <= 0)
                    break;
                if (bitmap == null)
                {
                    ((ImageView)thumbViews.get(position)).setImageDrawable(getResources().getDrawable(R.drawable.logo1));
                    break;
                }
            }
            catch(Exception e) {
                break;
            }
            try
            {
                // At the point cap only a toast is shown; a non-numeric CapPoints value throws and
                // is caught, so no toast appears.
                if (CollectionFunctions.CheckCAPPoints(context))
                {
                    long points = 0;
                    String sPoints = savePref.ReadDataFromXML(context, "CapPoints", "0");
                    points = Long.parseLong(sPoints);
                    Toast.makeText(context, "Dear User,  you have reached your maximum point limit of "+points+". Please reedem the existing points first to start earning more points.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The selected ad's path, gratification and id are stored before the player
                    // starts; gratification and id are stored only when their arrays are
                    // non-empty.
                    savePref.WriteDataIntoXML(context,"AdPath",this.Path_array[position]);
                    CollectionObject.CurrentTime = CollectionFunctions.getCurrentTimeFormat();
                    if(this.gratification!=null && this.gratification.length > 0) {
                        CollectionObject.Gratification = this.gratification[position];
                        savePref.WriteDataIntoXML(context,"Gratification", this.gratification[position]+"");
                    }
                    if(this.AdId!=null && this.AdId.length > 0) {
                        savePref.WriteDataIntoXML(context,"AdId", this.AdId[position]+"");
                    }
                    CollectionObject.AdCurrentDuration = 0;
                    CollectionObject.AdFullDuration = 0;
                    State.getInstance().setVideoResume(false);
                    Intent intent = null;
                    // TeleView ads open ViewVideoActivity, all others VideoActivity; the source is
                    // recorded the same way below.
                    if (AdTYPE != null && AdTYPE[this.position].trim().equalsIgnoreCase("TeleView"))
                        intent = new Intent(context, ViewVideoActivity.class);
                    else
                        intent = new Intent(context,VideoActivity.class);
                    intent.putExtra("From", "adstat");
                    // CLEAR_TOP with REORDER_TO_FRONT lets an existing player activity come
                    // forward instead of a second one being stacked, and NEW_TASK lets the start
                    // come from a non-activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    CollectionObject.AdPoints = 0;
                    if(AdTYPE!=null && AdTYPE[this.position].trim().equalsIgnoreCase("TeleView"))
                    {
                        CollectionFunctions.insertTeleAdViewInfo(context,"tele","");
                    }
                    else
                    {
                        CollectionFunctions.insertAdViewInfo(context,"app", "");
                    }
                    ((android.app.Activity)context).finish();
                }
            }
            catch(Exception e)
            {
            }
            // This runs even when the point cap blocked playback, so the new thumbnail is still
            // cached and shown.
            try {
                CollectionFunctions.storeImage(bitmap, AdId[position] + "");
                ((ImageView)thumbViews.get(position)).setImageBitmap(bitmap);
            }
            catch(Exception e) {}
            break;
        default:
            break;
        }

        // Every path through the switch ends here, so one download result allows at most one
        // playback attempt.
        downloadPending = false;
    }

   public final void startDownload(String message,String message2)
    {
        boolean check = true;
        // Only state 5 starts a server request; in any other state the fragment is just marked
        // finished.
        switch(state)
        {
            case 5:
                // The first argument is kept as messageText and the second as pathText for the
                // request thread; a failed reply later deletes the file named by messageText.
                pendingAction = 10;
                messageText = message;
                pathText = message2;
                break;
            default:
                check = false;
                break;
        }
        if(check)
        {
            workerThread =
                    new Thread(new ServerRequestRunnable(this));
            workerThread.start();
       }
       else
       {
           this.finished = true;
       }
    }

    public final void onDownloadResult(String message)
    {
        // The finally clears workerThread even when the calls above throw.
        try
        {
            workerThread.notify();
            workerThread.notifyAll();
            workerThread.interrupt();
            workerThread = null;
        }
        catch(Exception e)
        {

        }
        finally
        {
            workerThread = null;
        }
        // A null or empty reply resets the state to -1 and blocks playback, whatever the state
        // was.
        if (message != null && !message.equalsIgnoreCase("") )
        {
                downloadPending = false;
                switch (this.state) {
                    case 5:
                        // On an "Unable to send" reply the file named by messageText is deleted,
                        // when one is set, and downloadPending stays false.
                        if (message.contains("Unable to send")) {
                            if (!messageText.equalsIgnoreCase("")) {
                                CollectionFunctions.deleteFileFromPath(messageText);
                            }

                        } else {
                            // Any other non-empty reply in state 5 allows playAd to go ahead.
                            downloadPending = true;
                            this.finished = true;
                        }
                        break;
                    default:
                        break;
                }
        }
        else
       {
           state = -1;
           finished = true;
           downloadPending = false;
       }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = setContents(inflater);
        return v;
    }

    private View setContents(LayoutInflater inflater)
    {
            View view = inflater.inflate(R.layout.advertismentsfragment, null);
            messageView = (TextView) view.findViewById(R.id.textview);
            noInventoryLayout = (RelativeLayout)view.findViewById(R.id.noinventorylyt);
            isAdvertsmnt = true;
            mainHandler = new Handler();
            loadTask = new ProgressDialogTask(this, view);
            loadTask.execute(new Void[0]);
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        names = null;
        AdURL = null;
        AdId = null;
        Path_array = null;
        gratification = null;
        titles = null;
        subtitles = null;
        AdTYPE = null;
        viewCounts = null;
        durations = null;
        viewedCounts = null;
        AdAppPoints = null;
        share_msg = null;
        adtype_array = null;
        browse_type = null;
        pcp_url = null;
        tracker_url = null;
        if (thumbViews != null)
        {
            thumbViews = null;
        }
        // The running tasks are cancelled with interruption so none of them writes into the views
        // being torn down.
        try
        {
            if (thumbnailTask != null)
            {
                thumbnailTask.cancel(true);
                thumbnailTask = null;
            }
        }
        catch(Exception e) {}
        try
        {
            if (loadTask != null)
            {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
        catch(Exception e) {}
        try
        {
            if (imageTask != null)
            {
                imageTask.cancel(true);
                imageTask = null;
            }
        }
        catch(Exception e) {}
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The view now exists, so the creating flag set in setContents is cleared.
        isAdvertsmnt = false;
    }
}
