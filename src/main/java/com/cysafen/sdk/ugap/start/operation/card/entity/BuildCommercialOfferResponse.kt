package com.cysafen.sdk.ugap.start.operation.card.entity

import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OfferVersion
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.ProductOffer
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Réponse contenant la version de l'offre et une liste d'offres commerciales.
 */

data class BuildCommercialOfferResponse(
        /** version de l'offre **/
        @SerializedName("version") var version: OfferVersion,
        /** liste d'offres commerciales **/
        @SerializedName("products") var products: ArrayList<ProductOffer>?
)
