package app.providers

/** A row of the traffic-info list: a header, a line with its worst disruption, a count... */
interface DisruptionListItem
