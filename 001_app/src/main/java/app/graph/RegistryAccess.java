package app.graph;

/**
 * Marks the package entry point of RealizerRegistry.
 */
class RegistryAccess {
}
