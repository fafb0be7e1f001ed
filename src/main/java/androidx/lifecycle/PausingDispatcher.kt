/*
 * Runs coroutine blocks on the main thread through a DispatchQueue, so they go through the queue
 * rather than straight to the main dispatcher. While the queue may not run, blocks stay queued
 * until it may.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class PausingDispatcher : CoroutineDispatcher() {
    val dispatchQueue = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        with(dispatchQueue) {
            // On the main thread with a paused queue, the block is only queued; the drain inside
            // enqueue stops at once because canRun is false.
            if (!Dispatchers.Main.immediate.isDispatchNeeded(context) && !canRun()) {
                // Already on the main thread and the queue may not run yet: keep the block queued
                enqueue(block)
            } else {
                // Otherwise the block is posted to main, and enqueueing it there drains the queue
                // if allowed.
                Dispatchers.Main.immediate.dispatch(context, Runnable { enqueue(block) })
            }
        }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) return true
        // Returning true while paused makes coroutines call dispatch instead of running inline.
        return !dispatchQueue.canRun()
    }
}
