// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the callback of a
// request (Kalle's Callback). Called on the main thread: onStart, then one of onResponse,
// onException, onCancel, then onEnd.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class Callback<S, F> {

    public Callback() {
    }

    public void onStart() {
    }

    public abstract void onResponse(SimpleResponse<S, F> response);

    public void onException(Exception e) {
    }

    public void onCancel() {
    }

    public void onEnd() {
    }

    /** The type the converter makes on success: the first type argument of the subclass. */
    public Type getSucceed() {
        return typeArgument(0);
    }

    /** The type the converter makes on failure: the second type argument of the subclass. */
    public Type getFailed() {
        return typeArgument(1);
    }

    private Type typeArgument(int index) {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
            if (arguments.length > index) {
                return arguments[index];
            }
        }
        return String.class;
    }
}
