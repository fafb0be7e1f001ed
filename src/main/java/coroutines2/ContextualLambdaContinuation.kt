/*
 * Runs a block that takes a receiver and a continuation once, as a resumable state machine that
 * keeps the completion's context. Because it is a ContinuationImpl, intercepted() can wrap it,
 * unlike LambdaContinuation, and createCoroutine picks it when that context is not empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContextualLambdaContinuation(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {
    /**
     * Holds 0 before the start, 1 after the block was called, and 2 once the block's result has
     * been delivered.
     */
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            result.getOrThrow()
            block(receiver, this)
        }
        1 -> {
            label = 2
            result.getOrThrow()
        }
        else -> error("This coroutine had already completed")
    }
}
