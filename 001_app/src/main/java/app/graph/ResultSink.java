package app.graph;

/**
 * Takes the snapshots a zoom animation shows, and lets them go again.
 */
public interface ResultSink {
    void accept(Snapshot snapshot);

    void release(Snapshot snapshot);
}
