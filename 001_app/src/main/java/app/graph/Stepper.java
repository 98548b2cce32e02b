package app.graph;

/**
 * One step of a stepwise search; advance returns true once this stepper has nothing left.
 */
interface Stepper {
    boolean advance();
}
