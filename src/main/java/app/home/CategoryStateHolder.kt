/*
 * Holds the latest category list in a StateFlow, paired with a counter that starts at 0 with no
 * list.
 */
package app.home

import app.layout2.Categories
import core.option.Option
import core.option.noneOf
import core.option.optionOf
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CategoryStateHolder {
    private val pageCounter = AtomicInteger(0)
    private val categoriesState: MutableStateFlow<Pair<Int, Option<List<Categories>>>> =
        MutableStateFlow(
            Pair(pageCounter.get(), noneOf())
        )

    fun getCategories(): StateFlow<Pair<Int, Option<List<Categories>>>> =
        categoriesState.asStateFlow()

    /**
     * The previous list is dropped, not merged. Each call raises the counter, so the first call
     * emits 1. Because StateFlow conflates equal values, the counter also keeps a resubmitted
     * equal list from being swallowed.
     */
    fun appendCategory(category: List<Categories>) {
        categoriesState.update {
            Pair(pageCounter.incrementAndGet(), category.optionOf())
        }
    }
}
