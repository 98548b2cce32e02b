// Stand-in for the host platform: settings pages in a tree, sorted by weight.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable

interface Weighted {
  fun getWeight(): Int
}

interface HierarchicalConfigurable : Configurable {
  fun getParentId(): String?

  fun addChild(configurable: Configurable?): HierarchicalConfigurable
}
