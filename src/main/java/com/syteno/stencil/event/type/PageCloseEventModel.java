package com.syteno.stencil.event.type;

/** Asks every open pairing screen to close. */
public class PageCloseEventModel {
}
