/*
 * Declares one operation that is applied to a ProfileHost.
 */
package app.graph;

public interface Selector {
    void apply(ProfileHost host);
}
