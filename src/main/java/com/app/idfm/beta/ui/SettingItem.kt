/*
 * Models settings-list entries as a closed hierarchy: links that carry a target and an event name,
 * and features with a title, summary and enabled flag. Each entry exposes a string key, taken from
 * the link for links and from the identifier's name for features.
 */
package com.app.idfm.beta.ui

import app.redirect.RedirectDialogData
import app.text.TextValue

sealed interface SettingItem {
    val key: String

    sealed interface LinkItem : SettingItem {
        val link: String
        val logEvent: String

        /**
         * Two links with the same link string share a key even when their titles differ.
         */
        override val key: String
            get() = link

        data class SimpleLink(
            override val link: String,
            val title: TextValue,
            override val logEvent: String,
        ) : LinkItem

        data class CtaLink(
            override val link: String,
            val title: TextValue,
            val summary: TextValue,
            val ctaText: TextValue,
            override val logEvent: String,
        ) : LinkItem
    }

    sealed interface FeatureItem : SettingItem {
        val title: TextValue
        val summary: TextValue
        val isEnabled: Boolean
        /**
         * Each subtype narrows this, so a SubFeature only accepts a SubFeatureKey and a
         * ParentFeature only a ParentFeatureKey.
         */
        val identifier: FeatureKey

        data class SubFeature(
            override val title: TextValue,
            override val summary: TextValue,
            override val isEnabled: Boolean,
            override val identifier: FeatureKey.SubFeatureKey,
            val isNeedRestart: Boolean,
            val redirectFeature: RedirectDialogData? = null,
        ) : FeatureItem {
            /**
             * Only the identifier's name feeds the key; the other fields never change it.
             */
            override val key: String
                get() = identifier.name
        }

        data class ParentFeature(
            override val title: TextValue,
            override val summary: TextValue,
            override val isEnabled: Boolean,
            override val identifier: FeatureKey.ParentFeatureKey,
        ) : FeatureItem {
            override val key: String
                get() = identifier.name
        }
    }
}
