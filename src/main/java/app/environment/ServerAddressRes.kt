package app.environment

import com.`is`.android.R

/** Ids of the server address strings: the stored address's default and each environment's address. */
object ServerAddressRes {
    val serverAddress: Int = R.string.server_address_initial
    val fallbackServerAddress: Int = R.string.server_address_default
    val devServerAddress: Int = R.string.server_address_default_dev
    val qaServerAddress: Int = R.string.server_address_default_qa
    val recServerAddress: Int = R.string.server_address_idfm_rec
    val aqtServerAddress: Int = R.string.server_address_idfm_aqt
    val preprodServerAddress: Int = R.string.server_address_default_preprod
}
