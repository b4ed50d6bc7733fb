/*
 * Result type of getIdentifyResult: a list of Integer box values, a String code and a list of
 * IdentifyItem entries, whose toString is appended in RecognitionModel's success handler.
 */
package com.calverex.smart.rnplugin.trctrecognitionmanager.bean;

import java.util.List;

public class IdentifyBean {
    /**
     * Stays null until set; toString then prints it as null rather than failing.
     */
    private List<Integer> box;
    private String code;
    private List<IdentifyItem> list;

    public List<Integer> getBox() {
        return box;
    }

    public String getCode() {
        return code;
    }

    public List<IdentifyItem> getList() {
        return list;
    }

    public void setBox(List<Integer> box) {
        this.box = box;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setList(List<IdentifyItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "IdentifyBean{" +
                "code='" + code + '\'' +
                ", box=" + box +
                ", list=" + list +
                '}';
    }
}
