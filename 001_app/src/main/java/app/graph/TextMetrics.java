/*
 * Measures text in a font once, at construction: the width comes from the font's string bounds,
 * and the ascent and descent come from a TextLayout. Empty text makes the TextLayout constructor
 * throw IllegalArgumentException.
 */
package app.graph;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

class TextMetrics {
    double width;
    float ascent;
    float descent;
    String text;

    TextMetrics(String text, Font font, FontRenderContext context) {
        this.text = text;
        TextLayout layout = new TextLayout(text, font, context);
        Rectangle2D bounds = font.getStringBounds(this.text, context);
        this.width = bounds.getWidth();
        this.ascent = layout.getAscent();
        this.descent = layout.getDescent();
    }
}
