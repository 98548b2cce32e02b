/*
 * Defines Path as an untyped ArrayList of objects with no added members.
 */
package app.base;

import java.util.ArrayList;

public class Path extends ArrayList<Object> {
}
