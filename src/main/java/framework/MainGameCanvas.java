/*
 * Full-screen canvas that runs the frame loop on its own thread and switches between registered
 * AppState instances by name. A request only records the target state; the loop applies it at the
 * start of a frame, fading out first and fading in afterwards when the states' fade bits ask for
 * it. Each unpaused frame measures the elapsed time, calls handleInput, update and render, draws
 * any fade overlay and flushes. Key and visibility events arrive on another thread and go straight
 * to the current state.
 */
package framework;

import com.nokia.mid.ui.DeviceControl;

import framework.math.FP;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainGameCanvas extends GameCanvas implements Runnable {

    public final static int SOFTKEY_LEFT = -6;
    public final static int SOFTKEY_RIGHT = -7;
    public final static int CLR = -8;
    public final static int KEY_FIRE = -5;
    public final static int KEY_UP_ARROW = -1;
    public final static int KEY_DOWN_ARROW = -2;
    public final static int KEY_RIGHT_ARROW = -4;
    public final static int KEY_LEFT_ARROW = -3;
    public final static int KEY_STATE_UP = 2;
    public final static int KEY_STATE_DOWN = 64;
    public final static int KEY_STATE_RIGHT = 32;
    public final static int KEY_STATE_LEFT = 4;
    public final static int KEY_STATE_FIRE = 256;
    /**
     * Sum of frame deltas since start; paused time is left out.
     */
    public long totalTime;
    public long framesCount;
    private Thread gameThread;
    private boolean finishApp;
    private boolean finished;
    private boolean paused;
    private long lastTime;
    private int deltaTime;
    /**
     * Maps each state name to its instance; registerAppState keeps names unique.
     */
    private Hashtable statesMap;
    private AppState currentAppState;
    private AppState requestedAppState;
    private Object requestedAppStateParam;
    private Graphics g;
    private Thread appThread;
    public boolean isTerrainLoading = false;
    private long lastLightTime = 0;

    public MainGameCanvas() {
        super(false);
        this.setFullScreenMode(true);
        rtime = Runtime.getRuntime();
        statesMap = new Hashtable();
    }

    public void beginMainLoop() {
        // gameThread is null before the first start, and finished is true once an earlier loop has
        // exited normally, so a running loop is never duplicated.
        if (finished || gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
        finishApp = false;
        paused = false;
    }

    public void endMainLoop() {
        finishApp = true;
        // Called from the loop thread, waiting would never end, so it only sets the flag and
        // returns.
        if (!Thread.currentThread().equals(appThread)) {
            while (!finished) {
                sleep(50);
            }
        }
    }

    public void registerAppState(AppState state) {
        if (statesMap.containsKey(state.getName())) {
            throw new RuntimeException(":: State with name " + state.getName() + " has already been registered.");
        }

        statesMap.put(state.getName(), state);
    }

    public void requestAppStateChange(String stateName, Object param) {
        // An unknown name redirects to the error state, with a message naming the missing state.
        if (!statesMap.containsKey(stateName)) {
            requestAppStateChange("ErrorAppState", "Error: There's no such\nstate as " + stateName + ".");
            System.out.println("error no state: " + stateName);
            return;
        }

        // Only one request is kept; a later request made before the next frame replaces this one.
        this.requestedAppState = (AppState) statesMap.get(stateName);
        this.requestedAppStateParam = param;

        // with no current state yet the main loop cannot switch states,
        // so the first state is initialized right here
        if (currentAppState == null) {
            changeAppState(requestedAppState, param);
        }
    }

    public void requestAppStateChange(String stateName) {
        requestAppStateChange(stateName, null);
    }

    public void run() {
        int fadeTimer = -1;

        appThread = Thread.currentThread();
        finished = false;
        g = this.getGraphics();

        try {
            while (!finishApp) {

                if (requestedAppState != null) {
                    // Each fade bit is tested separately, so FADE_STYLE_BOTH triggers both this
                    // fade-out and the fade-in below.
                    if ((currentAppState.fadeStyle & AppState.FADE_STYLE_OUT) != 0) {
                        fadeOut(currentAppState.fadeColor);
                    }
                    // changeAppState clears the request before calling initialize, so a state that
                    // requests another one during initialize gets replaced again here, until no
                    // request remains.
                    do {
                        changeAppState(requestedAppState, requestedAppStateParam);
                    } while (requestedAppState != null);

                    if ((currentAppState.fadeStyle & AppState.FADE_STYLE_IN) != 0) {
                        // The fade-in counts down from the full duration, so the overlay starts
                        // opaque and then clears.
                        fadeTimer = AppState.FADE_DURATION;
                        prepareFadeRgbData(currentAppState.fadeColor);
                    }
                }

                if (!paused) {
                    long currentTime = System.currentTimeMillis();
                    // -1 marks a reset after a pause or a state change: this pass only records the
                    // time, so the next delta leaves out the gap.
                    if (lastTime == -1) {
                        lastTime = currentTime;
                        continue;
                    }
                    deltaTime = (int) (currentTime - lastTime);
                    totalTime += deltaTime;
                    lastTime = currentTime;

                    currentAppState.handleInput();
                    currentAppState.update(deltaTime);

                    currentAppState.render(g);

                    // keep the backlight on, refreshed every second
                    if (System.currentTimeMillis() - lastLightTime > 1000) {
                        DeviceControl.setLights(0, 100);
                        lastLightTime = System.currentTimeMillis();
                    }

                    // handle fading
                    if (fadeTimer >= 0 && (currentAppState.fadeStyle & AppState.FADE_STYLE_IN) != 0) {
                        recomputeFadeRgbData(currentAppState.fadeColor, fadeTimer);
                        renderFadeRgbData();
                        fadeTimer -= deltaTime;
                    }

                    framesCount++;

                    try {
                        flushGraphics();
                    } catch (Exception exc) {
                    }

                    Thread.yield();
                    sleep(5);
                } else {
                    sleep(50);
                }
            }
        } catch (Error err) {
            err.printStackTrace();
            while (true) {
                drawDebugMessage("FRM ERR: " + (err != null ? err.toString() + ": " + (err.getMessage() != null ? err.getMessage() : "no message") : "err == null"), getWidth() / 7);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            while (true) {
                drawDebugMessage("FRM EXC: " + (exc != null ? exc.toString() + ": " + (exc.getMessage() != null ? exc.getMessage() : "no message") : "exc == null"), getWidth() / 7);
            }
        }

        finished = true;
    }

    /**
     * Clears the screen to yellow and writes red text in chunks of lettersPerRow characters, 15
     * pixels apart. On a 240-pixel-wide screen, getWidth() / 7 gives 34 characters per row.
     */
    public void drawDebugMessage(String text, int lettersPerRow) {
        int y = 0;
        g.setColor(0xFFFF00);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFF0000);
        for (int i = 0; i < text.length(); i += lettersPerRow) {
            g.drawString(text.substring(i, Math.min(i + lettersPerRow, text.length())), 0, y, 0);
            y += 15;
        }
        flushGraphics();
    }

    /**
     * Reached through AppState.pauseStateChanged.
     */
    void setPaused(boolean value) {
        paused = value;
        if (value) {
            lastTime = -1;
        }
    }

    private void changeAppState(AppState gameState, Object param) {
        if (currentAppState != null) {
            currentAppState.deinitialize();
        }

        requestedAppState = null;
        requestedAppStateParam = null;
        currentAppState = gameState;
        // requestedAppState is null at this point, so a non-null value afterwards means initialize
        // asked for another state.
        if (!currentAppState.initialize(param)) {
            if (requestedAppState == null) { // only if it hasn't been changed already by initialize method
                requestAppStateChange("ErrorAppState", "Unknown error.\nHave you forgotten\nto request error state\nafter failed initialization?");
            }
        }

        // Keeps the time spent in deinitialize and initialize out of the next frame's delta.
        lastTime = -1;
    }

    protected void keyRepeated(int keyCode) {
        // Repeats reach the state only on devices that report repeat events.
        if (hasRepeatEvents()) {
            currentAppState.keyRepeated(keyCode);
        }
    }

    protected void keyPressed(int keyCode) {
        currentAppState.keyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        currentAppState.keyReleased(keyCode);
    }

    /**
     * Resumes only if the canvas is paused, then fetches a new Graphics for the frames that
     * follow.
     */
    protected void showNotify() {
        if (paused) {
            currentAppState.pauseStateChanged(false);
        }
        g = this.getGraphics();
    }

    protected void hideNotify() {
        currentAppState.pauseStateChanged(true);
    }

    public String getCurrentAppStateName() {
        if (currentAppState != null) {
            return currentAppState.name;
        }

        return null;
    }

    public void applicationDestroyed() {
        if (currentAppState != null) {
            currentAppState.applicationDestroyed();
        }
    }

    private void sleep(int interval) {
        try {
            Thread.sleep(interval);
        } catch (InterruptedException e) {
        }
    }

    // fading

    private static final int FADE_RGB_SQUARE_SIZE = 40;
    /**
     * One square of ARGB pixels, allocated on the first fade and then reused.
     */
    private int[] fadeRgbData = null;

    private void prepareFadeRgbData(int color) {
        if (fadeRgbData == null) {
            fadeRgbData = new int[FADE_RGB_SQUARE_SIZE * FADE_RGB_SQUARE_SIZE];
        }

        for (int i = 0; i < fadeRgbData.length; i++) {
            fadeRgbData[i] = color;
        }
    }

    private void recomputeFadeRgbData(int color, int fadeTimer) {
        if (fadeRgbData == null) {
            return;
        }

        // Scales fadeTimer to 0–255 in FP fixed point, roughly fadeTimer * 255 / FADE_DURATION.
        // With the default 350 ms, a timer of 350 gives 255, 175 gives about 127, and 0 gives 0.
        int opacity = (((((fadeTimer << FP.SHIFT) << FP.SHIFT) / (AppState.FADE_DURATION << FP.SHIFT)) * (255 << FP.SHIFT)) >> FP.SHIFT) >> FP.SHIFT;

        // The fade-out loop can run past the duration, so the value is clamped to a byte.
        if (opacity > 255) {
            opacity = 255;
        } else if (opacity < 0) {
            opacity = 0;
        }

        for (int i = 0; i < fadeRgbData.length; i++) {
            // Alpha goes in the top byte and color is ORed in, so color must carry no alpha bits
            // of its own.
            fadeRgbData[i] = (opacity << 24) | color;
        }
    }

    private void renderFadeRgbData() {
        if (fadeRgbData == null) {
            return;
        }

        // 7 × 40 = 280 by 9 × 40 = 360 pixels, enough to cover the 240 × 320 screen.
        int colsCount = 7;
        int rowsCount = 9;

        for (int col = 0; col < colsCount; col++) {
            for (int row = 0; row < rowsCount; row++) {
                // With processAlpha set to true, the overlay is blended over the frame already
                // drawn.
                g.drawRGB(fadeRgbData, 0, FADE_RGB_SQUARE_SIZE, col * FADE_RGB_SQUARE_SIZE, row * FADE_RGB_SQUARE_SIZE, FADE_RGB_SQUARE_SIZE, FADE_RGB_SQUARE_SIZE, true);
            }
        }
    }

    /**
     * Blocks the loop and redraws the overlay over the last frame with rising opacity, until the
     * elapsed time passes FADE_DURATION; the state is not updated in the meantime.
     */
    private void fadeOut(int color) {
        int fadeTimer = 0; // milliseconds

        prepareFadeRgbData(color);

        do {
            long time = System.currentTimeMillis();
            recomputeFadeRgbData(color, fadeTimer);
            renderFadeRgbData();
            flushGraphics();
            fadeTimer += (System.currentTimeMillis() - time);
        } while (fadeTimer <= AppState.FADE_DURATION);
    }

    Runtime rtime = null;
}
