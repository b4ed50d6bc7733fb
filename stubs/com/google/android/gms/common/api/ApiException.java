package com.google.android.gms.common.api;

/** Stand-in for Play services' failed call (Google sign-in is a sign-in service: see GoogleSignIn). */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
