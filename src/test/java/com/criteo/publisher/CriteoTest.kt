/*
 * Exercises small helpers under Robolectric: a resource whose block-taking a acquires before
 * running the block, consent kept in shared preferences, the consent log messages, a lazily
 * computed dependency and two map helpers.
 */
package com.criteo.publisher

import com.criteo.publisher.lazy.LazyDependency
import com.criteo.publisher.n0.filterNotNullValues
import com.criteo.publisher.n0.getOrCompute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentHashMap
import com.criteo.publisher.e0.a_2 as Resource
import com.criteo.publisher.i0.b_2 as Mediation
import com.criteo.publisher.l0.a_2 as Consent
import com.criteo.publisher.l0.b_2 as Messages

@RunWith(RobolectricTestRunner::class)
class CriteoTest {

    @Test
    fun failingHandlerReleasesTheResourceOnceAndRethrows() {
        val log = mutableListOf<String>()
        val resource = object : Resource() {
            override fun a() { log += "acquire" }
            override fun b() { log += "release" }
        }
        // A block that returns normally leaves only the acquire in the log, and nothing is
        // released.
        resource.a { }
        assertEquals(listOf("acquire"), log)
        val error = IllegalStateException()
        // The block's own exception comes back out as the same instance, not wrapped.
        assertSame(error, assertThrows(IllegalStateException::class.java) {
            resource.a { handle -> handle.a(); throw error }
        })
        // Across handle.a() and the throw, exactly one release is logged after the second acquire.
        assertEquals(listOf("acquire", "acquire", "release"), log)
    }

    @Test
    fun mediationAdaptersAreAbsent() {
        assertFalse(Mediation().a())
        assertFalse(Mediation().b())
    }

    @Test
    fun consentIsStoredAndMessagesNameIt() {
        // b() reports false until a(true) stores the flag in these preferences.
        val consent = Consent(RuntimeEnvironment.getApplication().getSharedPreferences("criteo", 0))
        assertFalse(consent.b())
        consent.a(true)
        assertTrue(consent.b())
        // The cast picks the String? overload, and the null is printed as the word null.
        assertEquals("MoPub consent set: null", Messages.a(null as String?).message)
        assertEquals("CCPA opt-out set: true", Messages.a(true).message)
    }

    @Test
    fun lazyDependencyComputesOnceAndMapHelpers() {
        var computed = 0
        val dependency = LazyDependency("name") { ++computed }
        // Both calls return 1 and the counter stays at 1, so the block runs once.
        assertEquals(1 to 1, dependency.a() to dependency.a())
        assertEquals("LazyDependency(name)", dependency.toString())
        val map = ConcurrentHashMap<String, Int>()
        // The second block is ignored because k already holds 1.
        assertEquals(1 to 1, map.getOrCompute("k") { 1 } to map.getOrCompute("k") { 2 })
        // Entries with null values are dropped, and the rest keep their keys.
        assertEquals(mapOf("a" to 1), mapOf("a" to 1, "b" to null).filterNotNullValues())
    }
}
