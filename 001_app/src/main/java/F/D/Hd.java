/*
 * Declares an empty public interface with no methods.
 */
package F.D;

public interface Hd {
}
