/*
 * Walks the forgotten-password flow against the test server, reading the codes the server issued
 * through getPictureCode and getSmsCode. FindPassword asks for a picture code in a
 * DialogWithPicValidate before the server sends an SMS; ValidateSmsCode checks that SMS code and
 * counts down to a resend; ResetPassword checks the new password on the device and then at the
 * server. smsSent, openSms and smsValidated are chained, so each step starts from the screen the
 * previous one opened. The sms controller is kept in a field so the After method can destroy the
 * SMS screen and stop its countdown thread.
 */
package cn.cyrenia.takeawayplatform;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.cyrenia.takeawayplatform.function.Login.FindPassword;
import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.Login.ResetPassword;
import cn.cyrenia.takeawayplatform.function.Login.ValidateSmsCode;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.widget.DialogWithPicValidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find password, validate the SMS code, reset the password; the codes and the checks. */
public class PasswordTest extends RiderTestBase {
	/** The account as on the Login screen: the platform's appId (for getDomain), ':', the phone. */
	private static final String ACCOUNT = "1001:" + PHONE;
	/**
	 * Only openSms sets this; it stays null in tests that never reach the SMS screen, and
	 * destroySms then skips it.
	 */
	private ActivityController<ValidateSmsCode> sms;

	/** Waits for a picture-code dialog other than the one given, showing its picture; returns it. */
	private DialogWithPicValidate pictureDialog(Dialog previous) {
		// A tap on the picture opens a fresh dialog, so the wait needs one that is not the
		// previous dialog, is showing, and has its picture loaded, because the image arrives
		// asynchronously.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogWithPicValidate && ShadowDialog.getLatestDialog() != previous
				&& ShadowDialog.getLatestDialog().isShowing() && picture(ShadowDialog.getLatestDialog()) != null);
		return (DialogWithPicValidate) ShadowDialog.getLatestDialog();
	}

	private static BitmapDrawable picture(Dialog dialog) {
		// getDrawable stays null until the picture has loaded, which is what pictureDialog waits
		// on.
		return (BitmapDrawable) ((ImageView) dialog.findViewById(R.id.pop_pic_validate_iv)).getDrawable();
	}

	/** Types the code in the picture dialog and taps its confirm button. */
	private void confirm(Dialog dialog, String code) {
		((EditText) dialog.findViewById(R.id.pop_pic_validate_et)).setText(code);
		assertTrue(dialog.findViewById(R.id.pop_pic_validate_btn_sure).performClick());
		// Idling the main looper runs the click's toast or dismissal before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Login, "find password", the phone, the picture code read off the picture: the SMS screen. */
	private Intent smsSent() {
		// Starting from Login checks that its find-password link really opens FindPassword.
		Login login = open(Login.class);
		click(login, R.id.login_tv_findpass);
		FindPassword find = openNext(FindPassword.class);
		// The account carries the platform's appId prefix, as it does when typed on the Login
		// screen.
		type(find, R.id.findpass_et_phone, ACCOUNT);
		click(find, R.id.findpass_tv_smscode);
		confirm(pictureDialog(null), server.getPictureCode());
		// The accepted picture code makes the server send the SMS and the app start
		// ValidateSmsCode; this returns that intent.
		return waitForStart();
	}

	/** The SMS screen after an SMS was sent; destroyed after the test, which ends its countdown thread. */
	private ValidateSmsCode openSms() {
		// Built with buildActivity instead of open so the controller is kept for destroySms.
		sms = Robolectric.buildActivity(ValidateSmsCode.class, smsSent()).setup();
		return sms.get();
	}

	@After
	public void destroySms() {
		if (sms != null) {
			sms.destroy();
		}
	}

	private ResetPassword smsValidated() {
		ValidateSmsCode validate = openSms();
		type(validate, R.id.validate_et_validate, server.getSmsCode(PHONE));
		click(validate, R.id.validate_tv_submit);
		Intent reset = waitForStart();
		assertEquals(ResetPassword.class.getName(), reset.getComponent().getClassName());
		// A correct SMS code starts ResetPassword, which is then opened with that same intent.
		return open(ResetPassword.class, reset);
	}

	@Test
	public void pictureCodeSendsTheSmsAndOpensItsScreen() {
		Intent next = smsSent();
		assertEquals(ValidateSmsCode.class.getName(), next.getComponent().getClassName());
		assertEquals(ACCOUNT, next.getStringExtra("phone"));
		// The server issued a six-character SMS code for the phone.
		assertEquals(6, server.getSmsCode(PHONE).length());
		// The picture dialog is dismissed once its code is accepted.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pictureCodeIsCheckedHereAndByTheServer() {
		FindPassword find = open(FindPassword.class);
		click(find, R.id.findpass_tv_smscode);
		// An empty account is refused on the device before any picture dialog appears.
		assertEquals(app.getString(R.string.pleaseInputAccount), toast());
		type(find, R.id.findpass_et_phone, PHONE);
		click(find, R.id.findpass_tv_smscode);
		DialogWithPicValidate dialog = pictureDialog(null);
		String firstCode = server.getPictureCode();

		confirm(dialog, "");
		assertEquals(app.getString(R.string.pleaseInputCode), toast());
		confirm(dialog, firstCode.substring(0, 3));
		// Both refusals are read at once without waiting, so the empty and the three-character
		// codes are rejected locally with no request.
		assertEquals(app.getString(R.string.pleaseInputWholeCode), toast());

		// a tap on the picture loads a new one, and the old code no longer counts
		assertTrue(dialog.findViewById(R.id.pop_pic_validate_iv).performClick());
		DialogWithPicValidate again = pictureDialog(dialog);
		assertFalse(dialog.isShowing());
		assertNotEquals(firstCode, server.getPictureCode());
		// The old code is now wrong: the server refuses it, no SMS is sent, no screen opens, and
		// the new dialog stays open for another try.
		confirm(again, firstCode);
		waitUntil(() -> "图形验证码错误".equals(toast()));
		assertNull(server.getSmsCode(PHONE));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(again.isShowing());
	}

	@Test
	public void unknownPhoneIsRefusedByTheServer() {
		FindPassword find = open(FindPassword.class);
		type(find, R.id.findpass_et_phone, "13900000000");
		click(find, R.id.findpass_tv_smscode);
		waitUntil(() -> toast() != null);
		// An unknown phone is refused before any picture dialog, and the toast is the generic
		// interfaceRequestExcepton text, not a message from the server.
		assertEquals(app.getString(R.string.interfaceRequestExcepton), toast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogWithPicValidate);
	}

	@Test
	public void smsCodeOpensResetWithThePhone() {
		ResetPassword reset = smsValidated();
		assertEquals(ACCOUNT, reset.getIntent().getStringExtra("phone"));
		// A successful check leaves the server with no SMS code for the phone.
		assertNull(server.getSmsCode(PHONE));
	}

	@Test
	public void countdownEndsInAResendThroughThePicture() throws Exception {
		ValidateSmsCode validate = openSms();
		String firstSms = server.getSmsCode(PHONE);
		waitUntil(() -> text(validate, R.id.validate_tv_time).endsWith(app.getString(R.string.secondResend)));
		// While counting down, the label ends with secondResend and cannot be tapped.
		assertFalse(validate.findViewById(R.id.validate_tv_time).isClickable());
		// the rider's minute of waiting, skipped: the countdown thread is held at its last second
		java.lang.reflect.Field waitSecond = ValidateSmsCode.class.getDeclaredField("waitSecond");
		waitSecond.setAccessible(true);
		waitUntil(() -> {
			try {
				// Each poll caps the private counter at 1 and never raises a lower value, until
				// the countdown thread shows reSend.
				waitSecond.setInt(validate, Math.min(1, waitSecond.getInt(validate)));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			return app.getString(R.string.reSend).equals(text(validate, R.id.validate_tv_time));
		});

		click(validate, R.id.validate_tv_time);
		DialogWithPicValidate dialog = pictureDialog(null);
		// A resend goes through a new picture dialog, and the accepted code makes the server issue
		// another SMS code.
		confirm(dialog, server.getPictureCode());
		waitUntil(() -> !dialog.isShowing());
		assertNotEquals(firstSms, server.getSmsCode(PHONE));
		waitUntil(() -> text(validate, R.id.validate_tv_time).endsWith(app.getString(R.string.secondResend)));
		// After the resend, the countdown starts over and the label is again not clickable.
		assertFalse(validate.findViewById(R.id.validate_tv_time).isClickable());
	}

	@Test
	public void smsCodeIsCheckedHereAndByTheServer() {
		ValidateSmsCode validate = openSms();
		click(validate, R.id.validate_tv_submit);
		assertEquals(app.getString(R.string.pleaseInputSmsCode), toast());
		String code = server.getSmsCode(PHONE);
		// A wrong code that cannot equal the real one: 000000, or 111111 when the real code is
		// 000000.
		type(validate, R.id.validate_et_validate, code.equals("000000") ? "111111" : "000000");
		click(validate, R.id.validate_tv_submit);
		waitUntil(() -> "短信验证码错误".equals(toast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		// A failed check leaves the issued code on the server, so the rider can still enter it.
		assertEquals(code, server.getSmsCode(PHONE));
	}

	@Test
	public void newPasswordIsSetAndLogsIn() {
		ResetPassword reset = smsValidated();
		type(reset, R.id.reset_et_password, "abc123");
		type(reset, R.id.reset_confirm_et_password, "abc123");
		click(reset, R.id.reset_tv_commit);
		// A successful reset returns to Login, and logging in with the new password proves the
		// server stored it.
		assertEquals(Login.class.getName(), waitForStart().getComponent().getClassName());
		logIn(PHONE, "abc123");
	}

	@Test
	public void resetChecksThePasswordsBeforeAnyRequest() {
		// the address that getDomain would have given on the way here
		URLConstant.WS = server.getBaseUrl() + "takeAwayRider.ws";
		// Opened directly with the bare phone, so the server has no validated SMS code for this
		// reset.
		ResetPassword reset = open(ResetPassword.class, new Intent(app, ResetPassword.class).putExtra("phone", PHONE));
		// Each row holds a password, its confirmation and the expected toast. The 5- and
		// 21-character rows sit on either side of the length check.
		String[][] refused = {
				{"", "", app.getString(R.string.passNotNull)},
				{"12345", "12345", app.getString(R.string.passLength)},
				{"123456789012345678901", "123456789012345678901", app.getString(R.string.passLength)},
				{"abc123", "abc124", app.getString(R.string.passNotSame)},
				{"abcdefghij123", "abcdefghij123", app.getString(R.string.pleaseSetPass)}};
		for (String[] c : refused) {
			type(reset, R.id.reset_et_password, c[0]);
			type(reset, R.id.reset_confirm_et_password, c[1]);
			click(reset, R.id.reset_tv_commit);
			// The password is the assertion message, so a failure names the row. The toast is read
			// without waiting, so each refusal happens before any request.
			assertEquals(c[0], c[2], toast());
		}
		// a valid password without a validated SMS code is refused by the server
		type(reset, R.id.reset_et_password, "abc123");
		type(reset, R.id.reset_confirm_et_password, "abc123");
		click(reset, R.id.reset_tv_commit);
		// A valid password still fails at the server because no SMS code was validated in this
		// test.
		waitUntil(() -> "请先验证短信验证码".equals(toast()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void eyesShowAndHideEachPassword() {
		ResetPassword reset = open(ResetPassword.class, new Intent(app, ResetPassword.class).putExtra("phone", PHONE));
		EditText up = reset.findViewById(R.id.reset_et_password);
		EditText down = reset.findViewById(R.id.reset_confirm_et_password);
		click(reset, R.id.reset_rel_eye_up);
		// Each eye changes only its own field: the first tap shows the upper password and leaves
		// the lower one hidden.
		assertSame(HideReturnsTransformationMethod.getInstance(), up.getTransformationMethod());
		assertNotEquals(HideReturnsTransformationMethod.getInstance(), down.getTransformationMethod());
		click(reset, R.id.reset_rel_eye_down);
		assertSame(HideReturnsTransformationMethod.getInstance(), down.getTransformationMethod());
		click(reset, R.id.reset_rel_eye_up);
		// A second tap on the same eye hides that password again.
		assertSame(PasswordTransformationMethod.getInstance(), up.getTransformationMethod());
		assertNotNull(down.getTransformationMethod());
	}
}
