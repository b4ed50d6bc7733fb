package com.google.android.gms.common.api;

/** Stand-in for Play services' access scope (Google sign-in is a sign-in service: see GoogleSignIn). */
public class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
