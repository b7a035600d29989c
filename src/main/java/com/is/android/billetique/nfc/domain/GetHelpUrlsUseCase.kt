/*
 * Fetches help URLs from the layouts repository and maps them to display items. A fetch error
 * passes through unchanged, and any exception thrown while mapping is returned as an error instead
 * of being propagated.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.`is`.android.billetique.nfc.models.faqmsp.HelpUrlItem

class GetHelpUrlsUseCase(
    private val repository: LayoutsRepository
) {
    suspend operator fun invoke(): Result<List<HelpUrlItem>> {
        return when (val response = repository.fetchHelpUrls()) {
            is Result.Error -> response
            is Result.Success -> try {
                Result.Success(response.data.toHelpUrlItem())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }
}
