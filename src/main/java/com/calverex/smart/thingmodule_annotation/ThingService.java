package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a MicroService implementation; LauncherApplicationAgent registers it under its interface's name. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingService {
}
