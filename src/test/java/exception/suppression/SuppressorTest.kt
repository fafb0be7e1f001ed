/*
 * Checks that each of the three suppressors attaches the closing exception as the only suppressed
 * one. It also checks which strategy two of them create under Robolectric.
 */
package exception.suppression

import exception.suppression.android.AndroidThrowableSuppressor
import exception.suppression.api24.Api24ThrowableSuppressor
import fallbackstrategy.FallbackSuppressionStrategy
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import strategy.DefaultSuppressionStrategy

@RunWith(RobolectricTestRunner::class)
class SuppressorTest {

    @Test
    fun suppressorsAddTheSuppressedExceptionAndPickTheStrategyByApiLevel() {
        for (suppressor in listOf(ThrowableSuppressor(), AndroidThrowableSuppressor(), Api24ThrowableSuppressor())) {
            val error = Exception("main")
            val closing = Exception("close")
            suppressor.addSuppressed(error, closing)
            assertArrayEquals(arrayOf(closing), error.suppressed)
        }
        // The plain suppressor creates the default strategy here, while the API 24 one creates the
        // fallback.
        assertTrue(ThrowableSuppressor().createStrategy() is DefaultSuppressionStrategy)
        // API 35 is at least 24.
        assertTrue(Api24ThrowableSuppressor().createStrategy() is FallbackSuppressionStrategy)
    }
}
