package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

// DTO


data class PointOfInterestResponse(
    /** Identifiant du point d'intérêt */
    @SerializedName("id") val id: String? = null,
    /** Identifiant du réseau */
    @SerializedName("networkId") val networkId: Int? = null,
    /** Nom du point d'intérêt */
    @SerializedName("name") val name: String? = null,
    /** Ville du point d'intérêt */
    @SerializedName("city") val city: String? = null,
    /** Distance du point d'intérêt */
    @SerializedName("distance") val distance: Int? = null,
    /** Adresse du point d'intérêt */
    @SerializedName("address") val address: String? = null,
    /** Sous-catégorie */
    @SerializedName("subCategory") val subCategory: PointOfInterestCategoryResponse? = null,
    /** Coordonnées du point d'intérêt. */
    @SerializedName("coordinates") val coordinates: PointOfInterestCoordinatesResponse? = null,
    /** Identifiant de l'opérateur */
    @SerializedName("operatorId") val operatorId: String? = null,
    /** Identifiant GIS du point d'intérêt */
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    /** Description */
    @SerializedName("description") val description: String? = null,
    /** Liste des actions */
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    /** Informations sur le fichier map du point d'intérêt */
    @SerializedName("map") val mapFile: MapFileResponse? = null,
    /** Lignes accessibles à partir de ce point d'intérêt */
    @SerializedName("lines") val lines: String? = null,
    /** Station proche du point d'intérêt */
    @SerializedName("station") val station: String? = null,
    /** Numero de code INSEE */
    @SerializedName("inseeCode") val inseeCode: String? = null,
)
