/*
 * Static holder; getCurrentScope returns the shared array itself.
 */
package com.intellij.ide.about;

final class SessionScope {
  private static com.intellij.ide.license.SessionContext[] scope;

  static com.intellij.ide.license.SessionContext[] getCurrentScope() {
    return scope;
  }
}
