package server

import android.location.Address
import android.location.Geocoder
import app.config3.StartRunner
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.JsonParser
import java.net.URL
import java.util.Locale
import org.koin.java.KoinJavaComponent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's geocoder in the start command (a stand-in: Robolectric's answers only the addresses a test sets, and the
 * app asks the phone's geocoder, not its back end, on a phone). A position's address is the place that the stub
 * server's reverse geocoding finds there (networks/N/places/reverse, N the network the app shows), handed on as the
 * platform's Address: the place's name as its line, its city and position.
 */
@Implements(Geocoder::class)
class PhoneGeocoder {

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        val network = KoinJavaComponent.getKoin().get<AppNetworkManager>().getNetwork().id
        val place = JsonParser.parseString(
            URL("${StartRunner.server()}networks/$network/places/reverse?lat=$latitude&lon=$longitude").readText()
        ).asJsonObject
        return listOf(Address(Locale.getDefault()).apply {
            setAddressLine(0, place["name"].asString)
            locality = place["city"].asString
            this.latitude = place["lat"].asDouble
            this.longitude = place["lon"].asDouble
        }).take(maxResults)
    }
}
