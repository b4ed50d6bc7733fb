/*
 * Pairs a play mode, MODE_MONITOR or MODE_BACK_PLAY, with an untyped key and an optional extra
 * object; the constructor fixes mode and key, the extra is set afterwards, and no setter checks
 * the mode value.
 */
package com.tuya.camera.pps.bean;

public class ZZPlayInfoBean {
    public final static int MODE_MONITOR = 1;
    public final static int MODE_BACK_PLAY = 2;
    private int mode;
    private Object key;
    protected Object exOnfo;

    public ZZPlayInfoBean(int mode, Object key) {
        this.mode = mode;
        this.key = key;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getExOnfo() {
        return exOnfo;
    }

    public void setExOnfo(Object exOnfo) {
        this.exOnfo = exOnfo;
    }
}
