/*
 * Shows the sponsored ad list with a search bar. onCreateView reads the saved search text, fills
 * listLayout with one card per entry of the shared ad list and attaches the search and clear
 * listeners, which reach back through static view fields and package fields. Once the view exists,
 * thumbnails load one at a time: loadNextThumbnail starts a ThumbnailLoadTask whose completion
 * calls it again until every card is done. A card tap is routed through its view id to the
 * matching ad id, and onDestroyView drops the arrays and cancels both background tasks.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivel.ActivityClasses.R;

import java.util.ArrayList;

public final class SponsoredFragment extends Fragment {
	private RelativeLayout searchLayout;

	LinearLayout listLayout;

	AlertDialog.Builder alertBuilder;

	private Dialog progressDialog;

	/**
	 * Static so the search listeners can reach it; it points at the view from the most recently
	 * created fragment.
	 */
	public static EditText searchField;
	
	/**
	 * Set by the one-argument constructor, or from getActivity() in onCreateView when it is still
	 * null.
	 */
	Context context;

	public static TextView messageView;

	public static RelativeLayout noInventoryLayout;

	/**
	 * At most one search task is kept; startSearch cancels the previous one before replacing it.
	 */
	public static LoadingDialogTask loadingTask = null;
	
	public SponsoredFragment(){
	}

	public SponsoredFragment(Context context){
		this.context = context;
	}

	/**
	 * Set true in onCreateView and back to false in onViewCreated.
	 */
	public static boolean viewVisible=false;

	/**
	 * Cancels any earlier task, then creates, executes and hands the keyword to a new one; execute
	 * runs before startSearch.
	 */
	public static void startSearch(String searchText,Context context){
		if (loadingTask != null){
			loadingTask.cancel(true);
			loadingTask = null;
		}
		loadingTask = new LoadingDialogTask(context,"Loading...");
		loadingTask.execute(new Void[0]);
		loadingTask.startSearch(searchText);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prefs = PrefsStore.getInstance();
		if (context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.onlinevideo, null);
		viewVisible = true;
		searchField = (EditText) view.findViewById(R.id.editsearch);
		messageView = (TextView) view.findViewById(R.id.textview);
		noInventoryLayout = (RelativeLayout) view
				.findViewById(R.id.noinventorylyt);
		searchField.setFocusable(false);
		// The saved text uses %20 for spaces, e.g. "cricket%20news" becomes "cricket news". The
		// placeholder "Search" (any case, trimmed) becomes the hint instead of text.
		String strSearchText = prefs.getPref(context, "searchText", "Search");
		strSearchText = strSearchText.replaceAll("%20", " ");
		searchField.setText("");
		if (strSearchText.trim().equalsIgnoreCase("Search")) {
			searchField.setHint(strSearchText);
		} else {
			searchField.setText(strSearchText);
		}
		// A stored empty string leaves the field empty and hides the panel.
		if (strSearchText.trim().equalsIgnoreCase("")) {
			noInventoryLayout.setVisibility(View.GONE);
		}
		clearButton = (ImageView) view.findViewById(R.id.closebtn);
		searchLayout = (RelativeLayout) view.findViewById(R.id.search_lyt);

		listLayout = (LinearLayout) view.findViewById(R.id.layout);

		try{
			// Cards are built only when the shared list has entries; otherwise, or on any
			// exception, the no-content message shows in the panel.
			if (AdState.adList != null && AdState.adList.size() > 0) {
				Logger.logError("Exception+sponserfragment"+AdState.adList.size());
				populateList(AdState.adList);
			} else {
				noInventoryLayout.setVisibility(View.VISIBLE);
				messageView.setText("Dear user,currently there are no youtube content available for view.Please try later.");
				AppUtils.applyFont(context,messageView);
			}
		}
		catch(Exception e)
		{
			Logger.logError("Excepton....."+e.toString());
			noInventoryLayout.setVisibility(View.VISIBLE);
			messageView.setText("Dear user,currently there are no youtube content available for view.Please try later.");
			AppUtils.applyFont(context,messageView);
		}

		// A failure while wiring listeners is ignored, and the view is still returned.
		try {
			searchField
					.setOnEditorActionListener(new SearchEditorActionListener(this));
			searchField.setOnTouchListener(new SearchTouchListener(this));
			clearButton
					.setOnClickListener(new ClearSearchClickListener(this));
			searchLayout.setOnClickListener(new SearchClickListener(this));
		} catch (Exception e) {
		}

		return view;
	}
	
	int retryCount = 0;

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the per-card data; populateList rebuilds it when the view is next created with a
		// non-empty list.
		titles = null;
		urls = null;
		adIds = null;
		descriptions = null;
		if (thumbViews != null) {
			thumbViews = null;
		}

		// A blank saved search is reset to "Search" so the next onCreateView shows the hint again.
		if (prefs != null) {
			if (prefs.getPref(context, "searchText", "").trim()
					.equalsIgnoreCase("")) {
				prefs.putPref(context, "searchText", "Search");
			}
		}

		try {
			if (thumbLoader != null) {
				thumbLoader.cancel(true);
			}
			thumbLoader = null;
			// Resetting thumbIndex to -1 makes the next loadNextThumbnail start from the first
			// card.
			thumbIndex = -1;
		} catch (Exception e) {
		}

		try {
			if (loadingTask != null) {
				loadingTask.cancel(true);
			}
			loadingTask = null;
		} catch (Exception e) {
		}
	}

	public int selectedIndex = -1;

	ImageView clearButton;

	PrefsStore prefs;

	/**
	 * Builds one card per AccountEntry. It copies id, title, detail and extra into the parallel
	 * arrays adIds, titles, descriptions and urls, then adds a view tree per card to listLayout.
	 */
	private void populateList(ArrayList adAccountList) {
		try {
			// isCPCAd is true only when the stored list still has entries after filtering with
			// "a". It decides whether cards show each entry's detail or the fixed line "Enjoy your
			// video.".
			ArrayList list = AppUtils.loadAdList(context);
			list = AppUtils.filterAds(list, "a");

			boolean isCPCAd = false;
			if (list != null && list.size() > 0) {
				isCPCAd = true;
			}

			ArrayList videoCount = adAccountList;
			if (videoCount != null && videoCount.size() > 0) {

				int k = videoCount.size();
				titles = new String[k];
				urls = new String[k];
				adIds = new String[k];
				descriptions = new String[k];

				if (thumbViews != null) {
					thumbViews = null;
				}
				// thumbViews receives each card's image view in card order, so index i pairs with
				// urls[i] in loadNextThumbnail.
				thumbViews = new ArrayList(k);

				for (int i = 0; i < k; i++) {
					adIds[i] = (((AccountEntry) videoCount.get(i)).id);
					titles[i] = (((AccountEntry) videoCount.get(i)).title);
					descriptions[i] = (((AccountEntry) videoCount.get(i)).detail);
					urls[i] = (((AccountEntry) videoCount.get(i)).extra);
				}

				// The cast requires an Activity context; otherwise the outer catch shows the
				// no-content message. The window width picks the sizes below.
				Display display = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int displayWidth = size.x;
				int displayHeight = size.y;

				for (int i = 0; i < k; i++) {
					RelativeLayout mainLayout = new RelativeLayout(context);
					// mainLayout, layClip and layImgText share id i+1, which AdClickListener turns
					// back into index i; the thumbnail view takes id i.
					mainLayout.setId(i + 1);
					RelativeLayout layClip = new RelativeLayout(context);
					layClip.setId(i + 1);
					RelativeLayout layImgText = new RelativeLayout(context);
					layImgText.setId(i + 1);
					layImgText.setPadding(0, 5, 0, 5);
					layClip.setOnClickListener(new AdClickListener(this));
					RelativeLayout.LayoutParams paramsthref = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					paramsthref.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
					ImageView imgVw = new ImageView(context);
					imgVw.setId(i);
					RelativeLayout.LayoutParams paramsimgp = null;
					// Screens 320 px wide or less get 150x165 thumbnails and 110 px tall cards;
					// wider screens get 200x165 and 160 px.
					if (displayWidth <= 320) {
						paramsimgp = new RelativeLayout.LayoutParams(150, 165);
					} else {
						paramsimgp = new RelativeLayout.LayoutParams(200, 165);
					}
					paramsimgp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
					paramsimgp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					imgVw.setLayoutParams(paramsimgp);
					ImageView playVw = new ImageView(context);
					RelativeLayout.LayoutParams layoutPlay = new RelativeLayout.LayoutParams(
							25, 25);
					layoutPlay.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					layoutPlay.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					playVw.setLayoutParams(layoutPlay);
					playVw.setImageDrawable(getResources().getDrawable(
							R.drawable.small_play_icon));
					RelativeLayout layText = new RelativeLayout(context);
					RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					paramsText.addRule(RelativeLayout.RIGHT_OF, layImgText
							.getId());
					paramsText.setMargins(4, 10, 0, 0);
					layText.setLayoutParams(paramsText);
					TextView textVw = new TextView(context);
					RelativeLayout.LayoutParams layouttext1 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layouttext1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
					textVw.setTextColor(context.getResources().getColor(R.color.black));
					textVw.setTextSize(13);
					AppUtils.applyFont(context,textVw);
					
					 // The description is looked up only when isCPCAd is true; otherwise all cards
					 // from this call show "Enjoy your video.".
					 String downloads = "<font COLOR=\"#A0A0A0\" >" + (isCPCAd ? ((descriptions != null && descriptions.length > 0) ? descriptions[i] : "") : "Enjoy your video.") +"</font>";
					 
					 String title = "" ;
						if (titles != null && titles.length > 0) {
							String temptitle = titles[i];
			                // Titles over 30 characters keep the first 30 plus "...", e.g. a
			                // 45-character title shows as 33 characters.
			                if(titles[i].length() > 30)
			                {
			                     temptitle = titles[i].substring(0, 30);
			                     temptitle = temptitle+"...";      
			                }                             
							title = "<font COLOR=\"#000000\"><big>" + temptitle +"<big></font>";
						}

					 textVw.setText(Html.fromHtml(title));
					 textVw.append("\n");
					 textVw.append(Html.fromHtml(downloads));
					 
					textVw.setLayoutParams(layouttext1);
					layText.addView(textVw);
					// The arrays were just filled, so each card's image joins thumbViews with the
					// logo placeholder until its thumbnail loads.
					if (adIds != null && urls != null && urls.length > 0) {
						thumbViews.add(imgVw);
						imgVw.setImageDrawable(getResources().getDrawable(R.drawable.logo1));
					}
					layImgText.addView(imgVw);
					layImgText.addView(playVw);
					layClip.addView(layImgText);
					layClip.addView(layText);
					LinearLayout.LayoutParams layoutParam = null;
					if (displayWidth <= 320) {
						// Card width is the screen width minus 25, e.g. 295 on a 320 px screen.
						layoutParam = new LinearLayout.LayoutParams(
								displayWidth - 25, 110);
						
					} else {
						layoutParam = new LinearLayout.LayoutParams(
								displayWidth - 25, 160);
						
					}

					layoutParam.setMargins(15, 20, 15, 2);
					layClip.setBackgroundColor(Color.WHITE);
					layClip.setLayoutParams(layoutParam);
					LinearLayout.LayoutParams layoutParam1 = null;
					if (displayWidth <= 320) {
						layoutParam1 = new LinearLayout.LayoutParams(
								displayWidth - 25, 110);
						
					} else {
						layoutParam1 = new LinearLayout.LayoutParams(
								displayWidth - 25, 160);
						
					}

					layoutParam1.setMargins(15, 20, 15, 2);
					mainLayout.setBackgroundResource(R.drawable.customborder);
					mainLayout.setPadding(1, 2, 2, 1);
					mainLayout.setLayoutParams(layoutParam1);
					mainLayout.addView(layClip);
					listLayout.addView(mainLayout);
				}
			} else {
				// Reached with a null or empty list; the panel shows the no-content message when
				// it exists.
				try{
				if (adAccountList != null) {
					for (int i = adAccountList.size() - 1; i >= 0; i--) {
						adAccountList.remove(adAccountList.get(i));
					}
				}
				}
				catch(Exception e){
				}
				if (noInventoryLayout != null) {
					noInventoryLayout.setVisibility(View.VISIBLE);
					messageView
							.setText("Dear user,currently there are no youtube content available for view.Please try later.");
					AppUtils.applyFont(context,messageView);
				}
			}

		} catch (Exception e) {
			Logger.logError("Exception" + e.toString());
			noInventoryLayout.setVisibility(View.VISIBLE);
			messageView
					.setText("Dear user,currently there are no youtube content available for view.Please try later.");
			AppUtils.applyFont(context,messageView);
		}

		listLoaded = true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	String lastQuery = "";

	String lastNumber = "";

	boolean searchActive = false;

	int itemCount = 0;

	String pendingText = "";

	public void dismissProgress() {
		// Cancels and then dismisses the dialog and clears the field, so further calls do nothing
		// until a new dialog is set.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public AdXmlParser adConfig = null;

	boolean adLoaded = false;

	boolean listLoaded = false;

	boolean thumbsDone = false;

	boolean paused = false;

	/**
	 * At most one thumbnail task runs at a time; each new task replaces and cancels the last.
	 */
	ThumbnailLoadTask thumbLoader = null;

	/**
	 * Index of the card whose thumbnail is loading; -1 means the chain has not started or has
	 * finished.
	 */
	int thumbIndex = -1;

	private String[] titles = null;

	String[] urls = null;

	String[] adIds = null;

	private String[] descriptions = null;

	ArrayList thumbViews;

	String tag = "SponseredFragment";

	void loadNextThumbnail() {
		try {
			// Pre-increment means the first call after a reset loads index 0. With three
			// thumbnails, calls load 0, 1 and 2, and the fourth call ends the chain.
			thumbIndex++;
			if ((thumbViews != null) && (urls != null)
					&& (thumbIndex < thumbViews.size())) {
				if (thumbLoader != null) {
					thumbLoader.cancel(true);
					thumbLoader = null;
				}
				
				thumbLoader = new ThumbnailLoadTask(this, (ImageView) thumbViews
								.get(thumbIndex));
				thumbLoader.execute( new String[]{urls[thumbIndex]} );
			} else {
				// Past the last card the image list is emptied and dropped, so later calls fall
				// through here and only reset the index.
				if (thumbViews != null) {
					for (int i = thumbViews.size() - 1; i >= 0; i--) {
						thumbViews.remove(thumbViews.get(i));
					}
					thumbViews = null;
				}

				if (thumbLoader != null) {
					thumbLoader.cancel(true);
					thumbLoader = null;
				}
				thumbIndex = -1;
			}

		} catch (Exception e) {
			Logger.logError("Exception" + e.toString());
			// On failure the current task is cancelled, and the chain stops because no
			// onPostExecute will call back.
			if (thumbLoader != null) {
				thumbLoader.cancel(true);
				thumbLoader = null;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewVisible=false;
		// Thumbnails start loading only when AdvertisementFragment is not mid-creation; otherwise
		// nothing here starts the chain.
		if(!AdvertisementFragment.viewCreating)
		{
			
			loadNextThumbnail();
		}
		
		
	}

}
