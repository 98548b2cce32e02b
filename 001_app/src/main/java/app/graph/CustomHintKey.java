/*
 * Hint key that accepts only HintValue values; RenderingHints.Key rejects duplicate instances of
 * its integer key.
 */
package app.graph;

import java.awt.RenderingHints;

final class CustomHintKey extends RenderingHints.Key {
    CustomHintKey() {
        super(443556);
    }

    public final boolean isCompatibleValue(Object value) {
        return value instanceof HintValue;
    }
}
