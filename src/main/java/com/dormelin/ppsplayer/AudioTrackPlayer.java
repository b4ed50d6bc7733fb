package com.dormelin.ppsplayer;

import android.media.AudioTrack;

import java.nio.ByteBuffer;

/**
 * The audio track of a preview or playback: the native side writes the camera's PCM into
 * {@link #buffer} and plays it through this track.
 */
public class AudioTrackPlayer extends AudioTrack {
    public ByteBuffer buffer;

    public AudioTrackPlayer(int streamType, int sampleRateInHz, int channelConfig, int audioFormat,
                            int bufferSizeInBytes, int mode) {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
        buffer = ByteBuffer.allocateDirect(bufferSizeInBytes);
    }
}
