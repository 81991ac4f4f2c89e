package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;
import android.database.Cursor;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Util.Ad;
import java.util.ArrayList;

/**
 * Keeps the tele ads and the Context that is passed to the database and to the CollectionFunctions
 * calls.
 */
public class ParseXmlValue {
	
	private Context ct;
	/**
	 * Starts empty, so the merge loop adds nothing until ads are placed in it.
	 */
	private ArrayList<Ad> TeleAdAL= new ArrayList<Ad>();
	
	// Stores the tele ads; unless this is the first run, the ads already in the
	// database are read back and merged with the current list before sorting.
	private boolean ManageteleAds(boolean update)
	   {

		 boolean  status = false;
		 
		 if(TeleAdAL != null)
		 {
			 // This runs on every call, before any database work and whatever the value of update.
			 // An empty list is passed through as it is.
			 CollectionFunctions.NewCompaignmaster(ct, null, TeleAdAL);
		 }
		 
		 ViewAdDataBase Db =null;
		 Cursor c =null;
		 
		 Cursor pcpCursor= null;
		 
		 try
		 {
			 // When update is true only the current list is sorted and the database is not opened.
			 // Otherwise the stored ads are read first and the current list is appended after
			 // them.
			 if(update)
			 {
				 CollectionFunctions.SortTeleAdsDatabase(TeleAdAL,ct);
			 }
			 else
			 {
			 
			 Db= new ViewAdDataBase(ct); 
			 
			 if(Db != null)
			 {
				 Db.open();
			 
			 ArrayList<Ad> TelePrAdAL= new ArrayList<Ad>();
			 
			 c=Db.getAllAdItems();
			
				if (c != null) {

					int Iterator = 0;
					
					int AdCnt = 0;
					
					AdCnt = c.getCount();
					
					
					// AdCnt > 0 skips an empty table. The loop then runs exactly AdCnt times,
					// counted by Iterator rather than by the result of moveToNext.
					if (AdCnt > 0 && c.moveToFirst()) {
						do {
							Ad ad= new Ad();
							
							   int iTemp = c.getInt(c.getColumnIndex("id"));
									   ad.setAdId(iTemp);
									   
							   String Temp = c.getString(c.getColumnIndex("name"));
							   ad.setAdName(Temp); 

									   Temp = c.getString(c.getColumnIndex("url"));
									   ad.setAdUrl(Temp);
									   
									   Temp = c.getString(c.getColumnIndex("days"));
								       ad.setAdDays(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("view_from"));
									   // A null in view_from, or in any lowercased column down to
									   // BannerUrl, throws here. The catch below swallows it, the
									   // read stops, and the method returns false.
									   ad.setAdViewFrom((Temp.toLowerCase()));
									  
								       iTemp = c.getInt(c.getColumnIndex("priority"));
								       // Priority, total_frequency and daily_frequency are read as
								       // ints but stored as strings. For example, 3 becomes "3".
								       ad.setAdPriority(""+iTemp);
								       
								       Temp = c.getString(c.getColumnIndex("points"));
								       ad.setAdPoints(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("app_points"));
								       ad.setAdAppPoints(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("start_date"));
								       ad.setAdStartDate(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("end_date"));
								       ad.setAdEndDate(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("time_slot_from"));
								       ad.setAdTimeSlotFrom(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("time_slot_to"));
								       ad.setAdTimeSlotTo(Temp);
								       
								       iTemp = c.getInt(c.getColumnIndex("total_frequency"));
								       ad.setAdTotalFreq(""+iTemp);
								       
								       iTemp = c.getInt(c.getColumnIndex("daily_frequency"));
								       ad.setAdDailyFreq(""+iTemp);
								       
								       iTemp = c.getInt(c.getColumnIndex("daily_used_frequency"));
								       // The used-frequency counters stay ints, unlike the
								       // frequency limits above.
								       ad.setAdDailyUsedFreq(iTemp);
								       
								       iTemp = c.getInt(c.getColumnIndex("total_used_frequency"));
								       ad.setAdTotalUsedFreq(iTemp);
								       
								       Temp = c.getString(c.getColumnIndex("last_used_date"));
								       ad.setAdLastUsedDate(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("path"));
								       ad.setAdPath(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("BannerPath"));
								       ad.setAdBannerPath(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("PostAdUrl"));
								       ad.setAdPostAdUrl(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("gratification"));
								       ad.setGratification((Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("pcp_enable"));
								       ad.setPcpEnable( (Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("pcp_msg"));
								       ad.setPcpMsg( (Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("pcp_point"));
								       ad.setPcpPoint( (Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("pcp_url"));
								       ad.setPcpUrl((Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("free_call_title"));
								       ad.setFreeCallTitle((Temp.toLowerCase()));
								       ////////////this is app name//////
								       
								       Temp = c.getString(c.getColumnIndex("app_name"));
								       ad.setAppName((Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("pre_app_point"));
								       ad.setPreAppPoints((Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("tracking_url"));
								       ad.setTrackingUrl((Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("BannerUrl"));
								       ad.setBannerUrl((Temp.toLowerCase()));
								       
								       Temp = c.getString(c.getColumnIndex("ad_duration"));
								       // From this column on, a null value is stored as an empty
								       // string, so these fields never reach the Ad as null.
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setAd_duration(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("ad_clickable"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setAD_Clickable(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("share_message"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setShare_message(Temp);

								       Temp = c.getString(c.getColumnIndex("thumbnail_url"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setTelethumb_url(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("footer_message"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setAd_msg(Temp);
								       
								       
								       Temp = c.getString(c.getColumnIndex("header_message"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setAd_header_msg(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("mad_title"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setMad_title(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("ad_type"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setAd_type(Temp);
								       
								       Temp = c.getString(c.getColumnIndex("browse_type"));
								       if(Temp == null)
								       {
								    	   Temp ="";
								       }
								       ad.setBrowse_type(Temp);
								       
								       TelePrAdAL.add(ad);
									   c.moveToNext();
									   Iterator++;
						} while (Iterator < AdCnt);
					}
					
					// Nulling c after closing it keeps the finally block from closing this cursor
					// a second time.
					c.close();
					c=null;
			
			}
			
			
            
			if(TeleAdAL != null)
			{
				for(int i=0;i<TeleAdAL.size();i++)
				{
					// Each field is copied into a new Ad, so the merged list and TeleAdAL do not
					// share Ad objects. Values are copied as they are and are not lowercased like
					// the database rows above.
					Ad ad= new Ad();
					
					   int iTemp = TeleAdAL.get(i).getAdId();
							   ad.setAdId(iTemp);
							   
					   String Temp = TeleAdAL.get(i).getAdName();
					   ad.setAdName(Temp); 

							   Temp = TeleAdAL.get(i).getAdUrl();
							   ad.setAdUrl(Temp);
							   
							   Temp = TeleAdAL.get(i).getAdDays();
						       ad.setAdDays(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdViewFrom();
							   ad.setAdViewFrom(Temp);
							  
							   Temp = TeleAdAL.get(i).getAdPriority();							   
							   ad.setAdPriority(Temp);
							   
							   Temp = TeleAdAL.get(i).getAdPoints();
						       ad.setAdPoints(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdAppPoints();
						       ad.setAdAppPoints(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdStartDate();
						       ad.setAdStartDate(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdEndDate();
						       ad.setAdEndDate(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdTimeSlotFrom();
						       ad.setAdTimeSlotFrom(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdTimeSlotTo();
						       ad.setAdTimeSlotTo(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdTotalFreq();
						       ad.setAdTotalFreq(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdDailyFreq();
						       ad.setAdDailyFreq(Temp);
						       
						       iTemp = TeleAdAL.get(i).getAdTotalUsedFreq();
						       ad.setAdTotalUsedFreq(iTemp);
						   
						       iTemp = TeleAdAL.get(i).getAdDailyUsedFreq();
						       ad.setAdDailyUsedFreq(iTemp);
						       
						       Temp = TeleAdAL.get(i).getAdLastUsedDate();
						       ad.setAdLastUsedDate(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdPath();
						       ad.setAdPath(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdBannerPath();
						       ad.setAdBannerPath(Temp);
						       
						       Temp = TeleAdAL.get(i).getAdPostAdUrl();
						       ad.setAdPostAdUrl(Temp);
						       
						       Temp = TeleAdAL.get(i).getGratification();
						       ad.setGratification(Temp);
						       
						       Temp = TeleAdAL.get(i).getPcpEnable();
						       ad.setPcpEnable(Temp);
						       
						       Temp = TeleAdAL.get(i).getPcpMsg();
						       ad.setPcpMsg(Temp);
						       
						       Temp = TeleAdAL.get(i).getPcpPoint();
						       ad.setPcpPoint(Temp);
						       
						       Temp = TeleAdAL.get(i).getPcpUrl();
						       ad.setPcpUrl(Temp);
						       
						       Temp = TeleAdAL.get(i).getFreeCallTitle();
						       ad.setFreeCallTitle(Temp);
						       ////////////this is app name//////
						       
						       Temp = TeleAdAL.get(i).getAppName();
						       ad.setAppName((Temp));
						       
						       Temp = TeleAdAL.get(i).getPreAppPoints();
						       ad.setPreAppPoints(Temp);
						       
						       Temp = TeleAdAL.get(i).getTrackingUrl();
						       ad.setTrackingUrl(Temp);
						       
						       Temp = TeleAdAL.get(i).getBannerUrl();
						       ad.setBannerUrl(Temp);
						       
						       Temp = TeleAdAL.get(i).getAd_duration();
						       ad.setAd_duration(Temp);
						       
						       Temp = TeleAdAL.get(i).getAD_Clickable();
						       ad.setAD_Clickable(Temp);
						       
						       Temp = TeleAdAL.get(i).getShare_message();
						       ad.setShare_message(Temp);
						       
						       Temp = TeleAdAL.get(i).getTelethumb_url();
						       ad.setTelethumb_url(Temp);
						       
						       Temp = TeleAdAL.get(i).getAd_msg();
						       ad.setAd_msg(Temp);
						       
						       Temp = TeleAdAL.get(i).getAd_header_msg();
						       ad.setAd_header_msg(Temp);
						       
						       Temp = TeleAdAL.get(i).getMad_title();
						       ad.setMad_title(Temp);
						       
						       Temp = TeleAdAL.get(i).getAd_type();
						       ad.setAd_type(Temp);
						       
						       Temp = TeleAdAL.get(i).getBrowse_type();
						       ad.setBrowse_type(Temp);
							  
						       TelePrAdAL.add(ad); 
				}
			}
			
			
			// The merged list keeps database rows first, then the current ads. An ad present in
			// both appears twice, because nothing in this method removes duplicates.
			CollectionFunctions.SortTeleAdsDatabase(TelePrAdAL,ct);
			
			 }
			
			}
		 
			 // Reached only if nothing above threw. Any exception leaves status false, and the
			 // empty catch hides the cause.
			 status = true;
		 }
		 catch(Exception e)
		 {
			 
		 }
		 finally
	    {
		  // The finally block closes the database and any cursor still open, on both the normal
		  // and the exception path.
		  if(Db != null)
		  {
			  Db.close();
		  }
		  if(c != null)
		  {
			  c.close();
		  }
         if(pcpCursor != null)
         {
    	       pcpCursor.close();    	    
         }  
	    }
		 
		 
		return status;

	}

}
