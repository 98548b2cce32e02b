package example;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.geom.Position;
import app.graph.PathShape;
import app.layout.EdgeUtils;
import app.layout.LayoutGraph;
import app.layout.routing.edges.EdgeRouting;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;

/** The README example of app.graph, as written there. */
class ReadmeExampleTest {
    @Test
    void buildLayOutAndPaint() {
        // build: three nodes with their centres, two edges
        LayoutGraph graph = new LayoutGraph();
        Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
        graph.setCenter(a, 40, 40);
        graph.setCenter(b, 160, 40);
        graph.setCenter(c, 160, 120);
        graph.createEdge(a, b);
        Edge ac = graph.createEdge(a, c);

        // lay out: straight edges, then route a->c orthogonally
        new EdgeRouting().doLayout(graph);
        EdgeUtils.route(graph, ac);

        // paint: edges as polylines and nodes as boxes into one PathShape
        PathShape shape = new PathShape();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            List<Position> points = graph.getPath(ec.edge());
            shape.moveTo(points.get(0).x, points.get(0).y);
            for (Position p : points.subList(1, points.size())) shape.lineTo(p.x, p.y);
        }
        for (Node n : graph.getNodes()) {
            Position p = graph.getCenter(n);
            shape.moveTo(p.x - 15, p.y - 10);
            shape.lineTo(p.x + 15, p.y - 10);
            shape.lineTo(p.x + 15, p.y + 10);
            shape.lineTo(p.x - 15, p.y + 10);
            shape.closePath();
        }
        BufferedImage image = new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 160);
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(2));
        g.draw(shape);
        g.dispose();

        assertEquals(Color.black.getRGB(), image.getRGB(100, 40));   // edge a->b (and a->c's first leg)
        assertEquals(Color.black.getRGB(), image.getRGB(160, 80));   // a->c's bend leg
        assertEquals(Color.black.getRGB(), image.getRGB(25, 50));    // a's box
        assertEquals(Color.white.getRGB(), image.getRGB(100, 120));
    }
}
