/*
 * Exposes the label text as a value; insert appends to it and treats a null text as empty.
 */
package engine.ui;

public class TextInput extends engine.widget.TextInput {
    public String getValue() {
        return this.getText();
    }

    public void setValue(final String value) {
        this.setText(value);
    }

    public void insert(final String s) {
        final String text = this.getText();
        this.setText(text == null ? s : text + s);
    }
}
