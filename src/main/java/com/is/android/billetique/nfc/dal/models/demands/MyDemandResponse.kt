/*
 * Holds one demand record read from JSON by Gson, with every field a nullable string or integer
 * that is copied as is and never checked or parsed, dates and amounts included.
 */
package com.`is`.android.billetique.nfc.dal.models.demands

import com.google.gson.annotations.SerializedName

data class MyDemandResponse(

        @SerializedName("userComment")
        val userComment: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("subStatusSugarCRM")
        val subStatusSugarCRM: String? = null,
        @SerializedName("subCategory")
        val subCategory: String? = null,
        @SerializedName("statusSugarCRM")
        val statusSugarCRM: String? = null,
        @SerializedName("rejectionPaymentOrderLabel")
        val rejectionPaymentOrderLabel: String? = null,
        @SerializedName("rejectionPaymentOrderDate")
        val rejectionPaymentOrderDate: String? = null,
        @SerializedName("newLastName")
        val newLastName: String? = null,
        @SerializedName("newFirstName")
        val newFirstName: String? = null,
        @SerializedName("newCivility")
        val newCivility: String? = null,
        @SerializedName("newBirthDate")
        val newBirthDate: String? = null,
        @SerializedName("modificationDate")
        val modificationDate: String? = null,
        @SerializedName("journeyId")
        val journeyId: String? = null,
        @SerializedName("invoiceNumber")
        val invoiceNumber: String? = null,
        @SerializedName("invoiceMonth")
        val invoiceMonth: String? = null,
        @SerializedName("invoiceId")
        val invoiceId: String? = null,
        @SerializedName("invoiceAmount")
        val invoiceAmount: String? = null,
        @SerializedName("idClientStatus")
        val idClientStatus: Int? = null,
        @SerializedName("gdprRightRequested")
        val gdprRightRequested: String? = null,
        @SerializedName("creationDate")
        val creationDate: String? = null,
        @SerializedName("contestedValidationName")
        val contestedValidationName: String? = null,
        @SerializedName("contestedValidationId")
        val contestedValidationId: String? = null,
        @SerializedName("contestationReason")
        val contestationReason: String? = null,
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("caseNumber")
        val caseNumber: Int? = null,
        @SerializedName("billingDate")
        val billingDate: String? = null,
        @SerializedName("agentComment")
        val agentComment: String? = null
)
