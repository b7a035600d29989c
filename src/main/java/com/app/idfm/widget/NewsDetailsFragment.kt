/*
 * Shows a single news article in a Compose fragment. It collects the view model's UI state and
 * shows a loading view while `loading` is true. Otherwise it renders the item through
 * `IdfmNewsDetailsScreen`, and it draws nothing when the item is null. `newInstance` stores the
 * article id in the fragment arguments under `INTENT_NEWS_ID`.
 */
package com.app.idfm.widget

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.milevex.widget.IdfmNewsDetailsViewModel
import app.ui.loading.LoadingStateView
import app.util.bundleOf
import app.util.formatDayMonthYear
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
internal class NewsDetailsFragment : ComposeFragment(titleRes = idfm.StringIds.news) {

    /**
     * Koin resolves the view model lazily on first access, scoped to this fragment.
     */
    private val viewModel by viewModel<IdfmNewsDetailsViewModel>()

    @Composable
    override fun SetContent() {
        val uiState by viewModel.getUiState().collectAsState()
        when {
            uiState.loading -> {
                LoadingStateView()
            }

            else -> {
                val newsDetail = uiState.item
                if (newsDetail != null) {
                    // Formatting is cached per date value and rerun only when the date changes. A
                    // null date stays null.
                    val publicationDate = remember(newsDetail.date) {
                        newsDetail.date?.formatDayMonthYear()
                    }

                    IdfmNewsDetailsScreen(
                        title = newsDetail.title,
                        subtitle = newsDetail.subtitle,
                        date = publicationDate,
                        readTime = newsDetail.readTime,
                        imageUrl = newsDetail.imageRes,
                        fullContent = newsDetail.content ?: newsDetail.fallbackContent ?: "",
                        modifier = Modifier
                    )
                }
            }
        }
    }

    companion object {

        const val INTENT_NEWS_ID = "news_id"

        /**
         * Every instance should be created here so that the id is present in `arguments` under
         * `INTENT_NEWS_ID`.
         */
        fun newInstance(id: String) = NewsDetailsFragment().apply {
            arguments = bundleOf(INTENT_NEWS_ID to id)
        }
    }
}
