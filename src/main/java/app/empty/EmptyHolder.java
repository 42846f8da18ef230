/*
 * Final class with no members beyond the implicit default constructor.
 */
package app.empty;

public final class EmptyHolder {
}
