// Stand-in for the host platform: an item of a completion lookup.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  public abstract String getLookupString();
}
