package app.transit3;

/**
 * Pairs a direction with a display name.
 */
public class DirectionRef {
    @n00.a_2
    @n00.c_2("name")
    private String name;
    @n00.a_2
    @n00.c_2("type")
    private Destination.Direction type;

    /**
     * The direction comes first, then the name.
     */
    public DirectionRef(Destination.Direction direction, String name) {
        this.type = direction;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Destination.Direction getType() {
        return this.type;
    }
}
