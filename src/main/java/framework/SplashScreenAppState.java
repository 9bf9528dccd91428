/*
 * Cycles through splash screens by adding up frame time. update moves to the next image when its
 * delay runs out or a skip was requested, and render fills the current background colour and
 * centres the image on it. After the last image the index stays on that image and a change to
 * nextStateName is requested. initialize resets the index, timer and skip flag, so the state can
 * be shown again.
 */
package framework;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the splash screens in turn, each on its own background colour for its delay, then hands
 * over to the next state. A null image shows the colour alone.
 */
public class SplashScreenAppState extends AppState {

    private Image[] images;
    /**
     * Indexed like images: entry i is used while image i shows, and the same holds for delays.
     */
    private int[] backColors;
    private int[] delays;
    private String nextStateName;
    /**
     * A key press skips to the next screen.
     */
    private boolean skippable;
    private int currentImage;
    private int timer;
    private boolean skipRequested;

    public SplashScreenAppState(String name, MainGameCanvas mainGameCanvas, Image[] images, int[] backColors, int[] delays, String nextStateName, boolean skippable) {
        super(name, mainGameCanvas);
        this.images = images;
        this.backColors = backColors;
        this.delays = delays;
        this.nextStateName = nextStateName;
        this.skippable = skippable;
    }

    public boolean initialize(Object param) {
        currentImage = 0;
        timer = 0;
        skipRequested = false;
        return true;
    }

    public void update(int deltaTime) {
        timer += deltaTime;
        if (skipRequested || timer >= delays[currentImage]) {
            skipRequested = false;
            // Time beyond the delay is dropped, so each screen starts its count from zero.
            timer = 0;
            currentImage++;
            if (images == null || currentImage >= images.length) {
                // Holding the index on the last image keeps render's array reads in range during
                // the frames before the requested change takes effect.
                currentImage = images == null ? 0 : images.length - 1;
                mainGameCanvas.requestAppStateChange(nextStateName);
            }
        }
    }

    public void render(Graphics g) {
        g.setColor(backColors[currentImage]);
        g.fillRect(0, 0, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT);
        if (images != null && images[currentImage] != null) {
            g.drawImage(images[currentImage], Globals.SCREEN_WIDTH / 2, Globals.SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void keyPressed(int keyCode) {
        if (skippable) {
            skipRequested = true;
        }
    }
}
