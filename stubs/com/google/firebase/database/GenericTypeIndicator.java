// Stand-in for the Firebase Realtime Database (com.google.firebase.database): names a generic type, such as
// a List of the app's class, by the type argument of an anonymous subclass.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    Type type() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
