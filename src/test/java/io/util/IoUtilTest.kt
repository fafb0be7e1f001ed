/*
 * Checks readText on long input and how closeFinally treats a failing close with and without a
 * pending cause.
 */
package io.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.Closeable
import java.io.IOException
import java.io.StringReader

class IoUtilTest {

    @Test
    fun readTextReadsPastOneBuffer() {
        // 24,000 characters, so reading must continue until the reader reports the end.
        val text = "origami ".repeat(3000)
        assertEquals(text, StringReader(text).readText())
    }

    @Test
    fun closeFinallyThrowsWithoutACauseAndAddsToTheCause() {
        val failing = Closeable { throw IOException("close") }
        assertThrows(IOException::class.java) { failing.closeFinally(null) }
        val cause = IllegalStateException()
        // With a cause, the close failure is added to it as suppressed and not thrown.
        failing.closeFinally(cause)
        assertEquals("close", cause.suppressed.single().message)
        var closed = false
        Closeable { closed = true }.closeFinally(null)
        assertTrue(closed)
    }
}
