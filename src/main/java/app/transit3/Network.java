package app.transit3;

/**
 * Holds an id and a name. The id can be set but has no getter here.
 */
public class Network {
    @n00.a_2
    @n00.c_2("id")
    private String id;
    @n00.a_2
    @n00.c_2("name")
    private String name;

    public String getName() {
        return this.name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
