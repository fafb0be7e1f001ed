/*
 * Reads the receiver to end of stream in buffer-sized chunks and returns the text.
 */
package io.util

import java.io.Reader
import java.io.StringWriter

internal fun Reader.readText(): String {
    val textBuilder = StringWriter()
    val buffer = CharArray(DEFAULT_BUFFER_SIZE)
    var charsCount = read(buffer)
    // read returns -1 only at end of stream.
    while (charsCount >= 0) {
        textBuilder.write(buffer, 0, charsCount)
        charsCount = read(buffer)
    }
    return textBuilder.toString()
}
