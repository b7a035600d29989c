/*
 * Both tests parse a JSON array with a Gson whose only extra factory is
 * FavoriteLineAdapterFactory. They check how each flat server object is split into a FavoriteLine
 * and its nested line data.
 */
package com.`is`.android.favorites.repository.remote.api.adapter

import app.line3.TransportMode
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import org.junit.Assert.assertEquals
import org.junit.Test

/** Favourite lines as the favourites server sends them: one flat object each. */
class FavoriteLineAdapterTest {

    /**
     * The factory is the only thing registered, so every other type uses Gson's defaults.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(FavoriteLineAdapterFactory()).create()

    @Test
    fun flatServerFavouriteLineIsSplitIntoFavouriteAndLine() {
        // "sName" should become the label and "lName" the line's long name. The unknown nested
        // object must be skipped without failing the parse.
        val json = """[{"favoriteId":"F1","order":2,"id":"L1","sName":"12","lName":"Gare - Port","mode":"BUS","unknown":{"a":1}}]"""

        val lines: List<FavoriteLine> = gson.fromJson(json, object : TypeToken<List<FavoriteLine>>() {}.type)

        val favorite = lines.single()
        assertEquals("F1", favorite.favoriteId)
        assertEquals(2, favorite.order)
        assertEquals("12", favorite.label)
        val line = favorite.data!!
        assertEquals("L1", line.id)
        assertEquals("Gare - Port", line.longName)
        assertEquals(TransportMode.BUS, line.mode)
    }

    @Test
    fun theLabelIsTheShortNameWhicheverNameComesFirst() {
        // The long name comes before the short name here, and the label is still the short name.
        val json = """[{"favoriteId":"F2","id":"L2","lName":"Gare - Port","sName":"12"}]"""

        val lines: List<FavoriteLine> = gson.fromJson(json, object : TypeToken<List<FavoriteLine>>() {}.type)

        assertEquals("12", lines.single().label)
    }
}
