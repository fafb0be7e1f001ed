package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

/**
 * An ordered queue that runs its runnables in FIFO order once the queue allows it.
 */
class DispatchQueue {
    // Holds queued work back while set, unless the queue is finished.
    var a = true

    var finished = false

    // Set while the queue is being drained, so re-entrant drains return at once.
    var c = false

    val d: Queue<Runnable> = ArrayDeque()

    // Whether queued work may run now.
    fun a(): Boolean = finished || !a

    fun drainQueue() {
        // A runnable that enqueues more work re-enters here; returning leaves it for the outer
        // loop, which keeps FIFO order.
        if (c) {
            return
        }
        try {
            c = true
            // a() is checked again before each item, so a runnable that pauses the queue stops the
            // drain.
            while (!d.isEmpty() && a()) {
                d.poll()?.run()
            }
        } finally {
            c = false
        }
    }

    fun enqueue(runnable: Runnable) {
        check(d.offer(runnable)) { "cannot enqueue any more runnables" }
        drainQueue()
    }
}
