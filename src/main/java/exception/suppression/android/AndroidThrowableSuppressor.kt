/*
 * Calls Throwable.addSuppressed directly, using the base reflective path only when the SDK level
 * is known and below 19.
 */
package exception.suppression.android

import exception.suppression.ThrowableSuppressor

internal open class AndroidThrowableSuppressor : ThrowableSuppressor() {

    override fun addSuppressed(throwable: Throwable, suppressed: Throwable) {
        // Below API 19 the reflective lookup of the base class is used
        if (SdkVersion.sdkVersion?.let { it < 19 } == true) {
            super.addSuppressed(throwable, suppressed)
        } else {
            throwable.addSuppressed(suppressed)
        }
    }

    private object SdkVersion {
        /**
         * A failed lookup, a non-Int value or a value of zero or less gives null, which selects
         * the direct call.
         */
        val sdkVersion = try {
            val androidVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = androidVersionClass.getField("SDK_INT")
            sdkIntField[null] as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
