package app.base

import app.builders.GetPassesStoreKey
import app.builders.NodeModifier
import app.builders.PointOfSale
import app.builders.UrlListBuilder
import proto.ProtoHelper

class UrlsCommand : ZeroDelayTask {

    private val urls: ArrayList<String>

    /**
     * The list is kept by reference, so later changes to it alter equals and hashCode.
     */
    constructor(urls: ArrayList<String>) {
        this.urls = urls
    }

    override fun buildRequest(): GetPassesStoreKey? {
        val urlListBuilder: UrlListBuilder = UrlListBuilder.FACTORY.create(PointOfSale.newBuilder())
        for (url in urls) {
            // Every URL is added in order, duplicates included.
            urlListBuilder.addUrl(urlListBuilder.getUrls(), url)
        }
        return ProtoHelper.createBuilder("newBuilder()", NodeModifier.FACTORY).apply {
            setUrlList(urlListBuilder.build())
        }.build()
    }

    override fun equals(other: Any?): Boolean {
        // Equality compares list contents in order, so reordered or duplicated URLs make commands
        // unequal.
        return (other is UrlsCommand && urls == other.urls)
    }

    /*
     The hashCode is needed to ensure that two equal commands yield the same hashcode to stay
     true to the equals contract:

         (1) Whenever it is invoked on the same object more than once during an execution of an application, the hashCode method must consistently return the same integer, provided no information used in equals comparisons on the object is modified

         (2) If two objects are equal according to the equals method, then calling the hashCode method on each of the two objects must produce the same integer result
        */
    override fun hashCode(): Int {
        // This is 31 plus the list hash, so equal URL lists always give equal hashes.
        var hash = 31
        hash = hash + urls.hashCode()
        return hash
    }
}
