/*
 * Stores a path as a doubly linked list of segment nodes from first to last and exposes it as a
 * java.awt Shape. Builders such as moveTo, lineTo, quadTo, curveTo and closePath append nodes,
 * while the anchored variants splice them in next to an existing segment. removeNode and reset
 * hand unlinked nodes to per-kind free lists, which newLine, newQuad and newCubic reuse before
 * allocating. Counters are kept by hand beside the list, and modCount rises on each structural
 * change. Iteration, hit tests and bounds all read the list through segment iterators, and the hit
 * tests and bounds build a fresh java.awt.geom.Area on each call.
 */
package app.graph;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public
class PathShape
implements Shape
{
    /**
     * Head and tail of the list; both are null when the path is empty.
     */
    private SegmentNode first;
    private SegmentNode last;
    /**
     * segmentCount counts every linked node and curveCount counts quad and cubic nodes. lineCount
     * is raised only by closePath and lowered only when a close node is removed. moveCount counts
     * move nodes.
     */
    private int segmentCount = 0;
    private int curveCount = 0;
    private int lineCount = 0;
    private int moveCount = 0;
    /**
     * Starts at Long.MIN_VALUE and rises by one on each append, insert, removal or non-empty
     * reset.
     */
    private long modCount = Long.MIN_VALUE;
    /**
     * Free lists are singly chained through next. After reset, freeLines may also hold quad, cubic
     * and close nodes, which newLine sorts out when it reuses a node.
     */
    private SegmentNode freeLines;
    private SegmentNode freeCubics;
    private SegmentNode freeQuads;
    /**
     * Even-odd by default, and passed to every iterator and GeneralPath built here.
     */
    private int windingRule = PathIterator.WIND_EVEN_ODD;
    /**
     * Applied by getPathIterator when not null. The constructor stores a clone, so later changes
     * to the caller's AffineTransform do not reach this path.
     */
    private AffineTransform transform;
    static final boolean debug = false;

    public
    Segment getFirst()
    {
       return first;
    }

    public
    Segment getLast()
    {
       return last;
    }

    public
    PathShape()
    {
        this((AffineTransform)null);
    }

    public
    PathShape(final AffineTransform xform)
    {
        if (xform != null) {
            transform = (AffineTransform) xform.clone();
        }
    }

    /**
     * Builds the path from the iterator's segments, then sets modCount back to its starting value
     * so a freshly built path shows no modifications.
     */
    public
    PathShape(final PathIterator pi)
    {
        this((AffineTransform)null);
        appendPath(pi);
        modCount = Long.MIN_VALUE;
    }

    /**
     * Walks back from the tail past close nodes to the nearest node that carries an end point and
     * returns its x. For moveTo(1,2), lineTo(3,4), closePath the result is 3. An empty path, or
     * one holding only close nodes, gives 0.
     */
    public
    double getLastX()
    {
        for (SegmentNode node = last; node != null; node = node.prev) {
            if (node instanceof LineSegment) {
                return ((LineSegment) node).x;
            } else if (node instanceof QuadSegment) {
                return ((QuadSegment) node).x;
            } else if (node instanceof CubicSegment) {
                return ((CubicSegment) node).x;
            }
        }
        return 0D;
    }

    /**
     * Same backward walk as getLastX, but returns y; for moveTo(1,2), lineTo(3,4), closePath the
     * result is 4.
     */
    public
    double getLastY()
    {
        for (SegmentNode node = last; node != null; node = node.prev) {
            if (node instanceof LineSegment) {
                return ((LineSegment) node).y;
            } else if (node instanceof QuadSegment) {
                return ((QuadSegment) node).y;
            } else if (node instanceof CubicSegment) {
                return ((CubicSegment) node).y;
            }
        }
        return 0D;
    }

    /**
     * Replays each segment through the public builders, so counts and modCount change as if the
     * builders were called one by one. One six-slot array suffices because a cubic segment uses
     * the most coordinates. Unknown segment types are skipped, and the iterator is left exhausted.
     */
    public
    void appendPath(final PathIterator iterator)
    {
        final double[] coords = new double[6];

        for ( ; !iterator.isDone(); ) {
            switch (iterator.currentSegment(coords)) {
                case PathIterator.SEG_CLOSE:
                {
                    closePath();
                    break;
                }
                case PathIterator.SEG_CUBICTO:
                {
                    curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;
                }
                case PathIterator.SEG_LINETO:
                {
                    lineTo(coords[0], coords[1]);
                    break;
                }
                case PathIterator.SEG_MOVETO:
                {
                    moveTo(coords[0], coords[1]);
                    break;
                }
                case PathIterator.SEG_QUADTO:
                {
                    quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                }
                default:
                {
                    break;
                }
            }
            iterator.next();
        }
    }

    public
    int getSegmentCount()
    {
        return segmentCount;
    }

    public
    boolean isLinear()
    {
        return curveCount == 0;
    }

    public
    boolean isClosed()
    {
        // Only the final segment is checked, so a path whose earlier subpaths are closed but whose
        // last one is open reports false.
        return last instanceof CloseSegment;
    }

    /**
     * Moves rather than copies the other path's nodes onto the end of this one. The other path is
     * left empty with zero counts but keeps its own free lists. An empty other path leaves both
     * paths untouched.
     */
    public
    void append(final PathShape other)
    {
        if (other.segmentCount == 0) {
            return;
        }
        modCount += 1L;
        if (last != null) {
            last.next = other.first;
        } else {
            first = other.first;
        }
        // When this path was empty, last is null here, so the moved head correctly gets no
        // predecessor.
        other.first.prev = last;
        last = other.last;
        other.last = null;
        other.first = null;
        segmentCount += other.segmentCount;
        curveCount += other.curveCount;
        lineCount += other.lineCount;
        moveCount += other.moveCount;
        other.curveCount = 0;
        other.moveCount = 0;
        other.lineCount = 0;
        other.segmentCount = 0;
    }

    public
    Segment moveToBefore(final Segment anchor, double mx, double my)
    {
        // Of the anchored inserts, the moveTo and curve forms update a count; the lineTo forms
        // change segmentCount alone.
        moveCount += 1;
        final LineSegment line = newLine();
        line.type = PathIterator.SEG_MOVETO;
        line.x = mx;
        line.y = my;
        insertBefore(line, (SegmentNode)anchor);
        return line;
    }

    public
    Segment lineToBefore(final Segment anchor, double mx, double my)
    {
        final LineSegment line = newLine();
        line.type = PathIterator.SEG_LINETO;
        line.x = mx;
        line.y = my;
        insertBefore(line, (SegmentNode)anchor);
        return line;
    }


    public
    Segment curveToBefore(final Segment anchor, double c1x, double c1y, double c2x, double c2y, double lx, double ly)
    {
        final CubicSegment curve = newCubic();
        curve.c1x = c1x;
        curve.c1y = c1y;
        curve.c2x = c2x;
        curve.c2y = c2y;
        curve.x = lx;
        curve.y  = ly;
        insertBefore(curve, (SegmentNode)anchor);
        curveCount += 1;
        return curve;
    }



    public
    Segment quadToBefore(final Segment anchor, double cx, double cy, double lx, double ly)
    {
        final QuadSegment curve = newQuad();
        curve.cx = cx;
        curve.cy = cy;
        curve.x  = lx;
        curve.y = ly;
        insertBefore(curve, (SegmentNode)anchor);
        curveCount += 1;
        return curve;
    }



    public
    Segment curveToAfter(final double c1x, final double c1y, final double c2x, final double c2y, final double lx, final double ly, Segment anchor)
    {
        final CubicSegment curve = newCubic();
        curve.c1x = c1x;
        curve.c1y = c1y;
        curve.c2x = c2x;
        curve.c2y = c2y;
        curve.x = lx;
        curve.y  = ly;
        insertAfter(curve, (SegmentNode)anchor);
        curveCount += 1;
        return curve;
    }



    public
    Segment quadToAfter(final double cx, final double cy, double lx, double ly, Segment anchor)
    {
        final QuadSegment curve = newQuad();
        curve.cx = cx;
        curve.cy = cy;
        curve.x = lx;
        curve.y = ly;
        insertAfter(curve, (SegmentNode)anchor);
        curveCount += 1;
        return curve;
    }



    public
    Segment moveToAfter(final double mx, final double my, Segment anchor)
    {
        moveCount += 1;
        final LineSegment line = newLine();
        line.type = PathIterator.SEG_MOVETO;
        line.x = mx;
        line.y = my;
        insertAfter(line, (SegmentNode)anchor);
        return line;
    }

    public
    Segment lineToAfter(final double mx, final double my, Segment anchor)
    {
        final LineSegment line = newLine();
        line.type = PathIterator.SEG_LINETO;
        line.x = mx;
        line.y = my;
        insertAfter(line, (SegmentNode)anchor);
        return line;
    }


    public
    Segment moveTo(final double mx, final double my)
    {
        moveCount += 1;
        final LineSegment line = newLine();
        line.type = PathIterator.SEG_MOVETO;
        line.x = mx;
        line.y = my;
        appendNode(line);
        return line;
    }

    public
    Segment lineTo(final double x, final double y)
    {
        final LineSegment line = newLine();
        line.type = PathIterator.SEG_LINETO;
        line.x = x;
        line.y = y;
        appendNode(line);
        return line;
    }

    public
    Segment closePath()
    {
        // Close nodes are always newly allocated, since no free list hands them out.
        lineCount++;
        final CloseSegment close = new CloseSegment();
        appendNode(close);
        return close;
    }

    public
    Segment curveTo(final double c1x, final double c1y, final double c2x, final double c2y, final double lx, final double ly)
    {
        final CubicSegment curve = newCubic();
        curve.c1x = c1x;
        curve.c1y = c1y;
        curve.c2x = c2x;
        curve.c2y = c2y;
        curve.x = lx;
        curve.y  = ly;
        appendNode(curve);
        curveCount += 1;
        return curve;
    }

    public
    Segment quadTo(final double cx, final double cy, final double lx, final double ly)
    {
        final QuadSegment curve = newQuad();
        curve.cx = cx;
        curve.cy = cy;
        curve.x  = lx;
        curve.y = ly;
        appendNode(curve);
        curveCount += 1;
        return curve;
    }

    /**
     * Reuses a LineSegment from freeLines when one sits at or beyond the head, otherwise allocates
     * a new one; callers then overwrite type and coordinates. For example, with freeLines holding
     * quad, close, line, the quad moves to freeQuads, the close is dropped, and the line is
     * returned with its links cleared.
     */
    private
    LineSegment newLine()
    {
        if (freeLines != null) {
            SegmentNode node = freeLines;
            // Moves the non-line nodes at the head of the cache to their own caches; close nodes are dropped.
            while (freeLines != null) {
                if (node instanceof LineSegment) {
                    break;
                }
                node = freeLines;
                freeLines = freeLines.next;
                node.next = null;
                node.prev = null;
                if (node instanceof QuadSegment) {
                    node.next = freeQuads;
                    freeQuads = node;
                } else if (node instanceof CubicSegment) {
                    node.next = freeCubics;
                    freeCubics = node;
                }
                node = freeLines;
            }
            node = (LineSegment) freeLines;
            if (node != null) { // a line was found.
                freeLines = node.next;
                node.next = null;
                node.prev = null;
                return (LineSegment) node;
            }
        }
        return new LineSegment();
    }

    /**
     * Pops the head of freeCubics, which only ever receives cubic nodes, so the cast holds. The
     * links are cleared so the node can be spliced in fresh.
     */
    private
    CubicSegment newCubic()
    {
        CubicSegment curve;
        if (freeCubics != null) {
            curve = (CubicSegment) freeCubics;
            freeCubics = freeCubics.next;
            curve.next = null;
            curve.prev = null;
            return curve;
        }
        curve = new CubicSegment();
        return curve;
    }

    private
    QuadSegment newQuad()
    {
        QuadSegment curve;
        if (freeQuads != null) {
            curve = (QuadSegment) freeQuads;
            freeQuads = freeQuads.next;
            curve.next = null;
            curve.prev = null;
            return curve;
        }
        curve = new QuadSegment();
        return curve;
    }


    public
    void addNode(final Segment segment)
    {
        removeNode((SegmentNode)segment);
    }

    /**
     * Unlinks the node and repairs first and last when it sat at either end. It then lowers
     * segmentCount and the matching kind counter, and pushes the node onto the free list of its
     * kind. The node must belong to this path, and its prev link is left as it was.
     */
    private
    void removeNode(final SegmentNode node)
    {
        if (node == first) {
           first = node.next;
           if (first != null) first.prev = null;
        }

        if (node == last) {
           last = node.prev;
           if (last != null) last.next = null;
        }

        // Unlink a segment from the middle of the path.
        if (node.prev != null && node.prev.next == node) node.prev.next = node.next;
        if (node.next != null && node.next.prev == node) node.next.prev = node.prev;

        segmentCount--;
        if (node instanceof LineSegment) {
            node.next = freeLines;
            freeLines = node;
            // Only move nodes lower a counter here; a plain line node changes no kind counter.
            if (node.getType() == PathIterator.SEG_MOVETO) {
                moveCount--;
            }
        } else if (node instanceof QuadSegment) {
            node.next = freeQuads;
            freeQuads = node;
            curveCount--;
        } else if (node instanceof CubicSegment) {
            node.next = freeCubics;
            freeCubics = node;
            curveCount--;
        } else {
            lineCount--;
        }
        modCount += 1L;
    }

    /**
     * When the list holds any node besides curves and closes, the whole chain is spliced in front
     * of freeLines; otherwise the nodes are simply dropped. For example, moveTo, curveTo,
     * closePath gives segmentCount 3 against lineCount 1 plus curveCount 1, so all three nodes go
     * to freeLines. An empty path changes nothing, not even modCount.
     */
    public
    void reset()
    {
        if (last != null) {
           if (segmentCount > (lineCount + curveCount)) {
               last.next = freeLines;  // All unlinked nodes in one big linked chain.
               freeLines = first;
           }
           modCount += 1L;
           last = null;
           first = null;
           curveCount = 0;
           lineCount = 0;
           moveCount = 0;
           segmentCount = 0;
        }
    }

    /**
     * With a null anchor the node becomes the new head, and it also becomes last when the path was
     * empty. Only segmentCount is updated; the kind counters are left to the caller.
     */
    private
    void insertBefore(final SegmentNode node, final SegmentNode anchor)
    {
        modCount += 1;
        if (anchor == null) {
           node.next = first;
           if (first != null) {
              first.prev = node;
           } else {
              last = node;
           }
           first = node;
           segmentCount++;
           return;
        }
        SegmentNode next = anchor.next; // next is allowed to be null.

        anchor.next = node;
        node.prev = anchor;
        node.next = next;

        // A null next means the anchor was the tail, so the inserted node takes over as last.
        if (next != null) {
          next.prev = node;
        } else {
          last = node;
        }
        segmentCount++; // Do not update lines and curves.
    }

    /**
     * A null anchor falls back to appendNode, which adds its own modCount step, so this method
     * increments modCount only on the linking branch.
     */
    private
    void insertAfter(final SegmentNode node, final SegmentNode anchor)
    {
        if (anchor == null) {
           appendNode(node);
           return;
        }
        modCount += 1L;
        SegmentNode previous = anchor.prev;

        anchor.prev = node;
        node.next = anchor;
        node.prev = previous;
        // A null previous means the anchor was the head, so the inserted node becomes first.
        if (previous != null) {
          previous.next = node;
        } else {
          first = node;
        }
        segmentCount++; // Do not update lines and curves.
    }

    /**
     * Clearing next makes the node end the list. For an empty path the count is set to 1 rather
     * than incremented, and prev is linked only when a predecessor exists.
     */
    private
    void appendNode(final SegmentNode node)
    {
        modCount += 1;
        node.next = null;
        if (last == null) {
            first = node;
            segmentCount = 1;

        } else {
            segmentCount++;
            last.next = node;
            node.prev = last;
        }
        last = node;
    }

    public
    int getWindingRule()
    {
        return windingRule;
    }

    public
    void setWindingRule(final int windingRule)
    {
        this.windingRule = windingRule;
    }

    /**
     * Copies the current segments, mapped by the stored transform and the given one, into a new
     * GeneralPath with the same winding rule. segmentCount + 2 is passed as the initial capacity.
     */
    public
    GeneralPath toGeneralPath(final AffineTransform transform)
    {
        final GeneralPath gp
            = new GeneralPath(windingRule, getSegmentCount()+2);
        gp.append(getPathIterator(transform), false);
        return gp;
    }

    public
    GeneralPath toPath()
    {
        return toGeneralPath(null);
    }

    /**
     * Chooses the iterator by which transforms are present. With neither, a plain SegmentIterator
     * is used. With one, a TransformingSegmentIterator uses that transform. With both, a clone of
     * the stored transform is pre-concatenated with xform, so points are mapped by the stored
     * transform first and by xform second; the stored transform itself stays unchanged. For
     * example, a stored scale of 2 and an xform translating by (10,0) map (1,1) to (2,2) and then
     * to (12,2).
     */
    public
    PathIterator getPathIterator(final AffineTransform xform)
    {
        if (xform == null) {
            if (transform != null) {
                return new TransformingSegmentIterator(first, transform, windingRule);
            } else {
                return new SegmentIterator(first, windingRule);
            }
        } else {
            if (transform != null) {
                final AffineTransform xf = (AffineTransform)transform.clone();
                xf.preConcatenate(xform);
                return new TransformingSegmentIterator(first, xf, windingRule);
            } else {
                return new TransformingSegmentIterator(first, xform, windingRule);
            }
        }
    }

    /**
     * Flattens only when curves exist. A purely linear path has nothing to flatten, so the plain
     * iterator is returned and flatness is unused.
     */
    public
    PathIterator getPathIterator(final AffineTransform xform, final double flatness)
    {
        if (curveCount > 0) {
            return new FlatteningPathIterator( getPathIterator(xform), flatness);
        } else {
            return getPathIterator(xform);
        }
    }

    public
    boolean contains(final Rectangle2D r)
    {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public
    boolean contains(final Point2D p)
    {
        return contains(p.getX(), p.getY());
    }

    public
    boolean contains(final double x, final double y)
        {
            // An empty path returns false without building an Area.
            if (segmentCount == 0) {
               return false;
            }
            return new Area(this).contains(x, y);
        }

    /**
     * Every hit test and bounds query here builds a new Area from the whole path, so each call
     * costs work in proportion to the segment count. Area treats open subpaths as closed.
     */
    public
    boolean contains(final double x, final double y,
                     final double w, final double h)
    {
        return new Area(this).contains(x, y, w, h);
    }

    public
    Rectangle getBounds()
    {
        return getBounds2D().getBounds();
    }

    public
    Rectangle2D getBounds2D()
    {
        return new Area(this).getBounds2D();
    }

    public
    boolean intersects(final
                       Rectangle2D r)
    {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public
    boolean intersects(final double x, final double y,
                    final double w, final double h)
    {
        return new Area(this).intersects(x, y, w, h);
    }
}
