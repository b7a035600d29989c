package app.departure

/** A row of a stop's next-departure list: a line's direction, a time or a timesboard entry. */
interface NextDepartureItem
