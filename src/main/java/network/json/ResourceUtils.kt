package network.json

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object ResourceUtils {

    /** A LiveData holding a successful resource without data, for a load that has nothing to ask. */
    @JvmStatic
    fun <T> empty(): LiveData<Resource<T>> = MutableLiveData(Resource.success(null))
}
