/*
 * Gson-mapped entry holding a label, an order, a generic data payload and two ids, with plain
 * getters and setters.
 */
package app.favorites.mapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListEntry<T> {

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("order")
    private int order;

    @Expose
    @SerializedName("data")
    private T data;

    /**
     * Both ids start as empty strings; because the class has a no-argument constructor, Gson keeps
     * that default when the JSON omits the field.
     */
    @Expose
    @SerializedName("favoriteId")
    private String favoriteId = "";


    @SerializedName("localId")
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
