package framework.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A grid of same-sized frames cut from one image, with a frame index, an optional timer and a
 * looping or one-shot mode.
 */
public final class SimpleSprite {
    // image holding all animation frames
    private Image image;

    // current frame that animator shows on screen
    private int frameID;

    // array that holds positions of frames
    // frameX represents position of anim frame on x-axis of anim image
    // frameY represents position of anim frame on y-axis of anim image
    // [i][0] - frameX, [i][1] - frameY
    private int[][] framePos;

    // width of one animation frame
    public int frameWidth;

    // height of one frame
    public int frameHeight;

    // number of frames
    public int framesCount;

    // number of miliseconds since start of the last frame
    public int frameTimeElapsed;

    // duration of one frame in miliseconds
    public int frameDuration;

    // was animation finished
    private boolean animationFinished;

    // does animation loop itself (true by default)
    private boolean loopAnimation;

    public SimpleSprite(Image image, int frameWidth, int frameHeight) {

        // set variables
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        // compute number of frames
        this.framesCount = (image.getWidth() / frameWidth)
                * (image.getHeight() / frameHeight);

        // compute frames positions
        this.framePos = new int[this.framesCount][2];
        int x = 0, y = 0;
        // Frames are numbered left to right, then top to bottom; x goes back to 0 when the next
        // cell would not fit in the image width.
        for (int i = 0; i < this.framesCount; i++) {
            framePos[i][0] = x;
            framePos[i][1] = y;
            x += frameWidth;
            if (x + frameWidth > image.getWidth()) {
                x = 0;
                y += frameHeight;
            }

        }

        animationFinished = false;
        loopAnimation = true;
    }

    public SimpleSprite(Image image, int numberOfFrames) {
        // Assumes a single row of frames that fill the full image height.
        this(image, image.getWidth() / numberOfFrames, image.getHeight());
    }

    public final void setFrame(int frame) {
        // An out-of-range frame is ignored and the current frame stays as it was.
        if (frame < framesCount && frame >= 0) {
            this.frameID = frame;
        }
    }

    public final void nextFrame() {
        frameID++;
        if (frameID == framesCount) {
            frameID = 0;
        }
    }

    public final void paint(Graphics graphics, int x, int y) {
        graphics.drawRegion(image, framePos[frameID][0], framePos[frameID][1],
                frameWidth, frameHeight, Sprite.TRANS_NONE, x, y,
                0);
    }

    public final void paint(Graphics graphics, int x, int y, int frame,
            int transform) {
        graphics.drawRegion(image, framePos[frame][0], framePos[frame][1],
                frameWidth, frameHeight, transform, x, y, 0);
    }

    public final void paint(Graphics graphics, int x, int y, int frame) {
        graphics.drawRegion(image, framePos[frame][0], framePos[frame][1],
                frameWidth, frameHeight, Sprite.TRANS_NONE, x, y, 0);
    }

    public final void paintWithAnchor(Graphics graphics, int x, int y,
            int frame, int anchor) {
        if (framesCount <= frame) {
            // An out-of-range frame falls back to frame 0 instead of failing when framePos is
            // read.
            frame = 0;
        }
        graphics.drawRegion(image, framePos[frame][0], framePos[frame][1],
                frameWidth, frameHeight, Sprite.TRANS_NONE, x, y, anchor);
    }

    public final void paintWithAnchor(Graphics graphics, int x, int y,
            int frame, int transform, int anchor) {
        if (framesCount <= frame) {
            frame = 0;
        }
        graphics.drawRegion(image, framePos[frame][0], framePos[frame][1],
                frameWidth, frameHeight, transform, x, y, anchor);

    }

    public final void update(int timeDelta) {
        if (!animationFinished) {
            frameTimeElapsed += timeDelta;

            // Strictly greater, so a delta exactly equal to frameDuration does not yet move on. At
            // most one frame advances per call, and any extra time carries over.
            if (frameTimeElapsed > frameDuration) {
                frameTimeElapsed -= frameDuration;
                frameID++;

                if (frameID == framesCount) {
                    if (loopAnimation) {
                        frameID = 0;
                    } else {
                        // Non-looping animations stop on the last frame and stay there until
                        // startAnimation.
                        frameID = framesCount - 1;
                        animationFinished = true;
                    }
                }
            }
        }
    }

    public final void startAnimation() {
        animationFinished = false;
        frameTimeElapsed = 0;
    }

    public final void stopAnimation() {
        animationFinished = true;
    }

    public final void setPlayback(int frameDuration, boolean loopAnimation) {
        this.frameDuration = frameDuration;
        this.loopAnimation = loopAnimation;
    }

    public final boolean isAnimationFinished() {
        return animationFinished;
    }
    
    public int getFrameWidth() {
        return frameWidth;
    }

    /**
     * Changing the size does not rebuild framePos or framesCount, so the frame positions still
     * follow the size set in the constructor.
     */
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }
    
}
