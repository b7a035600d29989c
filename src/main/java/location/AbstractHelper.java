/*
 * An empty class with no members; ObjectUtils extends it.
 */
package location;

public class AbstractHelper
{
}
