package framework;

import host.MidpHost;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots the real MIDlet once, in-process and headless, and drives it through its canvas.
 */
public class MidletHarness {

    private static MainGameCanvas canvas;

    public static synchronized MainGameCanvas boot() throws Exception {
        if (canvas == null) {
            MidpHost.keepResourceContext();
            Thread host = new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "root.TanksMIDlet", "--propertiesjad", "Statki.jad"});
                }
            });
            host.setDaemon(true);
            host.start();
            long end = System.currentTimeMillis() + 20000;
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

    /** Presses and releases a key through the host's display, as a phone's keypad does. */
    public static void press(int keyCode) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess(MIDletTemplate.midlet).getDisplayAccess();
        display.keyPressed(keyCode);
        Thread.sleep(60);
        display.keyReleased(keyCode);
        // menus take one move per 300 ms
        Thread.sleep(300);
    }

    /** Waits until the condition holds, at most the given time. */
    public static boolean waitUntil(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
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
