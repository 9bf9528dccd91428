package framework.graphics;

import framework.math.FP;
import framework.math.MathUtils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RotatableSprite {
    /** Trasformation constants */
    public static final byte TRANS_NONE     = 0;
    public static final byte TRANS_ROT180   = 1;
    
    /** rotated image pixels (animationCount frames) */
    private int dstRgbDatas[][];
    
    /** frames count */
    public int framesCount;

    /** height of the source image */
    private short srcImgHeight;
    
    /** width of the one animation picture */
    private short srcImgWidth;
    
    /** image dimension (width and height) */
    private short dstImgSize;
    
    /** image dimension divided by 2 */
    private short dstImgSizeDiv2;
    
    /** last rotation angles for every animation frame */
    private short lastAngles[];
    
    /** original source image pixels (animationCount frames) */
    private int srcRgbDatas[][];
    
    /** center X and Y in the source image */
    private int fp_origCenterX, fp_origCenterY;
    
    /** center X and Y in the result image */
    private int fp_newCenterX, fp_newCenterY;
    
    /** width and height of the source image */
    private int fp_srcImgWidth, fp_srcImgHeight;
    
    public RotatableSprite(String imgFileName, int animationCount) throws IOException {
        this(Image.createImage(imgFileName), animationCount);
    }
    
    public RotatableSprite(Image img, int animationCount) throws IOException {
        
        // Store animationCount
        this.framesCount = animationCount;
        
        // Compute image-related data
        srcImgWidth  = (short)(img.getWidth() / animationCount);
        srcImgHeight = (short)img.getHeight();
        // Each destination frame is a square whose side is the source diagonal, so any rotation
        // fits inside it; for example, a 30x40 frame gives sqrt(900+1600) = 50. The sum is shifted
        // up before the root and down after it, so the result is a whole pixel count.
        dstImgSize   = (short)(MathUtils.sqrt(srcImgWidth * srcImgWidth +
                srcImgHeight * srcImgHeight << FP.SHIFT) >> FP.SHIFT);
        dstImgSizeDiv2 = (short)(dstImgSize >> 1);
        
        // Alloc arrays
        srcRgbDatas = new int[animationCount][];
        dstRgbDatas = new int[animationCount][];
        lastAngles  = new short[animationCount];
        
        int x = 0;
        for (int i = 0; i < animationCount; i++) {
            // Alloc the ORIGINAL image array
            srcRgbDatas[i] = new int[srcImgWidth * srcImgHeight];
            // Frames lie side by side in one strip, so frame i starts at x = i * srcImgWidth, and
            // that value is kept in x by the loop.
            img.getRGB(srcRgbDatas[i], 0, srcImgWidth, x, 0, srcImgWidth, srcImgHeight);
            
            // Alloc the ROTATED image array
            dstRgbDatas[i] = new int[dstImgSize * dstImgSize];
            
            x += srcImgWidth;
            
            // Reset the angle
            lastAngles[i] = -1;
        }
        
        // Compute centre
        fp_origCenterX = (srcImgWidth >> 1) << FP.SHIFT;
        fp_origCenterY = (srcImgHeight >> 1) << FP.SHIFT;
        fp_newCenterX  = dstImgSizeDiv2 << FP.SHIFT;
        fp_newCenterY  = fp_newCenterX;
        
        fp_srcImgWidth  = srcImgWidth << FP.SHIFT;
        fp_srcImgHeight = srcImgHeight << FP.SHIFT;
    }
    
    public void render(Graphics g, int centerX, int centerY, short angle, byte transform, int frameNumber, boolean processAlpha) {
        // Rotate processing
        switch (transform) {
            case TRANS_ROT180:
                // Adding 180 before the modulo keeps the angle in 0..359 for input in 0..359; for
                // example, 270 becomes 90.
                angle = (short)((angle + 180) % 360);
                break;
            case TRANS_NONE:
                break;
        }

        // Draw the sprite presumably rotating it to the new angle
        if (angle != lastAngles[frameNumber]) {
            rotate(srcRgbDatas[frameNumber], dstRgbDatas[frameNumber], angle);
            lastAngles[frameNumber] = angle;
        }
        
        // Compute drawing variables
        int dstX = centerX - dstImgSizeDiv2;
        int dstY = centerY - dstImgSizeDiv2;
        
        // Check if the sprite is entirely inside the drawing area
        if (dstX >= 0 && dstY >= 0) {
            g.drawRGB(
                dstRgbDatas[frameNumber], 
                0,
                dstImgSize, 
                dstX, 
                dstY, 
                dstImgSize, 
                dstImgSize, 
                processAlpha
            );
        }
        // Otherwise, it's not... do some "cut & paste"
        else {
            // Compute width and height of the visible image
            int w = dstImgSize + dstX;
            int h = dstImgSize + dstY;
            
            // If w or h is zero or less, the sprite is fully off to the left or top and nothing is
            // drawn.
            if (w > 0 && h > 0) {
              if (dstX > 0) {
                  // Only dstY is negative here, so the offset skips -dstY whole rows of dstImgSize
                  // pixels and the visible height is h.
                  g.drawRGB(
                      dstRgbDatas[frameNumber], 
                      -dstImgSize * dstY,
                      dstImgSize, 
                      dstX,
                      0, 
                      dstImgSize, 
                      h, 
                      processAlpha
                  );
              }
              else if (dstY > 0) {
                  // Only dstX is negative here, so the offset skips -dstX pixels at the start of
                  // the first row and the visible width is w.
                  g.drawRGB(
                      dstRgbDatas[frameNumber], 
                      -dstX,
                      dstImgSize, 
                      0, 
                      dstY,
                      w, 
                      dstImgSize, 
                      processAlpha
                  );
              }
              else {
                  // Both coordinates are negative, so the offset skips -dstY rows and then -dstX
                  // pixels into the next row.
                  g.drawRGB(
                      dstRgbDatas[frameNumber], 
                      -dstImgSize * dstY - dstX,
                      dstImgSize, 
                      0, 
                      0,
                      w, 
                      h, 
                      processAlpha
                  );
              }
            }
        }
    }
    
    /**
     * Perform a fixed point rotation of a srcRgb array. The 
     * result is stored into an dstRgb array
     * 
     * @param srcRgb
     * @param dstRgb
     * @param angle
     */
    private void rotate(int[] srcRgb, int[] dstRgb, short angle) {
        
        // Compute fast trigonom funcs
        int fp_cosAngle = MathUtils.cos(angle);
        int fp_sinAngle = MathUtils.sin(angle);
        
        // Compute point coordinates onto the original image
        int fp_origX = fp_origCenterX - 
            ((fp_newCenterX * fp_cosAngle) >> FP.SHIFT) + 
            ((fp_newCenterY * fp_sinAngle) >> FP.SHIFT);
        
        int fp_origY = fp_origCenterY - 
            ((fp_newCenterY * fp_cosAngle) >> FP.SHIFT) - 
            ((fp_newCenterX * fp_sinAngle) >> FP.SHIFT);
        
        // Process rotation
        int fp_tmpOrigX, fp_tmpOrigY;
        int dstOffset = 0;
        for (int newY = 0; newY < dstImgSize; newY++) {
            // Each row starts from its own left-edge source point, so the error from adding the
            // step values does not build up across rows.
            fp_tmpOrigX = fp_origX;
            fp_tmpOrigY = fp_origY;
            
            for (int newX = 0; newX < dstImgSize; newX++) {
                
                // Is a transparent pixel?
                if (fp_tmpOrigX < 0 || fp_tmpOrigY < 0 || 
                    fp_tmpOrigX >= fp_srcImgWidth || 
                    fp_tmpOrigY >= fp_srcImgHeight) 
                {
                    dstRgb[dstOffset] = 0x00000000;
                } else {
                    dstRgb[dstOffset] = srcRgb[
                        (fp_tmpOrigX >> FP.SHIFT) + 
                        (fp_tmpOrigY >> FP.SHIFT) * srcImgWidth
                    ];
                }
                
                // Moving one pixel right in the destination moves (cos, sin) in the source; moving
                // one row down, handled below, moves (-sin, cos).
                fp_tmpOrigX += fp_cosAngle;
                fp_tmpOrigY += fp_sinAngle;
                
                dstOffset++;
            }
            
            fp_origX -= fp_sinAngle;
            fp_origY += fp_cosAngle;
        }
    }
    
    /**
     * Every frame is rotated to the same angle and the frames are joined side by side into one
     * strip, laid out as the SimpleSprite(Image, int) constructor expects.
     */
    public SimpleSprite toSimpleSprite(short angle) {
        // Angle changed, recompute rotation
        for (int i = 0; i < framesCount; i++) {
            if (lastAngles[i] != angle) {
                rotate(srcRgbDatas[i], dstRgbDatas[i], angle);
                lastAngles[i] = angle;
            }
        }
        
        // Build image/frame
        int[] final_rgb = new int[dstImgSize * framesCount * dstImgSize];
        int rgbIndex = 0;
        
        // Output is read row by row: each output row holds row `row` of frame 0, then frame 1, and
        // so on, because the strip is framesCount * dstImgSize pixels wide.
        for (int row = 0; row < dstImgSize; row++) {
            int rowStart = row * dstImgSize;
            for (int frame = 0; frame < framesCount; frame++) {
                int srcIndex = rowStart;
                for (int column = 0; column < dstImgSize; column++) {
                    final_rgb[rgbIndex++] = dstRgbDatas[frame][srcIndex++];
                }
            }
        }
        
        // Create Frame sprite
        Image image = Image.createRGBImage(final_rgb, dstImgSize * framesCount, dstImgSize, true);
        return new SimpleSprite(image, framesCount);
    }
    
    /**
     * Rotates an image returning a SimpleSprite object.
     * 
     * @param img image
     * @param animationCount Count of animation to create
     * @param angle rotation angle
     * 
     * @return a SimpleSprite object,
     * 
     * @throws IOException declared by the RotatableSprite constructor
     */
    public static SimpleSprite createRotatedSimpleSprite(Image img, int animationCount, short angle) throws IOException 
    {
        // Angle 0 returns the input image unchanged, and the frame size stays the source size, not
        // the larger diagonal square.
        if (angle == 0) 
        {
            // If angle is zero, we don't need to rotate sprite
            return new SimpleSprite(img, animationCount);
        }
        
        RotatableSprite rotSprite   = new RotatableSprite(img, animationCount);
        SimpleSprite simpleSprite   = rotSprite.toSimpleSprite(angle);
        
        // Free rotSprite and ask the GC
        rotSprite                   = null;
        // The rotation buffers are no longer needed once the strip image exists, so a collection
        // is requested to free them straight away.
        System.gc();
        
        return simpleSprite;
    }
}
