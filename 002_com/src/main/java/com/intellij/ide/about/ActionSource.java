/*
 * Produces a text description for a given action context.
 */
package com.intellij.ide.about;

public interface ActionSource {
  String describe(com.intellij.ide.licensing.ActionContext context);
}
