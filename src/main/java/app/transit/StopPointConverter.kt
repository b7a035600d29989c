/*
 * Converts a deserialized StopPointResponse into the StopPoint domain model. Missing id, lat or
 * lon aborts the conversion, while a bad code or line is logged and dropped alone. Actions are
 * built by createActions from a Place describing this stop.
 */
package app.transit

import app.action.createActions
import app.line3.Code
import app.line3.Line
import app.line3.TransportMode
import logging.Logger2
import maps.LatLng2
import transit.schedule.DepartureResponse.StopPoint
import transit.schedule.Place

/**
 * 将StopPointResponse转换为StopPoint领域模型的扩展函数
 */
fun StopPointResponse.toStopPointDomain(): StopPoint {
    // A null id throws NullPointerException out of the whole conversion, with no logging here.
    val stopPointId = this.id!!
    // 1. 转换codes到StopPoint所需的Code结构，type或value缺失的code记录错误后跳过
    val codeResult = mutableListOf<Code>()
    if (this.codes.isNotEmpty()) {
        for (codeRes in this.codes) {
            // A null type or value fails its !! and is caught, so only that code is skipped and
            // the raw response logged.
            try {
                codeResult.add(
                    Code(
                        type = codeRes.type!!,
                        value = codeRes.value!!
                    )
                )
            } catch (ex: Exception) {
                Logger2.error(
                    CodeResponse::class.simpleName ?: "Unknown",
                    codeRes,
                    Exception(ex)
                )
            }
        }
    }

    // No fallback location: a null lat or lon throws.
    val location = LatLng2(this.lat!!, this.lon!!)
    val stopPointName = this.name ?: ""
    // 3. 转换modes - 使用第一个mode值转换为TransportMode
    val modesDom = modes.firstOrNull()?.let { TransportMode.fromValue(it) }

    val nvStopArea = this.stopArea?.toStopAreaDomain()

    val lineResult = mutableListOf<Line>()
    if (this.lines.isNotEmpty()) {
        for (line in this.lines) {
            try {
                // Each line converts independently, so one failure still keeps the other lines.
                lineResult.add(line.toLine())
            } catch (ex: Exception) {
                Logger2.error(
                    LineResponse2::class.simpleName ?: "Unknown",
                    line,
                    Exception(ex)
                )
            }
        }
    }
    // The stop's own actions win. The stop area's actions are used only when that list is empty,
    // for example no actions of its own and a stop area with two gives those two.
    var acList = actions
    if (acList.isEmpty()) {
        acList = this.stopArea?.actions ?: emptyList()
    }
    // The Place type defaults to "ADDRESS", while the StopPoint below keeps the raw nullable type.
    val id0 = this.type ?: "ADDRESS"
    // Prefers gisTypeId over id, unlike the StopPoint's extId, which comes from extid.
    val extId = this.gisTypeId ?: this.id
    val loc0 = LatLng2(lat!!, lon!!)
    val mv0 = acList.createActions(
        this.id,
        null,
        null,
        this.operatorId,
        Place(
            name = stopPointName,
            address = this.city,
            type = id0,
            extId = extId,
            latLng = loc0
        )
    )
    // Recursive, so a nested opposite stop missing id, lat or lon throws out of this outer call.
    val opPStop = this.oppositeStopPoint?.toStopPointDomain()
    val pLink = this.link?.toPlaceLinkDomain()
    // 4. 创建并返回StopPoint对象
    return StopPoint(
        id = stopPointId, // 必需字段
        gisTypeId = this.gisTypeId,
        latLng = location, // 必需字段
        distance = this.distance,
        name = stopPointName, // 必需字段，使用默认值空字符串
        actions = mv0,
        description = this.description,
        operatorId = this.operatorId,
        mode = modesDom,
        city = this.city,
        address = this.address,
        codes = codeResult,
        stopArea = nvStopArea,
        audioInformation = this.audioInformation,
        visualInformation = this.visualInformation,
        haselevator = this.haselevator,
        wheelchairBoarding = this.wheelchairBoarding,
        extId = this.extid,
        type = this.type,
        lines = lineResult,
        oppositeStopPoint = opPStop,
        stopAreaId = this.stopareaid,
        stopAreaName = this.stopareaname,
        link = pLink
    )
}
