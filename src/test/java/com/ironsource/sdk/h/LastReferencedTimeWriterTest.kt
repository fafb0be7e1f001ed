/*
 * Checks that LastReferencedTimeWriter passes each download event to its delegate listener. For a
 * successful download it also stamps the file's lastReferencedTime in the metadata kept by the
 * CacheManager's store.
 */
package com.ironsource.sdk.h

import com.ironsource.sdk.g.DownloadError
import com.ironsource.sdk.k.DownloadListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class LastReferencedTimeWriterTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Collects what the delegate was told, in call order.
     */
    private val told = mutableListOf<String>()

    private val delegate = object : DownloadListener {
        override fun onFileDownloaded(file: CachedFile) { told += "downloaded ${file.name}" }
        override fun onFileDownloadFailed(file: CachedFile, error: DownloadError) { told += "failed ${error.message}" }
    }

    @Test
    fun downloadIsForwardedAndRecordedAndAFailureOnlyForwarded() {
        val store = CacheMetadataStore(File(folder.root, "metadata.json"))
        // A prior entry with time 1 shows that stamping one file leaves other entries as they
        // were.
        store.save(JSONObject().put("old.js", JSONObject().put("lastReferencedTime", 1)))
        val writer = LastReferencedTimeWriter(CacheManager(store), delegate)
        // Taken before the call, so the stamp must be this instant or later.
        val before = System.currentTimeMillis()
        writer.onFileDownloaded(CachedFile(folder.root, "ad.js"))
        assertEquals(listOf("downloaded ad.js"), told)
        assertTrue(store.load().getJSONObject("ad.js").getLong("lastReferencedTime") >= before)
        assertEquals(1, store.load().getJSONObject("old.js").getLong("lastReferencedTime"))
        writer.onFileDownloadFailed(CachedFile(folder.root, "other.js"), DownloadError("timeout"))
        assertEquals("failed timeout", told.last())
        // A failed download only reaches the delegate and adds no metadata entry.
        assertFalse(store.load().has("other.js"))
    }

    @Test
    fun failingStoreStillTellsTheDelegate() {
        // The store's file is a directory, so reading or writing it fails, yet the delegate must
        // still hear about the download.
        val store = CacheMetadataStore(folder.newFolder("not-a-file"))
        LastReferencedTimeWriter(CacheManager(store), delegate).onFileDownloaded(CachedFile(folder.root, "ad.js"))
        assertEquals(listOf("downloaded ad.js"), told)
    }
}
