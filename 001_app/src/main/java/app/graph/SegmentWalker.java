package app.graph;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;

/**
 * Walks through the edges leaving the origin node and hands every edge
 * that leads to a usable neighbor over to the owning search.
 * Edges into the excluded node are ignored.
 * Walking pauses as soon as the search has pending work.
 */
final class SegmentWalker
implements Stepper {
   
   /**
    * Edges pass the filter in advance() and are queued on this search.
    */
   private final NodeSearch search;      // The search to report the edges to.
   private final EdgeCursor iterator;    // The cursor over the edges leaving the origin node.
   private final Node excluded;          // The node to ignore.

   SegmentWalker(final NodeSearch search, final Node excluded, final Node origin) {
      super();
      this.search = search;
      this.excluded = excluded;
      this.iterator = origin.outEdges();
      // The cursor starts at the first edge and keeps its place between calls, so each advance()
      // resumes where the last one paused.
      this.iterator.toFirst();
   }

   /**
    * Returns true once all edges of the origin node have been walked.
    */
   public boolean advance() {
      for ( ; ; ) {
         // Stops as soon as the search has pending work, even with edges left; the remaining edges
         // are walked on a later call.
         if (this.iterator.ok() && this.search.pending.isEmpty()) {
            Edge edge = this.iterator.edge();
            Node node = this.search.mapping.lookup(edge.target());
            // Skip self-loops and the excluded node; the start node is taken even if already visited.
            if (!edge.isSelfLoop() && (node == NodeSearch.origin(this.search)
                  || !this.search.visited.get(node.index())) && node != this.excluded) {
               this.search.enqueue(edge);
            }
            this.iterator.next();
         } else {
            break;
         }
      }
      // False means the walk paused for pending work, not that it is finished.
      return !this.iterator.ok();
   }

}
