/*
 * Reflection helpers for static fields declared directly on the given class; getDeclaredField does
 * not find inherited fields.
 */
package com.lanvelor.fnsdk.tool.stat.utils;

import java.lang.reflect.Field;

/**
 * 静态字段的反射读写
 */
public class StatReflectUtil {

    /**
     * @return 静态字段的值；字段不存在或不可读时返回defaultValue
     */
    public static Object getStaticFieldValue(Class<?> cls, String fieldName, Object defaultValue) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null target only works for a static field. An instance field or a missing name
            // falls to the catch and returns defaultValue.
            return field.get(null);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void setStaticFieldValue(Class<?> cls, String fieldName, Object value) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            // Any failure, including a value of the wrong type, is only printed, and the field
            // keeps its old value.
            e.printStackTrace();
        }
    }
}
