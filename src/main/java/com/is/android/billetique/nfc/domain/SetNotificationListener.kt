package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository

/**
 * try to set a notification listener through the repository
 * */
class SetNotificationListener constructor(private val repository: UgapRepository) {

    /**
     * No retry or error mapping happens here; the caller gets the repository's result.
     */
    suspend operator fun invoke(): Result<Unit> {
        return repository.setNotificationListener()
    }
}
