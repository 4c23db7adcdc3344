/*
 * Reads a layout tree recursively: read takes one node, builds the view for its kind, and calls
 * itself for container children, so the stream must list nodes depth first. The helpers read
 * fields in a fixed order, so changing any of them changes the file format. load opens the named
 * asset, closes it after reading, and wraps any failure with the layout's name.
 */
package engine.widget;

import android.graphics.Canvas;

import app.ui.style.StyleReader;
import app.ui.style.background.Background;
import app.ui.style.background.BackgroundReader;
import app.ui.widget.PagedGrid;
import app.ui.widget.ProgressBarView;
import app.ui.widget.RichTextView;
import app.ui.widget.ScrollPanel;
import app.ui.widget.base.Component;
import app.ui.widget.base.Container;
import engine.ui.Icon;
import engine.ui.TabView;
import mapp.res.ImageStore;
import mapp.tools.Assets;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Builds views from layout files (*.ud). A node is kind (byte), name (UTF), then the kind's data,
 * which starts with x, y, w, h as shorts; containers end with a child count and the children.
 */
public final class Layouts {
    private Layouts() {
    }

    public static Component load(final String name) {
        try (DataInputStream in = Assets.openStream(name)) {
            return read(in);
        } catch (final Exception e) {
            // Checked read errors and unknown kinds come out as one unchecked exception that names
            // the layout.
            throw new IllegalStateException("cannot load layout " + name, e);
        }
    }

    public static Component read(final DataInputStream in) throws Exception {
        // Kind picks the view type; the name is set on the built view afterwards, whatever the
        // kind.
        final byte kind = in.readByte();
        final String name = in.readUTF();
        final Component view;
        switch (kind) {
            case 0: {
                final short x = in.readShort(), y = in.readShort(), w = in.readShort(), h = in.readShort();
                // A boolean byte says whether a background follows; without one, the box draws
                // nothing of its own.
                final Background background = in.readBoolean() ? BackgroundReader.read(in) : null;
                // Bounds and background are read before the box exists because this anonymous
                // subclass captures background.
                final Container box = new Container() {
                    @Override
                    protected void drawContent(final Canvas c) {
                        if (background != null) {
                            background.draw(c, this);
                        }
                    }
                };
                box.setBounds(x, y, w, h);
                view = children(box, in);
                break;
            }
            // Kinds 1, 2, 5 and 6 share the label format: bounds, decoration style, text, a size
            // byte and a colour int.
            case 1: view = label(new TextLabel(), in); break;
            case 2: view = label(new Button(), in); break;
            // Kinds 3, 4 and 9 share the icon format, which ends with a child list.
            case 3: view = icon(new Icon(), in); break;
            case 4: view = icon(new ItemView(), in); break;
            case 5: view = label(new CountDown(), in); break;
            case 6: view = label(new engine.ui.TextInput(), in); break;
            case 7: {
                // A choice box has no child list; its style is written straight into the
                // package-private field.
                final ChoiceBox box = bounds(new ChoiceBox(), in);
                box.style = StyleReader.read(in);
                view = box;
                break;
            }
            // A tab view reads its bounds, then its tabs as children; each tab becomes one header
            // cell.
            case 8: view = children(bounds(new TabView(), in), in); break;
            case 9: view = icon(new app.ui.widget.Cell(), in); break;
            // Kinds 10, 12 and 13 leave the rest of the node to the widget's own reader, and
            // Layouts reads no child list after them.
            case 10: view = PagedGrid.load(in); break;
            case 11: view = children(ScrollPanel.load(in), in); break;
            case 12: view = ProgressBarView.load(in); break;
            case 13: {
                final RichTextView text = new RichTextView();
                text.load(in);
                view = text;
                break;
            }
            // Reading stops at an unknown kind, since there is no way to tell how long its data
            // is.
            default: throw new IOException("unknown layout node kind " + kind);
        }
        view.setName(name);
        return view;
    }

    private static <T extends Component> T bounds(final T view, final DataInputStream in) throws IOException {
        view.setBounds(in.readShort(), in.readShort(), in.readShort(), in.readShort());
        return view;
    }

    private static <T extends Container> T children(final T box, final DataInputStream in) throws Exception {
        // The child count is a signed short, so zero or a negative count adds no children.
        for (int n = in.readShort(); n > 0; --n) {
            box.add(read(in));
        }
        return box;
    }

    private static Component label(final app.ui.widget.Label label, final DataInputStream in) throws IOException {
        bounds(label, in).setDecoration(StyleReader.read(in));
        label.setText(in.readUTF());
        // The text size is one signed byte, so it ranges from -128 to 127.
        label.setTextSize(in.readByte());
        label.setColor(in.readInt());
        return label;
    }

    private static Component icon(final Icon icon, final DataInputStream in) throws Exception {
        bounds(icon, in);
        final int image = in.readInt();
        // A negative image index means no image, and the sprite stays without one.
        if (image >= 0) {
            icon.setImage(ImageStore.get(image));
        }
        // The frame byte is read even when there is no image, which keeps the stream aligned.
        icon.getSprite().setFrame(in.readByte());
        return children(icon, in);
    }
}
