package menu;

import static org.junit.Assert.assertTrue;

import framework.MainGameCanvas;
import framework.MidletHarness;

import java.lang.reflect.Field;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitEndsTheGameLoop() throws Exception {
        final MainGameCanvas canvas = MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
        for (int i = 0; i < 6; i++) {
            MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        }
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        final Field finished = MainGameCanvas.class.getDeclaredField("finished");
        finished.setAccessible(true);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() throws Exception {
                return finished.getBoolean(canvas);
            }
        }, 5000));
    }
}
