/*
 * Declares an empty public class with no fields or methods.
 */
package app.graph;

public class CreationOptions {
}
