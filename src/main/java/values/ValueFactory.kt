/*
 * Both helpers wrap the given name unchanged in a StringValue.
 */
package values

fun ofName(name: String): StringValue {
    return StringValue(name)
}

fun ofAlias(name: String): StringValue {
    return StringValue(name)
}
