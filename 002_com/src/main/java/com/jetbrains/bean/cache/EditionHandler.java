package com.jetbrains.bean.cache;

import java.util.HashMap;
import java.util.Map;

/** Default entity lookup of HtmlEscaper: a map from entity name to character and back. */
public class EditionHandler implements ThreadStateProvider {
  final Map<String, Integer> byName = new HashMap<>();
  final Map<Integer, String> byValue = new HashMap<>();
}
