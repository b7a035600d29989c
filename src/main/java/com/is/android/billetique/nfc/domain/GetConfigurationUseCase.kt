/*
 * Fetches the configuration Info from the repository, forwarding the refresh flag unchanged to
 * getInfo.
 */
package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository

class GetConfigurationUseCase(val repository: UgapRepository) {

    /**
     * refresh defaults to false.
     */
    suspend operator fun invoke(refresh: Boolean = false): Result<Info> = repository.getInfo(refresh)
}
