package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;
import android.database.Cursor;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Util.AESEncrypt;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the server's XML response into the XMLCreateAndModify key store and applies ad and offer
 * corrections and discards to DataBase and ViewAdDataBase.
 */
public class ParseXmlValue {

	private Context ct;

	private String ServerSyncTime = "";
	private String LastServerSyncTime = "";
	private String Otp_status = "";

	private boolean isError = false;

	private String Otp_msg = "";

	private XMLCreateAndModify savePref = null;

	/**
	 * Returns false for a null or empty input or when any step throws. Writes made before the
	 * failure are kept. Validation failures only set isError and do not stop the parse.
	 */
	public boolean ParseResponseData(Context mContext, String XmlValue) {

		boolean isSuccess = false;

		Element RootElement;

		int OpeningPoints = 0;

		if (XmlValue != null && !XmlValue.equalsIgnoreCase("")) {
			try {
				Document Root = getDomElement(XmlValue);

				if (Root != null) {

					savePref = null;
					savePref = XMLCreateAndModify.getInstance();

					NodeList RootNodeList = Root.getElementsByTagName("root");

					for (int iRoot = 0; iRoot < RootNodeList.getLength(); iRoot++) {

						RootElement = (Element) RootNodeList.item(0);

						String Temp = getValue(RootElement, "version_status");
						if (!Temp.equalsIgnoreCase("")) {
							setIsversion_status(Temp);
							savePref.WriteDataIntoXML(ct, "version_status",
									Temp.trim());
						}

						Temp = getValue(RootElement, "app_proceed");
						if (!Temp.equalsIgnoreCase("")) {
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
							String[] separated = CollectionFunctions
									.StringParse(Temp.trim(), "|");

							// The value must have at least four "|"-separated fields, as in
							// "a|b|c|d". Fewer throws an index exception that aborts the whole
							// parse. The raw string has already been stored under
							// pref_web_view_first by then.
							String First_webview_name = separated[0];
							String First_webview_is_active = separated[1];
							String First_webview_browse_type = separated[2];
							String First_webview_url = separated[3];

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

							String[] separated = CollectionFunctions
									.StringParse(Temp.trim(), "|");

							// The same rule applies as for the first web view: four "|"-separated
							// fields are required, or the parse aborts.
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

						Temp = getValue(RootElement, "url");
						if (!Temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "third_download_url",
									Temp.trim());
						}

						Temp = getValue(RootElement, "play_store_update");
						if (!Temp.equalsIgnoreCase("")) {
							// Both app_force_update and play_store_update call setIsForce_Upgrade.
							// This one is processed later, so it wins when both are present.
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
							String previous_date = savePref.ReadDataFromXML(ct,
									"enble_app_date", "");

							// previous_date must be read before enble_app_date is overwritten
							// below. Any change of the server date resets is_first_enable to
							// "false".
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

						// getElementsByTagName on the document searches the whole tree, not just
						// the root element, so these blocks run wherever the tags appear.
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
						if (InfoNodeList.getLength() > 0) {

							boolean versionnull = false;

							Element InfoEle = (Element) InfoNodeList.item(0);
							Temp = getValue(InfoEle, "version");
							if (!Temp.equalsIgnoreCase("")) {
								// The server version is stored only if it is a float and
								// isVersionValid accepts it against the installed version.
								// Otherwise the installed version is stored and VersionUpdate
								// becomes "false".
								if (CollectionFunctions.isFloatNumber(Temp)) {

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

							// These three keys, and CallVia below, are written even when empty. A
							// response without the tag therefore replaces the stored value with
							// "".
							Temp = getValue(InfoEle, "lockedApp");
							savePref.WriteDataIntoXML(ct, "LockedApp",
									Temp.trim());

							Temp = getValue(InfoEle, "system_app_used");
							savePref.WriteDataIntoXML(ct, "SystemAppUsed",
									Temp.trim());

							Temp = getValue(InfoEle, "app_invoke");
							savePref.WriteDataIntoXML(ct, "pref_app_invoke",
									Temp.trim());

							Temp = getValue(InfoEle, "sprocomm_devices");
							if (!Temp.equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct,
										"SprocommDevices", Temp);
							} else {
								// With no value from the server, a built-in "~"-separated list is
								// stored, so the key is always present after an info block.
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

							Temp = getValue(InfoEle, "tnc_version");
							if (!Temp.equalsIgnoreCase("")) {

								String Old_version = savePref.ReadDataFromXML(
										ct, "TncVersion", "");

								// On the first run the stored version is empty, so old equals new
								// and isCheckedTnC is left alone. It is reset to "false" only when
								// the number grows, for example stored 3 and response 4. A
								// non-integer tnc_version or stored value throws and aborts the
								// parse.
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

							Temp = getValue(InfoEle, "call_via");
							savePref.WriteDataIntoXML(ct, "CallVia",
									Temp.trim());

							Temp = getValue(InfoEle, "retry_time");
							if (!Temp.equalsIgnoreCase("")) {
								// Unlike most numeric fields, non-numeric retry values are
								// silently ignored and do not set isError.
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

							Temp = getValue(InfoEle, "force_upgrade");
							if (!Temp.equalsIgnoreCase("")) {
								// contains is case-sensitive, so "TRUE" or "yes" fall through to
								// "false". A value such as "true" is stored lowercased, and a
								// missing value also stores "false".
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

							Temp = getValue(InfoEle, "force_enable");
							if (!Temp.equalsIgnoreCase("")) {
								// force_enable is required. A missing or non-numeric value sets
								// isError, and only a numeric one is stored.
								if (!CollectionFunctions.isNumber(Temp)) {
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct,
											"ForceEnable", Temp);
								}
							} else {
								isError = true;
							}

							Temp = getValue(InfoEle, "version_msg");
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									// A numeric version_msg is replaced with the built-in upgrade
									// text and flagged as an error. Non-numeric text is stored as
									// sent.
									Temp = "You're using an old version of the application. Do you want to upgrade it.";
									isError = true;
								}

								savePref.WriteDataIntoXML(ct,
										"UpdateVersionMsg", Temp);
							}

							Temp = getValue(InfoEle, "url");
							if (!Temp.equalsIgnoreCase("")) {
								// versionnull is set above when version is empty. A URL without a
								// version is flagged, yet it is still stored below if it passes
								// the URL check.
								if (versionnull) {
									isError = true;
								}
								// The URL must be non-numeric and contain "http" to be stored.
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

							// A missing powered_by_show stores "false", so the key is always
							// written.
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

							String Temp_code = getValue(InfoEle,
									"server_sync_time");

							// This is read before the new value is written, so the fallback below
							// gets the previous sync time.
							LastServerSyncTime = savePref.ReadDataFromXML(ct,
									"LastServerSyncTime", "");

							if (!Temp_code.equalsIgnoreCase("")) {
								// The decrypted time is accepted only if it contains both ":" and
								// "-". A rejected value sets isError and leaves ServerSyncTime
								// unchanged. A missing tag falls back to the last stored sync
								// time.
								String dec = AESEncrypt.decrypt(Temp_code);

								if (dec.contains(":") && dec.contains("-")) {
									savePref.WriteDataIntoXML(ct,
											"LastServerSyncTime", dec.trim());
									ServerSyncTime = dec.trim();
								} else {
									isError = true;
								}
							} else {
								isError = true;

								ServerSyncTime = LastServerSyncTime;
							}

							String OptType = getValue(InfoEle, "opt_list");
							if (!OptType.equalsIgnoreCase("")) {
								// opt_list must be non-numeric; numeric values are rejected.
								if (!CollectionFunctions.isNumber(OptType)) {
									savePref.WriteDataIntoXML(ct, "OptList",
											OptType);
								} else {
									isError = true;
								}
							}

							Temp = getValue(InfoEle, "total_points");
							long p = 0;
							if (!Temp.equalsIgnoreCase("")) {
								if (CollectionFunctions.isNumber(Temp)) {
									p = Long.parseLong(Temp.trim());

									if (p < 0) {
										p = 0;
									}

									// The opening_points block above runs earlier in this method.
									// A numeric opening_points in this same response is therefore
									// already stored here. Only when it is absent or non-numeric
									// is the previously stored value used. A stored value that is
									// not an integer makes parseInt throw, which ends the whole
									// parse with false.
									String savedOpeningPoints = savePref
											.ReadDataFromXML(ct,
													"OpeningPoints", "0");

									// no opening points stored, use the ones from this response
									if (Integer.parseInt(savedOpeningPoints) == 0) {
										savedOpeningPoints = OpeningPoints + "";
									}

									// Earned points are the server total minus the opening points,
									// so opening bonuses are not counted as earnings. For example,
									// total_points 500 with opening points 50 gives 450. Because
									// negative totals are clamped to 0 only before the
									// subtraction, the result can still be negative: total 30 with
									// opening 50 gives -20.
									long p1 = (p)
											- Integer.parseInt(savedOpeningPoints);

									savePref.WriteDataIntoXML(ct,
											"TotalEarnpoints", p1 + "");

								} else {
									isError = true;
								}
							}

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

							if (chk) {
								// Spendable points are the clamped total minus the clamped
								// redeemed points, floored at 0. For example, total 500 and redeem
								// 200 give 300, and total 500 and redeem 700 give 0. The opening
								// points are not subtracted here.
								long tot = p - red;
								if (tot < 0) {
									tot = 0;
								}
								savePref.WriteDataIntoXML(ct, "EarnPoints",
										tot + "");
							} else {
								// This branch runs after the total_points block. When total_redeem
								// is absent or non-numeric, this raw total replaces the
								// TotalEarnpoints value written there.
								savePref.WriteDataIntoXML(ct,
										"TotalEarnpoints", p + "");
							}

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

						NodeList OtpNodeList = Root.getElementsByTagName("otp");
						if (OtpNodeList.getLength() > 0) {
							// Each otp element overwrites Otp_status and Otp_msg, so the last one
							// wins. status and msg must be present and non-numeric.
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
													// An ad is updated only if every required field
													// passes its check. Any failure clears AdExist and
													// sets isError, but the remaining ads are still
													// processed.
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
													if (!AdUrl
															.equalsIgnoreCase("")) {
														// The URL, both dates and both time slots are
														// rejected only when the value is numeric and also
														// lacks its marker ("http", "-" or ":"). Non-numeric
														// text without the marker passes.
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

													String Gratification = getValue(
															AdEle,
															"gratification")
															.toLowerCase();
													// Gratification only has to be non-empty. Like
													// view_from, it is lowercased before storage.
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
														// The single cursor c is reused across ads. It must
														// be closed before each new query or the previous
														// one leaks.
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

																// An empty PostAdUrl in the correction keeps the one
																// already stored for this ad.
																if (AdPostAdUrl
																		.equalsIgnoreCase("")) {
																	AdPostAdUrl = c
																			.getString(c
																					.getColumnIndex("PostAdUrl"));
																}

																String AdBannerPath = c
																		.getString(c
																				.getColumnIndex("BannerPath"));

																// The usage counters, last used date, file path and
																// banner path are carried over from the stored row,
																// so a correction changes only the server-side
																// fields. AdPriority, AdTotalFreq and AdDailyFreq
																// are parsed here only after passing isNumber,
																// because AdExist would otherwise be false.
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

																			// The arguments follow ViewAdDataBase.UpdateAdItem's
																			// own parameter order, which differs from
																			// DataBase.UpdateAdItem above in the pcp, tracking,
																			// banner and message fields. Never copy one argument
																			// list into the other.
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
													isError = true;
												}
											}

											// This tail runs only if the loop finished without an
											// exception. An exception skips UpdateAds and the
											// priority reset, and the finally block still closes
											// Db.
											if (c != null) {
												c.close();
											}
											Db.close();
											Db = null;

											CollectionFunctions.UpdateAds(ct);

											// Resetting both priorities to "-1" after any ad
											// change appears after every ad update in this method.
											// Keep it next to each ad refresh.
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
										boolean isInsert = true;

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
													String OfferId = getValue(
															OfferEle, "id");
													// The offer id must be non-empty and numeric;
													// otherwise the offer is skipped with isError set.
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
																	.isNumber(OfferPoints)) {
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
															c = Db.QueryFire("SELECT * FROM OfferInfo WHERE id='"
																	+ OfferId
																	+ "';");
															if (c != null) {
																c.moveToFirst();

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

																c.close();
																c = null;
															}
														}

													} else {
														if (!CollectionFunctions
																.isNumber(OfferId)) {
														}
														isError = true;
													}
												}

												if (c != null) {
													c.close();
													c = null;
												}
												Db.close();
												Db = null;

												// Offers are refreshed only when isInsert is still
												// true after the loop.
												if (isInsert) {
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

																// Path, BannerPath and paththumb are read from the
																// cursor before the row is deleted, because the
																// files can only be located through the row. The
																// thumbnail path is internal storage path, Ad_thumb,
																// then the ad id.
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
																	// A matching LikeTable row is removed along with the
																	// ad. Failures here are swallowed so the ad deletion
																	// still counts.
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

											// Discards refresh both the regular and the tele ad
											// lists, while updates refresh only UpdateAds.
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
												// An offer is deleted only when CheckIdPresentOrNot
												// confirms the id. Otherwise isError is set and
												// nothing changes.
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

										// Offers are refreshed only if at least one offer was
										// actually deleted.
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
									// Each non-blank notification is appended followed by "#". For
									// example, "A" and "B" give "A#B#". The key is written even
									// when every entry is blank, which replaces the stored list
									// with "".
									inApp_Notification_Msg = inApp_Notification_Msg
											+ value + "#";
								}
							}
							savePref.WriteDataIntoXML(ct, "pref_notification",
									inApp_Notification_Msg);
						}

						NodeList banner_sdknodelist = Root
								.getElementsByTagName("banner_sdk");

						if (banner_sdknodelist.getLength() > 0) {

							RootElement = (Element) banner_sdknodelist.item(0);

							NodeList sdkNodeList = RootElement
									.getElementsByTagName("sdk");

							for (int iAd = 0; iAd < sdkNodeList.getLength(); iAd++) {
								Element Adele = (Element) sdkNodeList.item(iAd);

								// Every sdk entry is collected before manageSdk applies them.
								getsdkValue(Adele, false);
							}

							manageSdk();
						}

						NodeList DetailNodeList = Root
								.getElementsByTagName("details");
						if (DetailNodeList.getLength() > 0) {
							Element Rootele = (Element) DetailNodeList.item(0);

							NodeList RegNodeList = Rootele
									.getElementsByTagName("registration");
							if (RegNodeList.getLength() > 0) {
								// These flags are written whenever a registration element is
								// present, before any field is compared.
								savePref.WriteDataIntoXML(ct, "UserReg", "true");
								savePref.WriteDataIntoXML(ct, "OtpScreen",
										"false");
								savePref.WriteDataIntoXML(ct, "OtpSuccess", "0");

								boolean RegSuccess = true;
								savePref.WriteDataIntoXML(ct, "RegSubmit",
										"true");

								Element RegEle = (Element) RegNodeList.item(0);

								String Mdn = getValue(RegEle, "user_mdn");
								// equalsIgnoreCase combined with the case-sensitive contains means
								// a field only counts as unchanged on an exact match. For example,
								// stored "abc" against "ABC" fails. The response value is stored
								// either way, and any mismatch keeps RegUpdate from being cleared.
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

								// RegUpdate is set to "false" only when every registration field
								// matched the stored one. Otherwise it keeps its previous value.
								if (RegSuccess) {
									savePref.WriteDataIntoXML(ct, "RegUpdate",
											"false");
								}
							}

							NodeList AdsNodeList = Rootele
									.getElementsByTagName("ads");

							if (AdsNodeList.getLength() > 0) {
								RootElement = (Element) AdsNodeList.item(0);
								NodeList AdNodeList = RootElement
										.getElementsByTagName("ad");

								for (int iAd = 0; iAd < AdNodeList.getLength(); iAd++) {
									Element Adele = (Element) AdNodeList
											.item(iAd);

									// Each ad is collected by getAdValue first. ManageAds then
									// applies the whole set at once.
									getAdValue(Adele, false);
								}

								ManageAds(false);

								savePref.WriteDataIntoXML(ct, "OldPriority",
										"-1");

								savePref.WriteDataIntoXML(ct,
										"OldDialPriority", "-1");

							}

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
						if (ContentNodeList.getLength() > 0) {
							Element ContentEle = (Element) ContentNodeList
									.item(0);

							NodeList CategoryNodeList = ContentEle
									.getElementsByTagName("ads");
							if (CategoryNodeList.getLength() > 0) {
								// This collects every ad element anywhere under the first category
								// once an ads element exists there, not only those inside that ads
								// element.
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

							String Temp_code = getValue(MessageEle, "code");

							// A missing code is treated as 0. A non-integer code throws and aborts
							// the parse.
							if (Temp_code.equalsIgnoreCase("")) {
								Temp_code = "0";
							}

							setMsgCode(Integer.parseInt(Temp_code));

							// Code 115 forces the ad list to be rebuilt.
							if (getMsgCode() == 115) {
								ManageAds(false);
							}

							String Msg = getValue(MessageEle, "msg");

							setMsg(Msg);
						}

					}

					// This is reached only when the document parsed and every block completed
					// without an exception.
					isSuccess = true;
				}
			} catch (Exception e) {
				isSuccess = false;
			} finally {
				// The store reference is dropped on every exit, so it is fetched again from
				// getInstance on the next call.
				savePref = null;
			}
		}

		return isSuccess;
	}

}
