/*
 * Checks the package's createCoroutine and intercepted. The created coroutine runs a suspend-style
 * block with the given receiver in the completion's context and hands a direct result to the
 * completion. It waits when the block returns COROUTINE_SUSPENDED, and it is wrapped by the
 * context's interceptor.
 */
package coroutines2

import kotlinx.coroutines.CoroutineName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

class IntrinsicsTest {

    /**
     * Stores the last result it is resumed with; null means the coroutine has not finished.
     */
    private class Completion(override val context: CoroutineContext) : Continuation<Any?> {
        var result: Result<Any?>? = null
        override fun resumeWith(result: Result<Any?>) {
            this.result = result
        }
    }

    private class Wrapped<T>(inner: Continuation<T>) : Continuation<T> by inner

    /**
     * Wraps every continuation it intercepts in Wrapped, so interception is visible by type.
     */
    private object Wrapping : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = Wrapped(continuation)
    }

    @Test
    fun createCoroutineRunsTheBlockInTheCompletionsContextAndFinishes() {
        val block: (Any?, Continuation<Any?>) -> Any? = { receiver, continuation ->
            "$receiver in ${continuation.context[CoroutineName]}"
        }
        // With the empty context CoroutineName is absent, so the expected text ends in null.
        for (context in listOf(EmptyCoroutineContext, CoroutineName("named"))) {
            val completion = Completion(context)
            block.createCoroutine("receiver", completion).resume(Unit)
            assertEquals(Result.success("receiver in ${context[CoroutineName]}"), completion.result)
        }
        var suspended: Continuation<Any?>? = null
        val suspending: (Any?, Continuation<Any?>) -> Any? = { _, continuation ->
            suspended = continuation
            COROUTINE_SUSPENDED
        }
        val completion = Completion(CoroutineName("named"))
        suspending.createCoroutine(null, completion).resume(Unit)
        // The block suspended, so the completion has not been called yet.
        assertNull(completion.result)
        // Resuming the captured continuation finishes the coroutine with the value passed here.
        suspended!!.resume("later")
        assertEquals(Result.success("later"), completion.result)
    }

    @Test
    fun interceptedGoesThroughTheContextsInterceptor() {
        val completion = Completion(Wrapping)
        val block: (Any?, Continuation<Any?>) -> Any? = { _, _ -> null }
        assertTrue(block.createCoroutine(null, completion).intercepted() is Wrapped<*>)
        // The plain completion is not wrapped, even though its context holds the interceptor.
        assertSame(completion, completion.intercepted())
    }
}
