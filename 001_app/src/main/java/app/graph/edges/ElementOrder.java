/*
 * Sorts route elements in two steps: assignPriorities first tags each element of a set with one of
 * three kinds, based on the kinds of its neighbours on its route, and compare then reads those
 * tags together with the elements' bounds. The mode picks which bound coordinates order the
 * elements, and the reversed flag decides whether the tag or the bounds are compared first.
 * Remaining ties are broken by the height of label or path bounds, in a direction set by the tag.
 */
package app.graph.edges;

import app.base.PriorityMap;
import app.graph.ElementKind;
import app.util.DoubleUtil;
import app.util.Maps;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Orders route elements by a priority derived from the kinds of their
 * neighbours on the route and by their bounds, using one of three modes.
 */
class ElementOrder implements Comparator {

    /**
     * Modes for compareByOrder: SORT_KIND compares x minimum then x maximum, SORT_LENGTH compares
     * y minimum then y maximum, and SORT_POSITION compares y maximum then y minimum; any other
     * value makes that step a tie.
     */
    private static final int SORT_KIND = 0;
    private static final int SORT_LENGTH = 1;
    private static final int SORT_POSITION = 2;

    /**
     * Priority tags stored per element; the tag also decides whether compareBySpan orders by
     * ascending or descending height, and KIND_NONE gives no height order.
     */
    final static int KIND_NONE = 0;
    final static int KIND_ALT = 1;
    final static int KIND_PAIR = 2;

    private final RouteFactory factory;
    private final PriorityMap priorities;

    private boolean reversed;
    private int mode;

    ElementOrder(RouteFactory factory) {
        this.factory = factory;
        this.priorities = Maps.newElementMap();
        this.mode = SORT_LENGTH;
    }

    boolean isReversed() {
        return reversed;
    }

    void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    int getMode() {
        return mode;
    }

    void setMode(int mode) {
        this.mode = mode;
    }
    
    /**
     * Elements without a route key keep KIND_NONE, and their route is never looked up.
     */
    void assignPriorities(ElementSet set) {
        for (Iterator i = set.getElements().iterator(); i.hasNext();) {
            Element md = (Element)i.next();
            int kind = KIND_NONE;
            if (md.getRouteKey() == null) {
                priorities.put(md, kind);
                continue;
            }
            Route route = factory.routeOf(md.getRouteKey());
            Element prev = route.previousOf(md);
            Element next = route.nextOf(md);
            // check for previous AND next, check BOTH next and prev
            if ((prev != null) && (next != null)) {
                // With both neighbours present, LEFT_START before RIGHT_START or LEFT_END before
                // RIGHT_END gives KIND_PAIR, the mirrored order gives KIND_ALT, and any other mix
                // stays KIND_NONE.
                if (((prev.getKind() == ElementKind.LEFT_START) && (next.getKind() == ElementKind.RIGHT_START))
                        || ((prev.getKind() == ElementKind.LEFT_END) && (next.getKind() == ElementKind.RIGHT_END))) {
                    kind = KIND_PAIR;
                } else if (((prev.getKind() == ElementKind.RIGHT_START) && (next.getKind() == ElementKind.LEFT_START))
                        || ((prev.getKind() == ElementKind.RIGHT_END) && (next.getKind() == ElementKind.LEFT_END))) {
                    kind = KIND_ALT;
                }
            } else if (prev != null) {
                if ((prev.getKind() == ElementKind.LEFT_START) || (prev.getKind() == ElementKind.LEFT_END)) {
                    kind = KIND_PAIR;
                } else {
                    kind = KIND_ALT;
                }
            } else if (next != null) {
                if ((next.getKind() == ElementKind.LEFT_START) || (next.getKind() == ElementKind.LEFT_END)) {
                    kind = KIND_ALT;
                } else {
                    kind = KIND_PAIR;
                }
            }
            priorities.put(md, kind);
         }
    }
    
    public int compare(Object object1, Object object2) {
        Element md1 = (Element)object1;
        Element md2 = (Element)object2;
        int priority1 = priorities.getInt(md1);
        int priority2 = priorities.getInt(md2);
        // reversed: priorities before bounds; otherwise bounds before priorities
        if (isReversed()) {
            if (priority1 != priority2) {
                return DoubleUtil.compare(priority1, priority2);
            } else {
                int order = compareBySpan(md1, md2);
                if (order == 0) {
                    // In reversed mode, equal tags and equal heights still fall back to the bounds
                    // order.
                    order = compareByOrder(md1, md2);
                }
                return order;
            }
        } else {
            // In the default path, a difference in bounds decides first; only equal bounds fall
            // back to the tag and then to the height.
            int order = compareByOrder(md1, md2);
            if (order == 0) {
                if (priority1 != priority2) {
                    return DoubleUtil.compare(priority1, priority2);
                } else {
                    return compareBySpan(md1, md2);
                }
            } else {
                return order;
            }
        }
    }

    private int compareByOrder(Element md1, Element md2) {
        Bounds b1 = md1.getBounds();
        Bounds b2 = md2.getBounds();

        if (getMode() == SORT_KIND) {
            int c = DoubleUtil.compare(b1.getXMin(), b2.getXMin());
            if (c != 0) {
                return c;
            } else {
                return DoubleUtil.compare(b1.getXMax(), b2.getXMax());
            }
        } else if (getMode() == SORT_LENGTH) {
            int c = DoubleUtil.compare(b1.getYMin(), b2.getYMin());
            if (c != 0) {
                return c;
            } else {
                return DoubleUtil.compare(b1.getYMax(), b2.getYMax());
            }
        } else if (getMode() == SORT_POSITION) {
            int c = DoubleUtil.compare(b1.getYMax(), b2.getYMax());
            if (c != 0) {
                return c;
            } else {
                return DoubleUtil.compare(b1.getYMin(), b2.getYMin());
            }
        } else {
            return 0;
        }
    }
    
    /**
     * Height of the bounds on the y axis; null bounds count as 0.
     */
    private static double spanOf(Bounds bounds) {
    	if (bounds == null) {
    		return 0;
    	} else {
    		return (bounds.getYMax() - bounds.getYMin());
    	}
    }
    
    private int compareBySpan(Element md1, Element md2) {
    	int priority1 = priorities.getInt(md1);
    	// Only md1's tag is read, and it alone picks the direction, even when md2 carries a
    	// different tag.
    	if ((priority1 == KIND_ALT) || (priority1 == KIND_PAIR)) {
    		double span1;
    		double span2;
    		// If either element has label bounds, both use label bounds, and a missing one counts
    		// as height 0: label heights 12 and none compare as 12 against 0.
    		if ((md1.getLabelBounds() != null) || (md2.getLabelBounds() != null)) {
    			span1 = spanOf(md1.getLabelBounds());
    			span2 = spanOf(md2.getLabelBounds());
    		} else {
    			// neither has label bounds: use the path bounds
    			span1 = spanOf(md1.getPathBounds());
    			span2 = spanOf(md2.getPathBounds());
    		}
    		if (priority1 == KIND_ALT) {
    			return DoubleUtil.compare(span1, span2);
    		} else {
    			// KIND_PAIR negates the result, so heights 5 and 20 come out in the opposite order
    			// from KIND_ALT.
    			return -DoubleUtil.compare(span1, span2);
    		}
    	} else {
    		// no assumptions for unordered elements
    		return 0;
    	}
    }
}
