/*
 * Creates the value on the first call to a() and returns that same instance afterwards; toString
 * shows b when it is set.
 */
package com.criteo.publisher.lazy

internal class LazyDependency<T>(private val b: String?, supplier: () -> T) {

    private val a = lazy(supplier)

    fun a(): T {
        return a.value
    }

    override fun toString(): String {
        return b?.let {
            "LazyDependency($b)"
        } ?: super.toString()
    }

}
