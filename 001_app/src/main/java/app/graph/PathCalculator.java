package app.graph;

/**
 * Calculates edge paths for a profile (required in every profile).
 */
interface PathCalculator {
}
