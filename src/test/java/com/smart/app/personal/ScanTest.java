/*
 * Feeds synthetic camera frames to the scan screen. ZXing encodes the text as a QR code into the
 * luminance plane of an NV21 buffer, which is passed to onPreviewFrame the way a preview callback
 * would pass it. openScanner signs in, grants the camera permission, follows the scan route
 * through the permission screen and builds the scanner from the intent that screen starts. One
 * test expects a URL code to open a web page and close the scanner. The other expects unknown text
 * to show a toast and a later code still to be read.
 */
package com.smart.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.ScanActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.ScanForCameraPermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scan route, a camera frame holding a QR code, and the screen for what it holds; a code the app does not know leaves the scan on. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @After
    public void signOut() {
        IUserManager.getInstance().logout();
    }

    @Test
    public void decodedCodeOpensItsPage() throws Exception {
        ScanActivity scanner = openScanner();
        scan(scanner, "https://help.example.com/guide");
        Intent page = Personal.nextStarted();
        assertEquals(BaseHyBridBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://help.example.com/guide", page.getStringExtra("Uri"));
        // A handled code closes the scanner.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void afterACodeTheAppDoesNotKnowTheScannerReadsTheNextOne() throws Exception {
        ScanActivity scanner = openScanner();
        scan(scanner, "hello world");
        assertEquals(scanner.getString(R.string.personal_scan_unknown), ShadowToast.getTextOfLatestToast());
        // Nothing starts for the unknown text, and the scanner keeps decoding the frames that
        // follow.
        assertNull(Personal.nextStarted());
        scan(scanner, "https://help.example.com/guide");
        assertEquals("https://help.example.com/guide", Personal.nextStarted().getStringExtra("Uri"));
    }

    /** Me → Scan, signed in, with the camera allowed. */
    private static ScanActivity openScanner() {
        Personal.signIn();
        // The permission is granted up front so the permission screen passes on to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(home, "scan"));
        // The permission screen is built only for the start it records, and that start is the
        // scanner's intent.
        Robolectric.buildActivity(ScanForCameraPermissionActivity.class, Personal.nextStarted()).setup();
        return Robolectric.buildActivity(ScanActivity.class, Personal.nextStarted()).setup().get();
    }

    /** A camera frame (NV21) holding the text's QR code. */
    private static void scan(ScanActivity scanner, String text) throws Exception {
        int width = scanner.getPreviewWidth();
        int height = scanner.getPreviewHeight();
        // The code is a square as tall as the preview, so it fits in the left part of a wider
        // frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 is a full Y plane of width × height bytes followed by a half-size interleaved VU
        // plane, which gives 1.5 bytes per pixel. For example, 640 by 480 needs 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the Y plane is filled: 0 on code modules and 255 elsewhere, including every
                // column right of the square. The chroma bytes stay 0.
                frame[y * width + x] = (byte) (x < height && code.get(x, y) ? 0 : 255);
            }
        }
        // The frame is passed with no camera object.
        scanner.onPreviewFrame(frame, null);
    }
}
