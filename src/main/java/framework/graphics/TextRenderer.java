package framework.graphics;

import framework.Globals;
import framework.utils.CharHashtable;
import framework.utils.resmgr.ResourcesManager;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Font rendering class.
 */
public final class TextRenderer {
    public static final byte DIRECTION_TOP_DOWN = 0;
    public static final byte DIRECTION_BOTTOM_UP = 1;

    // *** Variables ***
    // ResourcePool ID
    private static short resourcesPoolId = -1;

    // Handle with singleton TextRenderer
    private static TextRenderer instance;

    // Language characters
    private static char[] languageCharacters = Globals.languageCharacters;    

    // Current font
    private SimpleSprite currentFont;

    // Additional spacing between characters and lines
    private int xSpacing, ySpacing;

    // Computed spacing
    public int lineSpacing, characterSpacing;

    // Maps each character to its frame index in the font sprite
    private CharHashtable frameTable;
    
    // StringBuffer used in renderTextWordBreak
    private StringBuffer newBuff;

    // Variables for editable text rendering
    public long lastTime = System.currentTimeMillis();

    boolean paintCursor = false;

    public int startPosition;
    
    // *** Constructor ***
    private TextRenderer() {
        Image img = null;
        Enumeration keys = ResourcesManager.getInstance().getPoolKeys(resourcesPoolId);
        
        String keyName = "";
        // The first pool key whose name starts with "FONT_" (any case) becomes the starting font.
        // nextElement is called before the check, so an empty pool fails here.
        do {
            keyName = (String) keys.nextElement();
            if (keyName.regionMatches(true, 0, "FONT_", 0, 5)) {
                setCurrentFont(keyName);
            }
        } while (keys.hasMoreElements() && currentFont == null); 

        // Create character to sprite frame hashtable
        frameTable = new CharHashtable(languageCharacters.length);
        // Upper-case forms share the frame of their lower-case character, so the font needs only
        // one glyph per entry in languageCharacters.
        for (int i = 0; i < languageCharacters.length; i++) {
            frameTable.put(languageCharacters[i], i);
            frameTable.put(Character.toUpperCase(languageCharacters[i]), i);
        }
        
        newBuff     = new StringBuffer();
    }

    // *** Static methods ***
    /**
     * Set id of the ResourcePool holding the fonts. Must be called before the first TextRenderer use.
     * 
     * @param resourcesPoolId
     *            ResourcesPoolId
     */
    public static void setResourcesPoolId(short resourcesPoolId) 
    {
        TextRenderer.resourcesPoolId = resourcesPoolId;
    }

    /**
     * Set an alphabet that will be used by TextRenderer. MUST be called before
     * instantiation of a TextRenderer!
     * 
     * @param languageChars
     *            A list of characters that will be used in a language and have a frame in the sprite.
     */
    public static void setLanguageCharacters(char[] languageChars) 
    {
        // The frame table is built from languageCharacters in the constructor, so a change after
        // that would not reach the existing instance.
        if (instance != null) {
            throw new RuntimeException("You only can invoke TextRenderer.setResourcesPoolId() before " +
                    "first use of TextRender!");
        }
        
        languageCharacters = languageChars;
    }
    
    /**
     * Gets the TextRenderer singleton instance.
     * 
     * @return TextRenderer instance.
     */
    public static synchronized TextRenderer getInstance() {
        // -1 is the "not set" marker from the field initialiser.
        if (TextRenderer.resourcesPoolId == -1) {
            throw new RuntimeException("You have to invoke TextRenderer.setResourcesPoolId() before " +
                    "calling TextRenderer for the first time.");
        }
        
        if (instance == null) instance = new TextRenderer();
        return instance;
    }

    // *** Dynamic methods ***

    /**
     * Set the additional spacing between chars and lines.
     * 
     * @param xSpacing
     *            Additional spacing between chars.
     * @param ySpacing
     *            Additional spacing between lines.
     */
    public void setAdditionalSpacing(int xSpacing, int ySpacing) {
        this.xSpacing = xSpacing;
        this.ySpacing = ySpacing;
        computeSpacing();
    }

    /**
     * Get the text width for a specified number of characters
     * 
     * @param charactersCount Characters count.
     * 
     * @return Text width.
     */
    public int getStringWidth(int charactersCount) {
        return characterSpacing * charactersCount;
    }
    
    /**
     * Get the text height for a specified number of lines
     * 
     * @param linesCount Lines count.
     * 
     * @return Text height.
     */
    public int getStringHeight(int linesCount) {
        return lineSpacing * linesCount;
    }
    
    /**
     * Gets a font recerence from ResourceManager
     * 
     * @param fontName
     *            Resource name of the font sprite.
     * 
     * @return A Sprite that contains font
     */
    public SimpleSprite getFont(String fontName) {
        return (SimpleSprite) ResourcesManager.getInstance().getResource(
                fontName, TextRenderer.resourcesPoolId);
    }

    /**
     * Change the current font to a given SimpleSprite reference.
     * 
     * @param fontReference
     *            SimpleSprite reference for a sprite from the ResourceManager.
     */
    public void setCurrentFont(SimpleSprite fontReference) {
        if (fontReference != null) {
            currentFont = fontReference;
            computeSpacing();
        } else {
            System.out
                    .println("TextRenderer couldn't set font to <reference> : "
                            + fontReference);
        }
    }
    
    /**
     * Returns the current font sprite reference.
     * 
     * @return Current font sprite.
     */
    public SimpleSprite getCurrentFont() {
        return currentFont;
    }

    /**
     * Change the current font to a given resource reference.
     * 
     * @param fontKey
     *            Resource name for a font sprite from the ResourceManager.
     */
    public void setCurrentFont(String fontKey) {
        SimpleSprite fnt = (SimpleSprite) ResourcesManager.getInstance()
                .getResource(fontKey, TextRenderer.resourcesPoolId);
        
        if (fnt != null) {
            currentFont = fnt;
            computeSpacing();
        } else {
            throw new RuntimeException("TextRenderer couldn't change font to : "
                    + fontKey);
        }
    }
    
    /**
     * Render text with current font.
     * 
     * @param graphics
     *            Graphics to draw on.
     * @param x
     *            X Coordinate for the left top corner of the text.
     * @param y
     *            Y Coordinate of the left top corner of the text.
     * @param text
     *            Text to draw.
     */
    public void renderText(Graphics graphics, int x, int y, StringBuffer text) {
        int frame;
        for (int i = 0; i < text.length(); i++) {
            frame = frameTable.get(text.charAt(i));

            currentFont.paint(graphics, x, y, frame);

            x += characterSpacing;
        }
    }

    /**
     * Render editable text with current font(used to make textFields editable).
     * The label is drawn with the "FONT_NORMAL" font, the edited text with the current font.
     */
    public void renderEditableText(Graphics graphics, int x, int y,
			int xEditedText, int yEditedText, StringBuffer text,
			StringBuffer textFromFileld, boolean hasFocus, int cursorPosition, boolean hasPassword) {
		int frame;
		startPosition = xEditedText;
		//first paint base text for the textfield
		SimpleSprite tempFont = getCurrentFont();
		// The label always uses FONT_NORMAL.
		setCurrentFont("FONT_NORMAL");
		for (int i = 0; i < text.length(); i++) {
			frame = frameTable.get(text.charAt(i));
			currentFont.paint(graphics, x, y, frame);
			x += characterSpacing;
		}
		setCurrentFont(tempFont);
		// paint text for editable parts
		if (hasFocus) {
			for (int i = 0; i < textFromFileld.length(); i++) {
				frame = frameTable.get(textFromFileld.charAt(i));
				currentFont.paint(graphics, xEditedText, yEditedText, frame);
				xEditedText += characterSpacing;				
			}
			// The cursor blink state flips at most once per 400 ms, and only on frames drawn while
			// the field has focus.
			if ((int) (System.currentTimeMillis() - lastTime) > 400) {
				paintCursor = !paintCursor;
				lastTime = System.currentTimeMillis();
			}
			if (paintCursor) {
				frame = frameTable.get('_');
				// The cursor is placed from the start of the edited text plus cursorPosition
				// character cells, and drawn 2 pixels lower.
				currentFont.paint(graphics,
						startPosition + cursorPosition
								* characterSpacing, yEditedText + 2, frame);

			}
		} else {
			if (hasPassword == true) {
				for (int i = 0; i < textFromFileld.length(); i++) {
					frame = frameTable.get('*');
					currentFont.paint(graphics, xEditedText, yEditedText,
							frame);
					xEditedText += characterSpacing;
				}
			} else {
				for (int i = 0; i < textFromFileld.length(); i++) {
					frame = frameTable.get(textFromFileld.charAt(i));
					currentFont.paint(graphics, xEditedText, yEditedText,
							frame);
					xEditedText += characterSpacing;
				}
			}
		}
	}
    
    /**
     * Render vertical text with current font. The font MUST contain frame
     * meant in its natural horizontal representation, that is, char-by-char,
     * from left to right (text direction).
     * 
     * @param g Graphics to draw on.
     * @param x X Coordinate for the left top corner of the text.
     * @param y Y Coordinate of the left top corner of the text.
     * @param text Text to draw.
     */
    public void renderTextVertical(Graphics g, int x, int y, StringBuffer text, byte direction) {
        int length = text.length();
        int frame;
        
        switch (direction) {
        	case DIRECTION_TOP_DOWN:
        	    
        		// The screen size mirrors the position within the screen. x and y
        		// are then passed in swapped order to paint, so the rotated text runs along the
        		// other axis.
        		y = Globals.SCREEN_WIDTH - y - characterSpacing - 1;
        		for (int i = 0; i < length; i++) {
        			frame = frameTable.get(text.charAt(i));
                
        			currentFont.paint(g, y, x, frame, Sprite.TRANS_ROT90);
        			x += characterSpacing;
        		}
        	    break;
        	    
        	case DIRECTION_BOTTOM_UP:
        	    x = Globals.SCREEN_HEIGHT - x - characterSpacing;
        	    for (int i = 0; i < length; i++) {
        			frame = frameTable.get(text.charAt(i));
                
        			currentFont.paint(g, y, x, frame, Sprite.TRANS_ROT270);
        			x -= characterSpacing;
        		}
        	    break;
        }
    }

    /**
     * Render text breaking it by character. NewLine chars are ignored.
     * 
     * @param graphics
     *            Graphics to draw on.
     * @param x
     *            X Coordinate for the left top corner of the text.
     * @param y
     *            Y Coordinate of the left top corner of the text.
     * @param stringWidth
     *            Width of the drawing area. 
     * @param stringHeight
     *            Height of the drawing area.
     * @param text
     *            Text to draw.
     */
    public void renderTextCharBreak(Graphics graphics, int x, int y, int stringWidth, int stringHeight, StringBuffer text) 
    {
    	// maxCharsInLine and linesCount are whole units; if either is zero the area cannot hold
    	// one character, so an exception is thrown.
    	int maxCharsInLine	    = stringWidth / characterSpacing;
    	int linesCount			= stringHeight / lineSpacing;
    	
    	if (maxCharsInLine == 0 || linesCount == 0) throw new RuntimeException("TextRenderer cannot render text : " + text.toString());
    	
    	int frame;
    	int pos 	= 0;
    	int tx 		= x;
    	
    	int buffLen	= text.length();
    	int k		= Math.min(buffLen, maxCharsInLine);
    	
    	// Begin rendering loop
    	while(linesCount > 0 && k != 0) {
    	    for (int i = 0; i < k; i++, pos++ ) {
    	        frame = frameTable.get(text.charAt(pos));
    	        currentFont.paint(graphics, x, y, frame);
    	        
    	        x += characterSpacing;
    	    }
    	    // Go to next line and adjust coordinates
    	    x = tx;
    	    y += lineSpacing;
    	    linesCount--;
    	    
    	    // Update k
    	    k = buffLen - pos;
    	    // Each line takes at most maxCharsInLine characters and the last line takes the rest.
    	    // The loop ends when the text runs out (k == 0) or the lines do.
    	    if (k > maxCharsInLine) k = maxCharsInLine;
    	}
    }
    
    /**
     * Render a text to the graphics of the current font and break it word by word
     * 
     * @param graphics
     *            Graphics to draw on.
     * @param x
     *            X Coordinate of the left top corner of the text.
     * @param y
     *            Y Coordinate of the left top corner of the text.
     * @param stringWidth
     *            Width of the drawing area. 
     * @param stringHeight
     *            Height of the drawing area.
     * @param lineNumber
     *            Line where text starts inside the stringHeight.
     * @param text
     *            Text to draw.
     * @param centerText
     *            Center the text relative to the border when renders a text
     * 
     * @return Number of total lines needed to draw all the text.
     */
    public int renderTextWordBreak(Graphics graphics, int x, int y, int stringWidth, int stringHeight, int lineNumber, StringBuffer text, boolean centerText) 
    {
    	int maxCharsInLine	= stringWidth / characterSpacing;
    	int linesCount		= stringHeight / lineSpacing;
    	
    	if (maxCharsInLine == 0 || linesCount == 0) throw new RuntimeException("TextRenderer cannot render text : " + text.toString());
    	
    	int i				= 0;	// Characters counter for different line	
        int pos				= 0;	// Characters counter
        int breakPos		= 0;	// Last white-space position
        int linesTotal 		= 1; 	// Lines total
        
        int buffLen			= text.length();
        int wordLen			= 0;
        
        int diff			= 0;	// Difference between computed new String and real text length.
        
        // Adjust the text if there are spaces at the beginning ...
        newBuff.setLength(0);
        // charAt(0) is read without a length check, so empty text throws here.
        if (text.charAt(0) == ' ') {
            newBuff.append(' ');
            
            pos++;
            i++;
        }
        
        // ... and nd go throw the string...
        for (; pos < buffLen; pos++) {
            
            // Get character
            char c = text.charAt(pos);
            
            // [1] If we found a whitespace, store its position. In another case, we'll insert newLine again.
            if (c == ' ') {
                
                // Reset word-len counter
                wordLen = 0;
                
                // Store space position
                breakPos = pos;
                
                // Do not duplicate spaces
                if (i == 0 && pos != 0) {
                    diff--;
                    i--;
                }
                else {
                    newBuff.append(' ');
                }
            }
            // Encountered a newLine
            else if (c  == '\n') {
                // Add newLine char
                newBuff.append('\n');
                
                // Reset word-len counter
                wordLen = 0;
                
                // Save position and reset line counter again
                breakPos = pos + 1;
                
                // Reset line counter
                i = -1;
                
                // Increase lines
                linesTotal++;

                // Don't leave any space before newLine
                while ((pos + diff - 1) > 0 && newBuff.charAt(pos + diff - 1) == ' ') 
                {
                    newBuff.deleteCharAt(pos + diff - 1);
                    diff--;
                }
            }
            // Any other character
            else {
                newBuff.append(c);
                wordLen++;
            }
            
            // [2] Do we have to break the line here?
            if (i >= maxCharsInLine) 
            {
                // Remove succesive spaces before a new word
                while ((breakPos + diff) > 0 && 
                       (breakPos + diff) < newBuff.length() && 
                       newBuff.charAt(breakPos + diff) == ' ') 
                {
                    newBuff.deleteCharAt(breakPos + diff);
                    diff--;
                }
                
                //  Are we start a new word?
                if (wordLen >= maxCharsInLine) 
                {
                    // Add break in current position
                    newBuff.insert(pos + diff, '\n');
                    
                    // Adjust counters
                    i = wordLen - maxCharsInLine;
                    wordLen -= maxCharsInLine;
                } 
                else 
                {
                    // Add break in saved position
                    newBuff.insert(breakPos + diff + 1, '\n');

                    // Adjust counters
                    i = wordLen;
                }

                // Increase difference between computed length and real length
                diff++;
                
                // Adjust counters
                breakPos = pos + diff + 1;
                linesTotal++;
            } 
            // [3] New char was added, increase line counter
            else {
                i++;
            }
        }
        
        // Start rendering loop
    	if (graphics != null) {
	        int tx 	= x;	// Temporal x
	        pos 	= 0;	// Reset pos
	        buffLen = newBuff.length();
	        
	        // Move to the proper line before start rendering
	        while (lineNumber > 0 && pos < buffLen) {
	            if (newBuff.charAt(pos++) == '\n') {
	                lineNumber--;
	            }
	        }
	        
	        // Compute offsets before start drawing
	        if (centerText) {
	            int len = 0;
	            
	            // Get the lenght of the current line
	            while (pos < buffLen && newBuff.charAt(pos) != '\n') {
	                pos++;
	                len++;
	            }
	            pos -= len; // Rolling back...
	            
	            // Compute width and offsets
	            len = getStringWidth(len);
	            // Centering: half the spare width is added; for example, a 100-pixel area with a
	            // 60-pixel line gives an offset of 20.
	            int offx = ((stringWidth - len) >> 1);
	            
	            // Adjust starting x
	            x += offx;
	            
	            char c;
	            
	            // Lines after the first are re-centred on each '\n', and drawing stops once
	            // linesCount visible lines have been used.
	            for (i = pos; i < newBuff.length() && linesCount > 0; i++) {
		            c = newBuff.charAt(i);
		            
		            // Step to the next line
		            if (c == '\n') {
		            	// Compute current line length
		            	len = 0;
		            	pos = i + 1;
		            	while (pos < newBuff.length() && newBuff.charAt(pos) != '\n') {
		            		len++;
		            		pos++;
		            	}
		            	
		            	// Compute width and offset
		            	len = getStringWidth(len);
            	        offx = ((stringWidth - len) >> 1);
		            	
            	        // Reset x to the new line
		                x = tx + offx;
		                y += lineSpacing;
		                linesCount--;
		            }
		            // Render character
		            else {
				        currentFont.paint(graphics, x, y, frameTable.get(c));
				        x += characterSpacing;
		            }
		        }
	        } 
	        // Normal Rendering loop (not centered)
	        else {
	        
		        char c;
		        
		        for (i = pos; i < buffLen && linesCount > 0; i++) {
		            c = newBuff.charAt(i);
		            
		            // Step to the next line
		            if (c == '\n') {
		                x = tx;
		                y += lineSpacing;
		                linesCount--;
		            }
		            // Render character
		            else {
				        currentFont.paint(graphics, x, y, frameTable.get(c));
				        x += characterSpacing;
		            }
		        }
	        }
    	}
        
        // Return lines count
        return linesTotal;
    }
    
    /**
     * Render text to current font, breaking by newLine chars. 
     * 
     * @param graphics
     *            Graphics to draw on.
     * @param x
     *            X Coordinate for the left top corner of the text.
     * @param y
     *            Y Coordinate of the left top corner of the text.
     * @param text
     *            Text to draw, should use the '\n' char as break.
     */
    public void renderTextNewlineBreak(Graphics graphics, int x, int y, StringBuffer text) 
    {
        int tx 		= x;	
        int frame;
        char c;
        
        // Rendering loop
        for (int i = 0; i < text.length(); i++) 
        {
        	c = text.charAt(i);
        	
        	// Step to the next line
        	if (c == '\n') {
        	    x = tx;
        	    y += lineSpacing;
        	}
        	// Render character
        	else {
		    frame = frameTable.get(c);
		    currentFont.paint(graphics, x, y, frame);
		    
		    x += characterSpacing;
		}
        }
    }
    
    /**
     * Get the lines count needed to draw the text word by word
     * 
     * @param stringWidth Width of the drawing area. 
     * @param stringHeight Height of the drawing area.
     * @param text Text to draw.
     * 
     * @return
     * 		Lines count.
     */
    public int getWordBreakLinesCount(int stringWidth, int stringHeight, StringBuffer text, boolean centerText) {
        // With null graphics only the wrapping pass runs and the line total is returned, without
        // drawing.
        return renderTextWordBreak
    		(
                null,               // no graphics, lines are only counted
                0, 0, 		        // We set x,y to 0, but it doesn't matter.
                stringWidth, stringHeight,
                -1,                 // no lines skipped
                text, 
                centerText
            );
    }
    
    /**
     * Get the current line spacing
     * 
     * @return
     * 		Line spacing
     */
    public int getLineSpacing() {
        return lineSpacing;
    }
    
    /**
     * Destroy the singleton instance variable
     */
    public void destroy() {
        instance = null;
    }
    
    /**
     * Compute spacing.
     */
    private void computeSpacing() {
        // One pixel is taken off each cell, so neighbouring glyphs overlap by one column before
        // xSpacing is added.
        characterSpacing = currentFont.frameWidth + xSpacing - 1;
        lineSpacing = currentFont.frameHeight + ySpacing;
    }
}
