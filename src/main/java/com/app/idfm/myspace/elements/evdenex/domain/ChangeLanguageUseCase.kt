/*
 * Saves the chosen language index as a preference, then calls fresh on the network repository's
 * store.
 */
package com.app.idfm.myspace.elements.evdenex.domain

import android.content.SharedPreferences
import androidx.core.content.edit

import network.data.NetworkRepository
import com.`is`.android.sharedextensions.fresh

class ChangeLanguageUseCase(
    private val sharedPreferences: SharedPreferences,
    private val networkRepo: NetworkRepository
) {
    suspend operator fun invoke(index: Int) {
        sharedPreferences.edit {
            // The index is stored as decimal text, so index 2 is saved as "2".
            putString(
                "pref_app_locale_language",
                index.toString()
            )
        }
        networkRepo.getStore().fresh()
    }
}
