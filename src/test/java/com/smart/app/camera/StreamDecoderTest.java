/*
 * Feeds an H.264 Annex-B byte stream through PPSMediaCodec with a Robolectric shadow decoder that
 * records each input buffer it is given. The first test checks that the codec queues one NAL unit
 * per buffer, in stream order and with its start code kept. The second checks that data given
 * after destoryStream reaches no decoder. Each test registers its own decoder callback, and the
 * registry is cleared after every test.
 */
package com.smart.app.camera;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMediaCodec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The stream decoder hands the codec one NAL unit at a time from an Annex-B stream. */
@RunWith(RobolectricTestRunner.class)
public class StreamDecoderTest {
    /**
     * May be written from a thread other than the test's, as the polling loop below assumes, so a
     * copy-on-write list keeps the reads consistent without locking.
     */
    private final List<byte[]> decoded = new CopyOnWriteArrayList<>();

    @After
    public void clearCodecs() {
        // Registered codecs are static in ShadowMediaCodec, so without this a later test's codec
        // could still call a callback that holds an earlier test instance.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void annexBStreamIsSplitAtEachStartCode() throws Exception {
        // The callback copies the bytes between position and limit of each queued input buffer, so
        // one entry in decoded equals one buffer the codec queued.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            byte[] unit = new byte[in.remaining()];
            in.get(unit);
            decoded.add(unit);
        }));
        // Each unit keeps its four-byte start code, and the decoder must see the same bytes. The
        // third unit has 0, 0, 1 at offsets 5 to 7, yet it must still arrive as one 10-byte
        // buffer.
        byte[][] units = {
                {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f},          // SPS
                {0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80}, // PPS, with a 00 00 01 inside the next one
                {0, 0, 0, 1, 0x65, 0, 0, 1, 0x10, 0x20},    // IDR slice
        };
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (byte[] unit : units) {
            stream.write(unit);
        }
        Context context = RuntimeEnvironment.getApplication();
        PPSGLSurfaceView view = new PPSGLSurfaceView(context, 1280, 720);
        PPSMediaCodec codec = new PPSMediaCodec();
        codec.setGLsurfaceView(view);
        codec.setwidth(1280);
        codec.setheight(720);
        codec.setFormat(1);
        codec.startStream();
        // All three units go in as one array, so finding the unit boundaries is the codec's job,
        // not the caller's.
        codec.inputVideoData(stream.toByteArray());

        // Decoding runs asynchronously, so the test polls every 20 ms for up to 5 s. On timeout it
        // falls through, and the count assertion below reports the shortfall.
        long end = System.currentTimeMillis() + 5000;
        while (decoded.size() < units.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        codec.stopStream();
        assertEquals(units.length, decoded.size());
        for (int i = 0; i < units.length; i++) {
            // Comparing Arrays.toString forms checks content and order, and prints readable byte
            // lists when they differ.
            assertEquals(Arrays.toString(units[i]), Arrays.toString(decoded.get(i)));
        }
    }

    @Test
    public void aDestroyedStreamIgnoresLaterData() {
        // Any buffer adds an empty array whatever it holds, so the count alone shows whether
        // anything reached the decoder.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> decoded.add(new byte[0])));
        PPSMediaCodec codec = new PPSMediaCodec();
        codec.setGLsurfaceView(new PPSGLSurfaceView(RuntimeEnvironment.getApplication(), 1280, 720));
        codec.setwidth(1280);
        codec.setheight(720);
        codec.setFormat(1);
        codec.startStream();
        // destoryStream runs after startStream but before any input, so the five-byte SPS prefix
        // fed next must be dropped.
        codec.destoryStream();
        codec.inputVideoData(new byte[]{0, 0, 0, 1, 0x67});
        codec.stopStream();
        assertEquals(0, decoded.size());
    }
}
