package app.graph;

/**
 * The main handler of a profile.
 */
interface ProfileHandler {
}
