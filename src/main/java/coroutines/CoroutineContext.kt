/*
 * Keyed set of elements combined with plus, read with get and trimmed with minusKey; a single
 * element is itself a one-item context.
 */
package coroutines

interface CoroutineContext {
    operator fun <E : Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    operator fun plus(context: CoroutineContext): CoroutineContext
    fun minusKey(key: Key<*>): CoroutineContext

    interface Key<E : Element>

    interface Element : CoroutineContext {
        val key: Key<*>

        override fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this

        /**
         * Folds the other context's elements into this one, so later elements replace earlier ones
         * with the same key.
         */
        override fun plus(context: CoroutineContext): CoroutineContext =
            if (context === EmptyCoroutineContext) this
            else context.fold(this as CoroutineContext, PlusAccumulator)
    }
}
