package com.ironsource.sdk.h;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small replacement for ironSource's cache metadata, which is not served here: one JSON object
 * kept in a file.
 */
public class CacheMetadataStore {
    private final File file;

    public CacheMetadataStore(File file) {
        this.file = file;
    }

    /** The stored object; an empty one while the file does not exist. */
    public JSONObject load() throws IOException, JSONException {
        if (!file.exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public void save(JSONObject metadata) throws IOException {
        Files.write(file.toPath(), metadata.toString().getBytes(StandardCharsets.UTF_8));
    }
}
