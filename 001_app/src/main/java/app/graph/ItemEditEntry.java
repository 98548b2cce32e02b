package app.graph;

/**
 * One entry of a graph item edit.
 */
class ItemEditEntry {
    final GraphItemEdit edit;

    ItemEditEntry(GraphItemEdit edit) {
        this.edit = edit;
    }
}
