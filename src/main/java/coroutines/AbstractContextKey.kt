/*
 * Context key that pairs a safeCast narrowing with the root key of its chain of base keys.
 */
package coroutines

abstract class AbstractContextKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * Recurses through nested bases, so every key in a chain shares one root.
     */
    public val topmostKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.topmostKey else baseKey
}
