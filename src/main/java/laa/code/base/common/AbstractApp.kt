/*
 * Base Application that owns the Cicerone navigation instance and, on creation, increments the
 * stored launch count before exposing the store as preferences.
 */
package laa.code.base.common

import android.app.Application
import preferences.WaitCountStore
import com.github.terrakok.cicerone.Cicerone

abstract class AbstractApp : Application() {

    val cicerone = Cicerone.create()

    lateinit var preferences: WaitCountStore

    override fun onCreate() {
        super.onCreate()
        val store = WaitCountStore(this)
        // With no stored value the count starts at 0, so a first launch stores 1.
        val launchCount = store.preferences.getInt("key_preference_launch_count", 0) + 1
        store.preferences.edit().putInt("key_preference_launch_count", launchCount).apply()
        preferences = store
    }
}
