/*
 * Defines a coroutine scope bound to a Lifecycle whose launchWhenResumed runs a block on its own
 * PausingDispatcher on the main thread. A LifecycleController receives the lifecycle, RESUMED,
 * that dispatcher's queue and the current job.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A [CoroutineScope] tied to a [Lifecycle].
 */
abstract class LifecycleCoroutineScope : CoroutineScope {
    abstract val lifecycle: Lifecycle

    // Runs [block] on a [PausingDispatcher] controlled for [Lifecycle.State.RESUMED].
    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job = launch {
        withContext(Dispatchers.Main.immediate) {
            // The job of this withContext coroutine is what the controller gets; a context without
            // a Job ends the call with IllegalStateException.
            val job = coroutineContext[Job] ?: throw IllegalStateException(
                "when[State] methods should have a parent job"
            )
            val dispatcher = PausingDispatcher()

            val controller =
                LifecycleController(lifecycle, Lifecycle.State.RESUMED, dispatcher.dispatchQueue, job)
            // The finally block calls controller.finish() whether the block completes, throws or
            // is cancelled.
            try {
                withContext(dispatcher, block)
            } finally {
                controller.finish()
            }
        }
    }
}
