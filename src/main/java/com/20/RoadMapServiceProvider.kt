/*
 * Function0 that returns the result of RoadMapService.create() on every invoke call.
 */
package com.`20`

import service.RoadMapService

class RoadMapServiceProvider : Function0<RoadMapService> {
    override fun invoke(): RoadMapService {
        return RoadMapService.create()
    }
}
