/* Stand-in for the maker's reflection helper. */
package com.ucweb.common.util.reflect;

import java.lang.reflect.Field;

public final class ReflectionHelper {

    /** The value of the named field, looked up through the superclasses; null on failure. */
    public static Object getFieldValue(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
