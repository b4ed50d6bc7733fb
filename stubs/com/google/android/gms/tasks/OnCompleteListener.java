package com.google.android.gms.tasks;

/** Stand-in for Play services' task listener (Google sign-in is a sign-in service: see GoogleSignIn). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
