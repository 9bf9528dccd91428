/*
 * Plays a whole online game from start to end. hostAGame starts the local GameServer and
 * PhoneIdGateway, drives the booted MIDlet to host a game, and then connects a raw socket as the
 * second player, which logs in, joins that game and gets ready. The tests exchange GameState lines
 * with the MIDlet through the server, which relays them unchanged. The MIDlet's lines are read
 * from a queue that a reader thread fills. Because the tests run in name order, a to d play one
 * shared game in sequence, and each starts on the screen the previous one left.
 */
package root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.Globals;
import framework.MIDletTemplate;
import framework.MainGameCanvas;
import framework.MidletHarness;

import gs.common.datapackets.GameStateDataPacket;
import gs.common.datapackets.QueryDataPacket;
import gs.common.enumerations.QueryType;
import gs.common.gsid.GSLongId;
import gs.server.GameServer;
import gs.server.PhoneIdGateway;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * An online game: the running MIDlet hosts through the stand-in server, and the test plays the
 * other player over a socket with the wire protocol.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineGameTest {

    /** The other player's fleet: ship i at (x, y) across. */
    static final int[][] PEER_FLEET = {{0, 0}, {0, 2}, {5, 2}, {0, 4}, {4, 4}, {8, 4}, {0, 6}, {2, 6}, {4, 6}, {6, 6}};

    private static GameServer server;
    private static PhoneIdGateway gateway;
    private static TanksCanvas game;
    private static Socket peer;
    /**
     * Lines from the peer socket in arrival order. The reader thread adds to it and awaitLine
     * removes from it, so a line taken while looking for one prefix is gone for any later wait.
     */
    private static final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
    /**
     * Id of the game the MIDlet hosts, read from the server once that game exists. It goes into
     * GameJoin and into every state packet and relay prefix.
     */
    private static GSLongId gameId;

    /**
     * Each wait gates the next step. The MIDlet must be logged in and in room 0 before Fire hosts.
     * The game must exist with the host ready before the peer joins it by id. Setup returns only
     * when both sides have started and the MIDlet is placing ships.
     */
    @BeforeClass
    public static void hostAGame() throws Exception {
        server = new GameServer();
        server.start(GameServer.DEFAULT_PORT);
        gateway = new PhoneIdGateway();
        gateway.start(80);
        MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
        game = ((TanksMIDlet) MIDletTemplate.midlet).canvas;
        // Down then Fire picks the second main menu entry, which opens MultiplayerMenu.
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitFor("MultiplayerMenu", 8000));
        // The MIDlet logs in and enters room 0 by itself, and inRoom checks this on the server's
        // side.
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return inRoom(server);
            }
        }, 8000));
        // Fire on the multiplayer menu makes the MIDlet host a game. The wait below holds until
        // the server has exactly one game and its player is ready.
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                // The server changes players and games inside its synchronized handle, on its
                // reader threads, so they are read here under the same monitor.
                synchronized (server) {
                    GameServer.Player player = loggedIn(server);
                    return server.games.size() == 1 && player != null && player.ready;
                }
            }
        }, 8000));
        synchronized (server) {
            // The wait above proved that exactly one game exists, so the first value is the hosted
            // game.
            gameId = new GSLongId(server.games.values().iterator().next().id);
        }

        // The peer connects to the same port as the MIDlet, and the server handles it like any
        // other client.
        peer = new Socket("127.0.0.1", GameServer.DEFAULT_PORT);
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "ISO-8859-1"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        received.add(line);
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // As a daemon, the thread blocked in readLine does not keep the JVM alive. Its loop ends
        // when readLine gives null or throws once the socket closes.
        reader.setDaemon(true);
        reader.start();
        // Guest login needs no account: the server reads only the first value here and names the
        // peer Guest plus a counter.
        query(QueryType.Authentication, new Object[] {"guest", "guest", "", "1", "true", "1.0.0"});
        query(QueryType.RoomEnter, new Object[] {new Integer(0)});
        // The server finds the game by comparing this id's string form with each game's GSLongId.
        query(QueryType.GameJoin, new Object[] {gameId});
        // With both players ready, the server's startIfReady marks the game running and sends an
        // event to each player.
        query(QueryType.GameReady, new Object[0]);
        // Waits up to eight seconds for a line with this prefix and drops every line before it.
        awaitLine("1<m>7<m>");
        // Setup ends once the MIDlet shows the game screen in placement mode.
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return TanksCanvas.STATE_NAME.equals(MidletHarness.state()) && game.setShips;
            }
        }, 5000));
    }

    /**
     * The stand-in's only player once it has logged in, else null: it joins the list when it
     * connects and gets its name when it logs in. The caller holds the stand-in's lock.
     */
    static GameServer.Player loggedIn(GameServer server) {
        // A player count of exactly one holds only until the peer's socket connects, which happens
        // after both uses of this method in hostAGame.
        return server.players.size() == 1 && server.players.get(0).name != null ? server.players.get(0) : null;
    }

    /** Whether the stand-in's only player has logged in and entered the room. */
    static boolean inRoom(GameServer server) {
        synchronized (server) {
            GameServer.Player player = loggedIn(server);
            // Room 0 is the number that RoomEnter sets. Before RoomEnter, the player's room is -1.
            return player != null && player.info().getStateInfo().getRoomNumber().intValue() == 0;
        }
    }

    /**
     * Runs after d has already stopped the game server, so server.stop here closes sockets that
     * are closed already.
     */
    @AfterClass
    public static void stopStandIns() throws Exception {
        gateway.stop();
        server.stop();
    }

    /**
     * Copies the parameters into the Vector that QueryDataPacket takes, then sends the packet's
     * data string as one line.
     */
    private static void query(Short type, Object[] params) throws Exception {
        Vector vector = new Vector();
        for (int i = 0; i < params.length; i++) {
            vector.addElement(params[i]);
        }
        send(new QueryDataPacket(type, vector).toDataString());
    }

    private static void send(String line) throws Exception {
        OutputStream out = peer.getOutputStream();
        // Each line ends in CRLF and is encoded as ISO-8859-1, the charset the server's readLoop
        // decodes with before splitting lines.
        out.write((line + "\r\n").getBytes("ISO-8859-1"));
        out.flush();
    }

    private static void sendState(TanksGameState state, boolean full) throws Exception {
        // full picks toGameStateString, which only the fleet in START_PARAMS uses here. Every
        // other state goes in the toGameStateString2 form.
        send(new GameStateDataPacket(gameId, full ? state.toGameStateString() : state.toGameStateString2()).toDataString());
    }

    private static void sendState(int message, int x, int y) throws Exception {
        // Sends a state with one message and a single coordinate pair, such as a shot at (x, y).
        // The pair is 0, 0 when the message needs none.
        sendState(new TanksGameState(0, message, x, y), false);
    }

    /** The next received line that starts with one of the prefixes; earlier ones are dropped. */
    private static String awaitLine(String... prefixes) throws Exception {
        // The deadline is checked only between polls, so a wait can run up to one 200 ms poll past
        // eight seconds.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            // poll gives null when its 200 ms run out; null matches no prefix, so the loop simply
            // polls again.
            String line = received.poll(200, TimeUnit.MILLISECONDS);
            for (String prefix : prefixes) {
                if (line != null && line.startsWith(prefix)) {
                    return line;
                }
            }
        }
        throw new AssertionError("no line " + String.join(" or ", prefixes));
    }

    /** How a game state relayed from the MIDlet with this message starts. */
    private static String statePrefix(int message) {
        // The server relays the MIDlet's GameState line unchanged, so this prefix matches its
        // start. The closing <p> keeps message 1 from also matching 10.
        return "3<m>" + gameId + "<m>0<p>" + message + "<p>";
    }

    /** A game state relayed from the MIDlet with this message. */
    private static TanksGameState awaitState(int message) throws Exception {
        // Splitting on <m> gives the leading field, then the game id, then the state string, so
        // index 2 is what fromGameStateString parses.
        return TanksGameState.fromGameStateString(awaitLine(statePrefix(message)).split("<m>")[2]);
    }

    private static void shootAt(int x, int y) throws Exception {
        // Sets the cursor fields directly instead of moving the cursor with arrow presses, then
        // fires on that cell.
        game.cursorX = x;
        game.cursorY = y;
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
    }

    @Test
    public void a_fleetsAreExchangedShotsGoBothWaysAndTheScoreComesFromTheServer() throws Exception {
        assertTrue("the host shoots first", game.myTurn);
        // Pressing 42 places the fleet, as in TrainingGameTest.startTraining. The MIDlet then
        // shows the waiting board menu and sends its fleet as a START_PARAMS state.
        MidletHarness.press(42);
        assertSame(game.inGameMenu.waitingBoardMenu, game.inGameMenu.currentMenu);
        assertTrue(game.inGameMenu.isActive);
        assertNotNull(awaitState(TanksGameState.START_PARAMS));

        // Flattens PEER_FLEET into the twenty values START_PARAMS carries, with ship i at p[2i]
        // and p[2i+1]. For example, ship 2 gives p[4] = 5 and p[5] = 2.
        int[] p = new int[20];
        for (int i = 0; i < 10; i++) {
            p[2 * i] = PEER_FLEET[i][0];
            p[2 * i + 1] = PEER_FLEET[i][1];
        }
        sendState(new TanksGameState(0, TanksGameState.START_PARAMS, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10], p[11], p[12], p[13], p[14], p[15], p[16], p[17], p[18], p[19]), true);
        // The MIDlet stores the peer's fleet and closes the waiting menu.
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return game.enemyFleetSet && !game.inGameMenu.isActive;
            }
        }, 5000));

        // a miss passes the turn to the other player, who hits once and misses
        shootAt(9, 9);
        // the MIDlet sends each state on a thread of its own, so these two come in either order
        String shot = statePrefix(TanksGameState.SHOT);
        String turn = statePrefix(TanksGameState.CHANGE_TURN);
        // The first awaitLine takes whichever of the two lines comes first, and the second waits
        // for the other, so either order passes.
        awaitLine(awaitLine(shot, turn).startsWith(shot) ? turn : shot);
        assertFalse(game.myTurn);
        // The peer's first shot hits the first cell of the MIDlet's first ship. The wait below
        // checks that this cell's third value has turned 0.
        final Ship target = game.myShips[0];
        sendState(TanksGameState.SHOT, target.shipParts[0][0], target.shipParts[0][1]);
        // Searches the bottom row for the first cell with none of the MIDlet's ships, so the
        // peer's second shot misses.
        int x = 0;
        int y = 9;
        while (TrainingGameTest.occupied(game.myShips, x, y)) {
            x++;
        }
        sendState(TanksGameState.SHOT, x, y);
        // The peer hands the turn back itself with CHANGE_TURN, as the MIDlet did after its own
        // miss.
        sendState(TanksGameState.CHANGE_TURN, 0, 0);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return game.myTurn && target.shipParts[0][2] == 0;
            }
        }, 5000));

        // Shoots each peer ship as TanksCanvas.FLEET[i] cells along x from its PEER_FLEET cell.
        // This works only if every hit keeps the turn, which TrainingGameTest checks.
        for (int i = 0; i < 10; i++) {
            for (int k = 0; k < TanksCanvas.FLEET[i]; k++) {
                shootAt(PEER_FLEET[i][0] + k, PEER_FLEET[i][1]);
            }
        }
        // Waits for a line with this prefix before checking the score screen.
        awaitLine("1<m>8<m>");
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return game.inGameMenu.currentMenu == game.inGameMenu.scoreMenu;
            }
        }, 5000));
        assertEquals(Globals.OUTCOME_WIN, Globals.endGameType);
        // Both players start at START_POINTS of 1000, so gameEnded's change is max(1, 20 + (1000 -
        // 1000) / 20) = 20. The winner goes to 1020 and the loser to 980.
        assertEquals("1020", Globals.playerPoints.toString());
        assertEquals("980", Globals.enemyPoints.toString());
    }

    @Test
    public void b_aRefusedRematchShowsNoRematchAndAnAcceptedOneRestarts() throws Exception {
        // Starts on a's score screen. Fire asks for a rematch, sends REMATCH_WANTED and shows the
        // waiting menu.
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        awaitState(TanksGameState.REMATCH_WANTED);
        assertSame(game.inGameMenu.waitingMenu, game.inGameMenu.currentMenu);
        // Relays still reach the MIDlet after the game has ended, because the server relays by
        // each player's game and not by whether that game is running.
        sendState(TanksGameState.REMATCH_NOT_ACCEPTED, 0, 0);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return game.inGameMenu.currentMenu == game.inGameMenu.noRematchMenu;
            }
        }, 5000));

        // The peer now asks for a rematch itself, which the MIDlet shows as the rematch menu.
        sendState(TanksGameState.REMATCH_WANTED, 0, 0);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return game.inGameMenu.currentMenu == game.inGameMenu.rematchMenu;
            }
        }, 5000));
        // The left soft key accepts: the MIDlet answers REMATCH_ACCEPTED and returns to ship
        // placement.
        MidletHarness.press(MainGameCanvas.SOFTKEY_LEFT);
        awaitState(TanksGameState.REMATCH_ACCEPTED);
        assertTrue(game.setShips);
        assertFalse(game.gameOver);
    }

    @Test
    public void c_anEscapeIsWonByTheOtherSide() throws Exception {
        // Sent while the MIDlet is still placing ships after b's rematch. The escape ends the game
        // as a win for the MIDlet.
        sendState(TanksGameState.GAME_ESCAPE, 0, 0);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return game.gameOver && game.inGameMenu.currentMenu == game.inGameMenu.scoreMenu;
            }
        }, 5000));
        assertEquals(Globals.OUTCOME_WIN_PLAYER_ESCAPED, Globals.endGameType);
    }

    @Test
    public void d_aLostConnectionShowsConnectionInterrupted() throws Exception {
        // Stopping the server closes its listening socket and every client socket, the MIDlet's
        // included.
        server.stop();
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return game.inGameMenu.currentMenu == game.inGameMenu.connectionTerminatedInfoMenu;
            }
        }, 5000));
        // The right soft key leaves the info menu for the main menu.
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        assertTrue(MidletHarness.waitFor("MainMenu", 5000));
    }
}
