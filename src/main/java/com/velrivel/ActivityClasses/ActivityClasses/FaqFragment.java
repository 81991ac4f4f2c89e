/*
 * Fragment that shows FAQ text stored in preferences as justified HTML in a WebView, and shows or
 * hides a "powered" banner according to a stored flag. onCreateView picks a context, using the
 * host activity if none was given, before DrawView reads the preferences with it.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class FaqFragment extends Fragment
{
	  
	public FaqFragment()
	{
	}

	/**
	 * Preferences are read through this stored context; a fragment the system recreates uses
	 * the host activity.
	 */
	public FaqFragment(Context ct)
	{
		context = ct;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		View view = inflater.inflate(R.layout.faqs, null);
		// Covers the no-argument constructor, where the context field is never set.
		if (context == null) context = getActivity();
		DrawView(view , context);
		return view;
    }
	
    @Override
    public void onStart()
    {
        super.onStart();
     }

    Context	context ;
	
    private void DrawView(View v , Context ct)
	{
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();

		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.relpowered);
		// The banner shows only when the stored value is "true" in any letter case; a missing
		// value defaults to "false" and hides it.
		if(savePref.ReadDataFromXML(ct, "PoweredShow", "false").equalsIgnoreCase("true")){
			rl.setVisibility(View.VISIBLE);
		}
		else {
			rl.setVisibility(View.GONE);
		}

		RelativeLayout title = (RelativeLayout)v.findViewById(R.id.titleimg);
		title.setVisibility(View.GONE);

		String string = "";
		try
		{
			string = savePref.ReadDataFromXML(ct, "FAQs", "");
			// stored FAQ text uses '~' as line separator
			string = string.replace("~", "\n");
		}
		catch (Exception e) {
		}
		
		try
		{
			// Newlines, including those made from '~', become <br/> tags; for example, stored
			// "Q1~A1" ends up as "Q1<br/>A1" inside the paragraph.
			string = string.replaceAll("\\n", "<br/>");
			String text = "<html><body style='color: #4d4d4d; background-color: #e7e8e9'><p align=\"justify\">"
					+ string + "</p> </body></html>";

			WebView wvWarranty = (WebView) v.findViewById(R.id.faq_textview);    		    		
			// With a null base URL the markup is loaded as utf-8 data; any failure here is ignored
			// and leaves the WebView empty.
			wvWarranty.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

		}
		catch(Exception e)
		{ 
		}
	}
}
