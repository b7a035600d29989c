/*
 * Checks the vehicle rows that NetworkItemDelegate draws when it is resolved as an
 * AlertDelegateProvider from a Koin module and plugged into a ListDelegationAdapter in a real
 * RecyclerView. rows hosts the list in a fresh activity, lays it out at a fixed size and binds
 * each child back to IdfmCarVehicleItemBinding, in adapter order. tap sends a down and an up event
 * and idles the looper, so a click listener runs only if the row is clickable. The test compares
 * the texts and visibilities shown and the items reported as clicked.
 */
package com.app.idfm.maas.ui

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alerts.AlertDelegateProvider
import app.action.Action
import com.app.idfm.databinding.IdfmCarVehicleItemBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import items.NetworkItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A network's vehicle rows, through the delegate as di15's coreModule binds it (ItemDelegate): the
 * names, the autonomy or battery text, hidden empty fields, and taps only on rows with a PRIMARY action.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkItemDelegateJobTest {

    /**
     * The Material theme is set before super.onCreate so the Material views in the rows can
     * inflate.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    /**
     * A standalone koinApplication, not the global Koin, so nothing needs stopping after the test;
     * the factory gives a new NetworkItemDelegate.
     */
    private val provider = koinApplication {
        modules(module { factory<AlertDelegateProvider> { NetworkItemDelegate() } })
    }.koin.get<AlertDelegateProvider>()

    /**
     * A dialog action of the given type; only the type differs between the actions used below.
     */
    private fun action(type: Action.ActionType) =
        Action.SheetOptions.OpenDialog(type, true, Action.ActionLabel("book"), Action.ActionLabel("book"))

    /** The rows the delegate shows for [items] in a list, with taps reported to [clicked]. */
    private fun rows(items: List<NetworkItem>, clicked: MutableList<NetworkItem>): List<IdfmCarVehicleItemBinding> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The delegate's click callback adds the tapped item to clicked.
        val adapter = ListDelegationAdapter(provider.createDelegate { clicked += it })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        adapter.items = items
        list.adapter = adapter
        // The looper is idled after the adapter is set so its pending work runs before layout.
        shadowOf(Looper.getMainLooper()).idle()
        // An exact 1080 × 4000 size leaves room for the three rows, so all of them exist as
        // children; fewer children would make the destructuring below fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { IdfmCarVehicleItemBinding.bind(list.getChildAt(it)) }
    }

    /** A finger's tap: the view reacts to it only when it is clickable. */
    private fun tap(view: View) {
        // Both events are at (10, 10) with event time 0; down then up makes a click on a clickable
        // view.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
        // View runs its click through the main looper, so the looper is idled for the listener to
        // run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rowsShowTheVehicleAndOnlyBookableOnesTakeTaps() {
        val car = NetworkItem(
            brand = "Zity", model = "Zoe", footer = "Car 12", description = "Electric", distance = 350.0,
            autonomy = 12.7, percentage = 40.0, plate = "AB-123-CD",
            actions = listOf(action(Action.ActionType.SECONDARY), action(Action.ActionType.PRIMARY)),
        )
        val scooter = NetworkItem(model = "E-scooter", footer = "Scooter 3", percentage = 85.9,
            actions = listOf(action(Action.ActionType.SECONDARY)))
        val bare = NetworkItem(footer = "Bike 7")
        val clicked = mutableListOf<NetworkItem>()
        val (carRow, scooterRow, bareRow) = rows(listOf(car, scooter, bare), clicked)

        assertEquals("Zity Zoe", carRow.vehicle.text.toString())
        assertEquals("Car 12", carRow.vehicleName.text.toString())
        // Autonomy wins over the battery level and is cut to whole kilometres.
        assertEquals("12 km", carRow.autonomy.text.toString())
        assertEquals(View.VISIBLE, carRow.autonomy.visibility)
        assertEquals("AB-123-CD", carRow.plate.text.toString())
        assertEquals(View.VISIBLE, carRow.distance.visibility)
        // Only the start is checked; the rest of the distance text depends on its formatting.
        assertTrue(carRow.distance.text.toString().startsWith("350"))

        // No autonomy: the battery level, cut to a whole percentage.
        assertEquals("E-scooter", scooterRow.vehicle.text.toString())
        // 85.9 shows as 85 for the same reason.
        assertEquals("85 %", scooterRow.autonomy.text.toString())
        assertEquals(View.GONE, scooterRow.description.visibility)
        assertEquals(View.GONE, scooterRow.distance.visibility)
        assertEquals(View.GONE, scooterRow.plate.visibility)

        // Neither: an empty text on a hidden view.
        assertEquals("", bareRow.autonomy.text.toString())
        assertEquals(View.GONE, bareRow.autonomy.visibility)

        // Only the car has a PRIMARY action, so only its row is clickable.
        assertTrue(carRow.root.isClickable)
        assertFalse(scooterRow.root.isClickable)
        assertFalse(bareRow.root.isClickable)
        tap(carRow.root)
        tap(scooterRow.root)
        // Tapping the scooter row reported nothing; only the car reached the callback.
        assertEquals(listOf(car), clicked)
    }
}
