// Replacement for Firebase Realtime Database's DataSnapshot: a node of the parsed JSON file.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    /** Null for a missing node: the snapshot is then empty. */
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The members of an object or the items of an array, in file order; nothing otherwise. */
    public Iterable<DataSnapshot> getChildren() {
        // Children come in file order here, whereas the library sorts them by key.
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                children.add(new DataSnapshot(item));
            }
        }
        return children;
    }

    /** This node mapped to {@code type} with Gson; null for an empty snapshot. */
    public <T> T getValue(Class<T> type) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        // Gson fills fields directly, whereas the library maps through public fields and setters.
        return GSON.fromJson(value, type);
    }
}
