/*
 * Boots the midlet, selects the fifth main menu entry and waits for the more games state. Left
 * from the first screen wraps to the last, where the left soft key opens the link. The game loop
 * must then end within five seconds.
 */
package menu;

import static org.junit.Assert.assertTrue;

import framework.MainGameCanvas;
import framework.MidletHarness;

import org.junit.Test;

public class MoreGamesLinkTest {

    @Test
    public void theLastScreenOpensTheLinkAndEndsTheGameLoop() throws Exception {
        MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
        for (int i = 0; i < 4; i++) {
            MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        }
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitFor("MoreGamesMenu", 5000));
        MidletHarness.press(MainGameCanvas.KEY_LEFT_ARROW);
        MidletHarness.press(MainGameCanvas.SOFTKEY_LEFT);
        assertTrue(MidletHarness.waitUntil(MidletHarness.LOOP_ENDED, 5000));
    }
}
