/*
 * Reuses one full-screen component that hosts the shared dialog layout and dims everything behind
 * it. alert creates it on first use and moves the dialog under it only when the dialog has another
 * parent. It then sets the text and the OK callback before showing it. The OK handler closes the
 * box before it runs the stored callback.
 */
package app.ui.dialog;

import app.ui.widget.TextDisplay;
import app.ui.widget.base.Component;
import engine.callback.Callback;
import engine.screen.ScreenManager;
import engine.widget.Button;
import engine.widget.dialog.Dialogs;

/**
 * A modal message with an OK button, built from the dialog layout; OK closes it and runs the
 * given callback, if any.
 */
public final class MessageBox extends engine.ui.base.Component {
    private static MessageBox instance;
    private Callback onOk;
    private final Callback ok = (source, e) -> {
        ScreenManager.getInstance().close(this);
        if (this.onOk != null) {
            this.onOk.call(source, e);
        }
        e.done();
    };

    private MessageBox() {
        this.setBounds(0, 0, ScreenManager.WIDTH, ScreenManager.HEIGHT);
    }

    public static void alert(final String text, final Callback onOk) {
        if (instance == null) {
            instance = new MessageBox();
        }
        final Component dialog = Dialogs.getDialogLayout();
        // The dialog may sit under another parent, so it is re-attached and its OK button
        // re-wired; when it is already here this is skipped.
        if (dialog.getParent() != instance) {
            instance.removeAll();
            instance.add(dialog);
            ((Button) dialog.find("btn_ok")).setOnClick(instance.ok);
        }
        ((TextDisplay) dialog.find("lab_text")).setText(text);
        // Each alert replaces the previous callback, so only the latest runs on OK; null means OK
        // just closes.
        instance.onOk = onOk;
        instance.show();
    }

    @Override
    protected void drawContent(final android.graphics.Canvas canvas) {
        // Fills the screen with black at alpha 0x80 before the dialog child is drawn on top.
        canvas.drawARGB(0x80, 0, 0, 0);
    }
}
