/*
 * Builds the rows of a drawer-style list from a list of title strings and from values kept in the
 * XMLCreateAndModify store. getCount adds one header row, plus one row per active web view flag,
 * to the title count. getView maps each position to a layout, icon and title by reading the same
 * two flags, so both agree on which title index each row uses. Row 0 shows the user picture and
 * earned points and opens Registration_Page on tap; row 1 shows ad totals, redeemed points and a
 * sync value; later rows each show one title with an SVG icon. loadCameraDP is a separate static
 * helper that decodes a stored picture into an ImageView.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.util.ArrayList;

/**
 * Each getView call inflates a new row and ignores the recycled view passed in, so a row never
 * carries state over from an earlier position.
 */
public class CustomList extends ArrayAdapter<String>{
	String OpeningPoints;
    String EarnPoints;
	String RedeemPoints;  
    String TotalPoints;  
    private final Activity context;
	/**
	 * Row titles. The header row takes no entry from this list, and web view rows take their names
	 * from the store instead, which is why getCount adds those rows on top of its size.
	 */
	private final ArrayList<String> web;
	LayoutInflater inflater=null;
	ArrayList<Ad> finalAdList =null;
	String AdPoints="";
	String Total_frequesncy;
	String total_used_frq;
	/**
	 * Running sums that are set back to zero each time row 1 is built, so they hold only the
	 * totals of the latest ad list.
	 */
	int freq=0;
	int totalused=0;
	int width;
	int height;
	/**
	 * Shared across getView calls and overwritten on each one; it holds only the row built last.
	 */
	View rowView=null;
	boolean StartFrom_Pos_third = false;
	boolean is_not_registered = false;
	boolean StartFrom_Pos_Four = false;
	 /**
	  * Singleton store read on every getView and getCount call for points, sync time, registration
	  * state and the two web view flags.
	  */
	 XMLCreateAndModify savePref=null;
	  String ThroughApp;
	    String ThroughCall;
	
	public CustomList(Activity context, ArrayList<String> web) {
		
		// Passes drawer_list_item as the superclass row layout; getView is overridden and inflates
		// its own layouts instead.
		super(context, R.layout.drawer_list_item, web);
		this.context = context;
		this.web = web;
		savePref=XMLCreateAndModify.getInstance();
		inflater = context.getLayoutInflater();
	
	}
	
	
	
	
	
	
	public void loadCahcheImage(ImageView user_pic)

	{    
		 
		 
	}

	
@Override
public View getView(final int position, View view, ViewGroup parent) {
	
	
	// Screen size is read again on every call; only the width is used, to size the profile picture
	// in row 0.
	DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    width = metrics.widthPixels;
    height = metrics.heightPixels;
	// Default row layout. Positions 2 and up write their icon and title into the txtTitle and
	// imageView found here, while rows 0 and 1 replace rowView with other layouts.
	rowView =inflater.inflate(R.layout.drawer_list_item, null, true);
	 TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
	    
	    if(position == 0)
	    {
	    	rowView =inflater.inflate(R.layout.first_drawer_layout, null, true);
	    	TextView mAd_points = (TextView) rowView.findViewById(R.id.mad_point);
	   	    TextView points = (TextView) rowView.findViewById(R.id.Points);
	    	 // Assigns the static User_Image, so it always points at the picture view of the
	    	 // header row built most recently.
	    	 User_Image = (ImageView) rowView.findViewById(R.id.user_img);
	    
		    // Long.parseLong throws NumberFormatException if the stored EarnPoints is not a whole
		    // number; a stored "42" is shown as " 42", with a leading space.
		    long points1 =Long.parseLong(savePref.ReadDataFromXML(context, "EarnPoints", "0"));
		     AdPoints=" "+points1;
		    
	        // The SVG resource is parsed again on each build; no drawable is kept between calls.
	        SVG svg = SVGParser.getSVGFromResource(context.getResources(),R.raw.profile );
	        User_Image.setImageDrawable(svg.createPictureDrawable());    
	        
	        ViewGroup.LayoutParams iv_params_b = User_Image.getLayoutParams();
			// Makes a square whose side is a third plus a tenth of the screen width, in integer
			// pixels; a width of 1080 gives 360 + 108 = 468.
			iv_params_b.height =(width/3)+(width/10);
			iv_params_b.width =(width/3)+(width/10);
			User_Image.setLayoutParams(iv_params_b);
		    
		    
			User_Image.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
				 public void onClick(View arg0) {
 					
 					// Registration state is read when the picture is tapped, not when the row is
 					// built. Only the text "false", in any letter case, opens the Register title;
 					// any other stored value opens Edit Profile.
 					String UserReg = savePref.ReadDataFromXML(context, "UserReg", "false");
 					if(UserReg.equalsIgnoreCase("false"))
 					{
 						Intent i = new Intent(context,Registration_Page.class);
 						is_from_edit_profile = true;
 						i.putExtra("From", "Home");
						i.putExtra("Title", "Register");
						context.startActivity(i);
				  	}
 					else
 					{
 						Intent i = new Intent(context,Registration_Page.class);
 						is_from_edit_profile = true;
 						// Only the edit path writes FromMenu as true before starting the activity;
 						// the register path leaves the stored value as it is.
 						savePref.WriteDataIntoXML(context, "FromMenu", "true");
 						i.putExtra("From", "Home");
						i.putExtra("Title", "Edit Profile");
						context.startActivity(i);
				  	}
 				}
 			});
			
			
		  points.setText(AdPoints);
		  User_Image.setVisibility(View.VISIBLE);
		  mAd_points.setVisibility(View.VISIBLE);
		  points.setVisibility(View.VISIBLE);
		 
	    }
	    else{
	 
	    	if(position == 1) {

			rowView = inflater.inflate(R.layout.test, null, true);
			// Clearing the sums first stops totals from earlier builds of this row from adding up.
			this.freq = 0;
			this.totalused = 0;
			// A null or empty ad list leaves both sums at 0. The daily frequency is text parsed
			// with Integer.parseInt, which throws on non-numeric text, while the used count is
			// added as a number.
			ArrayList<Ad> Ads = CollectionFunctions.getAdinfo(context);
			if (Ads != null && Ads.size() > 0) {
				for (int i = 0; i < Ads.size(); i++) {
					this.freq = this.freq
							+ (Integer.parseInt(Ads.get(i).getAdDailyFreq()));
					this.totalused = this.totalused
							+ (Ads.get(i).getAdTotalUsedFreq());
				}

			}

			 ImageView imageView2 = (ImageView) rowView.findViewById(R.id.img2);
	    	 txtTitle.setVisibility(View.GONE);
	    	 TextView transaction_text = (TextView) rowView.findViewById(R.id.transaction_text);
	    	 TextView ads_for_day = (TextView) rowView.findViewById(R.id.ads_for_day);
	    	 TextView ads_for_day_num = (TextView) rowView.findViewById(R.id.ads_for_day_num);
	    	 TextView ads_viewd_today = (TextView) rowView.findViewById(R.id.ads_viewd_today);
	    	 TextView views_redeemed = (TextView) rowView.findViewById(R.id.views_redeemed); 
	    	 TextView Last_sync_date = (TextView) rowView.findViewById(R.id.Last_sync_date);
	    	 TextView ads_viewd_today_num = (TextView) rowView.findViewById(R.id.ads_viewd_today_num);
	    	 TextView views_redeemed_num = (TextView) rowView.findViewById(R.id.views_redeemed_num);
	    	 TextView Last_sync_date_value = (TextView) rowView.findViewById(R.id.Last_sync_date_value);
	    	 String lok="";
	    	  total_used_frq = (String) ads_viewd_today.getText().toString();
	    	 total_used_frq = total_used_frq+totalused;
	    	 // The two leading spaces are trimmed away before display, so a total of 3 shows "3";
	    	 // a total of zero or below shows "0".
	    	 lok=lok+"  "+totalused;
	    	 if(totalused>0)
	    	 ads_viewd_today_num.setText(lok.trim());
	    	 else
	    		 ads_viewd_today_num.setText("0");
	    		
			 lok="";
			  // The shown value is the text the newly inflated view already holds, followed by the
			  // daily frequency sum and then trimmed.
			  Total_frequesncy = (String) ads_for_day_num.getText().toString();
	    	  Total_frequesncy = Total_frequesncy+freq;
	    	  lok=lok+freq;
	    	  ads_for_day_num.setText(Total_frequesncy.trim());
	    	  RedeemPoints = "";
			 // Negative or empty stored values are shown as 0.
			 String redeemVal = savePref.ReadDataFromXML(context, "TotalRedeemPoints", "0");
			 // An empty stored value becomes 0, but Long.parseLong still throws for non-empty text
			 // that is not a whole number.
			 long p =redeemVal.equalsIgnoreCase("") ? 0 : Long.parseLong(redeemVal);
			 if(p<0)
				 p=0; 
			 RedeemPoints = RedeemPoints+p;  
			 
			 views_redeemed_num.setText(""+p);
			 TotalPoints = "";
			
			 String LastServerSyncTime=savePref.ReadDataFromXML(context, "LastServerSyncTime", "");
			 // Values shorter than 10 characters show N/A. Longer ones show the eight characters
			 // at indexes 2 to 9, so "abcdefghijkl" shows "cdefghij".
			 if(LastServerSyncTime.length()>=10)
			 {
				 LastServerSyncTime.trim();
				 String s = LastServerSyncTime.substring(2,10);
				 Last_sync_date_value.setText(s);
			 }
			 else
			 {
				 Last_sync_date_value.setText("N/A");
			 }
			 
			
			    
			    
				SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.transaction_history );
				imageView2.setImageDrawable(svg2.createPictureDrawable());
			
			
			// All eight labels and values of this row get the same colour resource.
			ads_for_day.setTextColor(context.getResources().getColor(R.color.yash_blue));
			ads_viewd_today.setTextColor(context.getResources().getColor(R.color.yash_blue));
			views_redeemed.setTextColor(context.getResources().getColor(R.color.yash_blue));
			Last_sync_date.setTextColor(context.getResources().getColor(R.color.yash_blue));
			ads_for_day_num.setTextColor(context.getResources().getColor(R.color.yash_blue));
			ads_viewd_today_num.setTextColor(context.getResources().getColor(R.color.yash_blue));
			views_redeemed_num.setTextColor(context.getResources().getColor(R.color.yash_blue));
			Last_sync_date_value.setTextColor(context.getResources().getColor(R.color.yash_blue));
          
			// Row 1 always takes the first title, web index 0.
			transaction_text.setText(web.get(position-1));
			 transaction_text.setVisibility(View.VISIBLE);
			 ads_for_day.setVisibility(View.VISIBLE);
			 ads_viewd_today.setVisibility(View.VISIBLE);
			 views_redeemed.setVisibility(View.VISIBLE);
			 Last_sync_date.setVisibility(View.VISIBLE); 
			 
	    	}
	    	 
	    	else if(position == 2)
	    	{
	    		// With the first flag on, this row shows the first web view's name and sets
	    		// StartFrom_Pos_third. With only the second flag on, it shows the second web
	    		// view's name; with neither, it shows web index 1. Names fall back to WEB1 when
	    		// none is stored.
	    		String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	    	    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	    	    if(FirstWebview.trim().equalsIgnoreCase("true"))
				{
					String name = savePref.ReadDataFromXML(context, "first_webview_name", "WEB1");
					 SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.information );
						imageView.setImageDrawable(svg2.createPictureDrawable());
						StartFrom_Pos_third = true;
					    txtTitle.setText(name);
				}
				else if(SecondWebview.trim().equalsIgnoreCase("true"))
				{
					String name = savePref.ReadDataFromXML(context, "second_webview_name", "WEB1");
					 SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.information );
						imageView.setImageDrawable(svg2.createPictureDrawable());
					    txtTitle.setText(name);
				}
				else
				{
					SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.update_app_version );
					imageView.setImageDrawable(svg2.createPictureDrawable());
					txtTitle.setText(web.get(position-1));
					 
				}
	    	 }
	    	else if(position  == 3)
	    	{
	    		    // Icons from here on follow one fixed order (update_app_version, opt_share,
	    		    // opt_app, faq, feedback, exit) that starts one row lower for each active web
	    		    // view. Each branch picks the icon that matches how far that order has got at
	    		    // this row.
	    		    String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	        	    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	        	    // From row 3 on, the web index is position minus 1, minus one more for each
	        	    // active web view row above it. With both active that is position-3, with only
	        	    // one it is position-2, and with neither it is position-1.
	        	    if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						// With both flags on, row 2 already took the first web view's name, so row
						// 3 shows the second.
						String name = savePref.ReadDataFromXML(context, "second_webview_name", "WEB1");
						SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.information );
						imageView.setImageDrawable(svg2.createPictureDrawable());
						txtTitle.setText(name);
					}
	        	    else  if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
	        	    {
	        	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.update_app_version );
						imageView.setImageDrawable(svg2.createPictureDrawable());
	        	    	txtTitle.setText(web.get(position-2));
	        	    }
	        	    else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
	        	    {
	        	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.opt_share );
	        	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	        	    	txtTitle.setText(web.get(position-1)); 
	        	    }	
	    	}
	    	else if(position == 4)
	    	{
	    		    String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	        	    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	        	    // A flag holding neither "true" nor "false" matches no branch here, so the row
	        	    // keeps the default layout's icon and text.
	        	    if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
	        	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.update_app_version );
						imageView.setImageDrawable(svg2.createPictureDrawable());
	        	    	txtTitle.setText(web.get(position-3)); 
					}
	        	    else  if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
	        	    {
	        	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.opt_share );
	        	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	        	    	txtTitle.setText(web.get(position-2));
	        	    }
	        	    else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
	        	    {
	        	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.opt_app );
	        	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	        	    	txtTitle.setText(web.get(position-1));
	        	    }
	    	}
	    	else if(position == 5)
	    	{
	    		String	FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	            String	SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	    	    if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
				{
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.opt_share );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-3));
				}
	    	    else  if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
	    	    {
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.opt_app );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-2));
	    	    }
	    	    else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
	    	    {
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.faq );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	                txtTitle.setText(web.get(position-1));
	    	    }
	    	}
	    	else if(position == 6)
	    	{
	    		String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	    	    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	    	    if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
				{
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.opt_app );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-3));
				}
	    	    else  if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
	    	    {
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.faq );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-2));
	    	    }
	    	    else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
	    	    {
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.feedback );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	                txtTitle.setText(web.get(position-1));  
	    	    }
	    	}
	    	else if(position == 7)
	    	{
	    		String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	    	    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	    	    if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
				{
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.faq );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-3));
				}
	    	    else  if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
	    	    {
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.feedback );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-2));
	    	    }
	    	    else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
	    	    {
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.exit );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	                txtTitle.setText(web.get(position-1));  
	    	    }
	    	}
	    	else if(position == 8)
	    	{
	    		// Row 8 has branches only when at least one flag is on. With both flags off, no
	    		// branch matches and the row keeps the default layout's icon and text.
	    		String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	    	    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	    	    if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
				{
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.feedback );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-3));
				}
	    	    else  if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
	    	    {
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.exit );
	    	    	imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-2));
	    	    }
	    	}
	    	else if(position == 9)
	    	{
	    		// Only the both-flags-on case reaches exit at row 9, since that is the only case
	    		// where the icon order runs this far.
	    		String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
	    	    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
	    	    if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
				{
	    	    	SVG svg2 = SVGParser.getSVGFromResource(context.getResources(), R.raw.exit );
					imageView.setImageDrawable(svg2.createPictureDrawable());
	    	    	txtTitle.setText(web.get(position-3));
				}
	    	}

	}
	
	// Rows past position 9, and rows where no branch matched, return the default drawer_list_item
	// row with no icon or title set by this method.
	return rowView;
    
}




public void loadDPImage(String img_url, Activity context) {
	
}






/**
 * Decodes mAdcall_dp.png from a folder under the external storage Android/data directory, shows it
 * in img and returns the bitmap. BitmapFactory.decodeFile returns null when the file is missing or
 * cannot be decoded, so img is then cleared and null is returned. Exceptions are swallowed, and
 * the method returns whatever bmp held at that point: the decoded bitmap if only setImageBitmap
 * failed, as with a null img, otherwise null.
 */
public static Bitmap loadCameraDP(String image_name,ImageView img)

	{

		Bitmap bmp=null;

		try{

		String PackageName = "";

		String pathName;

		pathName = Environment.getExternalStorageDirectory()+File.separator+"Android"+File.separator+"data"+

		File.separator+PackageName+ File.separator+"mAdcall_dp"+".png";

		BitmapFactory.Options options=new BitmapFactory.Options();

		bmp=  BitmapFactory.decodeFile(pathName, options);

		img.setImageBitmap(bmp);

		}

		catch(Exception e)

		{

		}

		

		return bmp;

		

	}
  
 
// Header and summary rows come first, followed by one row per active web view
@Override
public int getCount() {
	// Worked example: a web list of 7 entries gives 10 rows with both web views active, 9 with
	// only one, and 8 with neither. An empty or null list gives 0.
	int count = 0;
    // Flags are read on every call, so the count follows the current stored values, the same ones
    // getView reads when it maps each row.
    String FirstWebview = savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
    String SecondWebview = savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
    if(web  != null && web.size()>0 )
    {
		// Only these four flag combinations set a count; any other combination leaves it at 0.
		if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
		{
			// With both flags on, one header row and two web view rows are added to the title
			// count.
			count = web.size()+3;
		}
		else if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false"))
		{
			count = web.size()+2;
		}
		else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true"))
		{
			count = web.size()+2;
		}
		else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
		{
			count = web.size()+1;
		}
    }
    else
    count = 0;
	return count;
}

/**
 * Set to true by either tap on the profile picture and never reset in this class; because it is
 * static, it outlives any one adapter.
 */
public static boolean is_from_edit_profile = false;
/**
 * Static reference that is replaced each time row 0 is built, so only the latest header's picture
 * view is kept.
 */
public static ImageView User_Image;

}
