/*
 * A receiver tied to one AdRequestParams. When a broadcast's data, with its "package:" prefix
 * removed, matches request.zoneId ignoring case and surrounding spaces, it fills the placeholders
 * in request.url and starts an AdRequestThread on that request. The placeholders are action type,
 * app label, user agent, model, platform and Android ID. After either outcome it unregisters
 * request.client, sets it to null and deletes the file at the path held in request.userAgent. Any
 * uncaught exception ends the handling silently and skips the remaining steps.
 */
package mobi.cyleren.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AdRequestParams;
import unnamed.AdRequestThread;

public final class InstallReceiver extends BroadcastReceiver {

    private AdRequestParams request;

    InstallReceiver(AdRequestParams request) {
	this.request = request;
    }

    @Override
    public final void onReceive(Context context, Intent i) {
	try {
	    // Strips the "package:" scheme from the broadcast data
	    String zid = i.getData().toString().substring(8, i.getData().toString().length());
	    // Both values must be non-empty; otherwise the code goes straight to the cleanup steps.
	    if (this.request.zoneId != null
		    && zid != null
		    && this.request.zoneId.length() > 0
		    && zid.length() > 0
		    && this.request.zoneId.trim().equalsIgnoreCase(
			    zid.trim())) {

		// This alias is the same object, so the replacements change the request.url that the
		// thread later reads.
		AdRequestParams request = this.request;
		if(request.url!=null && request.url.trim().length()>0){
		    try{
			// Each placeholder is replaced only if present, and replace substitutes every
			// occurrence of it.
			if(request.url.indexOf("<actiontype>")!=-1){
			    request.url = request.url.replace("<actiontype>", URLEncoder.encode("d", "UTF-8"));
			}
		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }
		    try{
			if(request.url.indexOf("<csecs>")!=-1){
			    // <csecs> and <tdur> are replaced with an empty value, so their parameters stay in
			    // the URL without a value.
			    request.url = request.url.replace("<csecs>", URLEncoder.encode("", "UTF-8"));
			}
		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }
		    try{
			if(request.url.indexOf("<tdur>")!=-1){
			    request.url = request.url.replace("<tdur>", URLEncoder.encode("", "UTF-8"));
			}
		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }

		    String mobileappname = null;
		    try{
			PackageManager pm = request.context.getPackageManager();
			mobileappname = (String) pm.getApplicationInfo(request.context.getPackageName(),
				PackageManager.GET_META_DATA).loadLabel(pm);
		    } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		    }
		    try{
			// If the label lookup fails, <mn> is left in the URL unchanged.
			if(mobileappname!=null && request.url.indexOf("<mn>")!=-1){
			    request.url = request.url.replace("<mn>", URLEncoder.encode(mobileappname, "UTF-8"));
			}
		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }


		    // This line is outside the inner try blocks, so a failure here jumps to the outer
		    // catch and skips both the request and the cleanup.
		    String useragent = new WebView(request.context).getSettings().getUserAgentString();
		    try{
			if(request.url.indexOf("<useragent>")!=-1){
			    request.url = request.url.replace("<useragent>", URLEncoder.encode(useragent, "UTF-8"));
			}
		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }                   
		    try{
			if(request.url.indexOf("<model>")!=-1){
			    request.url = request.url.replace("<model>", URLEncoder.encode(Build.MODEL, "UTF-8"));
			}
		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }                   
		    try{
			if(request.url.indexOf("<platform>")!=-1){
			    request.url = request.url.replace("<platform>", URLEncoder.encode("AN", "UTF-8"));
			}
		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }


		    final String android_id = Settings.Secure.getString(request.context.getContentResolver(), 
			    Settings.Secure.ANDROID_ID);
		    try{
			// The same Android ID fills both <platformuniquekey> and <aid>.
			if(request.url.indexOf("<platformuniquekey>")!=-1){
			    request.url = request.url.replace("<platformuniquekey>", URLEncoder.encode(android_id, "UTF-8"));
			}
			if(request.url.indexOf("<aid>")!=-1){
			    request.url = request.url.replace("<aid>", URLEncoder.encode(android_id, "UTF-8"));
			}

		    } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		    }

		    AdRequestThread thread = new AdRequestThread(request
			    );

		    thread.start();
		}
	    }

	    // This runs whether or not the zone matched, as long as nothing earlier threw.
	    context.unregisterReceiver(this.request.client);
	    this.request.client = null;

	    File file = new File(this.request.userAgent);
	    if (file.exists()) {
		file.delete();
	    }
	} catch (Exception e) {
	}
    }
}
