package app.favorites.mapper;

import annotations.Exposed;
import annotations.SerializedKey;

/**
 * One favorite entry, made of a label, a sort order and a payload of type T.
 */
public class ListEntry<T> {

    @Exposed
    @SerializedKey("label")
    private String label;

    @Exposed
    @SerializedKey("order")
    private int order;

    @Exposed
    @SerializedKey("data")
    private T data;

    /**
     * Starts as an empty string rather than null.
     */
    @Exposed
    @SerializedKey("favoriteId")
    private String favoriteId = "";


    @SerializedKey("localId")
    private String localId = "";

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLabel() {
        return label;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public T getData() {
        return data;
    }

    public int getOrder() {
        return order;
    }

    public void setData(T data) {
        this.data = data;
    }
}
