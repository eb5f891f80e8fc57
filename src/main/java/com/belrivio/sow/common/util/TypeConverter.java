/*
 * Converts values between Java's primitive, boxed and string forms for JsonMapper. The static
 * block fills two maps between primitive and boxed classes and a table of reflective converter
 * methods for each ordered pair of the six numeric box classes, keyed by converterKey.
 * convertNumber uses that table to coerce org.json numbers to a field's type, and parseValue turns
 * JSON map keys into numbers, strings or enum constants.
 */
package com.belrivio.sow.common.util;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TypeConverter
{
    private static Map<Class<?>, Class<?>> primitiveToBoxed;
    private static Map<Class<?>, Class<?>> boxedToPrimitive;
    /**
     * Keyed "from/to" by class names; holds the 30 ordered pairs of distinct numeric boxes and
     * never a same-class pair.
     */
    private static Map<String, Method> converters;

    static
    {
        primitiveToBoxed = new HashMap<Class<?>, Class<?>>();

        primitiveToBoxed.put(Byte.TYPE, Byte.class);
        primitiveToBoxed.put(Short.TYPE, Short.class);
        primitiveToBoxed.put(Integer.TYPE, Integer.class);
        primitiveToBoxed.put(Long.TYPE, Long.class);
        primitiveToBoxed.put(Float.TYPE, Float.class);
        primitiveToBoxed.put(Double.TYPE, Double.class);
        primitiveToBoxed.put(Boolean.TYPE, Boolean.class);
        primitiveToBoxed.put(Character.TYPE, Character.class);

        boxedToPrimitive = new HashMap<Class<?>, Class<?>>();

        boxedToPrimitive.put(Byte.class, Byte.TYPE);
        boxedToPrimitive.put(Short.class, Short.TYPE);
        boxedToPrimitive.put(Integer.class, Integer.TYPE);
        boxedToPrimitive.put(Long.class, Long.TYPE);
        boxedToPrimitive.put(Float.class, Float.TYPE);
        boxedToPrimitive.put(Double.class, Double.TYPE);
        boxedToPrimitive.put(Boolean.class, Boolean.TYPE);
        boxedToPrimitive.put(Character.class, Character.TYPE);

        converters = new HashMap<String, Method>();

        Class <?>[] types = new Class<?>[] {
            Byte.class,
            Short.class,
            Integer.class,
            Long.class,
            Float.class,
            Double.class
        };

        try
        {
            for (Class<?> fromClass : types)
            {
                for (Class<?> toClass : types)
                {
                    if (fromClass != toClass)
                    {
                        // The target primitive's name gives the Number method to call, e.g. a Long
                        // target uses longValue on the source box.
                        String method = String.format("%sValue", boxedToPrimitive.get(toClass).getName());

                        converters.put(converterKey(fromClass, toClass), fromClass.getMethod(method));
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // A missing method here fails class initialization, so every later use of
            // TypeConverter fails too.
            throw new IllegalArgumentException("Can't find numeric converting methods!");
        }
    }

    //region Checks

    public static boolean isPrimitive(Class<?> type)
    {
        // Only the eight TYPE classes are keys, so void.class is not primitive here.
        return primitiveToBoxed.containsKey(type);
    }

    public static boolean isBoxed(Class<?> type)
    {
        return boxedToPrimitive.containsKey(type);
    }

    public static boolean isSimpleType(Class<?> type)
    {
        // Date also counts as simple, beside primitives, boxes and String.
        return isPrimitive(type) || isBoxed(type) || type == String.class || type == Date.class;
    }

    //endregion

    public static Class<?> toBoxed(Class<?> primitive)
    {
        // Non-primitive classes come back unchanged, e.g. int.class gives Integer.class and
        // String.class stays String.class.
        return primitive.isPrimitive() ? primitiveToBoxed.get(primitive) : primitive;
    }

    public static Class<?> toPrimitive(Class<?> boxed)
    {
        Class<?> primitive = boxedToPrimitive.get(boxed);

        // Classes without a primitive form, such as String, come back unchanged.
        return primitive != null ? primitive : boxed;
    }

    public static Object convertNumber(Object source, Class<?> target)
    {
        Object result = source;

        if (source == null)
        {
            result = null;
        }
        else
        {
            // The lookup uses the source's runtime class and the boxed target, e.g. Double 2.7 to
            // int.class finds the Double-to-Integer converter and intValue gives 2; narrowing
            // wraps, so Integer 300 to byte gives 44.
            String key = converterKey(source.getClass(), toBoxed(target));
            Method converter = converters.get(key);

            // Without a converter, as for same-class, String or Boolean values, the source is
            // returned as is; a failed invoke also keeps it.
            if (converter != null)
            {
                try
                {
                    result = converter.invoke(source);
                }
                catch (Exception ex)
                {
                    //Keep the source value unchanged
                }
            }
        }

        return result;
    }

    /**
     * Matches boxed classes only, so a primitive such as int.class reaches the exception;
     * malformed numbers throw NumberFormatException.
     */
    public static Object parseValue(String source, Class<?> primitive)
    {
        Object result = source;

        if (primitive == Integer.class)
        {
            result = Integer.parseInt(source);
        }
        else if (primitive == Long.class)
        {
            result = Long.parseLong(source);
        }
        else if (primitive == Byte.class)
        {
            result = Byte.parseByte(source);
        }
        else if (primitive == Short.class)
        {
            result = Short.parseShort(source);
        }
        else if (primitive == Float.class)
        {
            result = Float.parseFloat(source);
        }
        else if (primitive == Double.class)
        {
            result = Double.parseDouble(source);
        }
        else if (primitive == String.class || primitive == String.class)
        {
            result = source;
        }
        else if (primitive.isEnum())
        {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            Enum e = Enum.valueOf((Class<Enum>)primitive, source);

            result = e;
        }
        else
        {
            throw new IllegalArgumentException("Invalid numeric convert type");
        }

        return result;
    }

    private static String converterKey(Class<?> source, Class<?> target)
    {
        // E.g. Integer to Long gives "java.lang.Integer/java.lang.Long".
        return String.format("%s/%s", source.getName(), target.getName());
    }
    
    public static int unboxOrDefault(Integer value, int defaultValue)
    {
        // A null value gives the default; otherwise the Integer is unboxed.
        return value != null ? value : defaultValue;
    }
}
