/*
 * Room type converter that stores a consent list as a single JSON string through Gson. TypeToken
 * subclasses keep the generic element type available at runtime.
 */
package converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.userinfo.UserConsentEntity

internal class ConsentJsonConverter {
    /**
     * Subclassing TypeToken captures List<UserConsentEntity> at runtime; a plain List class alone
     * would lose the element type.
     */
    private class ConsentListFromJsonType: TypeToken<List<UserConsentEntity>>()
    private class ConsentListToJsonType: TypeToken<List<UserConsentEntity>>()

    @TypeConverter
    fun fromJson(consentsJson: String): List<UserConsentEntity> {
        val type = ConsentListFromJsonType().type
        return Gson().fromJson(consentsJson, type)
    }

    @TypeConverter
    fun toJson(consentsList: List<UserConsentEntity>): String {
        val type = ConsentListToJsonType().type
        return Gson().toJson(consentsList, type)
    }
}
