/*
 * After the base setup, creates the AdController from the ad_app_key string resource and keeps it
 * in adManager.
 */
package ange.apps.tutorials.origami

import ange.apps.origami.dragons.R
import laa.code.base.common.AbstractApp
import ads.interstitial.AdController

class App : AbstractApp() {

    lateinit var adManager: AdController

    override fun onCreate() {
        super.onCreate()

        val appKey = getString(R.string.ad_app_key)
        adManager = AdController(appKey)
    }
}
