/*
 * Declares suspend operations that attach a card, with an optional dump, to a mobility account,
 * read that attachment's state and create a SIS account for a connect id. It also exposes a store
 * that maps string keys to connect id strings.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.mobilityaccount.AttachedAccountState
import com.`is`.android.billetique.nfc.models.account.SisAccountCreationInfos

interface MobilityAccountRepository {

    val connectId: Store<String, String>

    suspend fun attachDeviceToAccount(
        cardId: String,
        cardDump: CardDump?
    ): Result<Unit>

    suspend fun getAttachedAccountState(
        cardId: String
    ): Result<AttachedAccountState>

    suspend fun createSisAccount(
        connectId: String,
        infos: SisAccountCreationInfos
    ): Result<Unit>
}
