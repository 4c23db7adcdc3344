/*
 * Shows a text as a Notice with no callback to run after it fades.
 */
package game.ui.notice;

public final class Hint {
    private Hint() {
    }

    public static void show(final String text) {
        Notice.show(text, null);
    }
}
