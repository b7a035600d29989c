package com.cysafen.sdk.ugap.reading.card.nfc.helper

import android.nfc.Tag

object NfcTagTechHelper {

    /**
     * Return if the tag points to a supported NFC tech
     * @param tag : Tag
     * @return [Boolean]
     */
    fun isSupportedNfcTech(tag: Tag): Boolean {
        // Tech list entries are full class names, such as android.nfc.tech.NfcB, so a substring
        // match is used.
        return tag.techList.any { it.contains(SupportedNfcTech.TYPE_B.value) }
    }


    enum class SupportedNfcTech(var value: String) {
        TYPE_B("NfcB")
    }

}
