/*
 * Declares a single advance step that returns a boolean.
 */
package app.graph;

interface Stepper {
    boolean advance();
}
