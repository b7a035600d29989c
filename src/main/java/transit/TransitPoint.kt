package transit

/** The proximity point under the name its map users import (ProximityRepository imports PointV4 as TransitPoint). */
typealias TransitPoint = PointV4
