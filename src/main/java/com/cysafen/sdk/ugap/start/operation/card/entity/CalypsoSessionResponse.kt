package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

/**Réponse contenant une liste de commandes APDU.*/

data class CalypsoSessionResponse(

        /** liste de commandes APDU **/
        @SerializedName("apduServerCommand")
        val apduServerCommand:List<ApduServerCommand>

)
