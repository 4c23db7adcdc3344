package app.ui.widget;

/**
 * Anything that shows a line of text, such as a page index label.
 */
public interface TextDisplay {
    void setText(String text);
}
