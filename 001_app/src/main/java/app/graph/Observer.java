package app.graph;

/**
 * Told when a zoom animation shows its snapshot and when it ends.
 */
interface Observer {
    void onStart(Snapshot snapshot);

    void onEnd(Snapshot snapshot);
}
