/*
 * Builds the list of feature switches for a settings screen. Each switch is backed by a resource
 * whose value can be overridden by a SharedPreferences entry. The init block runs the section
 * builders in a fixed order, each appending a header and its rows to one shared list, which is
 * published once through features. Each row's state is an Int from resolveFlagState or
 * resolveFeatureState, and createFeatureItem maps it to checked and enabled flags. Toggling a row
 * writes its preference, swaps the row in features by id, and can end the process after a short
 * delay.
 */
package app.features

import android.content.Context
import android.content.SharedPreferences
import android.os.Process
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event2
import app.feature.modules.AppModule
import app.feature.modules.FeatureNavigation
import app.feature.modules.JustificationHelper
import app.feature.modules.MaasFeature
import app.listitems.ListItem
import app.repository.contract.RefreshAction
import app.resources6.AppResources
import app.resources6.StringIds2
import app.text.TextValue
import app.util.getResourceId
import app.util.replaceWhere
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * context is only used while init builds the list and is not kept in a field. prefs is read for
 * the starting states and written by every toggle handler and by setClusteringZoomLevel.
 */
internal class FeaturesViewModel(
    context: Context,
    private val prefs: SharedPreferences,
    private val clearUserDataUseCase: RefreshAction
) : ViewModel() {

    /**
     * Receives Event2(Unit) each time the row in the INNO section is clicked; the row itself keeps
     * no state.
     */
    private val _navigationEvents = MutableLiveData<Event2<Unit>>()
    val navigationEvents: LiveData<Event2<Unit>> get() = _navigationEvents

    private val _zoomLevelEvents = MutableLiveData<Event2<Float>>()
    val zoomLevelEvents: LiveData<Event2<Float>> get() = _zoomLevelEvents

    /**
     * Holds the whole row list. Each toggle replaces it with a new list in which only the toggled
     * row differs, so observers always get a complete list.
     */
    private var _features = MutableLiveData<List<ListItem>>()
    val features: LiveData<List<ListItem>> get() = _features

    /**
     * Pre-increment makes the first id "1". The counter never resets, so ids stay unique for this
     * ViewModel's life, which the id matchers in the toggle handlers depend on.
     */
    private var idCounter = 0
    private fun nextItemId() = (++idCounter).toString()

    /**
     * Sections are appended in call order, which is their order on screen. The list is assigned
     * only once, after every builder has run, so observers never see a partial list. Assigning
     * LiveData.value is a main-thread call.
     */
    init {
        val list = mutableListOf<ListItem>()
        addHomeItems(context, list)
        addJourneyPlannerItems(context, list)
        addMaasItems(context, list)
        addInnoItems(context, list)
        addTicketingItems(context, list)
        addAuthenticationItems(context, list)
        addDebuggingItems(context, list)
        addMySpaceItems(context, list)
        addSchedulesItems(context, list)
        addInfoTrafficItems(context, list)
        _features.value = list
    }

    /**
     * Rows for flags taken straight from AppResources are always added; the crowdsourcing row is
     * looked up by name and added only if that resource exists.
     */
    fun addHomeItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Home")))

        val mapInfoWindow: Int = AppResources.mapInfoWindow
        val mapInfoWindowValue = resolveFlagState(context, mapInfoWindow)

        val mapInfoWindowText = context.getString(StringIds2.mapInfoWindowTitle)
        // The full name from getResourceName, in package:type/entry form, is used as the
        // preference key. This row's toggle and resolveFlagState therefore read and write the same
        // entry.
        val resourceName = context.getResources().getResourceName(mapInfoWindow)
        list.add(
            createFeatureItem(
                name = mapInfoWindowText,
                description = "Permet d'afficher ou pas une fenêtre d'informations sur la map",
                featureIntValue = mapInfoWindowValue,
                prefName = resourceName
            )
        )

        // The safe call means that when getResourceId yields null, the row is skipped and no id is
        // consumed.
        context.getResourceId("pref_enable_crowdsourcing", "bool")?.let { resourceId ->
            val value = resolveFlagState(context, resourceId)
            val name = context.resources.getResourceName(resourceId)
            list.add(
                createFeatureItem(
                    "Activation du Crowdsourcing",
                    "Affichage du bouton \"Signaler l'affluence\" sur l'écran home",
                    featureIntValue = value,
                    prefName = name
                )
            )
        }

        val homeCustomizationV2 = AppResources.homeCustomizationV2
        val homeCustomizationV2Value = resolveFlagState(context, homeCustomizationV2)
        val resourceNameHomeCustomizationV2 = context.getResources().getResourceName(homeCustomizationV2)

        list.add(
            createFeatureItem(
                "Personnalisation de l'accueil v2",
                "Activer l'écran de personnalisation de l'accueil v2",
                featureIntValue = homeCustomizationV2Value,
                prefName = resourceNameHomeCustomizationV2
            )
        )

        val savedTripsTr = AppResources.savedTripsTr
        val savedTripsTrValue = resolveFlagState(context, savedTripsTr)
        val resourceNameSavedTrips = context.getResources().getResourceName(savedTripsTr)
        list.add(
            createFeatureItem(
                "Ajout du TR dans les trajets enregistrés",
                "Afficher le TR dans les card des trajets enregistré",
                featureIntValue = savedTripsTrValue,
                prefName = resourceNameSavedTrips
            )
        )
    }

    fun addJourneyPlannerItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Recherche d'itinéraire -")))

        // Follows the same pattern as the home rows: state comes from resolveFlagState and the key
        // from the resource name. Toggling stores the override that resolveFlagState reads the
        // next time the list is built.
        val fdrShapeRework = AppResources.fdrShapesRework
        val fdrShapeReworkValue = resolveFlagState(context, fdrShapeRework)
        val resourceNameFdr = context.getResources().getResourceName(fdrShapeRework)

        list.add(
            createFeatureItem(
                "Rework des shapes de la FDR",
                "Activer le rework des shapes dans la FDR",
                featureIntValue = fdrShapeReworkValue,
                prefName = resourceNameFdr
            )
        )

        val roadmapPdfShare = AppResources.roadmapPdfShare
        val roadmapPdfShareValue = resolveFlagState(context, roadmapPdfShare)
        val resourceNameRoadmapPdf = context.getResources().getResourceName(roadmapPdfShare)

        list.add(
            createFeatureItem(
                "Ajout du partage PDF de la roadmap",
                "Afficher le bouton de partage de la roadmap",
                featureIntValue = roadmapPdfShareValue,
                prefName = resourceNameRoadmapPdf
            )
        )
    }

    fun addMaasItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Maas -")))

        resolveFeatureState(context, MaasFeature.instance)

        // This row is built by hand rather than through createFeatureItem. It reads a fixed key
        // with false as default and is always enabled, so it is not tied to any bool resource.
        val carFormResultMap = ListItem.SwitchItem(
            id = nextItemId(),
            title = "Car form result with map",
            description = "Affichage d'une carte au lieu d'une liste lors de la recherche de véhicule sur le formulaire de voiture dans la fusée",
            onSwitched = { switchItem, _ ->
                prefs.edit {
                    // switchItem is the row as it was before the tap, so the new value is the
                    // negation of its isChecked. The same negated value goes to prefs and to the
                    // list copy, keeping the two in agreement.
                    putBoolean("pref_maas_car_result_fragment", !switchItem.isChecked)
                }
                _features.value = _features.value?.replaceWhere(
                    newItem = switchItem.copy(isChecked = !switchItem.isChecked),
                    matcher = {
                        it.id == switchItem.id
                    }
                )
            },
            isChecked = prefs.getBoolean("pref_maas_car_result_fragment", false),
            isEnabled = true
        )

        list.add(carFormResultMap)

        // This is a resource-backed flag again, so its key comes from getResourceName and not from
        // a literal like the row above.
        val maasVehicleStations = AppResources.maasVehiclePastilles
        val maasVehicleStationsValue = resolveFlagState(context, maasVehicleStations)
        val resourceNameMaas = context.getResources().getResourceName(maasVehicleStations)

        list.add(
            createFeatureItem(
                "Pastilles vehicules maas",
                "Affichage d'une pastille avec le nombre de vehicules disponibles dans l'écran de recherches des vehicules du maas ainsi que d'un filtre gris sur les stations vides",
                featureIntValue = maasVehicleStationsValue,
                prefName = resourceNameMaas
            )
        )
    }

    fun addInnoItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("INNO")))

        val inno = ListItem.DefaultItem(
            id = nextItemId(),
            title = "Paramétrage du guidage piéton",
            onItemClicked = {
                _navigationEvents.value = Event2(Unit)
            }
        )
        list.add(inno)
    }

    /**
     * Every ticketing row is optional: each resource is looked up by name, and the row is created
     * and added only when it exists. If none exist, the section is a lone header.
     */
    fun addTicketingItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Ticketing")))

        // The chain first turns the id into a row, then hands the row to list.add. A null at the
        // first step skips both calls, so createFeatureItem never runs for a missing resource.
        context.getResourceId("pref_enable_annual_altetro_pass", "bool")?.let {
            createFeatureItem(
                "Activation du Pass Annuel",
                "Affichage des entre Altetro Annuel",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("pref_enable_annual_altetro_debug_screen", "bool")?.let {
            createFeatureItem(
                "Na debug info",
                "Activation ecran affichage info contrat NA",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("pref_enable_watch", "bool")?.let {
            createFeatureItem(
                "Activation de la watch",
                "Affichage du bloc Watch sur l'écran achat pour accéder au parcours",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        // No description is passed, so the row gets the null default from createFeatureItem.
        context.getResourceId("external_card_nl", "bool")?.let {
            createFeatureItem(
                "NL+ sur carte",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("nl_user_info_in_webview", "bool")?.let {
            createFeatureItem(
                "NL+ info perso en webview",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("pref_enable_supports_t_r_cross", "bool")?.let {
            createFeatureItem(
                "T&R Cross",
                "Activation des actions de récupération et de déclaration perte/vol pour les supports iPhone",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("pref_enable_manage_my_tickets", "bool")?.let {
            createFeatureItem(
                "Gérer mes titres",
                "Activer le nouveau parcour de Gérer mes titres au lieu de Mes supports",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("pref_purchase_summary_use_cgvu_offer_url", "bool")?.let {
            createFeatureItem(
                "Achat CGVU Titre",
                "Utilise l'info url si disponible dans titre comme lien CGVU sur l'écran confirmation d'achat",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("disable_start_end_date_sepa", "bool")?.let {
            createFeatureItem(
                "Période de gel SEPA",
                "Activer/Désactiver la période de gel de mandat sepa",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId(
            "enable_google_wallet"
        , "bool")?.let {
            createFeatureItem(
                "Google Wallet Altetro",
                "Activer l'intégration Google Wallet pour les cartes Altetro",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)
    }

    fun addAuthenticationItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Authentication")))

        // keycloakWebview comes from JustificationHelper rather than AppResources but is handled
        // like any other bool resource id: resolved, named and turned into a switch.
        val keycloakwebview = JustificationHelper.keycloakWebview
        val keycloakwebviewValue = resolveFlagState(context, keycloakwebview)
        val resourceNameKeycloak = context.getResources().getResourceName(keycloakwebview)

        list.add(
            createFeatureItem(
                "Activation de keycloak en webview",
                "Activation de la gestion de compte keycloak",
                featureIntValue = keycloakwebviewValue,
                prefName = resourceNameKeycloak
            )
        )
        context.getResourceId("mm_1_2_web_enabled", "bool")?.let {
            createFeatureItem(
                "Parcours web MM1.2",
                "Activer les parcours web de modifications de données persos",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("custom_tab_login_enabled", "bool")?.let {
            createFeatureItem(
                "Connexion via custom tab",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)
    }

    fun addDebuggingItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Debugging")))
        // Toggling only stores the preference. restartOnChange keeps its false default, so this
        // row never ends the process itself.
        context.getResourceId("enable_http_notification", "bool")?.let {
            createFeatureItem(
                "Affichage une notification des logs HTTP",
                "Un redémarrage de l'app est nécessaire et assurez vous d'avoir les notifications activées pour l'app",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("display_batch_event_in_toast", "bool")?.let {
            createFeatureItem(
                "Affichage d'un toast à chaque tag batch",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("display_matomo_event_in_toast", "bool")?.let {
            createFeatureItem(
                "Affichage d'un toast à chaque tag Matomo",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("display_cs_event_in_toast", "bool")?.let {
            createFeatureItem(
                "Affichage d'un toast à chaque tag Solraren",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)

        context.getResourceId("display_url_webview_toast", "bool")?.let {
            createFeatureItem(
                "Affichage d'un toast à chaque url webview",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(list::add)
    }

    /**
     * Unlike the other sections, rows are collected first, and the header is added only if at
     * least one exists. A missing resource therefore removes the whole section, header included.
     */
    fun addMySpaceItems(context: Context, list: MutableList<ListItem>) {
        val items = mutableListOf<ListItem>()

        context.getResourceId("alert_notif_elevator_enabled", "bool")?.let {
            createFeatureItem(
                "Alertes & notifs ascenseurs",
                "Afficher le bloc des alertes ascenseurs dans Mes alertes & notifications",
                featureIntValue = resolveFlagState(context, it),
                prefName = context.resources.getResourceName(it)
            )
        }?.let(items::add)

        if (items.isNotEmpty()) {
            list.add(ListItem.HeaderItem(nextItemId(), TextValue("Mon espace")))
            list.addAll(items)
        }
    }

    /**
     * Only a header is added; this section and the info traffic one below have no rows.
     */
    fun addSchedulesItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Horaires")))
    }

    fun addInfoTrafficItems(context: Context, list: MutableList<ListItem>) {
        list.add(ListItem.HeaderItem(nextItemId(), TextValue("Info traffic")))
    }

    /**
     * Every toggle row except the car form row goes through here. The handler it builds ties
     * together three things: the preference under prefName, the row inside features, and the
     * optional onSwitched callback, which is called last with the new value.
     */
    fun createFeatureItem(
        name: String,
        description: String? = null,
        featureIntValue: Int,
        prefName: String,
        restartOnChange: Boolean = false,
        onSwitched: (Boolean) -> Unit = ::onSwitchedNoOp
    ): ListItem.SwitchItem {
        // featureIntValue packs two flags: 2 and 3 mean checked, 1 and 3 mean enabled, and 0 means
        // neither. For example, resolveFlagState returns 3 when the effective flag is true, giving
        // a checked, enabled row, and 1 when it is false, giving an unchecked but enabled row.
        val isChecked = featureIntValue in listOf(2, 3)
        val isEnabled = featureIntValue in listOf(1, 3)

        return ListItem.SwitchItem(
            id = nextItemId(),
            title = name,
            description = description,
            onSwitched = { switchItem, _ ->
                val checked = !switchItem.isChecked

                prefs.edit {
                    // The androidx edit extension applies by default, so this write is queued
                    // asynchronously before the list is updated and before onSwitched runs.
                    putBoolean(prefName, checked)
                }

                _features.value = _features.value?.replaceWhere(
                    newItem = switchItem.copy(isChecked = checked),
                    matcher = {
                        it.id == switchItem.id
                    }
                )

                onSwitched(checked)
                if (restartOnChange) {
                    // This only runs when restartOnChange is true. After half a second the process
                    // sends signal 9 to itself, which ends the app. Because the coroutine lives in
                    // viewModelScope, clearing the ViewModel within that half second cancels it
                    // and the process stays alive.
                    viewModelScope.launch {
                        delay(0.5.seconds)
                        Process.sendSignal(Process.myPid(), 9)
                    }
                }
            },
            isChecked = isChecked,
            isEnabled = isEnabled
        )
    }

    /**
     * This is the default for onSwitched, letting rows that need no extra reaction leave the
     * argument out.
     */
    private fun onSwitchedNoOp(value: Boolean) {}

    /**
     * A stored preference, keyed by the resource's full name, takes precedence over the resource's
     * bundled boolean; with no stored entry, the bundled value decides. The result is only ever 3
     * or 1, so rows built from it are always enabled and differ only in whether they are checked.
     */
    fun resolveFlagState(context: Context, featureFlag: Int): Int {
        return if (prefs.getBoolean(
                context.resources.getResourceName(featureFlag),
                context.resources.getBoolean(featureFlag)
            )
        ) {
            3
        } else {
            1
        }
    }

    /**
     * Maps the integer resource named after the module to a row state. With resource 1, the
     * module's prefKey picks the result: stored true gives 3, checked and enabled, and absent or
     * false gives 1. Resource 2 gives 2, checked but disabled. 0 or any other value gives 0,
     * unchecked and disabled. default only changes the third argument passed, 2 when true and 0
     * otherwise.
     */
    fun resolveFeatureState(context: Context, feature: AppModule, default: Boolean = false): Int {
        return when (
            FeatureNavigation.getInstantAppIntegerResource(
                context,
                feature.name,
                if (default) 2 else 0
            )
        ) {
            0 -> 0
            1 -> if (prefs.getBoolean(feature.prefKey, false)) 3 else 1
            2 -> 2
            else -> 0
        }
    }

    fun setClusteringZoomLevel(zoomLevel: Float?) {
        // A null zoom level removes the override key, so it is absent afterwards rather than
        // stored with some value. A non-null level replaces any earlier override. apply writes
        // asynchronously in both cases.
        val editor = if (zoomLevel == null) {
            prefs.edit().remove("pref_override_clustering_zoom_level")
        } else {
            prefs.edit().putFloat("pref_override_clustering_zoom_level", zoomLevel)
        }
        editor.apply()
    }
}
