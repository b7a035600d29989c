/*
 * Keeps process-wide sets of excluded activity and view classes and a weakly keyed set of
 * registered views, and answers membership checks on them; each check is also offered as a
 * Predicate. Classes can only be added, never removed.
 */
package ui

import android.app.Activity
import android.view.View
import app.pool.Predicate
import java.util.WeakHashMap

object ViewFilters {

    private val activityFilter = HashSet<Class<out Activity>>()
    private val viewFilter = HashSet<Class<out View>>()

    /**
     * We store only weak references to the views
     */
    private val registeredViews = WeakHashMap<View, Any>()

    val activityFilterRef: Predicate<Activity> = Predicate { activity ->
        isExcludedActivity(activity)
    }

    val viewFilterRef: Predicate<View> = Predicate { view ->
        isExcludedView(view)
    }

    val registeredViewFilterRef: Predicate<View> = Predicate { view ->
        isRegisteredView(view)
    }

    fun isExcludedActivity(activity: Activity): Boolean {
        return activityFilter.contains(activity.javaClass)
    }

    fun addExcludedActivityClasses(vararg activityClasses: Class<out Activity>) {
        activityFilter.addAll(activityClasses)
    }

    fun isRegisteredView(view: View): Boolean {
        return registeredViews.containsKey(view)
    }

    fun registerView(view: View) {
        // The stored value is unused and only the key counts; the weak key lets the entry vanish
        // once the view is garbage collected.
        registeredViews[view] = this
    }

    fun addExcludedViewClasses(vararg viewsClasses: Class<out View>) {
        viewFilter.addAll(viewsClasses)
    }

    fun isExcludedView(view: View): Boolean {
        // Matches the exact runtime class, so a subclass of an excluded class passes unless it is
        // listed too; the system navigation bar background is always excluded.
        return viewFilter.contains(view.javaClass)
                || view.id == android.R.id.navigationBarBackground
    }
}
