/*
 * Status event type of the licensing events package, with no members.
 */
package com.intellij.ide.licensing.events;

public class StatusEvent {
}
