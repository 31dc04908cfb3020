/*
 * Pairs any object with a display label that toString returns.
 */
package org.q.app.general;

public class ValueHolder {
    private final Object content;
    private final String label;

    public ValueHolder( Object content ) {
        this.content = content;
        // The label is taken from content.toString() at construction, so null content throws here.
        this.label = content.toString();
    }
    public ValueHolder( Object content , String label ) {
        this.content = content;
        this.label = label;
    }

    public Object getContent() {
        return content;
    }

    @Override
    public String toString() {
        return label;
    }
}
