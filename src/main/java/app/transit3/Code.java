package app.transit3;

/**
 * A type and value pair. It has no accessors in this class.
 */
public class Code {
    @n00.a_2
    @n00.c_2("type")
    private String type;
    @n00.a_2
    @n00.c_2("value")
    private String value;
}
