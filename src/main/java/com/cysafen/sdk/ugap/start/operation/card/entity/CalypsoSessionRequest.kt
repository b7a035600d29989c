package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

/**
 * Classe requête pour la session calypso
 */
data class CalypsoSessionRequest(

        /** identifiant de la carte Calypso **/
        @SerializedName("cardId") val cardId: String,
        /** liste des id de commandes et leur réponse APDU pour la session calypso**/
        @SerializedName("apduClientResponses") val apduClientResponses:List<apduClientResponse>,
        /** identifiant de l'opération **/
        @SerializedName("operationId") val operationId: String,
        @SerializedName("ceb") val ceb: String
)
