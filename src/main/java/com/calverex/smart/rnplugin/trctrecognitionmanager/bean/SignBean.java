/*
 * Result type of requestUploadSignUrl, carrying an expiry time, a file id, an HTTP method name and
 * an upload URL string.
 */
package com.calverex.smart.rnplugin.trctrecognitionmanager.bean;

public class SignBean {
    private int expireTime;
    /**
     * A long, the same type that confirmFileUpload and uploadIdentifyImage take as their fileId
     * parameter.
     */
    private long fileId;
    private String httpMethod;
    private String uploadSignUrl;

    public int getExpireTime() {
        return expireTime;
    }

    public long getFileId() {
        return fileId;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getUploadSignUrl() {
        return uploadSignUrl;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setUploadSignUrl(String uploadSignUrl) {
        this.uploadSignUrl = uploadSignUrl;
    }
}
