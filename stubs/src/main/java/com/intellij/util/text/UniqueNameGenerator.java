// Stand-in for the host platform: makes names unique by numbering repeats.
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> existing = new HashSet<>();

  public String generateUniqueName(String defaultName) {
    String name = defaultName;
    for (int i = 2; !existing.add(name); i++) name = defaultName + i;
    return name;
  }
}
