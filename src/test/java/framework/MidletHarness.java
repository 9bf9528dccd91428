package framework;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;

/**
 * Boots the real MIDlet once, in-process and headless, and drives it through its canvas.
 */
public class MidletHarness {

    private static MainGameCanvas canvas;

    /**
     * With the system class loader the host does not hand its MIDlet context to threads the
     * MIDlet starts itself, and on such a thread it looks images up through java.lang.Class,
     * which finds none on Java 9 and later. A context-holding MIDlet of the test's own class
     * loader, made current, lets those threads load the game's images as on a phone.
     */
    static class ResourceContext extends MIDlet {
        protected void startApp() {
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

    public static synchronized MainGameCanvas boot() throws Exception {
        if (canvas == null) {
            final MIDletContext[] context = new MIDletContext[1];
            Thread owner = new Thread(new Runnable() {
                public void run() {
                    new ResourceContext();
                    context[0] = MIDletBridge.getMIDletContext();
                }
            });
            owner.start();
            owner.join();
            // the host clears its contexts while it starts, so the context is put back until the
            // game runs
            Thread keeper = new Thread(new Runnable() {
                public void run() {
                    while (canvas == null) {
                        if (MIDletBridge.getCurrentMIDlet() == null) {
                            MIDletBridge.registerMIDletContext(context[0]);
                            MIDletBridge.setCurrentMIDlet(context[0].getMIDlet());
                        }
                        Thread.yield();
                    }
                }
            });
            keeper.setDaemon(true);
            keeper.start();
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
