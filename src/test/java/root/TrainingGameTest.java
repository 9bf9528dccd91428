/*
 * Drives a training game through the booted MIDlet. boot runs once; before each test,
 * startTraining returns to the main menu if needed, starts a new game and places the fleet, so
 * every test starts at its first shot. The tests then set the cursor and fire, or call
 * computerShoot, and check the canvas's shot grids, turn and menus. OnlineGameTest also uses
 * occupied and shotsAt.
 */
package root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.Globals;
import framework.MIDletTemplate;
import framework.MainGameCanvas;
import framework.MidletHarness;
import framework.sound.Music;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * New game against the computer, the score screen and the in-game menu, through the running
 * MIDlet.
 */
public class TrainingGameTest {

    private static TanksCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
        game = ((TanksMIDlet) MIDletTemplate.midlet).canvas;
    }

    /** From the main menu: New game, past the training info, the fleet placed with '*'. */
    @Before
    public void startTraining() throws Exception {
        // A test that ends on another screen, such as the score screen, is left first with
        // quitGame(false).
        if (!"MainMenu".equals(MidletHarness.state())) {
            game.quitGame(false);
            assertTrue(MidletHarness.waitFor("MainMenu", 5000));
        }
        // Fire on the first main menu entry starts a training game, which opens on the training
        // info menu.
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitFor(TanksCanvas.STATE_NAME, 5000));
        assertTrue(TanksCanvas.isTraining);
        assertSame(game.inGameMenu.trainingInfoMenu, game.inGameMenu.currentMenu);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertFalse(game.inGameMenu.isActive);
        // Pressing 42 ends placement with the fleet laid out, so setShips turns false.
        MidletHarness.press(42);
        assertFalse(game.setShips);
    }

    private void shootAt(int x, int y) throws Exception {
        game.cursorX = x;
        game.cursorY = y;
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
    }

    @Test
    public void sinkingTheComputersFleetWinsAndRevengeStartsAgain() throws Exception {
        for (int i = 0; i < game.enemyShips.length; i++) {
            Ship ship = game.enemyShips[i];
            // Hits every part of each ship in turn. Because a hit keeps the turn, no computer shot
            // comes in between.
            for (int k = 0; k < ship.type; k++) {
                shootAt(ship.shipParts[k][0], ship.shipParts[k][1]);
                assertTrue("a hit shoots again", game.myTurn);
            }
            assertTrue(ship.destroyed);
        }
        assertEquals(0, TanksCanvas.shipsLeft(game.enemyShips));
        assertTrue(game.gameOver);
        assertSame(game.inGameMenu.scoreMenu, game.inGameMenu.currentMenu);
        assertTrue(game.inGameMenu.isActive);

        // Fire on the score screen starts the revenge game: placement begins again with the
        // counters and the enemy grid cleared.
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(game.setShips);
        assertFalse(game.gameOver);
        assertEquals(0, game.currShipNr);
        assertEquals(0, Globals.endGameType);
        assertEquals(0, shotsAt(game.enemyShots));
    }

    @Test
    public void aMissPassesTheTurnAndTheComputerShootsBack() throws Exception {
        int x = 0;
        int y = 0;
        // Scans row by row, with x wrapping from 9 to 0 and y then moving down, for the first cell
        // that holds no enemy ship.
        while (occupied(game.enemyShips, x, y)) {
            x = (x + 1) % 10;
            y = x == 0 ? y + 1 : y;
        }
        shootAt(x, y);
        assertEquals(TanksCanvas.SHOT_MISS, game.enemyShots[x][y]);
        // The computer shoots back by itself, so the test waits for any shot on the player's grid,
        // myShots.
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return shotsAt(game.myShots) > 0;
            }
        }, 5000));
    }

    @Test
    public void losingTheLastShipShowsTheScoreScreen() throws Exception {
        // The loop holds the canvas's monitor and sets myTurn to false before every computerShoot,
        // so the computer keeps shooting until the player has no ship left.
        synchronized (game) {
            game.myTurn = false;
            while (TanksCanvas.shipsLeft(game.myShips) > 0) {
                game.myTurn = false;
                game.computerShoot();
            }
        }
        assertTrue(game.gameOver);
        assertSame(game.inGameMenu.scoreMenu, game.inGameMenu.currentMenu);
        // Down then Fire picks the score screen's second entry, which leaves for the main menu.
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitFor("MainMenu", 5000));
    }

    @Test
    public void inGameMenuTogglesAreSavedAndExitLeavesTheGame() throws Exception {
        boolean vibration = Music.isVibration;
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        assertSame(game.inGameMenu.pauseMenu, game.inGameMenu.currentMenu);
        assertTrue(game.inGameMenu.isActive);
        // Three down presses reach the fourth pause menu entry, and Fire then toggles vibration.
        for (int i = 0; i < 3; i++) {
            MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        }
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertEquals(!vibration, Music.isVibration);
        // The in-memory flag is restored before loadRecords, so the check after it passes only if
        // the toggle was written to the record store.
        Music.isVibration = vibration;
        RMSSettings.loadRecords();
        assertEquals("saved in the record store", !vibration, Music.isVibration);

        // Two more down presses reach the entry that exits to the main menu.
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitFor("MainMenu", 5000));
    }

    /**
     * True when any cell of any ship in the fleet is at (x, y). Every entry of fleet must be
     * non-null.
     */
    static boolean occupied(Ship[] fleet, int x, int y) {
        for (int i = 0; i < fleet.length; i++) {
            for (int k = 0; k < fleet[i].type; k++) {
                if (fleet[i].shipParts[k][0] == x && fleet[i].shipParts[k][1] == y) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts the cells of a 10 by 10 shot grid that hold anything other than SHOT_NONE.
     */
    static int shotsAt(int[][] sea) {
        int count = 0;
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                count += sea[x][y] != TanksCanvas.SHOT_NONE ? 1 : 0;
            }
        }
        return count;
    }
}
