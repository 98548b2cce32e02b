// Stand-in for the host platform: pages of settings that sit in a tree of pages and are sorted by weight.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable

interface Weighted {
  fun getWeight(): Int
}

interface HierarchicalConfigurable : Configurable {
  fun getParentId(): String?

  fun addChild(configurable: Configurable?): HierarchicalConfigurable
}
