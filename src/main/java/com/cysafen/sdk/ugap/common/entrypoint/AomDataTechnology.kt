package com.cysafen.sdk.ugap.common.entrypoint

/** The support technology the AOM data asks for: the enum TechnologyPriority. */
typealias AomDataTechnology = TechnologyPriority
