/*
 * Node renderer that resolves every port to one fixed center: locatePort writes that center into
 * the caller's result and returns 3, and isSameLocation tests exact equality against it.
 */
package app.graph;

import app.geom.Position;

import java.awt.geom.Point2D;

class CenterPortLocator extends NodeRenderer {
    private final NodeLayout nodeLayout;
    private final Position center;

    CenterPortLocator(NodeLayout nodeLayout, Position center, RenderOptions options) {
        super(1.0D, options);
        this.nodeLayout = nodeLayout;
        this.center = center;
    }

    /**
     * Point and side are unused; the result object is overwritten in place.
     */
    public byte locatePort(Position point, Point2D.Double result, byte side) {
        result.x = this.center.getX();
        result.y = this.center.getY();
        return 3;
    }

    public boolean isSameLocation(Position point, Position other, byte side) {
        return other.x == this.center.getX() && other.y == this.center.getY();
    }

    NodeLayout getNodeLayout() {
        return this.nodeLayout;
    }
}
