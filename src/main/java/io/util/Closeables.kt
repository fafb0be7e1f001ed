/*
 * Closes the receiver, keeping a pending cause primary.
 */
package io.util

import java.io.Closeable

internal fun Closeable?.closeFinally(cause: Throwable?) {
    when (cause) {
        // With no cause, a close exception propagates.
        null -> this!!.close()
        else -> try {
            this!!.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
