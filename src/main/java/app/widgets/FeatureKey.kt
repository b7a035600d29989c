package app.widgets

import app.layout2.WidgetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * A source of one home widget: the [type] it fills in the home settings' order and the items it
 * emits, collected in the home widgets view model's scope.
 */
interface FeatureKey {

    val type: WidgetType

    fun getWidgetData(scope: CoroutineScope): Flow<WidgetItem>
}
