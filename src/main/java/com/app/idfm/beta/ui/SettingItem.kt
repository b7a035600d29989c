package com.app.idfm.beta.ui

import app.redirect.RedirectDialogData
import text.TextValue

sealed interface SettingItem {
    val key: String

    sealed interface LinkItem : SettingItem {
        val url: String
        val tag: String

        /**
         * Links are keyed by url, so two links with the same url share one key even when their tag
         * or text differ.
         */
        override val key: String
            get() = url

        data class Simple(
            val btnRes: TextValue,
            override val url: String,
            override val tag: String,
        ) : LinkItem

        data class Cta(
            val title: TextValue,
            val description: TextValue,
            val btnRes: TextValue,
            override val url: String,
            override val tag: String,
        ) : LinkItem
    }

    sealed interface FeatureItem : SettingItem {
        val title: TextValue
        val description: TextValue
        val enabled: Boolean
        val identifier: FeatureKey

        /**
         * Only sub-features carry needRestart and an optional redirect.
         */
        data class SubFeature(
            override val title: TextValue,
            override val description: TextValue,
            override val enabled: Boolean,
            override val identifier: FeatureKey.SubFeatureKey,
            val needRestart: Boolean,
            val redirectFeature: RedirectDialogData? = null,
        ) : FeatureItem {
            /**
             * The key comes only from the identifier's name; title, description and enabled state
             * never change it.
             */
            override val key: String
                get() = identifier.name
        }

        data class Parent(
            override val title: TextValue,
            override val description: TextValue,
            override val enabled: Boolean,
            override val identifier: FeatureKey.ParentFeatureKey,
        ) : FeatureItem {
            override val key: String
                get() = identifier.name
        }
    }
}
