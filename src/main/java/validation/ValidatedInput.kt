/*
 * Wraps an observable text input with an error id and an error flag: any content change clears the
 * flag, and any change to the error id raises it. Since ObservableInt notifies only on a new
 * value, setting the same id again leaves the flag unchanged.
 */
package validation

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.resources6.StringIds

class ValidatedInput(val content: ObservableField<String> = ObservableField(""), val error: ObservableInt = ObservableInt(StringIds.validation_error), val hasError: ObservableBoolean = ObservableBoolean(false), val validations: List<StifValidator> = emptyList()){init{content.addOnPropertyChangedCallback(object:Observable.OnPropertyChangedCallback(){override fun onPropertyChanged(sender:Observable?,propertyId:Int){hasError.set(false)
}
});error.addOnPropertyChangedCallback(object:Observable.OnPropertyChangedCallback(){override fun onPropertyChanged(sender:Observable?,propertyId:Int){hasError.set(true)
}
})
}
var text:String=""
}
