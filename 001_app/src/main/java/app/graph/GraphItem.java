package app.graph;

/**
 * An item of a drawn graph. The two static flags switch the painters and layouters to their
 * shortcut paths; both are off.
 */
public class GraphItem {
    static boolean ready;

    static boolean controlFlag;
}
