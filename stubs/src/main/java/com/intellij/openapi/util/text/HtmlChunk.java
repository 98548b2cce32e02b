// Stand-in for the host platform: a piece of HTML that can be wrapped in elements.
package com.intellij.openapi.util.text;

public final class HtmlChunk {
  private final String tag;
  private final String style;
  private final String body;

  private HtmlChunk(String tag, String style, String body) {
    this.tag = tag;
    this.style = style;
    this.body = body;
  }

  public static HtmlChunk raw(String html) { return new HtmlChunk(null, null, html); }

  public static HtmlChunk div(String style) { return new HtmlChunk("div", style, ""); }

  public static HtmlChunk html() { return new HtmlChunk("html", null, ""); }

  /**
   * Drops element's own body, where the platform keeps its children and appends this chunk.
   */
  public HtmlChunk wrapWith(HtmlChunk element) {
    return new HtmlChunk(element.tag, element.style, toString());
  }

  @Override
  public String toString() {
    if (tag == null) return body;
    String attr = style == null ? "" : " style=\"" + style + "\"";
    return "<" + tag + attr + ">" + body + "</" + tag + ">";
  }
}
