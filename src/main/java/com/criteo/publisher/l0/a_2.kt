/*
 * Reads and writes one boolean consent flag in the given SharedPreferences under a single key. It
 * reads false when the flag is unset, and writes are applied asynchronously.
 */
package com.criteo.publisher.l0

import android.content.SharedPreferences

internal open class a_2(private val sharedPreferences: SharedPreferences) {
    /**
     * The other methods reach the preferences only through a(), so a subclass that overrides it
     * changes where they read and write.
     */
    open fun a(): SharedPreferences = sharedPreferences

    open fun b(): Boolean = a().getBoolean(KEY_CRITEO_CONSENT_GIVEN, false)

    open fun a(consentGiven: Boolean) {
        a().edit().apply {
            putBoolean(KEY_CRITEO_CONSENT_GIVEN, consentGiven)
            apply()
        }
    }

    companion object {
        private const val KEY_CRITEO_CONSENT_GIVEN = "CRTO_ConsentGiven"
    }
}
