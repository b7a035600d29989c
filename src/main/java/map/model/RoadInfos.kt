package map.model

/** Road information of a car journey path ("roadinfos"); no member is read. */
class RoadInfos
