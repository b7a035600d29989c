package app.util3;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * Common utilities methods to deal with lists
 * 
 */
public class ListUtils {

	/**
	 * 
	 * @param array the backing array
	 * @return A list from an array
	 */
	public static <T> List<T> asList(T[] array) {
		// Fixed-size list backed by the array: set writes through, add/remove throw.
		return Arrays.asList(array);
	}
}
