/*
 * Runs one of several HTTP exchanges, chosen by a request id, and reports whether it completed.
 * Callers set the URL, the id and the inputs that id needs (XML body, file path, status, package
 * and date strings, bundle) through the setters, then call MakeRequest. MakeRequest resets the
 * shared LengthofContent progress singleton, attaches device and app headers, requires HTTP 200,
 * and compares the bytes received with the announced length. Ids 10 and 14 stream the body into
 * the file at Path; ids 11, 12, 13 and 15 read it into ResponseData through GetData, which reports
 * progress through the same singleton. CollectionObject.IsHttpConnect is cleared at the start of
 * each call and set once a 200 arrives.
 */
package com.velrivel.ActivityClasses.Communication;

import android.annotation.TargetApi;
import android.content.Context;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Util.LengthofContent;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class HttpHandler
{
	/**
	 * Connection for the current request. MakeRequest sets it to null in every finally block, so
	 * it holds a value only while a call is running.
	 */
	private HttpURLConnection HC;
	private URL Url = null;
	/**
	 * Shared by MakeRequest and GetData. GetData closes it and sets it to null itself, so only the
	 * file-download branches close it in MakeRequest.
	 */
	private InputStream in;
	
	private OutputStream out;
	private int ResponseCode = 0;
	private String Xml = null;
	/**
	 * Used only by GetData, which clears it and sets it to null in its own finally block.
	 */
	private ByteArrayBuffer baf = null;
	private String Path = "";
	/**
	 * Timeout in milliseconds (120000 = 2 minutes), used by ids 10, 11, 12 and 15. Id 13 sets a
	 * fixed 60000 instead.
	 */
	private int ConnectionTimeOut = 120000;
	private String strUrl;
	public static int contentlen=0;
	/**
	 * Static, so one value is shared by every instance. Ids 11, 12 and 15 send it as the
	 * "reg_type" header.
	 */
	public static int reg_default=0;
	 private OutputStreamWriter wout = null;
	/**
	 * ReqId picks the branch in MakeRequest; the default 0, or any id outside 10–15, performs no
	 * request. ibundle is set through setBundle and only changes the outcome of ids 12 and 15.
	 */
	private int ReqId = 0,ibundle;

	/**
	 * The context is kept for the CollectionFunctions and XMLCreateAndModify lookups that build
	 * the request headers.
	 */
	public HttpHandler(Context mCt) {
		ct = mCt;	
		
	}

	/**
	 * This method is used to provide id of requested url
	 * @param Id of URL
	 */
	public void setReqId(int ReqId) {
		this.ReqId = ReqId;
	}
	
	/**
	 * Starts empty and keeps the previous request's value when a later request fails before
	 * assigning it. For file downloads it holds only the first bytes of the reply.
	 */
	private String ResponseData = "";
	private final String TAG = "HttpHandler";
private Context ct;

public void setUpdate_date(String update_date) {
	this.update_date = update_date;
}

public void setInstall_date(String install_date) {
	this.install_date = install_date;
}

public void setPckgname(String pckgname) {
	this.pckgname = pckgname;
}

public void setStatus(String status) {
	Status = status;
}

public void setBundle(int ibundle) {
	this.ibundle = ibundle;
}

/**
 * These four strings default to empty and are sent as headers only by ids 12 and 15.
 */
private String Status="";
private String pckgname="";
private String install_date="";
private String update_date="";


	/**
	 * Must be called before MakeRequest. Every branch calls strUrl.trim(), so a null URL throws
	 * inside the try and the request ends as false.
	 */
	public void setUrl(String Str)
	{
		this.strUrl = Str.trim();
	}
	
	/**
	 * This method is used to set the Path of file
	 * @param Str the Path
	 */
	public void setPath(String Str)
	{
		// Target file for ids 10 and 14, which delete and recreate it before writing.
		this.Path = Str.trim();
	}
	
	/**
	 * This method is used to set the XML request body
	 * @param xml the XML
	 */
	public void setXml(String xml)
	{
		// Request body for id 11, which also derives its Content-Length header from this string.
		this.Xml = xml.trim();
	}
	
	/**
	 * This method is used to disconnect connection and close stream
	 */
	public void disconnect()
	{
		// Each step runs only if the earlier ones did not throw, and any exception is swallowed,
		// so the method returns quietly in every case.
		try
		{
			if(HC != null)
			{
				HC.disconnect();
				HC = null;
			}
			if(Url != null)
				Url = null;
			if(out != null)
			{
				out.flush();
				out.close();
				out = null;
			}
			if(wout != null)
			{
				wout.flush();
				wout.close();
				wout = null;
			}
			if(in != null)
			{
				in.close();
				in = null;
			}
			if(baf != null)
			{
				baf.clear();
				baf = null;
			}
			 
		}catch (Exception e) 
		{
		}
	}
	
	/**
	 * This method is used to get responsedata
	 * @return responsedata
	 */
	public String getResponseData()
	{
		return ResponseData;
	}
	
	/**
	 * This method is used for creating a http connection
	 * @return true if connection is done else false
	 */
	@TargetApi(9)
	public boolean MakeRequest()
	{
		// Starts false, so any path that does not set it explicitly returns false, including an
		// unknown id.
		boolean isSuccess = false;
		LengthofContent CObj = LengthofContent.getInstance();
		
		// Clears the progress counters so readers of the singleton see only this request. The
		// catch blocks reset them again on failure.
		CObj.resetAll();
		CollectionObject.IsHttpConnect = false;
				switch (ReqId) 
				{
					case 10:	//httpconnection for getfile
							try
							{
								Url = new URL(strUrl.trim());
							    HC = (HttpURLConnection)Url.openConnection();
							    HC.setRequestMethod("POST");
							    HC.setDoOutput(true);
							    HC.setDoInput(true);
							    HC.setConnectTimeout(ConnectionTimeOut);
							    try {
									// Wrapped so a failure in this lookup only drops the teleAdids
									// header. Ids 12 and 15 make the same call unwrapped, so there
									// a failure aborts the whole request.
									HC.setRequestProperty("teleAdids", CollectionFunctions.getAllTeleAdIds1(ct));
								} catch (Exception e) {
									
									e.printStackTrace();
								}
								
									  // Falls back to getIMEIWhenNULLENCRY when getIMEI returns
									  // null or an empty string. The +"" turns a null fallback
									  // into the text "null".
									  String imeii= CollectionFunctions.getIMEI(ct);
									if(imeii != null && !imeii.equalsIgnoreCase("")){
								         HC.setRequestProperty("session_id",imeii+"");
									}else{
										imeii= CollectionFunctions.getIMEIWhenNULLENCRY(ct);
										HC.setRequestProperty("session_id",imeii+"");
									}	
									
								   HC.setRequestProperty("app_version",CollectionFunctions.getAppVersion(ct));
								   HC.setRequestProperty("model_name",CollectionFunctions.getModleName(ct));
								   HC.setRequestProperty("medium",CollectionFunctions.getConnectionType(ct));
								   HC.setRequestProperty("build_number",CollectionFunctions.getBuildNumber());
								   HC.setRequestProperty("roaming_status",CollectionFunctions.getRoamingStatus(ct));
								   HC.setRequestProperty("manufacture_name",CollectionFunctions.getManufactureeName(ct));
									// Read from the stored XML key "GcmReqId", with an empty
									// default when the key is missing.
									HC.setRequestProperty("reg_id",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId", ""));
				
								  if(CollectionFunctions.IsTablet(ct)){
										HC.setRequestProperty("mmx_type","Tablet");
								   }
									 
								// getResponseCode sends the request, so every header must be set
								// before this line. Id 10 writes no body, so the POST goes out
								// empty.
								ResponseCode = HC.getResponseCode();
								
								// HttpURLConnection returns -1 when no length is announced. That
								// -1 is stored as the total and makes the size check further down
								// pass automatically.
								int contentlength=HC.getContentLength();
								CObj.setTotalLength(contentlength);
								if(HttpURLConnection.HTTP_OK == ResponseCode)
								{
									CollectionObject.IsHttpConnect = true;
									in = HC.getInputStream();
									
									// The file is deleted and recreated so a download never
									// appends to old content. It is made readable by everyone and
									// writable by the owner only.
									File pfile = new File(Path);
									if(pfile.exists())
									{
										pfile.delete();
										pfile.createNewFile();
										pfile.setReadable(true, false);
										pfile.setWritable(true, true);
									}else
									{
										pfile.createNewFile();
										pfile.setReadable(true, false);
										pfile.setWritable(true, true);
									}
									
									out = new FileOutputStream(Path);
									// Copies the stream in chunks of up to 1024 bytes and
									// publishes the running total as progress. For example, a
									// 2500-byte body read as 1024, 1024 and 452 bytes reports
									// 1024, 2048 and then 2500.
									byte[] b = new byte[1024];
									ByteArrayBuffer received = new ByteArrayBuffer(1024);
									long bufferlen = 0;
									int count;
									while((count = in.read(b)) != -1)
									{
										bufferlen = bufferlen + count;
										CObj.setLength(bufferlen);
										out.write(b, 0, count);
										// The check happens before appending, so up to 2047 bytes
										// can be kept. For example, a first read of 1000 bytes is
										// kept, then a 1024-byte read is still appended (1000 <
										// 1024), giving 2024 bytes, after which nothing more is
										// added.
										if(received.length() < 1024)	// keeps the start of the reply (all of a short error text), not the whole file
											received.append(b, 0, count);
									}
									// Decoded with the platform default charset.
									ResponseData = new String(received.toByteArray());
									
									// the download is complete only if the file size matches the announced length, when one is announced
									File pfile2 = new File(Path);
									// Example: an announced length of 5000 with a 4990-byte file
									// gives false, while a missing header (-1) gives true.
									if(contentlength < 0 || pfile2.length() == contentlength)
									{
										isSuccess = true;
									}else
									{
										isSuccess = false;
									}								
								}else
									isSuccess = false;
								
							}catch (Exception e)
							{
								e.printStackTrace();
								isSuccess = false;
								CObj.resetAll();
							}finally
							{
								// Runs on both success and failure. disconnect has its own try, so
								// a null HC (for example after a bad URL) still lets the streams
								// below be closed.
								try 
								{
									HC.disconnect();
								} catch (Exception e) { }
								
								try 
								{
									HC = null;
									if(Url != null)
										Url = null;
									if(out != null)
									{
										out.flush();
										out.close();
										out = null;
									}
									if(in != null)
									{
										in.close();
										in = null;
									}
								} catch (Exception e) { }
							}
							break;
							
					case 11:		//posts the XML body
							
							try
							{
								Url = new URL(strUrl.trim());
								HC = (HttpURLConnection)Url.openConnection();
								HC.setRequestMethod("POST");
								HC.setDoOutput(true);
								HC.setDoInput(true);
								HC.setConnectTimeout(ConnectionTimeOut);
								
								try {
									HC.setRequestProperty("teleAdids", CollectionFunctions.getAllTeleAdIds1(ct));
								} catch (Exception e) {
									
									e.printStackTrace();
								}
							
								String imeii= CollectionFunctions.getIMEI(ct);
								if(imeii != null && !imeii.equalsIgnoreCase("")){
							         HC.setRequestProperty("session_id",imeii);
								}else{
									imeii= CollectionFunctions.getIMEIWhenNULLENCRY(ct);
									HC.setRequestProperty("session_id",imeii);
								}	
								
								
								HC.setRequestProperty("app_version",CollectionFunctions.getAppVersion(ct));
								HC.setRequestProperty("model_name",CollectionFunctions.getModleName(ct));
								HC.setRequestProperty("medium",CollectionFunctions.getConnectionType(ct));
								HC.setRequestProperty("build_number",CollectionFunctions.getBuildNumber());
							    HC.setRequestProperty("roaming_status",CollectionFunctions.getRoamingStatus(ct));
							    HC.setRequestProperty("reg_id",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId", ""));
								HC.setRequestProperty("Content-Type", "text/xml");   
								// The header value is the byte count of Xml.getBytes().
								HC.setRequestProperty("Content-Length", ""+Integer.toString(Xml.getBytes().length));
								HC.setRequestProperty("Content-Language", "en-US");
								HC.setRequestProperty("reg_type", reg_default+"");
								HC.setRequestProperty("like_count",CollectionFunctions.getalalikeCount(ct));
								HC.setRequestProperty("manufacture_name",CollectionFunctions.getManufactureeName(ct));
								if(CollectionFunctions.IsTablet(ct)){
									HC.setRequestProperty("mmx_type","Tablet");
								}
									
								// getOutputStream opens the connection, so all request properties
								// must already be set. The writer and stream are closed and set to
								// null right after writing, so the finally block normally finds
								// them null.
								out = HC.getOutputStream();
							    wout = new OutputStreamWriter(out, "UTF-8");
							    wout.write(Xml);
							    wout.flush();
							    wout.close();
					    		wout = null;
							    
								out.flush();
								out.close();
								out = null;
								
								
								// Calling getContentLength here waits for the response headers, so
								// the length is known before the status is checked.
								int contentlength=HC.getContentLength();
								CObj.setTotalLength(contentlength);
						
								ResponseCode = HC.getResponseCode();
								if(HttpURLConnection.HTTP_OK == ResponseCode)
								{
									CollectionObject.IsHttpConnect = true;
									ResponseData = GetData(HC);
									// The body is re-encoded with the default charset and its byte
									// count compared with the announced length; any difference
									// fails the request.
									if(contentlength < 0 || ResponseData.getBytes().length == contentlength)
									{
										isSuccess = true;
									}else
										isSuccess = false;
								}else
									isSuccess = false;
							}catch (Exception e) 
							{
								isSuccess = false;
								CObj.resetAll();
							}finally
							{
							
								try 
								{
									HC.disconnect();
								} catch (Exception e) { }
								
								try 
								{
									HC = null;
									if(Url != null)
										Url = null;
									if(out != null)
									{
										out.flush();
										out.close();
										out = null;
									}
									if(wout != null)
									{
										wout.flush();
										wout.close();
										wout = null;
									}
								} catch (Exception e) { }
							}
							break;
						
					
							
						
					// Sends a POST whose data travels only in headers. Unlike id 10, the teleAdids
					// lookup here is not wrapped, so its failure aborts the request.
					case 12:
							try
							{
								Url = new URL(strUrl.trim());
								HC = (HttpURLConnection)Url.openConnection();
								HC.setRequestMethod("POST");
								HC.setConnectTimeout(ConnectionTimeOut);

							
								
								HC.setRequestProperty("teleAdids", CollectionFunctions.getAllTeleAdIds1(ct));
								
								String imeii= CollectionFunctions.getIMEI(ct);
								if(imeii != null && !imeii.equalsIgnoreCase("")){
							         HC.setRequestProperty("session_id",imeii);
								}else{
									imeii= CollectionFunctions.getIMEIWhenNULLENCRY(ct);
									HC.setRequestProperty("session_id",imeii);
								}	
							 
								// Both values come from stored XML keys ("third_version",
								// "third_url"), each with an empty default.
								HC.setRequestProperty("new_app_version",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "third_version", ""));
								HC.setRequestProperty("download_url",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "third_url", ""));
								
								HC.setRequestProperty("app_version",CollectionFunctions.getAppVersion(ct));
								   HC.setRequestProperty("model_name",CollectionFunctions.getModleName(ct));
								   HC.setRequestProperty("medium",CollectionFunctions.getConnectionType(ct));
								   HC.setRequestProperty("build_number",CollectionFunctions.getBuildNumber());
								   HC.setRequestProperty("roaming_status",CollectionFunctions.getRoamingStatus(ct));
								   
									HC.setRequestProperty("manufacture_name",CollectionFunctions.getManufactureeName(ct));
								
								   HC.setRequestProperty("status", Status);
								   HC.setRequestProperty("imei", CollectionFunctions.getSimpleIMEI(ct));
								   HC.setRequestProperty("pckg_name", pckgname);
								   HC.setRequestProperty("app_install_date", install_date);
								   HC.setRequestProperty("app_update_date", update_date);
								   HC.setRequestProperty("reg_type", reg_default+"");
								   HC.setRequestProperty("reg_id",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId", ""));
								   
					
									if(CollectionFunctions.IsTablet(ct)){
										HC.setRequestProperty("mmx_type","Tablet");
									}
								
								HC.setDoOutput(true);
								// Declares a zero-length body. It must be set before
								// getResponseCode, which connects.
								HC.setFixedLengthStreamingMode(0);
								ResponseCode = HC.getResponseCode();
								int contentlength=HC.getContentLength();
								CObj.setTotalLength(contentlength);
								if(HttpURLConnection.HTTP_OK == ResponseCode)
								{									
									CollectionObject.IsHttpConnect = true;
									ResponseData = GetData(HC);
									// When the lengths differ and ibundle is not 17, isSuccess
									// keeps its initial false.
									if(contentlength < 0 || ResponseData.getBytes().length == contentlength)
									{
										isSuccess = true;
									}else
									{
										// bundle 17 accepts a length mismatch
										if(ibundle==17)
											isSuccess=true;
									}
								}else
									isSuccess = false;
							}catch (Exception e) 
							{
								isSuccess = false;
								CObj.resetAll();
							}finally
							{
								// Only disconnects here: GetData has already closed the input
								// stream, and this branch never opens an output stream.
								try 
								{
									HC.disconnect();
								} catch (Exception e) { }
								
								try 
								{
									HC = null;
									if(Url != null)
										Url = null;
								} catch (Exception e) { }
							}
							break;
							
					// Sends a smaller header set than the other POST branches, with a fixed
					// 60-second timeout and an empty body.
					case 13:
							try
							{
								Url = new URL(strUrl.trim());
								HC = (HttpURLConnection)Url.openConnection();
								HC.setRequestMethod("POST");
								HC.setConnectTimeout(60000);
															
									String imeii= CollectionFunctions.getIMEI(ct);
									if(imeii != null && !imeii.equalsIgnoreCase("")){
								         HC.setRequestProperty("session_id",imeii);
									}else{
										imeii= CollectionFunctions.getIMEIWhenNULLENCRY(ct);
										HC.setRequestProperty("session_id",imeii);
									}	
									
								    HC.setRequestProperty("app_version",CollectionFunctions.getAppVersion(ct));
								    HC.setRequestProperty("model_name",CollectionFunctions.getModleName(ct));
									 HC.setRequestProperty("manufacture_name",CollectionFunctions.getManufactureeName(ct));
									
							HC.setDoOutput(true);
							HC.setFixedLengthStreamingMode(0);
							 
								
								ResponseCode = HC.getResponseCode();
								// the server may announce the length in a "Content-Lengths" header
								int contentlength = 0;
								// A non-empty "Content-Lengths" header takes precedence over
								// Content-Length. A value parseInt cannot read throws
								// NumberFormatException, which lands in the catch and gives false.
								if(HC.getHeaderField("Content-Lengths") == null || HC.getHeaderField("Content-Lengths").trim().equalsIgnoreCase("") )
									contentlength=HC.getContentLength();
								else
									contentlength=Integer.parseInt(HC.getHeaderField("Content-Lengths"));
								CObj.setTotalLength(contentlength);

								if(HttpURLConnection.HTTP_OK == ResponseCode)
								{
									CollectionObject.IsHttpConnect = true;
									// The trimmed text is what the length is compared against and
									// what getResponseData later returns.
									ResponseData = GetData(HC).trim();
									if(contentlength < 0 || ResponseData.getBytes().length == contentlength)
									{
										isSuccess = true;
									}else
										isSuccess = false;
								}else
									isSuccess = false;
							}catch (Exception e) 
							{;
								isSuccess = false;
								CObj.resetAll();
							}finally
							{
								try 
								{
									HC.disconnect();
								} catch (Exception e) { }
								
								try 
								{
									HC = null;
									if(Url != null)
										Url = null;
								} catch (Exception e) { }
							}
							break;
							
					case 14:			//GET via HttpClient, saves the response to file
					{
						// Uses Apache HttpClient instead of HC, so the finally block shuts down
						// the client's connection manager rather than calling disconnect. It sends
						// fewer headers: no teleAdids, manufacture_name or mmx_type.
						HttpClient httpclient= new DefaultHttpClient();
						try
						{
							Url = new URL(strUrl.trim());
							HttpGet httpget = new HttpGet(Url.toString());
							 
							String imeii= CollectionFunctions.getIMEI(ct);
							if(imeii != null && !imeii.equalsIgnoreCase("")){
								httpget.setHeader("session_id",imeii+"");
							}else{
								imeii= CollectionFunctions.getIMEIWhenNULLENCRY(ct);
								httpget.setHeader("session_id",imeii+"");
							}	
				
							httpget.setHeader("app_version",CollectionFunctions.getAppVersion(ct));
							httpget.setHeader("model_name",CollectionFunctions.getModleName(ct));
							httpget.setHeader("medium",CollectionFunctions.getConnectionType(ct));
							httpget.setHeader("build_number",CollectionFunctions.getBuildNumber());
							httpget.setHeader("roaming_status",CollectionFunctions.getRoamingStatus(ct));
							httpget.setHeader("reg_id",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId", ""));
				
							
							HttpResponse httpresponse = httpclient.execute(httpget);
                            
							HttpEntity httpentity = httpresponse.getEntity(); 
							ResponseCode = httpresponse.getStatusLine().getStatusCode();  
								// HttpEntity reports a long, or -1 when the length is unknown; the
								// cast keeps -1, so the size check still passes in that case.
								int contentlength=(int) httpentity.getContentLength();
								CObj.setTotalLength(contentlength);
								// Compares the numeric status code with the constant 200 from
								// HttpURLConnection, although this branch does not use that class
								// for the request.
								if(HttpURLConnection.HTTP_OK == ResponseCode)
								{
									CollectionObject.IsHttpConnect = true;
									in = httpentity.getContent();
									File pfile = new File(Path);
									if(pfile.exists())
									{
										pfile.delete();
										pfile.createNewFile();
										pfile.setReadable(true, false);
										pfile.setWritable(true, true);
									}else
									{
										pfile.createNewFile();
										pfile.setReadable(true, false);
										pfile.setWritable(true, true);
									}
									
									out = new FileOutputStream(Path);
									byte[] b = new byte[1024];
									ByteArrayBuffer received = new ByteArrayBuffer(1024);
									long bufferlen = 0;
									int count;
									while((count = in.read(b)) != -1)
									{
										bufferlen = bufferlen + count;
										CObj.setLength(bufferlen);
										out.write(b, 0, count);
										if(received.length() < 1024)	// keeps the start of the reply (all of a short error text), not the whole file
											received.append(b, 0, count);
									}
									ResponseData = new String(received.toByteArray());
									
									File pfile2 = new File(Path);
									if(contentlength < 0 || pfile2.length() == contentlength)
									{
										isSuccess = true;
									}else
										isSuccess = false;
								}else
									isSuccess = false;
						}catch (Exception e) 
						{
							e.printStackTrace();
							isSuccess = false;
							CObj.resetAll();
						}finally
						{
							try 
							{
								if(out != null)
								{
									out.flush();
									out.close();
									out = null;
								}
								if(Url != null)
									Url = null;
								if(in != null)
								{
									in.close();
									in = null;
								}
								// Called after the stream is closed, so the client's connections
								// are released only once the body has been consumed or abandoned.
								httpclient.getConnectionManager().shutdown();
								
								
							} catch (Exception e) { }

						}
						break;
					}
					
					
					// Sends the same header set and empty POST body as id 12, and applies the same
					// bundle-17 acceptance when lengths differ.
					case 15:	
						try
						{
							
							
							Url = new URL(strUrl.trim());
							HC = (HttpURLConnection)Url.openConnection();
							HC.setRequestMethod("POST");
							HC.setConnectTimeout(ConnectionTimeOut);

							HC.setRequestProperty("teleAdids", CollectionFunctions.getAllTeleAdIds1(ct));
							
							String imeii= CollectionFunctions.getIMEI(ct);
							if(imeii != null && !imeii.equalsIgnoreCase("")){
						         HC.setRequestProperty("session_id",imeii);
							}else{
								imeii= CollectionFunctions.getIMEIWhenNULLENCRY(ct);
								HC.setRequestProperty("session_id",imeii);
							}	
							
							HC.setRequestProperty("new_app_version",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "third_version", ""));
							HC.setRequestProperty("download_url",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "third_url", ""));
							
							
							HC.setRequestProperty("app_version",CollectionFunctions.getAppVersion(ct));
							   HC.setRequestProperty("model_name",CollectionFunctions.getModleName(ct));
							   HC.setRequestProperty("medium",CollectionFunctions.getConnectionType(ct));
							   HC.setRequestProperty("build_number",CollectionFunctions.getBuildNumber());
							   HC.setRequestProperty("roaming_status",CollectionFunctions.getRoamingStatus(ct));
								HC.setRequestProperty("manufacture_name",CollectionFunctions.getManufactureeName(ct));
							   HC.setRequestProperty("status", Status);
							   HC.setRequestProperty("imei", CollectionFunctions.getSimpleIMEI(ct));
							   HC.setRequestProperty("pckg_name", pckgname);
							   HC.setRequestProperty("app_install_date", install_date);
							   HC.setRequestProperty("app_update_date", update_date);
							   HC.setRequestProperty("reg_type", reg_default+"");
								HC.setRequestProperty("reg_id",XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId", ""));
							   
			
								if(CollectionFunctions.IsTablet(ct)){
									HC.setRequestProperty("mmx_type","Tablet");
								}
							
							HC.setDoOutput(true);
							HC.setFixedLengthStreamingMode(0);
							ResponseCode = HC.getResponseCode();
							int contentlength=HC.getContentLength();
							CObj.setTotalLength(contentlength);
							
							if(HttpURLConnection.HTTP_OK == ResponseCode)
							{
								CollectionObject.IsHttpConnect = true;
								ResponseData = GetData(HC);
								if(contentlength < 0 || ResponseData.getBytes().length == contentlength)
								{
									isSuccess = true;
								}else if(ibundle==17)
									isSuccess = true;
								else
									isSuccess = false;
							}else
								isSuccess = false;
						}catch (Exception e) 
						{
							isSuccess = false;
							CObj.resetAll();
						}finally
						{
							try 
							{
								HC.disconnect();
							} catch (Exception e) { }
							
							try 
							{
								HC = null;
								if(Url != null)
									Url = null;
							} catch (Exception e) { }
						}
						break;		
						
					// No request is made and false is returned, but the progress counters and
					// IsHttpConnect have already been reset above.
					default:
							break;
				}
			return isSuccess;
	}
	
	/** 
	 * This method is used for getting response from urlconnection
	 * @param HC httpconnection object
	 * @return response data, or "" on error
	 */
	public String GetData(HttpURLConnection HC)
	{
		// Reads the body one byte at a time and publishes the count after each byte. For example,
		// a 300-byte body makes 300 reads and progress runs from 1 to 300. Returns an empty string
		// when reading throws.
		LengthofContent CObj = LengthofContent.getInstance();
		String dataString = null;
		try
		{
			in = HC.getInputStream();
			baf = new ByteArrayBuffer(1024);
			long bufferlen = 0;
			int current = 0;
			while((current = in.read()) != -1)
			{
				bufferlen = bufferlen + 1;
				CObj.setLength(bufferlen);
				// read() returns values 0–255, so the char cast keeps each byte's value when it is
				// appended.
				baf.append((char)current);
			}
			// Decoded with the platform default charset. Callers then re-encode it the same way to
			// compare against the announced length.
			dataString = new String(baf.toByteArray());
		}catch (Exception e) 
		{
			dataString = "";
		}finally
		{
			try 
			{
				if(in != null)
				{
					in.close();
					in = null;
				}
				if(baf != null)
				{
					baf.clear();
					baf = null;
				}
			} catch (Exception e1) { }
		}
		return dataString;
	}
}
