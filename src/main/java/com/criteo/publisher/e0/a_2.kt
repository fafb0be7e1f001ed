/*
 * Brackets a resource: constructing a_3 runs a(), and the handle's a() runs b() at most once, even
 * under concurrent calls.
 */
package com.criteo.publisher.e0

import java.util.concurrent.atomic.AtomicBoolean

internal abstract class a_2 {

    abstract fun a()

    abstract fun b()

    /**
     * Releases the handle only if the handler throws; on success, the handler keeps the handle and
     * must release it itself.
     */
    fun a(resourceHandler: (a_3) -> Unit) {
        val handle = a_3()
        try {
            resourceHandler(handle)
        } catch (exception: Throwable) {
            handle.a()
            throw exception
        }
    }

    inner class a_3 internal constructor() {
        private val a = AtomicBoolean(false)

        init {
            this@a_2.a()
        }

        fun a() {
            if (a.compareAndSet(false, true)) {
                this@a_2.b()
            }
        }
    }
}
