package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Stand-in for a Google account that signed in (Google sign-in is a sign-in service: see GoogleSignIn). */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** The id token for the app's server: the stand-in's token carries the email, Base64. */
    public String getIdToken() {
        return Base64.encodeToString(email.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
