package com.calberio.model.core.data.transport

/** The transport model types, under the package that part of the code imports them from. */
typealias Modes = app.line3.TransportMode
typealias Line = app.line3.Line
typealias Direction = app.line3.Direction
typealias Code = app.line3.Code
typealias LineInformation = app.line3.LineInfo
