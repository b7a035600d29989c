package com.cysafen.sdk.ugap.common.entrypoint

/** The kind of card operation (LOAD, PARK, RESTORE): the enum ServiceAction, named OperationType by its callers. */
typealias OperationType = ServiceAction
