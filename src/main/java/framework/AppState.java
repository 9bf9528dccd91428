/*
 * Base class for the screens that MainGameCanvas switches between by name. The canvas calls
 * initialize on entry and deinitialize on exit. On each unpaused frame it calls handleInput,
 * update with the elapsed milliseconds, then render. The fade fields tell its loop whether to fade
 * out before leaving and fade in after entering.
 */
package framework;

import javax.microedition.lcdui.Graphics;

public abstract class AppState {

    public static final byte FADE_STYLE_NONE = 0;
    public static final byte FADE_STYLE_IN = 1;
    public static final byte FADE_STYLE_OUT = 2;
    /**
     * Equals FADE_STYLE_IN | FADE_STYLE_OUT, because the canvas tests each bit on its own.
     */
    public static final byte FADE_STYLE_BOTH = 3;
    public static int FADE_DURATION = 350;
    protected String name;
    protected MainGameCanvas mainGameCanvas;
    public byte fadeStyle;
    /**
     * RGB colour of the fade overlay; the canvas ORs an alpha byte into it, so its top byte should
     * be zero.
     */
    public int fadeColor;

    public AppState(String name, MainGameCanvas mainGameCanvas, byte fadeStyle, int fadeColor) {
        this.name = name;
        this.mainGameCanvas = mainGameCanvas;
        this.fadeStyle = fadeStyle;
        this.fadeColor = fadeColor;
    }

    public AppState(String name, MainGameCanvas mainGameCanvas) {
        this(name, mainGameCanvas, FADE_STYLE_NONE, 0);
    }

    /**
     * Returning false makes the canvas switch to the error state, unless this method has already
     * requested another state.
     */
    public boolean initialize(Object param) {
        return true;
    }

    public void deinitialize() {
    }

    public void handleInput() {
    }

    public void update(int deltaTime) {
    }

    public void render(Graphics g) {
    }

    public void keyPressed(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    /**
     * An override that leaves out this call stops the canvas loop from pausing or resuming.
     */
    public void pauseStateChanged(boolean paused) {
        mainGameCanvas.setPaused(paused);
    }

    public void applicationDestroyed() {
    }

    public final String getName() {
        return name;
    }
}
