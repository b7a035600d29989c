/*
 * Holds a dynamic form as decoded by kotlinx.serialization: fields and actions sit in lists, and
 * each field nests optional text-input config and validation rules. Every property defaults to
 * null, so a missing key decodes to null instead of failing, and readers must null-check at each
 * level.
 */
package com.calberio.emy.core.network.dynamicform

import com.calberio.emy.core.network.TitleResponse
import kotlinx.serialization.Serializable

@Serializable
data class DynamicFormResponse(
    val id: String? = null,
    val title: TitleResponse? = null,
    val subtitle: TitleResponse? = null,
    val fields: List<FieldResponse>? = null,
    val actions: List<ActionResponse>? = null,
) {

    @Serializable
    data class ActionResponse(
        val type: String? = null,
        val label: TitleResponse? = null,
    )

    @Serializable
    data class FieldResponse(
        val id: String? = null,
        val type: String? = null,
        val label: TitleResponse? = null,
        val placeholder: String? = null,
        val config: ConfigResponse? = null,
        val validation: ValidationResponse? = null,
    ) {
        @Serializable
        data class ValidationResponse(
            val required: Boolean? = null,
            val rules: List<RuleResponse>? = null,
        ) {
            /**
             * pattern and error stay raw strings, and nothing here checks or compiles the pattern
             * while decoding.
             */
            @Serializable
            data class RuleResponse(
                val type: String? = null,
                val pattern: String? = null,
                val error: String? = null,
            )
        }

        @Serializable
        data class ConfigResponse(
            val textInput: TextInputResponse? = null,
        ) {
            /**
             * keyboard and autofill are free strings that are not mapped to fixed values here.
             */
            @Serializable
            data class TextInputResponse(
                val keyboard: String? = null,
                val autofill: String? = null,
            )
        }
    }
}
