/*
 * Boots the midlet, moves six entries down the main menu and selects that entry. The game loop
 * must then end within five seconds.
 */
package menu;

import static org.junit.Assert.assertTrue;

import framework.MainGameCanvas;
import framework.MidletHarness;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitEndsTheGameLoop() throws Exception {
        MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
        for (int i = 0; i < 6; i++) {
            MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        }
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitUntil(MidletHarness.LOOP_ENDED, 5000));
    }
}
