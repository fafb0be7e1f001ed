package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

/**
 * An ordered queue that runs its runnables in FIFO order once the queue allows it.
 */
class DispatchQueue {
    // Holds queued work back while set, unless the queue is finished.
    var paused = true

    var finished = false

    // Set while the queue is being drained, so re-entrant drains return at once.
    var isDraining = false

    val queue: Queue<Runnable> = ArrayDeque()

    // Whether queued work may run now.
    fun canRun(): Boolean = finished || !paused

    fun drainQueue() {
        // A runnable that enqueues more work re-enters here; returning leaves it for the outer
        // loop, which keeps FIFO order.
        if (isDraining) {
            return
        }
        try {
            isDraining = true
            // canRun() is checked again before each item, so a runnable that pauses the queue stops the
            // drain.
            while (!queue.isEmpty() && canRun()) {
                queue.poll()?.run()
            }
        } finally {
            isDraining = false
        }
    }

    fun enqueue(runnable: Runnable) {
        check(queue.offer(runnable)) { "cannot enqueue any more runnables" }
        drainQueue()
    }
}
