package app.transit3;

/**
 * Holds one destination of a line. Any field can be null when absent.
 */
public class Destination {
    @n00.a_2
    @n00.c_2("direction")
    private Direction direction;
    @n00.a_2
    @n00.c_2("display")
    private String display;
    @n00.a_2
    @n00.c_2("id")
    private String id;
    @n00.a_2
    @n00.c_2("info")
    private String info;

    public Direction getDirection() {
        return this.direction;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getId() {
        return this.id;
    }

    /**
     * OUTWARD and RETURN are the only two values. DirectionRef uses the same type.
     */
    public enum Direction {
        OUTWARD,
        RETURN
    }
}
