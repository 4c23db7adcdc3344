/*
 * Checks how a tap travels from a container to its child: the child's click listener runs first,
 * then the parent's, and the event stays unconsumed unless a listener calls finish.
 */
package app.ui.widget.base;

import app.ui.input.gesture.TouchEvent;
import java.util.ArrayList;
import org.junit.Test;

import static org.junit.Assert.*;

public class TouchTest {
    @Test
    public void tapGoesUpUntilFinished() {
        final ArrayList<Object> log = new ArrayList<>();
        final Container parent = new Container();
        final Component child = new Component();
        parent.setBounds(50, 50, 100, 100);
        child.setBounds(10, 10, 20, 20);
        parent.add(child);
        parent.setClickListener((source, e) -> log.add(source));
        child.setClickListener((source, e) -> log.add(source));
        // The child sits at offset 10,10 inside the parent at 50,50, so (65, 65) lands on both
        // while (95, 95) lands only on the parent.
        TouchEvent t = new TouchEvent(65, 65);
        parent.dispatchTouch(65, 65, t);
        assertEquals(2, log.size());
        assertSame(child, log.get(0));
        assertSame(parent, log.get(1));
        assertFalse(t.isConsumed());
        // Once the child calls finish, the second tap logs only the child and the event is
        // consumed, so the parent's listener is skipped.
        child.setClickListener((source, e) -> {
            log.add(source);
            e.finish();
        });
        t = new TouchEvent(65, 65);
        parent.dispatchTouch(65, 65, t);
        assertEquals(3, log.size());
        assertTrue(t.isConsumed());
        parent.dispatchTouch(95, 95, new TouchEvent(95, 95));
        assertSame(parent, log.get(3));
    }
}
