/*
 * Declares an empty interface; RealizerConfiguration holds a field of this type.
 */
package F.D;

public interface Lg {
}
