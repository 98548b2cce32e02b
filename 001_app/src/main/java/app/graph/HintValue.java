package app.graph;

/**
 * A value for the CustomHintKey rendering hint.
 */
class HintValue {
}
