package com.intellij.ide.license.ui;

import com.intellij.ide.about.ConsentModel;

/** Builds the content of an action panel from the consent model, step by step. */
class ContentBuilder {
  ContentBuilder(long key, ConsentModel model) {
  }
}
