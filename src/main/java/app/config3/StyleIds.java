package app.config3;

/**
 * Resource identifier; it must match an entry in the packaged resources, or lookups throw
 * Resources.NotFoundException.
 */
public final class StyleIds {

  public static int styleIdA = 2130772049;

}
