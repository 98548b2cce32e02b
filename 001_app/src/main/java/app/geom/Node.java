/*
 * Holds an immutable node record: an int id, a split flag and a double weight, all fixed at
 * construction. NodeUtil.isSplit forwards to the split flag.
 */
package app.geom;

public class Node {
    private final int id;
    private final boolean split;
    private final double weight;

    public Node(int id, boolean split, double weight) {
        this.id = id;
        this.split = split;
        this.weight = weight;
    }

    public int getId() {
        return id;
    }

    public boolean isSplit() {
        return split;
    }

    public double getWeight() {
        return weight;
    }
}
