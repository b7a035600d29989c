/*
 * Builds a settings screen's list of section headers and feature switches, and exposes it as
 * LiveData along with an event that carries the clustering zoom level. All rows are built once in
 * init. Each switch gets its state from one of the two hasFeature overloads, and createFeatureItem
 * turns that four-state value into a checked and enabled pair. Rows keyed by a resource looked up
 * by name are added only when getIdentifier finds that resource. A switch click writes the
 * inverted state to SharedPreferences and republishes the list with that row swapped for a flipped
 * copy. saveZoomLevel stores or clears the override that the zoom row reads on click.
 */
package com.calberio.menu.settings.general

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.R
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.features.Feature
import com.calberio.features.PribeVio
import com.calberio.features.Maas
import com.calberio.features.Route
import com.calberio.features.Search
import com.calberio.features.getAppBuildConfigInt
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdk.result.Event
import com.`is`.android.sharedextensions.getIdentifier
import com.`is`.android.sharedextensions.replace
import com.calberio.features.R as FeaturesR

/**
 * context is only used while the list is built and is not kept; prefs is kept for the click
 * handlers, hasFeature and saveZoomLevel.
 */
class FeaturesViewModel(context: Context, private val prefs: SharedPreferences) : ViewModel() {

    /**
     * Counter behind listId; it sits above init so it already holds 0 when init starts drawing
     * ids.
     */
    private var _listId: Int = 0
    /**
     * Each read increments before converting, so the first id handed out is "1", the next "2", and
     * so on; every read consumes a number.
     */
    private val listId: String
        get() = (++_listId).toString()

    /**
     * Receives the current zoom level when the clustering zoom row is clicked; postValue delivers
     * it to observers on the main thread.
     */
    private val _zoomLevelClicked = MutableLiveData<Event<Float>>()
    val zoomLevelClicked: LiveData<Event<Float>> = _zoomLevelClicked

    /**
     * Backing data for list; it must stay declared above init because init assigns it, and every
     * switch click replaces its value.
     */
    private var _list = MutableLiveData<List<SettingsItem>>()

    init {
        val items = mutableListOf<SettingsItem>()

        // Ids follow build order: this header draws "1" and the PribeVio switch below draws "2"
        // inside createFeatureItem, since the hasFeature argument draws none.
        items.add(
            SettingsItem.Header(
                id = listId,
                title = StringResource("Home -")
            )
        )
        // Rows backed by a feature object use the build-config overload of hasFeature, so they can
        // come out forced on (2) or off (0) and then show as disabled.
        items.add(
            createFeatureItem(
                name = "PribeVio",
                description = "Vue comportant des cards dans un volet et des POI \"autour de moi\"",
                featureIntValue = hasFeature(context, PribeVio),
                prefName = PribeVio.preferenceName,
            )
        )
        // For resource-flag rows the preference key is the resource's full name, which is also the
        // key hasFeature reads, so a click changes the state the next list built here starts from.
        items.add(
            createFeatureItem(
                name = "Long click on map",
                description = "Permet de partir ou d'aller à un point et de le mettre en favori",
                featureIntValue = hasFeature(context, R.bool.pref_proximity_map_long_click),
                prefName = context.resources.getResourceName(R.bool.pref_proximity_map_long_click),
            )
        )
        items.add(
            createFeatureItem(
                name = "HomeClusterAroundMe",
                description = "Clustering du \"autour de moi\" avec un affichage des POI en fonction du niveau de zoom de l'utilisateur",
                featureIntValue = hasFeature(context, PribeVio.MapCluster),
                prefName = PribeVio.MapCluster.preferenceName,
            )
        )

        // The title comes from a string resource rather than a literal, unlike the neighbouring
        // rows.
        items.add(
            createFeatureItem(
                name = context.getString(R.string.pref_debug_clustering_zoom),
                description = "Permet d'afficher ou pas une fenêtre d'informations liées au clustering sur la map",
                featureIntValue = hasFeature(context, R.bool.pref_clustering_zoom_level),
                prefName = context.resources.getResourceName(R.bool.pref_clustering_zoom_level),
            )
        )

        // Clustering zoom level request override
        val zoomLevelName = "around_me_map_clustering_zoom_level_to_request_server"
        // getIdentifier gives null when no dimen of that name exists, and then the zoom row is
        // left out entirely.
        val zoomLevelRes = context.getIdentifier(zoomLevelName, "dimen")
        if (zoomLevelRes != null) {
            // The stored override wins. Without it, the dimen value is the default. The value is
            // read on each click, so it follows changes made through saveZoomLevel.
            val defaultZoomLevel = ResourcesCompat.getFloat(context.resources, zoomLevelRes)
            // This row has a fixed id instead of one from listId, so it does not consume a number
            // in the id sequence.
            items += SettingsItem.Default(
                id = "clustering_zoom_request",
                title = "Zoom requis pour fetcher les points",
                info = "Un redémarrage de l'app est nécessaire pour que ca soit pris en compte !",
                onClick = {
                    val zoomLevel = prefs.getFloat(
                        "pref_override_clustering_zoom_level",
                        defaultZoomLevel
                    )
                    _zoomLevelClicked.postValue(Event(zoomLevel))
                }
            )
        }

        items.add(
            createFeatureItem(
                name = "Proximity v2",
                description = "Nouveau \"autour de moi\" qui ne comprend pas de liste, seulement des POI sur la carte",
                featureIntValue = hasFeature(context, PribeVio.ProximityV2),
                prefName = PribeVio.ProximityV2.preferenceName,
            )
        )

        items.add(
            createFeatureItem(
                name = "ObvoVel",
                description = "Nouvelle version de la home avec des widgets dopés au redbull !",
                featureIntValue = hasFeature(context, R.bool.pref_home_widgets),
                prefName = context.resources.getResourceName(R.bool.pref_home_widgets)
            )
        )
        items.add(
            createFeatureItem(
                name = "HomeCardsSettings",
                description = "Ajout de l'action \"Gérer mes widgets\" sur la liste de la bottom sheet de la home",
                featureIntValue = hasFeature(context, PribeVio.CardsSettings),
                prefName = PribeVio.CardsSettings.preferenceName
            )
        )
        items.add(
            createFeatureItem(
                name = "FavoritePlaces",
                description = "Lors de l'ajout d'un favoris de place, utilise la nouvelle vue d'ajout",
                featureIntValue = hasFeature(context, PribeVio.FavoritePlaces),
                prefName = PribeVio.FavoritePlaces.preferenceName
            )
        )

        // Boolean has crowdsourcing feature
        val crowdSourcingName = "pref_enable_crowdsourcing"
        // The crowdsourcing row exists only when a bool of that name is found, and its preference
        // key is that resource's full name.
        context.getIdentifier(crowdSourcingName, "bool")?.let { resId ->
            items += createFeatureItem(
                name = "Activation du Crowdsourcing",
                description = "Affichage du bouton \"Signaler l'affluence\" sur l'écran home",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }

        items.add(
            SettingsItem.Header(
                id = listId,
                title = StringResource("Recherche d'itinéraire -")
            )
        )
        // Search section rows mix a feature object (Search, Route) with a plain resource flag, so
        // they take different hasFeature paths.
        items.add(
            createFeatureItem(
                name = "Search",
                description = "Recherche de lieux",
                featureIntValue = hasFeature(context, Search),
                prefName = Search.preferenceName,
            )
        )
        items.add(
            createFeatureItem(
                name = "Search with map",
                description = "Recherche sur une map depuis la recherche de lieux",
                featureIntValue = hasFeature(context, R.bool.pref_search_map_search),
                prefName = context.resources.getResourceName(R.bool.pref_search_map_search),
            )
        )
        items.add(
            createFeatureItem(
                name = "Route",
                description = "Vue de résultat d'une recherche départ-arrivé",
                featureIntValue = hasFeature(context, Route),
                prefName = Route.preferenceName,
            )
        )

        // Maas -
        items += SettingsItem.Header(
            id = listId,
            title = StringResource(title = "Maas -")
        )

        hasFeature(context, Maas)
        // Unlike createFeatureItem rows, this switch uses a fixed preference key that defaults to
        // false, and it is always enabled whatever that value is.
        items += SettingsItem.Switch(
            id = listId,
            title = "Car form result with map",
            checked = prefs.getBoolean("pref_maas_car_result_fragment", false),
            enabled = true,
            info = "Affichage d'une carte au lieu d'une liste lors de la recherche de véhicule sur le formulaire de voiture dans la fusée",
            onClick = { switch, _ ->

                with(prefs.edit()) {
                    // Stores the inverse of the state the row showed when it was clicked.
                    putBoolean("pref_maas_car_result_fragment", !switch.checked)
                    apply()
                }

                _list.value =
                    _list.value?.replace(switch.copy(checked = !switch.checked)) { it == switch }
            }
        )
        // Resource-flag row, so it is always enabled and starts from the stored preference or the
        // resource's own bool.
        items.add(
            createFeatureItem(
                name = "Pastilles vehicules maas",
                description = "Affichage d'une pastille avec le nombre de vehicules disponibles dans l'écran de recherches des vehicules du maas ainsi que d'un filtre gris sur les stations vides",
                featureIntValue = hasFeature(context, R.bool.pref_map_count_badge),
                prefName = context.resources.getResourceName(R.bool.pref_map_count_badge),
            )
        )

        // The remaining sections are appended in this order; Ticketing, Authentication and
        // Debugging always add their header, My space only when it has rows.
        addTicketingFeatures(context, items)
        addAuthentFeatures(context, items)
        addDebugFeatures(context, items)
        addMySpaceFeatures(context, items)

        // This uses setValue, so LiveData requires the ViewModel to be created on the main thread.
        _list.value = items
    }

    /**
     * The Ticketing header is added unconditionally, so the section shows empty when none of the
     * five bool resources below exist.
     */
    private fun addTicketingFeatures(context: Context, items: MutableList<SettingsItem>) {
        // Ticketing -
        items += SettingsItem.Header(
            id = listId,
            title = StringResource(title = "Ticketing")
        )

        // Boolean has NL+ feature
        context.getIdentifier("pref_enable_nl", "bool")?.let { resId ->
            items += createFeatureItem(
                name = "Activation de NL+",
                description = "Affichage du bloc Altetro Liberté + sur l'écran achat pour accéder au parcours",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }

        // Boolean has watch feature
        context.getIdentifier("pref_enable_watch", "bool")?.let { resId ->
            items += createFeatureItem(
                name = "Activation de la watch",
                description = "Affichage du bloc Watch sur l'écran achat pour accéder au parcours",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }

        // Boolean has maas IDFM feature
        context.getIdentifier("pref_enable_maas_services", "bool")?.let { resId ->
            items += createFeatureItem(
                name = "Activation du Maas IDFM",
                description = "Affichage du bloc \"Autres Services\" sur l'écran d'achat",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }

        // Like the rows above, it is added only when a bool with this name is found.
        context.getIdentifier("enable_bzf", "bool")?.let { resId ->
            items += createFeatureItem(
                name = "BZF/Paris Visite",
                description = "Activation de la gestion du BZF/Paris Visite",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }

        context.getIdentifier("ticketing_services_coming_soon", "bool")?.let { resId ->
            items += createFeatureItem(
                name = "Coming Soon",
                description = "Ticketing Service prochainement disponible",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }
    }

    /**
     * This flag is referenced directly through the features module's R rather than looked up by
     * name, so this row is always present.
     */
    private fun addAuthentFeatures(context: Context, items: MutableList<SettingsItem>) {
        // Authentication -
        items += SettingsItem.Header(
            id = listId,
            title = StringResource(title = "Authentication")
        )

        // Boolean has keycloak feature
        items.add(
            createFeatureItem(
                name = "Activation de keycloak en webview",
                description = "Activation de la gestion de compte keycloak",
                featureIntValue = hasFeature(
                    context = context,
                    featureFlag = FeaturesR.bool.has_keycloak_authent
                ),
                prefName = context.resources.getResourceName(FeaturesR.bool.has_keycloak_authent)
            )
        )
    }

    /**
     * The Debugging header is always added; its single row appears only if the bool resource
     * exists.
     */
    private fun addDebugFeatures(context: Context, items: MutableList<SettingsItem>) {
        // Debug
        items += SettingsItem.Header(
            id = listId,
            title = StringResource(title = "Debugging")
        )

        // Http notifications
        context.getIdentifier("enable_http_notification", "bool")?.let { resId ->
            items += createFeatureItem(
                name = "Affichage une notification des logs HTTP",
                description = "Un redémarrage de l'app est nécessaire et assurez vous d'avoir les notifications activées pour l'app",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }
    }

    /**
     * Rows are gathered in a separate list first so the section header can depend on whether any
     * were found.
     */
    private fun addMySpaceFeatures(context: Context, items: MutableList<SettingsItem>) {
        val myAccountItems = mutableListOf<SettingsItem>()

        // Boolean has save and restore feature
        context.getIdentifier("enable_save_and_restore", "bool")?.let { resId ->
            myAccountItems += createFeatureItem(
                name = "Mes supports",
                description = "Afficher l'entre dans le menu Besoin d'aide",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }

        context.getIdentifier("alert_notif_elevator_enabled", "bool")?.let { resId ->
            myAccountItems += createFeatureItem(
                name = "Alertes & notifs ascenseurs",
                description = "Afficher le bloc des alertes ascenseurs dans Mes alertes & notifications",
                featureIntValue = hasFeature(context, resId),
                prefName = context.resources.getResourceName(resId),
            )
        }

        // With neither resource present, nothing at all is appended, not even the header.
        if (myAccountItems.isNotEmpty()) {
            items += SettingsItem.Header(
                id = listId,
                title = StringResource(title = "Mon espace")
            )

            // The header draws its id after the rows were built, so it gets a higher id than they
            // do; rows with "30" and "31" would sit under a header with "32".
            items += myAccountItems
        }
    }

    /**
     * Maps the hasFeature value onto a switch: 0 gives unchecked and disabled, 1 unchecked and
     * enabled, 2 checked and disabled, 3 checked and enabled; the row's id is drawn from listId
     * here.
     */
    private fun createFeatureItem(
        name: String,
        description: String? = null,
        featureIntValue: Int,
        prefName: String,
    ) = SettingsItem.Switch(
        id = listId,
        title = name,
        checked = featureIntValue == 2 || featureIntValue == 3,
        enabled = featureIntValue == 1 || featureIntValue == 3,
        info = description,
        onClick = { switch, _ ->

            with(prefs.edit()) {
                // prefName is the same key that the matching hasFeature path reads: the resource's
                // full name, or the feature's preferenceName.
                putBoolean(prefName, !switch.checked)
                // apply writes to memory at once and to disk in the background. The list update
                // that follows replaces the entry equal to the clicked switch with a copy whose
                // checked is inverted and whose id is unchanged.
                apply()
            }

            _list.value =
                _list.value?.replace(switch.copy(checked = !switch.checked)) { it == switch }
        }
    )

    /**
     * Declared after init, but it only refers to the same _list object, so it already holds the
     * items set there.
     */
    val list: LiveData<List<SettingsItem>> = _list

    /**
     * Resource flags are always toggleable: a stored preference under the resource's full name
     * wins over the resource's own bool. For example, a true bool with nothing stored gives 3
     * (checked, enabled), and a stored false gives 1.
     */
    private fun hasFeature(context: Context, featureFlag: Int): Int {
        return if (
            prefs.getBoolean(
                context.resources.getResourceName(featureFlag),
                context.resources.getBoolean(featureFlag)
            )
        ) 3 else 1
    }

    /**
     * 0: feature off, 1: toggleable and currently off, 2: forced on, 3: toggleable and currently on
     */
    private fun hasFeature(context: Context, feature: Feature.FeatureInfo, defaultValue: Boolean = false): Int {
        // The state comes from the int getAppBuildConfigInt returns for the feature name, with 2
        // passed as fallback when defaultValue is true and 0 otherwise; any value other than 0, 1
        // or 2 is treated as off.
        return when (context.getAppBuildConfigInt(feature.name, if (defaultValue) 2 else 0)) {
            0 -> 0
            // The user preference is read only in this case, defaulting to false, so a toggleable
            // feature the user never touched shows as 1 (unchecked but enabled).
            1 -> if (prefs.getBoolean(feature.preferenceName, false)) 3 else 1
            // Forced on is returned as is, ignoring any preference stored under the feature's
            // name.
            2 -> 2
            else -> 0
        }
    }

    /**
     * Store the new ZoomLevel as preference if not null,
     * otherwise just remove the current preference
     */
    fun saveZoomLevel(zoomLevel: Float?) {
        (with(prefs.edit()) {
            // putFloat and remove both return the same editor, so with() yields that editor
            // whichever branch runs, and apply is called on it. The elvis branch runs only when
            // zoomLevel is null, since putFloat never returns null.
            zoomLevel?.let {
                putFloat(
                    "pref_override_clustering_zoom_level",
                    zoomLevel
                )
            } ?: run {
                // With the key removed, the zoom row's next click falls back to the dimen default
                // again.
                remove(
                    "pref_override_clustering_zoom_level"
                )
            }
        }).apply()
    }
}
