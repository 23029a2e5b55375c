// Stand-in for the realtime-database client: its server can't be had, so node values are read from
// the local JSON file that the system property "firebase.data" names. The network is never used.
package com.firebase.client;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class Firebase {
    private final Uri url;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    public Firebase(String url) {
        this.url = Uri.parse(url);
    }

    /**
     * Like the real client, the listener gets the node's current value once, on the main thread,
     * unless it is removed before then.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            try {
                // A nested node reaches the listener as a JSONObject or JSONArray, where the real
                // client gives maps and lists.
                listener.onDataChange(new DataSnapshot(read()));
            } catch (JSONException e) {
                listener.onCancelled(new FirebaseError());
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private Object read() throws JSONException {
        String file = System.getProperty("firebase.data");
        if (file == null) {
            return null;
        }
        Object node;
        try {
            node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        } catch (IOException e) {
            return null;
        }
        for (String segment : url.getPathSegments()) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(segment) : null;
        }
        return node == JSONObject.NULL ? null : node;
    }
}
