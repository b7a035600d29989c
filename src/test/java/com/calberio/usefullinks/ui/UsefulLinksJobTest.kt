/*
 * Shows UsefulLinksFragment as a dialog over a bare AppCompatActivity, with three links in its
 * ARG_ITEMS argument. It walks the Compose semantics trees in the dialog's window and checks which
 * labels appear. It then clicks one link's nearest clickable node and reads the intent that
 * Robolectric records as started. The Compose Koin hook is pointed at the app in setUp; tearDown
 * restores it, stops Koin and clears Timber.
 */
package com.calberio.usefullinks.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.config3.AppScreen
import app.config3.MainApplication
import app.resources6.StringIds2
import links.UsefulLinkItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp

/**
 * The useful links sheet as the ticketing home opens it (its links in ARG_ITEMS), on the started app: each link is
 * listed under its label, and the multiple-tickets link opens its page in the browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class UsefulLinksJobTest {

    /**
     * The function returned by pointKoinComposeAtThisApp, called in tearDown to put the previous
     * setting back.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The sheet's Compose nodes, depth first (the sheet is a dialog: its own window). */
    private fun nodes(sheet: UsefulLinksFragment): List<SemanticsNode> {
        // Nodes are collected parent first, then each child's subtree, in depth-first order.
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        // The dialog has its own window, so its decor view is searched rather than the activity's.
        // Only ViewRootForTest views carry Compose semantics, and the unmerged tree keeps nested
        // texts as separate nodes.
        AppScreen.views(sheet.requireDialog().window!!.decorView).filterIsInstance<ViewRootForTest>()
            .forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * The first node whose text contains text, or null if none does.
     */
    private fun List<SemanticsNode>.labelled(text: String) = firstOrNull { AppScreen.nodeText(it)?.contains(text) == true }

    @Test
    fun theTicketingHomesLinksAreListedAndTheMultipleTicketsOneOpensItsPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup(), so onCreate already runs under a Material theme.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        val sheet = UsefulLinksFragment().apply {
            arguments = android.os.Bundle().apply {
                putSerializable(
                    "ARG_ITEMS",
                    arrayListOf(UsefulLinkItem.FAQ, UsefulLinkItem.CUSTOMER_SERVICE, UsefulLinkItem.MANAGE_MULTIPLE_TICKETS),
                )
            }
        }
        sheet.show(activity.supportFragmentManager, "useful_links")
        // Lets the dialog's show transaction and its first composition finish.
        AppScreen.idle()

        val shown = nodes(sheet)
        for (label in listOf("Frequently asked questions", "Contact customer service", "Manage several tickets")) {
            // The label is the failure message, so a missing link is named in the report.
            assertEquals(label, true, shown.labelled(label) != null)
        }
        // Validate with your phone was not passed in, so the sheet must not show it.
        assertNull(shown.labelled("Validate with your phone"))

        var link: SemanticsNode? = shown.labelled("Manage several tickets")
        // The label's own node may not be clickable, so the walk climbs to the nearest ancestor
        // that has an OnClick action. It ends at null if none has one, and the !! on the next line
        // then throws.
        while (link != null && link.config.getOrNull(SemanticsActions.OnClick) == null) link = link.parent
        // Invokes the click action directly instead of sending a touch.
        link!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.idle()

        // nextStartedActivity takes the recorded intent and returns null if nothing was started,
        // so a link that opens nothing fails the next line.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The expected page is the URL held in the app's string resource.
        assertEquals(Uri.parse(activity.getString(StringIds2.manageMultipleTicketsUrl)), opened.data)
    }
}
