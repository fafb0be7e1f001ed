/*
 * Robolectric tests for lifecycleScope, launchWhenResumed and the pausing dispatcher's queue. They
 * move a LifecycleRegistry between states by hand and idle the main looper so that coroutines
 * dispatched to the main thread actually run.
 */
package androidx.lifecycle

import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class LifecycleScopeTest {

    /**
     * A minimal owner whose registry the tests set to each state directly.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    /**
     * Runs every message queued on the main looper, where the scope's coroutines are dispatched.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun scopeIsMadeOncePerLifecycleAndCancelledWhenDestroyed() {
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.CREATED
        val scope = owner.lifecycleScope
        // A second read returns the same scope, because the getter stores it in the lifecycle and
        // returns it on later reads.
        assertSame(scope, owner.lifecycleScope)
        // The DESTROYED event makes the scope remove itself as an observer and cancel.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertFalse(scope.isActive)
        // A lifecycle that is already destroyed gives a scope that starts cancelled.
        assertFalse(Owner().apply { registry.currentState = Lifecycle.State.CREATED; registry.currentState = Lifecycle.State.DESTROYED }
            .lifecycleScope.isActive)
    }

    @Test
    fun launchWhenResumedRunsOnlyWhileResumed() {
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.STARTED
        val log = mutableListOf<String>()
        val signal = CompletableDeferred<Unit>()
        // The lifecycle is only STARTED here, so the block must not run before RESUMED.
        val job = owner.lifecycleScope.launchWhenResumed {
            log += "started"
            signal.await()
            log += "went on"
        }
        idle()
        assertEquals(emptyList<String>(), log)
        owner.registry.currentState = Lifecycle.State.RESUMED
        idle()
        assertEquals(listOf("started"), log)
        // Dropping back to STARTED pauses the queue, so the completed signal does not let the
        // block go on until the lifecycle is RESUMED again.
        owner.registry.currentState = Lifecycle.State.STARTED
        signal.complete(Unit)
        idle()
        assertEquals(listOf("started"), log)
        owner.registry.currentState = Lifecycle.State.RESUMED
        idle()
        assertEquals(listOf("started", "went on"), log)
        assertTrue(job.isCompleted)
    }

    @Test
    fun pausedQueueHoldsWorkAndRunsItInOrderWhenLetGo() {
        val dispatcher = PausingDispatcher()
        val queue = dispatcher.dispatchQueue
        val log = mutableListOf<Int>()
        assertTrue(dispatcher.isDispatchNeeded(EmptyCoroutineContext))
        // Work that is queued while the queue is draining runs after the work already waiting,
        // which gives the order 1, 2, 3.
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { log += 1; queue.enqueue { log += 3 } })
        queue.enqueue { log += 2 }
        assertEquals(emptyList<Int>(), log)
        queue.paused = false
        queue.drainQueue()
        assertEquals(listOf(1, 2, 3), log)
        // Once the queue is unpaused and empty, work can run in place without dispatch.
        assertFalse(dispatcher.isDispatchNeeded(EmptyCoroutineContext))
        queue.paused = true
        queue.enqueue { log += 4 }
        assertEquals(3, log.size)
        // finished lets the queue drain while it is still paused, so the held 4 runs.
        queue.finished = true
        queue.drainQueue()
        assertEquals(listOf(1, 2, 3, 4), log)
    }
}
