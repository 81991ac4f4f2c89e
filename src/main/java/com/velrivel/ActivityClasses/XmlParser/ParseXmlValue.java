package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;
import android.database.Cursor;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.BannerSdk;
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
public class ParseXmlValue {

	static String TAG = "ParseXmlValue";
	
	/**
	 * msg_code stays -1 until setMsgCode is called.
	 */
	private int msg_code = -1;
	private String msg="";
	private String ServerSyncTime="";
	private String LastServerSyncTime="";
	private String Otp_status ="";
	private boolean isError = false;
	private String Otp_msg="";
	private ArrayList<BannerSdk> BAL = new ArrayList<BannerSdk>();
	private ArrayList<YouTube> YoutubeAL = new ArrayList<YouTube>();
	private ArrayList<Ad> AdAL = new ArrayList<Ad>();
	private ArrayList<Ad> TeleAdAL = new ArrayList<Ad>();
	private ArrayList<Offer> OfferAL = new ArrayList<Offer>();
	
	private ArrayList<AdUrl> AdUrlAL = new ArrayList<AdUrl>();
	
	private ArrayList<AdBannerUrl> AdBannerUrlAL = new ArrayList<AdBannerUrl>();
	
	private ArrayList<OfferImageUrl> OfferImageUrlAL = new ArrayList<OfferImageUrl>();
	private ArrayList<AdBannerUrl> thumbnailUrl=new ArrayList<AdBannerUrl>();
	private XMLCreateAndModify savePref;

	
	
	
	private String isForce_Upgrade = "";
	private String isversion_status = "";
	
	private Context ct;
	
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
	
	/**
	 * The list getters hand out the parser's own lists, so callers that add or clear entries
	 * change what later parsing steps see.
	 */
	public ArrayList<BannerSdk> getBAL() {
		return this.BAL;
	}
	
	public ArrayList<AdUrl> getAdUrlAL() {
		return this.AdUrlAL;
	}
	
	public ArrayList<AdBannerUrl> getthumbnailUrl() {
		return this.thumbnailUrl;
	}
	
	public boolean getIsError() {
		return this.isError;
	}
	
	/**
	 * This returns TeleAdAL, not AdAL.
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

	public String getOtpStatus() {
		// Lowercasing uses the device's default locale, so the case mapping of some letters
		// follows that locale.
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

	public String getLastServerSyncTime() {
		return this.LastServerSyncTime.trim();
	}
	
	
	
	private void setMsgCode(int val) {
		this.msg_code = val;
	}

	private void setMsg(String val) {
		this.msg = val.trim();
	}





	private  Document getDomElement(String xml){
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Reject DOCTYPE declarations so that external entities are never resolved
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the parser does not support this feature
		}
		// Any parse, configuration or I/O failure yields null rather than an exception, so callers
		// must check for null before walking the document. Other throwables are rethrown
		// unchanged.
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
			throw th;
		}
		return doc;
	}

	/**
	 * getElementsByTagName searches all descendants, not only direct children, so a nested element
	 * with the same tag can match if it comes first in document order. Only the first match is
	 * read, and a missing tag gives "".
	 */
	private String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		return this.getElementValue(n.item(0));
	}

	/**
	 * Returns the first text child only. An element holding just CDATA, only child elements, or
	 * nothing gives "", as does any exception.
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
	 * An entry needs a non-empty id. Without one it is skipped and the error flag is set. An empty
	 * title still adds the entry but flags the error, and text and thumbnail may be empty.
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

			
			// The result is false on every path, so callers learn what was added only from
			// YoutubeAL.
			isSuccess = false;

		}catch (Exception e) {

		}
		return isSuccess;
	}

	/**
	 * SDK entries need a non-empty numeric id, or they are skipped and flagged. An empty name is
	 * flagged, but the entry is still added.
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
				// If parseInt throws, for example on digits beyond int range, the catch below
				// drops the entry without setting isError.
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
	 * The id must be non-empty and numeric, or nothing else is read. The name must be non-empty
	 * and not purely numeric, points and sequence must be numeric, the title must be non-empty,
	 * and msg is optional. Any failed check clears isValid and flags the error, so the offer is
	 * not added. Returns true only when the offer was appended.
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
				// On the first pass icon_url is not read, and the offer keeps an empty URL.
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
					// The title is the only offer check that also writes the isErrorOccur
					// preference.
					savePref.WriteDataIntoXML(ct, "isErrorOccur", "true");
					this.isError = true;
				
				}

				offer.setOfferTitle(offerTitle);

				String offerMessage = this.getValue(OfferEle, "msg");
				
				offer.setOfferMessage(offerMessage);
				
				/***** Putting Offer URL and dest Path in OIUAL *****/
				OfferImageUrl oIu = new OfferImageUrl();
				oIu.setUrl(OfferUrl);

			  	// The same path goes to the download entry and to the offer, so a stored offer
			  	// points where its image is saved, with one file per offer id under PreImages.
			  	String Path = CollectionFunctions.getIntenalSDCardPath() + File.separator + "PreImages" + File.separator + OfferId;
				oIu.setPath(Path);
				offer.setOfferPath(Path);

				oIu.setId(OfferId);
				// An offer whose id already exists in the Offer table is not added again, and a
				// valid duplicate still sets the error flag.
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
	 * The first pass writes only the parsed offers. Later passes merge the stored offers with the
	 * parsed ones and rewrite the table.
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
								// Null title or message values from stored rows become "", so
								// later code sees empty strings.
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

				// The stored offers are already copied into offers, so the table can be cleared
				// here. Moving this call above the read would lose them.
				Db.DeleteOfferTable();
				Db.close();
				// Nulling Db, and c above, after closing keeps the finally block from closing them
				// twice. The finally block still closes them if an exception occurs midway.
				Db = null;

				// Parsed offers go after the stored ones, each copied field by field into a new
				// Offer.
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
			// Success only means no exception was thrown. An empty OfferAL still returns true.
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

	private boolean manageSdk() {
		boolean isSuccess = false;

		try {
			// Any exception from the sort leaves the result false.
			CollectionFunctions.SortSdkdatabase(BAL,this.ct);
			isSuccess = true;
		}catch (Exception e) {
		}

		return isSuccess;
	}

}
