/*
 * Provides two map helpers: a get-or-compute for concurrent maps, and a copy that drops entries
 * with null values.
 */
package com.criteo.publisher.n0

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Little function to reduce boilerplate when getting-or-computing value from a [ConcurrentMap].
 */
inline fun <K, V : Any> ConcurrentMap<K, V>.getOrCompute(key: K, defaultValue: () -> V): V {
    val value = get(key)
    if (value != null) {
        return value
    } else {
        val newValue = defaultValue()
        // If another thread stored a value between get and putIfAbsent, that stored value is
        // returned and newValue is discarded, so callers agree on one value even though
        // defaultValue may run more than once.
        return putIfAbsent(key, newValue) ?: newValue
    }
}

inline fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    // LinkedHashMap keeps the source's iteration order; the result is a new map, and it is empty
    // when every value is null.
    val result = LinkedHashMap<K, V>()
    entries.forEach {
        val value = it.value
        if (value != null) {
            result.put(it.key, value)
        }
    }
    return result
}
