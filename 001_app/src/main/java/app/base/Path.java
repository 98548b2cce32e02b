package app.base;

import java.util.ArrayList;

/**
 * The edges of a path, in order.
 */
public class Path extends ArrayList<Object> {
}
