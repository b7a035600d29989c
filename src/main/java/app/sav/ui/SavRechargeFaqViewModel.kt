/*
 * Exposes a LinkOpener so the FAQ fragment can open contact links.
 */
package app.sav.ui

import androidx.lifecycle.ViewModel
import app.core.LinkOpener

internal class SavRechargeFaqViewModel(
    val openBrowser: LinkOpener,
) : ViewModel()
