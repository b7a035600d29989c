package com.`is`.android.data.remote

/**
 * The core API v2 (base URL InstantCore/v2/, see InstantModule). Retrofit builds it; its calls
 * come with the screens that make them.
 */
interface InstantCoreV2Service
