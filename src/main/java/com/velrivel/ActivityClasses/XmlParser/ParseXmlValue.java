/*
 * Turns server XML into stored app state. ParseResponseData parses a response string into a DOM
 * and copies scalar settings from the root and info elements into the preference XML through
 * XMLCreateAndModify. Repeated elements go to per-item readers that validate fields and fill the
 * instance lists. The Manage methods then merge those lists with rows already in the local
 * databases and pass the result to CollectionFunctions sort routines, while correction and discard
 * sections update or delete rows directly. ParseInbuildXml applies the same idea to info values
 * read from a file. Field problems set the shared isError flag instead of stopping the parse.
 */
package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;
import android.database.Cursor;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.NotificationDataBaseHelper;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Util.AESEncrypt;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.BannerSdk;
import com.velrivel.ActivityClasses.Util.NotificationModel;
import com.velrivel.ActivityClasses.Util.Offer;
import com.velrivel.ActivityClasses.Util.OfferImageUrl;
import com.velrivel.ActivityClasses.Util.YouTube;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * Parses server XML responses into banner SDK, YouTube, offer and ad lists,
 * and stores offers in the local database.
 */
/**
 * Reads values from the XML configuration, checks the individual fields and stores
 * them in the preferences XML or in the Ad objects.
 */
public class ParseXmlValue {

	static String TAG = "ParseXmlValue";
	
	/**
	 * Message code taken from the code child of the message element. It stays -1 until a response
	 * containing a message element is parsed, and an empty code is stored as 0 rather than left at
	 * -1.
	 */
	private int msg_code = -1;
	private String msg="";
	/**
	 * Holds the decrypted server_sync_time of the latest parse. When the response has none, it
	 * falls back to LastServerSyncTime, the value that was stored in preferences before this
	 * parse; both are returned trimmed by their getters.
	 */
	private String ServerSyncTime="";
	private String LastServerSyncTime="";
	private String Otp_status ="";
	/**
	 * Sticky error flag. Every validation failure in this class sets it to true and no code here
	 * sets it back to false, so one instance reports any error seen across all of its parse calls,
	 * not just the latest one.
	 */
	private boolean isError = false;
	private String Otp_msg="";
	/**
	 * Result lists filled by the per-element readers. Nothing here clears them, so parsing twice
	 * with the same instance appends the second response's entries after the first. BAL, AdAL,
	 * TeleAdAL and OfferAL are also the lists the manage methods merge into the databases.
	 */
	private ArrayList<BannerSdk> BAL = new ArrayList<BannerSdk>();
	private ArrayList<YouTube> YoutubeAL = new ArrayList<YouTube>();
	private ArrayList<Ad> AdAL = new ArrayList<Ad>();
	private ArrayList<Ad> TeleAdAL = new ArrayList<Ad>();
	private ArrayList<Offer> OfferAL = new ArrayList<Offer>();
	
	/**
	 * Content download targets, each pairing an ad id with its url and local path; getAdValue adds
	 * one only for accepted ads whose ad_type is normal.
	 */
	private ArrayList<AdUrl> AdUrlAL = new ArrayList<AdUrl>();
	
	/**
	 * Banner download targets, one per ad accepted by getAdValue, each pointing at Banner/<id>
	 * under the internal storage path even when the banner URL had to be blanked.
	 */
	private ArrayList<AdBannerUrl> AdBannerUrlAL = new ArrayList<AdBannerUrl>();
	
	/**
	 * Icon download targets for accepted offers, each pointing at PreImages/<offer id> so the
	 * image lands where the stored offer's path expects it.
	 */
	private ArrayList<OfferImageUrl> OfferImageUrlAL = new ArrayList<OfferImageUrl>();
	/**
	 * Thumbnail download targets under Ad_thumb/<id>. getTeleAdValue adds one for every tele ad it
	 * accepts, while getAdValue adds one only when thumbnail_url was non-empty.
	 */
	private ArrayList<AdBannerUrl> thumbnailUrl=new ArrayList<AdBannerUrl>();
	/**
	 * Preference store handle. It is set at the start of ParseResponseData and ParseInbuildXml and
	 * nulled in their finally blocks, so the private readers that write through it work only while
	 * one of those calls is running.
	 */
	private XMLCreateAndModify savePref;

	
	
	
	/**
	 * Set from app_force_update and then again from play_store_update in the same pass, so when a
	 * response carries both tags the play_store_update value is the one returned.
	 */
	private String isForce_Upgrade = "";
	private String isversion_status = "";
	
	/**
	 * Context kept from the constructor and used for every preference write, database open and
	 * storage lookup made by this instance.
	 */
	private Context ct;
	
	/**
	 * The constructor only stores the context; each parse call fetches its own preference handle,
	 * so no work happens until a parse method is called.
	 */
	public ParseXmlValue(Context mContext) {
		this.ct = mContext;
	}
	
	public String getIsForce_Upgrade() {
		return isForce_Upgrade;
	}
	public void setIsForce_Upgrade(String isForce_Upgrade) {
		this.isForce_Upgrade = isForce_Upgrade;
	}
	public String getIsversion_status() {
		return isversion_status;
	}
	public void setIsversion_status(String isversion_status) {
		this.isversion_status = isversion_status;
	}
	
	public ArrayList<BannerSdk> getBAL() {
		return this.BAL;
	}
	
	public ArrayList<AdUrl> getAdUrlAL() {
		return this.AdUrlAL;
	}
	
	public ArrayList<AdBannerUrl> getthumbnailUrl() {
		return this.thumbnailUrl;
	}
	
	/**
	 * True when any check in any parse call of this instance failed. A true value does not mean
	 * the parse returned false; the boolean result and this flag are independent.
	 */
	public boolean getIsError() {
		return this.isError;
	}
	
	/**
	 * Returns the tele ad list filled from the category section, not the ads read from details.
	 */
	public ArrayList<Ad> getViewAdAL() {
		return this.TeleAdAL;
	}
	
	public ArrayList<AdBannerUrl> getAdBannerUrlAL() {
		return this.AdBannerUrlAL;
	}
	
	public ArrayList<OfferImageUrl> getOfferImageUrlAL() {
		return this.OfferImageUrlAL;
	}
	
	public ArrayList<Ad> getAdAL() {
		return this.AdAL;
	}
	
	public ArrayList<YouTube> getYoutubeAL() {
		return this.YoutubeAL;
	}
	
	public String getMsg() {
		return this.msg.trim();
	}

	/**
	 * Lower-cased with the device default locale, so callers compare against lower-case status
	 * words. The value comes from the last otp element whose status was non-empty and non-numeric.
	 */
	public String getOtpStatus() {
		return this.Otp_status.trim().toLowerCase(Locale.getDefault());
	}
	
	public String getOtpMsg() {
		return this.Otp_msg.trim();
	}
	
	
	
	public int getMsgCode() {
		return this.msg_code;
	}

	public String getServerSyncTime() {
		return this.ServerSyncTime.trim();
	}

	/**
	 * Returns the LastServerSyncTime preference as it was before this parse stored a new one,
	 * because the field is read before the write in the info section.
	 */
	public String getLastServerSyncTime() {
		return this.LastServerSyncTime.trim();
	}
	
	
	
	private void setMsgCode(int val) {
		this.msg_code = val;
	}

	private void setMsg(String val) {
		this.msg = val.trim();
	}





	/**
	 * Builds a DOM from the whole response string through a StringReader. Parser configuration,
	 * SAX syntax and IO failures all return null, which ParseResponseData treats as failure, so it
	 * returns false without writing any state.
	 */
	private  Document getDomElement(String xml){
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Reject DOCTYPE declarations so that external entities are never resolved
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the parser does not support this feature
		}
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is); 

		} catch (ParserConfigurationException e) {
			return null;
		} catch (SAXException e) {
			return null; 
		} catch (IOException e) {
			return null;
		}catch (Throwable th) {
			// Errors and unchecked exceptions are rethrown unchanged, so only the three checked
			// parse failures are turned into a null result.
			throw th;
		}
		return doc;
	}

	/**
	 * Looks up str among all descendants of item, not only its direct children, and reads the
	 * first match in document order. A missing tag gives item(0) null, which getElementValue turns
	 * into an empty string, so callers test for "" rather than null. A tag that also appears in
	 * nested elements is found at its first occurrence.
	 */
	private String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		return this.getElementValue(n.item(0));
	}

	/**
	 * Returns the first direct child of type TEXT_NODE, not all text joined. Elements holding only
	 * CDATA or child elements therefore read as "", as do null and childless nodes, and any
	 * exception while walking also yields "". Example: <a>x<b/>y</a> returns "x".
	 */
	private final String getElementValue( Node elem ) {
		Node child;
		try {
			if( elem != null){
				if (elem.hasChildNodes()){
					for( child = elem.getFirstChild(); child != null; child = child.getNextSibling() ){
						if( child.getNodeType() == Node.TEXT_NODE  ){
							return child.getNodeValue();
						}
					}
				}
			}
		}catch (Exception e) {
			return "";
		}
		return "";
	}

	/**
	 * Reads one video element into a YouTube object and appends it to YoutubeAL. An empty id marks
	 * an error and skips the element; an empty title marks an error but the entry is still added
	 * with that empty title. It writes through savePref, so it can run only inside
	 * ParseResponseData, and callers ignore its boolean result.
	 */
	private boolean getyoutubeValue(Element AdEle, boolean isFirst) {
		
		boolean isSuccess = false;
		
		try {
			YouTube bsdk = new YouTube();

			String Temp="";

			/***** Getting YouTube ID *****/
			Temp = this.getValue(AdEle, "id");
			if(Temp.equalsIgnoreCase("")) {
				this.isError = true;
				// Besides the in-memory flag, the isErrorOccur preference is written, so this
				// error stays recorded after the instance is gone.
				savePref.WriteDataIntoXML(ct, "isErrorOccur", "true");
			}
			else {
				bsdk.setYouttubeId(Temp);

				/***** Getting YouTube title  *****/
				Temp = this.getValue(AdEle, "title");
				if(Temp.equalsIgnoreCase("")) {
					savePref.WriteDataIntoXML(ct, "isErrorOccur", "true");
					this.isError = true;
				}
				bsdk.setYoutubetitle(Temp);

				/***** Getting YouTube text  *****/
				Temp = this.getValue(AdEle, "text");
				if(Temp.equalsIgnoreCase("")) {
					
				}
				bsdk.setYoutubetext(Temp);
				CollectionFunctions.ShowLog("ParseXmlValue", Temp);

				/***** Getting YouTube thumbnail URL  *****/
				Temp = this.getValue(AdEle, "thumbnail_url");
				if(Temp.equalsIgnoreCase("")) {
					
				}
				bsdk.setYoutubthumnail_url(Temp);
				CollectionFunctions.ShowLog("ParseXmlValue", Temp);

				/***** Adding to Youtube *****/
				YoutubeAL.add(bsdk);
			}

			
			isSuccess = false;

		}catch (Exception e) {

		}
		return isSuccess;
	}

	/**
	 * Reads one sdk element into a BannerSdk and appends it to BAL. The id must be non-empty and
	 * accepted by CollectionFunctions.isNumber; otherwise the element is dropped with both error
	 * markers set. A missing name is flagged but the entry is kept. enable, priority, points,
	 * sdk_message and tracking_url are copied as raw strings without checks.
	 */
	private boolean getsdkValue(Element AdEle, boolean isFirst) {
		boolean isSuccess = false;
		try {
			BannerSdk bsdk = new BannerSdk();

			String Temp="";

			/***** Getting SDK ID *****/
			Temp = this.getValue(AdEle, "id");
			if(Temp.equalsIgnoreCase("")) {
				this.isError = true;
				savePref.WriteDataIntoXML(ct, "isErrorOccur", "true");
			}
			else if( ! CollectionFunctions.isNumber(Temp) ){
				savePref.WriteDataIntoXML(ct, "isErrorOccur", "true");
				this.isError = true;
			}else {
				// Reached only after the empty and isNumber checks, so parseInt sees text that
				// isNumber accepted; any NumberFormatException still lands in the outer catch and
				// drops this element without touching isError.
				bsdk.setSdkId(Integer.parseInt(Temp));

				/***** Getting SDK Name  *****/
				Temp = this.getValue(AdEle, "name");
				if(Temp.equalsIgnoreCase("")) {
					savePref.WriteDataIntoXML(ct, "isErrorOccur", "true");
					this.isError = true;
				}
				bsdk.setSdkname(Temp);
				/***** Getting SDK enable  *****/
				Temp = this.getValue(AdEle, "enable");
				if(Temp.equalsIgnoreCase("")) {
				}
				bsdk.setSdkenable(Temp);
				CollectionFunctions.ShowLog("ParseXmlValue", Temp);

				/***** Getting SDK priority  *****/
				Temp = this.getValue(AdEle, "priority");
				if(Temp.equalsIgnoreCase("")) {
				}
				bsdk.setSdkPriority(Temp);
				CollectionFunctions.ShowLog("ParseXmlValue", Temp);

				/***** Getting SDK points  *****/
				Temp = this.getValue(AdEle, "points");
				if(Temp.equalsIgnoreCase("")) {
				}
				bsdk.setSdkPoints(Temp);
				CollectionFunctions.ShowLog("ParseXmlValue", Temp);

				/***** Getting SDK message *****/
				Temp = this.getValue(AdEle, "sdk_message");
				if(Temp.equalsIgnoreCase("")) {
				}
				bsdk.setSdkmessage(Temp);
				CollectionFunctions.ShowLog("ParseXmlValue", Temp);

				/***** Getting SDK Tracking Url *****/
				Temp = this.getValue(AdEle, "tracking_url");
				if(Temp.equalsIgnoreCase("")) {
				}
				bsdk.setSdktracking_url(Temp);
				CollectionFunctions.ShowLog("ParseXmlValue", Temp);

				/***** Adding to BAL *****/
				BAL.add(bsdk);

			}
			isSuccess = false;

		}catch (Exception e) {

		}
		return isSuccess;
	}

	/**
	 * Validates one offer element and, if it is acceptable and its id is not yet stored, appends
	 * it to OfferAL together with a matching OfferImageUrl. A missing or non-numeric id ends
	 * processing at once. Every other failed field clears isValid and sets isError, but reading
	 * continues, so all problems of one offer are flagged in a single pass.
	 */
	private boolean getOfferValue(Element OfferEle, boolean isFirst) {

		boolean isSuccess = false;

		Offer offer = new Offer();

		try {

			boolean isValid = true;

			/***** Getting Offer id  *****/
			String OfferId = this.getValue(OfferEle, "id");
			if(OfferId.equalsIgnoreCase("")) {
				this.isError = true;
				
			}
			else  if( ! CollectionFunctions.isNumber(OfferId) ) {
				
				this.isError = true;
				
			}else {

				offer.setOfferId(Integer.parseInt(OfferId));

				/***** Getting Offer Name  *****/
				String OfferName = this.getValue(OfferEle, "name");
				if(OfferName.equalsIgnoreCase("")) {
					isValid = false;
					this.isError = true;
					
				}
				else if( CollectionFunctions.isNumber(OfferName) ) {
					isValid = false;
					this.isError = true;
					
				}

				offer.setOfferName(OfferName);

				/***** Getting Offer Points *****/
				String OfferPoints = this.getValue(OfferEle, "points");
				if(OfferPoints.equalsIgnoreCase("")) {
					isValid = false;
					this.isError = true;
					
				}
				else if( ! CollectionFunctions.isNumber(OfferPoints) ) {
					isValid = false;
					this.isError = true;
				}
				offer.setOfferPoints(OfferPoints);

				/***** Getting Offer URL *****/
				String OfferUrl = "";
				// icon_url is read only when isFirst is false; for first-run offers the URL stays
				// empty and the image entry gets that empty URL. A value is rejected when empty,
				// or when it is numeric and contains no "http", so "123" fails while "icon.png"
				// passes.
				if(! isFirst) { 
					OfferUrl = this.getValue(OfferEle, "icon_url");
					if(OfferUrl.equalsIgnoreCase("")) {
						isValid = false;
						this.isError = true;
					}
					else if( CollectionFunctions.isNumber(OfferUrl) && ! OfferUrl.contains("http") ) {
						isValid = false;
						this.isError = true;
					}
				}

				offer.setOfferUrl(OfferUrl);

				String offerSeq = this.getValue(OfferEle,"sequence");

				if(offerSeq.equalsIgnoreCase("")) {
					isValid = false;
					this.isError = true;
				}else {
					if( ! CollectionFunctions.isNumber(offerSeq) ) {

						isValid = false;
						this.isError = true;
					}
				}

				offer.setOfferSeq(offerSeq);

				String offerTitle = this.getValue(OfferEle, "title");
				if(offerTitle.equalsIgnoreCase("")) {
					
					isValid = false;
					// Only the title check also writes the isErrorOccur preference; the other
					// offer checks set the in-memory isError alone.
					savePref.WriteDataIntoXML(ct, "isErrorOccur", "true");
					this.isError = true;
				
				}

				offer.setOfferTitle(offerTitle);

				String offerMessage = this.getValue(OfferEle, "msg");
				
				offer.setOfferMessage(offerMessage);
				
				/***** Putting Offer URL and dest Path in OIUAL *****/
				OfferImageUrl oIu = new OfferImageUrl();
				oIu.setUrl(OfferUrl);

			  	// Every offer that gets this far, valid or not, has the directory created and a
			  	// path of <internal path>/PreImages/<id>; for id 7 that is .../PreImages/7. The
			  	// Offer and its OfferImageUrl share this path so the downloaded icon lands where
			  	// the stored offer points.
			  	CollectionFunctions.CreateDirinInternalStorage("PreImages");
			  	String Path = CollectionFunctions.getIntenalSDCardPath() + File.separator + "PreImages" + File.separator + OfferId;
				oIu.setPath(Path);
				offer.setOfferPath(Path);

				oIu.setId(OfferId);
				// A valid offer whose id CheckIdPresentOrNot reports as already stored is not
				// added and counts as an error, so a response resending a known offer in details
				// sets isError.
				if(isValid && ! CollectionFunctions.CheckIdPresentOrNot(ct, "Offer", Integer.parseInt(OfferId))) {
					/***** Offer object added to OfferAL ******/
					OfferAL.add(offer);

					/***** Offerurl obejct added to OfferImageAL *****/
					OfferImageUrlAL.add(oIu);

					isSuccess = true;
				}else {
					if(isValid)
						this.isError = true;
				}

			}

		}catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Writes parsed offers through CollectionFunctions.SortOffersDatabase. With isFirst the parsed
	 * list is sorted alone. Otherwise the stored offers are read first, the offer table is
	 * emptied, and stored plus new offers are sorted together; reading must come before
	 * DeleteOfferTable or the stored rows would be lost. It returns false only if an exception
	 * escapes, and finally closes whatever is still open.
	 */
	private boolean ManageOffers(boolean isFirst) {

		boolean isSuccess = false;
		DataBase Db = null;

		Cursor c = null;
		try {
			if(isFirst){
				CollectionFunctions.SortOffersDatabase(OfferAL, this.ct);
			}else {
				Db = new DataBase(ct);

				if(Db == null)
					return isSuccess;

				Db.open();

				ArrayList<Offer> offers = new ArrayList<Offer>();

				c = Db.getAllOfferItems();
				if(c != null) {

					// The loop reads exactly getCount rows starting at moveToFirst and advances
					// with moveToNext at the end of each pass. A null title or message column
					// becomes "" so the sort never receives null for those fields.
					int total = c.getCount();
					if(total > 0) {
						if (c.moveToFirst()) {
							for(int i = 0; i <total;i++) {

								Offer offer = new Offer();

								int iTemp = c.getInt(c.getColumnIndex("id"));
								offer.setOfferId(iTemp);

								String Temp = c.getString(c.getColumnIndex("name"));
								offer.setOfferName(Temp);

								Temp = c.getString(c.getColumnIndex("sequence"));
								offer.setOfferSeq(Temp);

								Temp = c.getString(c.getColumnIndex("points"));
								offer.setOfferPoints(Temp);

								Temp = c.getString(c.getColumnIndex("icon_url"));
								offer.setOfferUrl(Temp);

								Temp = c.getString(c.getColumnIndex("path"));
								offer.setOfferPath(Temp);

								Temp = c.getString(c.getColumnIndex("title"));
								if(Temp == null)
									Temp = "";

								offer.setOfferTitle(Temp);

								Temp = c.getString(c.getColumnIndex("message"));
								if(Temp == null)
									Temp = "";

								offer.setOfferMessage(Temp);
								offers.add(offer);

								c.moveToNext();
							}
						}
					}

					c.close();
					c = null;
				}

				// The table is cleared only after every row has been copied into offers. Closing
				// here and nulling Db keeps the finally block from closing the connection a second
				// time.
				Db.DeleteOfferTable();
				Db.close();
				Db = null;

				// New offers are copied field by field into fresh Offer objects and appended after
				// the stored ones, so the sort receives stored rows first and then this response's
				// offers in document order.
				for(int i=0;i<OfferAL.size();i++) {
					Offer offer = new Offer();

					int iTemp = OfferAL.get(i).getOfferId();
					offer.setOfferId(iTemp);

					String Temp = OfferAL.get(i).getOfferName();
					offer.setOfferName(Temp);

					Temp = OfferAL.get(i).getOfferSeq();
					offer.setOfferSeq(Temp);

					Temp = OfferAL.get(i).getOfferPoints();
					offer.setOfferPoints(Temp);

					Temp = OfferAL.get(i).getOfferUrl();
					offer.setOfferUrl(Temp);

					Temp = OfferAL.get(i).getOfferPath();
					offer.setOfferPath(Temp);

					Temp = OfferAL.get(i).getOfferTitle();
					offer.setOfferTitle(Temp);

					Temp = OfferAL.get(i).getOfferMessage();
					offer.setOfferMessage(Temp);

					offers.add(offer);

				}

				CollectionFunctions.SortOffersDatabase(offers,this.ct);
			}
			isSuccess = true;
		}catch (Exception e) {
			
		}
		finally {
			if(Db != null) {
				Db.close();
			}
			if(c != null) {
				c.close();
			}
		}

		return isSuccess;
	}

	/**
	 * Hands BAL to CollectionFunctions.SortSdkdatabase; it returns false only if that call throws.
	 */
	private boolean manageSdk() {
		boolean isSuccess = false;

		try {
			CollectionFunctions.SortSdkdatabase(BAL,this.ct);
			isSuccess = true;
		}catch (Exception e) {
		}

		return isSuccess;
	}

	/**
	 * Parses a server response. Null or empty XmlValue, or text that does not parse, returns false
	 * with no side effects. Otherwise sections run in a fixed order: root settings, videos, info,
	 * otp, correction (update then discard), notifications, banner_sdk, details (registration,
	 * ads, offers), category and message, each found with Root.getElementsByTagName at any depth.
	 * Validation problems set isError without stopping; an exception that escapes, such as from a
	 * short webview string or a non-numeric tnc_version, abandons the remaining sections and
	 * returns false.
	 */
	public boolean ParseResponseData(Context mContext, String XmlValue) {

		boolean isSuccess = false;

		Element RootElement;

		// Holds info/opening_points of this response so the total_points step can fall back to it
		// when the stored opening points are 0; it stays 0 if the tag is missing or not numeric.
		int OpeningPoints = 0;

		if (XmlValue != null && !XmlValue.equalsIgnoreCase("")) {
			try {
				Document Root = getDomElement(XmlValue);

				if (Root != null) {

					// savePref is fetched fresh for this call and cleared in finally; the private
					// readers called below depend on it being set.
					savePref = null;
					savePref = XMLCreateAndModify.getInstance();

					NodeList RootNodeList = Root.getElementsByTagName("root");

					for (int iRoot = 0; iRoot < RootNodeList.getLength(); iRoot++) {

						RootElement = (Element) RootNodeList.item(0);

						// Each root setting below follows one pattern: read the first descendant
						// with that tag and, only when it is non-empty, write its trimmed value
						// under a preference key. An absent or empty tag leaves the previously
						// stored value untouched.
						String Temp = getValue(RootElement, "version_status");
						if (!Temp.equalsIgnoreCase("")) {
							setIsversion_status(Temp);
							savePref.WriteDataIntoXML(ct, "version_status",
									Temp.trim());
						}

						Temp = getValue(RootElement, "app_proceed");
						if (!Temp.equalsIgnoreCase("")) {
							// app_proceed is also kept in the static CollectionObject.app_proceed,
							// so it can be read without the preference store.
							CollectionObject.app_proceed = Temp;
							savePref.WriteDataIntoXML(ct, "pref_app_proceed",
									Temp.trim());
						}

						Temp = getValue(RootElement, "offer_text_app");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_offer_text_app",
									Temp.trim());
						}

						Temp = getValue(RootElement, "vrfmdn_app");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_offer_text_witht_vrfmdn_app",
									Temp.trim());
						}

						Temp = getValue(RootElement, "vrfmdn_reg_app");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_offer_text_with_vrfmdn_reg_app",
									Temp.trim());
						}

						Temp = getValue(RootElement, "drawer_item");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_drawer_item",
									Temp.trim());
						}

						Temp = getValue(RootElement, "user_name");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_user_name",
									Temp.trim());
						}

						Temp = getValue(RootElement, "deals_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_deals_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "tabs");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_tabs",
									Temp.trim());
						}

						// webview_first
						Temp = getValue(RootElement, "webview_drawer_firest");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_web_view_first",
									Temp.trim());
							// The raw value is saved first, then split on "|" by
							// CollectionFunctions.StringParse, and exactly the first four parts
							// are read as name, is_active flag, browse type and URL; extra parts
							// are ignored. Fewer than four parts throws outside the small try
							// blocks, ending the whole parse through the outer catch with false.
							// Example: "a|1|b|c" stores a, 1, b and c under the four first_webview
							// keys.
							String[] separated = CollectionFunctions
									.StringParse(Temp.trim(), "|");

							String First_webview_name = separated[0];
							String First_webview_is_active = separated[1];
							String First_webview_browse_type = separated[2];
							String First_webview_url = separated[3];

							// Each part is written in its own try, so a failure storing one part
							// does not prevent storing the others.
							try {
								savePref.WriteDataIntoXML(ct,
										"first_webview_name",
										First_webview_name);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								savePref.WriteDataIntoXML(ct,
										"first_webview_is_active",
										First_webview_is_active);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								savePref.WriteDataIntoXML(ct,
										"first_webview_browse_type",
										First_webview_browse_type);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								savePref.WriteDataIntoXML(ct,
										"first_webview_url", First_webview_url);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// webview_second
						Temp = getValue(RootElement, "webview_drawer_second");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_web_view_second",
									Temp.trim());

							// Same four-part layout as the first webview entry, stored under the
							// second_webview keys, with the same outcome when fewer than four
							// parts are present.
							String[] separated = CollectionFunctions
									.StringParse(Temp.trim(), "|");

							String Second_webview_name = separated[0];
							String Second_webview_is_active = separated[1];
							String Second_webview_browse_type = separated[2];
							String Second_webview_url = separated[3];

							try {
								savePref.WriteDataIntoXML(ct,
										"second_webview_name",
										Second_webview_name);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								savePref.WriteDataIntoXML(ct,
										"second_webview_is_active",
										Second_webview_is_active);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								savePref.WriteDataIntoXML(ct,
										"second_webview_browse_type",
										Second_webview_browse_type);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								savePref.WriteDataIntoXML(ct,
										"second_webview_url",
										Second_webview_url);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						Temp = getValue(RootElement, "app_update_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "third_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "app_version");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "third_version",
									Temp.trim());
						}

						Temp = getValue(RootElement, "message");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "version_message",
									Temp.trim());
						}

						Temp = getValue(RootElement, "app_force_update");
						if (!Temp.equalsIgnoreCase("")) {
							// app_force_update sets the field and third_force_update;
							// play_store_update further down overwrites the same field when it is
							// present.
							setIsForce_Upgrade(Temp);
							savePref.WriteDataIntoXML(ct, "third_force_update",
									Temp.trim());
						}

						// tracking_url
						Temp = getValue(RootElement, "tracking_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "third_tracking_url",
									Temp.trim());
						}

						// Like every root tag here, url is looked up among all descendants of
						// root, so the first url element in document order is the one stored as
						// third_download_url.
						Temp = getValue(RootElement, "url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "third_download_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "play_store_update");
						if (!Temp.equalsIgnoreCase("")) {
							setIsForce_Upgrade(Temp);
							savePref.WriteDataIntoXML(ct,
									"pref_play_store_update", Temp.trim());
						}

						Temp = getValue(RootElement, "redeem_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pre_redeem_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "feedback_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_feedback_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "request_time");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_request_time",
									Temp.trim());
						}

						Temp = getValue(RootElement, "duration_bubble");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_duration_bubble", Temp.trim());
						}

						Temp = getValue(RootElement, "madcall_app");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pre_madcall_app",
									Temp.trim());
						}

						Temp = getValue(RootElement, "app_msg");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pre_app_msg",
									Temp.trim());
						}

						Temp = getValue(RootElement, "mmx_request_time");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_mmx_request_time", Temp.trim());
						}

						Temp = getValue(RootElement, "request_flag");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_request_flag",
									Temp.trim());
						}

						Temp = getValue(RootElement, "youtube_enb_disble");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_youtube_enb_disble", Temp.trim());
						}

						Temp = getValue(RootElement, "online_tab_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_online_tab_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "tab_text");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_tab_text",
									Temp.trim());
						}

						Temp = getValue(RootElement, "donot_enable_disable");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_donot_enable_disable", Temp.trim());
						}

						Temp = getValue(RootElement, "enble_app_date");
						if (!Temp.equalsIgnoreCase("")) {
							// A changed enable date sets is_first_enable to "false" before the new
							// date is stored. The stored value is trimmed for the comparison while
							// the incoming one is not, so an incoming value with surrounding
							// spaces always counts as changed.
							String previous_date = savePref.ReadDataFromXML(ct,
									"enble_app_date", "");

							if (!previous_date.trim().equalsIgnoreCase(Temp))
								savePref.WriteDataIntoXML(ct, "is_first_enable",
										"false");

							savePref.WriteDataIntoXML(ct, "enble_app_date",
									Temp.trim());
						}

						Temp = getValue(RootElement, "enble_app");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_enble_app",
									Temp.trim());
						}

						Temp = getValue(RootElement, "share_message");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_share_message",
									Temp.trim());
						}

						Temp = getValue(RootElement, "regform_tag");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_regform_TAG",
									Temp.trim());
						}

						Temp = getValue(RootElement, "registration_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_registration_url", Temp.trim());
						}

						Temp = getValue(RootElement, "otp_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_otp_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "otp_verified");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_otp_verified",
									Temp.trim());
						}

						Temp = getValue(RootElement, "getnewads_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_getnewads_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "onlineadview_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct,
									"pref_onlineadview_url", Temp.trim());
						}

						Temp = getValue(RootElement, "search_url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "pref_search_url",
									Temp.trim());
						}

						// Only the first videos element is used; every video element beneath it
						// becomes one entry in YoutubeAL through getyoutubeValue.
						NodeList VideoNodeList = Root
								.getElementsByTagName("videos");
						if (VideoNodeList.getLength() > 0) {
							RootElement = (Element) VideoNodeList.item(0);
							NodeList videoNodeList = RootElement
									.getElementsByTagName("video");
							for (int ivideo = 0; ivideo < videoNodeList
									.getLength(); ivideo++) {
								Element videoele = (Element) videoNodeList
										.item(ivideo);

								getyoutubeValue(videoele, false);
							}
						}

						NodeList InfoNodeList = Root
								.getElementsByTagName("info");
						// The info section carries version, points and scheduling settings. Unlike
						// the root settings, a few keys here are written even when empty, and
						// several required values set isError or get defaults when missing or
						// malformed.
						if (InfoNodeList.getLength() > 0) {

							boolean versionnull = false;

							Element InfoEle = (Element) InfoNodeList.item(0);
							Temp = getValue(InfoEle, "version");
							if (!Temp.equalsIgnoreCase("")) {
								// isFloatNumber must accept the version before it is compared. A
								// non-numeric version sets isError and writes neither
								// NewAppVersion nor VersionUpdate, and a missing one sets
								// versionnull for the url check further down.
								if (CollectionFunctions.isFloatNumber(Temp)) {

									// isVersionValid compares the installed version with the
									// server one. True records the server version and
									// VersionUpdate "true"; false resets NewAppVersion to the
									// installed version and writes VersionUpdate "false".
									boolean versionStatus = CollectionFunctions
											.isVersionValid(CollectionFunctions
													.getAppVersion(ct), Temp);

									if (versionStatus) {

										savePref.WriteDataIntoXML(ct,
												"NewAppVersion", Temp);

										savePref.WriteDataIntoXML(ct,
												"VersionUpdate", "true");

									} else {
										savePref.WriteDataIntoXML(ct,
												"VersionUpdate", "false");

										savePref.WriteDataIntoXML(ct,
												"NewAppVersion",
												CollectionFunctions
														.getAppVersion(ct));

									}
								} else {
									isError = true;
								}

							} else {
								versionnull = true;
							}

							// The following info values are stored only when non-empty and are not
							// otherwise checked, so missing tags keep their earlier preference
							// values.
							Temp = getValue(InfoEle, "is_more_ad");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "IsMoreAd",
										Temp.trim());
							}

							Temp = getValue(InfoEle, "is_ad_count_avail");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct,
										"pref_is_ad_count_avail", Temp.trim());
							}

							Temp = getValue(InfoEle, "ad_views");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "ad_views",
										Temp.trim());
							}

							Temp = getValue(InfoEle, "mmx_appname");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct,
										"pref_mmx_appname", Temp.trim());
							}

							Temp = getValue(InfoEle, "target_installapp");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct,
										"pref_target_installapp", Temp.trim());
							}

							// lockedApp, system_app_used and app_invoke are written
							// unconditionally, so an absent tag stores an empty string and clears
							// any earlier value.
							Temp = getValue(InfoEle, "lockedApp");
							savePref.WriteDataIntoXML(ct, "LockedApp",
									Temp.trim());

							Temp = getValue(InfoEle, "system_app_used");
							savePref.WriteDataIntoXML(ct, "SystemAppUsed",
									Temp.trim());

							Temp = getValue(InfoEle, "app_invoke");
							savePref.WriteDataIntoXML(ct, "pref_app_invoke",
									Temp.trim());

							// A missing sprocomm_devices stores a fixed built-in list instead, so
							// the key always holds a value after an info section is parsed.
							Temp = getValue(InfoEle, "sprocomm_devices");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct,
										"SprocommDevices", Temp);
							} else {
								savePref.WriteDataIntoXML(ct,
										"SprocommDevices",
										"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
							}

							Temp = getValue(InfoEle, "reg_date");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "RegDate", Temp);
							}

							Temp = getValue(InfoEle, "system_app_name");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "SystemAppName",
										Temp.trim());
							}

							// TnC acceptance is reset when the server's tnc_version is greater
							// than the stored one. Example: stored "2" with incoming "3" writes
							// isCheckedTnC "false", while incoming "2" leaves it. With nothing
							// stored, the incoming value is saved first and compared with itself,
							// so a first version never resets acceptance. Both values go through
							// Integer.parseInt without an isNumber check, so non-numeric text
							// throws and ends the parse.
							Temp = getValue(InfoEle, "tnc_version");
							if (!Temp.equalsIgnoreCase("")) {

								String Old_version = savePref.ReadDataFromXML(
										ct, "TncVersion", "");

								int Old_version_int = 0;
								if (Old_version == null
										|| Old_version.equalsIgnoreCase("")) {
									Old_version_int = Integer.parseInt(Temp);
									savePref.WriteDataIntoXML(ct, "TncVersion",
											Temp);
								} else {
									Old_version_int = Integer
											.parseInt(Old_version);
								}

								int New_version = Integer.parseInt(Temp);

								if (Old_version_int < New_version) {
									savePref.WriteDataIntoXML(ct,
											"isCheckedTnC", "false");
								}

								savePref.WriteDataIntoXML(ct, "TncVersion",
										Temp);
							}

							Temp = getValue(InfoEle, "call_title");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "CallTitle",
										Temp.trim());
							}

							Temp = getValue(InfoEle, "new_pop_up");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "NewPopUp",
										Temp.trim());
							}

							// call_via is stored even when empty, clearing the earlier value.
							Temp = getValue(InfoEle, "call_via");
							savePref.WriteDataIntoXML(ct, "CallVia",
									Temp.trim());

							// retry_time and retry_delay are stored only when numeric; a bad value
							// is ignored without setting isError.
							Temp = getValue(InfoEle, "retry_time");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "RetryTime",
											Temp.trim());
								}
							}

							Temp = getValue(InfoEle, "retry_delay");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "RetryDelay",
											Temp.trim());
								}
							}

							Temp = getValue(InfoEle, "sync_msg");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "SyncMsg",
										Temp.trim());
							}

							Temp = getValue(InfoEle, "sync_msg_enable");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "SyncMsgEnable",
										Temp.trim());
							}

							// contains is case-sensitive, so text containing "true" or "false" is
							// stored lower-cased, while "TRUE" fails both checks and stores
							// "false". An absent tag also stores "false", so ForceUpgrade is
							// always rewritten.
							Temp = getValue(InfoEle, "force_upgrade");
							if (!Temp.equalsIgnoreCase("")) {
								if (Temp.contains("true")
										|| Temp.contains("false")) {
									savePref.WriteDataIntoXML(ct,
											"ForceUpgrade", Temp.toLowerCase());
								} else {
									savePref.WriteDataIntoXML(ct,
											"ForceUpgrade", "false");
								}
							} else {
								savePref.WriteDataIntoXML(ct, "ForceUpgrade",
										"false");
							}

							// force_enable is required: an absent or non-numeric value sets
							// isError and leaves the stored ForceEnable as it was.
							Temp = getValue(InfoEle, "force_enable");
							if (!Temp.equalsIgnoreCase("")) {
								if (!CollectionFunctions.isNumber(Temp)) {
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct,
											"ForceEnable", Temp);
								}
							} else {
								isError = true;
							}

							// A numeric version_msg is treated as corrupt and replaced by a
							// built-in prompt, which is still stored, and isError is set.
							Temp = getValue(InfoEle, "version_msg");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									Temp = "You're using an old version of the application. Do you want to upgrade it.";
									isError = true;
								}

								savePref.WriteDataIntoXML(ct,
										"UpdateVersionMsg", Temp);
							}

							// The update URL is stored only when it is non-numeric and contains
							// "http". A url present without a version also sets isError, though
							// the URL is still stored if it passes the http check.
							Temp = getValue(InfoEle, "url");
							if (!Temp.equalsIgnoreCase("")) {
								if (versionnull) {
									isError = true;
								}
								if (CollectionFunctions.isNumber(Temp)
										|| !Temp.contains("http")) {
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct,
											"NewAppVersionUrl", Temp);
								}
							}

							Temp = getValue(InfoEle, "fb_share_msg");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "FbShareMsg",
										Temp);
							}

							Temp = getValue(InfoEle, "fb_share_url");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "FbShareUrl",
										Temp);
							}

							// powered_by_show defaults to "false" when absent, so PoweredShow is
							// always rewritten.
							Temp = getValue(InfoEle, "powered_by_show");
							if (Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "PoweredShow",
										"false");
							} else {
								savePref.WriteDataIntoXML(ct, "PoweredShow",
										Temp);
							}

							Temp = getValue(InfoEle, "faqs");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "FAQs", Temp);
							}

							Temp = getValue(InfoEle, "tnc");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "TnC", Temp);
							}

							// schedule_time and perday_cap are stored only when numeric; a
							// non-numeric value sets isError and keeps the stored value.
							Temp = getValue(InfoEle, "schedule_time");
							if (!Temp.equalsIgnoreCase("")) {
								if (!CollectionFunctions.isNumber(Temp)) {
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct,
											"ScheduleTime", Temp);
								}
							}

							Temp = getValue(InfoEle, "perday_cap");
							if (!Temp.equalsIgnoreCase("")) {
								if (!CollectionFunctions.isNumber(Temp)) {
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct, "PerDayCap",
											Temp);
								}
							}

							Temp = getValue(InfoEle, "about_us");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "AboutUs", Temp);
							}

							// A numeric opening_points is both stored and kept in OpeningPoints
							// for the total_points step; non-numeric text sets isError and leaves
							// OpeningPoints at 0.
							Temp = getValue(InfoEle, "opening_points");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct,
											"OpeningPoints", Temp);

									OpeningPoints = Integer.parseInt(Temp);
								} else {
									isError = true;
								}
							}

							// server_sync_time arrives encrypted. The AESEncrypt.decrypt output is
							// accepted only if it contains both ":" and "-", and then becomes both
							// the stored LastServerSyncTime and ServerSyncTime.
							String Temp_code = getValue(InfoEle,
									"server_sync_time");

							// The previous value is read before any write, so the
							// LastServerSyncTime field keeps the earlier sync time even when a new
							// one is stored.
							LastServerSyncTime = savePref.ReadDataFromXML(ct,
									"LastServerSyncTime", "");

							if (!Temp_code.equalsIgnoreCase("")) {
								String dec = AESEncrypt.decrypt(Temp_code);

								if (dec.contains(":") && dec.contains("-")) {
									savePref.WriteDataIntoXML(ct,
											"LastServerSyncTime", dec.trim());
									ServerSyncTime = dec.trim();
								} else {
									isError = true;
								}
							} else {
								// Without a sync time, isError is set and ServerSyncTime falls
								// back to the previously stored value; a decrypted value of the
								// wrong shape sets isError but leaves ServerSyncTime unchanged.
								isError = true;

								ServerSyncTime = LastServerSyncTime;
							}

							// The operator list is stored only when it is not a pure number; a
							// numeric value sets isError.
							String OptType = getValue(InfoEle, "opt_list");
							if (!OptType.equalsIgnoreCase("")) {
								if (!CollectionFunctions.isNumber(OptType)) {
									savePref.WriteDataIntoXML(ct, "OptList",
											OptType);
								} else {
									isError = true;
								}
							}

							// TotalEarnpoints is total_points minus the opening points, with a
							// negative total first raised to 0. The stored OpeningPoints is used
							// unless it is 0, in which case this response's opening_points stands
							// in. Example: total 500 with stored 0 and response opening 100 gives
							// 400; stored 50 gives 450. The difference itself is not floored, so
							// total 50 with opening 100 stores -50.
							Temp = getValue(InfoEle, "total_points");
							long p = 0;
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									p = Long.parseLong(Temp.trim());

									if (p < 0) {
										p = 0;
									}

									String savedOpeningPoints = savePref
											.ReadDataFromXML(ct,
													"OpeningPoints", "0");

									// no opening points stored, use the ones from this response
									if (Integer.parseInt(savedOpeningPoints) == 0) {
										savedOpeningPoints = OpeningPoints + "";
									}

									long p1 = (p)
											- Integer.parseInt(savedOpeningPoints);

									savePref.WriteDataIntoXML(ct,
											"TotalEarnpoints", p1 + "");

								} else {
									isError = true;
								}
							}

							// EarnPoints is total_points minus total_redeem, floored at 0: total
							// 500 with redeem 150 gives 350, and redeem 600 gives 0. A negative
							// redeem counts as 0, while TotalRedeemPoints stores the original
							// text.
							long red = 0;
							Temp = getValue(InfoEle, "total_redeem");

							boolean chk = false;
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									red = Long.parseLong(Temp.trim());
									if (red < 0) {
										red = 0;
									}
									savePref.WriteDataIntoXML(ct,
											"TotalRedeemPoints", Temp);
									chk = true;

								} else {
									isError = true;
								}
							}

							// chk is true only when total_redeem was numeric. If total_points was
							// absent or non-numeric, p is still 0 here, so EarnPoints becomes 0
							// minus the redeem, floored to 0.
							if (chk) {
								long tot = p - red;
								if (tot < 0) {
									tot = 0;
								}
								savePref.WriteDataIntoXML(ct, "EarnPoints",
										tot + "");
							} else if (CollectionFunctions.isNumber(getValue(InfoEle,
									"total_points"))) {
								// When total_redeem is absent or non-numeric, nothing is counted
								// as redeemed, so the clamped total is stored as EarnPoints.
								savePref.WriteDataIntoXML(ct,
										"EarnPoints", p + "");
							}

							// pcp_point, points_through_app and points_through_call are stored
							// only when numeric and are otherwise ignored without setting isError.
							Temp = getValue(InfoEle, "pcp_point");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "PcpPoints",
											Temp.trim());
								}
							}

							Temp = getValue(InfoEle, "points_through_app");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct,
											"TotalAppEarn", Temp);
								}
							}

							Temp = getValue(InfoEle, "points_through_call");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct,
											"TotalCallEarn", Temp);
								}
							}

							Temp = getValue(InfoEle, "app_enable");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct,
										"AppEnableFromServer", Temp);
							}

							// sms_number, sms_days and cap_points must be numeric when present;
							// other text sets isError and keeps the stored values.
							Temp = getValue(InfoEle, "sms_number");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "SmsNumber",
											Temp);
								} else {
									isError = true;
								}
							}

							Temp = getValue(InfoEle, "sms_days");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "SmsDays",
											Temp);
								} else {
									isError = true;
								}
							}

							Temp = getValue(InfoEle, "cap_points");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "CapPoints",
											Temp);
								} else {
									isError = true;
								}
							}

							Temp = getValue(InfoEle, "youtube_ad_enable");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct,
										"youtube_ad_enable", Temp);
							}
						}

						// Every otp element is visited, so with several the last non-numeric
						// status and msg win. An empty or numeric status or msg sets isError and
						// keeps the previous field value.
						NodeList OtpNodeList = Root.getElementsByTagName("otp");
						if (OtpNodeList.getLength() > 0) {
							for (int iOtp = 0; iOtp < OtpNodeList.getLength(); iOtp++) {
								Element OtpEle = (Element) OtpNodeList
										.item(iOtp);

								Temp = getValue(OtpEle, "status");
								if (!Temp.equalsIgnoreCase("")) {
									if (!CollectionFunctions.isNumber(Temp)) {
										Otp_status = Temp;
									} else {
										isError = true;
									}
								} else {
									isError = true;
								}
								Temp = getValue(OtpEle, "msg");
								if (!Temp.equalsIgnoreCase("")) {
									if (!CollectionFunctions.isNumber(Temp)) {
										Otp_msg = Temp;
									} else {
										isError = true;
									}
								} else {
									isError = true;
								}
							}
						}

						// --------------For Correction--------------

						NodeList CorrectionNodeList = Root
								.getElementsByTagName("correction");
						// Correction carries targeted changes: update rewrites ads and recharge
						// offers that already exist locally, and discard deletes ads and offers by
						// id. Only the first correction, update and discard elements are read.
						if (CorrectionNodeList.getLength() > 0) {
							Element CorrectionEle = (Element) CorrectionNodeList
									.item(0);

							// update
							NodeList UpdateNodeList = CorrectionEle
									.getElementsByTagName("update");
							if (UpdateNodeList.getLength() > 0) {
								Element UpdateEle = (Element) UpdateNodeList
										.item(0);

								NodeList AdsNodeList = UpdateEle
										.getElementsByTagName("ads");
								if (AdsNodeList.getLength() > 0) {
									Element AdsEle = (Element) AdsNodeList
											.item(0);

									NodeList AdNodeList = AdsEle
											.getElementsByTagName("ad");
									if (AdNodeList.getLength() > 0) {

										// One DataBase connection serves the whole ad loop. A
										// single cursor variable is reused, closed before each new
										// query and again after the loop, and the finally block
										// closes the database if an exception skipped the normal
										// close.
										DataBase Db = new DataBase(ct);

										Cursor c = null;

										try {

											Db.open();

											for (int iAd = 0; iAd < AdNodeList
													.getLength(); iAd++) {
												Element AdEle = (Element) AdNodeList
														.item(iAd);
												String AdId = getValue(AdEle,
														"id");
												// Only numeric ids are processed; others set
												// isError. AdExist starts true and any failed field
												// check clears it, so one bad field leaves that
												// stored ad untouched while the rest of the list is
												// still processed.
												if (CollectionFunctions
														.isNumber(AdId)) {
													boolean AdExist = true;

													String AdName = getValue(
															AdEle, "name");
													if (!AdName
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdName)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdUrl = getValue(
															AdEle, "url");
													// The url fails only when it is numeric and lacks
													// "http", so "12" fails while any non-numeric text
													// passes. Start and end dates use the same rule with
													// "-", and the time slots with ":".
													if (!AdUrl
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdUrl)
																&& !AdUrl
																		.contains("http")) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdDays = getValue(
															AdEle, "days");
													// days and view_from must be non-empty and not
													// purely numeric, whereas priority, points,
													// app_points and both frequencies must be numeric;
													// priority and the two frequencies are later passed
													// through Integer.parseInt.
													if (!AdDays
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdDays)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdFreqHandle = getValue(
															AdEle, "view_from")
															.toLowerCase();
													if (!AdFreqHandle
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdFreqHandle)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdPriority = getValue(
															AdEle, "priority");
													if (!AdPriority
															.equalsIgnoreCase("")) {
														if (!CollectionFunctions
																.isNumber(AdPriority)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdPoints = getValue(
															AdEle, "points");
													if (!AdPoints
															.equalsIgnoreCase("")) {
														if (!CollectionFunctions
																.isNumber(AdPoints)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdAppPoints = getValue(
															AdEle, "app_points");
													if (!AdAppPoints
															.equalsIgnoreCase("")) {
														if (!CollectionFunctions
																.isNumber(AdAppPoints)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdStartDate = getValue(
															AdEle, "start_date");
													if (!AdStartDate
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdStartDate)
																&& !AdStartDate
																		.contains("-")) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdEndDate = getValue(
															AdEle, "end_date");
													if (!AdEndDate
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdEndDate)
																&& !AdEndDate
																		.contains("-")) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdTimeSlotFrom = getValue(
															AdEle,
															"time_slot_from");
													if (!AdTimeSlotFrom
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdTimeSlotFrom)
																&& !AdTimeSlotFrom
																		.contains(":")) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdTimeSlotTo = getValue(
															AdEle,
															"time_slot_to");
													if (!AdTimeSlotTo
															.equalsIgnoreCase("")) {
														if (CollectionFunctions
																.isNumber(AdTimeSlotTo)
																&& !AdTimeSlotTo
																		.contains(":")) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													String AdTotalFreq = getValue(
															AdEle,
															"total_frequency");
													if (!AdTotalFreq
															.equalsIgnoreCase("")) {
														if (!CollectionFunctions
																.isNumber(AdTotalFreq)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													// gratification is lower-cased before storage and
													// only needs to be non-empty.
													String Gratification = getValue(
															AdEle,
															"gratification")
															.toLowerCase();
													if (Gratification
															.equalsIgnoreCase("")) {
														AdExist = false;
														isError = true;
													}

													String AdDailyFreq = getValue(
															AdEle,
															"daily_frequency");
													if (!AdDailyFreq
															.equalsIgnoreCase("")) {
														if (!CollectionFunctions
																.isNumber(AdDailyFreq)) {
															AdExist = false;
															isError = true;
														}
													} else {
														AdExist = false;
														isError = true;
													}

													// The remaining fields are copied without checks and
													// empty strings are stored as they are, except that
													// an empty PostAdUrl is replaced below by the value
													// already stored for the ad.
													String AdPostAdUrl = getValue(
															AdEle, "PostAdUrl");

													String BannerUrl = getValue(
															AdEle, "BannerUrl");

													String PcpUrl = getValue(
															AdEle, "pcp_url");

													String PcpEnable = getValue(
															AdEle, "pcp_enable");

													String PcpPoint = getValue(
															AdEle, "pcp_point");

													String PcpMsg = getValue(
															AdEle, "pcp_msg");

													String FreeCallTitle = getValue(
															AdEle,
															"free_call_title");

													String TrackingUrl = getValue(
															AdEle,
															"tracking_url");

													String AppName = getValue(
															AdEle, "app_name");

													String PreAppPoints = getValue(
															AdEle,
															"pre_app_point");

													String Ad_duration = getValue(
															AdEle,
															"ad_duration");

													String Ad_clickable = getValue(
															AdEle,
															"ad_clickable");

													String shr_msg = getValue(
															AdEle,
															"share_message");
													String mad_title = getValue(
															AdEle, "mad_title");

													String ad_type = getValue(
															AdEle, "ad_type");

													String browse_type = getValue(
															AdEle,
															"browse_type");

													String ad_msg = getValue(
															AdEle,
															"footer_message");

													String ad_header_msg = getValue(
															AdEle,
															"header_message");

													String thumb_url = getValue(
															AdEle,
															"thumbnail_url");

													String ad_view = getValue(
															AdEle, "ad_view");

													String install_pck = getValue(
															AdEle,
															"install_package_name");

													if (AdExist) {
														if (c != null) {
															c.close();
														}
														// The ad is first looked up in AdInfo by id. A match
														// is rewritten in place by row id, keeping its usage
														// counters, last used date, content path and banner
														// path from the existing row, so a correction does
														// not reset how often the ad was shown or where its
														// files are.
														c = Db.QueryFire("SELECT * FROM AdInfo WHERE id ='"
																+ AdId + "';");
														if (c != null
																&& c.getCount() > 0) {
															if (c.moveToFirst()) {
																long RowId = c
																		.getLong(c
																				.getColumnIndex("_id"));
																int TotalUsed = c
																		.getInt(c
																				.getColumnIndex("total_used_frequency"));
																int DailyUsed = c
																		.getInt(c
																				.getColumnIndex("daily_used_frequency"));
																String Path = c
																		.getString(c
																				.getColumnIndex("path"));
																String LastDate = c
																		.getString(c
																				.getColumnIndex("last_used_date"));

																if (AdPostAdUrl
																		.equalsIgnoreCase("")) {
																	AdPostAdUrl = c
																			.getString(c
																					.getColumnIndex("PostAdUrl"));
																}

																String AdBannerPath = c
																		.getString(c
																				.getColumnIndex("BannerPath"));

																// Integer.parseInt here is reached only while
																// AdExist is still true, which requires priority and
																// both frequencies to have passed isNumber.
																Db.UpdateAdItem(
																		RowId,
																		Integer.parseInt(AdId),
																		AdName,
																		AdUrl,
																		AdDays,
																		AdFreqHandle,
																		Integer.parseInt(AdPriority),
																		AdPoints,
																		AdAppPoints,
																		AdStartDate,
																		AdEndDate,
																		AdTimeSlotFrom,
																		AdTimeSlotTo,
																		Integer.parseInt(AdTotalFreq),
																		Integer.parseInt(AdDailyFreq),
																		TotalUsed,
																		DailyUsed,
																		LastDate,
																		Path,
																		AdBannerPath,
																		AdPostAdUrl,
																		Gratification,
																		PcpPoint,
																		PcpEnable,
																		PcpUrl,
																		PcpMsg,
																		FreeCallTitle,
																		BannerUrl,
																		TrackingUrl,
																		AppName,
																		PreAppPoints,
																		Ad_duration,
																		Ad_clickable,
																		shr_msg,
																		mad_title,
																		ad_type,
																		browse_type,
																		ad_msg,
																		ad_header_msg,
																		thumb_url,
																		install_pck,
																		ad_view);

																c.close();
																c = null;
															}

														} else {
															// An ad absent from AdInfo is looked up in
															// ViewAdInfo of the separate ViewAdDataBase and
															// updated there with the same preserved columns. An
															// id found in neither table is skipped without an
															// error, and exceptions in this branch are swallowed
															// so the loop moves on to the next ad.
															if (c != null) {
																c.close();
															}
															c = null;
															// not in the ad table, update it among the viewed ads
															ViewAdDataBase viewDb = null;
															try {
																viewDb = new ViewAdDataBase(
																		ct);

																if (viewDb != null) {
																	viewDb.open();
																	c = viewDb
																			.QueryFireAtAd("SELECT * FROM ViewAdInfo WHERE id ='"
																					+ AdId
																					+ "';");

																	if (c != null
																			&& c.getCount() > 0) {
																		if (c.moveToFirst()) {
																			long RowId = c
																					.getLong(c
																							.getColumnIndex("_id"));
																			int TotalUsed = c
																					.getInt(c
																							.getColumnIndex("total_used_frequency"));
																			int DailyUsed = c
																					.getInt(c
																							.getColumnIndex("daily_used_frequency"));
																			String Path = c
																					.getString(c
																							.getColumnIndex("path"));
																			String LastDate = c
																					.getString(c
																							.getColumnIndex("last_used_date"));

																			if (AdPostAdUrl
																					.equalsIgnoreCase("")) {
																				AdPostAdUrl = c
																						.getString(c
																								.getColumnIndex("PostAdUrl"));
																			}

																			String AdBannerPath = c
																					.getString(c
																							.getColumnIndex("BannerPath"));

																			viewDb.UpdateAdItem(
																					RowId,
																					Integer.parseInt(AdId),
																					AdName,
																					AdUrl,
																					AdDays,
																					AdFreqHandle,
																					Integer.parseInt(AdPriority),
																					AdPoints,
																					AdAppPoints,
																					AdStartDate,
																					AdEndDate,
																					AdTimeSlotFrom,
																					AdTimeSlotTo,
																					Integer.parseInt(AdTotalFreq),
																					Integer.parseInt(AdDailyFreq),
																					TotalUsed,
																					DailyUsed,
																					LastDate,
																					Path,
																					AdBannerPath,
																					AdPostAdUrl,
																					Gratification,
																					PcpEnable,
																					PcpMsg,
																					PcpPoint,
																					PcpUrl,
																					FreeCallTitle,
																					AppName,
																					PreAppPoints,
																					TrackingUrl,
																					BannerUrl,
																					Ad_duration,
																					Ad_clickable,
																					shr_msg,
																					thumb_url,
																					ad_msg,
																					ad_header_msg,
																					mad_title,
																					ad_type,
																					browse_type);

																			c.close();
																			c = null;
																		}
																	}
																}

															} catch (Exception e2) {
															} finally {
																if (viewDb != null) {
																	viewDb.close();
																}
															}

														}
													}

												} else {
													if (!CollectionFunctions
															.isNumber(AdId)) {
													}
													// Non-numeric ids, including empty ones, set isError
													// and the element is skipped.
													isError = true;
												}
											}

											if (c != null) {
												c.close();
											}
											// After the loop the database is closed before
											// CollectionFunctions.UpdateAds runs, and OldPriority
											// and OldDialPriority are reset to "-1", the same
											// reset that follows the other ad changes in this
											// method.
											Db.close();
											Db = null;

											CollectionFunctions.UpdateAds(ct);

											savePref.WriteDataIntoXML(ct,
													"OldPriority", "-1");

											savePref.WriteDataIntoXML(ct,
													"OldDialPriority", "-1");

										} catch (Exception e1) {
										} finally {
											if (Db != null) {
												Db.close();
											}
										}
									}
								}

								NodeList OfferNodeList = UpdateEle
										.getElementsByTagName("offers");
								if (OfferNodeList.getLength() > 0) {
									Element OffersEle = (Element) OfferNodeList
											.item(0);

									NodeList RechargeNodeList = OffersEle
											.getElementsByTagName("recharge");
									if (RechargeNodeList.getLength() > 0) {
										// isInsert is reset for each offer, while isUpdated stays
										// true once any offer row has been rewritten and decides
										// whether UpdateOffers runs after the loop.
										boolean isInsert = true;
										boolean isUpdated = false;

										Element RechargeEle = (Element) RechargeNodeList
												.item(0);

										OfferNodeList = RechargeEle
												.getElementsByTagName("offer");
										if (OfferNodeList.getLength() > 0) {

											DataBase Db = new DataBase(ct);

											Cursor c = null;

											try {

												Db.open();

												for (int iOffer = 0; iOffer < OfferNodeList
														.getLength(); iOffer++) {
													Element OfferEle = (Element) OfferNodeList
															.item(iOffer);
													isInsert = true;
													String OfferId = getValue(
															OfferEle, "id");
													// Offers need a numeric id, a non-empty non-numeric
													// name, and numeric points and sequence; title,
													// message and icon_url are taken as they come.
													if (!OfferId
															.equalsIgnoreCase("")
															&& CollectionFunctions
																	.isNumber(OfferId)) {

														String OfferName = getValue(
																OfferEle, "name");
														if (!OfferName
																.equalsIgnoreCase("")) {
															if (CollectionFunctions
																	.isNumber(OfferName)) {
																isInsert = false;
																isError = true;
															}
														} else {
															isInsert = false;
															isError = true;
														}

														String OfferPoints = getValue(
																OfferEle,
																"points");
														if (!OfferPoints
																.equalsIgnoreCase("")) {
															if (!CollectionFunctions
																	.isNumber(OfferPoints)) {
																isInsert = false;
																isError = true;
															}
														} else {
															isInsert = false;
															isError = true;
														}

														String offerSeq = getValue(
																OfferEle,
																"sequence");
														if (!offerSeq
																.equalsIgnoreCase("")) {
															if (!CollectionFunctions
																	.isNumber(offerSeq)) {
																isInsert = false;
																isError = true;
															}
														} else {
															isInsert = false;
															isError = true;
														}

														String offerTitle = getValue(
																OfferEle, "title");
														if (!offerTitle
																.equalsIgnoreCase("")) {
														}

														String offerMessage = getValue(
																OfferEle,
																"message");

														String OfferUrl = getValue(
																OfferEle,
																"icon_url");

														if (isInsert) {
															if (c != null) {
																c.close();
															}
															// Only offers already in OfferInfo are updated,
															// keeping their stored image path; an unknown id is
															// skipped without an error.
															c = Db.QueryFire("SELECT * FROM OfferInfo WHERE id='"
																	+ OfferId
																	+ "';");
															if (c != null && c.moveToFirst()) {

																long RowId = c
																		.getLong(c
																				.getColumnIndex("_id"));

																String Path = c
																		.getString(c
																				.getColumnIndex("path"));

																Db.UpdateOfferItem(
																		RowId,
																		Integer.parseInt(OfferId),
																		OfferName,
																		offerSeq,
																		OfferPoints,
																		OfferUrl,
																		Path,
																		offerTitle,
																		offerMessage);
																isUpdated = true;

																c.close();
																c = null;
															}
														}

													} else {
														if (!CollectionFunctions
																.isNumber(OfferId)) {
														}
														// An empty or non-numeric offer id sets isError and
														// the offer is skipped.
														isError = true;
													}
												}

												if (c != null) {
													c.close();
													c = null;
												}
												Db.close();
												Db = null;

												// Offers are refreshed only when at least one offer
												// was updated.
												if (isUpdated) {
													CollectionFunctions
															.UpdateOffers(ct);
												}

											} catch (Exception e2) {
											} finally {
												if (Db != null) {
													Db.close();
												}

												if (c != null) {
													c.close();
												}
											}
										}
									}
								}
							}

							// -----------For Discard-----------------
							NodeList DiscardNodeList = CorrectionEle
									.getElementsByTagName("discard");
							// Discard works by id only: no other field of the listed ads or offers
							// is read.
							if (DiscardNodeList.getLength() > 0) {
								Element DiscardEle = (Element) DiscardNodeList
										.item(0);

								NodeList AdsNodeList = DiscardEle
										.getElementsByTagName("ads");
								if (AdsNodeList.getLength() > 0) {

									Element AdsEle = (Element) AdsNodeList
											.item(0);

									NodeList AdNodeList = AdsEle
											.getElementsByTagName("ad");
									if (AdNodeList.getLength() > 0) {

										DataBase Db = new DataBase(ct);
										Cursor c = null;

										try {

											Db.open();

											for (int iAd = 0; iAd < AdNodeList
													.getLength(); iAd++) {
												Element AdEle = (Element) AdNodeList
														.item(iAd);
												String AdId = getValue(AdEle,
														"id");
												if (CollectionFunctions
														.isNumber(AdId)) {

													if (c != null) {
														c.close();
													}
													c = null;

													// A matching AdInfo row is deleted together with its
													// content file, its banner file and the thumbnail at
													// Ad_thumb/<id>, whose path is rebuilt from the id
													// rather than read from the row. Its LikeTable
													// entry, if any, is then deleted in its own try, so
													// a failure there is swallowed.
													c = Db.QueryFire("SELECT * FROM AdInfo WHERE id = '"
															+ AdId + "';");
													if (c != null
															&& c.getCount() > 0) {
														try {
															if (c.moveToFirst()) {
																long RowId = c
																		.getLong(c
																				.getColumnIndex("_id"));

																final String Path = c
																		.getString(c
																				.getColumnIndex("path"));
																final String BannerPath = c
																		.getString(c
																				.getColumnIndex("BannerPath"));
																final String paththumb = CollectionFunctions
																		.getIntenalSDCardPath()
																		+ File.separator
																		+ "Ad_thumb"
																		+ File.separator
																		+ AdId;

																Db.deleteAdItem(RowId);

																CollectionFunctions
																		.deleteFileFromPath(Path);
																CollectionFunctions
																		.deleteFileFromPath(paththumb);
																CollectionFunctions
																		.deleteFileFromPath(BannerPath);

																c.close();
																c = null;

																// check for like table
																Cursor cr = null;
																try {
																	cr = Db.QueryFireAtLikeCounter("SELECT * FROM LikeTable WHERE id ='"
																			+ AdId
																			+ "';");
																	if (cr != null) {

																		if (cr.getCount() > 0) {
																			cr.moveToFirst();

																			long rowId = cr
																					.getLong(cr
																							.getColumnIndex("_id"));
																			Db.deleteAppAdLikeItem(rowId);

																		}
																	}

																} catch (Exception e4) {
																} finally {
																	if (cr != null) {
																		cr.close();
																		cr = null;
																	}
																}
															}
														} catch (Exception e4) {
															// the ad may still be kept among the viewed ads
															ViwAdDatabase(AdId);
														}

													} else {
														if (c != null) {
															c.close();
														}
														c = null;
														// An id missing from AdInfo is passed to
														// ViwAdDatabase, which removes it from the viewed-ad
														// table instead; the same happens when deleting from
														// AdInfo throws.
														ViwAdDatabase(AdId);
													}
												} else {
													isError = true;
												}
											}

											if (c != null) {
												c.close();
												c = null;
											}
											Db.close();
											Db = null;

											// Both the ad and tele ad lists are reloaded, since
											// the discarded id may have been in either table.
											CollectionFunctions.UpdateAds(ct);
											CollectionFunctions
													.UpdateteleAds(ct);

											savePref.WriteDataIntoXML(ct,
													"OldPriority", "-1");

											savePref.WriteDataIntoXML(ct,
													"OldDialPriority", "-1");

										} catch (Exception e2) {
										} finally {
											if (Db != null) {
												Db.close();
											}

											if (c != null) {
												c.close();
											}
										}
									}
								}

								// Discarded offers come from any offer element under discard. An
								// id must be numeric and reported present by CheckIdPresentOrNot,
								// otherwise isError is set. The row and its image file are
								// deleted, and UpdateOffers runs once after the loop if anything
								// was removed.
								NodeList OfferNodeList1 = DiscardEle
										.getElementsByTagName("offer");
								if (OfferNodeList1.getLength() > 0) {
									DataBase Db = new DataBase(ct);
									Cursor c = null;

									try {

										Db.open();

										boolean isDelete = false;

										for (int iOffer = 0; iOffer < OfferNodeList1
												.getLength(); iOffer++) {
											Element OfferEle = (Element) OfferNodeList1
													.item(iOffer);
											String OfferId = getValue(OfferEle,
													"id");
											if (CollectionFunctions
													.isNumber(OfferId)) {
												if (CollectionFunctions
														.CheckIdPresentOrNot(
																ct,
																"Offer",
																Integer.parseInt(OfferId))) {

													c = Db.QueryFire("SELECT * FROM OfferInfo WHERE id='"
															+ OfferId + "';");
													if (c != null) {
														c.moveToFirst();

														long RowId = c
																.getLong(c
																		.getColumnIndex("_id"));
														String Path = c
																.getString(c
																		.getColumnIndex("path"));

														Db.deleteOfferItem(RowId);

														CollectionFunctions
																.deleteFileFromPath(Path);

														isDelete = true;

														c.close();
														c = null;
													}
												} else {
													isError = true;
												}

											} else {
												isError = true;
											}
										}

										Db.close();
										Db = null;

										if (isDelete) {
											CollectionFunctions
													.UpdateOffers(ct);
										}

									} catch (Exception e2) {
									} finally {
										if (Db != null) {
											Db.close();
										}

										if (c != null) {
											c.close();
										}
									}
								}
							}
						}

						// -----------For Notification-----------------

						NodeList NotificationsNodeList = Root
								.getElementsByTagName("notifications");
						// All notification texts are joined into one preference string with "#"
						// after each non-blank entry: texts "A", " " and "B" store "A#B#". Blank
						// entries are detected by their trimmed value but kept entries are
						// appended untrimmed, and with no usable entries an empty string is
						// stored, clearing earlier notifications.
						if (NotificationsNodeList.getLength() > 0) {
							String inApp_Notification_Msg = "";

							NotificationsNodeList.getLength();

							RootElement = (Element) NotificationsNodeList
									.item(0);
							NodeList NotificationList = RootElement
									.getElementsByTagName("notification");

							for (int noti = 0; noti < NotificationList
									.getLength(); noti++) {
								Element Adele = (Element) NotificationList
										.item(noti);

								String value = getElementValue(Adele);

								if (!value.trim().equalsIgnoreCase("")) {
									inApp_Notification_Msg = inApp_Notification_Msg
											+ value + "#";
								}
							}
							savePref.WriteDataIntoXML(ct, "pref_notification",
									inApp_Notification_Msg);
						}

						NodeList banner_sdknodelist = Root
								.getElementsByTagName("banner_sdk");

						// Each sdk element is read into BAL by getsdkValue and the whole list is
						// then written by manageSdk; that call runs even if every sdk element was
						// rejected.
						if (banner_sdknodelist.getLength() > 0) {

							RootElement = (Element) banner_sdknodelist.item(0);

							NodeList sdkNodeList = RootElement
									.getElementsByTagName("sdk");

							for (int iAd = 0; iAd < sdkNodeList.getLength(); iAd++) {
								Element Adele = (Element) sdkNodeList.item(iAd);

								getsdkValue(Adele, false);
							}

							manageSdk();
						}

						NodeList DetailNodeList = Root
								.getElementsByTagName("details");
						if (DetailNodeList.getLength() > 0) {
							// Only the first details element is read; registration, ads and offers
							// are taken from anywhere beneath it.
							Element Rootele = (Element) DetailNodeList.item(0);

							NodeList RegNodeList = Rootele
									.getElementsByTagName("registration");
							// A registration element marks the user as registered and submitted
							// and turns off the OTP screen. Each returned field is compared with
							// the stored one and then stored regardless; any difference makes
							// RegSuccess false, and only a full match writes RegUpdate "false".
							if (RegNodeList.getLength() > 0) {
								savePref.WriteDataIntoXML(ct, "UserReg", "true");
								savePref.WriteDataIntoXML(ct, "OtpScreen",
										"false");
								savePref.WriteDataIntoXML(ct, "OtpSuccess", "0");

								boolean RegSuccess = true;
								savePref.WriteDataIntoXML(ct, "RegSubmit",
										"true");

								Element RegEle = (Element) RegNodeList.item(0);

								String Mdn = getValue(RegEle, "user_mdn");
								// equalsIgnoreCase plus the case-sensitive contains together
								// require an exact match: stored "abc" against incoming "ABC"
								// passes the first test and fails the second. An empty stored
								// value matches only an empty incoming one.
								if (Mdn.equalsIgnoreCase(savePref
										.ReadDataFromXML(ct, "RegMdn", ""))
										&& Mdn.contains(savePref
												.ReadDataFromXML(ct, "RegMdn",
														""))) {
									savePref.WriteDataIntoXML(ct, "RegMdn", Mdn);
									savePref.WriteDataIntoXML(ct, "SuccessMdn",
											Mdn);

								} else {
									RegSuccess = false;
									savePref.WriteDataIntoXML(ct, "RegMdn", Mdn);
								}

								String ReqOtpMdn = getValue(RegEle, "user_type");
								if (ReqOtpMdn.equalsIgnoreCase(savePref
										.ReadDataFromXML(ct, "RegOptType", ""))
										&& ReqOtpMdn.contains(savePref
												.ReadDataFromXML(ct,
														"RegOptType", ""))) {
									savePref.WriteDataIntoXML(ct, "RegOptType",
											ReqOtpMdn);

								} else {
									RegSuccess = false;
									savePref.WriteDataIntoXML(ct, "RegOptType",
											ReqOtpMdn);
								}

								String ReqOptOperator = getValue(RegEle,
										"user_operator");
								if (ReqOptOperator.equalsIgnoreCase(savePref
										.ReadDataFromXML(ct, "RegOptName", ""))
										&& ReqOptOperator.contains(savePref
												.ReadDataFromXML(ct,
														"RegOptName", ""))) {
									savePref.WriteDataIntoXML(ct, "RegOptName",
											ReqOptOperator);
									savePref.WriteDataIntoXML(ct, "SuccessOpt",
											ReqOptOperator);

								} else {
									RegSuccess = false;
									savePref.WriteDataIntoXML(ct, "RegOptName",
											ReqOptOperator);
								}

								String Dob = getValue(RegEle, "dob");
								if (Dob.equalsIgnoreCase(savePref
										.ReadDataFromXML(ct, "RegDob", ""))
										&& Dob.contains(savePref
												.ReadDataFromXML(ct, "RegDob",
														""))) {
									savePref.WriteDataIntoXML(ct, "RegDob", Dob);

								} else {
									RegSuccess = false;
									savePref.WriteDataIntoXML(ct, "RegDob", Dob);
								}

								String Gender = getValue(RegEle, "gender");
								if (Gender.equalsIgnoreCase(savePref
										.ReadDataFromXML(ct, "RegGender", ""))
										&& Gender.contains(savePref
												.ReadDataFromXML(ct,
														"RegGender", ""))) {
									savePref.WriteDataIntoXML(ct, "RegGender",
											Gender);

								} else {
									RegSuccess = false;
									savePref.WriteDataIntoXML(ct, "RegGender",
											Gender);
								}

								String Name = getValue(RegEle, "user_name");
								if (Name.equalsIgnoreCase(savePref
										.ReadDataFromXML(ct, "pref_user_name",
												""))
										&& Name.contains(savePref
												.ReadDataFromXML(ct,
														"pref_user_name", ""))) {
									savePref.WriteDataIntoXML(ct,
											"pref_user_name", Name);

								} else {
									RegSuccess = false;
									savePref.WriteDataIntoXML(ct,
											"pref_user_name", Name);
								}

								String _Name = getValue(RegEle, "user_name");
								if (_Name.equalsIgnoreCase(savePref
										.ReadDataFromXML(ct, "pref_user_name",
												""))
										&& _Name.contains(savePref
												.ReadDataFromXML(ct,
														"pref_user_name", ""))) {
									savePref.WriteDataIntoXML(ct,
											"pref_user_name", _Name);

								} else {
									RegSuccess = false;
									savePref.WriteDataIntoXML(ct,
											"pref_user_name", _Name);
								}

								if (RegSuccess) {
									savePref.WriteDataIntoXML(ct, "RegUpdate",
											"false");
								}
							}

							// Ads under details are full records: each goes through getAdValue,
							// then ManageAds(false) merges the accepted ones with the stored ads
							// and sorts them, and the priority keys are reset afterwards.
							NodeList AdsNodeList = Rootele
									.getElementsByTagName("ads");

							if (AdsNodeList.getLength() > 0) {
								RootElement = (Element) AdsNodeList.item(0);
								NodeList AdNodeList = RootElement
										.getElementsByTagName("ad");

								for (int iAd = 0; iAd < AdNodeList.getLength(); iAd++) {
									Element Adele = (Element) AdNodeList
											.item(iAd);

									getAdValue(Adele, false);
								}

								ManageAds(false);

								savePref.WriteDataIntoXML(ct, "OldPriority",
										"-1");

								savePref.WriteDataIntoXML(ct,
										"OldDialPriority", "-1");

							}

							// Recharge offers under details are read by getOfferValue with isFirst
							// false, so icon_url is required, and ManageOffers(false) merges them
							// with the offers already stored.
							NodeList OffersNodeList = Rootele
									.getElementsByTagName("offers");
							if (OffersNodeList.getLength() > 0) {
								Element OffersEle = (Element) OffersNodeList
										.item(0);

								NodeList RechargeNodeList = OffersEle
										.getElementsByTagName("recharge");
								if (RechargeNodeList.getLength() > 0) {
									Element RechargeEle = (Element) RechargeNodeList
											.item(0);

									NodeList OfferNodeList2 = RechargeEle
											.getElementsByTagName("offer");
									for (int iOffer = 0; iOffer < OfferNodeList2
											.getLength(); iOffer++) {
										Element OfferEle = (Element) OfferNodeList2
												.item(iOffer);

										getOfferValue(OfferEle, false);
									}

									ManageOffers(false);

								}

							}

						}

						// ---------------For Tele Ad category---------------

						NodeList ContentNodeList = Root
								.getElementsByTagName("category");
						// Tele ads come from the first category element. The ads check only
						// confirms that an ads element exists; every ad element anywhere under
						// category is then read by getTeleAdValue before ManageteleAds(false)
						// stores them.
						if (ContentNodeList.getLength() > 0) {
							Element ContentEle = (Element) ContentNodeList
									.item(0);

							NodeList CategoryNodeList = ContentEle
									.getElementsByTagName("ads");
							if (CategoryNodeList.getLength() > 0) {
								NodeList AdNodeList = ContentEle
										.getElementsByTagName("ad");

								for (int iAd = 0; iAd < AdNodeList.getLength(); iAd++) {
									Element Adele = (Element) AdNodeList
											.item(iAd);
									getTeleAdValue(Adele, false);
								}

								ManageteleAds(false);
								savePref.WriteDataIntoXML(ct, "OldPriority",
										"-1");

								savePref.WriteDataIntoXML(ct,
										"OldDialPriority", "-1");

							}
						}

						// -----------For Messages-----------------
						NodeList MessageNodeList = Root
								.getElementsByTagName("message");
						if (MessageNodeList.getLength() > 0) {

							Element MessageEle = (Element) MessageNodeList
									.item(0);

							// An empty code counts as 0, and non-numeric text throws in parseInt,
							// making the parse return false. Code 115 runs another
							// ManageAds(false) pass over AdAL and the stored ads.
							String Temp_code = getValue(MessageEle, "code");

							if (Temp_code.equalsIgnoreCase("")) {
								Temp_code = "0";
							}

							setMsgCode(Integer.parseInt(Temp_code));

							if (getMsgCode() == 115) {
								ManageAds(false);
							}

							String Msg = getValue(MessageEle, "msg");

							setMsg(Msg);
						}

					}

					// Reached only when the document parsed and no exception escaped; validation
					// problems are reported through isError, not through this result.
					isSuccess = true;
				}
			} catch (Exception e) {
				isSuccess = false;
			} finally {
				// savePref is cleared on every exit, so the private readers that write through it
				// depend on being called from inside a parse.
				savePref = null;
			}
		}

		return isSuccess;
	}

	/**
	 * Deletes the viewed ad with the given id from the database together with its file.
	 * @param Temp ad id
	 */
	private void ViwAdDatabase(String Temp) {
		ViewAdDataBase viewDb	= null;
		Cursor c				= null;
		try{
			viewDb = new ViewAdDataBase(ct);
			if(viewDb != null) {
				viewDb.open();
				// Quotes are doubled so the id stays a plain SQL string literal
				String safeId = (Temp == null) ? null : Temp.replace("'", "''");
				c = viewDb.QueryFireAtAd("SELECT * FROM ViewAdInfo WHERE id = '"+ safeId + "';");
				// Only the first matching row is removed, and the file at its path is deleted
				// after the row. Any failure is swallowed, and finally closes the cursor and the
				// database.
				if(c != null) {
					if((c.getCount() > 0)) {
						if(c.moveToFirst()) {
							String Path		= "";
							long RowId		= c.getLong(c.getColumnIndex("_id"));
							Path			= c.getString(c.getColumnIndex("path"));
							viewDb.deleteAdItem(RowId);
							CollectionFunctions.deleteFileFromPath(Path);
						}
					}
					c.close();
					c = null;
				}
			} 
		} catch (Exception e) {
		} finally{
			if(c != null) { c.close(); }
			if(viewDb != null) { viewDb.close(); }
		}
	}
	
	/**
	 * Parses the XML file and stores the info values in the preferences XML.
	 * @param mContext
	 * @param FileName path of the XML file
	 * @return true if the file was parsed
	 */
	public boolean ParseInbuildXml(final Context mContext, final String FileName) {
		// ROOT and INFO are only the starting indexes of the loops below.
		final int ROOT 				= 0;
		final int INFO				= 0;
		boolean isSuccess			= false;
		if(FileName != null && FileName.length() > 0) {
			// Any exception ends this parse with false; a missing file or a document without a
			// root element returns false as well.
			try	{
				savePref = null;
				savePref = XMLCreateAndModify.getInstance();
				String Temp = "";
				final File fXmlFile = new File(FileName);
				if(fXmlFile.exists()) {
					final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
					final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					final Document Root = dBuilder.parse(fXmlFile);
					// normalize merges adjacent text nodes, so getElementValue, which returns only
					// the first text child, sees each value whole.
					Root.getDocumentElement().normalize();
						
					final NodeList RootNodeList = Root.getElementsByTagName("root");
					if(RootNodeList.getLength() > 0) {
						// iterate the rootfiles
						for (int iRoot = ROOT; iRoot < RootNodeList.getLength(); iRoot++) {
							// Info Node List
							final NodeList InfoNodeList = Root.getElementsByTagName("info");
							// iterate the Information
							for(int iInfo = INFO; iInfo < InfoNodeList.getLength(); iInfo++) {
								// Every info element in the document is processed for each root
								// element, and later info elements overwrite keys written by
								// earlier ones.
								final Element InfoEle	= (Element) InfoNodeList.item(iInfo);
								// Opening Points Value  From XML
								Temp = getValue(InfoEle, "opening_points");
								// Unlike the server path, this file parse supplies defaults:
								// missing or malformed values fall back to fixed ones (opening
								// points 0, SMS days 0, cap points 1000, an empty SMS number, a
								// built-in operator list) and set isError, so those keys always
								// receive a value.
								if(Temp.equalsIgnoreCase(""))
								{ Temp = "0"; isError = true; }
								else if(!CollectionFunctions.isNumber(Temp))
								{ Temp = "0"; isError = true; }
								savePref.WriteDataIntoXML(ct, "OpeningPoints", Temp);
								// Sprocomm Devices Value from XML
								Temp = getValue(InfoEle, "sprocomm_devices");
								if (!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SprocommDevices", Temp);
								} else {
									savePref.WriteDataIntoXML(ct, "SprocommDevices",
											"A091~A105~A94~X5013M~A 94~A 091~"
											+ "A 105~X4516M~A81~A 81");
								}
								// Retry time 
								Temp = getValue(InfoEle, "retry_time");
								if(!Temp.equalsIgnoreCase("") && CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "RetryTime", Temp.trim());
								}
								// Retry delay 
								Temp = getValue(InfoEle, "retry_delay");
								if(!Temp.equalsIgnoreCase("") && CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "RetryDelay", Temp.trim());
								}
								// Sync message
								Temp = getValue(InfoEle, "sync_msg");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SyncMsg", Temp.trim());
								}
								// Locked Apps
								Temp = getValue(InfoEle, "lockedApp");
								// LockedApp and SystemAppName are written even when empty.
								savePref.WriteDataIntoXML(ct, "LockedApp", Temp.trim());
								// System App Name
								Temp = getValue(InfoEle, "system_app_name");
								savePref.WriteDataIntoXML(ct, "SystemAppName", Temp.trim());
								// System App Used
								Temp = getValue(InfoEle, "system_app_used");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SystemAppUsed", Temp.trim());
								}
								// Call via
								Temp = getValue(InfoEle, "call_via");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "CallVia", Temp.trim());
								}
								// New Popup
								Temp = getValue(InfoEle, "new_pop_up");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "NewPopUp", Temp.trim());
								}
								// Enable Sync Message
								Temp = getValue(InfoEle, "sync_msg_enable");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SyncMsgEnable", Temp.trim());
								}
								// Call Title
								Temp = getValue(InfoEle, "call_title");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "CallTitle", Temp.trim());
								}
								// Force Upgrade
								Temp = getValue(InfoEle, "force_upgrade");
								if(!Temp.equalsIgnoreCase("")) {
									// Same rule as in ParseResponseData: text containing neither
									// "true" nor "false" stores "false", and lower-casing here
									// uses the default locale.
									if(!Temp.contains("true") && !Temp.contains("false")) {
										savePref.WriteDataIntoXML(ct, "ForceUpgrade", "false");
									} else {
										savePref.WriteDataIntoXML(ct, "ForceUpgrade", Temp.toLowerCase(Locale.getDefault()));
									}
								} else {
									savePref.WriteDataIntoXML(ct, "ForceUpgrade", "false");
								}
								// Force Enable
								Temp = getValue(InfoEle, "force_enable");
								if(Temp.equalsIgnoreCase("")) {
									isError = true;
								} else {
									if(!CollectionFunctions.isNumber(Temp)) {
										isError = true;
									} else {
										savePref.WriteDataIntoXML(ct, "ForceEnable", Temp);
									}
								}
								// Operator List Value From XML
								Temp = getValue(InfoEle, "opt_list");
								if(Temp.equalsIgnoreCase("")) {
									Temp = "Aircel-AirTel-Tata Docomo-Idea-Loop Mobile-Bsnl-Vodafone-Videocon-Reliance-Uninor-T24-Virgin-Mtnl";
									isError = true;
								} else if(CollectionFunctions.isNumber(Temp)) {
									Temp = "Aircel-AirTel-Tata Docomo-Idea-Loop Mobile-Bsnl-Vodafone-Videocon-Reliance-Uninor-T24-Virgin-Mtnl";
									isError = true;
								}
								savePref.WriteDataIntoXML(ct, "OptList",Temp);
								// Fb Share Msg
								Temp = getValue(InfoEle, "fb_share_msg");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "FbShareMsg", Temp);
								}
								// Fb Share Url
								Temp = getValue(InfoEle, "fb_share_url");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "FbShareUrl", Temp);
								}
								// Powered Show
								Temp = getValue(InfoEle, "powered_by_show");
								if(Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "PoweredShow", "false");
								} else {
									savePref.WriteDataIntoXML(ct, "PoweredShow", Temp);
								}
								// Sms Number
								Temp = getValue(InfoEle, "sms_number");
								if(Temp.equalsIgnoreCase("")) { 
									Temp = ""; isError = true;
								} else if(!CollectionFunctions.isNumber(Temp)) { 
									Temp = ""; isError = true;
								}
								savePref.WriteDataIntoXML(ct, "SmsNumber", Temp);
								// Sms Days
								Temp = getValue(InfoEle, "sms_days");
								if(Temp.equalsIgnoreCase("")) { 
									Temp = "0"; isError = true;
								} else if(!CollectionFunctions.isNumber(Temp)) {
									Temp = "0"; isError = true;
								}
								savePref.WriteDataIntoXML(ct, "SmsDays", Temp);
								// Schedule Time
								Temp = getValue(InfoEle, "schedule_time");
								if(!Temp.equalsIgnoreCase("")) {
									if(!CollectionFunctions.isNumber(Temp)) {
										isError = true;
									} else {
										savePref.WriteDataIntoXML(ct, "ScheduleTime", Temp);
									}
								} 
								// Perday Cap
								Temp = getValue(InfoEle, "perday_cap");
								if(!Temp.equalsIgnoreCase("")) {
									if(!CollectionFunctions.isNumber(Temp)) {
										isError = true;
									} else {
										savePref.WriteDataIntoXML(ct, "PerDayCap", Temp);
									}
								} 
								// Cap Points
								Temp = getValue(InfoEle, "cap_points");
								if(Temp.equalsIgnoreCase("")) { 
									Temp = "1000"; isError = true;
								} else if(!CollectionFunctions.isNumber(Temp)) {
									Temp = "1000"; isError = true;
								}
								savePref.WriteDataIntoXML(ct, "CapPoints", Temp);
								// TnC
								Temp = getValue(InfoEle, "tnc");
								// TnC, FAQs and AboutUs are expected in this file; an absent one
								// sets isError and keeps the stored value.
								if(Temp.equalsIgnoreCase("")) { 
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct, "TnC", Temp);
								}
								// FAQs
								Temp = getValue(InfoEle, "faqs");
								if(Temp.equalsIgnoreCase("")) { 
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct, "FAQs", Temp);
								}
								// About Us
								Temp = getValue(InfoEle, "about_us");
								if(Temp.equalsIgnoreCase("")) { 
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct, "AboutUs", Temp);
								}
							}
							// Got Success after loading the xml file
							isSuccess = true;
						}
					}
				} // File Exists
			} catch (Exception e) {
			} finally {
				savePref = null;
			}
		} // File Condition
		return isSuccess;
	}
	
	/**
	 * Reads one ad element and adds it to the ad list if its id is not yet stored.
	 * @param AdEle ad element
	 * @param isFirst whether the ad is a pre-loaded ad
	 * @return true if the ad was added
	 */
	private boolean getTeleAdValue(final Element AdEle, final boolean isFirst) {
		boolean isSuccess = false;
		String Temp;
		int AdId;
		String browse_type=null;
		try {
			final Ad ad					= new Ad();
			final AdUrl adurl 			= new AdUrl();
			final AdBannerUrl adBannerUrl 		= new AdBannerUrl();
			final AdBannerUrl thumbnailBannerUrl	= new AdBannerUrl();
			// Id Of Each Adv.
			Temp = getValue(AdEle, "id").trim();
			// An empty or non-numeric id ends processing with isError. Every later check only sets
			// isError, because isValid stays true, so a tele ad with a numeric id and no stored
			// copy is accepted even with bad fields.
			if(Temp.equalsIgnoreCase("")) 
			{ isError = true; }
			else if(!CollectionFunctions.isNumber(Temp))
			{ isError = true;}
			else
			{
				AdId = Integer.parseInt(Temp);
				ad.setAdId(AdId); adurl.setId(Temp); adBannerUrl.setId(Temp); thumbnailBannerUrl.setId(Temp);
				// Ad Name 
				Temp = getValue(AdEle, "name");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(CollectionFunctions.isNumber(Temp))
				{ Temp = ""; isError = true; }
				ad.setAdName(Temp);
				// Url only for non-first ads
				if(!isFirst)
				{
					// Ad Url 
					Temp = getValue(AdEle, "url");
					if(Temp.equalsIgnoreCase(""))
					{ isError = true; }
					else
					{
						// A numeric URL is blanked first, and the blank then also fails the http
						// test; a non-numeric URL without "http" is blanked too. Example: "12" and
						// "abc" both become "".
						if(CollectionFunctions.isNumber(Temp))
						{ Temp = ""; isError = true; }
						if(!Temp.contains("http"))
						{ Temp = ""; isError = true; }
					}
					ad.setAdUrl(Temp); adurl.setUrl(Temp);
				}
				// Ad Days
				Temp = getValue(AdEle, "days");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(CollectionFunctions.isNumber(Temp))
				{ Temp = ""; isError = true; }
				ad.setAdDays(Temp);
				// Ad view from
				Temp = getValue(AdEle, "view_from");
				// A numeric view_from is replaced with "true", and the stored value is always
				// lower-cased.
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(CollectionFunctions.isNumber(Temp))
				{ Temp = "true"; isError = true; }
				ad.setAdViewFrom(Temp.toLowerCase());
				// Priority Of Each Ad
				Temp = getValue(AdEle, "priority");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdPriority(Temp);
				// Ad points
				Temp = getValue(AdEle, "points");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdPoints(Temp);
				// App Points For Ads
				Temp = getValue(AdEle, "app_points");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdAppPoints(Temp);
				// Start Date of Each Ad
				Temp = getValue(AdEle, "start_date");
				// Dates need a "-" and time slots a ":", checked only by presence, so "2-x" passes
				// as a date.
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains("-"))
				{ isError = true; }
				ad.setAdStartDate(Temp);
				// End Date of Each Ad
				Temp = getValue(AdEle, "end_date");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains("-"))
				{ isError = true; }
				ad.setAdEndDate(Temp);
				// Time Slot Start
				Temp = getValue(AdEle, "time_slot_from");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains(":"))
				{ isError = true; }
				ad.setAdTimeSlotFrom(Temp);
				// Time Slot End
				Temp = getValue(AdEle, "time_slot_to");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains(":"))
				{ isError = true; }
				ad.setAdTimeSlotTo(Temp);
				// Total Frequency of Ads
				Temp = getValue(AdEle, "total_frequency");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdTotalFreq(Temp);
				// Daily Frequency of Ads
				Temp = getValue(AdEle, "daily_frequency");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdDailyFreq(Temp);
				// Banner Ad Url
				Temp = getValue(AdEle, "BannerUrl");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else {
					if(CollectionFunctions.isNumber(Temp))
					{ Temp = ""; isError = true; }
					if(!Temp.contains("http"))
					{ Temp = ""; isError = true; }
				}
				adBannerUrl.setUrl(Temp);
				ad.setBannerUrl(Temp);
				Temp = getValue(AdEle, "thumbnail_url");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else {
					if(CollectionFunctions.isNumber(Temp))
					{ Temp = ""; isError = true; }
					if(!Temp.contains("http"))
					{ Temp = ""; isError = true; }
				}
				ad.setTelethumb_url(Temp);
				thumbnailBannerUrl.setUrl(Temp);
				Temp = getValue(AdEle, "gratification");
				Temp = Temp.toLowerCase();
				if(Temp.equalsIgnoreCase("")) 
				{ isError = true; }
				ad.setGratification(Temp);
				Temp = getValue(AdEle, "pcp_enable");
				ad.setPcpEnable(Temp);
				Temp = getValue(AdEle, "pcp_msg");
				ad.setPcpMsg(Temp);
				Temp = getValue(AdEle, "pcp_url");
				ad.setPcpUrl(Temp);
				Temp = getValue(AdEle, "pcp_point");
				ad.setPcpPoint(Temp);
				Temp = getValue(AdEle, "free_call_title");
				ad.setFreeCallTitle(Temp);
				Temp = getValue(AdEle, "tracking_url");
				ad.setTrackingUrl(Temp);
				Temp = getValue(AdEle, "app_name");
				ad.setAppName(Temp);
				Temp = getValue(AdEle, "pre_app_point");
				ad.setPreAppPoints(Temp);
				Temp = getValue(AdEle, "PostAdUrl");
				ad.setAdPostAdUrl(Temp);
				Temp = getValue(AdEle, "ad_duration");
				if(Temp == null) Temp="";
				ad.setAd_duration(Temp);
				Temp = getValue(AdEle, "ad_clickable");
				if(Temp == null) Temp="";
				ad.setAD_Clickable(Temp);
				Temp = getValue(AdEle, "share_message");
				if(Temp == null) Temp="";
				ad.setShare_message(Temp);
				
				Temp = getValue(AdEle, "mad_title");
				ad.setMad_title(Temp);
				
				Temp = getValue(AdEle, "ad_type");
				// ad_type is kept in browse_type because it, not the browse_type tag, decides the
				// content path further down.
				browse_type = Temp;
				ad.setAd_type(Temp);
				
				Temp = getValue(AdEle, "browse_type");
				ad.setBrowse_type(Temp);
				
				Temp = getValue(AdEle, "footer_message");
				if(Temp == null) Temp="";
				ad.setAd_msg(Temp);
				
				Temp = getValue(AdEle, "header_message");
				if(Temp == null) Temp="";
				ad.setAd_header_msg(Temp);
				
				// The banner path is Banner/<id> under the internal storage path, for id 42 that
				// is .../Banner/42; the directory is created first.
				CollectionFunctions.CreateDirinInternalStorage("Banner");
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Banner" + File.separator + AdId;
				ad.setAdBannerPath(Temp);
				adBannerUrl.setPath(Temp);
				// First-run ads use the PreAds folder, which is not created here.
				if(isFirst) {
					Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "PreAds" + File.separator + AdId;
				} else {
					CollectionFunctions.CreateDirinInternalStorage("Ads");
					Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ads" + File.separator + AdId;
				}
				ad.setAdPath(Temp); adurl.setPath(Temp);
				
				CollectionFunctions.CreateDirinInternalStorage("Ad_thumb");
				// For an ad_type of "normal", the ad keeps the path set above. For any other type,
				// it becomes Ad_thumb/<AdId>, the same path as the thumbnail.
				if(browse_type != null && browse_type.trim().equalsIgnoreCase("normal"))
				{
					ad.setAdPath(Temp); adurl.setPath(Temp);
				}
				else
				{
					Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + AdId;
					ad.setAdPath(Temp); adurl.setPath(Temp);
				}
				// The thumbnail always targets Ad_thumb/<id>, even when thumbnail_url was blanked.
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + AdId;
				thumbnailBannerUrl.setPath(Temp);
				ad.setAdTotalUsedFreq(0);
				ad.setAdDailyUsedFreq(0);
				// Usage counters start at 0 and the last used date at the current day as formatted
				// by CollectionFunctions.getDate.
				ad.setAdLastUsedDate(CollectionFunctions.getDate(System.currentTimeMillis()));
				boolean isValid = true;
				// Accepted tele ads go to TeleAdAL and thumbnailUrl only; an id already in the
				// tele ad database sets isError instead.
				if(isValid && !CollectionFunctions.CheckIdPresentOrNotTeleAdDB(ct, "Ad", AdId))
				{ TeleAdAL.add(ad); thumbnailUrl.add(thumbnailBannerUrl); isSuccess = true;}
				else if(isValid)
				{ isError = true; }
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}

	// Stores the tele ads; unless this is the first run, the ads already in the
	// database are read back and merged with the current list before sorting.
	private boolean ManageteleAds(boolean update)
	   {

		 boolean  status = false;
		 
		 if(TeleAdAL != null)
		 {
			 // NewCompaignmaster receives the parsed tele ads before anything is merged, on every
			 // call.
			 CollectionFunctions.NewCompaignmaster(ct, null, TeleAdAL);
		 }
		 
		 ViewAdDataBase Db =null;
		 Cursor c =null;
		 
		 Cursor pcpCursor= null;
		 
		 try
		 {
			 // update true sorts only the parsed list; ParseResponseData always takes the merge
			 // branch below.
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
			 
			 // TelePrAdAL collects the stored rows first and then the parsed tele ads, and it is
			 // the list that gets sorted.
			 ArrayList<Ad> TelePrAdAL= new ArrayList<Ad>();
			 
			 c=Db.getAllAdItems();
			
				if (c != null) {

					int Iterator = 0;
					
					int AdCnt = 0;
					
					AdCnt = c.getCount();
					
					
					// A do-while counted by Iterator reads exactly AdCnt rows from moveToFirst.
					// view_from, gratification and the columns from pcp_enable through BannerUrl
					// are lower-cased on the way in, while the later columns only have null turned
					// into "".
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
									   ad.setAdViewFrom((Temp.toLowerCase()));
									  
								       iTemp = c.getInt(c.getColumnIndex("priority"));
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
					
					c.close();
					c=null;
			
			}
			
			
            
			// Parsed ads are appended after the stored ones as field-by-field copies, so the sort
			// sees stored rows first.
			if(TeleAdAL != null)
			{
				for(int i=0;i<TeleAdAL.size();i++)
				{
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
			
			
			CollectionFunctions.SortTeleAdsDatabase(TelePrAdAL,ct);
			
			 }
			
			}
		 
			 status = true;
		 }
		 catch(Exception e)
		 {
			 
		 }
		 finally
	    {
		  // finally closes the database and cursor when an exception skipped the normal close.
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

	// Reads one ad element, validates its fields, builds local storage paths and queues
	// a notification. Returns true when the ad was added to the lists.
	private boolean getAdValue(Element AdEle,boolean isFirst){
		boolean isSuccess = false;
		try{
			Ad ad = new Ad();
			AdUrl adurl = new AdUrl();
			AdBannerUrl adBannerUrl = new AdBannerUrl();
			AdBannerUrl thumbnailBannerUrl = new AdBannerUrl();
			// isValid decides whether the ad is kept, while isError only reports. name, url, days,
			// view_from, priority, points, app_points, dates, time slots and both frequencies
			// affect isValid; banner URL and gratification only set isError.
			boolean isValid = true;
			boolean isThumbnail = true;
			String Temp = getValue(AdEle, "id");
			int AdId;
			if(Temp.equalsIgnoreCase(""))
				isError = true;
			else{
				if(!CollectionFunctions.isNumber(Temp))
					isError = true;
				else{
					AdId = Integer.parseInt(Temp);
					ad.setAdId(AdId);
					adurl.setId(Temp);
					adBannerUrl.setId(Temp);
					thumbnailBannerUrl.setId(Temp);
			
			Temp = getValue(AdEle, "name");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				// A numeric name is blanked as well as rejected.
				if(CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
					Temp = "";
				}
			}
			ad.setAdName(Temp);
			String Adname = Temp;
			
			if(!isFirst){
				Temp = getValue(AdEle, "url");
				if(Temp.equalsIgnoreCase("")){
					isValid = false;
					isError = true;
				}else{
					if(CollectionFunctions.isNumber(Temp)){
						isValid = false;
						isError = true;
						Temp = "";
					}
					// This runs after the numeric check, so a blanked numeric URL fails here too;
					// any text without "http" is rejected and blanked.
					if(!Temp.contains("http")){
						isValid = false;
						isError = true;
						Temp = "";
					}
				}
				ad.setAdUrl(Temp);
				adurl.setUrl(Temp);
			}
			
			Temp = getValue(AdEle, "days");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
					Temp = "";
				}
			}
			ad.setAdDays(Temp);
			
			Temp = getValue(AdEle, "view_from");
			
			if(Temp.equalsIgnoreCase("")){			
				isValid = false;
				isError = true;
			}else{
				// A numeric view_from is replaced with "true" and the ad is rejected.
				if(CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
					Temp = "true";
				}
			}
			ad.setAdViewFrom(Temp.toLowerCase());
			
			
			Temp = getValue(AdEle, "priority");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdPriority(Temp);
			
			Temp = getValue(AdEle, "points");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdPoints(Temp);
			// adPoints, AdFrequency and PcpPoints keep the raw text for the notification message
			// built further down.
			String adPoints = Temp;
			

			Temp = getValue(AdEle, "app_points");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdAppPoints(Temp);
			
			Temp = getValue(AdEle, "start_date");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains("-")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdStartDate(Temp);
			
			Temp = getValue(AdEle, "end_date");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains("-")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdEndDate(Temp);
			
			Temp = getValue(AdEle, "time_slot_from");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains(":")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdTimeSlotFrom(Temp);
			
			Temp = getValue(AdEle, "time_slot_to");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains(":")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdTimeSlotTo(Temp);
			
			Temp = getValue(AdEle, "total_frequency");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdTotalFreq(Temp);
			
			Temp = getValue(AdEle, "daily_frequency");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			String AdFrequency = Temp;
			ad.setAdDailyFreq(Temp);
			
			// An unusable banner URL is blanked but does not reject the ad; the banner entry is
			// still queued with the empty URL.
			Temp = getValue(AdEle, "BannerUrl");
			if(Temp.equalsIgnoreCase("")){
				isError = true;
			}else{
				if(CollectionFunctions.isNumber(Temp)){
					isError = true;
					Temp = "";
				}
				if(!Temp.contains("http")){
					isError = true;
					Temp = "";
				}
			}
			adBannerUrl.setUrl(Temp);
			ad.setBannerUrl(Temp);
			
			Temp = getValue(AdEle, "gratification").toLowerCase();
			if(Temp.equalsIgnoreCase("")){
				isError = true;
			}
			ad.setGratification(Temp);
			
			Temp = getValue(AdEle, "pcp_enable");
			ad.setPcpEnable(Temp);
			
			Temp = getValue(AdEle, "pcp_msg");
			ad.setPcpMsg(Temp);
			
			Temp = getValue(AdEle, "pcp_url");
			ad.setPcpUrl(Temp);
			
			Temp = getValue(AdEle, "pcp_point");
			ad.setPcpPoint(Temp);
			String PcpPoints = Temp;
			
			Temp = getValue(AdEle, "ad_view");
			ad.setAd_view(Temp);
			
			Temp = getValue(AdEle, "ad_duration");
			// A missing ad_duration is stored as "0".
			if(Temp.equalsIgnoreCase(""))
				Temp = "0";
			ad.setAd_duration(Temp);
			
			Temp = getValue(AdEle, "ad_clickable");
			ad.setAD_Clickable(Temp);
			
			Temp = getValue(AdEle, "share_message");
			ad.setShare_message(Temp);
			
			Temp = getValue(AdEle, "mad_title");
			ad.setMad_title(Temp);
			
			Temp = getValue(AdEle, "ad_type");
			String browse_type = Temp;
			ad.setAd_type(Temp);
			
			Temp = getValue(AdEle, "browse_type");
			ad.setBrowse_type(Temp);
			
			Temp = getValue(AdEle, "footer_message");
			ad.setAd_msg(Temp);
			
			Temp = getValue(AdEle, "header_message");
			ad.setAd_header_msg(Temp);
			
			Temp = getValue(AdEle, "install_package_name");
			if(Temp == null)
				Temp = "";
			ad.setInstall_ck(Temp);
			
			Temp = getValue(AdEle, "thumbnail_url");
			// Without a thumbnail_url no thumbnail entry is queued, though the thumbnail path is
			// still computed.
			if(Temp.equalsIgnoreCase("")){
				Temp = "";
				isThumbnail = false;
			}
			thumbnailBannerUrl.setUrl(Temp);
			ad.setTelethumb_url(Temp);
			
			Temp = getValue(AdEle, "free_call_title");
			ad.setFreeCallTitle(Temp);
			
			Temp = getValue(AdEle, "tracking_url");
			ad.setTrackingUrl(Temp);
			Temp = getValue(AdEle, "app_name");
			ad.setAppName(Temp);
			Temp = getValue(AdEle, "pre_app_point");
			ad.setPreAppPoints(Temp);

			Temp = getValue(AdEle, "PostAdUrl");
			ad.setAdPostAdUrl(Temp);

			// The banner goes to Banner/<id> under the internal storage path; the directory is
			// created before the path is used.
			CollectionFunctions.CreateDirinInternalStorage("Banner");
			Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Banner"+File.separator+AdId;
			ad.setAdBannerPath(Temp);
			adBannerUrl.setPath(Temp);
			
			// First-time (pre) ads are stored under the PreAds folder
			if(isFirst)
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"PreAds"+File.separator+AdId;
			else{
				CollectionFunctions.CreateDirinInternalStorage("Ads");
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Ads"+File.separator+AdId;
			}
			
			CollectionFunctions.CreateDirinInternalStorage("Ad_thumb");
			// For ad_type "normal" the content path is the Ads or PreAds path chosen above, and an
			// AdUrl is queued later. For any other ad_type, including empty, the content path is
			// Ad_thumb/<id>, the same file as the thumbnail, and no AdUrl is queued. Example: id 9
			// with an empty ad_type gets .../Ad_thumb/9 as its path.
			if(browse_type != null && browse_type.trim().equalsIgnoreCase("normal")){
				ad.setAdPath(Temp);
				adurl.setPath(Temp);
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Ad_thumb"+File.separator+AdId;
				thumbnailBannerUrl.setPath(Temp);
			}else{
				
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Ad_thumb"+File.separator+AdId;
				thumbnailBannerUrl.setPath(Temp);
				ad.setAdPath(Temp);
				adurl.setPath(Temp);
			}
			// noti_flag uses the same checks as the add below, so a notification is queued only
			// for an ad that will also be added to AdAL.
			boolean noti_flag = isValid && !CollectionFunctions.CheckIdPresentOrNot(ct, "Ad", AdId);
			
			// Ad points take precedence over pcp points. If both are 0 or less, no notification is
			// sent. An empty pcp_point counts as 0; any other unparsable value skips the
			// notification without affecting the ad. For example, points "5" with daily frequency
			// "1" gives "...for 5 Points With 1 View". Only valid ads whose id is not yet stored
			// get a notification.
			try{
				String message="";
				int point = Integer.parseInt(adPoints);
				int pcppoints = PcpPoints.equalsIgnoreCase("") ? 0 : Integer.parseInt(PcpPoints);
				int Frequency = Integer.parseInt(AdFrequency);
				if(point > 0){
					if(point == 1)
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+adPoints+" Point With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+adPoints+" Point With "+AdFrequency+" Views ";
					else
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+adPoints+" Points With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+adPoints+" Points With "+AdFrequency+" Views ";
				}else if(pcppoints > 0){
					if(pcppoints == 1)
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Point With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Point With "+AdFrequency+" Views ";
					else
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Points With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Points With "+AdFrequency+" Views ";
				}else
					noti_flag = false;
				if(noti_flag){
					// A local handle from XMLCreateAndModify.getInstance is used for the
					// notification counters rather than the savePref field.
					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					NotificationDataBaseHelper db = new NotificationDataBaseHelper(ct);
					// The row goes into new_notification_table with the message, a timestamp from
					// GetNotifiactionStoredTime, an empty first value and "-" in the last two.
					db.insertNotification(new NotificationModel("", message, CollectionFunctions.GetNotifiactionStoredTime(), "-", "-"),"new_notification_table");
					savePref.WriteDataIntoXML(ct, "pending_notification", "true");
					// The pending counter is read, incremented and written back: a stored "3"
					// becomes "4", and a missing value counts as "0". A non-numeric stored value
					// throws and is caught below after the notification row is already inserted.
					String no_of_pending_notification = String.valueOf(Integer.parseInt(savePref.ReadDataFromXML(ct, "number_of_pending_notification", "0"))+1);
					savePref.WriteDataIntoXML(ct, "number_of_pending_notification", no_of_pending_notification);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			ad.setAdTotalUsedFreq(0);
			ad.setAdDailyUsedFreq(0);
			ad.setAdLastUsedDate(CollectionFunctions.getDate(System.currentTimeMillis()));
			
				
			// Accepted ads always get a banner entry, AdUrlAL gets one only for ad_type normal,
			// and thumbnailUrl only when a thumbnail URL was given. A valid ad whose id is already
			// stored sets isError instead.
			if(isValid && (!CollectionFunctions.CheckIdPresentOrNot(ct, "Ad", AdId))){
				AdAL.add(ad);
				if(browse_type != null && browse_type.trim().equalsIgnoreCase("normal"))
					AdUrlAL.add(adurl);
				AdBannerUrlAL.add(adBannerUrl);
				if(isThumbnail)
					thumbnailUrl.add(thumbnailBannerUrl);
				isSuccess = true;
			}else if(isValid){
				isError = true;
			}
			}
				}
			
		}catch(Exception e){}
		
		return isSuccess;
	}

    /**
     * Stores parsed ads through CollectionFunctions.SortAdsDatabase. Unless IsDownload is set,
     * NewCompaignmaster is first given AdAL, then every stored ad is read back and the parsed ads
     * are appended as copies, so the sort receives the combined list; with IsDownload only AdAL is
     * sorted. It returns false only when an exception escapes, and finally closes the database and
     * cursor.
     */
    private boolean ManageAds(boolean IsDownload) {
        if (AdAL != null && !IsDownload) {
            CollectionFunctions.NewCompaignmaster(ct, AdAL, null);
        }
        boolean Status = false;
        DataBase Db = null;
        Cursor c = null;
        try {

            if (IsDownload) {
                CollectionFunctions.SortAdsDatabase(AdAL, ct);
            } else {
                // merge the ads stored in the database with the current list, then sort them
                Db = new DataBase(ct);

                if (Db != null) {
                    Db.open();
                    // AdAL2 collects the stored rows first and then the parsed ads, and it is the
                    // list handed to the sort.
                    ArrayList<Ad> AdAL2 = new ArrayList<Ad>();
                    c = Db.getAllAdItems();
                    if (c != null) {
                        int nRowCount = c.getCount();

                        // Exactly getCount rows are read from the first one. view_from and
                        // gratification are lower-cased, and the text columns from pcp_enable on
                        // have null turned into "", so the copies never carry null there.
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
                                p.setAdViewFrom(Temp.toLowerCase());
                                iTemp = c.getInt(c.getColumnIndex("priority"));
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
                                p.setGratification(Temp.toLowerCase());

                                // PCP Parameters

                                Temp = c.getString(c.getColumnIndex("pcp_enable"));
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
                        c = null;
                    }

                    // Parsed ads follow the stored ones in the combined list, copied field by
                    // field including their zero usage counters and current last used date.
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
                    CollectionFunctions.SortAdsDatabase(AdAL2, ct);
                }
            }
            Status = true;
        } catch (Exception e) {
        } finally {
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
