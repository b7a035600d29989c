package app.di.navigation

import android.os.Parcelable
import barcode.search.BarcodeSearchViewModel
import app.qrcode.QrCodeHandler

object NavigationModule {
    val module: vk1.a_2 = el1.b_2.b(
        false,
        { module -> defineModule(module) }
    )

    fun defineModule(module: vk1.a_2) {
        val factory = tk1.a_2(
            rk1.b_2(
                al1.d_2.e.a(),
                BarcodeSearchViewModel::class,
                null,
                { scope: cl1.a_2, parameters: yk1.a_2 -> createRouteViewModel(scope, parameters) },
                rk1.d_2.Factory,
                emptyList()
            )
        )
        module.f(factory)
        rk1.e_2(module, factory)
    }

    /**
     * Expects a String at index 0 and a Parcelable at index 1; a missing or differently typed
     * parameter fails the cast.
     */
    fun createRouteViewModel(scope: cl1.a_2, parameters: yk1.a_2): BarcodeSearchViewModel {
        val name = parameters.a(0, String::class) as String
        val intent = parameters.a(1, Parcelable::class) as Parcelable
        val context = jk1.e_2.b(scope)
        // The String parameter, wrapped by zk1.c_2, goes into the lookup, so it chooses which
        // QrCodeHandler is returned.
        val qrCodeHandler = scope.j(
            QrCodeHandler::class,
            zk1.c_2(name),
            null
        ) as QrCodeHandler
        return BarcodeSearchViewModel(context, qrCodeHandler, intent)
    }
}
