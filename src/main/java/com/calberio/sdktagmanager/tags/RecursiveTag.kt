package com.calberio.sdktagmanager.tags

/**
 * A tag whose value is itself a list of tags, e.g. the custom variables of a Xiti screen.
 */
data class RecursiveTag<T : List<ISTag<*>>>(
    override val key: String,
    override val value: T,
) : ISTag<T>
