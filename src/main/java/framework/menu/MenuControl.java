/*
 * Holds the layout and drawing state of one menu element (a button, label, checkbox, image, text
 * or scroll box, or editable field) in public fields that other code sets directly. The
 * three-argument calculatePositions turns the relative position plus a menu offset into an
 * absolute box position. It also derives a text position from the anchor and alignment bits. draw
 * reads only those stored positions, so that calculatePositions must run first and again after any
 * change to offset, size, text or alignment. Editable fields recompute their typed-text position
 * inside draw through the four-argument overload. Text, scroll and editable boxes then draw an
 * info bubble whose line count setInfoText computes in advance.
 */
package framework.menu;

import framework.Globals;
import framework.graphics.SimpleSprite;
import framework.graphics.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * A menu element. It has some public attributes that are used directly from other classes.
 */
public class MenuControl
{
    public static final byte NOT_TAB = -1;

    public static final int TEXTBOX = 1; // basic, static text
    public static final int LABEL = 2; // has a background and a text
    public static final int CHECKBOX = 3;
    public static final int BUTTON = 4; // a button with an image and/or text
    public static final int IMAGE = 5; // a simple image
    /**
     * Drawn word-wrapped from currentLine inside the width by height box, followed by the info
     * bubble.
     */
    public static final int SCROLLBOX = 6;
    public static final int EDITABLE_TEXT_BOX = 7;
    public static final int EDITABLE_PASSWORD_BOX = 8;
    public static final int EDITABLE_PHONE_NUMBER_BOX = 9;
    /**
     * Neither this type nor EDITABLE_EMAIL_TEXT_BOX has a branch in calculatePositions or draw, so
     * these get no text placement and nothing painted here.
     */
    public static final int EDITABLE_LOGIN_TEXT_BOX = 10;
    public static final int EDITABLE_EMAIL_TEXT_BOX = 11;

    // text alignment constants; "anchor" uses the Graphics anchor bits instead
    public static final int LEFT = 1; // horizontal constants
    public static final int CENTER = 2;
    public static final int RIGHT = 4;
    /**
     * These values share bits with Graphics: LEFT=1 is Graphics.HCENTER, CENTER=2 is VCENTER,
     * RIGHT=4 is Graphics.LEFT, TOP=8 is Graphics.RIGHT, MIDDLE=16 is Graphics.TOP and BOTTOM=32
     * is Graphics.BOTTOM. calculatePositions also tests anchor with these constants, so those
     * tests take the Graphics meaning.
     */
    public static final int TOP = 8; // vertical constants
    public static final int MIDDLE = 16; 
    public static final int BOTTOM = 32;

    public int state; // current frame of the image and selects the font of the text
    public int tabOrder; // the order in which this menu element is "activated" (pressed), if it is a "physical key only" system

    public int width;
    public int height;
    /**
     * Used as a divisor to get one line's character count when measuring text width, so it must be
     * at least 1 whenever a visible text element is positioned. It is also the total that draw
     * clamps currentLine against.
     */
    public int lineCount = 1; //lines count, for scroll text
    /**
     * First line a scroll box renders; draw pulls it back into range and writes the clamped value
     * back here.
     */
    public int currentLine = 0;
    public int visibleLines = 0;
    /**
     * Offset from the menu origin; calculatePositions adds the menu offset to give pozX and pozY.
     */
    public int relativeX; 
    public int relativeY;

    public boolean isVisible;

    public int type; // TEXTBOX / IMAGE / BUTTON, etc.
    public int textAlignment; // left, center, right on "x" AND top, middle, bottom on "y"
    /**
     * Pixel inset on the edge the text is aligned to; centred alignments do not use it.
     */
    public int textPadding;
    public int anchor; // left, center, right on "x" AND top, middle, bottom on "y"
    
    /**
     * Label text, and the text whose length the three-argument calculatePositions measures; when
     * it is null, draw paints no label.
     */
    public StringBuffer text;
    /**
     * Typed text of an editable field, positioned by the four-argument calculatePositions and
     * rendered one font frame height below that position.
     */
    public StringBuffer editableText;
    public StringBuffer tempEditableText;
    /**
     * Passed unchanged to renderEditableText together with lock.
     */
    public int cursorPosition;
       
    /**
     * Overwritten by draw on every editable paint with status == EDITING_ON, so a value set
     * directly does not last.
     */
    public boolean lock;
    
    public boolean onlyNumericKeys; 
    
    public boolean loginInput;
    
//  email box
    public boolean emailValidation;

    public static final int EDITING_ON = 10;
    public static final int EDITING_OFF = 20;

    /**
     * Only EDITING_ON counts as editing; any other value, not just EDITING_OFF, clears lock in
     * draw.
     */
    public int status;
    
    //editable info text
    public StringBuffer infoText;
    
	public int pozXEditedText;
	public int pozYEditedText;
	/**
	 * Written only by the four-argument calculatePositions; drawBackgroundInfoText also places the
	 * info bubble from textPozYEditedText.
	 */
	public int textPozXEditedText;
    public int textPozYEditedText;
    
    /**
     * Recomputed on each info paint; the old value survives only when that computation throws.
     */
    int infoPositionY;
    /**
     * Set by setInfoText and used to size the bubble and centre its text.
     */
    int infoTextTotalLinesCount;
    int editableControlBackgroundInfoHeight;
    
    /**
     * Painted at pozX, pozY with frame state and the anchor bits; null simply skips the sprite.
     */
    public SimpleSprite image;
    public SimpleSprite fontNormal;
    public SimpleSprite fontHighLighted;
    public SimpleSprite fontHighLighted2;  // there are 2 highlighted fonts
    /**
     * Passed to paintWithAnchor for every sprite this element draws.
     */
    public int spriteTransformation = 0;

    public int pozX, pozY; // rectangle absolute position
    public int textPozX, textPozY; // pozX, pozY + the text relative position
    
    /**
     * Recomputed from the CENTER alignment bit on each scroll or text box paint and handed to the
     * word-break renderer.
     */
    private boolean centerBoxText;
    
    /**
     * Calculates the absolute positions of the menu element and of its text from the given menu offset.
     * @param menuOffsetX
     * @param menuOffsetY
     * @param textRenderer
     */
    public void calculatePositions(int menuOffsetX, int menuOffsetY, TextRenderer textRenderer)
    {
        // Set for every type and every visibility; draw hands this point to paintWithAnchor
        // together with anchor.
        pozX = menuOffsetX + relativeX;
        pozY = menuOffsetY + relativeY;

        // The text starts at the anchor point and is shifted below. Types outside both branches,
        // and button-like elements that are hidden or have null text, keep this unshifted point.
        setTextPozX(menuOffsetX + relativeX);
        setTextPozY(menuOffsetY + relativeY);

        // Horizontal tests check anchor against LEFT (Graphics.HCENTER), Graphics.LEFT, then
        // Graphics.RIGHT, and the first matching bit wins. Vertical tests check Graphics.VCENTER,
        // then MIDDLE (Graphics.TOP), then BOTTOM.
        if (isVisible && (getType() == BUTTON || getType() == LABEL || getType() == CHECKBOX
				|| getType() == EDITABLE_TEXT_BOX ||getType() == EDITABLE_PASSWORD_BOX || getType() == EDITABLE_PHONE_NUMBER_BOX))
        {
            if (getText() != null)
            {
                // Here the point is the box centre, so the left edge is x - width/2; with width
                // 100 and padding 4, left alignment gives x - 46.
                if ( (anchor & LEFT) != 0)
                {
	                // Text width is estimated with getStringWidth on the per-line character count,
	                // the text length divided by lineCount: 20 characters on 2 lines measure as
	                // 10.
	                if ( (textAlignment & LEFT) != 0)
                		setTextPozX(getTextPozX() - (width >> 1) + textPadding);
	                else if ( (textAlignment & CENTER) != 0)
		            	setTextPozX(getTextPozX() - (textRenderer.getStringWidth(getText().length()/lineCount) >> 1));
	                else if ( (textAlignment & RIGHT) != 0)
	                	setTextPozX(getTextPozX() + (width >> 1) - textRenderer.getStringWidth(getText().length()/lineCount) - textPadding);
                }
                else if ( (anchor & Graphics.LEFT) != 0)
                {
	                // Here the point is the left edge; with width 100 and text measured at 60
	                // pixels, centre alignment gives x + 20.
	                if ( (textAlignment & LEFT) != 0)
                		setTextPozX(getTextPozX() + textPadding);
	                else if ( (textAlignment & CENTER) != 0)
	                	setTextPozX(getTextPozX() + ((width - textRenderer.getStringWidth(getText().length()/lineCount))>>1));
	                else if ( (textAlignment & RIGHT) != 0)
	                	setTextPozX( getTextPozX() + (width - textRenderer.getStringWidth(getText().length()/lineCount)) - textPadding);
                }
                else if ( (anchor & Graphics.RIGHT) != 0)
                {
	                // Here the point is the right edge, so the box spans x - width to x; right
	                // alignment puts the text flush at x without textPadding.
	                if ( (textAlignment & LEFT) != 0)
                		setTextPozX(getTextPozX() - width + textPadding);
	                else if ( (textAlignment & CENTER) != 0)
	                	setTextPozX(getTextPozX() - (width >> 1) - (textRenderer.getStringWidth(getText().length()/lineCount) >> 1));
	                else if ( (textAlignment & RIGHT) != 0)
	                	setTextPozX( getTextPozX() - textRenderer.getStringWidth(getText().length()/lineCount));
                }

                // Here the point is the vertical centre, and the block height comes from
                // getStringHeight(lineCount); middle alignment puts the block top at y - h/2.
                if ( (anchor & Graphics.VCENTER) != 0)
                {
	                if ( (textAlignment & TOP) != 0)
	                	setTextPozY(getTextPozY() - (height >> 1) + textPadding);
	                else if ( (textAlignment & MIDDLE) != 0)
	                	setTextPozY(getTextPozY() - (textRenderer.getStringHeight(lineCount) >> 1));
                	else if ( (textAlignment & BOTTOM) != 0)
	                	setTextPozY(getTextPozY() + (height >> 1) - (textRenderer.getStringHeight(lineCount) >> 1));
                }
                else if ( (anchor & MIDDLE) != 0)
                {
                	// Here the point is the top edge; with height 40 and a 16-pixel text block,
                	// middle alignment gives y + 12.
                	if ( (textAlignment & TOP) != 0)
	                	setTextPozY(getTextPozY() + textPadding);
	                else if ( (textAlignment & MIDDLE) != 0)
	                	setTextPozY(getTextPozY() + ((height - textRenderer.getStringHeight(lineCount)) >> 1));
	                else if ( (textAlignment & BOTTOM) != 0)
	                	setTextPozY( getTextPozY() + height - textRenderer.getStringHeight(lineCount) - textPadding);
                }
                else if ( (anchor & BOTTOM) != 0)
                {
                	// Here the point is the bottom edge, so the box spans y - height to y; bottom
                	// alignment lifts the block by its height plus textPadding.
                	if ( (textAlignment & TOP) != 0)
	                	setTextPozY(getTextPozY() - height + textPadding);
	                else if ( (textAlignment & MIDDLE) != 0)
	                	setTextPozY(getTextPozY() - ((height + textRenderer.getStringHeight(lineCount)) >> 1));
	                else if ( (textAlignment & BOTTOM) != 0)
	                	setTextPozY( getTextPozY() - textRenderer.getStringHeight(lineCount) - textPadding);
                }
            }
        }
        else if ( (getType() == TEXTBOX) ||(getType() == SCROLLBOX))
        {
            // Horizontally these boxes ignore textAlignment and always start at their left edge
            // plus textPadding; draw centres them through the renderer flag instead. This branch
            // runs even when the element is hidden or its text is null.
            if ( (anchor & LEFT) != 0)
	            	setTextPozX(getTextPozX() - (width >> 1) + textPadding);
            else if ( (anchor & RIGHT) != 0)
	            	setTextPozX(getTextPozX() + textPadding);
            else if ( (anchor & Graphics.RIGHT) != 0)
	            	setTextPozX(getTextPozX() - width + textPadding);

            // Vertical placement repeats the button rules, with the same anchor tests and the same
            // lineCount-based height.
            if ( (anchor & Graphics.VCENTER) != 0)
            {
	            if ( (textAlignment & TOP) != 0)
                	setTextPozY(getTextPozY() - (height >> 1) + textPadding);
	            else if ( (textAlignment & MIDDLE) != 0)
	                setTextPozY(getTextPozY() - (textRenderer.getStringHeight(lineCount) >> 1));
                else if ( (textAlignment & BOTTOM) != 0)
	                setTextPozY(getTextPozY() + (height >> 1) - (textRenderer.getStringHeight(lineCount) >> 1));
            }
            else if ( (anchor & MIDDLE) != 0)
            {
            	if ( (textAlignment & TOP) != 0)
	                setTextPozY(getTextPozY() + textPadding);
	            else if ( (textAlignment & MIDDLE) != 0)
	                setTextPozY(getTextPozY() + ((height - textRenderer.getStringHeight(lineCount)) >> 1));
	            else if ( (textAlignment & BOTTOM) != 0)
	                setTextPozY( getTextPozY() + height - textRenderer.getStringHeight(lineCount) - textPadding);
            }
            else if ( (anchor & BOTTOM) != 0)
            { 
            	if ( (textAlignment & TOP) != 0)
	                setTextPozY(getTextPozY() - height + textPadding);
	            else if ( (textAlignment & MIDDLE) != 0)
	                setTextPozY(getTextPozY() - ((height + textRenderer.getStringHeight(lineCount)) >> 1));
	            else if ( (textAlignment & BOTTOM) != 0)
	                setTextPozY( getTextPozY() - textRenderer.getStringHeight(lineCount) - textPadding);
            }
         }
    }
    
    /**
     * Applies the same anchor and alignment rules as the three-argument overload, but measures t
     * and writes only the edited-text position. pozX, pozY and the label position are left alone.
     * Shifting happens only for visible editable text, password and phone boxes with non-null t;
     * otherwise the edited position stays at the unshifted anchor point.
     */
    public void calculatePositions(int menuOffsetX, int menuOffsetY, TextRenderer textRenderer, StringBuffer t)
    {
    	setTextPozXEditedText(menuOffsetX + relativeX);
    	setTextPozYEditedText(menuOffsetY + relativeY);

        if (isVisible && (getType() == EDITABLE_TEXT_BOX || getType() == EDITABLE_PASSWORD_BOX || getType() == EDITABLE_PHONE_NUMBER_BOX))
        {
            if (t != null)
            {
                if ( (anchor & LEFT) != 0)
                {
	                if ( (textAlignment & LEFT) != 0)
                		setTextPozXEditedText(getTextPozXEditedText() - (width >> 1) + textPadding);
	                else if ( (textAlignment & CENTER) != 0)
		            	setTextPozXEditedText(getTextPozXEditedText() - (textRenderer.getStringWidth(t.length()/lineCount) >> 1));
	                else if ( (textAlignment & RIGHT) != 0)
	                	setTextPozXEditedText(getTextPozXEditedText() + (width >> 1) - textRenderer.getStringWidth(t.length()/lineCount) - textPadding);
                }
                else if ( (anchor & Graphics.LEFT) != 0)
                {
	                if ( (textAlignment & LEFT) != 0)
                		setTextPozXEditedText(getTextPozXEditedText() + textPadding);
	                else if ( (textAlignment & CENTER) != 0)
	                	setTextPozXEditedText(getTextPozXEditedText() + ((width - textRenderer.getStringWidth(t.length()/lineCount))>>1));
	                else if ( (textAlignment & RIGHT) != 0)
	                	setTextPozXEditedText( getTextPozXEditedText() + (width - textRenderer.getStringWidth(t.length()/lineCount)) - textPadding);
                }
                else if ( (anchor & Graphics.RIGHT) != 0)
                {
	                if ( (textAlignment & LEFT) != 0)
                		setTextPozXEditedText(getTextPozXEditedText() - width + textPadding);
	                else if ( (textAlignment & CENTER) != 0)
	                	setTextPozXEditedText(getTextPozXEditedText() - (width >> 1) - (textRenderer.getStringWidth(t.length()) >> 1));
	                else if ( (textAlignment & RIGHT) != 0)
	                	setTextPozXEditedText( getTextPozXEditedText() - textRenderer.getStringWidth(t.length()/lineCount));
                }

                if ( (anchor & Graphics.VCENTER) != 0)
                {
	                if ( (textAlignment & TOP) != 0)
	                	setTextPozYEditedText(getTextPozYEditedText() - (height >> 1) + textPadding);
	                else if ( (textAlignment & MIDDLE) != 0)
	                	setTextPozYEditedText(getTextPozYEditedText() - (textRenderer.getStringHeight(lineCount) >> 1));
                	else if ( (textAlignment & BOTTOM) != 0)
	                	setTextPozYEditedText(getTextPozYEditedText() + (height >> 1) - (textRenderer.getStringHeight(lineCount) >> 1));
                }
                else if ( (anchor & MIDDLE) != 0)
                {
                	if ( (textAlignment & TOP) != 0)
	                	setTextPozYEditedText(getTextPozYEditedText() + textPadding);
	                else if ( (textAlignment & MIDDLE) != 0)
	                	setTextPozYEditedText(getTextPozYEditedText() + ((height - textRenderer.getStringHeight(lineCount)) >> 1));
	                else if ( (textAlignment & BOTTOM) != 0)
	                	setTextPozYEditedText( getTextPozYEditedText() + height - textRenderer.getStringHeight(lineCount) - textPadding);
                }
                else if ( (anchor & BOTTOM) != 0)
                {
                	if ( (textAlignment & TOP) != 0)
	                	setTextPozYEditedText(getTextPozYEditedText() - height + textPadding);
	                else if ( (textAlignment & MIDDLE) != 0)
	                	setTextPozYEditedText(getTextPozYEditedText() - ((height + textRenderer.getStringHeight(lineCount)) >> 1));
	                else if ( (textAlignment & BOTTOM) != 0)
	                	setTextPozYEditedText( getTextPozYEditedText() - textRenderer.getStringHeight(lineCount) - textPadding);
                }
            }
        }
    }
    
    /**
     * Draws the current menu element on the screen. If the menu element is an image or a checkbox, check for the "state"
     * parameter for the current image (the "state" field indicates the current frame to paint).
     */
    public void draw(Graphics g, TextRenderer textRenderer)
    {
        // The sprite is painted before the text so the label lands on top of it.
        if (isVisible && (getType() == BUTTON || getType() == LABEL || getType() == CHECKBOX))
        {
        	// paint the image first
        	
            if (image != null)
                image.paintWithAnchor(g, pozX, pozY, state, spriteTransformation, anchor);

            // paint the text after the image

            if (getText() != null)
            {
            	// state picks both the sprite frame and the font; other values keep
            	// whichever font was already current.
            	switch (state)
            	{
            	case MenuForm.STATE_CONTROL_IDLE: // normal state
            		textRenderer.setCurrentFont(fontNormal);
            		break;
            	case MenuForm.STATE_CONTROL_FOCUS: // highlighted font (simple)
            		textRenderer.setCurrentFont(fontHighLighted);
            		break;
            	case MenuForm.STATE_CONTROL_PUSHED: // second highlighted font
            		textRenderer.setCurrentFont(fontHighLighted2);
            		break;
            	}
    		
        		// Uses the position last stored by calculatePositions; draw does not recompute it
        		// for these types.
        		textRenderer.renderText(g, getTextPozX(), getTextPozY(), getText());
            	// Resets the shared renderer to fontNormal whatever state was, so later drawing
            	// starts from the normal font.
            	textRenderer.setCurrentFont(fontNormal);
        	}
        }
        else if (isVisible && getType() == IMAGE)
        {
	        // Images have no text; only the sprite frame for state is painted.
	        if (image != null)
	            image.paintWithAnchor(g, pozX, pozY, state, spriteTransformation, anchor);
        }
        else if (isVisible && (getType() == SCROLLBOX || getType() == TEXTBOX))
        {  
        	// paint image first
        	
        	if (image != null)
                image.paintWithAnchor(g, pozX, pozY, state, spriteTransformation, anchor);

            // paint the text after the image

            if (getText() != null)
            {
	        	switch (state)
            	{
            	case MenuForm.STATE_CONTROL_IDLE:
            		textRenderer.setCurrentFont(fontNormal);
            		break;
            	case MenuForm.STATE_CONTROL_FOCUS:
            		textRenderer.setCurrentFont(fontHighLighted);
            		break;
            	case MenuForm.STATE_CONTROL_PUSHED:
            		textRenderer.setCurrentFont(fontHighLighted2);
            		break;
            	}
        		
            	centerBoxText = ((textAlignment & CENTER) != 0); //is the text centered or not
            	// Clamps the scroll window so currentLine stays within 0..lineCount-visibleLines (0 when
            	// all lines fit); for example lineCount 10, visibleLines 4 and currentLine 8 redraws
            	// from line 6.
            	if ((currentLine+visibleLines <= lineCount)&&(currentLine>=0))
                		textRenderer.renderTextWordBreak(g, getTextPozX(), getTextPozY(), width, height, currentLine, getText(), centerBoxText);
            	else if (currentLine+visibleLines > lineCount)
            		{
            		currentLine = Math.max(0, lineCount - visibleLines);
            		textRenderer.renderTextWordBreak(g, getTextPozX(), getTextPozY(), width, height, currentLine, getText(), centerBoxText);
            		}
            	else if (currentLine < 0)
            		{
            		textRenderer.renderTextWordBreak(g, getTextPozX(), getTextPozY(), width, height, 0, getText(), centerBoxText);
            		currentLine = 0;
            		}
            	textRenderer.setCurrentFont(fontNormal);
        	}
        	
        	//draw info text
        	drawBackgroundInfoText(g,textRenderer);
        }
       else if (isVisible && (getType() == EDITABLE_TEXT_BOX || getType() == EDITABLE_PHONE_NUMBER_BOX))   
        {
            
			// paint the text
			if (getText() != null)
			{
				// Editable types paint no sprite, only the label, the typed text and the info
				// bubble.
				switch (state) {
					case MenuForm.STATE_CONTROL_IDLE:
						textRenderer.setCurrentFont(fontNormal);
						break;
					case MenuForm.STATE_CONTROL_FOCUS:
						textRenderer.setCurrentFont(fontHighLighted);
						break;
					case MenuForm.STATE_CONTROL_PUSHED:
						textRenderer.setCurrentFont(fontHighLighted2);
						break;
				}
				
				// The menu offset is the one the label text was placed with.
				calculatePositions(pozX - relativeX, pozY - relativeY, textRenderer,
						editableText);
				
				if (status == EDITING_ON) 
				{
					lock = true;
				} 
				else 
				{
					lock = false;
				}
				
				try
                {
					// The label goes at the three-argument text position and the typed text one
					// font frame height below the edited position. An exception is printed and
					// swallowed, so the font reset below still happens. The final flag is false
					// here and true only in the password branch.
					textRenderer.renderEditableText(g, getTextPozX(),
                        getTextPozY(), getTextPozXEditedText(),
                        getTextPozYEditedText() + textRenderer.getCurrentFont().getFrameHeight(), 
                        getText(), editableText, lock, cursorPosition, false);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
			
				textRenderer.setCurrentFont(fontNormal);
			}
			// Runs even when text is null, so a field with no label still shows its bubble when
			// infoText is set.
			drawBackgroundInfoText(g,textRenderer);
        }  
        else if (isVisible && getType() == EDITABLE_PASSWORD_BOX) 
        {
            
			// paint the text 
			if (getText() != null)
			{
				switch (state) {
					case MenuForm.STATE_CONTROL_IDLE:
						textRenderer.setCurrentFont(fontNormal);
						break;
					case MenuForm.STATE_CONTROL_FOCUS:
						textRenderer.setCurrentFont(fontHighLighted);
						break;
					case MenuForm.STATE_CONTROL_PUSHED:
						textRenderer.setCurrentFont(fontHighLighted2);
						break;
				}

				calculatePositions(pozX - relativeX, pozY - relativeY, textRenderer,
						editableText);
				
				if (status == EDITING_ON) 
				{
					lock = true;
				} 
				else 
				{
					lock = false;
				}
				try
                {
					// Identical to the text and phone branch except that the last
					// renderEditableText argument is true.
					textRenderer.renderEditableText(g, getTextPozX(),
                        getTextPozY(), getTextPozXEditedText(),
                        getTextPozYEditedText() + textRenderer.getCurrentFont().getFrameHeight(),
                        getText(), editableText, lock, cursorPosition,true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
			
				textRenderer.setCurrentFont(fontNormal);
			}
			drawBackgroundInfoText(g,textRenderer);
        } 
    }
    
    /**
     * Draws a light-blue filled rounded box with a black border at the info width from Globals,
     * then word-wraps infoText centred inside it; a null infoText draws nothing. The box sits two
     * font frame heights plus 5 pixels below textPozYEditedText. Only the four-argument
     * calculatePositions updates that value, so scroll and text boxes use whatever value it last
     * held.
     */
    public void drawBackgroundInfoText(Graphics g,TextRenderer textRenderer)
    {
        // read once: a key on the event thread may clear it while the game loop draws
        StringBuffer info = getInfoText();
        if (info != null )
        {
        	//set info text box position
        	try { 
        	// If the font lookup throws, the previous infoPositionY is reused.
        	infoPositionY = getTextPozYEditedText() + textRenderer.getCurrentFont().getFrameHeight()*2 + 5;
        	} catch(Exception e) {
        		e.printStackTrace();
        	}
			// paint background
            g.setColor(153, 204, 255);
            // The height grows with the line count: 3 lines at lineSpacing 12 plus an offset of 10
            // give 46 pixels. The text then starts at infoPositionY + 23 - 18, which is 5 pixels
            // into the box.
            editableControlBackgroundInfoHeight = infoTextTotalLinesCount * textRenderer.lineSpacing + Globals.editableControlBackgroundInfoHeightOffsetY;
            // x is half the info text offset; 15 is both the corner arc width and height.
            g.fillRoundRect(Globals.editableControlBackgroundInfoTextOffsetX / 2, infoPositionY, Globals.editableControlBackgroundInfoWidth,
            			editableControlBackgroundInfoHeight,
                        15, 15);
            // Leaves the graphics colour black for whatever is drawn next.
            g.setColor(0, 0, 0);
            g.drawRoundRect(Globals.editableControlBackgroundInfoTextOffsetX / 2, infoPositionY, Globals.editableControlBackgroundInfoWidth,
            			editableControlBackgroundInfoHeight,
                        15, 15);
            // paint the info text, vertically centered in the box
	        textRenderer.renderTextWordBreak(g, Globals.editableControlBackgroundInfoTextOffsetX / 2,
	        								infoPositionY + editableControlBackgroundInfoHeight/2 - infoTextTotalLinesCount * textRenderer.lineSpacing / 2,
	        								Globals.editableControlBackgroundInfoWidth, editableControlBackgroundInfoHeight,
	        								0, info, true);
        }

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    /**
     * Hiding stops painting for every type, but text and scroll boxes still get their text
     * position shifted while hidden.
     */
    public void setVisible(boolean isVisible)
    {
        this.isVisible = isVisible;
    }

    /**
     * Returns the stored buffer itself, so edits through it appear on the next draw, though
     * positions follow a new length only after calculatePositions reruns.
     */
    public StringBuffer getText() {
        return text;
    }

    /**
     * Does not recompute positions; call calculatePositions afterwards when the alignment depends
     * on the text length.
     */
    public void setText(StringBuffer t)
    {
        text = t;
    }

    public int getTextPozX() {
        return textPozX;
    }

    public void setTextPozX(int textPozX) {
        this.textPozX = textPozX;
    }

    public int getTextPozY() {
        return textPozY;
    }

    public void setTextPozY(int textPozY) {
        this.textPozY = textPozY;
    }
    
    public int getPozXEditedText() {
        return pozXEditedText;
    }

    public void setPozXEditedText(int pozXEditedText) {
        this.pozXEditedText = pozXEditedText;
    }
    
    public int getPozYEditedText() {
        return pozYEditedText;
    }

    public void setPozYEditedText(int pozYEditedText) {
        this.pozYEditedText = pozYEditedText;
    }
    
    public int getTextPozXEditedText() {
        return textPozXEditedText;
    }

    public void setTextPozXEditedText(int textPozXEditedText) {
        this.textPozXEditedText = textPozXEditedText;
    }

    public int getTextPozYEditedText() {
        return textPozYEditedText;
    }

    public void setTextPozYEditedText(int textPozYEditedText) {
        this.textPozYEditedText = textPozYEditedText;
    }
    
    public StringBuffer getInfoText() {
        return infoText;
    }

    /**
     * Line count is computed once here from the fixed info width and the screen height; changing the
     * buffer's contents later does not update it.
     */
    public void setInfoText(StringBuffer info) 
    {
    	// Stored first because the count below reads the buffer back through getInfoText.
    	infoText = info;
    	if (info!= null)
    	{
    		// Lines are counted against the info width, with the screen height as the limit and
    		// centring on, the same width and flag drawBackgroundInfoText wraps with; a null
    		// buffer resets the count to 1.
    		infoTextTotalLinesCount = TextRenderer.getInstance().getWordBreakLinesCount(Globals.editableControlBackgroundInfoWidth, 
    						Globals.SCREEN_HEIGHT, getInfoText(), true);
    	} else 
    		infoTextTotalLinesCount = 1;
    		
    }
}
