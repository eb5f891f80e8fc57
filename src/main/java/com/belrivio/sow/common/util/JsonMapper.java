/*
 * Serializes objects to JSON text and parses JSON back into typed objects, using org.json for
 * parsing and FieldInfo for per-field metadata. Writing recurses through write, choosing output by
 * the value's runtime class and filtering fields by version. Reading goes through two readValue
 * overloads: the Class one picks a strategy from the target class and, for each object field,
 * hands off to the FieldInfo one so JsonType and JsonDictionary element classes apply. Fields
 * flagged VIEW_SECOND are skipped in both directions.
 */
package com.belrivio.sow.common.util;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonMapper
{
    //region Convert to JSON

    private static void write(StringWriter writer, Object value, int version) throws IOException, IllegalAccessException
    {
        // Null reaches here only as an array, list or map element, since toJson and the field loop
        // handle null first.
        if (value == null)
        {
            writer.append("null");
        }
        else
        {
            Class<?> valueType = value.getClass();

            if (TypeConverter.isBoxed(valueType))
            {
                // Boxed primitives print with toString and no quotes, e.g. Integer 42 becomes 42
                // and Boolean true becomes true.
                writer.append(value.toString());
            }
            else if (valueType == String.class)
            {
                writer.append(JSONObject.quote(value.toString()));
            }
            else if (valueType == Date.class)
            {
                // Dates are written as epoch milliseconds.
                writer.append(Long.toString(((Date)value).getTime()));
            }
            else if (valueType.isArray())
            {
                writer.append("[");

                // java.lang.reflect.Array handles primitive arrays such as int[] as well as object
                // arrays.
                for (int index = 0; index < Array.getLength(value); index++)
                {
                    if (index != 0)
                    {
                        writer.append(",");
                    }

                    write(writer, Array.get(value, index), version);
                }

                writer.append("]");
            }
            else if (List.class.isAssignableFrom(valueType))
            {
                List<?> array = (List<?>)value;

                writer.append("[");

                for (int index = 0; index < array.size(); index++)
                {
                    if (index != 0)
                    {
                        writer.append(",");
                    }

                    write(writer, array.get(index), version);
                }

                writer.append("]");
            }
            else if (Map.class.isAssignableFrom(valueType))
            {
                Map<?, ?> map = (Map<?, ?>)value;
                boolean firstField = true;

                writer.append("{");

                for (Map.Entry<?, ?> entry : map.entrySet())
                {
                    Object fieldValue = entry.getValue();

                    if (firstField)
                    {
                        firstField = false;
                    }
                    else
                    {
                        writer.append(",");
                    }

                    writer.append("\"");
                    // Keys are written with toString, in the map's iteration order.
                    writer.append(entry.getKey().toString());
                    writer.append("\":");

                    write(writer, fieldValue, version);
                }

                writer.append("}");
            }
            else
            {
                boolean firstField = true;

                writer.append("{");

                // Any other class is written as an object of its FieldInfo fields, superclass
                // fields first.
                for (FieldInfo field : FieldInfo.forClass(valueType))
                {
                    // E.g. a field with @JsonSince(since = 2) is left out when version is 1; a
                    // field whose views include VIEW_SECOND is always left out.
                    if (!field.isAvailableIn(version) || field.hasFlag(JsonView.VIEW_SECOND))
                    {
                        continue;
                    }

                    Object fieldValue = field.getValue(value);

                    // Null fields are omitted rather than written as null, so reading leaves them
                    // at their constructor values.
                    if (fieldValue == null)
                    {
                        continue;
                    }

                    if (firstField)
                    {
                        firstField = false;
                    }
                    else
                    {
                        writer.append(",");

                    }

                    writer.append("\"");
                    writer.append(field.getJsonName());
                    writer.append("\":");

                    write(writer, fieldValue, version);
                }

                writer.append("}");
            }
        }
    }

    public static String toJson(Object value, int version)
    {
        String result;

        if (value == null)
        {
            // A null top value gives an empty string, not the text null; fromJson maps an empty
            // string back to null.
            result = "";
        }
        else
        {
            StringWriter writer = new StringWriter();

            try
            {
                write(writer, value, version);
            }
            catch (Exception ex)
            {
                // Reflection and I/O errors from any depth are wrapped with the top value's type
                // name.
                throw new IllegalArgumentException(String.format("An error has occurred during serializing type %s", value.getClass().getName()), ex);
            }

            result = writer.toString();
        }

        return result;
    }
    //endregion

    //region Parse JSON

    @SuppressWarnings("unchecked")
    private static Object readValue(Object json, FieldInfo info) throws IllegalAccessException, InstantiationException, ParseException
    {
        Object result;

        if (json == null || json == JSONObject.NULL)
        {
            result = null;
        }
        else
        {
            Class<?> valueType = info.getFieldType();

            if (info.isList())
            {
                JSONArray jsonArray = (JSONArray)json;
                // The declared field class is instantiated with newInstance, so it must be a
                // concrete class with a no-argument constructor, such as ArrayList rather than
                // List.
                List<Object> list = (List<Object>)valueType.newInstance();

                result = list;

                for (int index = 0; index < jsonArray.length(); index++)
                {
                    if (jsonArray.isNull(index))
                    {
                        // JSON nulls are kept as null entries so positions match the source array.
                        list.add(null);
                    }
                    else
                    {
                        list.add(readValue(jsonArray.opt(index), info.getElementType()));
                    }
                }
            }
            else if (info.isDictionary())
            {
                JSONObject jsonObject = (JSONObject)json;
                Map<Object, Object> map = (Map<Object, Object>)valueType.newInstance();

                result = map;

                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext())
                {
                    String key = keys.next();

                    // JSON keys are strings, so parseValue converts them to the key class, e.g.
                    // "5" becomes Integer 5 for an Integer key.
                    map.put(TypeConverter.parseValue(key, info.getKeyType()), readValue(jsonObject.opt(key), info.getElementType()));
                }
            }
            else
            {
                // Fields without list or dictionary metadata are read by their declared class.
                result = readValue(json, valueType);
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    private static Object readValue(Object json, Class<?> valueType) throws IllegalAccessException, InstantiationException, ParseException
    {
        Object result;

        if (json == null || json == JSONObject.NULL)
        {
            result = null;
        }
        else if (valueType.isPrimitive() || TypeConverter.isBoxed(valueType) || valueType == String.class)
        {
            // Numbers go through convertNumber so an org.json Integer can fill a long or Double
            // field; values with no converter, such as strings and booleans, pass through
            // unchanged.
            result = TypeConverter.convertNumber(json, valueType);
        }
        else if (valueType == Date.class)
        {
            if (json.getClass() == String.class)
            {
                // Date strings must match the default locale's short date and medium time format,
                // or format.parse throws ParseException.
                DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

                result = format.parse((String)json);
            }
            else if (json.getClass() == Integer.class)
            {
                // An integer is taken as epoch seconds; any other JSON type is rejected.
                result = TimeUtils2.fromSeconds((Integer)json);
            }
            else
            {
                throw new IllegalArgumentException(String.format("Can't parse %s as a date", json.toString()));
            }
        }
        else if (valueType.isArray())
        {
            JSONArray jsonArray = (JSONArray)json;
            // JSON nulls are skipped, leaving the component default: null for objects, zero or
            // false for primitives.
            Object array = Array.newInstance(valueType.getComponentType(), jsonArray.length());

            result = array;

            for (int index = 0; index < jsonArray.length(); index++)
            {
                if (jsonArray.isNull(index))
                {
                    continue;
                }

                Array.set(array, index, readValue(jsonArray.opt(index), valueType.getComponentType()));
            }
        }
        else if (Map.class.isAssignableFrom(valueType))
        {
            // Without element metadata a map keeps string keys and stores the raw org.json values,
            // such as JSONObject or Integer; the class must be concrete with a no-argument
            // constructor.
            Map<Object, Object> map = (Map<Object, Object>)valueType.newInstance();

            result = map;

            JSONObject jsonObject = (JSONObject)json;

            for (String key : jsonObject.keySet())
            {
                map.put(key, jsonObject.opt(key));
            }
        }
        else
        {
            JSONObject jsonObject = (JSONObject)json;
            // Needs an accessible no-argument constructor; absent or null JSON members keep the
            // constructor's values, and reading applies no version filter.
            Object object = valueType.newInstance();

            result = object;

            for (FieldInfo field : FieldInfo.forClass(valueType))
            {
                if (field.hasFlag(JsonView.VIEW_SECOND) || !jsonObject.has(field.getJsonName()) || jsonObject.isNull(field.getJsonName()))
                {
                    continue;
                }

                Object fval = readValue(jsonObject.opt(field.getJsonName()), field);

                field.setValue(object, fval);
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> valueType) throws IllegalAccessException, InstantiationException, ParseException
    {
        T result;

        if (json == null || json.length() == 0)
        {
            result = null;
        }
        else
        {
            JSONTokener parser = new JSONTokener(json);

            try
            {
                // nextValue reads only the first JSON value in the text; org.json parse errors
                // become IllegalArgumentException while reflection and date errors propagate.
                result = (T)readValue(parser.nextValue(), valueType);
            }
            catch (JSONException ex)
            {
                throw new IllegalArgumentException(ex);
            }
        }

        return result;
    }

    /**
     * Converts positional JSON arguments to the given classes, e.g. [1,"a"] with {long.class,
     * String.class} gives {1L, "a"}; a length mismatch throws before any conversion.
     */
    public static Object[] toArguments(JSONArray array, Class<?>[] types) throws IllegalAccessException, InstantiationException, ParseException
    {
        if (array.length() != types.length)
        {
            throw new IllegalArgumentException("Length of JSONArray and types are mismatch.");
        }

        Object[] result = new Object[types.length];

        for (int i = 0; i < result.length; i++)
        {
            result[i] = readValue(array.opt(i), types[i]);
        }

        return result;
    }

    //endregion
}
