/*
 * Keeps a static, insertion-ordered map from icon id to Icon and mirrors it into the container
 * given to attach, which must run before add or remove. add creates an icon only for a new id,
 * using DinnerIcon for id 14 and image 100 + id, and appends it. remove rebuilds the container's
 * children from the map. layout then places icons left to right in map order.
 */
package app.hud;

import app.dinner.DinnerIcon;
import app.ui.widget.base.Container;
import engine.ui.Icon;
import mapp.res.ImageStore;

import java.util.LinkedHashMap;

/**
 * The desktop's row of feature icons by id; icon 14 is the banquet's.
 */
public final class IconBar {
    private static final int SPACING = 70;
    private static final LinkedHashMap<Byte, Icon> icons = new LinkedHashMap<>();
    private static Container bar;

    private IconBar() {
    }

    public static void attach(final Container container) {
        bar = container;
        // Clearing forgets the icons of an earlier container so they are created again for the new
        // one.
        icons.clear();
    }

    public static void add(final byte id, final boolean visible) {
        if (!icons.containsKey(id)) {
            final Icon icon = id == 14 ? new DinnerIcon() : new Icon();
            icon.setImage(ImageStore.get(100 + id));
            icon.setVisible(visible);
            icons.put(id, icon);
            bar.add(icon);
            layout();
        }
    }

    public static void remove(final byte id) {
        final Icon icon = icons.remove(id);
        if (icon != null) {
            // Rebuilding from the map keeps the container's child order equal to the map order
            // that layout uses.
            bar.removeAll();
            for (final Icon other : icons.values()) {
                bar.add(other);
            }
            layout();
        }
    }

    public static Icon get(final byte id) {
        return icons.get(id);
    }

    private static void layout() {
        int x = 0;
        for (final Icon icon : icons.values()) {
            icon.setBounds(x, 0, 64, 64);
            // Icons are 64 px wide on a 70 px pitch, leaving a 6 px gap; the third icon starts at
            // x 140.
            x += SPACING;
        }
    }
}
