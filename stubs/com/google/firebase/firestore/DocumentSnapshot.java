// Stand-in for Cloud Firestore (com.google.firebase.firestore): a document as it was read.
package com.google.firebase.firestore;

import com.google.firebase.standin.BeanMapper;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** A copy of the document's fields, or null when it does not exist. */
    public Map<String, Object> getData() {
        if (data == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> copy = BeanMapper.fromPlain(data, Map.class);
        return copy;
    }
}
