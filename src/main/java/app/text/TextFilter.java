/*
 * Base for a filter whose accepts decides whether input passes; text stays null until a subclass
 * assigns it, and getText returns it unchanged.
 */
package app.text;

public abstract class TextFilter {
    protected String text;

    public abstract boolean accepts(CharSequence input, boolean flag);

    public String getText() {
        return text;
    }
}
