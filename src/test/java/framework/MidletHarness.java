package framework;

import host.MidpHost;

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

    /** Presses and releases a key on the canvas thread's behalf, then lets a frame pass. */
    public static void press(int keyCode) throws InterruptedException {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        Thread.sleep(30);
    }

    public static boolean waitFor(String stateName, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!stateName.equals(state()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return stateName.equals(state());
    }
}
