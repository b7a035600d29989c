/*
 * Builds a request message that carries a list of web view assets, converting each WebViewAsset
 * into its own asset proto and wrapping them all in one assets message on the request builder.
 */
package app.base

import analytics.AnalyticsEvent
import app.builders.GetPassesStoreKey
import app.builders.NodeModifier
import app.builders.WebViewAssetBuilder
import app.builders.WebViewAssetProto
import app.builders.WebViewAssetsBuilder
import app.builders.WebViewAssetsProto
import com.solraren.android.internal.features.webviewbridge.assets.WebViewAsset
import proto.ProtoHelper

class WebViewAssetsCommand(private val assets: ArrayList<WebViewAsset>) : AnalyticsEvent() {

    override fun buildRequest(): GetPassesStoreKey? {
        return ProtoHelper.createBuilder("newBuilder()", NodeModifier.FACTORY).apply {
            setWebViewAssets(WebViewAssetsBuilder.FACTORY.create(WebViewAssetsProto.newBuilder()).apply {
                // Assets are mapped in list order, so the request keeps the input order; an empty
                // list yields an empty asset collection.
                addAllAssets(getAssetList(), assets.map { asset ->
                    WebViewAssetBuilder.FACTORY.create(WebViewAssetProto.newBuilder()).apply {
                        setPath(asset.a)
                        // The non-null assertion makes the whole build throw NullPointerException
                        // if any asset has a null e.
                        setContent(asset.e!!)
                    }.build()
                })
            }.build())
        }.build()
    }
}
