/*
 * Shows the licences as a padded, scrolling list that follows the view model's licenses flow, with
 * one column for each entry. Each new value recomposes the list. Koin resolves the view model,
 * scoped to this fragment, and the screen title comes from MenuStrings.licenses.
 */
package com.calberio.menu.menu.licences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.licenses.LicensesViewModel
import com.calberio.design.compose.ui.ComposeFragment
import menuresources.MenuStrings
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The open-source licences screen of the menu's LICENSES entry: each library of
 * [LicensesViewModel] with its copyright line, home page and licence text.
 */
class LicensesFragment : ComposeFragment(titleRes = MenuStrings.licenses) {
    private val viewModel: LicensesViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // collectAsState is called here without an initial value, so licenses is a StateFlow. The
        // first frame shows its current value, and each later value redraws the list.
        val licenses by viewModel.licenses.collectAsState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(licenses) { license ->
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(license.name, style = MaterialTheme.typography.titleMedium)
                    Text(license.copyright)
                    Text(license.url.toString())
                    Text(license.termsAndConditionsLink)
                    // The html link and the licence type are optional; a null value drops its Text
                    // line rather than showing an empty one.
                    license.htmlUrl?.let { Text(it.toString()) }
                    license.licenseType?.let { Text(it) }
                }
            }
        }
    }
}
