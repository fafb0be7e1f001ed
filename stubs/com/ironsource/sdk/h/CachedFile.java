package com.ironsource.sdk.h;

import java.io.File;

/**
 * Small replacement for ironSource's cached file, which is not served here: a file in the cache.
 */
public class CachedFile extends File {
    public CachedFile(File folder, String name) {
        super(folder, name);
    }
}
