/*
 * Checks QR scanning. QrCodeScan starts the ZBar scanner on opening and takes its answer, counting
 * valid codes in the QRKEY preferences up to three; a counted code later adds a bonus to the
 * uploaded score once. scan feeds the real scanner a camera frame holding a QR image, while answer
 * skips the camera and hands QrCodeScan a ready result.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;

import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrovex.carousel.ViewPagerFragmentActivityWin;
import com.torrovex.common.DBhelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Scanning QR codes from the win carousel's last page, and their bonus in the score. */
public class ScanTest extends ServerTest {
	/**
	 * The code these tests expect the app to accept; the other code used here is refused.
	 */
	private static final String CODE = "https://www.facebook.com/oreo";

	private SharedPreferences qr() {
		return app.getSharedPreferences("QRKEY", Context.MODE_PRIVATE);
	}

	/** The scanner's camera sees a QR image of text; returns the result the scanner gives. */
	private Intent scan(Intent scanner, String text) throws Exception {
		ZBarScannerActivity activity = Robolectric.buildActivity(ZBarScannerActivity.class, scanner).setup().get();
		// The scanner keeps its camera in a private field, read here for the preview size and to
		// feed frames.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// A preview frame in YUV 4:2:0 layout: width×height luma bytes, then half as many chroma
		// bytes; a 4×2 preview would give 8 + 4 = 12 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < frame.length; i++) {
			int x = i % size.width, y = i / size.width;
			// Luma is 0 where the QR module is set and 255 elsewhere; the chroma bytes are 128,
			// the neutral value.
			frame[i] = (byte) (i >= size.width * size.height ? 128 : code.get(x, y) ? 0 : 255);
		}
		// A blank frame first must leave the scanner open, so the scan ends only on a frame with a
		// code.
		shadowOf(camera).invokePreviewCallback(new byte[frame.length]);
		assertTrue(!activity.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	/** QrCodeScan as the app opens it, with the scanner's answer handed back. */
	private QrCodeScan answer(int resultCode, Intent result) {
		QrCodeScan screen = Robolectric.buildActivity(QrCodeScan.class).setup().get();
		// QrCodeScan has already started the scanner on opening, so that intent is the one the
		// result answers.
		shadowOf(screen).receiveResult(nextScreen(screen), resultCode, result);
		return screen;
	}

	private Intent scanResult(String text) {
		// 64 is the type the real scanner returned for the QR code in the first test.
		return new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_TYPE", 64);
	}

	@Test
	public void scanFromWinCarouselCountsAndAddsTheBonusOnce() throws Exception {
		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		dash.findViewById(R.id.imghwtowin).performClick();
		ViewPagerFragmentActivityWin carousel = Robolectric.buildActivity(ViewPagerFragmentActivityWin.class,
				nextScreen(dash)).setup().get();
		((ViewPager) carousel.findViewById(R.id.viewpager)).setCurrentItem(3);
		carousel.findViewById(R.id.btnScan).performClick();
		Intent open = nextScreen(carousel);
		assertEquals(QrCodeScan.class.getName(), open.getComponent().getClassName());
		QrCodeScan screen = Robolectric.buildActivity(QrCodeScan.class, open).setup().get();
		Intent scanner = nextScreen(screen);
		assertEquals(ZBarScannerActivity.class.getName(), scanner.getComponent().getClassName());
		Intent result = scan(scanner, CODE);
		assertEquals(CODE, result.getStringExtra("SCAN_RESULT"));
		assertEquals(64, result.getIntExtra("SCAN_RESULT_TYPE", 0));
		shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, result);
		assertEquals(app.getString(R.string.global_validqrsubmission), awaitMessage());
		assertEquals(1, qr().getInt("QrCount", 0));
		clickOk();
		assertTrue(screen.isFinishing());

		account("sara@example.com", "Sara Ali", "secret");
		app.setUserId(1);
		for (int round = 1; round <= 2; round++) {
			gameOver(0, 1, "/v.mp4");
			// A round with one correct answer is worth 110. The first stored total is 1000 + 110 =
			// 1110 with the bonus, and the second is 1110 + 110 = 1220, which shows the bonus was
			// added only once.
			int expected = 1000 + 110 * round;
			await(() -> new DBhelper(app).getScoresUpdated().size() == 1
					&& new DBhelper(app).getScoresUpdated().get(0).getTotalScore() == expected);
		}
		// QrCountUdp records that the counted code's bonus has been applied.
		assertEquals(1, qr().getInt("QrCountUdp", 0));
		JSONObject login = server.call("loginUser", new JSONObject().put("email", "sara@example.com").put("password", "secret"));
		assertEquals("1220", login.getJSONArray("userScores").getJSONObject(0).getString("totalScore"));
	}

	@Test
	public void fourthValidCodeHitsTheLimit() {
		for (int i = 1; i <= 3; i++) {
			answer(Activity.RESULT_OK, scanResult(CODE));
			assertEquals(app.getString(R.string.global_validqrsubmission), awaitMessage());
		}
		QrCodeScan screen = answer(Activity.RESULT_OK, scanResult(CODE));
		assertEquals(app.getString(R.string.global_maxqrsubmission), awaitMessage());
		// The count stops at three; the fourth valid code is refused with the limit message.
		assertEquals(3, qr().getInt("QrCount", 0));
		clickOk();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void otherCodeIsInvalidAndCancelCloses() {
		answer(Activity.RESULT_OK, scanResult("https://example.com/other"));
		assertEquals(app.getString(R.string.global_invalidqrsubmission), awaitMessage());
		assertEquals(0, qr().getInt("QrCount", 0));
		QrCodeScan screen = answer(Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void scannerBackCancels() {
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class).setup().get();
		scanner.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		assertTrue(scanner.isFinishing());
	}
}
