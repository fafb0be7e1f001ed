/*
 * Checks that g_2, i_2 and o_2 build runnables that, for each numeric code, call one static action
 * on the given object. Every target records the letter of its action in ranAction, which the test
 * reads back.
 */
package com.amazon.device.ads

import org.junit.Assert.assertEquals
import org.junit.Test

class ActionRunnablesTest {

    @Test
    fun eachActionCodeRunsItsActionOnItsTarget() {
        // Codes 2 and -1 both run s, so a code outside 0 to 2 falls to the same action as 2.
        assertEquals(listOf("p", "i", "s", "s"), listOf(0, 1, 2, -1).map { code ->
            DTBAdMRAIDBannerController().also { g_2(it, code).run() }.ranAction
        })
        assertEquals("l", DTBAdMRAIDBannerController().also { i_2(it, 0).run() }.ranAction)
        assertEquals("a", DtbMetrics.Submitter().also { i_2(it, 1).run() }.ranAction)
        assertEquals("b", DTBAdRequest().also { i_2(it, 2).run() }.ranAction)
        assertEquals("a", DTBInterstitialActivity().also { i_2(it, 3).run() }.ranAction)
        assertEquals("d", DTBAdMRAIDController().also { o_2(it, 0).run() }.ranAction)
        assertEquals("g", DTBAdMRAIDInterstitialController().also { o_2(it, 1).run() }.ranAction)
        assertEquals("c", DTBAdRequest().also { o_2(it, 2).run() }.ranAction)
        assertEquals("a", DTBMetricsConfiguration().also { o_2(it, 3).run() }.ranAction)
    }
}
