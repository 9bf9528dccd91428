package menu;

import static org.junit.Assert.assertTrue;

import framework.MainGameCanvas;
import framework.MidletHarness;

import java.lang.reflect.Field;

import org.junit.Test;

public class MoreGamesLinkTest {

    @Test
    public void theLastScreenOpensTheLinkAndEndsTheGameLoop() throws Exception {
        final MainGameCanvas canvas = MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
        for (int i = 0; i < 4; i++) {
            MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        }
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitFor("MoreGamesMenu", 5000));
        MidletHarness.press(MainGameCanvas.KEY_LEFT_ARROW);
        MidletHarness.press(MainGameCanvas.SOFTKEY_LEFT);
        final Field finished = MainGameCanvas.class.getDeclaredField("finished");
        finished.setAccessible(true);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() throws Exception {
                return finished.getBoolean(canvas);
            }
        }, 5000));
    }
}
