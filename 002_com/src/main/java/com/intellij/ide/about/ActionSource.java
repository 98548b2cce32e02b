package com.intellij.ide.about;

// Source of the texts and states the panels show.
public interface ActionSource {
  String describe(com.intellij.ide.licensing.ActionContext context);
}
