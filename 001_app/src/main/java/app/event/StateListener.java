/*
 * Declares an empty listener interface that extends EventListener and has no callbacks.
 */
package app.event;

import java.util.EventListener;

public interface StateListener extends EventListener {
}
