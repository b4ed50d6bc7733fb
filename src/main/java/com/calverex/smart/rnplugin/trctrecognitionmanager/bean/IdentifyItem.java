package com.calverex.smart.rnplugin.trctrecognitionmanager.bean;

/** One thing recognised in the image: its code, the one getIocDetails takes. */
public class IdentifyItem {
    private long code;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "IdentifyItem{code=" + code + '}';
    }
}
