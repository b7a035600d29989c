// Stand-in for the Solraren SDK's event property (see app/resourceids/SolrarenSdk): an indexed key and value.
package app.solraren.sdk;

public final class SolrarenProperty {
    public final int index;
    public final String key;
    public final String value;

    public SolrarenProperty(int index, String key, String value) {
        this.index = index;
        this.key = key;
        this.value = value;
    }
}
