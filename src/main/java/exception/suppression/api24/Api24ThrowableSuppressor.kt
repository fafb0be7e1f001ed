/*
 * Picks the suppression strategy by Android SDK level, read reflectively once in a holder, the
 * same way as in AndroidThrowableSuppressor.
 */
package exception.suppression.api24

import exception.suppression.android.AndroidThrowableSuppressor
import fallbackstrategy.FallbackSuppressionStrategy
import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

internal open class Api24ThrowableSuppressor : AndroidThrowableSuppressor() {

    override fun createStrategy(): SuppressionStrategy =
        if (SdkVersion.sdkVersion?.let { it < 24 } == true) {
            DefaultSuppressionStrategy()
        } else {
            FallbackSuppressionStrategy()
        }

    private object SdkVersion {
        val sdkVersion = try {
            val androidVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = androidVersionClass.getField("SDK_INT")
            sdkIntField[null] as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
