package com.`is`.android.billetique.nfc.dal.api

import com.cysafen.sdk.ugap.common.entrypoint.Environment

/** Gives the card SDK's configuration key for an environment (UgapDataSource hands it to the SDK's start). */
interface UgapConfigurationKeyProvider {
    fun provideKeyForEnv(environment: Environment): String
}
