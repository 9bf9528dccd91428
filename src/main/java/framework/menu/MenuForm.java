package framework.menu;

import framework.Globals;
import framework.MainGameCanvas;
import framework.graphics.SimpleSprite;
import framework.graphics.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import menu.MenuBackground;

import root.RMSSettings;

/**
 * Provides ID settings, actual displaying and moving focus.
 */
public final class MenuForm {

	/**
	 * Input flags
	 */
	public static final byte KEYS_UPDOWN = 0;
	public static final byte KEYS_LEFTRIGHT = 1;
	
	public static final byte PIXEL_SPACING = 1;
	public static final byte PERCENTAGE_SPACING = 0;
	public static final byte AUTO_SPACING = -1;
	
	/**
	 * Alignemnt constants.
	 */
	public static final int 
		LEFT = 1,
		CENTER = 1 << 1,
		RIGHT = 1 << 2,
		
		TOP = 1 << 3,
		MIDDLE = 1 << 4,
		BOTTOM = 1 << 5;
	
	public static final int
		STATE_CONTROL_IDLE = 0,
		STATE_CONTROL_FOCUS = 1,
		STATE_CONTROL_PUSHED = 2;
	
	
	public static byte nextId = -1;
	
	public MenuControl controls[];
	
	public Vector dynamicControls = new Vector();
	
	/**
	 * Absolute form position. Must be set external.
	 */
	public int absoluteX = 0, absoluteY = 0; 
	
	/**
	 * External callback object
	 */
	public IMenuFormListener listener;
	
	/**
	 * This form's ID
	 */
	public byte id;
	
	/**
	 * Last added control at controls array
	 */
	private int lastAddedControl = -1;
	/**
	 * Controls horizontal bounds
	 */
	private int columnX[];
	/**
	 * Controls vertical bounds
	 */
	private int rowY[];
	
	/**
	 * Indicates currently selected control.
	 */
	public int focusedID = -1;
	
	/**
	 * Keyboard configuration
	 */
	private byte activeControlKeys;  

	/**
	 * Text Renderer instance for rendering messages
	 */
	private TextRenderer renderer;

	private int canvasWidth, canvasHeight;

	/**
	 * Global key delay. Applied to switching focus by keys.
	 */
	public int keyDelay = 300;
	
	/**
	 * Global Fire key delay. Applied to setting fire state and notifying listener.
	 */
	public int fireDelay = 300;
	
	/**
	 * Key switching delay. 
	 */
	private int keyDelayTimer = keyDelay;

	/**
	 * Global Fire delay. Applied to setting fire state and notifying listener.
	 */
	private int fireDelayTimer = fireDelay;


	private boolean isFormDynamic;
	
	public int visibleRowCount;
	private int fpRC = 0;
	public boolean blockKeysInHandleInput = false;
	public boolean isUpdateAplicable = false;
	
	private long lastTime = System.currentTimeMillis();
	private boolean newCharAdded = false;
	private int TIME_GAP = 800;
	//tablice mozliwych wejsc do pol tekstowych
	private char [] charsNum0 = {'0'};
	private char [] charsNum1 = {'1'};
	private char [] charsNum1WithAt = {'?', '.', '1'};//'?' stands for '@'
	private char [] charsNum2 = {'A', 'B', 'C', '2'};
	private char [] charsNum3 = {'D', 'E', 'F', '3'};
	private char [] charsNum4 = {'G', 'H', 'I', '4'};
	private char [] charsNum5 = {'J', 'K', 'L', '5'};
	private char [] charsNum6 = {'M', 'N', 'O', '6'};
	private char [] charsNum7 = {'P', 'Q', 'R', 'S', '7'};
	private char [] charsNum8 = {'T', 'U', 'V', '8'};
	private char [] charsNum9 = {'W', 'X', 'Y', 'Z', '9'};
	private int lastKey = -1;
	private int charIndex = 0;
	private char currentChar;
	private boolean blockKeyRepeated = false;
	private int keyReleasedTime = 0;
	private int lastTimeKeyRepeated;
	private boolean keyRepeated = false;
	//menu display layout
	private int displayType = MenuBackground.MENU_OK_BACK;//here current view mode is initialised
	
	/**
	 * @param controlCount
	 * @param rowSpacing array containing spacings between rows, depending on settingsFlag. Size of the array indicates row count in the MenuForm.
	 * @param columnSpacing array containing spacings between columns, depending on settingsFlag. Size of the array indicates column count in the MenuForm.
	 * @param canvasWidth
	 * @param canvasHeight
	 * @param settingsFlag one of: PIXEL_SPACING, PERCENTAGE_SPACING, AUTO_SPACING
	 */
	private MenuForm(byte ID, int controlCount, int rowSpacing[], int columnSpacing[], 
			int canvasWidth , int canvasHeight, byte settingsFlag, byte activeControlKeys, int visibleRowCount, boolean isDynamic) {
		
		int percentageSum = 0;
		int valueSum = 0;
		int zeroCount = 0;
		int defaultEach = 0;
		
		int i = 0;
		
		isFormDynamic = isDynamic;
		this.canvasHeight = canvasHeight;
		this.canvasWidth = canvasWidth;
		//Get text renderer instance
		renderer =  TextRenderer.getInstance(); 
		
		id = ID;
		
		if(!isFormDynamic)
			controls = new MenuControl[controlCount];
		
		// rowY and columnX hold the start offset of each row and column, not its size. The first
		// pass stores sizes; the second pass turns them into running offsets.
		this.rowY = new int[rowSpacing.length]; 
		this.columnX = new int[columnSpacing.length];
		
		this.activeControlKeys = activeControlKeys;
		
		this.visibleRowCount = visibleRowCount;
		
		for (i = 0; i < rowSpacing.length; i++) {
			
			// Only PERCENTAGE_SPACING is range checked and scaled. PIXEL_SPACING and AUTO_SPACING
			// both use the values as pixels here.
			if ((settingsFlag == PERCENTAGE_SPACING) && (rowSpacing[i] > 100) )
				throw new RuntimeException("Bad percent: " + rowSpacing[i]);
		
			if (rowSpacing[i] > 0) {
				if (settingsFlag == PERCENTAGE_SPACING)
					rowY[i] = (canvasHeight * rowSpacing[i]) / 100;
				else
					rowY[i] = rowSpacing[i];
				percentageSum += rowY[i]; // increase value sum
			} else {
				zeroCount++;
			}
		}
		
		// Rows given as zero or negative share the height left over by the sized rows equally. For
		// example, rowSpacing {20, 0, 30} with PERCENTAGE_SPACING and canvasHeight 320 gives sizes
		// 64 and 96. That leaves 160 for the single unsized row, so the offsets become {0, 64,
		// 224}.
		if (zeroCount > 0) {
			defaultEach = (canvasHeight - percentageSum) / zeroCount;
		}
		
		percentageSum = 0;
		
		for (i = 0; i < rowSpacing.length; i++) {
			if (rowSpacing[i] > 0) {
				valueSum = rowY[i];
				rowY[i] = percentageSum;
				percentageSum += valueSum;  
				
			} else {
				rowY[i] = percentageSum;
				percentageSum += defaultEach;
			}
		}
		
		
		//check canvasHeight remainder
		defaultEach = canvasHeight - percentageSum; 
		rowY[rowY.length - 1] += defaultEach; 
		
		//////////////// COLUMN
		percentageSum = 0;
		zeroCount = 0;
		valueSum = 0;
		defaultEach = 0;
		
		for (i = 0; i < columnSpacing.length; i++) {
			if ((settingsFlag == PERCENTAGE_SPACING) && (columnSpacing[i] > 100) )
				throw new RuntimeException("Bad percent: " + columnSpacing[i]);

			if (columnSpacing[i] > 0) {
				
				if (settingsFlag == PERCENTAGE_SPACING)
					columnX[i] = (canvasWidth * columnSpacing[i]) / 100;
				else
					columnX[i] = columnSpacing[i];
				
				percentageSum += columnX[i]; //assign percentage
			} else {
				zeroCount++;
			}
		}

		// This works the same way as the row pass above, using canvasWidth.
		if (zeroCount > 0) {
			defaultEach = canvasWidth - percentageSum;
			defaultEach /= zeroCount;
		}
		

		percentageSum = 0;
		valueSum=0;
		
		for (i = 0; i < columnSpacing.length; i++) {
			if ( columnSpacing[i] > 0) {
				valueSum = columnX[i];
				columnX[i] = percentageSum;
				percentageSum += valueSum;  
				
			} else {
				columnX[i] = percentageSum;
				percentageSum += defaultEach;
			}
		}

		
		//check canvasWidth remainder
		defaultEach = canvasWidth  - percentageSum;
		columnX[columnX.length - 1] += defaultEach; 
	} 

	/*
	 * MenuForm created from this method CAN'T have visibleRowCount setted (is 0) and has fixed amount of controls to add.
	 * If you add more controls then declared, RuntimeException is thrown.
	 */
	public static MenuForm createMenuForm(int controlCount, int rowSpacing[], int columnsSpacing[], int canvasWidth , int canvasHeight, byte settingsFlag, byte activeControlKeys) {
		
		// nextId is shared by all forms and starts at -1, so the first form created gets ID 0.
		// Being a byte, it goes negative after 127 increments.
		nextId++;
		
		return new MenuForm(nextId, controlCount, rowSpacing, columnsSpacing, canvasWidth, canvasHeight, settingsFlag, activeControlKeys, 0, false);
	}

	/*
	 * MenuForm created from this method CAN have visibleRowCount setted and has fixed amount of controls to add.
	 * If you add more controls then declared, RuntimeException is thrown.
	 */
	public static MenuForm createMenuForm(int controlCount, int rowSpacing[], int columnsSpacing[], int canvasWidth , int canvasHeight, byte settingsFlag, byte activeControlKeys, int visibleRowCount) {
		
		nextId++;
		
		return new MenuForm(nextId, controlCount, rowSpacing, columnsSpacing, canvasWidth, canvasHeight, settingsFlag, activeControlKeys, visibleRowCount, false);
	}

	/*
	 * MenuForm created from this method CAN have visibleRowCount setted and has dynamic amount of controls to add.
	 * It is Vector based and doesn't have any amount marker.
	 */
	public static MenuForm createDynamicMenuForm(int rowSpacing[], int columnsSpacing[], int canvasWidth , int canvasHeight, byte settingsFlag, byte activeControlKeys, int visibleRowCount) {
		
		nextId++;
		
		return new MenuForm(nextId, 0, rowSpacing, columnsSpacing, canvasWidth, canvasHeight, settingsFlag, activeControlKeys, visibleRowCount, true);
	}
	
	/*
	 * Clean all dynamic controls - works TYLKO for dynamic MenuForms
	 */
	public void CleanDynamicControls()
	{
		dynamicControls.removeAllElements();
		
		lastAddedControl = -1;
		focusedID = -1;
	}

	/**
	 * Creates control with specified values at specified row and column placements, dimensions and flags.
	 * 
	 * @param type control type
	 * @param width
	 * @param height
	 * @param tabOrder unique index of control
	 * @param row index of row in which control is placed.
	 * @param column index of column in which control is placed.
	 * @param cellAlignment cell alignment, one of: LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM
	 * @param textAlignment text alignment, one of: LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM
	 * @param images image used to draw the ButtonBox as active, unactive or pushed. must be SimpleSprite with 3x1 frames
	 * @param text String displayed on the ButtonBox. 
	 * @param textPadding controls text padding determined by text alignment values. Applied only if text aligment is CENTER or MIDDLE.
	 * @param cellPadding controls cell padding determined by cell alignment values. Applied only if cell alignment is TOP, RIGHT, LEFT or BOTTOM.
	 * @param editableText editable text of this control.
	 * @param onlyNumericKeys if true onyl numeric keys will be used to insert chars. 
	 * @return Last added control ID.
	 */
	public int createControl(int type, int width, int height, int tabOrder, int row, int column, int cellAlignment, int textAlignment,
			SimpleSprite images, StringBuffer text, int textPadding, int cellPadding, StringBuffer editableText, boolean onlyNumericKeys,
			boolean emailValidation,boolean loginInput){
		
		int controlID = createControl(type, width, height, tabOrder, row, column, cellAlignment, textAlignment, images, text, textPadding, cellPadding);
		
		// tempEditableText keeps the caller's buffer, and editing works on a separate copy.
		// handleEdit and handleStopEdit use the kept buffer to commit or restore the text. The
		// cursor starts after the last character.
		getControlByID(controlID).tempEditableText = editableText;
		getControlByID(controlID).editableText = new StringBuffer(editableText.toString());
		getControlByID(controlID).cursorPosition = editableText.length();
		getControlByID(controlID).onlyNumericKeys = onlyNumericKeys;
		getControlByID(controlID).emailValidation = emailValidation;
		getControlByID(controlID).loginInput = loginInput;
		
		// The conflicting-flag check only prints the exception, so the control is still created
		// with both flags set.
		try {
			if(onlyNumericKeys && emailValidation)
				throw new Exception("Can't create email validation control with only numeric keys enabled");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return controlID;
	}
	
	/**
	 * Creates control with specified values at specified row and column placements, dimensions and flags.
	 * Must be used to support AUTO_SPACING or PERCENTAGE_SPACING
	 * 
	 * @param type control type
	 * @param width
	 * @param height
	 * @param tabOrder unique index of control
	 * @param row index of row in which control is placed.
	 * @param column index of column in which control is placed.
	 * @param cellAlignment cell alignment, one of: LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM
	 * @param textAlignment text alignment, one of: LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM
	 * @param images image used to draw the ButtonBox as active, unactive or pushed. must be SimpleSprite with 3x1 frames
	 * @param text String displayed on the ButtonBox. 
	 * @param textPadding controls text padding determined by text alignment values. Applied only if text aligment is CENTER or MIDDLE.
	 * @param cellPadding controls cell padding determined by cell alignment values. Applied only if cell alignment is TOP, RIGHT, LEFT or BOTTOM.
	 * @return Last added control ID.
	 */
	public int createControl(int type, int width, int height, int tabOrder, int row, int column, int cellAlignment, int textAlignment,
			SimpleSprite images, StringBuffer text, int textPadding, int cellPadding) {
		
		// The counter is advanced before the capacity check. If the check throws, lastAddedControl
		// stays one past the array end.
		lastAddedControl++;
		
    	// Dynamic forms have no capacity, so this limit applies only to forms with a fixed
    	// controls array.
    	if(!isFormDynamic && lastAddedControl >= controls.length )
			throw new RuntimeException("More controls added the declared!!");


		MenuControl newControl = new MenuControl();

		newControl.type = type;

		newControl.tabOrder = tabOrder;

		newControl.textAlignment = textAlignment;

		newControl.image = images;

		newControl.setText(text);

		newControl.setVisible(true);

		newControl.state = STATE_CONTROL_IDLE;
		newControl.textPadding = textPadding;

		newControl.width = width;

		newControl.height = height;

		newControl.anchor = 0;		
		
		// Out-of-range rows are clamped to the last row only on paged forms (visibleRowCount !=
		// 0). On any other form, a row past the end throws on rowY.
		if (this.visibleRowCount != 0 && row >= rowY.length) {
			row = rowY.length - 1;
		}	
		
		if (( cellAlignment & TOP) != 0) {
			newControl.relativeY = rowY[row] + cellPadding;	
			newControl.anchor |= Graphics.TOP;
		} else if (( cellAlignment & (MIDDLE)) != 0) {
			if (row < rowY.length - 1) {
				newControl.relativeY = rowY[row] + ((rowY[row+1] - rowY[row]) / 2);
				
			} else {
				newControl.relativeY = rowY[row] + ((canvasHeight - rowY[row]) / 2);
			}	
			
			newControl.anchor |= Graphics.VCENTER;
		} else if (( cellAlignment & BOTTOM ) != 0) {
			
			if (row < rowY.length - 1) {
				newControl.relativeY = rowY[row] + ((rowY[row+1] - rowY[row])) - cellPadding;
			} else {
				newControl.relativeY = rowY[row] + ((canvasHeight - rowY[row])) - cellPadding;
			}
			
			newControl.anchor |= Graphics.BOTTOM;
		}
		
		if (( cellAlignment & LEFT) != 0) {
			newControl.relativeX = columnX[column] + cellPadding;
			
			newControl.anchor |= Graphics.LEFT;	

		} else if (( cellAlignment & CENTER ) != 0) {
			if (column < columnX.length - 1) {
				newControl.relativeX = columnX[column] + ((columnX[column+1] - columnX[column])>>1);
				
			} else {
				newControl.relativeX = columnX[column] + ((canvasWidth - columnX[column])>>1);
			}	
			
			newControl.anchor |= Graphics.HCENTER;
			
		} else if (( cellAlignment & RIGHT) != 0) {
			if (column < columnX.length - 1) {
				newControl.relativeX = columnX[column] + ((columnX[column+1] - columnX[column])) - cellPadding;
				
			} else {
				newControl.relativeX = canvasWidth - cellPadding;
			}	
			
			newControl.anchor |= Graphics.RIGHT;
		}
		// text boxes, scroll boxes and editable controls get their positions calculated later
		if(type != MenuControl.SCROLLBOX && 
			type != MenuControl.TEXTBOX && 
			type != MenuControl.EDITABLE_TEXT_BOX &&
				type != MenuControl.EDITABLE_PASSWORD_BOX &&
				type != MenuControl.EDITABLE_PHONE_NUMBER_BOX)
			newControl.calculatePositions(absoluteX, absoluteY, renderer);
		
		// The first control added with tabOrder 0 receives focus, as long as no control is focused
		// yet.
		if (tabOrder == 0 && focusedID < 0) {
			focusedID = lastAddedControl;
			
			newControl.state = STATE_CONTROL_FOCUS;
		}
		
		if(isFormDynamic)
			dynamicControls.addElement(newControl);
		else
			controls[lastAddedControl] = newControl;
		

		
		//setup fonts for control, with default fonts registered in renderer under names:  "FONT_NORMAL", "FONT_HIGHLIGHTED", "FONT_HIGHLIGHTED_2"
		setRendererFonts(
				lastAddedControl, 
				"FONT_NORMAL", 
				"FONT_HIGHLIGHTED", 
				"FONT_HIGHLIGHTED_2");
		
		return lastAddedControl;
	}
	
	public MenuControl getControlByID(int ID)
	{
		if(ID >= 0 && ID < GetControlsLength())
		{
			if(isFormDynamic)
				return ((MenuControl)dynamicControls.elementAt(ID));
			else
				return controls[ID];
		}
		else
		{	
			// When a dynamic form is given an out-of-range ID, this branch decreases focusedID and
			// returns the control at the new focus. The caller gets a different control than the
			// one it asked for, and focus moves as a side effect.
			if(isFormDynamic)
			{
				if(focusedID > 0)
				{
					focusedID--;
					
					System.out.println("ZADZIALALO AUTOMATYCZNE ZMNIEJSZANIE focusedID W DYNAMICZNYCH KONTROLKACH");
					
					return getControlByID(focusedID);
				}
				else
				{
					System.out.println("odwolanie do nie istniejacej kontrolki");
					
					return null;
				}
			}
			else
			{	
				System.out.println("odwolanie do nie istniejacej kontrolki");
			
				return null;
			}	
		}
	}

	public int GetControlsLength()
	{
		if(isFormDynamic)
			return dynamicControls.size();
		else
			return controls.length;
	}
	
	public void update(int deltaTime) {
		keyDelayTimer -= deltaTime;
		if (keyDelayTimer < 0) {
			keyDelayTimer = 0;
		}
		fireDelayTimer -= deltaTime;
		if (fireDelayTimer < 0) {
			fireDelayTimer = 0;
		}

		if(blockKeysInHandleInput && newCharAdded)
		{
			// In multi-tap editing, the cursor moves past the character typed last once TIME_GAP
			// (800 ms) passes with no further key. The next key press then starts a new character.
			if((int)(System.currentTimeMillis() - lastTime) > TIME_GAP && 
					getControlByID(focusedID).cursorPosition <= getControlByID(focusedID).editableText.length() - 1)
			{
				getControlByID(focusedID).cursorPosition++;
				newCharAdded = false;
			}
			
			keyRepeated = false;
		}
		// switch the back button background while editing
		if(isUpdateAplicable)
		{	
			if(focusedID >= 0 && getControlByID(focusedID) != null){
			// EDITING_ON marks a control being edited. The back button background switches whenever
			// the field holds text. For a phone number, the first character does not count, because its
			// cursor never goes below 1.
			if(getControlByID(focusedID).status == MenuControl.EDITING_ON){
			if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_TEXT_BOX ||
					getControlByID(focusedID).getType() == MenuControl.EDITABLE_PASSWORD_BOX){
				if(getControlByID(focusedID).cursorPosition < 1 &&
						getControlByID(focusedID).editableText.length() == 0){
					MenuBackground.GetInstance().setSwitchBackroundBackButton(false);
				}
				else
				{
					MenuBackground.GetInstance().setSwitchBackroundBackButton(true);
				}
			}
			else if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX)
			{
				if(getControlByID(focusedID).cursorPosition < 2 &&
						getControlByID(focusedID).editableText.length() == 1){
					MenuBackground.GetInstance().setSwitchBackroundBackButton(false);
				}
				else
				{
					MenuBackground.GetInstance().setSwitchBackroundBackButton(true);
				}
			}
			}
			else
				MenuBackground.GetInstance().setSwitchBackroundBackButton(false);
			}
		}
	}
	
	/**
	 * EDITING_ON means editing and EDITING_OFF means done. Each call toggles between them. Leaving edit
	 * copies editableText into tempEditableText so the committed text becomes the new restore
	 * point.
	 */
	public void handleEdit(){
		if(focusedID >= 0){
		if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_TEXT_BOX ||
				getControlByID(focusedID).getType() == MenuControl.EDITABLE_PASSWORD_BOX ||
				getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX){
		if(getControlByID(focusedID).getStatus() == MenuControl.EDITING_ON){
			// When email validation fails, the status stays at 10, but the text is still copied as
			// committed.
			if(!getControlByID(focusedID).emailValidation || validateEmail(getControlByID(focusedID).editableText))
				getControlByID(focusedID).setStatus(MenuControl.EDITING_OFF);
			getControlByID(focusedID).tempEditableText.setLength(0);
			getControlByID(focusedID).tempEditableText.append(getControlByID(focusedID).editableText);
			}
		else
		{
			getControlByID(focusedID).setStatus(MenuControl.EDITING_ON);
			blockKeysInHandleInput = true;
			}
		}
		// Entering edit on a password (type 8) clears the text. Leaving it saves the settings only
		// when Globals.SAVE_PASSWORD is set. Types 7 and 9 save whenever the status becomes 20.
		if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PASSWORD_BOX){
			if(getControlByID(focusedID).status == MenuControl.EDITING_ON){
				getControlByID(focusedID).editableText.delete(0, getControlByID(focusedID).editableText.length());
				getControlByID(focusedID).cursorPosition = 0;
			} else 
				if(Globals.SAVE_PASSWORD)
					RMSSettings.saveRecords();
		} else if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_TEXT_BOX || 
				getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX){
				if(getControlByID(focusedID).status == MenuControl.EDITING_OFF)
						RMSSettings.saveRecords();
		}
		}
	}

	char  atSign = '?';
	char dotSign = '.';
	int atCount = 0; 
		
		
	/**
	 * '?' stands for '@' here, matching charsNum1WithAt. An empty field, as a cancel restores a new
	 * one, holds no address to check.
	 */
	public boolean validateEmail(StringBuffer email){
		char[] array = email.toString().toCharArray();
		
		atCount = 0;
		
		if(array.length == 0)
			return true;
		
		 //=============POCZATEK I KONIEC================
		 
		 if(array[0] == atSign || array[0] == dotSign){
			 switchControlsVisibility(false, true, new StringBuffer("Illegal email start . or @"));
			 return false;
		 }
		 
		 if(array[array.length-1] == atSign || array[array.length-1] == dotSign){
			 switchControlsVisibility(false, true, new StringBuffer("Illegal email end . or @"));
			 return false;
		 }
		 
		 //========SEKWENCJE===============
		for(int i = 0; i < array.length; i++)
		{
			 if(array[i] == atSign)atCount++;
		
		
			if(i>0){
				if((array[i-1] == dotSign) && (array[i] == atSign)){
					switchControlsVisibility(false, true, new StringBuffer("Illegal sequence .@"));
					return false;
				}
				
				if((array[i-1] == dotSign) && (array[i] == dotSign)){
					switchControlsVisibility(false, true, new StringBuffer("Illegal sequence .."));
					return false;
				}
				 
				if((array[i-1] == atSign) && (array[i] == dotSign)){
					switchControlsVisibility(false, true, new StringBuffer("Illegal sequence @."));
					return false;
				}
			}
		}
		
		// Any count other than one fails with the same message, including an address that has no
		// '?' at all.
		if(atCount == 1)
			return true;
		else 
			{switchControlsVisibility(false, true, new StringBuffer("More then one @"));
			return false;
			}
	}
		
	public void handleInput(int keyStates) {
	
		int i = -1;
		
		if(!blockKeysInHandleInput){	
		// Fire takes priority over direction keys in the same key state. Each action is throttled
		// by its own timer, fireDelay or keyDelay in milliseconds, and update() counts these
		// timers down.
		if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
			
			if (fireDelayTimer <= 0) {
				if (focusedID >= 0) {
					getControlByID(focusedID).state = STATE_CONTROL_PUSHED;
				}
				if (listener != null) {
					listener.notifyKeypressed(this.id, this.focusedID);
				}
				fireDelayTimer = fireDelay;
				
			}	
			
		} else {
			
			if (activeControlKeys == KEYS_UPDOWN) {				
				if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
					if (keyDelayTimer <= 0) {
							i = getNextInOrder(this.focusedID, true);
							
							keyDelayTimer = keyDelay;
					}
				} else if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
					if (keyDelayTimer <= 0) {
							i = getNextInOrder(this.focusedID, false);
						
						keyDelayTimer = keyDelay;
				}	
			}
			}else{
				if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
					if (keyDelayTimer <= 0) {
							i = getNextInOrder(this.focusedID, false);
						
						keyDelayTimer = keyDelay;
					}
				} else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
					if (keyDelayTimer <= 0) {
							i = getNextInOrder(this.focusedID, true);
						
						keyDelayTimer = keyDelay;
					}	
				}			
			}
			
			if ( i >= 0) {
				
				if (focusedID >= 0) {
					getControlByID(focusedID).state = STATE_CONTROL_IDLE;
				}
				
				getControlByID(i).state = STATE_CONTROL_FOCUS;
				
				this.focusedID = i;
			}
		}
	}
	}
	
	public void setChar(char[] chars, int keyCode)
	{
		if(checkForShowMessageBox())
			return;
		
		// This is the multi-tap cycle. Pressing the same key again moves to the next character in
		// the table and wraps to the first after the last. After TIME_GAP, the same key starts
		// again at index 0.
		if(lastKey != keyCode)
			charIndex = 0;
		else charIndex++;

		if(charIndex >= chars.length)charIndex = 0;
		
		if((int)(System.currentTimeMillis() - lastTime) > TIME_GAP){
			if(lastKey == keyCode) charIndex = 0;
		}
		else
		{
			// Within TIME_GAP, pressing a different key moves the cursor first, so the new
			// character goes into the next position instead of replacing the current one.
			if((lastKey != keyCode || getControlByID(focusedID).onlyNumericKeys) &&
					getControlByID(focusedID).cursorPosition <= getControlByID(focusedID).editableText.length() - 1)
			getControlByID(focusedID).cursorPosition++;
		}
		
		// Numeric-only fields always take the last entry of a key's table, which is its digit.
		if(getControlByID(focusedID).onlyNumericKeys) currentChar = chars[chars.length - 1];//numbers field
		else
			currentChar = chars[charIndex];//characters field
		
		if((int)(System.currentTimeMillis() - lastTime) > TIME_GAP){
			if(getControlByID(focusedID).cursorPosition > getControlByID(focusedID).editableText.length() - 1)
			{
				getControlByID(focusedID).editableText.append(currentChar);
				
				checkForHideMessageBox();

				newCharAdded = true;
			}
			else{
				getControlByID(focusedID).editableText.setCharAt(getControlByID(focusedID).cursorPosition, currentChar);
				
				checkForHideMessageBox();
				
				newCharAdded = true;
			}			
		}
		else
		{
			if(lastKey == keyCode && 
					!getControlByID(focusedID).onlyNumericKeys)
			{
				if(getControlByID(focusedID).cursorPosition > 
						getControlByID(focusedID).editableText.length() - 1)
					getControlByID(focusedID).editableText.append(currentChar);
				else{
					getControlByID(focusedID).editableText.setCharAt(getControlByID(focusedID).cursorPosition, currentChar);
				}			
			}
			else
			{
			if(getControlByID(focusedID).cursorPosition > getControlByID(focusedID).editableText.length() - 1)
			{
				
				if(checkForShowMessageBox())
					return;
				
				getControlByID(focusedID).editableText.append(currentChar);
				
				checkForHideMessageBox();
			}
			else{
				getControlByID(focusedID).editableText.setCharAt(getControlByID(focusedID).cursorPosition, currentChar);
				
				checkForHideMessageBox();
			}
			}
		}
		
		lastTime = System.currentTimeMillis();
		lastKey = keyCode;
	}
	
	public void moveCursorPosition(int keyCode, int offset)
	{
		// The offset is a lower bound on the cursor; a phone number passes 1 so the first
		// character cannot be reached.
		if(keyCode == Globals.KEY_LEFT_ARROW)//left
		{
			if(getControlByID(focusedID).cursorPosition > offset)	
			{			
			newCharAdded = false;
			
			getControlByID(focusedID).cursorPosition--;
			}
		}
		else if(keyCode == Globals.KEY_RIGHT_ARROW)//right
		{
			if(getControlByID(focusedID).cursorPosition <= getControlByID(focusedID).editableText.length() - 1)
			{			
			newCharAdded = false;
			
			getControlByID(focusedID).cursorPosition++;
			}
		}
	}
	
	public void setChar(char c)
	{
		if(checkForShowMessageBox())
			return;
		
		if(getControlByID(focusedID).cursorPosition >= getControlByID(focusedID).editableText.length())
		{
			getControlByID(focusedID).editableText.append(c);
			
			checkForHideMessageBox();
		}
		else
		{
			
			getControlByID(focusedID).editableText.setCharAt(getControlByID(focusedID).cursorPosition, c);
			
			checkForHideMessageBox();
		}	
		
		newCharAdded = true;
		
		// This stops keyReleased from setting newCharAdded for a character that a held key has
		// just inserted.
		blockKeyRepeated = true;	//don't allow to enter uncontrolled symbols 
										//obtained from the last pressed and repeated key
	}
	
	public void keyReleased(int keyCode){
		
		if(blockKeysInHandleInput){
			if(checkForShowMessageBox()) return;
			
			keyReleasedTime = (int)(System.currentTimeMillis() - lastTime);
	
		
			if(keyCode != Globals.SOFTKEY_RIGHT && 
				keyCode != MainGameCanvas.CLR &&
				keyCode != Globals.KEY_LEFT_ARROW &&
					keyCode != Globals.KEY_RIGHT_ARROW)
			{
				if(keyReleasedTime <= TIME_GAP){
					if(!blockKeyRepeated) newCharAdded = true;
				}
				else if(keyRepeated && 
						lastTimeKeyRepeated <= TIME_GAP)
					newCharAdded = true;
			}
		}
	}
	
	public void keyRepeated(int keyCode){
		
		if(blockKeysInHandleInput){
			keyRepeated = true;
			
			if(!blockKeyRepeated){
				newCharAdded = false;
			
			lastTimeKeyRepeated = (int)(System.currentTimeMillis() - lastTime);
			
			// A key held longer than TIME_GAP inserts its table's last entry directly, which is
			// the digit, without cycling. The right soft key and CLR delete instead of inserting.
			if(lastTimeKeyRepeated > TIME_GAP){
				switch(keyCode){
					case MainGameCanvas.CLR:
					case Globals.SOFTKEY_RIGHT:
						newCharAdded = false;
						
						checkForShowMessageBox();
						
						if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX)
							handleClear(1);
						else
							handleClear(0);
						break;
						
					case Globals.KEY_RIGHT_ARROW:
					case Globals.KEY_LEFT_ARROW:
						if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX)
							moveCursorPosition(keyCode, 1);
						else
							moveCursorPosition(keyCode, 0);
						break;
						
					case Canvas.KEY_NUM0:
						setChar(charsNum0[charsNum0.length - 1]);
						break;
					case Canvas.KEY_NUM1:
						setChar(charsNum1[charsNum1.length - 1]);
						break;
					case Canvas.KEY_NUM2:
						setChar(charsNum2[charsNum2.length - 1]);
						break;
					case Canvas.KEY_NUM3:
						setChar(charsNum3[charsNum3.length - 1]);
						break;
					case Canvas.KEY_NUM4:
						setChar(charsNum4[charsNum4.length - 1]);
						break;
					case Canvas.KEY_NUM5:
						setChar(charsNum5[charsNum5.length - 1]);
						break;
					case Canvas.KEY_NUM6:
						setChar(charsNum6[charsNum6.length - 1]);
						break;
					case Canvas.KEY_NUM7:
						setChar(charsNum7[charsNum7.length - 1]);
						break;
					case Canvas.KEY_NUM8:
						setChar(charsNum8[charsNum8.length - 1]);
						break;
					case Canvas.KEY_NUM9:
						setChar(charsNum9[charsNum9.length - 1]);
						break;
				}
			}
			}
		}
	}
	
	/**
	 * The offset protects the leading characters: with 1, as used for a phone number, the first character
	 * is never deleted and the cursor never moves below 1.
	 */
	public void handleClear(int offset)
	{
		
		if(getControlByID(focusedID).editableText.length() > offset)
		{
			if(getControlByID(focusedID).cursorPosition == offset)
				getControlByID(focusedID).editableText.deleteCharAt(getControlByID(focusedID).cursorPosition);
			else
				getControlByID(focusedID).editableText.deleteCharAt(getControlByID(focusedID).cursorPosition - 1);
			
		}
		
		if(getControlByID(focusedID).cursorPosition > offset)
			getControlByID(focusedID).cursorPosition--;
	}
	
	public boolean handleStopEdit(int offset)
	{
		// If cancel is pressed when the field holds no more than the protected characters, the
		// text before editing is restored and edit mode is left.
		if(getControlByID(focusedID).editableText.length() == offset)
		{
			// restore the text from before editing
			getControlByID(focusedID).editableText = new StringBuffer(getControlByID(focusedID).tempEditableText.toString());
			
			switchControlsVisibility(true, true, null);
			
			blockKeysInHandleInput = false;
			
			handleEdit();
					
			return true;
		}		
		return false;
	}
	
	/**
	 * Returns true when the cursor has reached the field's maximum, after showing the limit
	 * message; callers then drop the key. One position below the maximum, any message is hidden
	 * again.
	 */
	public boolean checkForShowMessageBox()//for login, password and phone number fields
	{
		if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_TEXT_BOX)
		{
			if(getControlByID(focusedID).cursorPosition >= Globals.MAX_LOGIN_CHARACTERS)
			{
				switchControlsVisibility(false, true, Globals.LOGIN_MAX_LENGTH);
				return true;
			}
			else if(getControlByID(focusedID).cursorPosition + 1 == Globals.MAX_LOGIN_CHARACTERS)
			{
				switchControlsVisibility(true, true, null);
				return false;
			}
		}
		else if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PASSWORD_BOX)
		{
			if(getControlByID(focusedID).cursorPosition >= Globals.MAX_PASSWORD_CHARACTERS)
			{
				switchControlsVisibility(false, true, Globals.PASSWORD_MAX_LENGTH);
				return true;
			}
			else if(getControlByID(focusedID).cursorPosition + 1 == Globals.MAX_PASSWORD_CHARACTERS)
			{
				switchControlsVisibility(true, true, null);
				return false;
			}
		}
		else if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX)
		{
			if(getControlByID(focusedID).cursorPosition >= Globals.MAX_PHONE_NUMBER_CHARACTERS)
			{
				switchControlsVisibility(false, true, Globals.PHONE_NUMBER_OK);
				return true;
			}
			else if(getControlByID(focusedID).cursorPosition + 1 == Globals.MAX_PHONE_NUMBER_CHARACTERS)
			{
				switchControlsVisibility(true, true, null);
				return false;
			}
		}
		
		return false;
	}
	
	public void checkForHideMessageBox()//for login and password fields
	{
		if(getControlByID(focusedID).getInfoText() != null){
			if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_TEXT_BOX)
			{
				if(getControlByID(focusedID).cursorPosition < Globals.MIN_LOGIN_CHARACTERS &&
						getControlByID(focusedID).cursorPosition + 1 == Globals.MIN_LOGIN_CHARACTERS)
					switchControlsVisibility(true, true, null);
			}
			else if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PASSWORD_BOX)
			{	
				if(getControlByID(focusedID).cursorPosition < Globals.MIN_PASSWORD_CHARACTERS &&
						getControlByID(focusedID).cursorPosition + 1 == Globals.MIN_PASSWORD_CHARACTERS)
					switchControlsVisibility(true, true, null);
			}
		}
	}
	
	/**
	 * With hideOnlyLowerControls set, only controls with a higher index than the focused one
	 * change visibility. Otherwise every control except the focused one does. The focused
	 * control's info text is set to the given text, which may be null.
	 */
	public void switchControlsVisibility(boolean allControlsVisible, boolean hideOnlyLowerControls, StringBuffer text)
	{
		getControlByID(focusedID).setInfoText(text);
		
		for(int i = 0; i < GetControlsLength(); i++)
		{
			if(hideOnlyLowerControls)
			{
				if(i > focusedID)
					getControlByID(i).setVisible(allControlsVisible);		
			}
			else
			{
				if(i != focusedID)
					getControlByID(i).setVisible(allControlsVisible);
			}				
		}	
	}
	
	public void keyPressed(int keyCode){
		
		if(blockKeysInHandleInput){
			
			blockKeyRepeated = false;
			
			keyRepeated = false;			

			switch(keyCode)
			{
				case MainGameCanvas.CLR:
					break;
					
				// If cancel does not end the edit, the switch falls through to delete a character
				// below, which is the same as CLR.
				case Globals.SOFTKEY_RIGHT:
					if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX ? handleStopEdit(1) : handleStopEdit(0))
						return;
					break;
					
				// confirm the edited text
				case Globals.SOFTKEY_LEFT:
				// These keys confirm the edit. Login and password are accepted only when
				// the length is within the Globals bounds; otherwise a length message is shown and
				// editing continues. A phone number is always accepted.
				case Globals.KEY_FIRE:
				case Globals.KEY_DOWN_ARROW:
				case Globals.KEY_UP_ARROW:
					if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_TEXT_BOX)
					{
						if(getControlByID(focusedID).editableText.length() >= Globals.MIN_LOGIN_CHARACTERS &&
								getControlByID(focusedID).editableText.length() <= Globals.MAX_LOGIN_CHARACTERS)
						{
							switchControlsVisibility(true, true, null);
							blockKeysInHandleInput = false;
							handleEdit();
							return;
						}
						if(getControlByID(focusedID).editableText.length() < Globals.MIN_LOGIN_CHARACTERS)
						{
							switchControlsVisibility(false, true, Globals.LOGIN_MIN_LENGTH);
							return;
						}
						if(getControlByID(focusedID).editableText.length() > Globals.MAX_LOGIN_CHARACTERS)
							switchControlsVisibility(false, true, Globals.LOGIN_MAX_LENGTH);
						return;
					}
					if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PASSWORD_BOX)
					{
						if(getControlByID(focusedID).editableText.length() >= Globals.MIN_PASSWORD_CHARACTERS &&
								getControlByID(focusedID).editableText.length() <= Globals.MAX_PASSWORD_CHARACTERS)
						{
							switchControlsVisibility(true, true, null);
							blockKeysInHandleInput = false;
							handleEdit();
							return;
						}
						if(getControlByID(focusedID).editableText.length() < Globals.MIN_PASSWORD_CHARACTERS)
						{
							switchControlsVisibility(false, true, Globals.PASSWORD_MIN_LENGTH);
							return;
						}
						if(getControlByID(focusedID).editableText.length() > Globals.MAX_PASSWORD_CHARACTERS)
							switchControlsVisibility(false, true, Globals.PASSWORD_MAX_LENGTH);
						return;
					}
					if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX)
					{
						switchControlsVisibility(true, true, null);
						blockKeysInHandleInput = false;
						handleEdit();
					}
					return;
					
				case Globals.KEY_RIGHT_ARROW:
				case Globals.KEY_LEFT_ARROW:
					if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX)
						{
							moveCursorPosition(keyCode, 1);
							return;
						}
						else
						{
							moveCursorPosition(keyCode, 0);
							return;
						}
							
				case Canvas.KEY_NUM0:
					setChar(charsNum0, keyCode);
					return;
				case Canvas.KEY_NUM1:
					if(getControlByID(focusedID).emailValidation)
						setChar(charsNum1WithAt, keyCode);
					else setChar(charsNum1, keyCode);
					return;
				case Canvas.KEY_NUM2:
					setChar(charsNum2, keyCode);
					return;
				case Canvas.KEY_NUM3:
					setChar(charsNum3, keyCode);
					return;
				case Canvas.KEY_NUM4:
					setChar(charsNum4, keyCode);
					return;
				case Canvas.KEY_NUM5:
					setChar(charsNum5, keyCode);
					return;
				case Canvas.KEY_NUM6:
					setChar(charsNum6, keyCode);
					return;
				case Canvas.KEY_NUM7:
					setChar(charsNum7, keyCode);
					return;
				case Canvas.KEY_NUM8:
					setChar(charsNum8, keyCode);
					return;
				case Canvas.KEY_NUM9:
					setChar(charsNum9, keyCode);
					return;
					
				default:
					return;
			}
			
			// clear keys delete a character
			newCharAdded = false;
			
			if(getControlByID(focusedID).getType() == MenuControl.EDITABLE_PHONE_NUMBER_BOX)
			handleClear(1);
			else
			handleClear(0);
		}
	}
	
	/** 
	 * Returns unique ID of next active Control in order. 
	 * @param direction TRUE if in ascending order, FALSE if in descending order
	 * @param focused unique ID of currently focused Control.
	 * @return unique ID of next active control. If not found returned ID is negative.
	 */
	private int getNextInOrder(int focused, boolean direction)
	{
		int search = 0;
		int minTab = 100;
		int maxTab = 0;
		int maxID = 0;
		int minID = 0;

		int i = 0;


		if(focused >= 0 && focused < GetControlsLength())
			search = getControlByID(focused).tabOrder;
		else 
			search = -1;
		for ( i = 0; i < GetControlsLength(); i++) {
			if ( getControlByID(i).tabOrder > maxTab) {
				maxTab = getControlByID(i).tabOrder;
				maxID = i;
			}
			// Controls with tabOrder NOT_TAB, such as the images from createImage, never become the
			// minimum. Because minTab starts at 100, a tab order of 100 or more is also never
			// picked as the minimum.
			if (getControlByID(i).tabOrder != MenuControl.NOT_TAB && getControlByID(i).tabOrder < minTab) {
				minTab = getControlByID(i).tabOrder;
				minID = i;
			}
			
			// The next control is the one whose tab order is exactly one step away. A gap in tab
			// orders ends the search and falls through to the wrap rules below.
			if ( direction && getControlByID(i).tabOrder == search + 1 && search >= 0) {
				return i;
			} else if ( (!direction) && search != 0 && getControlByID(i).tabOrder == search - 1 && search >= 0) {
				return i;
			}
		}
		
		// Returns -1 only when nothing is focused and no valid control was passed in. Otherwise
		// the fallback is the control with the lowest tab order.
		if (focusedID < 0 && search < 0) {
			return -1;
		}
		
		// When paging is on (visibleRowCount != 0), focus stays on the first or last control at
		// the ends. Otherwise it wraps around: stepping back from tab 0 goes to the highest tab,
		// and stepping forward from the highest goes to the lowest.
		if (focusedID >= 0 && search >= 0) {
			if ((!direction) && search == 0) {
				if (visibleRowCount != 0)
					return focusedID;
				
				return maxID;
			}	
			
			if (direction && search == maxTab) {
				if (visibleRowCount != 0) {
					return focusedID;	
				} else {
					return minID;	
				}		
			} else {
				return minID;
			}		
		}
		
		return minID;
	}
	
	/**
	 * Creates control with specified values at specified row and column placements,
	 * centered in its cell.
	 * @param type control type
	 * @param tabOrder
	 * @param row
	 * @param column
	 * @param images
	 * @param text
	 * @return id of created control.
	 */ 
	public int createControl(int type, int tabOrder, int row, int column, SimpleSprite images, StringBuffer text) {
		return createControl(type, 0, 0, tabOrder, row, column, CENTER | MIDDLE, CENTER | MIDDLE, images, text, 0, 0);		
	}	

	/**
	 * Creates textbox with specified values at specified row and column placements, dimensions and flags.
	 * @param width
	 * @param height
	 * @param tabOrder
	 * @param row
	 * @param column
	 * @param cellAlignment cell alignment - LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM flags
	 * @param textAlignment text alignment - LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM flags
	 * @param text text shown in the form
	 * @param cellPadding applied when cell alignment is TOP, RIGHT, LEFT or BOTTOM.
	 * @return ID of newly created control.
	 */
	public int createTextBox(int width, int height, int tabOrder, int row, int column, int cellAlignment, int textAlignment, StringBuffer text, int cellPadding) {
		
		int newID = createControl(MenuControl.TEXTBOX, width, height, tabOrder, row, column, cellAlignment, textAlignment, null, text, 0, cellPadding);
			
		int lines = 1;
		
		try {
			// If the renderer throws, for example because the area is too small, one line is
			// assumed and creation continues.
			lines = renderer.getWordBreakLinesCount(width, height, text, ((textAlignment & CENTER) != 0));
		} catch (Exception e) {
			System.out.println("TextBox area is to small to render text!" + e.toString());
		}
		
		
		if (lines < 1 )
			lines = 1;
		
		getControlByID(newID).lineCount = lines;

		getControlByID(newID).calculatePositions(absoluteX, absoluteY, renderer);
		
		return newID;
	}
	
	/**
	 * Creates an editable text control. EDITABLE_PHONE_NUMBER_BOX accepts only numeric keys,
	 * EDITABLE_LOGIN_TEXT_BOX and EDITABLE_EMAIL_TEXT_BOX create an EDITABLE_TEXT_BOX.
	 * @param type
	 * @param tabOrder
	 * @param row
	 * @param column
	 * @param text
	 * @param editableText
	 * @return ID of newly created control.
	 */
	public int createEditableControl(int type, int tabOrder, int row, int column, StringBuffer text, StringBuffer editableText)
	{
		boolean onlyNumericKeys,emailValidation, loginInput;
		
		isUpdateAplicable = true;
		
		switch(type)
		{
		case MenuControl.EDITABLE_TEXT_BOX: 
		case MenuControl.EDITABLE_PASSWORD_BOX:
			onlyNumericKeys = false;
			emailValidation = false;
			loginInput = false;
			break;
		case MenuControl.EDITABLE_PHONE_NUMBER_BOX:
			onlyNumericKeys = true;
			emailValidation = false;
			loginInput = false;
			break;
		case MenuControl.EDITABLE_LOGIN_TEXT_BOX:
			type = MenuControl.EDITABLE_TEXT_BOX;
			onlyNumericKeys = false;
			emailValidation = false;
			loginInput = true;
			break;
		case MenuControl.EDITABLE_EMAIL_TEXT_BOX:
			type = MenuControl.EDITABLE_TEXT_BOX;
			onlyNumericKeys = false;
			emailValidation = true;
			loginInput = false;
			break;
		default:
			onlyNumericKeys = false;
			emailValidation = false;
			loginInput = false;
			break;
		}
		
		return createControl(type, 0, 0, tabOrder, row, column, 
				MenuForm.CENTER | MenuForm.MIDDLE, MenuForm.CENTER | MenuForm.MIDDLE, null, text, 0, 0, editableText, onlyNumericKeys, emailValidation,loginInput);
	}
	
public int createImage(int width, int height, int row, int column, int cellAlignment, SimpleSprite images) 
	{
		// NOT_TAB keeps the image out of focus navigation.
		return createControl(MenuControl.IMAGE, width, height, MenuControl.NOT_TAB, row, column, cellAlignment, CENTER | MIDDLE, images, null, 0, 0);
	}
	
	/**
	 * Creates scrollbox with specified values at specified row and column placements, dimensions and flags.
	 * @param width
	 * @param height
	 * @param tabOrder
	 * @param row
	 * @param column
	 * @param cellAlignment cell alignment - LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM flags
	 * @param textAlignment text alignment - LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM flags
	 * @param text text shown in the form
	 * @param cellPadding applied when cell alignment is TOP, RIGHT, LEFT or BOTTOM.
	 * @return ID of newly created control.
	 */
	public int createScrollBox(int width, int height, int tabOrder, int row, int column, int cellAlignment, int textAlignment, StringBuffer text, int cellPadding) {
		
		int newID = createControl(MenuControl.SCROLLBOX, width, height, tabOrder, row, column, cellAlignment, textAlignment, null, text, 0, cellPadding);
			
		int lines = 1;
		
		try {
			lines = renderer.getWordBreakLinesCount(width, height, text, ((textAlignment & CENTER) != 0) );
		} catch (Exception e) {
			System.out.println("ScrollBox area is to small to render text!" + e.toString());
		}
		
		
		if (lines < 1 )
			lines = 1;
		
		getControlByID(newID).lineCount = lines;
		// This is integer division, so a partial last line is not counted as visible.
		getControlByID(newID).visibleLines = height / renderer.getLineSpacing();
		
		getControlByID(newID).currentLine = 0;

		getControlByID(newID).calculatePositions(absoluteX, absoluteY, renderer);		
		
		return newID;
	}
	
	public void recalculateScrollBox(int id) {
		if ( getControlByID(id).getType() == MenuControl.SCROLLBOX) {
			int lines = 1;
			
			try {
				lines = renderer.getWordBreakLinesCount(getControlByID(id).width, getControlByID(id).height, getControlByID(id).getText(), ((getControlByID(id).textAlignment & CENTER) != 0) );
			} catch (Exception e) {
				System.out.println("ScrollBox area is to small to render text!" + e.toString());
			}
					
			if (lines < 1 ) {
				lines = 1;
			}
			
			getControlByID(id).lineCount = lines;
			getControlByID(id).visibleLines = getControlByID(id).height / renderer.getLineSpacing();
			
			getControlByID(id).currentLine = 0;

			getControlByID(id).calculatePositions(absoluteX, absoluteY, renderer);		
		}
	}

	/**
	 * Applies proper fonts from global renderer
	 * @param controlID
	 */
	public void setRendererFonts(int controlID, String normal, String highLighted, String highLighted2) {
		
		// A control added to a fixed form gets this call before it can be drawn. Any ID outside
		// the added range throws.
		if (controlID >= GetControlsLength() || controlID < 0 || getControlByID(controlID) == null) {
			
			throw new RuntimeException("There is no control with ID " + controlID);
		}
		
		getControlByID(controlID).fontNormal = renderer.getFont(normal);
		getControlByID(controlID).fontHighLighted = renderer.getFont(highLighted);
		getControlByID(controlID).fontHighLighted2 = renderer.getFont(highLighted2);
		
		// This leaves the shared renderer set to the normal font of the control set up last.
		TextRenderer.getInstance().setCurrentFont(getControlByID(controlID).fontNormal);
		
		getControlByID(controlID).calculatePositions(absoluteX, absoluteY, renderer);
	}
	
	public void setDisplayType(int displayType){
		this.displayType=displayType;
	}
	public int getDisplayType(){
		return this.displayType;
	}
	//drawing controls occurs now there
	public void drawMenu(Graphics graphics) {
		
		int tempPosY;
		int controlsCount;
		int visibleIndex = 0;
		
		for (int i=0;i < GetControlsLength();i++) 
		{
			// A fixed form whose declared count was never filled leaves null slots, which fail
			// here on the first draw.
			if(getControlByID(i) == null) 
			{
				throw new RuntimeException("More controls declared than added! Added: " + i + ", declared: " + controls.length);
			}
			
			tempPosY = -1;
			
			controlsCount = GetControlsLength();
			
			if ( this.visibleRowCount != 0 && i < controlsCount) {
				
				// fpRC is the index of the first visible row. It scrolls by one when focus reaches
				// the last visible slot or returns to the top slot, and it stops once the window
				// ends on the last control.
				if (focusedID < fpRC) {
					fpRC = 0;	
				} else if (((focusedID - fpRC) >= (visibleRowCount - 1)) && (fpRC + visibleRowCount != controlsCount)) {
					fpRC++;
				} else if (focusedID == fpRC && fpRC > 0) {
					fpRC--;
				}
				
				if (i >= fpRC && i < fpRC + visibleRowCount) {
					// Each visible control is drawn at the text Y of the control in its visible
					// slot, counted from index 0. Its own Y is restored after the draw, so the
					// stored layout does not change.
					tempPosY = getControlByID(i).getTextPozY();
					
					getControlByID(i).setTextPozY(getControlByID(visibleIndex).getTextPozY());
					
					visibleIndex++;
				}
				else
				{
					continue;	
				}
			}
			
			getControlByID(i).draw(graphics, renderer);
		
			if ( tempPosY != -1) {
				getControlByID(i).setTextPozY(tempPosY);
			}
		}		
	}	
	
	public void debugDraw(Graphics g) {
		int j = 0;
		
		g.setColor((255<<16));
		
		for (int i = 0; i < columnX.length; i++) {
			for (j = 0; j < rowY.length; j++) {
				if ( i < columnX.length - 1 && j < rowY.length - 1) {
					g.drawRect(columnX[i], rowY[j], columnX[i+1] - columnX[i], rowY[j+1] - rowY[j]);
				} else if ( i == columnX.length - 1 && j < rowY.length - 1) {
					// The screen size, not canvasWidth and canvasHeight, bounds the last column and
					// row.
					g.drawRect(columnX[i], rowY[j], Globals.SCREEN_WIDTH - columnX[i], rowY[j+1] - rowY[j]);					
				} else if ( j == rowY.length - 1 && i < columnX.length - 1) {
					g.drawRect(columnX[i], rowY[j], columnX[i+1] - columnX[i], Globals.SCREEN_HEIGHT - rowY[j]);
				} else {
					g.drawRect(columnX[i], rowY[j], Globals.SCREEN_WIDTH - columnX[i], Globals.SCREEN_HEIGHT - rowY[j]);					
				}
			}
		}
	}
}
