/*
 * Listens on the local broadcast bus for "hceEvent" intents and logs the SdkResponse each one
 * carries. broadCastReceiver registers the receiver held in the field with LocalBroadcastManager,
 * using the context stored in Config. broadCastManager hands out that same receiver instance.
 * Inside onReceive the "apiMethod" extra selects a branch. All eight listed method names are
 * handled the same way, and any other value, or a missing one, falls through the when without
 * output.
 */
package com.cysafen.sdk.ugap.common.hce

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cysafen.sdk.ugap.events.sdk.config.Config
import com.selbevia.libhce.model.SdkResponse

/**
 * Each instance owns exactly one receiver object, created with the instance and never replaced.
 */
class BroadCastManager {

    /**
     * private BroadcastReceiver
     */

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.i("Action: ", "Hce Action : $action")


            // The comparison is case-sensitive and a null action compares unequal, so only the
            // exact action "hceEvent" reaches the dispatch below.
            if (action.equals("hceEvent", ignoreCase = false)) {

                // A missing "apiMethod" extra gives null, which matches no branch of the when.
                val methode = intent.getStringExtra("apiMethod")
                Log.i("RSSPullService", "methode: $methode")

                when (methode) {
                    "createMcard" -> {

                        // Every branch, this one included, reads the response from the
                        // "activateEndpoint" extra rather than from an extra named after the
                        // method.
                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        // When the extra is absent, getParcelableExtra yields null and nothing is
                        // logged for this event.
                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")
                        }
                    }

                    "activateEndpoint" -> {

                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")
                        }

                    }

                    "mcardStatus" -> {

                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")
                        }

                    }

                    "sync" -> {

                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")
                        }

                    }

                    "checkEligibility" ->{

                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")

                        }

                    }
                    "checkStatus" ->{

                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")

                        }

                    }
                    "getCardContents" -> {
                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")
                        }
                    }
                    "validationMode" -> {
                        val endpointService = intent.getParcelableExtra<SdkResponse>("activateEndpoint")

                        endpointService?.let {
                            Log.i("RSSPullService","Response: ${it.description}")
                            Log.i("RSSPullService","Response Code: ${it.code}")
                        }
                    }

}
            }

        }
    }



    fun broadCastReceiver (){
        // Registration uses the process-wide Config.context. The filter admits intents whose
        // action is "hceEvent".
        LocalBroadcastManager.getInstance(Config.context).registerReceiver(broadCastManager(), IntentFilter("hceEvent"))

    }

    /**
     * Returns the field rather than a new receiver, so the object passed to registerReceiver can
     * be retrieved again, for example to unregister it.
     */
    fun broadCastManager(): BroadcastReceiver {
        return broadcastReceiver
    }

}
