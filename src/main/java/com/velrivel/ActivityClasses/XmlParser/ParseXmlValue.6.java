package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;
import android.database.Cursor;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.Util.Ad;
import java.util.ArrayList;

public class ParseXmlValue {

    /**
     * Ads held by this parser; ManageAds either sorts them alone or merges copies of them with the
     * stored ads.
     */
    private ArrayList<Ad> AdAL = new ArrayList<Ad>();
    private Context ct;


    /**
     * Rebuilds the stored ad ordering. With IsDownload true only the current list is sorted;
     * otherwise database rows and the current list are merged into a new list and that is sorted.
     * Returns true only when the try block finishes; any exception inside it is swallowed and
     * gives false.
     */
    private boolean ManageAds(boolean IsDownload) {
        if (AdAL != null && !IsDownload) {
            // Runs before the try, so an exception from this call is not caught here and reaches
            // the caller. It is skipped on the download path.
            CollectionFunctions.NewCompaignmaster(ct, AdAL, null);
        }
        boolean Status = false;
        DataBase Db = null;
        Cursor c = null;
        try {

            if (IsDownload) {
                // The download path sorts the current list as it is, without reading the database.
                CollectionFunctions.SortAdsDatabase(AdAL, ct);
            } else {
                // merge the ads stored in the database with the current list, then sort them
                Db = new DataBase(ct);

                if (Db != null) {
                    Db.open();
                    ArrayList<Ad> AdAL2 = new ArrayList<Ad>();
                    c = Db.getAllAdItems();
                    if (c != null) {
                        int nRowCount = c.getCount();

                        // moveToFirst is required because a fresh cursor sits before the first
                        // row; the loop then relies on the row count rather than on the result of
                        // moveToNext. With zero rows the loop is skipped and the current list is
                        // still appended and sorted.
                        if (nRowCount > 0 && c.moveToFirst()) {
                            for (int nRowI = 0; nRowI < nRowCount; nRowI++) {
                                Ad p = new Ad();
                                int iTemp = c.getInt(c.getColumnIndex("id"));
                                p.setAdId(iTemp);
                                String Temp = c.getString(c.getColumnIndex("name"));
                                p.setAdName(Temp);
                                Temp = c.getString(c.getColumnIndex("url"));
                                p.setAdUrl(Temp);
                                Temp = c.getString(c.getColumnIndex("days"));
                                p.setAdDays(Temp);
                                Temp = c.getString(c.getColumnIndex("view_from"));
                                // toLowerCase throws if the column is null; the catch below then
                                // ends the merge with a false return and nothing is sorted.
                                p.setAdViewFrom(Temp.toLowerCase());
                                iTemp = c.getInt(c.getColumnIndex("priority"));
                                // Priority and the two frequency columns are read as ints and
                                // stored as text, so 3 becomes "3".
                                p.setAdPriority(iTemp + "");
                                Temp = c.getString(c.getColumnIndex("points"));
                                p.setAdPoints(Temp);
                                Temp = c.getString(c.getColumnIndex("app_points"));
                                p.setAdAppPoints(Temp);
                                Temp = c.getString(c.getColumnIndex("start_date"));
                                p.setAdStartDate(Temp);
                                Temp = c.getString(c.getColumnIndex("end_date"));
                                p.setAdEndDate(Temp);
                                Temp = c.getString(c.getColumnIndex("time_slot_from"));
                                p.setAdTimeSlotFrom(Temp);
                                Temp = c.getString(c.getColumnIndex("time_slot_to"));
                                p.setAdTimeSlotTo(Temp);
                                iTemp = c.getInt(c.getColumnIndex("total_frequency"));
                                p.setAdTotalFreq(iTemp + "");
                                iTemp = c.getInt(c.getColumnIndex("daily_frequency"));
                                p.setAdDailyFreq(iTemp + "");
                                iTemp = c.getInt(c.getColumnIndex("daily_used_frequency"));
                                p.setAdDailyUsedFreq(iTemp);
                                iTemp = c.getInt(c.getColumnIndex("total_used_frequency"));
                                p.setAdTotalUsedFreq(iTemp);
                                Temp = c.getString(c.getColumnIndex("last_used_date"));
                                p.setAdLastUsedDate(Temp);
                                Temp = c.getString(c.getColumnIndex("path"));
                                p.setAdPath(Temp);
                                Temp = c.getString(c.getColumnIndex("BannerPath"));
                                p.setAdBannerPath(Temp);
                                Temp = c.getString(c.getColumnIndex("PostAdUrl"));
                                p.setAdPostAdUrl(Temp);
                                Temp = c.getString(c.getColumnIndex("gratification"));
                                // As with view_from, a null gratification ends the merge with a
                                // false return.
                                p.setGratification(Temp.toLowerCase());

                                // PCP Parameters

                                Temp = c.getString(c.getColumnIndex("pcp_enable"));
                                // From here on, null columns become empty strings so these setters
                                // never receive null; the columns above are passed through
                                // unchanged and may be null.
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setPcpEnable(Temp);
                                Temp = c.getString(c.getColumnIndex("pcp_msg"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setPcpMsg(Temp);
                                Temp = c.getString(c.getColumnIndex("pcp_point"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setPcpPoint(Temp);
                                Temp = c.getString(c.getColumnIndex("pcp_url"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setPcpUrl(Temp);
                                Temp = c.getString(c.getColumnIndex("free_call_title"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setFreeCallTitle(Temp);
                                Temp = c.getString(c.getColumnIndex("app_name"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setAppName(Temp);
                                Temp = c.getString(c.getColumnIndex("pre_app_point"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setPreAppPoints(Temp);
                                Temp = c.getString(c.getColumnIndex("tracking_url"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setTrackingUrl(Temp);
                                Temp = c.getString(c.getColumnIndex("BannerUrl"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setBannerUrl(Temp);
                                Temp = c.getString(c.getColumnIndex("ad_duration"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setAd_duration(Temp);
                                Temp = c.getString(c.getColumnIndex("ad_clickable"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setAD_Clickable(Temp);
                                Temp = c.getString(c.getColumnIndex("share_message"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setShare_message(Temp);
                                Temp = c.getString(c.getColumnIndex("mad_title"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setMad_title(Temp);
                                Temp = c.getString(c.getColumnIndex("ad_type"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setAd_type(Temp);

                                Temp = c.getString(c.getColumnIndex("browse_type"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setBrowse_type(Temp);
                                Temp = c.getString(c.getColumnIndex("footer_message"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setAd_msg(Temp);
                                Temp = c.getString(c.getColumnIndex("header_message"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setAd_header_msg(Temp);
                                Temp = c.getString(c.getColumnIndex("install_package_name"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setInstall_ck(Temp);
                                Temp = c.getString(c.getColumnIndex("thumbnail_url"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setTelethumb_url(Temp);
                                Temp = c.getString(c.getColumnIndex("ad_view"));
                                if (Temp == null) {
                                    Temp = "";
                                }
                                p.setAd_view(Temp);
                                AdAL2.add(p);
                                c.moveToNext();
                            }
                        }
                        c.close();
                        // Cleared so the finally block does not close the cursor a second time.
                        c = null;
                    }

                    // Each current ad is copied field by field into a new Ad appended after the
                    // database rows, so the list being sorted holds none of the AdAL objects
                    // themselves. Ids are not compared, so an ad present in both sources appears
                    // twice in what is sorted.
                    if (AdAL != null) {
                        for (int i = 0; i < AdAL.size(); i++) {
                            Ad p = new Ad();
                            int iTemp = AdAL.get(i).getAdId();
                            p.setAdId(iTemp);
                            String Temp = AdAL.get(i).getAdName();
                            p.setAdName(Temp);
                            Temp = AdAL.get(i).getAdUrl();
                            p.setAdUrl(Temp);
                            Temp = AdAL.get(i).getAdDays();
                            p.setAdDays(Temp);
                            Temp = AdAL.get(i).getAdViewFrom();
                            // Copied as stored, not lowercased the way the database rows are.
                            p.setAdViewFrom(Temp);
                            Temp = AdAL.get(i).getAdPriority();
                            p.setAdPriority(Temp);
                            Temp = AdAL.get(i).getAdPoints();
                            p.setAdPoints(Temp);
                            Temp = AdAL.get(i).getAdAppPoints();
                            p.setAdAppPoints(Temp);
                            Temp = AdAL.get(i).getAdStartDate();
                            p.setAdStartDate(Temp);
                            Temp = AdAL.get(i).getAdEndDate();
                            p.setAdEndDate(Temp);
                            Temp = AdAL.get(i).getAdTimeSlotFrom();
                            p.setAdTimeSlotFrom(Temp);
                            Temp = AdAL.get(i).getAdTimeSlotTo();
                            p.setAdTimeSlotTo(Temp);
                            Temp = AdAL.get(i).getAdTotalFreq();
                            p.setAdTotalFreq(Temp);
                            Temp = AdAL.get(i).getAdDailyFreq();
                            p.setAdDailyFreq(Temp);
                            iTemp = AdAL.get(i).getAdTotalUsedFreq();
                            p.setAdTotalUsedFreq(iTemp);
                            iTemp = AdAL.get(i).getAdDailyUsedFreq();
                            p.setAdDailyUsedFreq(iTemp);
                            Temp = AdAL.get(i).getAdLastUsedDate();
                            p.setAdLastUsedDate(Temp);
                            Temp = AdAL.get(i).getAdPath();
                            p.setAdPath(Temp);
                            Temp = AdAL.get(i).getAdBannerPath();
                            p.setAdBannerPath(Temp);
                            Temp = AdAL.get(i).getAdPostAdUrl();
                            p.setAdPostAdUrl(Temp);
                            Temp = AdAL.get(i).getGratification();
                            p.setGratification(Temp);

                            // PCP Params

                            Temp = AdAL.get(i).getPcpEnable();
                            p.setPcpEnable(Temp);
                            Temp = AdAL.get(i).getPcpMsg();
                            p.setPcpMsg(Temp);
                            Temp = AdAL.get(i).getPcpPoint();
                            p.setPcpPoint(Temp);
                            Temp = AdAL.get(i).getPcpUrl();
                            p.setPcpUrl(Temp);

                            Temp = AdAL.get(i).getFreeCallTitle();
                            p.setFreeCallTitle(Temp);
                            Temp = AdAL.get(i).getAppName();
                            p.setAppName(Temp);
                            Temp = AdAL.get(i).getPreAppPoints();
                            p.setPreAppPoints(Temp);
                            Temp = AdAL.get(i).getTrackingUrl();
                            p.setTrackingUrl(Temp);
                            Temp = AdAL.get(i).getBannerUrl();
                            p.setBannerUrl(Temp);
                            Temp = AdAL.get(i).getAd_view();
                            p.setAd_view(Temp);
                            Temp = AdAL.get(i).getAd_duration();
                            p.setAd_duration(Temp);
                            Temp = AdAL.get(i).getAD_Clickable();
                            p.setAD_Clickable(Temp);
                            Temp = AdAL.get(i).getShare_message();
                            p.setShare_message(Temp);
                            Temp = AdAL.get(i).getMad_title();
                            p.setMad_title(Temp);
                            Temp = AdAL.get(i).getAd_type();
                            p.setAd_type(Temp);
                            Temp = AdAL.get(i).getBrowse_type();
                            p.setBrowse_type(Temp);
                            Temp = AdAL.get(i).getAd_msg();
                            p.setAd_msg(Temp);
                            Temp = AdAL.get(i).getAd_header_msg();
                            p.setAd_header_msg(Temp);
                            Temp = AdAL.get(i).getInstall_ck();
                            p.setInstall_ck(Temp);
                            Temp = AdAL.get(i).getTelethumb_url();
                            p.setTelethumb_url(Temp);
                            AdAL2.add(p);
                        }
                    }
                    // Database rows come first in this list, followed by the copies of the current
                    // ads.
                    CollectionFunctions.SortAdsDatabase(AdAL2, ct);
                }
            }
            // Reached only if every step above finished without throwing.
            Status = true;
        } catch (Exception e) {
        } finally {
            // Runs on success and after a swallowed exception, so the database and any cursor left
            // open by a failure part way through reading are closed.
            if (Db != null) {
                Db.close();
            }
            if (c != null) {
                c.close();
                c = null;
            }
        }
        return Status;
    }

}
