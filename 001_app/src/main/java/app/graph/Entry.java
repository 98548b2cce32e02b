package app.graph;

/**
 * One entry of an edge profile: its kind (255 marks an entry that rules the edge out) and whether
 * it is blocked.
 */
public class Entry {
    private final int kind;
    private final boolean blocked;

    public Entry(int kind, boolean blocked) {
        this.kind = kind;
        this.blocked = blocked;
    }

    public int getKind() {
        return kind;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
