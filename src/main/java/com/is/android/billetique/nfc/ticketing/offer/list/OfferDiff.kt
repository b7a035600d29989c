/*
 * Tells DiffUtil which offer list rows match and which are unchanged: two loading placeholders
 * always match, offer rows match by article id, and a loading row never matches an offer row.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import androidx.recyclerview.widget.DiffUtil

object OfferDiff : DiffUtil.ItemCallback<ListOfferModel>() {

    /**
     * Matching by article id lets an offer whose details change be redrawn in place.
     */
    override fun areItemsTheSame(oldItem: ListOfferModel, newItem: ListOfferModel) =
        oldItem is ListOfferModel.Loading && newItem is ListOfferModel.Loading ||
            oldItem is ListOfferModel.ListOfferModelView &&
            newItem is ListOfferModel.ListOfferModelView &&
            oldItem.offer.articleId == newItem.offer.articleId

    /**
     * Relies on the equality of offer, so any differing field triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: ListOfferModel, newItem: ListOfferModel) =
        oldItem is ListOfferModel.Loading && newItem is ListOfferModel.Loading ||
            oldItem is ListOfferModel.ListOfferModelView &&
            newItem is ListOfferModel.ListOfferModelView &&
            oldItem.offer == newItem.offer
}
