/*
 * A callback that reports a new value along with the object whose value changed.
 */
package app.ui.event;

public interface ChangeListener {
    void onChange(Object source, Object value);
}
