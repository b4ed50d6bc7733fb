/*
 * Holds one record of the getIocDetails response: a numeric code plus three name strings, with
 * plain getters and setters and a toString that RecognitionModel writes to its debug log on
 * success.
 */
package com.calverex.smart.rnplugin.trctrecognitionmanager.bean;

public class BirdIocRes {
    /**
     * A 64-bit value, unlike IdentifyBean's String code; it shares its name with the Long that
     * getIocDetails sends as its code field.
     */
    private long code;
    private String nameCn;
    private String nameEn;
    private String nameLatin;

    public long getCode() {
        return code;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLatin() {
        return nameLatin;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLatin(String nameLatin) {
        this.nameLatin = nameLatin;
    }

    @Override
    public String toString() {
        return "BirdIocRes{" +
                "code=" + code +
                ", nameCn='" + nameCn + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", nameLatin='" + nameLatin + '\'' +
                '}';
    }
}
