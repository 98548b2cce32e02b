/*
 * Declares two callbacks, onStart and onEnd, each receiving a Snapshot.
 */
package app.graph;

interface Observer {
    void onStart(Snapshot snapshot);

    void onEnd(Snapshot snapshot);
}
