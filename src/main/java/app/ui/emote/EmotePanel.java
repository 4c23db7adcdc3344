/*
 * A lazily created, reused panel loaded from emote.ud and centred on screen, whose grid lists
 * every index of Faces.gifs. The renderer binds each cell whose face exists: it stores the index
 * as the tag, shows that face's bitmap and attaches the shared pick listener. pick closes the
 * panel and forwards the event to the select listener last set. That listener stays in place
 * across openings until it is replaced.
 */
package app.ui.emote;

import app.ui.widget.Cell;
import app.ui.widget.PagedGrid;
import engine.event.Listener;
import engine.face.Faces;
import engine.screen.ScreenManager;
import engine.widget.Button;

import java.util.ArrayList;

/**
 * A grid of the faces. Picking one closes the panel and hands its cell, tagged with the face
 * number, to the select listener.
 */
public final class EmotePanel extends engine.ui.base.Component {
    private static EmotePanel instance;
    private Listener selectListener;
    private final Listener pick = (source, e) -> {
        ScreenManager.getInstance().close(this);
        if (this.selectListener != null) {
            this.selectListener.onEvent(source, e);
        }
        e.finish();
    };

    private EmotePanel() {
        this.load("emote.ud");
        // Centring reads width and height, which load sets, so it must follow load.
        this.setPosition((ScreenManager.WIDTH - this.width) / 2, (ScreenManager.HEIGHT - this.height) / 2);
        ((Button) this.find("btn_close")).setOnClick((source, e) -> {
            ScreenManager.getInstance().close(this);
            e.done();
        });
        // The grid items are indices, not faces: with 10 faces the list is 0 to 9.
        final ArrayList<Integer> faces = new ArrayList<>();
        for (int i = 0; i < Faces.gifs.length; ++i) {
            faces.add(i);
        }
        final PagedGrid grid = (PagedGrid) this.find("grid");
        grid.setItems(faces);
        grid.setRenderer((item, data) -> {
            final Cell cell = (Cell) item;
            // Cells past the end of the items get null data, and a missing face leaves its cell
            // blank, with no tag or click listener.
            if (data != null && Faces.gifs[(Integer) data] != null) {
                cell.setTag(data);
                cell.setImage(new app.ui.image.Image(Faces.gifs[(Integer) data].getBitmap()));
                cell.setClickListener(this.pick);
            }
            return false;
        });
    }

    public static EmotePanel getInstance() {
        if (instance == null) {
            instance = new EmotePanel();
        }
        return instance;
    }

    public void setSelectListener(final Listener listener) {
        this.selectListener = listener;
    }
}
