// Stand-in helper for the Firebase Realtime Database and Firestore stand-ins (not part of any Firebase library).
// It turns the app's objects into plain data and back, the way Firebase maps classes: public getters
// (getX, isX) and public fields give properties named with their first letter lower-cased; reading back
// uses a no-arg constructor, then setters or public fields, with the generic types of Lists and Maps.
package com.google.firebase.standin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BeanMapper {

    private BeanMapper() {
    }

    /**
     * The value as plain data: a Map of String keys (objects and Maps), a List, a String, a Long (whole
     * numbers), a Double (float and double), a Boolean, an enum's name, or null. Null properties stay in the
     * Maps as null values.
     */
    public static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps need String keys, found " + entry.getKey());
                }
                map.put((String) entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        if (value instanceof Number || value instanceof Character || value instanceof Collection
                || value.getClass().isArray()) {
            throw new IllegalArgumentException("Cannot store a " + value.getClass().getName()
                    + " (use Lists, Maps, Strings, numbers, Booleans or objects)");
        }
        // Any other class, Date included, is read property by property, whereas Firestore keeps a
        // Date, Timestamp, GeoPoint or DocumentReference as a value type of its own.
        Map<String, Object> map = new LinkedHashMap<>();
        Class<?> type = value.getClass();
        try {
            for (Method method : type.getMethods()) {
                // No annotation is read here, so a getter marked @Exclude is still stored and one
                // marked @PropertyName keeps its plain name, unlike Firebase's mapper, which
                // honors both.
                String property = getterProperty(method);
                if (property != null) {
                    method.setAccessible(true);
                    map.put(property, toPlain(method.invoke(value)));
                }
            }
            for (Field field : type.getFields()) {
                if (isProperty(field) && !map.containsKey(field.getName())) {
                    field.setAccessible(true);
                    map.put(field.getName(), toPlain(field.get(value)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
        return map;
    }

    /** Plain data (as toPlain makes it, or the database's nodes) as an instance of the given class. */
    public static <T> T fromPlain(Object value, Class<T> type) {
        @SuppressWarnings("unchecked")
        T result = (T) convert(value, type);
        return result;
    }

    /** Plain data as an instance of a generic type, such as a List of the app's class. */
    public static <T> T fromPlain(Object value, Type type) {
        @SuppressWarnings("unchecked")
        T result = (T) convert(value, type);
        return result;
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return copy(value);
        }
        if (raw == String.class) {
            // Numbers and Booleans become their text here, whereas Firebase's mapper rejects
            // anything but a String for a String property.
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                return String.valueOf(value);
            }
            throw mismatch(value, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            throw mismatch(value, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(value instanceof Number)) {
                throw mismatch(value, raw);
            }
            Number number = (Number) value;
            if (raw == int.class || raw == Integer.class) {
                // A long outside the int range wraps here (3000000000 gives -1294967296), whereas
                // Firebase's mapper throws for a value out of the 32-bit range.
                return number.intValue();
            } else if (raw == long.class || raw == Long.class) {
                return number.longValue();
            } else if (raw == double.class || raw == Double.class) {
                return number.doubleValue();
            } else if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            } else if (raw == short.class || raw == Short.class) {
                return number.shortValue();
            } else if (raw == byte.class || raw == Byte.class) {
                return number.byteValue();
            }
            throw mismatch(value, raw);
        }
        if (raw.isEnum()) {
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            throw mismatch(value, raw);
        }
        if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            Type itemType = typeArgument(type, 0);
            Collection<?> items;
            if (value instanceof Map) {
                items = ((Map<?, ?>) value).values();
            } else if (value instanceof List) {
                items = (List<?>) value;
            } else {
                throw mismatch(value, raw);
            }
            List<Object> list = new ArrayList<>();
            for (Object item : items) {
                list.add(convert(item, itemType));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(value instanceof Map)) {
                throw mismatch(value, raw);
            }
            Type valueType = typeArgument(type, 1);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
            }
            return map;
        }
        if (!(value instanceof Map)) {
            throw mismatch(value, raw);
        }
        return toBean((Map<?, ?>) value, raw);
    }

    private static Object toBean(Map<?, ?> values, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(type.getName() + " has no no-arg constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        Map<String, Method> setters = new LinkedHashMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.length() > 3 && name.startsWith("set") && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                String property = decapitalize(name.substring(3));
                Method other = setters.get(property);
                // with overloads, take the one that matches the getter's type
                if (other == null || matchesGetter(type, property, method)) {
                    setters.put(property, method);
                }
            }
        }
        try {
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                String property = (String) entry.getKey();
                Method setter = setters.get(property);
                if (setter != null) {
                    Object converted = convert(entry.getValue(), setter.getGenericParameterTypes()[0]);
                    if (converted != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.setAccessible(true);
                        setter.invoke(bean, converted);
                    }
                    continue;
                }
                Field field = publicField(type, property);
                if (field != null && !Modifier.isFinal(field.getModifiers())) {
                    Object converted = convert(entry.getValue(), field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(bean, converted);
                    }
                }
                // a property with neither a setter nor a public field is skipped, as Firebase does
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + type.getName(), e);
        }
        return bean;
    }

    private static boolean matchesGetter(Class<?> type, String property, Method setter) {
        for (Method method : type.getMethods()) {
            if (property.equals(getterProperty(method))) {
                return method.getReturnType() == setter.getParameterTypes()[0];
            }
        }
        return false;
    }

    private static Field publicField(Class<?> type, String name) {
        for (Field field : type.getFields()) {
            if (field.getName().equals(name) && isProperty(field)) {
                return field;
            }
        }
        return null;
    }

    /** Plain data copied into fresh Maps and Lists (what getValue() hands out). */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        Class<?> returns = method.getReturnType();
        if (name.length() > 3 && name.startsWith("get") && returns != void.class) {
            return decapitalize(name.substring(3));
        }
        if (name.length() > 2 && name.startsWith("is") && (returns == boolean.class || returns == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static boolean isProperty(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    private static String decapitalize(String name) {
        // Only the first letter is lowered (getURL gives uRL), whereas Firebase's mapper lowers
        // the whole leading run of capitals (giving url).
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Arrays are not supported, use Lists");
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static IllegalArgumentException mismatch(Object value, Class<?> type) {
        return new IllegalArgumentException("Cannot convert a " + value.getClass().getSimpleName()
                + " (" + value + ") to " + type.getName());
    }
}
