package app.graph;

/**
 * Filters the elements a profile handles.
 */
interface ElementFilter {
}
