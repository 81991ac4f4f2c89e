package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout the program's classes inflate inflates, and holds each id they look up as a
 * view of the class they cast it to ("id:Class").
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	private static final String[] PACKAGES = { "android.widget.", "android.view.", "android.webkit.",
			"android.support.v4.view.", "android.support.v4.widget.", "com.google.android.gms.ads.",
			"com.velrivel.ActivityClasses.", "com.velrivel.ActivityClasses.ActivityClasses." };

	private final Context ct = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppBaseTheme);
	private final List<String> faults = new ArrayList<String>();

	@Test
	public void everyLayoutInflatesWithTheViewsItsClassesLookUp() {
		check("activity_loading", "loadingMain:RelativeLayout relpowered:RelativeLayout");
		check("activity_main", "adView:AdView apptitle:ImageView list:ListView no_noti:TextView");
		check("addown_loading", "adView:AdView imageView2:ImageView layout:LinearLayout loadingMain:RelativeLayout relpowered:RelativeLayout");
		check("apklist_item", "adView:AdView head:TextView imageView2:ImageView line:View relpowered:RelativeLayout scroll:BounceScrollView selectall:TextView");
		check("banner_fragment_tab", "adView:AdView textview:TextView webView1:WebView");
		check("cat_swipe_layout", "date:TextView img:ImageView msg:TextView title:TextView");
		check("counter_menuitem_layout", "count:TextView counterValuePanel:View");
		check("data_enable", "cancelbtn:ImageView data:ImageView data_wifi:RelativeLayout datarel:RelativeLayout refresh:RelativeLayout wifi:ImageView");
		check("dialogcustom", "forspace:RelativeLayout forspace1:RelativeLayout forspace2:RelativeLayout guidedtour:RelativeLayout regenerate:Button submit:Button submitok:Button textView3:TextView");
		check("drawer_list_item", "img:ImageView txt:TextView");
		check("earndialview", "bigtxt:Button guidedtour:RelativeLayout smltext:TextView smltext1:TextView txtlyt:RelativeLayout");
		check("faqs", "faq_textview:WebView relpowered:RelativeLayout titleimg:RelativeLayout");
		check("first_drawer_layout", "mad_point:TextView Points:TextView user_img:ImageView");
		check("gender_page", "back:Button headertext:TextView mobile_text2:EditText next:Button operator:TextView oprator_name:TextView username:TextView");
		check("main", "powered_by_layout:RelativeLayout viewPager:CustomViewPager");
		check("new_pop_up", "call:ImageView donotask:RelativeLayout donotaskimg:ImageView guidedtour:RelativeLayout headerpointview:TextView headerviewtextone:TextView left:ImageView leftrly:RelativeLayout next:ImageView poweredtext:TextView right:ImageView rightrly:RelativeLayout view_pager:ViewPager");
		check("new_pop_uppreapp", "call:ImageView donotaskimg:ImageView guidedtour:RelativeLayout headerpointview:TextView headerviewtextone:TextView left:ImageView leftrly:RelativeLayout next:ImageView poweredtext:TextView right:ImageView rightrly:RelativeLayout view_pager:ViewPager");
		check("new_trans_hist", "earnpoints:TextView earnpointsThroughApp:TextView earnpointsThroughAppVal:TextView earnpointsThroughCall:TextView earnpointsThroughCallVal:TextView earnpointsThroughPCP:TextView earnpointsThroughPCPVal:TextView earnpointsVal:TextView imageView2:ImageView mainlayout:RelativeLayout openingpoints:TextView openingpointsVal:TextView redeempoints:TextView redeempointsVal:TextView regdate:TextView regdateVal:TextView relpowered:RelativeLayout serverdate:TextView serverdateVal:TextView textview:TextView totalpointsVal:TextView transhist:TextView transtxt:TextView");
		check("newvideo_list_activity", "drawer_layout:DrawerLayout left_drawer:BounceListView main_layout_menu:HorizontalScrollView manu_layout:RelativeLayout opt_app:ImageView opt_app_layout:RelativeLayout opt_app_scroll:ImageView opt_app_sel:ImageView opt_app_text:TextView opt_call:ImageView opt_call_layout:RelativeLayout opt_call_scroll:ImageView opt_call_sel:ImageView opt_call_text:TextView opt_home:ImageView opt_home_layout:RelativeLayout opt_home_scroll:ImageView opt_home_sel:ImageView opt_home_text:TextView opt_notifier:TextView opt_pack:ImageView opt_pack_layout:RelativeLayout opt_pack_scroll:ImageView opt_pack_sel:ImageView opt_pack_text:TextView opt_reload:ImageView opt_reload_layout:RelativeLayout opt_reload_scroll:ImageView opt_reload_sel:ImageView opt_reload_text:TextView opt_share:ImageView opt_share_layout:RelativeLayout opt_share_scroll:ImageView opt_share_sel:ImageView opt_share_text:TextView pager:ViewPager");
		check("onetimepswd", "editText1:EditText regenerate:Button submit:Button textView3:TextView");
		check("onlinevideo", "adView:AdView closebtn:ImageView editsearch:EditText firstimg:ImageView layout:LinearLayout noinventorylyt:RelativeLayout premimtextadname:TextView premimtexttitle:TextView relshare:RelativeLayout rlyt2:RelativeLayout rlyt3:RelativeLayout rlyt:RelativeLayout search_lyt:RelativeLayout shareicon:ImageView textview:TextView webview:WebView");
		check("progressdialog", "tnimage:ImageView tvCount:TextView tvper:TextView");
		check("rechargepopup", "freecallbtn:Button normalcallbtn:Button relpowered:RelativeLayout termstv:TextView TnCterms:CheckBox tvCallVia:TextView");
		check("registration_new", "back:TextView back1:TextView back2:TextView backimage:ImageView clickfirst:RelativeLayout day:TextView dot1:ImageView dot2:ImageView dot3:ImageView emobno:EditText female_enable:ImageView male_enable:ImageView month1:TextView next:TextView next1:TextView next2:TextView relDob:RelativeLayout relGender:RelativeLayout relGender1:RelativeLayout relGender2:RelativeLayout relMobNum:RelativeLayout relOpt:RelativeLayout relType:RelativeLayout rlbutton:RelativeLayout sopmod:Spinner sopname:Spinner spinner_oper_text:TextView spinner_text_type:TextView textView1:TextView txtMob:TextView txtOpt:TextView txtType:TextView year:TextView");
		check("registration_page", "edit_dob:TextView edit_email_id:EditText edit_gender:TextView edit_name:EditText headertext:TextView next:Button relative_calender:RelativeLayout");
		check("terms_condition_new", "button1:Button headingtxt:TextView relpowered:RelativeLayout scrollView1:ScrollView terms_textview:WebView titleimg:RelativeLayout");
		check("test", "ads_for_day:TextView ads_for_day_num:TextView ads_viewd_today:TextView ads_viewd_today_num:TextView img2:ImageView Last_sync_date:TextView Last_sync_date_value:TextView transaction_text:TextView views_redeemed:TextView views_redeemed_num:TextView");
		check("version", "close:Button desc:TextView download:Button");
		check("videopreview", "counter:TextView dislikebtn:ImageView flipper:ViewFlipper guidedtour:RelativeLayout likebtn:ImageView msg1:TextView msg2:TextView relbutton:RelativeLayout relpowered:RelativeLayout skipimg:Button skiprl:RelativeLayout skiptxt:TextView surface:VideoView");
		check("webpage", "adView:AdView imagebg:ImageView imageView2:ImageView msg1:TextView reload:Button rlayout:RelativeLayout textview:TextView textView1:TextView textView2:TextView titlebar:RelativeLayout titlebartext:TextView transrel:RelativeLayout webview:WebView webviewfail:RelativeLayout");
		check("webview", "downloadtext:TextView imageBanner:ImageView imageView1:ImageView mainlyt:RelativeLayout reload:Button relpowered:RelativeLayout rlayout:RelativeLayout textview:TextView textView1:TextView textView2:TextView tnimage:ImageView webView1:WebView webviewfail:RelativeLayout");
		check("advertismentsfragment", "textview:TextView noinventorylyt:RelativeLayout layout:LinearLayout rlyt2:RelativeLayout rlyt:RelativeLayout playicon:ImageView img:ImageView premimtexttitle:TextView premimtextadname:TextView duration:TextView premimtextpoints:TextView relshare:RelativeLayout shareicon:ImageView");
		check("widget_layout", "widget_button:TextView");
		assertEquals("", String.join("\n", faults));
	}

	private void check(String layout, String views) {
		View root;
		try {
			int id = ct.getResources().getIdentifier(layout, "layout", ct.getPackageName());
			root = LayoutInflater.from(ct).inflate(id, null);
		} catch (Exception e) {
			faults.add(layout + ": does not inflate: " + e);
			return;
		}
		for (String entry : views.split(" ")) {
			String name = entry.substring(0, entry.indexOf(':'));
			String cls = entry.substring(entry.indexOf(':') + 1);
			View v = root.findViewById(ct.getResources().getIdentifier(name, "id", ct.getPackageName()));
			if (v == null)
				faults.add(layout + ": no view " + name);
			else if (!type(cls).isInstance(v))
				faults.add(layout + ": " + name + " is a " + v.getClass().getName() + ", the code casts it to " + cls);
		}
	}

	private static Class<?> type(String simpleName) {
		for (String p : PACKAGES) {
			try {
				return Class.forName(p + simpleName);
			} catch (ClassNotFoundException e) {
			}
		}
		throw new IllegalArgumentException(simpleName);
	}
}
