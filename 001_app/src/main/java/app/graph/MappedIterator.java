/*
 * Lazy iterator over the owner's element collection that yields transform(element) and skips
 * elements mapped to null. hasNext and next share a one-value lookahead in current and hasValue.
 * Because of this, transform runs once per source element, and only when a caller asks. Removal is
 * unsupported.
 */
package app.graph;


import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class MappedIterator implements Iterator {
    private boolean hasValue;
    private Object current;
    private final GraphElementSet owner;
    private final Iterator source;

    MappedIterator(GraphElementSet owner) {
        this.owner = owner;
        this.source = GraphElementSet.getElements(owner).iterator();
    }

    public boolean hasNext() {
        try {
            if (this.hasValue) {
                return this.hasValue;
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        this.advance();
        return this.hasValue;
    }

    /**
     * Returns the buffered value and clears the buffer; once the source is exhausted with nothing
     * buffered, it throws NoSuchElementException.
     */
    public Object next() {
        try {
            if (!this.hasValue) {
                this.advance();
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        try {
            if (this.hasValue) {
                this.hasValue = false;
                return this.current;
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    abstract Object transform(GraphElement element);

    private void advance() {
        boolean flag = GraphItem.controlFlag;

        // Stops at the first non-null result. For elements a, b, c with transform(b) null,
        // successive next calls return transform(a), then transform(c).
        while (this.source.hasNext() && !this.hasValue) {
            Object value = this.transform((GraphElement)this.source.next());
            if (value != null) {
                this.current = value;
                this.hasValue = true;
                if (flag) {
                    break;
                }
            }
        }

    }
}
