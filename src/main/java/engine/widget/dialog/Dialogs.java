package engine.widget.dialog;

import app.ui.widget.base.Component;
import engine.callback.Callback;

/**
 * Holds the window layout (transient notices) and the dialog layout (message boxes), and the
 * callback that the exit dialog's OK runs.
 */
public final class Dialogs {
    public static Callback exitCallback;
    private static Component windowLayout;
    private static Component dialogLayout;

    private Dialogs() {
    }

    public static void setWindowLayout(final Component layout) {
        windowLayout = layout;
    }

    public static void setDialogLayout(final Component layout) {
        dialogLayout = layout;
    }

    public static Component getWindowLayout() {
        return windowLayout;
    }

    public static Component getDialogLayout() {
        return dialogLayout;
    }
}
