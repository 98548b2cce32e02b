// Stand-in for the host platform: a shown completion lookup and its items.
package com.intellij.codeInsight.lookup.impl;

import com.intellij.codeInsight.lookup.LookupElement;
import java.util.List;

public class LookupImpl {
  private final List<LookupElement> items;

  public LookupImpl(List<LookupElement> items) { this.items = List.copyOf(items); }

  public List<LookupElement> getItems() { return items; }
}
