package laa.code.base.common

import android.app.Application
import preferences.WaitCountStore
import t4.c_2
import t4.j_2

abstract class AbstractApp : Application() {

    val lifecycleDispatcher = c_2(j_2())

    lateinit var preferences: WaitCountStore

    override fun onCreate() {
        super.onCreate()
        val store = WaitCountStore(this)
        // Counts app launches: a fresh install reads the default 0, so the first launch stores 1.
        val launchCount = store.sharedPreferences.getInt("key_preference_launch_count", 0) + 1
        store.sharedPreferences.edit().putInt("key_preference_launch_count", launchCount).apply()
        preferences = store
    }
}
