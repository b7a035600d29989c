package com.`is`.android.billetique.nfc.ticketing.home

import app.mobility.status.SupportStatus
import com.calberio.core.utilities.result.Result

/**
 * First step of [NorreTroViewModel.requestStatus]: fetches the support statuses.
 * The result is handled by [RequestStatusStep2] on success and by [RequestStatusStep3] on error.
 */
class RequestStatusStep1(private val viewModel: NorreTroViewModel) {
    /**
     * Returns the fetch result as is; success goes to step 2, failure to step 3.
     */
    suspend operator fun invoke(): Result<List<SupportStatus>> =
        viewModel.statusProvider.fetchSupports()
}
