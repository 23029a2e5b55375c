// Stand-in for the realtime-database client: a node's value.
package com.firebase.client;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        // A plain cast that throws on a mismatched type, where the real client converts the value
        // into the requested type.
        return type.cast(value);
    }
}
