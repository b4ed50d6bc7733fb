package com.tuya.smart.router;

import java.lang.reflect.Method;

/** Calls another module's object by method name, so that the caller needs none of its types. */
public class TuyaProxy {
    private final Object target;

    public TuyaProxy(Object target) {
        this.target = target;
    }

    /** The named method's result; null when the target has no such method or it fails. */
    public Object invokeForResult(String methodName, Object... args) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public void invoke(String methodName, Object... args) {
        invokeForResult(methodName, args);
    }
}
