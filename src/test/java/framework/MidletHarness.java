package framework;

import framework.menu.MenuForm;

import host.MidpHost;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;

import menu.InGameMenu;
import menu.MainMenu;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import root.MainMenuAppState;
import root.TanksCanvas;

/**
 * Boots the real MIDlet once, in-process and headless, and drives it through its canvas.
 */
public class MidletHarness {

    private static MainGameCanvas canvas;

    public static synchronized MainGameCanvas boot() throws Exception {
        // Boots once per JVM. Later calls return the same canvas.
        if (canvas == null) {
            MidpHost.keepResourceContext();
            Thread host = new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "root.TanksMIDlet", "--propertiesjad", "Statki.jad"});
                }
            });
            // A daemon thread, so the emulator does not keep the test JVM alive.
            host.setDaemon(true);
            host.start();
            long end = System.currentTimeMillis() + 20000;
            // Waits at most 20 s for the MIDlet, its canvas and a current state, then goes on
            // either way.
            while ((MIDletTemplate.midlet == null || MIDletTemplate.midlet.mainGameCanvas == null || MIDletTemplate.midlet.mainGameCanvas.getCurrentAppStateName() == null) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            canvas = MIDletTemplate.midlet.mainGameCanvas;
        }
        return canvas;
    }

    public static String state() {
        return canvas.getCurrentAppStateName();
    }

    /**
     * Presses and releases a key through the host's display, as a phone's keypad does: first waits
     * until the screen takes the key (no state change pending, and the form that reads the key
     * states past its key delay), then until the key's events are handled and the game loop has
     * run a whole frame that read the key states.
     */
    public static void press(final int keyCode) throws Exception {
        final Condition noStateChange = new Condition() {
            public boolean holds() throws Exception {
                return field(canvas, "requestedAppState") == null;
            }
        };
        // a state is initialized after its request is cleared, and draws its first frame after that
        waitUntil(noStateChange, 5000);
        // A new frame after the change shows the new state is initialized and has drawn once.
        final long frame = canvas.framesCount;
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                return canvas.framesCount > frame && noStateChange.holds() && keyDelayLeft(keyCode) <= 0;
            }
        }, 5000);
        final long frames = canvas.framesCount;
        DisplayAccess display = MIDletBridge.getMIDletAccess(MIDletTemplate.midlet).getDisplayAccess();
        // Press and release go in together, so the key counts only if a frame polls while the
        // events are handled.
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        final CountDownLatch handled = new CountDownLatch(1);
        // callSerially runs after the key events queued before it, so the latch opens once they
        // are handled.
        MIDletTemplate.midlet.display.callSerially(new Runnable() {
            public void run() {
                handled.countDown();
            }
        });
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                // Two frames are needed because the first may have started before the key. A game
                // loop that has ended also ends the wait.
                return handled.getCount() == 0 && canvas.framesCount >= frames + 2 || LOOP_ENDED.holds();
            }
        }, 5000);
    }

    /** What is left of the key delay of whatever reads this key's game action now. */
    private static int keyDelayLeft(int keyCode) throws Exception {
        int action;
        try {
            action = canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            // A key with no game action has no delay.
            return 0;
        }
        // Fire has its own delay timer. The four directions share keyDelayTimer, and other actions
        // have none.
        String timer = action == Canvas.FIRE ? "fireDelayTimer"
                : action == Canvas.UP || action == Canvas.DOWN || action == Canvas.LEFT || action == Canvas.RIGHT ? "keyDelayTimer" : null;
        Object reader = keyReader();
        if (timer == null || reader == null || reader instanceof MenuForm && ((MenuForm) reader).blockKeysInHandleInput) {
            return 0;
        }
        Object left = field(reader, timer);
        return left == null ? 0 : ((Integer) left).intValue();
    }

    /** The form whose handleInput reads the key states, or the state itself where it has no form. */
    private static Object keyReader() throws Exception {
        Object state = field(canvas, "currentAppState");
        if (state instanceof TanksCanvas) {
            InGameMenu menu = ((TanksCanvas) state).inGameMenu;
            // An inactive in-game menu leaves keys to TanksCanvas.keyPressed, which has no delay.
            return menu.isActive ? menu.currentMenu : null;
        }
        if (state instanceof MainMenu) {
            return field(state, "currentMenu");
        }
        if (state instanceof MainMenuAppState) {
            return Boolean.TRUE.equals(field(state, "isSelected")) ? null : field(state, "mainMenuForm");
        }
        return state;
    }

    /** A field's value by name, wherever in the class chain it is declared; null where there is none. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only one class's own fields, so the loop walks up the
        // superclasses.
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Needed to read private fields.
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        return null;
    }

    /** Holds once the game loop has left its run method. */
    public static final Condition LOOP_ENDED = new Condition() {
        public boolean holds() throws Exception {
            return ((Boolean) field(canvas, "finished")).booleanValue();
        }
    };

    /** Waits until the condition holds, at most the given time. */
    public static boolean waitUntil(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Checks once more after the deadline. Returns false on timeout instead of throwing.
        return condition.holds();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static boolean waitFor(final String stateName, long millis) throws Exception {
        return waitUntil(new Condition() {
            public boolean holds() {
                return stateName.equals(state());
            }
        }, millis);
    }
}
