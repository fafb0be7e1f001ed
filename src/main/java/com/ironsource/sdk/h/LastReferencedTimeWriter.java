package com.ironsource.sdk.h;

import com.ironsource.sdk.g.DownloadError;
import com.ironsource.sdk.k.DownloadListener;
import org.json.JSONObject;

/**
 * Forwards download callbacks to the wrapped listener and, on success, records the
 * current time as the file's last referenced time in the owner's metadata store.
 */
public final class LastReferencedTimeWriter implements DownloadListener
{
    public CacheManager owner;
    public DownloadListener delegate;

    public LastReferencedTimeWriter(CacheManager owner, DownloadListener delegate)
    {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onFileDownloaded(CachedFile file)
    {
        // The delegate hears of success before the metadata write, so it is still notified if
        // recording the time fails.
        delegate.onFileDownloaded(file);
        try
        {
            final JSONObject timeReferenced = new JSONObject()
            {
                {
                    put("lastReferencedTime", System.currentTimeMillis());
                }
            };

            CacheMetadataStore store = owner.metadataStore;
            String name = file.getName();
            // Read-modify-write of the stored metadata must not interleave
            synchronized (store)
            {
                JSONObject metadata = store.load();
                // This replaces the file's whole entry, so any other fields stored under this name
                // are dropped.
                metadata.put(name, timeReferenced);
                store.save(metadata);
            }
        }
        catch (Exception e)
        {
            // Metadata failures are only logged and are not rethrown to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFileDownloadFailed(CachedFile file, DownloadError error)
    {
        // Failed downloads leave the stored metadata unchanged.
        delegate.onFileDownloadFailed(file, error);
    }
}
