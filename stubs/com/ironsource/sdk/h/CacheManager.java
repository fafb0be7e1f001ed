package com.ironsource.sdk.h;

/**
 * Small replacement for ironSource's cache manager, which is not served here: it holds the
 * cache's metadata store.
 */
public class CacheManager {
    public final CacheMetadataStore metadataStore;

    public CacheManager(CacheMetadataStore metadataStore) {
        this.metadataStore = metadataStore;
    }
}
