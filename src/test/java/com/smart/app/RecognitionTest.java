/*
 * Walks one image through RecognitionModel's cloud calls. It signs an upload URL, confirms,
 * uploads the bytes with a plain HTTP request and confirms again, then starts identification and
 * fetches the result. Error paths, the share check and bird detail lookups follow. The model
 * reports each outcome as a Message to a SafeHandler on the host activity, and the test copies
 * each message into a list and looks up answers by their what code.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.BirdIocRes;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.IdentifyBean;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.SignBean;
import com.calverex.smart.rnplugin.trctrecognitionmanager.model.IRecognitionModel;
import com.calverex.smart.rnplugin.trctrecognitionmanager.model.RecognitionModel;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.IUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** An image's recognition, step by step, through RecognitionModel and the cloud stand-in; then its share check and bird details. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    /** A 2 x 3 PNG. */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGNocFAAIgYUCgA5dQVB6juf/wAAAABJRU5ErkJggg==");

    /**
     * Copies of the messages the handler received, in order of arrival.
     */
    private final List<Message> seen = new ArrayList<>();

    @After
    public void logout() {
        IUserManager.getInstance().logout();
    }

    /** The message of the given what code, once the main thread has handled what was posted. */
    private Object answer(int what) {
        // Runs what was posted to the main looper first, so answers the handler has not yet
        // dispatched reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first match, so an earlier message with the same code would win over a later
        // one.
        for (Message message : seen) {
            if (message.what == what) {
                return message.obj;
            }
        }
        throw new AssertionError("no answer " + what + " in " + seen);
    }

    @Test
    public void signUploadConfirmIdentifyAndResultReachTheModelsCallback() throws Exception {
        TestApp.signIn("recognition@example.com");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Message.obtain copies each message because the Looper recycles the original after
        // dispatch.
        IRecognitionModel model = new RecognitionModel(host, new SafeHandler(host, msg -> seen.add(Message.obtain(msg))));

        // The size passed is the byte length of the image uploaded below.
        model.requestUploadSignUrl("dev1", 7L, "bird.png", "png", IMAGE.length);
        SignBean sign = (SignBean) answer(1);
        model.confirmFileUpload(sign.getFileId(), "bird.png");
        answer(4); // nothing uploaded yet: the cloud confirms with 0, the confirm step's error

        // Uploads to the signed URL with the method that the sign answer names.
        HttpURLConnection put = (HttpURLConnection) new URL(sign.getUploadSignUrl()).openConnection();
        put.setRequestMethod(sign.getHttpMethod());
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(IMAGE);
        }
        assertEquals(200, put.getResponseCode());
        // Starts the list afresh, so later lookups see only answers from after the upload.
        seen.clear();
        model.confirmFileUpload(sign.getFileId(), "bird.png");
        // Once the file is present, code 3 carries 1.
        assertEquals(1, answer(3));
        model.uploadIdentifyFile("dev1", sign.getFileId());
        String identifyId = (String) answer(5);
        model.getIdentifyResult("dev1", identifyId);
        IdentifyBean result = (IdentifyBean) answer(7);
        assertEquals(Arrays.asList(0, 0, 2, 3), result.getBox());

        // An identify id asked for under another device fails with code 8.
        model.getIdentifyResult("dev2", identifyId);
        assertEquals("IDENTIFY_NOT_EXIST", ((Result) answer(8)).errorCode);
        // File id 1 gets code 6, the identify upload's other answer.
        model.uploadIdentifyFile("dev1", 1L);
        assertNotNull(answer(6));
        // The share check takes the file id as a string.
        model.checkDeviceSupportShare(String.valueOf(sign.getFileId()));
        assertEquals(1, answer(11));
        model.getIocDetails(2L);
        assertEquals("Struthio molybdophanes", ((BirdIocRes) answer(9)).getNameLatin());
        // An id with no bird entry gets code 10 with IOC_NOT_EXIST.
        model.getIocDetails(99L);
        assertEquals("IOC_NOT_EXIST", ((Result) answer(10)).errorCode);
    }
}
