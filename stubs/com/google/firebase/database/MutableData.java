// Stand-in for the Firebase Realtime Database (com.google.firebase.database): the value a transaction's
// handler reads and changes; getValue maps it onto the app's classes as DataSnapshot does.
package com.google.firebase.database;

import com.google.firebase.standin.BeanMapper;

public class MutableData {

    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return BeanMapper.fromPlain(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return BeanMapper.fromPlain(value, typeIndicator.type());
    }

    public void setValue(Object value) {
        this.value = BeanMapper.toPlain(value);
    }
}
