/*
 * Walks the main menu's multiplayer path, then the remind password form under settings. The tests
 * run in name order and depend on each other. a runs with neither the phone id gateway nor
 * GameServer. b starts the gateway on port 80. c starts the server and leaves the connection open.
 * d and e use that connection and begin on the form where the previous test stopped. After the
 * class, each of the two is stopped if it was started.
 */
package root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.MIDletTemplate;
import framework.MainGameCanvas;
import framework.MidletHarness;
import framework.Texts;
import framework.menu.MenuForm;

import gs.server.GameServer;
import gs.server.PhoneIdGateway;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Main menu > Multiplayer against the stand-ins, its error paths, and Settings > Remind password
 * on the connection it leaves open.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MultiplayerTest {

    private static GameServer server;
    private static PhoneIdGateway gateway;

    @BeforeClass
    public static void boot() throws Exception {
        MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (gateway != null) {
            gateway.stop();
        }
    }

    static Object field(Object owner, Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Returns whatever app state the displayed canvas holds, which may not be a MainMenu, so
     * callers check its type.
     */
    static Object mainMenu() throws Exception {
        return field(MIDletTemplate.midlet.display.getCurrent(), MainGameCanvas.class, "currentAppState");
    }

    static boolean showsForm(final String formName) throws Exception {
        // Polls for up to eight seconds until the main menu shows the named form, compared by
        // identity with currentMenu.
        return MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() throws Exception {
                Object state = mainMenu();
                return state instanceof menu.MainMenu
                        && field(state, menu.MainMenu.class, "currentMenu") == field(state, menu.MainMenu.class, formName);
            }
        }, 8000);
    }

    static MenuForm form(String formName) throws Exception {
        return (MenuForm) field(mainMenu(), menu.MainMenu.class, formName);
    }

    private static void typeKeys(int[] keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            MidletHarness.press(keys[i]);
        }
    }

    @Test
    public void a_withoutTheGatewayThePhoneIdFormShows() throws Exception {
        // Entry 1 opens multiplayer, which needs the phone id first.
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(showsForm("mobileIdNotRetreivedInfo"));
    }

    @Test
    public void b_withoutTheServerTheConnectionFailedFormShows() throws Exception {
        gateway = new PhoneIdGateway();
        gateway.start(80);
        // The right soft key first leaves the form that a left showing.
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(showsForm("serverConnectionFailedInfo"));
    }

    @Test
    public void c_multiplayerEntersTheRoomAndHostOwnsANewGame() throws Exception {
        server = new GameServer();
        server.start(GameServer.DEFAULT_PORT);
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitFor("MultiplayerMenu", 8000));
        // Waits until the client lists one room and the server sees the player in a room.
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return gs.ompg.ClientInterface.GetInstance().GetGameRooms().size() == 1 && OnlineGameTest.inRoom(server);
            }
        }, 8000));

        // Fire hosts a game. The server must show the logged-in player as owner and ready, and the
        // midlet must mark itself as host.
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                // Player state is read while holding the server's lock.
                synchronized (server) {
                    GameServer.Player player = OnlineGameTest.loggedIn(server);
                    return player != null && player.info().getStateInfo().isOwner().booleanValue() && player.ready;
                }
            }
        }, 8000));
        assertTrue(((TanksMIDlet) MIDletTemplate.midlet).isGameHost);

        // The right soft key returns to the main menu, and the client must still be authenticated.
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        assertTrue(MidletHarness.waitFor("MainMenu", 5000));
        assertTrue("the connection stays open", gs.ompg.ClientInterface.GetInstance().isAuthentificated());
    }

    /** Settings > Remind password: login field, then Remind. */
    private static void openRemindPassword() throws Exception {
        // Entry 2 is settings, and settings entry 3 opens the forgotten password form.
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(showsForm("settingsMenu"));
        for (int i = 0; i < 3; i++) {
            MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        }
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(showsForm("forgotPasswordMenu"));
    }

    private static void typeLogin(int[] keys) throws Exception {
        // Fire enters the focused field, and CLR empties it so earlier text does not prefix the
        // login. The keys are typed, and fire confirms.
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        while (form("forgotPasswordMenu").getControlByID(form("forgotPasswordMenu").focusedID).editableText.length() > 0) {
            MidletHarness.press(MainGameCanvas.CLR);
        }
        typeKeys(keys);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
    }

    @Test
    public void d_remindPasswordSendsTheTypedLogin() throws Exception {
        openRemindPassword();
        // G, U, E, S, T, 1 by multi-tap
        typeLogin(new int[] {Canvas.KEY_NUM4, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM3, Canvas.KEY_NUM3,
                Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM1});
        // The typed login lands in Texts.FORGOT_PASSWORD_LOGIN. Down then fire presses Remind.
        assertEquals("GUEST1", Texts.FORGOT_PASSWORD_LOGIN.toString());
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(showsForm("recoverySuccessMenu"));
    }

    @Test
    public void e_unknownOrShortLoginsGetNoPassword() throws Exception {
        // Starts from d's recovery success form, goes back to settings and reopens the form with
        // the focused entry, then moves up to the login field.
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        assertTrue(showsForm("settingsMenu"));
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(showsForm("forgotPasswordMenu"));
        MidletHarness.press(MainGameCanvas.KEY_UP_ARROW);

        typeLogin(new int[] {Canvas.KEY_NUM9});
        MenuForm form = form("forgotPasswordMenu");
        // The field's info text must be the shared LOGIN_MIN_LENGTH object itself.
        assertSame(framework.Globals.LOGIN_MIN_LENGTH, form.getControlByID(form.focusedID).getInfoText());
        final MainGameCanvas canvas = (MainGameCanvas) MIDletTemplate.midlet.display.getCurrent();
        // More than one new frame shows the loop keeps running while the message shows.
        final long frames = canvas.framesCount;
        assertTrue("the message is drawn, the game goes on", MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return canvas.framesCount > frames + 1;
            }
        }, 5000));

        // Three more keys make a four-character login. Remind brings the waiting form, and a
        // second later it must not have turned into the success form.
        typeKeys(new int[] {Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4});
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertTrue(showsForm("waitingMenu"));
        Thread.sleep(1000);
        assertNotSame(form("recoverySuccessMenu"), field(mainMenu(), menu.MainMenu.class, "currentMenu"));
    }
}
