/*
 * Declares a receiver that is handed Snapshots through accept and release; GraphItemEdit holds
 * one.
 */
package app.graph;

public interface ResultSink {
    void accept(Snapshot snapshot);

    void release(Snapshot snapshot);
}
