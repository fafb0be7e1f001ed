/*
 * Stores a coroutine context as a left-leaning chain: each node holds one element plus everything
 * added before it, with a plain element at the innermost left. Lookups and removals walk from the
 * newest element toward the oldest, while plus folds new elements in through PlusAccumulator.
 * Equality ignores order, comparing size and membership, and the hash sums element hashes so it
 * agrees with that.
 */
package coroutines

import java.io.Serializable

class CombinedContext(
    val left: CoroutineContext,
    val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            // Counts nodes until the left is no longer a chain; [A, B, C] gives 3.
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean {
        return get(element.key) == element
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            // The innermost left is treated as a single element, never as empty.
            if (next !is CombinedContext) return contains(next as CoroutineContext.Element)
            cur = next
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this as CoroutineContext
        while (true) {
            cur = cur as CombinedContext
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
                continue
            }
            return next[key]
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // A match here drops this node and keeps left exactly as it is.
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // Collapses to the bare element once the chain below it is empty; an unchanged left
            // keeps this same instance.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold(this as CoroutineContext, PlusAccumulator)

    override fun toString(): String {
        return "[" + fold("", ToStringAccumulator) + "]"
    }

    private object ToStringAccumulator : (String, CoroutineContext.Element) -> String {
        override fun invoke(acc: String, element: CoroutineContext.Element): String {
            return if (acc.length == 0) element.toString() else "$acc, $element"
        }
    }
}
