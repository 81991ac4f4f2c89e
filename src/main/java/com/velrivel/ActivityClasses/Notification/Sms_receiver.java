/*
 * Looks at each incoming SMS part when an SD card is present. A one-time-password message from a
 * fixed sender has its digits stored and sent to a server for verification. A message carrying the
 * configured keyword opens MenuActivity. Any other message retries verification if an earlier
 * attempt failed. After the messages, it runs the same database clean-up and date write as the
 * boot receiver. SendReq runs makeRequest on a new thread and turns the parsed reply into the
 * stored OtpSuccess, OtpScreen and OtpMsg values, which later messages read back.
 */
package com.velrivel.ActivityClasses.Notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.util.Log;

import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.OTP_activity;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class Sms_receiver extends BroadcastReceiver {
	
	private final String TAG = "Sms_receiver";
	/**
	 * Set at the start of each onReceive, and read later by makeRequest and by SendReq's thread.
	 * Those only work after onReceive has stored a context here.
	 */
	Context ct;
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if(CollectionFunctions.isSDCardPresent()) 
		{
	        Bundle bundle = intent.getExtras();
	        ct = context;            

	        try
	        { 
	            if (bundle != null) 
	            {
	                // Each element is one raw PDU. A multi-part SMS gives several, and the loop
	                // below handles each part as its own message.
	                Object[] pdusObj = (Object[]) bundle.get("pdus");
	                XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
	                String app_invoke = savePref.ReadDataFromXML(ct, "pref_app_invoke","");
	                String[] app_port = null;
	                // app_port stays null unless pref_app_invoke contains "|", and a failure while
	                // parsing it is swallowed with the same result. Every branch below that uses
	                // it checks for null first, so those branches are simply skipped.
	                try {
	                	if(app_invoke.trim().contains("|"))
	                		app_port = CollectionFunctions.StringParse(app_invoke, "|");
	                } catch(Exception e) { }
	                
	                for (int i = 0; i < pdusObj.length; i++) {
	                	// Each part has its own try block, so one bad part is logged and the rest
	                	// are still handled.
	                	try {
	                	SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
	              
	                	String phoneNumber = currentMessage.getDisplayOriginatingAddress();
	                	String senderNum = phoneNumber;
	                	String message = currentMessage.getDisplayMessageBody();
	                	if (senderNum.contains("MMXMAd")) { 
	                		if (message.contains("One Time Password"))
	                		{
		                		String text = message;
		                		// Every non-digit is removed, so digits anywhere in the text join
		                		// together. "Your One Time Password is 4821." gives "4821". No
		                		// digits gives "", so parseInt throws, and a run too long for an
		                		// int also throws; both land in the catch below.
		                		String onlyNumericText = text.replaceAll("\\D", "");
		                		int code = Integer.parseInt(onlyNumericText);
		                		// A code that is all zeros parses to 0 and is not stored.
		                		if(code > 0)
		                		{
		                			savePref.WriteDataIntoXML(ct, "OtpCode",onlyNumericText);
		                			// OtpPass is the copy that the retry branch below reads. If
		                			// there is no connection, it stays stored for a later retry.
		                			savePref.WriteDataIntoXML(ct, "OtpPass",onlyNumericText);
		                			if(CollectionFunctions.GetNetConnected(ct))
		                				SendReq();
		                		}
	                		}
	                		else if(app_port != null && app_port.length >= 1 && message.contains(app_port[0])) {
	                			Intent invoke = new Intent(ct,MenuActivity.class);
		                        invoke.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		          				invoke.putExtra("From","");  
		                  	    ct.startActivity(invoke);
		                  	    ((Activity)ct).finish();
	                		}
	                		
		                	
	      			  	} 
		                else if(app_port != null && app_port.length > 1 && senderNum.contains(app_port[1])) {
		                	if(app_port[0] != null && message.contains(app_port[0])) {
			                	Intent invoke = new Intent(ct,MenuActivity.class);
		                        invoke.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		          				invoke.putExtra("From","");  
		                  	    ct.startActivity(invoke);
		                  	    ((Activity)ct).finish();
		                	}
		                } else {
	                		// Any other message triggers a retry, but only if a code is stored and
	                		// OtpSuccess is "0", which SendReq writes on failure. The default "-1"
	                		// means no attempt was made, so nothing is sent.
	                		if(CollectionFunctions.GetNetConnected(ct)) {
	                			String code = savePref.ReadDataFromXML(ct, "OtpPass","0");
	                			String OTPsuccess = savePref.ReadDataFromXML(ct, "OtpSuccess","-1");
	                			if(!code.equalsIgnoreCase("0") && OTPsuccess.equalsIgnoreCase("0"))
	                				SendReq();
	                		}
	                	}	                		
	                	} catch (Exception e) {
	                		Log.e(TAG, "Error handling message", e);
	                	}
	                }
	                // Runs once after all parts are handled, whatever they contained.
	                CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
					CollectionFunctions.deleteMultipleEntryFromDb(context);
					CollectionFunctions.deleteUnusedOfferItemFromDb(context);
					CollectionFunctions.deleteUnusedItemFromDb(context);
					CollectionFunctions.CheckDayChange(context);
					CollectionFunctions.CheckDayChangeViewAd(context);
					String writeData = CollectionFunctions.getDate(System.currentTimeMillis());
					savePref.WriteDataIntoXML(ct,"Date", writeData);
	                	
	            }
	            
	        }
	        catch (Exception e)
	        {
	        	Log.e(TAG, "Error in onReceive", e);
	        }
		}
    }
	
	 /**
	  * Posts the OTP request XML and returns the reply body. It returns "" on a non-200 status or
	  * on any exception, and never returns null, which SendReq depends on.
	  */
	 private String makeRequest() 
		{
	    	String isSuccess = null;
	    	// 120,000 ms, two minutes, applied only to connecting.
	    	int ConnectionTimeOut = 120000;
	    	HttpURLConnection HC = null;
	    	InputStream in = null;
	    	ByteArrayBuffer baf = null;
	    	OutputStream out = null;
	    	 
	    	try { 
	    		String XML = CollectionFunctions.CreateXMLForOTP(ct,8);
	    		URL Url = new URL("http://api.example:8080/mad_madcall/otpverify?type=verify");
	    		HC = (HttpURLConnection)Url.openConnection();
	    		HC.setRequestMethod("POST");
	    		HC.setDoOutput(true); 
				HC.setDoInput(true);
				HC.setConnectTimeout(ConnectionTimeOut);
				String Temp = CollectionFunctions.getIMEI(ct);
		        // If no identifier comes back, the fallback value is sent as session_id instead.
		        if(Temp!=null && !Temp.equalsIgnoreCase(""))
		        	HC.setRequestProperty("session_id", Temp);
		        else{
		        	String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
		        	HC.setRequestProperty("session_id", Temp1);
		        }
		        HC.setRequestProperty("app_version", CollectionFunctions.getAppVersion(ct));
		        HC.setRequestProperty("model_name", CollectionFunctions.getModleName(ct));
		        HC.setRequestProperty("medium",  CollectionFunctions.getConnectionType(ct));
		        HC.setRequestProperty("build_number",  CollectionFunctions.getBuildNumber());
		        HC.setRequestProperty("roaming_status", CollectionFunctions.getRoamingStatus(ct));
		        HC.setRequestProperty("reg_id", XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId",""));
		        HC.setRequestProperty("Content-Type", "text/xml");
		        HC.setRequestProperty("Content-Length", "" + Integer.toString(XML.getBytes().length));
		        HC.setRequestProperty("Content-Language", "en-US");
		        out = HC.getOutputStream();
		        OutputStreamWriter wout = new OutputStreamWriter(out,"UTF-8");
				wout.write(XML);
				// The body must be written and closed before getResponseCode, which sends the
				// request and waits for the reply.
				wout.flush(); wout.close(); wout = null;
				out.flush();  out.close();  out = null;
				
				// This return still runs the finally block, so the connection is closed.
				if(HttpURLConnection.HTTP_OK != HC.getResponseCode())
					return "";
				
				in =  HC.getInputStream();
	            baf = new ByteArrayBuffer(1024);
				
				int ch;
				// Reads one byte at a time into the buffer, then turns the bytes into a String
				// with the platform default charset.
				while ((ch = in.read()) != -1) {
	                baf.append((char) ch);
	            }
				isSuccess = new String(baf.toByteArray());
	    	} catch (Exception e) {
	    		isSuccess = "";
	    	} finally {
	    		// Each resource is released in its own try block, so a failure closing one does
	    		// not stop the others from being closed.
	    		try {
	    			if(HC != null) { 
	    				HC.disconnect();
	    				HC = null;	
	    			}
	    		}catch (Exception e2) {}
	    		
				try {
					if(in != null) {
						in.close();
						in = null;
					}
				}catch (Exception e1) {}
				
				try {
					if(baf!=null) {
	    			baf.clear();
	    			baf = null;
					}
				} catch (Exception e) { }
				
				try {
					if(out!=null) {
						out.close();
						out = null;
					}
				} catch (Exception e) {}
	    	}
	    	return isSuccess; 
	    }
	    
	    /**
	     * Runs makeRequest on a new thread, not on the receiver's calling thread. OtpSuccess ends
	     * as "0" for no reply, an unparsed reply or an exception, "2" for a pending or error
	     * status, and "1" for success.
	     */
	    private void SendReq()
	    {
	    	Thread httpThread = new Thread(new Runnable(){
	    		public void run() 
	    		{
	    			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
	    			try {
	    				
	    				boolean isSuccess = false;
	    	    		String XML = makeRequest();
	    	    		// An empty reply covers both a non-200 status and a failure inside
	    	    		// makeRequest.
	    	    		if(!XML.equalsIgnoreCase("")) {
		    	    		ParseXmlValue pxv = new ParseXmlValue(ct);
		    	    		isSuccess = pxv.ParseResponseData(ct,XML);
		    	    		if(isSuccess) {
		    	    			if(pxv.getOtpStatus().equalsIgnoreCase("Error") || 
		    	    					pxv.getOtpStatus().equalsIgnoreCase("Pending")) {
		    	    				String mdn = savePref.ReadDataFromXML(ct,"RegMdn","");
			    	    			// With RegMdn stored, the default prompt ends with the number
			    	    			// in brackets, for example "...mobile number (mdn)". The
			    	    			// default is used only when the server sent no message.
			    	    			String appendText = "";
			    	    			if(!mdn.equalsIgnoreCase(""))
			    	    				appendText = "("+mdn+")";
			    	    			
			    	    			String msg= pxv.getOtpMsg();
			    	    			if(msg.equalsIgnoreCase("")) {
			    	    				if(appendText.equalsIgnoreCase(""))
			    	    					msg = "Please enter One Time Password sent via sms on registered mobile number ";
			    	    				else
			    	    					msg = "Please enter One Time Password sent via sms on registered mobile number "+appendText;
			    	    			}
			    	    			savePref.WriteDataIntoXML(ct,"OtpMsg",msg);
			    	    			savePref.WriteDataIntoXML(ct,"OtpSuccess","2");
			    	    			// OtpScreen "true" together with OtpSuccess "2" stores the
			    	    			// prompt to enter the code again.
			    	    			savePref.WriteDataIntoXML(ct,"OtpScreen","true");
		    	    			}
		    	    			else {
		    	    				savePref.WriteDataIntoXML(ct,"OtpScreen","false");
		    	    				savePref.WriteDataIntoXML(ct,"OtpSuccess","1");
		    	    				// The activities start only when InApp is "true". Otherwise
		    	    				// only the stored values change.
		    	    				if(savePref.ReadDataFromXML(ct, "InApp","false").
		    	    						equalsIgnoreCase("true")) {
		    	    					CollectionObject.verifytext = false;
		    	    					Intent i = new Intent (ct, OTP_activity.class);
		    	    					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP 
		    	    					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
		    	    					i.putExtra("MSGCODE",2);
		    	    					i.putExtra("Message","");
		    	    					i.putExtra("Request",7);
		    	    					// OTP_activity is started first with request 7, then
		    	    					// MenuActivity. Both use NEW_TASK because ct is a receiver
		    	    					// context, not an activity.
		    	    					ct.startActivity(i);
		    	    					savePref.WriteDataIntoXML(ct,"OtpScreen","false");
		    	    					Intent int1 = new Intent(ct,MenuActivity.class);
	    	    						int1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP 
		 			          				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    	    						int1.putExtra("From","");
		 			          			ct.startActivity(int1);
		    	    				}
		    	    			}
		    	    			// This check runs after the status branches. Message code 124 or
		    	    			// "Verification done" sets "1" even where the line above just
		    	    			// wrote "2".
		    	    			if(pxv.getMsgCode() == 124 || pxv.getMsg().equalsIgnoreCase("Verification done"))
		    	    				savePref.WriteDataIntoXML(ct,"OtpSuccess","1");
		    	    		}
		    	    		else {
		    	    			// A reply that does not parse writes "0", which lets the next
		    	    			// incoming SMS retry through onReceive.
		    	    			savePref.WriteDataIntoXML(ct,"OtpSuccess","0");
		    	    		}
	    	    		}
	    	    		else
	    	    			savePref.WriteDataIntoXML(ct,"OtpSuccess","0");
	    	    	}
	    	    	catch (Exception e) {
	    	    		savePref.WriteDataIntoXML(ct,"OtpSuccess","0");
	    			} finally {
	    				try{
							Thread t=Thread.currentThread();
							t.interrupt();
						} catch (Exception e) { }
					}
	    		}
	    	});
	    	// The thread is not kept or joined, so onReceive returns before the request finishes.
	    	httpThread.start();
	    }
}
