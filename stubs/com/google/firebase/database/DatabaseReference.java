// Replacement for Firebase Realtime Database's DatabaseReference: one read of the JSON file named
// by the system property "firebase.database.file".
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    static final String FILE_PROPERTY = "firebase.database.file";

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the file and calls the listener once, on the calling thread: onDataChange with this
     * reference's child (an empty snapshot when it is missing), or onCancelled when the property
     * is unset or the file cannot be read or parsed.
     */
    public void addValueEventListener(ValueEventListener listener) {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            listener.onCancelled(new DatabaseError("System property " + FILE_PROPERTY + " is not set", null));
            return;
        }
        JsonElement root;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = new Gson().fromJson(reader, JsonElement.class);
        } catch (IOException | JsonParseException e) {
            listener.onCancelled(new DatabaseError("Cannot read " + file + ": " + e.getMessage(), e));
            return;
        }
        if (root == null) {
            listener.onCancelled(new DatabaseError("Cannot read " + file + ": empty document", null));
            return;
        }
        JsonElement node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        // The library's listener stays attached and hears every later change on the main thread,
        // and the library's method returns it. Here nothing stays attached.
        listener.onDataChange(new DataSnapshot(node));
    }
}
