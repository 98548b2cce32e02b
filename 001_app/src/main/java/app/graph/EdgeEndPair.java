/*
 * Mutable holder that pairs a SourceEndInfo and a TargetEndInfo with one flag per end; values,
 * null included, are stored unchecked.
 */
package app.graph;

final class EdgeEndPair {
    SourceEndInfo sourceEnd;
    TargetEndInfo targetEnd;
    boolean sourceFixed;
    boolean targetFixed;

    EdgeEndPair(SourceEndInfo sourceEnd, TargetEndInfo targetEnd, boolean sourceFixed, boolean targetFixed) {
        this.sourceEnd = sourceEnd;
        this.targetEnd = targetEnd;
        this.sourceFixed = sourceFixed;
        this.targetFixed = targetFixed;
    }
}
