// Stand-in for the com.easy.json library, which no registry serves: only the members this app calls.
package com.easy.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: subclass it with the type argument filled in, e.g.
 * {@code new TypeToken<List<Bean>>() {}.getType()}, and hand the type to Gson.
 */
public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        Class<?> cls = getClass();
        // Walk up to the direct subclass of TypeToken, which holds the type argument.
        while (cls != null && cls.getSuperclass() != TypeToken.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls == null ? null : cls.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be subclassed with a type argument");
        }
        type = ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
