package app.util

import i7.e_2
import i7.f_2
import i7.g_2

fun f_2.observeBoolean(callback: (Boolean) -> Unit) {
    // The current value is delivered once right away, then again on every change, whatever the
    // propertyId.
    callback.invoke(d())
    a(object : e_2.a_2() {
        override fun a(sender: e_2?, propertyId: Int) {
            callback.invoke(this@observeBoolean.d())
        }
    })
}

fun <T> g_2<T>.observeValue(callback: (T) -> Unit) {
    // The current value is delivered once right away, then again on every change, whatever the
    // propertyId.
    callback.invoke(d())
    a(object : e_2.a_2() {
        override fun a(sender: e_2?, propertyId: Int) {
            callback.invoke(this@observeValue.d())
        }
    })
}
