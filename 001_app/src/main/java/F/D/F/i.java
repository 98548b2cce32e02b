/*
 * Declares an empty interface; RealizerConfiguration holds a field of this type.
 */
package F.D.F;

public interface i {
}
