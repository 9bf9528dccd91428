/*
 * Base MIDlet that builds the framework at startup. The constructor reads optional application
 * properties, then creates the network client, the canvas and the stored settings. It registers
 * the error state, lets the subclass register its own states, and shows the canvas. startApp
 * starts the canvas loop, while destroyApp stops it and notifies the platform.
 */
package framework;

import gs.common.Constants;
import gs.ompg.ClientInterface;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import root.RMSSettings;

public abstract class MIDletTemplate extends MIDlet {

    /**
     * Set in the constructor; vibrate and openUrl read it, so an instance must exist before they
     * are called.
     */
    public static MIDletTemplate midlet;
    private ClientInterface clientInterface;
    protected MainGameCanvas mainGameCanvas;
    public Display display;
    public RMSSettings rec;
    public static String wapString = "null";
    public static String version = "";
    public static String[] priceString;
    public static String[] codeString;
    public static String[] numberString;

    public MIDletTemplate() {
        midlet = this;

        display = Display.getDisplay(this);
        try {
            // Each list property is optional; when one is absent, its array stays null.
            if (midlet.getAppProperty("Code-String") != null) {
                codeString = split(midlet.getAppProperty("Code-String"));
            }
            if (midlet.getAppProperty("Number-String") != null) {
                numberString = split(midlet.getAppProperty("Number-String"));
            }
            if (midlet.getAppProperty("Price-String") != null) {
                priceString = split(midlet.getAppProperty("Price-String"));
            }
            wapString = midlet.getAppProperty("Wap-String");
            version = midlet.getAppProperty("MIDlet-Version");
        } catch (Exception ex) {
            System.out.println("Blad ladowania properties");
        }



        // Falls back to the default server host when the property is absent.
        String serverIp = getAppProperty("Server-Ip");
        clientInterface = new ClientInterface(Globals.gameType, serverIp != null ? serverIp : Constants.DEFAULT_SERVER_HOST, Constants.DEFAULT_GATEWAY_PORT);

        mainGameCanvas = new MainGameCanvas();

        rec = new RMSSettings();
        rec.loadRecords();

        ClientInterface.GetInstance().msisdn = "null";

        // Registered before the subclass states so they can switch to it; a subclass registering
        // the same name makes registerAppState throw.
        initializeErrorAppState();

        initializeStates();

        display.setCurrent(mainGameCanvas);

        mainGameCanvas.repaint();
    }

    /**
     * Splits on ';' and keeps empty parts. Example: "a;b;c" finds separators at 1 and 3, so count
     * is 3 and the result is ["a","b","c"]; "a;" gives ["a",""].
     */
    private String[] split(String original) {
        String separator = ";";
        int index = 0;

        // Counts separators plus one; the search starts one past the previous hit, so a separator
        // at index 0 is counted here.
        int count = original.startsWith(separator) ? 1 : 0;
        while (index >= 0) {
            index = original.indexOf(separator, index + separator.length());
            count++;
        }

        String[] result = new String[count];

        int k = 0;
        int lastfound = 0;
        int pos = 0;


        while ((lastfound = original.indexOf(separator, pos)) != -1) {
            result[k] = original.substring(pos, lastfound);
            pos = lastfound + 1;
            k++;
        }
        if (lastfound == -1) {
            result[k] = original.substring(pos);

        }
        return result;
    }

    private void initializeErrorAppState() {
        mainGameCanvas.registerAppState(new ErrorAppState("ErrorAppState", mainGameCanvas));
    }

    /**
     * Runs before the canvas is shown; a state requested here is initialized at once, because no
     * state is current yet.
     */
    protected abstract void initializeStates();

    protected void applicationQuits() {
    }

    /**
     * beginMainLoop starts a thread only if none exists or the previous loop has finished, so
     * calling this again does not start a second loop.
     */
    protected void startApp() {
        mainGameCanvas.beginMainLoop();
    }

    protected void pauseApp() {
    }

    /**
     * The current state is notified first, then endMainLoop waits for the loop to stop, and only
     * after that do the subclass hook and notifyDestroyed run.
     */
    public final void destroyApp(boolean unconditional) {
        mainGameCanvas.applicationDestroyed();
        mainGameCanvas.endMainLoop();

        applicationQuits();

        notifyDestroyed();
    }

    public void openUrl(String url) {
        try {
            // The app is destroyed only if the request does not throw. destroyApp waits for the
            // game loop to end, and the loop waits for the event thread that calls this to paint,
            // so another thread destroys.
            midlet.platformRequest(url);
            new Thread() {
                public void run() {
                    destroyApp(true);
                }
            }.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Blad w open url " + url);
        }

    }

    public final static void vibrate(int duration) {
        midlet.display.vibrate(duration);
    }
}
