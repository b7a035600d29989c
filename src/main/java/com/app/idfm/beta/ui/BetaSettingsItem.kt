/*
 * Describes the rows of a beta settings screen as a sealed hierarchy: switchable features, either
 * a Parent or a SubFeature carrying its LabIdentifier, text resources and enabled flag, and link
 * rows, either a plain button (Simple) or a call-to-action with its own title and description
 * (Cta). Each item exposes a key, taken from the identifier's enum name for features and from the
 * url for links.
 */
package com.app.idfm.beta.ui

import com.calberio.model.core.data.type.StringResource

sealed interface BetaSettingsItem {

    val key: String

    sealed interface BetaFeature : BetaSettingsItem {
        val identifier: LabIdentifier
        val title: StringResource
        val description: StringResource
        val enabled: Boolean

        data class Parent(
            override val title: StringResource,
            override val description: StringResource,
            override val enabled: Boolean,
            override val identifier: LabIdentifier.BetaIdentifier,
        ) : BetaFeature {
            /**
             * Uses the enum constant name, for example BETA_FEATURES, not its prefKey.
             */
            override val key: String
                get() = identifier.name
        }

        data class SubFeature(
            override val title: StringResource,
            override val description: StringResource,
            override val enabled: Boolean,
            override val identifier: LabIdentifier.SubFeatureIdentifier,
            val needRestart: Boolean,
        ) : BetaFeature {
            override val key: String
                get() = identifier.name
        }
    }

    sealed interface Url : BetaSettingsItem {
        val btnRes: StringResource
        val url: String
        val tag: String
        /**
         * Url rows that share a url also share a key, whether they are Simple or Cta.
         */
        override val key: String get() = url

        data class Simple(
            override val btnRes: StringResource,
            override val url: String,
            override val tag: String,
        ) : Url

        data class Cta(
            val title: StringResource,
            val description: StringResource,
            override val btnRes: StringResource,
            override val url: String,
            override val tag: String,
        ) : Url
    }
}
