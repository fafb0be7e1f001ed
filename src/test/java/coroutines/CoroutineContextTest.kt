/*
 * Checks the package's own CoroutineContext: how plus, minusKey, get and fold treat elements by
 * key, that an interceptor stays the outermost element, and that equality does not depend on the
 * order elements were added.
 */
package coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CoroutineContextTest {

    /**
     * The companion object is the key passed to AbstractContextElement, so context[Name] finds
     * this element. Being a data class makes equal names compare equal.
     */
    private data class Name(val name: String) : AbstractContextElement(Name) {
        companion object Key : CoroutineContext.Key<Name>
        override fun toString() = name
    }

    private data class Id(val id: Int) : AbstractContextElement(Id) {
        companion object Key : CoroutineContext.Key<Id>
        override fun toString() = "#$id"
    }

    /**
     * Registered under the ContinuationInterceptor key, it returns continuations unchanged, so
     * only its position in the context matters here.
     */
    private object Interceptor : AbstractContextElement(ContinuationInterceptor), ContinuationInterceptor {
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) {}
        override fun toString() = "interceptor"
    }

    @Test
    fun plusReplacesByKeyAndKeepsTheInterceptorOutermost() {
        val context = Interceptor + Name("a") + Id(1)
        // Although added first, the interceptor prints last and is the element held by the outer
        // CombinedContext.
        assertEquals("[a, #1, interceptor]", context.toString())
        assertSame(Interceptor, (context as CombinedContext).element)
        assertEquals(Name("a"), context[Name])
        val replaced = context + Name("b")
        // Adding a second Name drops the old one and puts the new one just inside the interceptor,
        // so #1 now comes first.
        assertEquals("[#1, b, interceptor]", replaced.toString())
        assertEquals(Name("b"), replaced[Name])
        assertEquals(3, replaced.fold(0) { count, _ -> count + 1 })
        val two = Id(2)
        // Adding the empty context gives back the same instance, for a single element as for a
        // combined context.
        assertSame(two, two + EmptyCoroutineContext)
        assertSame(context, context + EmptyCoroutineContext)
        assertEquals(Id(2), EmptyCoroutineContext + Id(2))
    }

    @Test
    fun minusKeyRemovesOneElementAndReturnsTheSameContextWhenAbsent() {
        val context = Name("a") + Id(1) + Interceptor
        assertEquals("[a, interceptor]", context.minusKey(Id).toString())
        // Removing both other keys leaves the bare Name element, not a one-element combination.
        assertEquals(Name("a"), context.minusKey(Id).minusKey(ContinuationInterceptor))
        val withoutInterceptor = Name("a") + Id(1)
        assertSame(withoutInterceptor, withoutInterceptor.minusKey(ContinuationInterceptor))
        assertSame(EmptyCoroutineContext, Id(1).minusKey(Id))
        assertNull(withoutInterceptor[ContinuationInterceptor])
    }

    @Test
    fun equalsAndHashCodeIgnoreOrder() {
        val context = Name("a") + Id(1) + Interceptor
        val same = Id(1) + Interceptor + Name("a")
        assertEquals(context, same)
        assertEquals(context.hashCode(), same.hashCode())
        assertNotEquals(context, Name("a") + Id(2) + Interceptor)
        // A context missing one element is unequal even when the rest match.
        assertNotEquals(context, Name("a") + Id(1))
    }
}
