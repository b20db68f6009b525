/*
 * Failures surface as an AssertionError, which fails the calling test.
 */
package com.bravirix.videosongstatus;

import java.lang.reflect.Field;

/** Reads a screen's own state where no view shows it whole (a list's rows beyond the screen). */
public class Fields {

    /**
     * getDeclaredField sees only the owner's own class, not its superclasses; the cast is
     * unchecked, so a wrong T fails at the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
