/*
 * Hooks FullStory into the shared third-party integration manager and logs FullStory readiness,
 * status and session events. Calling getInstance or init forces the lazy instance, which builds
 * one integration and passes it to addProfileListener. Since Kotlin's lazy runs its initializer
 * once, the listeners below are registered only once per process.
 */
package com.belravel.fullstory

import com.fullstory.FS
import com.fullstory.FSReason
import com.fullstory.FSSessionData
import com.fullstory.FSStatusListener
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegration
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager

class FullStoryIntegration private constructor() : YinzThirdPartyIntegration() {

    companion object {
        fun getInstance() {
            instance
        }
        fun init(){
            val instance = getInstance()
            FS.log_e(TAG, "initializing:" +instance)
        }

        const val TAG = "FullStoryIntegration"

        /**
         * The stored value is whatever addProfileListener returns, not the integration object
         * itself.
         */
        private val instance by lazy {
            YinzThirdPartyIntegrationManager.getInstance().addProfileListener(FullStoryIntegration())
        }
    }

    init {
        // Each FullStory callback only writes a log line and does not change any state here.
        FS.setReadyListener {
            FS.log_v(TAG, "full story ready:"+it+".")

        }
        FS.registerStatusListener(object : FSStatusListener {
            override fun onFSError(error: FSReason?) {
                FS.log_e(TAG, "error")
            }

            override fun onFSDisabled(reason: FSReason?) {
               FS.log_v(TAG, "disabled")
            }

            override fun onSession(sessionData: FSSessionData?) {
                FS.log_v(TAG, "onSession " + sessionData?.currentSessionURL)
            }

            override fun onSessionDisabled(reason: FSReason?) {
                FS.log_v(TAG, "onSessionDisabled")
            }
        })
    }


}
