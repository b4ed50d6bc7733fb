/*
 * Plays a file's first video track into a Surface on its own thread. startPlaying sets the flag
 * and starts the thread; run picks the track, configures and starts the decoder, and then decode
 * feeds samples in and renders frames until the end of the stream or until stopPlaying clears the
 * flag. The finally block in run releases the decoder and the extractor on every path.
 */
package com.dormelin.ppsplayer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Plays the video track of a file into a Surface: MediaExtractor reads the samples, a MediaCodec
 * decoder renders them at their presentation times, on its own thread.
 */
public class PPSFileDecoderThread extends Thread {
    private static final String TAG = "PPSFileDecoderThread";
    /**
     * Each dequeue waits at most 10 ms (10000 µs), so a stopPlaying call is seen within about two
     * waits plus any frame sleep.
     */
    private static final long TIMEOUT_US = 10000;
    private final File file;
    private final Surface surface;
    /**
     * Volatile so that the decoding loop sees a stopPlaying call made from another thread.
     */
    private volatile boolean playing;

    public PPSFileDecoderThread(File file, Surface surface) {
        this.file = file;
        this.surface = surface;
    }

    public void startPlaying() {
        playing = true;
        // Thread.start throws if it is called a second time, so each instance plays only once.
        start();
    }

    public void stopPlaying() {
        playing = false;
    }

    @Override
    public void run() {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            // Only the first track whose MIME type starts with video/ is used; the loop ends as
            // soon as a codec exists.
            for (int i = 0; i < extractor.getTrackCount() && codec == null; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, surface, null, 0);
                }
            }
            if (codec == null) {
                Log.e(TAG, "no video track in " + file);
                return;
            }
            codec.start();
            decode(extractor, codec);
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, e.toString());
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    private void decode(MediaExtractor extractor, MediaCodec codec) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long startMs = System.currentTimeMillis();
        boolean inputDone = false;
        while (playing) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(in);
                    int size = extractor.readSampleData(buffer, 0);
                    // A negative size means no samples are left; an empty buffer flagged as end of
                    // stream tells the decoder to drain.
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            // Negative results (no buffer yet, a format change) are skipped, and the loop tries
            // again.
            int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out >= 0) {
                // Waits until the frame's time, counted from when decoding began. For example, a
                // frame at 2,000,000 µs with 1500 ms elapsed sleeps 500 ms, and a frame that is
                // already late is shown at once.
                long waitMs = info.presentationTimeUs / 1000 - (System.currentTimeMillis() - startMs);
                if (waitMs > 0) {
                    try {
                        Thread.sleep(waitMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                codec.releaseOutputBuffer(out, info.size != 0);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    playing = false;
                }
            }
        }
        codec.stop();
    }
}
