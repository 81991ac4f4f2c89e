package com.velrivel.ActivityClasses;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.ActivityClasses.OTP_activity;
import com.velrivel.ActivityClasses.ActivityClasses.Operator_Page;
import com.velrivel.ActivityClasses.ActivityClasses.RegFormNewActivity;
import com.velrivel.ActivityClasses.ActivityClasses.Registration_Page;

import standin.StandInServer;

/** Registration and the one-time password. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTestBase {

	@Before
	public void setUp() {
		// the operator list of inbuild.xml, as the first run stores it
		savePref.WriteDataIntoXML(ct, "OptList", "Aircel-AirTel-Idea");
	}

	/** The registration screen as the drawer's header row opens it. */
	Activity openRegistration() throws Exception {
		return Screens.open(new Intent(ct, Registration_Page.class).putExtra("From", "Home").putExtra("Title", "Register"));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void pickItem(int item) {
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	/** Opens the NewLoading screen the app asked for and waits until its request is answered. */
	void load(int request, String answered) throws Exception {
		Intent next = Screens.next();
		assertEquals(NewLoading.class.getName(), next.getComponent().getClassName());
		assertEquals(request, next.getIntExtra("Request", -1));
		int before = StandInServer.requests.size();
		Screens.open(next);
		// the answer shows in the app's own message dialog, or opens the next screen
		assertTrue(Screens.waitFor(() -> StandInServer.requests.size() > before
				&& StandInServer.requests.get(before).contains(answered)
				&& (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
						|| ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
								&& ShadowDialog.getLatestDialog().findViewById(R.id.submitok) != null)));
	}

	/** Fills in and confirms both registration screens; the server's answer is shown. */
	void register() throws Exception {
		Activity reg = openRegistration();
		type(reg, R.id.edit_name, "Ravi Kumar");
		type(reg, R.id.edit_email_id, "ravi@example.com");
		click(reg, R.id.relative_calender);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1990, 2, 5);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		click(reg, R.id.next);

		Activity opr = Screens.open(Screens.next());
		assertTrue(opr instanceof Operator_Page);
		type(opr, R.id.mobile_text2, "9876543210");
		click(opr, R.id.operator);
		pickItem(0);
		click(opr, R.id.oprator_name);
		pickItem(1);
		click(opr, R.id.next);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // CONFIRM

		load(1, "/registration");
	}

	@Test
	public void registrationWithValidFieldsReachesTheServerAndIsStored() throws Exception {
		register();
		Map<String, String> user = StandInServer.users.values().iterator().next();
		assertEquals("Ravi Kumar", user.get("user_name"));
		assertEquals("ravi@example.com", user.get("user_email"));
		assertEquals("1990-3-5", user.get("dob"));
		assertEquals("Male", user.get("gender"));
		assertEquals("9876543210", user.get("user_mdn"));
		assertEquals("Prepaid", user.get("user_type"));
		assertEquals("AirTel", user.get("user_operator"));
		assertEquals("true", savePref.ReadDataFromXML(ct, "UserReg", ""));
		assertEquals("true", savePref.ReadDataFromXML(ct, "RegSubmit", ""));
		assertEquals("9876543210", savePref.ReadDataFromXML(ct, "SuccessMdn", ""));
		assertEquals("AirTel", savePref.ReadDataFromXML(ct, "SuccessOpt", ""));
	}

	@Test
	public void invalidFieldsAreRefusedWithTheScreensMessage() throws Exception {
		Activity reg = openRegistration();
		type(reg, R.id.edit_name, "");
		type(reg, R.id.edit_email_id, "ravi@example.com");
		click(reg, R.id.next);
		assertEquals("Please provide Valid First Name", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.edit_name, "Ravi Kumar");
		type(reg, R.id.edit_email_id, "ravi@example");
		click(reg, R.id.next);
		assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.next());

		Activity opr = Screens.open(new Intent(ct, Operator_Page.class).putExtra("Title", "Register")
				.putExtra("Name", "Ravi Kumar").putExtra("Email", "ravi@example.com")
				.putExtra("DOB", "5-MAR-1990").putExtra("Gender", "Male"));
		type(opr, R.id.mobile_text2, "98765");
		click(opr, R.id.operator);
		pickItem(0);
		click(opr, R.id.next);
		assertEquals("Please provide your correct mobile number.", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.next());
		assertTrue(StandInServer.requests.isEmpty());
	}

	/** The OTP screen as NewLoading opens it when the server asks for a code. */
	Activity openOtp() throws Exception {
		return Screens.open(new Intent(ct, OTP_activity.class).putExtra("MSGCODE", 0)
				.putExtra("Message", "Please enter One Time Password").putExtra("Request", 7));
	}

	/** Regenerate on the OTP screen: Request 7; returns the device and the code the stand-in sent by SMS. */
	String[] regenerate() throws Exception {
		savePref.WriteDataIntoXML(ct, "RegMdn", "9876543210");
		click(openOtp(), R.id.regenerate);
		load(7, "type=generate");
		String req = StandInServer.requests.get(StandInServer.requests.size() - 1);
		String device = req.substring(req.lastIndexOf(' ') + 1);
		assertNotNull(StandInServer.otp(device));
		return new String[] { device, StandInServer.otp(device) };
	}

	@Test
	public void wrongOtpKeepsTheOtpScreenRightOneIsVerified() throws Exception {
		String code = regenerate()[1];
		assertEquals("2", savePref.ReadDataFromXML(ct, "OtpSuccess", ""));
		String wrong = code.equals("1111") ? "2222" : "1111";

		Activity otp = openOtp();
		type(otp, R.id.editText1, wrong);
		click(otp, R.id.submit);
		load(8, "type=verify");
		Intent again = Screens.next();
		assertEquals(OTP_activity.class.getName(), again.getComponent().getClassName());
		assertEquals("2", savePref.ReadDataFromXML(ct, "OtpSuccess", ""));
		assertEquals("true", savePref.ReadDataFromXML(ct, "OtpScreen", ""));

		otp = Screens.open(again);
		type(otp, R.id.editText1, code);
		click(otp, R.id.submit);
		load(8, "type=verify");
		assertEquals("0", savePref.ReadDataFromXML(ct, "OtpSuccess", ""));
		assertEquals("false", savePref.ReadDataFromXML(ct, "OtpScreen", ""));
		assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Verification done"));
	}

	/** A GSM SMS-DELIVER PDU from an alphanumeric sender with a 7-bit text. */
	static byte[] pdu(String from, String text) {
		byte[] addr = pack(from), body = pack(text);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(0x00); // no SMSC
		out.write(0x04); // SMS-DELIVER
		out.write((from.length() * 7 + 3) / 4); // address length in semi-octets
		out.write(0xD0); // alphanumeric
		out.write(addr, 0, addr.length);
		out.write(0x00); // protocol
		out.write(0x00); // 7-bit default alphabet
		out.write(new byte[] { 0x62, 0x21, 0x61, 0x00, 0x00, 0x00, 0x00 }, 0, 7); // time stamp
		out.write(text.length());
		out.write(body, 0, body.length);
		return out.toByteArray();
	}

	static byte[] pack(String s) {
		byte[] out = new byte[(s.length() * 7 + 7) / 8];
		int bit = 0;
		for (char c : s.toCharArray())
			for (int b = 0; b < 7; b++, bit++)
				if (((c >> b) & 1) != 0)
					out[bit / 8] |= 1 << (bit % 8);
		return out;
	}

	/** The SMS the server sends with a one-time password. */
	void otpSms(String code) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu("MMXMAd", "Your One Time Password is " + code) });
		sms.putExtra("format", "3gpp");
		ct.sendBroadcast(sms);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void registrationAsksForTheOtpThatTheSmsThenVerifies() throws Exception {
		register();
		Dialog answer = ShadowDialog.getLatestDialog();
		assertTrue(Screens.texts(answer.getWindow().getDecorView()).contains("Registration successful"));
		assertEquals("true", savePref.ReadDataFromXML(ct, "OtpScreen", ""));
		answer.findViewById(R.id.submitok).performClick();
		assertEquals(MenuActivity.class.getName(), Screens.next().getComponent().getClassName());
		String req = StandInServer.requests.get(0);
		String device = req.substring(req.lastIndexOf(' ') + 1), code = StandInServer.otp(device);

		otpSms(code.equals("1111") ? "2222" : "1111");
		assertTrue(Screens.waitFor(() -> savePref.ReadDataFromXML(ct, "OtpMsg", "").startsWith("Wrong One Time Password")));
		assertEquals("2", savePref.ReadDataFromXML(ct, "OtpSuccess", ""));
		assertEquals("true", savePref.ReadDataFromXML(ct, "OtpScreen", ""));

		otpSms(code);
		// the receiver opens the OTP screen's "verified" message and the home screen
		List<String> opened = new ArrayList<String>();
		assertTrue(Screens.waitFor(() -> {
			for (Intent i; (i = Screens.next()) != null;)
				opened.add(i.getComponent().getClassName() + " " + i.getIntExtra("MSGCODE", -1));
			return opened.size() == 2;
		}));
		assertTrue(opened.toString(), opened.containsAll(Arrays.asList(OTP_activity.class.getName() + " 2", MenuActivity.class.getName() + " -1")));
		assertEquals("1", savePref.ReadDataFromXML(ct, "OtpSuccess", ""));
		assertEquals("false", savePref.ReadDataFromXML(ct, "OtpScreen", ""));
	}

	@Test
	public void otpSmsIsReadAndVerified() throws Exception {
		String[] sent = regenerate();
		otpSms(sent[1]);
		assertEquals(sent[1], savePref.ReadDataFromXML(ct, "OtpPass", ""));
		assertTrue(Screens.waitFor(() -> StandInServer.otp(sent[0]) == null
				&& savePref.ReadDataFromXML(ct, "OtpSuccess", "").equals("1")));
		assertEquals("false", savePref.ReadDataFromXML(ct, "OtpScreen", ""));
	}

	@Test
	public void formEditWithoutStoredBirthDateSubmitsTheShownDate() throws Exception {
		savePref.WriteDataIntoXML(ct, "FromMenu", "true");
		RegFormNewActivity form = (RegFormNewActivity) Screens.open(new Intent(ct, RegFormNewActivity.class).putExtra("From", "Home"));
		form.OnSubmit();
		assertEquals("1991-01-01", savePref.ReadDataFromXML(ct, "RegDob", ""));
		assertEquals(1, Screens.next().getIntExtra("Request", -1));
	}
}
