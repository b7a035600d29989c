package com.calberio.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config3.AppScreen
import app.config3.MainApplication
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The route search widget placed on the home screen: its search bar shows the search icon and label, and a tap on the
 * bar starts the main activity on the trip search (`WIDGET_OPEN_SEARCH_ROUTE`, which MainLinksJobTest follows into the
 * app).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchRouteWidgetJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null) // the later tests' WorkManager is theirs again
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun `the placed widget's search bar opens the trip search`() {
        // Glance draws the widget in a session that WorkManager runs: it starts with the manifest's providers, and runs
        // work only in the app's default process, named after the package (Robolectric leaves the name null).
        app.applicationInfo.let { it.processName = it.processName ?: it.packageName }
        // WorkManager's instance outlives a test under Robolectric (bound to an earlier test's application): this
        // app gets its own, as a new process would.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build()))
        AppScreen.startProviders()
        val receiver = ComponentName(app, SearchRouteWidgetReceiver::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addBoundWidget(3, AppWidgetProviderInfo().apply { provider = receiver })
        // The launcher's update to this receiver alone (a data no other receiver's filter takes).
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .setData(Uri.parse("widget:3")).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(3)))

        val label = app.getString(R.string.home_around_me_search_route)
        fun bar(): View? = widgets.getViewFor(3)?.let(AppScreen::views)?.firstOrNull { (it as? TextView)?.text?.toString() == label }
        val deadline = System.currentTimeMillis() + 15_000
        while (bar() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val shown = bar()
        assertNotNull(widgets.getViewFor(3)?.let(AppScreen::describe) ?: "(not drawn)", shown)

        AppScreen.clickView(shown!!)
        AppScreen.idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("WIDGET_OPEN_SEARCH_ROUTE", started?.action)
        assertEquals(MainCalbeRio::class.java.name, started?.component?.className)
    }
}
