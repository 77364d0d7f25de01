package com.valretix.commom.utils;

import java.lang.reflect.Method;

/**
 * Looks classes and methods up by name.
 */
public class ReflectHelper {

    /**
     * @throws TypeNotPresentException when no class has that name
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new TypeNotPresentException(className, e);
        }
    }

    /**
     * The public method of the named class with these parameter types.
     */
    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        return getClass(className).getMethod(methodName, parameterTypes);
    }
}
