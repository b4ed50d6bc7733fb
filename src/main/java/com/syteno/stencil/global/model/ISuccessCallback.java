package com.syteno.stencil.global.model;

/** A step that reports its success with a text. */
public interface ISuccessCallback {
    void onSuccess(String result);
}
