package app.transit3;

/**
 * A name and url pair. Both fields can be null.
 */
public class MediaFile {
    @n00.a_2
    @n00.c_2("name")
    private String name;
    @n00.a_2
    @n00.c_2("url")
    private String url;

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This leaves both fields null.
     */
    public MediaFile() {
    }

    public MediaFile(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
