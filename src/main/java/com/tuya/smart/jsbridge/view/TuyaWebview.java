/*
 * A WebView that enables JavaScript and exposes itself to the page as one object named by BRIDGE.
 * Native objects are kept in a map by namespace. call splits the page's method name at its last
 * dot, looks up the object and invokes a public method of that name that carries
 * @JavascriptInterface. It passes the "data" field and, for a two-parameter method, also a handler
 * that answers the page.
 */
package com.tuya.smart.jsbridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * The web view of the app's pages. Native objects are added under a namespace; the page calls
 * "namespace.method" with a JSON argument through the one bridge object, and a method that takes
 * a CompletionHandler answers the page through it.
 */
public class TuyaWebview extends WebView {
    static final String BRIDGE = "_dsbridge";

    /**
     * Maps each namespace to its object; adding a namespace again replaces the earlier object.
     */
    private final Map<String, Object> mObjects = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public TuyaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, BRIDGE);
    }

    public void addJavascriptObject(Object object, String namespace) {
        mObjects.put(namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        mObjects.remove(namespace);
    }

    /** The page's call: "namespace.method" and {"data": argument}. Answers the method's result. */
    @JavascriptInterface
    public String call(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        // For "Image.chooseImage" the namespace is "Image" and the method is "chooseImage"; for
        // "save" it is "" and "save".
        Object target = mObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        if (target == null) {
            return null;
        }
        // A null argument string becomes an empty object, so data is null.
        JSONObject args = argStr == null ? new JSONObject() : JSON.parseObject(argStr);
        Object data = args.get("data");
        try {
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                // Any two-parameter method gets the answer handler as its second argument, built
                // from the page's "_dscbstub" callback name.
                Object result = method.getParameterTypes().length == 2
                        ? method.invoke(target, data, answer(args.getString("_dscbstub")))
                        : method.invoke(target, data);
                return result == null ? null : String.valueOf(result);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, with the called name as the message.
            throw new IllegalStateException(methodName, e);
        }
        // Reached when no public annotated method has that name; an unknown namespace also yields
        // null above.
        return null;
    }

    private CompletionHandler<String> answer(final String callback) {
        return new CompletionHandler<String>() {
            @Override
            public void complete(String retValue) {
                if (callback != null) {
                    // Calls the page function named by the stub with the value as JSON, e.g. stub
                    // cb and value ok run cb("ok"). With no stub name, the answer is dropped.
                    evaluateJavascript(callback + "(" + JSON.toJSONString(retValue) + ")", null);
                }
            }

            @Override
            public void complete() {
                complete(null);
            }

            @Override
            public void setProgressData(String value) {
                // Progress goes through the same page callback as a final value would.
                complete(value);
            }
        };
    }
}
