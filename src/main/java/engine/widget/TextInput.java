package engine.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import engine.callback.Callback;
import mapp.access.CustomActivity;

/**
 * A label that a tap lets the player edit in a dialog; OK sets the text and calls the callback.
 */
public class TextInput extends engine.ui.Label {
    private Callback callback;

    public TextInput() {
        this.setClickListener((source, e) -> {
            this.edit();
            e.finish();
        });
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    /**
     * Views are drawn every frame, so there is nothing to redo.
     */
    public void refresh() {
    }

    private void edit() {
        final Context context = CustomActivity.current();
        final EditText field = new EditText(context);
        field.setText(this.getText());
        new AlertDialog.Builder(context).setView(field).setPositiveButton("确定", (dialog, which) -> {
            this.setText(field.getText().toString());
            if (this.callback != null) {
                this.callback.call(this, new engine.dispatch.Event());
            }
        }).show();
    }
}
