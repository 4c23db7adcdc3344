package app.core;

public final class Strings {
    private Strings() {
    }

    /**
     * At most max characters (0: no limit); null gives "".
     */
    public static String clip(final String text, final int max) {
        if (text == null) {
            return "";
        }
        return max > 0 && text.length() > max ? text.substring(0, max) : text;
    }
}
