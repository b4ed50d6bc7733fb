/*
 * Plays the given URI in a VideoView filling the frame; this stub never calls b().
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Stand-in for the video player library (not served): the platform's VideoView in a frame. The
 * callback's a() is the end of playback or close, b() the full-screen switch, c() a load error.
 */
public class SuperVideoPlayer extends FrameLayout {
    public interface VideoPlayCallbackImpl {
        void a();

        void b();

        void c();
    }

    private final VideoView mVideoView;
    private VideoPlayCallbackImpl mCallback;
    private MediaController.PageType mPageType = MediaController.PageType.SHRINK;

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mCallback != null) {
                    mCallback.a();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mCallback != null) {
                    mCallback.c();
                }
                // Returning true marks the error handled, so VideoView does not also call the
                // completion listener and a().
                return true;
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        mCallback = callback;
    }

    public void setAutoHideController(boolean autoHide) {
    }

    public void loadAndPlay(Uri uri, int seekTime) {
        mVideoView.setVideoURI(uri);
        mVideoView.seekTo(seekTime);
        mVideoView.start();
    }

    public void close() {
        mVideoView.stopPlayback();
    }

    public void setPageType(MediaController.PageType pageType) {
        mPageType = pageType;
    }

    public MediaController.PageType getPageType() {
        return mPageType;
    }

    public VideoView getVideoView() {
        return mVideoView;
    }
}
