@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.intercepted as interceptedImpl

/**
 * Only a ContinuationImpl can be intercepted; any other continuation is returned unchanged. The
 * Kotlin 2 compiler does not see ContinuationImpl's own intercepted(), so a plain call here would
 * call this function again: the standard library's function reaches it.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.interceptedImpl() as Continuation<T>?)
        ?: this

fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutine(
    receiver: Any?,
    completion: Continuation<Any?>
): Continuation<Unit> {
    // A compiled suspend lambda makes its own fresh coroutine through create.
    if (this is BaseContinuationImpl) {
        return create(receiver, completion)
    }
    val extendedContext: CoroutineContext = completion.context
    // RestrictedContinuationImpl accepts only an empty context, so any other context needs the
    // contextual wrapper.
    return if (extendedContext === EmptyCoroutineContext) {
        LambdaContinuation(completion, this, receiver)
    } else {
        ContextualLambdaContinuation(completion, extendedContext, this, receiver)
    }
}
