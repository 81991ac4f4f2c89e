package com.velrivel.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

import unnamed.AppUtils;
import unnamed.PrefsStore;
import unnamed.SmsOtpTask;

public class Sms_receiver extends BroadcastReceiver {

	public Context context;

	private final String tag = "Sms_receiver";

	private String postVerifyRequest() {
		HttpURLConnection conn = null;
		OutputStream os = null;

		InputStream is = null;
		ByteArrayBuffer baf = null;

		String result = "";
		try {

			String xmlString = AppUtils.buildSmsXml(context,0x8);

			AppUtils.log(tag, "sms xml " + xmlString);

			URL url = new URL(
							"http://otp.example:8080/service/otpverify?type=verify");
			
			conn = (HttpURLConnection) url.openConnection();
			// Allow Outputs
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// set timeout
			conn.setConnectTimeout(120 * 1000);
			// Header parameters
			conn.setRequestProperty("session_id",
					AppUtils.getSessionId(context));
			conn.setRequestProperty("app_version",
					AppUtils.getAppVersion(context));
			conn.setRequestProperty("model_name",
					AppUtils.getModelName());
			conn.setRequestProperty("medium", AppUtils.getMedium(context));
			conn.setRequestProperty("build_number", AppUtils.getBuildNumber());
			conn.setRequestProperty("roaming_status",
					AppUtils.getRoamingStatus(context));
			PrefsStore.getInstance();
			conn.setRequestProperty("reg_id",
					PrefsStore.getPref(context, "GcmReqId", ""));
			conn.setRequestProperty("Content-Type", "text/xml");
			conn.setRequestProperty("Content-Length", "" + Integer.toString(xmlString.getBytes().length));
			conn.setRequestProperty("Content-Language", "en-US");
			os = conn.getOutputStream();
			OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
			osw.write(xmlString);
			osw.flush();
			osw.close();

			os.flush();
			os.close();

			AppUtils.log(tag, "" + conn.getResponseCode());
			if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {

			} else {
				is = conn.getInputStream();

				baf = new ByteArrayBuffer(1024);

				int current = 0;

				while ((current = is.read()) != -1) {
					baf.append((char) current);
				}
				result = new String(baf.toByteArray());

			}

		} catch (Exception e) {
			result = "";
		}

		finally {

			try {
				conn.disconnect();
			} catch (Exception e) {

			}
			try {
				is.close();
			} catch (Exception e) {

			}
			try {
				baf.clear();
			} catch (Exception e) {

			}
			try {
				os.close();
			} catch (Exception e) {

			}

		}
		return result;
	}

	public static String runVerifyRequest(Sms_receiver receiver) {
		return receiver.postVerifyRequest();
	}

	private void startVerifyTask() {
		new Thread(new SmsOtpTask(this)).start();

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		this.context = context;
		try {

			if (extras != null) {
				Object[] smsextras = (Object[]) extras.get("pdus");

				PrefsStore prefs = PrefsStore.getInstance();
				for (int i = 0; i < smsextras.length; i++) {
					try {
					SmsMessage smsmsg = SmsMessage
							.createFromPdu((byte[]) smsextras[i]);
					String strMsgSrc = smsmsg.getDisplayOriginatingAddress();
					String strMsgBody = smsmsg.getDisplayMessageBody();
					// message bodies carry one-time passwords and are kept out of the log
					String strMsg = "senderNum: " + strMsgSrc;

					AppUtils.log(tag, strMsg);

					AppUtils.log(tag, "number ==> " + strMsgSrc);
					if (strMsgSrc.contains("MMXMAd")) {

						if (strMsgBody.contains("One Time Password")) {

							String otpString = strMsgBody;
							String onlyNumericText = otpString.replaceAll(
									"\\D", "");

							int otp = Integer.parseInt(onlyNumericText);
							if (otp > 0) {
								prefs.putPref(this.context, "OtpCode",
										onlyNumericText);
								prefs.putPref(this.context, "OtpPass",
										onlyNumericText);
								if (AppUtils.isNetworkAvailable(this.context)) {
									startVerifyTask();
								}

							}

						}
					} else {
						if (AppUtils.isNetworkAvailable(this.context)) {

							String OtpGenerated = PrefsStore.getPref(this.context,
									"OtpPass", "0");
							String OtpSucess = PrefsStore.getPref(this.context,
									"OtpSuccess", "-1");
							if (!OtpGenerated.equalsIgnoreCase("0")) {
								if (OtpSucess.equalsIgnoreCase("0")) {
									startVerifyTask();
								}

							}
						}
					}
					} catch (Exception e) {
						AppUtils.log(tag, "Exception smsReceiver message " + e.toString());
					}
				}
				AppUtils.processPendingTasks(context);
				AppUtils.processPendingUploads(context);
				AppUtils.processPendingDownloads(context);
				AppUtils.processPendingEvents(context);
				AppUtils.processPendingReports(context);
				AppUtils.processPendingStats(context);
				prefs.putPref(this.context,
						"Date",
						AppUtils.formatDate(System.currentTimeMillis()));
			}

		} catch (Exception e) {
			AppUtils.log(tag, "Exception smsReceiver" + e.toString());
		}

	}
}
