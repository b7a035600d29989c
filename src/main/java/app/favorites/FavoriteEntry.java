package app.favorites;

import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

/**
 * A favourite place as a card of the favourites tab's places page shows it (favorites2): its
 * favourite id, name, label, kind (home, work or other), address, street, city and place in the
 * list.
 */
public class FavoriteEntry {
    private final String id;
    private final String name;
    private final String label;
    private final FavoritePlace.Mode type;
    private final String address;
    private final String street;
    private final String city;
    private final int position;

    public FavoriteEntry(String id, String name, String label, FavoritePlace.Mode type, String address,
                         String street, String city, int position) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.type = type;
        this.address = address;
        this.street = street;
        this.city = city;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public FavoritePlace.Mode getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public int getPosition() {
        return position;
    }
}
