package proximity.clustering

/** The marker outline under the name the clustering config classes use. */
typealias MapShape = clustering.MarkerShape
