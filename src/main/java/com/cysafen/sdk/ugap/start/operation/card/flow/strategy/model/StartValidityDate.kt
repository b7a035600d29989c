package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

/** The start-date choice of an offer (action, date, minDate, maxDate): [app.schedule.StartValidityDate]. */
typealias StartValidityDate = app.schedule.StartValidityDate
