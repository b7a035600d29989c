package com.calberio.sdktagmanager.tags

/**
 * One key and value sent with a tracked event. Collectors read the key and the value (BatchDelegate
 * sends the value as a string, XitiDelegate reads chapters and custom variables from it).
 */
interface ISTag<T> {
    val key: String
    val value: T
}
