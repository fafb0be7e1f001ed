/*
 * Gives each LifecycleOwner one lazily created coroutine scope, kept in its lifecycle's
 * mInternalScopeRef. The getter builds a scope on a SupervisorJob with the main immediate
 * dispatcher and publishes it there. It then registers the scope as an observer of the lifecycle
 * from a main-thread coroutine.
 */
package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The [LifecycleCoroutineScope] of this [LifecycleOwner]'s [Lifecycle], created once.
 *
 * This scope is bound to
 * [Dispatchers.Main.immediate][kotlinx.coroutines.Dispatchers.Main]
 */
val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() {
        while (true) {
            val existing = lifecycle.mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                lifecycle,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            // Only one caller's compareAndSet from null succeeds; a caller that loses discards its
            // newScope, loops, reads the winner's scope and returns that.
            if (lifecycle.mInternalScopeRef.compareAndSet(null, newScope)) {
                newScope.launch(Dispatchers.Main.immediate) {
                    // Observer registration happens only at INITIALIZED or above; in a lower state
                    // the coroutine's context is cancelled instead.
                    if (newScope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                        newScope.lifecycle.addObserver(newScope)
                    } else {
                        coroutineContext.cancel()
                    }
                }
                return newScope
            }
        }
    }
