/*
 * Holds the app's private shared preferences; the field is public, so callers read and write keys
 * other than the interstitial wait count.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

class WaitCountStore(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE)

    fun setInterstitialWaitCount(value: Int) {
        preferences.edit().putInt("key_preference_interstitial_wait_count", value).apply()
    }
}
