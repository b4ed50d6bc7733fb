package com.smart.app.compat;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The app links one copy of the AppCompat resources: androidx appcompat 1.0.x's (support 28.0.0's
 * declares the same attrs, and aapt v1 refuses the duplicates). Its layouts (abc_screen_toolbar, the
 * alert dialog, menus) name androidx widget classes, which the support library's AppCompatActivity
 * casts to its own android.support.v7 types. Set on the theme of support-library activities
 * (item viewInflaterClass), this inflater builds the support twin of each such androidx class.
 */
public class SupportViewInflater extends AppCompatViewInflater {
  private static final String[][] PREFIXES = {
      {"androidx.appcompat.widget.", "android.support.v7.widget."},
      {"androidx.appcompat.view.menu.", "android.support.v7.view.menu."},
      {"androidx.appcompat.app.", "android.support.v7.app."},
      {"androidx.core.widget.", "android.support.v4.widget."},
  };
  private static final Map<String, Constructor<? extends View>> CONSTRUCTORS = new HashMap<>();

  static String supportName(String name) {
    for (String[] p : PREFIXES) {
      if (name.startsWith(p[0])) {
        return p[1] + name.substring(p[0].length());
      }
    }
    return null;
  }

  @Override
  protected View createView(Context context, String name, AttributeSet attrs) {
    String supportName = supportName(name);
    if (supportName == null) {
      return null; // not an androidx class: default handling
    }
    try {
      Constructor<? extends View> constructor = CONSTRUCTORS.get(supportName);
      if (constructor == null) {
        constructor = Class.forName(supportName, false, context.getClassLoader())
            .asSubclass(View.class)
            .getConstructor(Context.class, AttributeSet.class);
        constructor.setAccessible(true);
        CONSTRUCTORS.put(supportName, constructor);
      }
      return constructor.newInstance(context, attrs);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot inflate " + supportName + " for " + name, e);
    }
  }
}
