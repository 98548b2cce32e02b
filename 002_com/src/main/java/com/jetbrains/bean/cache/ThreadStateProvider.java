package com.jetbrains.bean.cache;

/** The entity lookup an HtmlEscaper delegates to. */
public interface ThreadStateProvider {
}
