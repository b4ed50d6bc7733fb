package com.android.tedcoder.wkvideoplayer.view;

/** Stand-in for the video player library's controller: only its page types are used. */
public class MediaController {
    public enum PageType {
        EXPAND, SHRINK
    }
}
