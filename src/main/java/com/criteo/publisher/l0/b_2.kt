/*
 * Builds log entries whose messages embed either a consent string or an opt-out flag.
 */
package com.criteo.publisher.l0

import com.criteo.publisher.logging.e_2

internal object b_2 {
    @JvmStatic
    fun a(moPubConsent: String?): e_2 = e_2(message = "MoPub consent set: $moPubConsent")

    @JvmStatic
    fun a(optOut: Boolean): e_2 = e_2(message = "CCPA opt-out set: $optOut")
}
