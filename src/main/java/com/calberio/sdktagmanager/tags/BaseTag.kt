package com.calberio.sdktagmanager.tags

/**
 * A plain key and value tag.
 */
data class BaseTag<T>(
    override val key: String,
    override val value: T,
) : ISTag<T>
