/*
 * Maps home card configurations to widget items. A news feed configuration becomes an
 * IdfmNewsFeedWidget carrying its news list, and every other configuration is passed to the
 * injected factory.
 */
package app.milevex.widget

import app.home.cards.CardConfigMapper
import app.home.cards.HomeCardConfig
import app.widgets.WidgetItem as StartActivityForResultContract
import app.calranex.WidgetItemFactory

class NewsWidgetItemProvider(
    private val defaultWidgetItemProvider: WidgetItemFactory,
) : CardConfigMapper {

    override fun map(data: HomeCardConfig): StartActivityForResultContract {
        return when (data) {
            is HomeCardConfig.NewsFeedConfiguration -> {
                IdfmNewsFeedWidget(
                    news = data.news
                )
            }

            else -> {
                defaultWidgetItemProvider.map(data)
            }
        }
    }
}
