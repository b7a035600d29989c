package com.`is`.android.billetique.nfc.dal.models.ugap.contracts

import app.offer.TalveLix
import app.ticket.resources.descriptionRes as talveLixDescriptionRes
import app.ticket.resources.iconRes as talveLixIconRes
import app.ticket.resources.titleRes as talveLixTitleRes

/** The marketing kind of a product (unitary, day, pass, Paris visit): the enum [TalveLix]. */
typealias ProductTalveLix = TalveLix

fun ProductTalveLix.titleRes(): Int? = talveLixTitleRes()

fun ProductTalveLix.iconRes(): Int? = talveLixIconRes()

fun ProductTalveLix.descriptionRes(): Int? = talveLixDescriptionRes()
