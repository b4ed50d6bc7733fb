/*
 * Captures microphone audio on a worker thread. startRecord sets the flag and starts a thread that
 * runs record; record opens an AudioRecord and then reads 320-sample chunks, reporting each
 * chunk's volume and samples to the listener until stopRecord clears the flag.
 */
package com.dormelin.ppsplayer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone at 8000 Hz, 16-bit mono on its own thread and hands each chunk and its
 * volume to the listener.
 */
public class UtilRecord {
    private static final int SAMPLE_RATE = 8000;

    public interface OnRecordListener {
        void volume(int volume);

        void sound(short[] audioData, int len);

        void error(String error);

        void showWarning();
    }

    private OnRecordListener listener;
    /**
     * Volatile so that the worker sees stopRecord. startRecord and stopRecord are synchronized, so
     * two quick starts create only one thread.
     */
    private volatile boolean recording;
    private Thread thread;

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public synchronized void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        });
        thread.start();
    }

    public synchronized void stopRecord() {
        recording = false;
        thread = null;
    }

    private void record() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 640));
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            // Clears the flag so that a later startRecord can try again.
            recording = false;
            if (listener != null) {
                listener.error(e.toString());
            }
            return;
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // The microphone is taken or not allowed.
            listener.showWarning();
        }
        short[] data = new short[320];
        while (recording) {
            int len = audioRecord.read(data, 0, data.length);
            if (len < 0) {
                listener.error("read failed: " + len);
                recording = false;
                break;
            }
            long sum = 0;
            for (int i = 0; i < len; i++) {
                // Each square is at most 32768², which fits in an int; sum is a long, so 320 of
                // them cannot overflow.
                sum += data[i] * data[i];
            }
            // Volume in decibels of the mean square: silence gives 0, samples all at ±100 give
            // 10·log10(10001) ≈ 40, and full scale gives about 90.
            listener.volume((int) (10 * Math.log10(1 + (double) sum / Math.max(len, 1))));
            listener.sound(data, len);
        }
        audioRecord.stop();
        audioRecord.release();
    }
}
