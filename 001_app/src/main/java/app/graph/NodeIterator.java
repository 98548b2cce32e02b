/*
 * Steps through the graph's nodes, starting from the search's start nodes, and for each one pushes
 * probes onto the search's shared items list. A probe stays on that list only when its check
 * fails. Each advance call keeps taking nodes until the iterator runs out or the search's skipped
 * collection is no longer empty.
 */
package app.graph;

import java.util.Iterator;

import app.reflect.Node;

final class NodeIterator implements Stepper {
    private final Iterator iterator;

    private final NodeSearch search;

    NodeIterator(NodeSearch search) {
        this.search = search;

        // The iterator is built once here, so each advance call carries on from where the previous
        // one stopped.
        this.iterator = this.search.graph.iterate(NodeSearch.startNodes(this.search));
    }

    @Override
    public boolean advance() {
        boolean ready = GraphItem.ready;

        // stays set across iterations until a group probe succeeds
        boolean grouped = false;
        boolean empty;

        for (;;) {
            if (this.iterator.hasNext()) {
                empty = this.search.skipped.isEmpty();

                if (ready) break;

                if (empty) {
                    Node n = (Node)this.iterator.next();

                    NodeProbe nodeProbe = new NodeProbe(this.search, n);
                    int pos = this.search.items.size();
                    // The probe is pushed before its check runs and is removed by its index only
                    // when the check passes, so a failing probe remains on items.
                    this.search.items.add(nodeProbe);

                    if (this.search.graph.isGroupNode(n)) {
                        GroupProbe groupProbe = new GroupProbe(this.search, n);
                        int p = this.search.items.size();
                        this.search.items.add(groupProbe);

                        grouped = true;

                        if (groupProbe.check()) {
                            this.search.items.remove(p);

                            grouped = false;
                        }
                    }

                    if (grouped || !nodeProbe.check()) continue;

                    this.search.items.remove(pos);

                    if (!ready) continue;
                }
            }

            empty = this.iterator.hasNext();

            break;
        }

        // Despite its name, empty here holds whether nodes remain, so the result is true only when
        // every node was taken and no group probe failed.
        return !empty && !grouped;
    }
}
