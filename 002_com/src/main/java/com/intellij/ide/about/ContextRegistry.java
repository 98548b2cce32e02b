/*
 * Static holder; contexts returns the shared array itself, so callers see the same elements.
 */
package com.intellij.ide.about;

final class ContextRegistry {
  private static SessionContext[] contexts;

  static SessionContext[] contexts() {
    return contexts;
  }
}
