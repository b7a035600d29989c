/*
 * Carries one operatorId string, which Gson fills from the JSON key of the same name.
 */
package app.bikes;

import com.google.gson.annotations.SerializedName;

public class OperatorHolder {
    @SerializedName("operatorId")
    private String operatorId;
}
