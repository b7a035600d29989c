/*
 * Three public, non-final static resource identifiers, which any class may reassign.
 */
package app.res;

public final class ResourceIdsSetOne {

    public static int firstResourceId = 0x7f080223;

    public static int secondResourceId = 0x7f080224;

    public static int thirdResourceId = 0x7f08022f;
}
