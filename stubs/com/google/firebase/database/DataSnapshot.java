// Stand-in for the Firebase Realtime Database's DataSnapshot: a node of the in-memory tree as it
// was read.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The named child; a snapshot that doesn't exist when there is no such child. */
    public DataSnapshot child(String child) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(child) : null);
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
