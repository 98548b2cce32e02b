/*
 * Builder created from a long key and a consent model.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.about.ConsentModel;

class ContentBuilder {
  ContentBuilder(long key, ConsentModel model) {
  }
}
