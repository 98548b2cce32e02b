/*
 * Declares a lookup from an Edge to its Profile in this package.
 */
package app.graph.edges;

import app.reflect.Edge;

interface ProfileLookup {
    Profile lookup(Edge edge);
}
