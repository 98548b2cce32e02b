/*
 * Links an entry back to the GraphItemEdit it belongs to; the link is fixed at construction.
 */
package app.graph;

class ItemEditEntry {
    final GraphItemEdit edit;

    ItemEditEntry(GraphItemEdit edit) {
        this.edit = edit;
    }
}
