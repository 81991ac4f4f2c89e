/*
 * Performs one blocking HTTP POST per send() call, picking one of four request shapes by the type
 * code set beforehand, and returns success as a boolean while keeping the reply text for
 * getResponse(). A caller sets the URL and type, plus the file path, request body or mode as that
 * type needs, then calls send(). Each send resets the shared UsageCounter and AdState.adPlaying,
 * feeds received byte counts into the counter as the body streams in, and sets adPlaying once the
 * server answers 200. Success means a 200 code and a body whose byte count matches the advertised
 * length, or an unknown length. Connections and streams live in fields so close() can release
 * whatever a call left open.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public final class HttpHandler {
	
	private String url;	
	/**
	 * Holds the body of the last 200 reply; a send that gets another code leaves the previous text
	 * in place.
	 */
	private String response = "";
	private int mode;
	private InputStream inputStream;
	private OutputStream outputStream;
	private HttpURLConnection connection;
	private int responseCode = 0;
	private String requestBody = null;
	private ByteArrayBuffer buffer = null;
	private String filePath = ""; //used only when type is 10
	private Context context;
	/**
	 * 120000 ms is two minutes; only the connect phase is bounded, since no read timeout is set.
	 */
	private int connectTimeout = 120000;//milliseconds
	private OutputStreamWriter writer = null;
	private final String tag = "HttpHandler";
	private URL connectUrl = null;
	private int type = 0;
	public static int counter = 0;
	/**
	 * Shared by all instances; types 11 and 12 send it as the reg_type header.
	 */
	public static int regType = 0;
	
	/**
	 * The context is used only to fetch header values from AppUtils and PrefsHelper during send().
	 */
	public HttpHandler(Context context) {
		this.context = context;
	}
	
	/**
	 * Releases the connection and any streams and buffers left in fields, nulling each so a second
	 * call finds nothing to do; exceptions are swallowed.
	 */
	public final void close() {
		try {
			if(connection != null) {
				connection.disconnect();
				connection = null;
			}
			if(connectUrl != null) {
				connectUrl = null;
			}
			if(outputStream != null) {
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			}
			if(writer != null) {
				writer.flush();
				writer.close();
				writer = null;
			}
			if(inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if(buffer != null) {
				buffer.clear();
				buffer = null;
			}
		}catch(Exception e) {}
	}
	
	/**
	 * 
	 * @param type 
	 * 10=>POST, response saved to file
	 * 11=>POST XML body
	 * 12=>POST with update info headers
	 * 13=>POST simple
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * 
	 * @param finalUrl URL to connect to
	 */
	public final void setUrl(String finalUrl) {
		// Trimmed here and again in send(); a null argument throws.
		this.url = finalUrl.trim();	
	}
	
	public final String getResponse() {
		return response;
	}
	
	/**
	 * 
	 * @param mode
	 * 17 => for type 12, the request counts as successful even if the response length differs from Content-Length
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * 
	 * @param filePath location where file is to be downloaded
	 */
	public final void setFilePath(String filePath) {
		this.filePath = filePath.trim();	
	}
	
	/**
	 * 
	 * @param requestBody xml payload to post
	 */
	public final void setRequestBody(String requestBody) {
		// Only type 11 reads it; if it was never set, type 11 hits a null there and returns false
		// through its catch.
		this.requestBody = requestBody.trim();	
	}
	
	/*
	 * creates a connection, sends data: request body and file, if any, on the same established connection
	 */
	
	@TargetApi(9)
	public final boolean send() {
		// Resetting the counter and clearing adPlaying first means every call starts with no
		// progress and no playing state; a type outside 10 to 13 matches no case and returns
		// false.
		UsageCounter usage = UsageCounter.getInstance();//get a static UsageCounter instance to set length
		boolean isOK = false;
		usage.reset();
		AdState.adPlaying = false;
		switch(type) {
		
		case 10://file
			try {
				connectUrl = new URL(url.trim());
				connection = (HttpURLConnection) connectUrl.openConnection();			
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setConnectTimeout(connectTimeout);
				
					// A failure reading the ad ids only drops that header, and the request still
					// goes out.
					try {
			    		connection.setRequestProperty("teleAdids", AppUtils.getTeleAdids(context));
			    	}catch(Exception e) {e.printStackTrace();}
				connection.setRequestProperty("session_id", ""+AppUtils.getSessionId(context));
				connection.setRequestProperty("app_version", AppUtils.getAppVersion(context));
				connection.setRequestProperty("model_name", AppUtils.getModelName());
				
				connection.setRequestProperty("medium", AppUtils.getMedium(context));
				connection.setRequestProperty("build_number", AppUtils.getBuildNumber());
				connection.setRequestProperty("roaming_status", AppUtils.getRoamingStatus(context));
				PrefsHelper.getInstance();
				connection.setRequestProperty("reg_id", PrefsHelper.getString(context, "GcmReqId", ""));
				
				// This first response accessor sends the request, so headers must all be set
				// before it.
				responseCode = connection.getResponseCode();//connects here
				
				int length = connection.getContentLength();
				// getContentLength gives -1 when the server sends no length, which later counts as
				// a pass.
				usage.setTotal(length);
				AppUtils.log(tag, "length "+length);
				AppUtils.log(tag, "code "+responseCode);
				AppUtils.log(tag, url);
				AppUtils.log(tag, "header imei "+AppUtils.getSessionId(context));
				AppUtils.log(tag, "medium "+AppUtils.getMedium(context));
				if(HttpURLConnection.HTTP_OK == responseCode) {				
					
					// Set as soon as a 200 arrives, before the body is read, so it stays true even
					// if the path or length check later fails.
					AdState.adPlaying = true;
					
					inputStream = connection.getInputStream();							
					File file = new File(filePath);
					// With base /a/b, /a/b/x.apk passes while /a/bc/x.apk and /a/b/../c fail,
					// since canonical paths resolve dot segments and the added separator rules out
					// a sibling folder with the same prefix; the break leaves the switch with isOK
					// false after finally runs.
					if(!file.getCanonicalPath().startsWith(new File(AppUtils.getBasePath()).getCanonicalPath() + File.separator))
						break;//the file is written only inside the app's own folder
					// Both branches leave an empty file readable and executable by everyone and
					// writable only by the owner, because the second setWritable restores owner
					// write after the first clears it for all.
					if(file.exists()) {
						file.delete();
						file.createNewFile();
						file.setReadable(true, false);
						file.setWritable(false, false);
						file.setWritable(true, true);
						file.setExecutable(true, false);
					}else {
						file.createNewFile();
						file.setReadable(true, false);
						file.setWritable(false, false);
						file.setWritable(true, true);
						file.setExecutable(true, false);
					}
					outputStream = new FileOutputStream(filePath);
					int len1 = 0;
					long total = 0;
					byte[] buffer = new byte[1024];				
					ByteArrayBuffer received = new ByteArrayBuffer(1024);
					while((len1 = inputStream.read(buffer)) != -1) {
						total += len1;								
						usage.setLength(total);								
						outputStream.write(buffer, 0, len1);
						// The check runs before each append, so it can overshoot: reads of 600
						// bytes store 600, then 1200, then stop, while a single 1024-byte first
						// read stores exactly 1024.
						if(received.length() < 1024)//keeps the start of the reply (all of a short error text), not the whole file
							received.append(buffer, 0, len1);
					}						
					response = new String(received.toByteArray());							
					AppUtils.log(tag, "total "+total+" read lenagth "+length);
					AppUtils.log(tag, "in make "+response);
					File fileCheck = new File(filePath);//checking using file length
					// Compares the bytes on disk, not the count read: Content-Length 5000 with a
					// 5000-byte file passes, 4800 fails, and -1 always passes.
					if(length < 0 || fileCheck.length() == length)
						isOK = true;
					else
						isOK = false;
					fileCheck = null;						
				}else {
					isOK = false;
				}											
			}catch(Exception e) {
				AppUtils.log(tag, e.toString());
				e.printStackTrace();
				usage.reset();
				isOK = false;
			}finally {
				// Streams are closed here on success and on error alike, so close() finds nothing
				// left from this type.
				try {connection.disconnect();}catch(Exception e){}
				try {
					connection = null;
					if(outputStream != null) {
						outputStream.flush();
						outputStream.close();
						outputStream = null;
					}
					if(connectUrl != null) {
						connectUrl = null;
					}
					if(inputStream != null) {
						inputStream.close();
						inputStream = null;
					}
				}catch(Exception e){}
			}
			break;
		case 11://POST xml body
			try {												
				connectUrl = new URL(url.trim());
				connection = (HttpURLConnection) connectUrl.openConnection();			
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setConnectTimeout(connectTimeout);
				
				try {
		    		connection.setRequestProperty("teleAdids", AppUtils.getTeleAdids(context));
		    	}catch(Exception e) {e.printStackTrace();}
				connection.setRequestProperty("session_id", ""+AppUtils.getSessionId(context));
				connection.setRequestProperty("app_version", AppUtils.getAppVersion(context));
				connection.setRequestProperty("model_name", AppUtils.getModelName());
				connection.setRequestProperty("medium", AppUtils.getMedium(context));
				connection.setRequestProperty("build_number", AppUtils.getBuildNumber());
				connection.setRequestProperty("roaming_status", AppUtils.getRoamingStatus(context));
				PrefsHelper.getInstance();
				connection.setRequestProperty("reg_id", PrefsHelper.getString(context, "GcmReqId", ""));
				
				connection.setRequestProperty("Content-Type", "text/xml");					
				connection.setRequestProperty("Content-Length", "" + Integer.toString(requestBody.getBytes().length));
				connection.setRequestProperty("Content-Language", "en-US");
				connection.setRequestProperty("reg_type", ""+regType);
				connection.setRequestProperty("like_count", AppUtils.getLikeCount(context));
								
				// The body must be written and closed before getContentLength or getResponseCode,
				// since either of those commits the request and starts reading the reply.
				outputStream = connection.getOutputStream();//sends request data before reading the response
				writer = new OutputStreamWriter(outputStream, "UTF-8");		        		        						
				writer.write(requestBody);						
				writer.flush();
				writer.close();
				writer = null;
				outputStream.flush();
				outputStream.close();
				outputStream = null;
				//body send ends here
				
				int length = connection.getContentLength();		
				// The getContentLength call above already triggered the exchange, so the code
				// fetched next belongs to the same reply.
				usage.setTotal(length);
				
				responseCode = connection.getResponseCode();
				AppUtils.log(tag, "length "+length);
				AppUtils.log(tag, url);
				AppUtils.log(tag, "code "+responseCode);
				AppUtils.log(tag, "header imei "+AppUtils.getSessionId(context));
				AppUtils.log(tag, "medium "+AppUtils.getMedium(context));
				if(HttpURLConnection.HTTP_OK == responseCode) {					
					AdState.adPlaying = true;
					response = readResponse(connection);
					// A code other than 200 skips this block and leaves isOK false from its
					// initial value.
					if(length < 0 || response.getBytes().length == length)
						isOK = true;
					else
						isOK = false;
				}
			}catch(Exception e) {
				AppUtils.log(tag, "sendReq "+Log.getStackTraceString(e));
				usage.reset();
				isOK = false;
			}finally {
				try {connection.disconnect();}catch(Exception e) {}
				try{
					connection = null;
					if(connectUrl != null) {
						connectUrl = null;
					}
					if(outputStream != null) {
						outputStream.flush();
						outputStream.close();
						outputStream = null;
					}
					if(writer != null) {
						writer.flush();
						writer.close();
						writer = null;
					}
				}catch(Exception e) {}	
			}				
			break;	
		case 12: //post with update info
			try {												
				connectUrl = new URL(url.trim());
				connection = (HttpURLConnection) connectUrl.openConnection();			
				connection.setRequestMethod("POST");		
				connection.setConnectTimeout(connectTimeout);
				
				// Unlike types 10 and 11, an exception from getTeleAdids here is not caught
				// locally and fails the whole request.
				connection.setRequestProperty("teleAdids", AppUtils.getTeleAdids(context));
				connection.setRequestProperty("session_id", AppUtils.getSessionId(context));
				PrefsHelper.getInstance();
				connection.setRequestProperty("new_app_version", PrefsHelper.getString(context, "third_version", ""));
				PrefsHelper.getInstance();
				connection.setRequestProperty("download_url", PrefsHelper.getString(context, "third_url", ""));
				connection.setRequestProperty("app_version", AppUtils.getAppVersion(context));	
				connection.setRequestProperty("model_name", AppUtils.getModelName());
				connection.setRequestProperty("medium", AppUtils.getMedium(context));
				connection.setRequestProperty("build_number", AppUtils.getBuildNumber());
				connection.setRequestProperty("roaming_status", AppUtils.getRoamingStatus(context));	
				connection.setRequestProperty("reg_type", ""+regType);
				PrefsHelper.getInstance();
				connection.setRequestProperty("reg_id", PrefsHelper.getString(context, "GcmReqId", ""));
				
				// Declares a zero-byte body, so the POST carries only headers; this has to come
				// before getResponseCode.
				connection.setFixedLengthStreamingMode(0);
								
				responseCode = connection.getResponseCode();
				int length = connection.getContentLength();		
				usage.setTotal(length);
				AppUtils.log(tag, "length "+length);
				AppUtils.log(tag, "code "+responseCode);
				AppUtils.log(tag, "header imei "+AppUtils.getSessionId(context));
				AppUtils.log(tag, "app_version "+AppUtils.getAppVersion(context));
				AppUtils.log(tag, "medium "+AppUtils.getMedium(context));
				
				if(HttpURLConnection.HTTP_OK == responseCode) {					
					AdState.adPlaying = true;						
					response = readResponse(connection);
					
					// Content-Length 300 with a 280-byte reply fails unless mode is 17, in which
					// case any 200 reply passes.
					if(length < 0 || response.getBytes().length == length) {
						isOK = true;
					}else{//mode 17 accepts a length mismatch
						if(mode == 17) 
							isOK = true;
						else
							isOK = false;
					}					
				}	
			}catch(Exception e) {
				AppUtils.log(tag, "sendReq"+Log.getStackTraceString(e));
				usage.reset();
				isOK = false;
			}finally {
				try {connection.disconnect();}catch(Exception e) {}
				try{
					connection = null;
					if(connectUrl != null) {
						connectUrl = null;
					}
				}catch(Exception e) {}	
			}	
			break;
		case 13://simple POST
			try {														
				connectUrl = new URL(url.trim());
				connection = (HttpURLConnection) connectUrl.openConnection();			
				connection.setRequestMethod("POST");
				connection.setConnectTimeout(connectTimeout);
				
				// Sends only three identifying headers and an empty body.
				connection.setRequestProperty("session_id", AppUtils.getSessionId(context));
				connection.setRequestProperty("app_version", AppUtils.getAppVersion(context));
				connection.setRequestProperty("model_name", AppUtils.getModelName());
				connection.setFixedLengthStreamingMode(0);		
								
				responseCode = connection.getResponseCode();
				int length = 0;
				// A non-blank Content-Lengths header takes priority over the standard length; a
				// non-numeric value makes parseInt throw, and the call returns false through the
				// catch.
				if((connection.getHeaderField("Content-Lengths") != null) && (!connection.getHeaderField("Content-Lengths").trim().equalsIgnoreCase("")))
					length = Integer.parseInt(connection.getHeaderField("Content-Lengths"));
				else
					length = connection.getContentLength();
				
				usage.setTotal(length);
				AppUtils.log(tag, "length "+length);
				AppUtils.log(tag, "code "+responseCode);
				AppUtils.log(tag, "header imei "+AppUtils.getSessionId(context));
				AppUtils.log(tag, "app_version "+AppUtils.getAppVersion(context));
				AppUtils.log(tag, "medium "+AppUtils.getMedium(context));
				
				if(HttpURLConnection.HTTP_OK == responseCode) {					
					AdState.adPlaying = true;						
					// The length test uses the trimmed text, so whitespace around the body counts
					// against the advertised length.
					response = readResponse(connection).trim();										
					if(length < 0 || response.getBytes().length == length)
						isOK = true;
					else
						isOK = false;							
				}else
					isOK = false;
					
			}catch(Exception e) {
				AppUtils.log(tag, "sendReq "+Log.getStackTraceString(e));
				usage.reset();
				isOK = false;
			}finally {
				try {connection.disconnect();}catch(Exception e) {}
				try{
					connection = null;
					if(connectUrl != null) {
						connectUrl = null;
					}
				}catch(Exception e) {}
			}	
			break;
		}		
		return isOK;
	}
	
	/**
	 * Reads the whole body one byte at a time, updating the shared counter after each byte, and
	 * decodes it with the platform default charset; any read error yields an empty string, so the
	 * result is never null. The stream and buffer are kept in fields so close() can release them,
	 * and the finally block clears both in every case.
	 */
	private String readResponse(HttpURLConnection connection) {
		UsageCounter usage = UsageCounter.getInstance();
		String s = null;
		try {
			inputStream = connection.getInputStream();						
			int i = -1;
			long total = 0;
			buffer = new ByteArrayBuffer(1024);
			while ((i = inputStream.read()) != -1){
				total ++;
				usage.setLength(total);
				// read() returns 0 to 255 here, so each value is stored in the buffer as one byte.
				buffer.append((char) i);	
			}
			s = new String(buffer.toByteArray());						
		}catch(Exception e) {s = "";}
		finally{
			try {
				if(inputStream != null) {
					inputStream.close();
					inputStream = null;
				}
				if(buffer != null) {
					buffer.clear();
					buffer = null;
				}
			}catch(Exception e) {}
		}	
		return s;
	}
}
