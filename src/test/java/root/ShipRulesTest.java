/*
 * Checks TanksCanvas's static placement and shooting rules on ships built without a canvas, each
 * laid out by layoutShip.
 */
package root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Placement and shooting rules of the game screen.
 */
public class ShipRulesTest {

    /**
     * type is the number of cells, and layoutShip fills shipParts from posX, posY and orientation.
     */
    private static Ship ship(int type, int x, int y, int orientation) {
        Ship ship = new Ship(null, 0, type, true);
        ship.posX = x;
        ship.posY = y;
        ship.orientation = orientation;
        TanksCanvas.layoutShip(ship);
        return ship;
    }

    @Test
    public void placementIsRefusedOnOverlapTouchingAndOffBoard() {
        Ship[] fleet = { ship(3, 2, 2, 0), null };
        // The assignment runs before collides, so collides sees the candidate at index 1. fleet[0]
        // covers (2,2) to (4,2), and this vertical two-cell ship at (3,1) crosses it at (3,2).
        assertTrue("overlap", TanksCanvas.collides(fleet, 1, fleet[1] = ship(2, 3, 1, 1)));
        assertTrue("touching corner", TanksCanvas.collides(fleet, 1, fleet[1] = ship(1, 5, 3, 0)));
        assertTrue("off the board", TanksCanvas.collides(fleet, 1, fleet[1] = ship(4, 8, 7, 0)));
        assertTrue("off the bottom", TanksCanvas.collides(fleet, 1, fleet[1] = ship(4, 0, 7, 1)));
        // A vertical ship at (6,2) leaves column 5 free between itself and the first ship's last
        // cell, (4,2).
        assertFalse("one cell apart", TanksCanvas.collides(fleet, 1, fleet[1] = ship(2, 6, 2, 1)));
    }

    @Test
    public void aShipSinksWhenItsLastCellIsHit() {
        Ship[] fleet = { ship(2, 0, 0, 1), ship(1, 5, 5, 0) };
        int[][] sea = new int[10][10];
        // shoot returns whether it hit and marks sea[x][y]. (1,0) misses the vertical ship that
        // covers (0,0) and (0,1).
        assertFalse(TanksCanvas.shoot(fleet, sea, 1, 0));
        assertEquals(TanksCanvas.SHOT_MISS, sea[1][0]);
        assertTrue(TanksCanvas.shoot(fleet, sea, 0, 1));
        assertEquals(TanksCanvas.SHOT_HIT, sea[0][1]);
        assertFalse(fleet[0].destroyed);
        assertEquals(2, TanksCanvas.shipsLeft(fleet));
        TanksCanvas.shoot(fleet, sea, 0, 0);
        assertTrue(fleet[0].destroyed);
        TanksCanvas.shoot(fleet, sea, 5, 5);
        assertEquals(0, TanksCanvas.shipsLeft(fleet));
    }
}
