/*
 * Paints graph items and their handles onto a Graphics2D, passing an index with each call.
 */
package app.graph;

import java.awt.Graphics2D;

interface ItemPainter {
    void paintHandle(Graphics2D g, int i, Handle handle);

    void paintItem(Graphics2D g, int i, GraphItem graphitem);
}
