package com.tuya.android.mist.flex.template;

import java.util.HashMap;

/** Stand-in for the template renderer's state object: the values a template binds, by name. */
public class TemplateObject extends HashMap<String, Object> {
}
