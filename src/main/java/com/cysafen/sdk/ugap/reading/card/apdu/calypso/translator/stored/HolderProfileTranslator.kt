/*
 * Binds the shared stored-table lookup to the HOLDER_PROFILE_NUMBER field for translate to read.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.TypeField

class HolderProfileTranslator : StoredTranslator() {

    init {
        typeField = TypeField.HOLDER_PROFILE_NUMBER
    }
}
