package androidx.lifecycle

import kotlinx.coroutines.Job

/**
 * Lets dispatchQueue run while the lifecycle is at least minState and holds it below; a destroyed
 * lifecycle cancels parentJob.
 */
class LifecycleController(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val dispatchQueue: DispatchQueue,
    private val parentJob: Job
) {
    private val observer = LifecycleEventObserver { source, _ ->
        val state = source.lifecycle.currentState
        if (state == Lifecycle.State.DESTROYED) {
            cancelAndFinish()
        } else if (state < minState) {
            dispatchQueue.paused = true
        } else {
            dispatchQueue.paused = false
            dispatchQueue.drainQueue()
        }
    }

    init {
        // A destroyed lifecycle sends no more events, so it is handled here.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            cancelAndFinish()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    private fun cancelAndFinish() {
        parentJob.cancel()
        finish()
    }

    fun finish() {
        lifecycle.removeObserver(observer)
        dispatchQueue.finished = true
        dispatchQueue.drainQueue()
    }
}
