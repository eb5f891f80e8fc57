/*
 * Collects a class's serialized instance fields through reflection and records the JSON metadata
 * each one carries, for JsonMapper to read and write objects. forClass checks a per-class ClassMap
 * cache and otherwise walks the class chain up to Object, listing superclass fields first. Each
 * FieldInfo reads its annotations once in the constructor, then answers version, view, name and
 * list or dictionary questions from those stored values.
 */
package com.belrivio.sow.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FieldInfo
{
    //region Initialization
    private static ClassMap<List<FieldInfo>> cache = new ClassMap<List<FieldInfo>>();

    public static List<FieldInfo> forClass(Class<?> type)
    {
        List<FieldInfo> fields = cache.get(type);

        if (fields == null)
        {
            fields = collectFields(type);
            // The same list instance is handed to every later caller for this class, so callers
            // must treat it as read-only.
            cache.put(type, fields);
        }

        return fields;
    }

    private static List<FieldInfo> collectFields(Class<?> type)
    {
        List<FieldInfo> fields;

        // Recursion ends at Object, so fields appear superclass first, each class in the order
        // getDeclaredFields returns.
        if (type == Object.class)
        {
            fields = new ArrayList<FieldInfo>();
        }
        else
        {
            fields = collectFields(type.getSuperclass());

            for (Field field : type.getDeclaredFields())
            {
                //Skip synthetic fields
                if (field.isSynthetic())
                {
                    continue;
                }

                //Skip static or transient fields
                int modifiers = field.getModifiers();

                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers))
                {
                    continue;
                }

                //Make field accessible (automatically if allowed)
                if (!field.isAccessible())
                {
                    try
                    {
                        field.setAccessible(true);
                    }
                    catch (SecurityException ex)
                    {
                        // A field that can't be made accessible is logged and left out of the
                        // list, so JsonMapper never reads or writes it.
                        System.err.printf("Field access error: %s::%s\n", type.getName(), field.getName());

                        continue;
                    }
                }

                //Cache field
                fields.add(new FieldInfo(field));
            }
        }

        return fields;
    }

    FieldInfo(Field field)
    {
        this.field = field;

        //Preload metadata
        JsonSince since = field.getAnnotation(JsonSince.class);

        if (since != null)
        {
            minVersion = since.since();
        }

        JsonView view = field.getAnnotation(JsonView.class);

        if (view != null)
        {
            views = view.views();
        }

        jsonName = field.getName();

        JsonName name = field.getAnnotation(JsonName.class);

        if (name != null)
        {
            // A non-empty value wins over name, e.g. @JsonName("id") gives the key id; otherwise
            // name is used.
            jsonName = name.value().isEmpty() ? name.name() : name.value();
        }

        JsonType type = field.getAnnotation(JsonType.class);

        if (type != null)
        {
            // value wins unless it is left at Object, so @JsonType(String.class) sets String as
            // the element class.
            elementType = type.value() != Object.class ? type.value() : type.type();
        }

        JsonDictionary dict = field.getAnnotation(JsonDictionary.class);

        if (dict != null)
        {
            if (type != null)
            {
                // A field is either a list or a dictionary, so both annotations together are
                // rejected.
                throw new RuntimeException("Can't assign as both a list and a dictionary");
            }

            // A non-empty value array wins; otherwise types is used, which defaults to Object for
            // both key and element.
            Class<?>[] types = dict.value().length > 0 ? dict.value() : dict.types();

            if (types.length != 2)
            {
                throw new RuntimeException("Dictionary should have 2 types");
            }

            keyType = types[0];
            elementType = types[1];
        }
    }
    //endregion

    //region Fields
    private Field field;
    /**
     * Stays 0 without JsonSince, so the field is available in every non-negative version.
     */
    private int minVersion;
    /**
     * Stays 0 without JsonView, so hasFlag is false for every flag; the annotation's own default
     * VIEW_ALL sets all its bits.
     */
    private int views;
    private String jsonName;
    private Class<?> elementType;
    private Class<?> keyType;
    //endregion

    //region Property accessors
    public int getMinVersion() { return minVersion; }
    public String getJsonName() { return jsonName; }
    public String getFieldName() { return field.getName(); }
    public Class<?> getKeyType() { return keyType; }
    public Class<?> getElementType() { return elementType; }

    public boolean isAvailableIn(int version)
    {
        // E.g. a field with since 3 is available for version 3 and later but not for 2.
        return minVersion <= version;
    }

    public boolean hasFlag(int flag)
    {
        return (views & flag) != 0;
    }

    /**
     * A list has an element class but no key class, as JsonType sets; JsonDictionary sets both.
     */
    public boolean isList() { return keyType == null && elementType != null; }
    public boolean isDictionary() { return keyType != null && elementType != null; }
    public Class<?> getFieldType() { return field.getType(); }

    public Object getValue(Object object) throws IllegalAccessException
    {
        return field.get(object);
    }

    public void setValue(Object object, Object value) throws IllegalAccessException
    {
        field.set(object, value);
    }

    //endregion
}
