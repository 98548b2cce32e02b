/*
 * Groups a fixed name with one mutable slot per strategy type. The slots cover handlers, renderer,
 * router, layouters, filters, selectors and stylists, and each stays null until assigned.
 * ProfileHost keeps the current Profile and publishes its name.
 */
package app.graph;

class Profile {
    final String name;
    ProfileHandler handler;
    SelectionHandler selectionHandler;
    Renderer renderer;
    RealizerFactory realizerFactory;
    EdgeRouter edgeRouter;
    PathCalculator pathCalculator;
    Layouter layouter;
    StyleSource styleSource;
    ElementFilter elementFilter;
    BendProvider bendProvider;
    BendHandler bendHandler;
    PathLayouter pathLayouter;
    NodeMover nodeMover;
    Selector selector;
    Stylist stylist;
    LabelPlacer labelPlacer;

    Profile(String name) {
        this.name = name;
    }
}
