/*
 * Carries the display texts of a device type's pairing pages as plain get/set fields. Each pairing
 * method, marked by the ez, ap and qc prefixes, has its own add-button text, tip, help-button
 * text, help URL and tip-icon URL. The AP group adds a next text and a memo text, and tipIconUrl
 * and helpUrl stand beside the three groups without a prefix. Nothing is validated or parsed here,
 * so any field that is never set stays null.
 */
package com.syteno.stencil.bean;

/**
 * The "display" part of a device type: the texts, help pages and tip images of its pairing pages
 * (EZ, AP, QR code). tipIconUrl holds a JSON array of image URLs.
 */
public class DeviceTypeConfigBean {
    /**
     * The ez group: five strings for the EZ page, matched field for field by the ap and qc groups
     * below.
     */
    private String ezAddBtText;
    private String ezTip;
    private String ezHelpBtText;
    private String ezHelpUrl;
    private String ezTipIconUrl;
    /**
     * The ap group has the same five fields as ez, plus apNextText and apMemoText, which the other
     * groups lack.
     */
    private String apAddBtText;
    private String apTip;
    private String apHelpBtText;
    private String apHelpUrl;
    private String apTipIconUrl;
    private String apNextText;
    private String apMemoText;
    /**
     * The qc group: the same five fields as ez, for the QR code page.
     */
    private String qcAddBtText;
    private String qcTip;
    private String qcHelpBtText;
    private String qcHelpUrl;
    private String qcTipIconUrl;
    /**
     * Held as text: the JSON array is never parsed in this class, so whoever reads it must parse
     * it and cope with null or malformed text.
     */
    private String tipIconUrl;
    /**
     * A help address without a method prefix, stored beside the three per-method help URLs;
     * nothing here chooses between them.
     */
    private String helpUrl;

    public String getEzAddBtText() {
        return ezAddBtText;
    }

    public void setEzAddBtText(String ezAddBtText) {
        this.ezAddBtText = ezAddBtText;
    }

    public String getEzTip() {
        return ezTip;
    }

    public void setEzTip(String ezTip) {
        this.ezTip = ezTip;
    }

    public String getEzHelpBtText() {
        return ezHelpBtText;
    }

    public void setEzHelpBtText(String ezHelpBtText) {
        this.ezHelpBtText = ezHelpBtText;
    }

    public String getEzHelpUrl() {
        return ezHelpUrl;
    }

    public void setEzHelpUrl(String ezHelpUrl) {
        this.ezHelpUrl = ezHelpUrl;
    }

    public String getEzTipIconUrl() {
        return ezTipIconUrl;
    }

    public void setEzTipIconUrl(String ezTipIconUrl) {
        this.ezTipIconUrl = ezTipIconUrl;
    }

    public String getApAddBtText() {
        return apAddBtText;
    }

    public void setApAddBtText(String apAddBtText) {
        this.apAddBtText = apAddBtText;
    }

    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    public String getApHelpBtText() {
        return apHelpBtText;
    }

    public void setApHelpBtText(String apHelpBtText) {
        this.apHelpBtText = apHelpBtText;
    }

    public String getApHelpUrl() {
        return apHelpUrl;
    }

    public void setApHelpUrl(String apHelpUrl) {
        this.apHelpUrl = apHelpUrl;
    }

    public String getApTipIconUrl() {
        return apTipIconUrl;
    }

    public void setApTipIconUrl(String apTipIconUrl) {
        this.apTipIconUrl = apTipIconUrl;
    }

    public String getApNextText() {
        return apNextText;
    }

    public void setApNextText(String apNextText) {
        this.apNextText = apNextText;
    }

    public String getApMemoText() {
        return apMemoText;
    }

    public void setApMemoText(String apMemoText) {
        this.apMemoText = apMemoText;
    }

    public String getQcAddBtText() {
        return qcAddBtText;
    }

    public void setQcAddBtText(String qcAddBtText) {
        this.qcAddBtText = qcAddBtText;
    }

    public String getQcTip() {
        return qcTip;
    }

    public void setQcTip(String qcTip) {
        this.qcTip = qcTip;
    }

    public String getQcHelpBtText() {
        return qcHelpBtText;
    }

    public void setQcHelpBtText(String qcHelpBtText) {
        this.qcHelpBtText = qcHelpBtText;
    }

    public String getQcHelpUrl() {
        return qcHelpUrl;
    }

    public void setQcHelpUrl(String qcHelpUrl) {
        this.qcHelpUrl = qcHelpUrl;
    }

    public String getQcTipIconUrl() {
        return qcTipIconUrl;
    }

    public void setQcTipIconUrl(String qcTipIconUrl) {
        this.qcTipIconUrl = qcTipIconUrl;
    }

    /**
     * Returns the string exactly as it was set, with no conversion to a list.
     */
    public String getTipIconUrl() {
        return tipIconUrl;
    }

    public void setTipIconUrl(String tipIconUrl) {
        this.tipIconUrl = tipIconUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
}
