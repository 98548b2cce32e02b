package com.jetbrains.bean.cache;

/** Default entity lookup of HtmlEscaper: a map from entity name to character and back. */
public class EditionHandler implements ThreadStateProvider {
}
