package app.graph.edges;

import app.reflect.Edge;

/**
 * Gives the profile of an edge.
 */
interface ProfileLookup {
    Profile lookup(Edge edge);
}
