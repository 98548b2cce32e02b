package app.graph;

/**
 * Options for creating realizers.
 */
public class CreationOptions {
}
