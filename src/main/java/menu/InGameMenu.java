/*
 * Builds the in-match overlay forms (pause and settings, help, score, rematch prompts, waiting and
 * info screens) and routes drawing, updates and keys to whichever form is in currentMenu. The
 * constructor measures the font height and then calls loadMenus, which creates each form that is
 * still null and loads three outcome images. render picks a MenuBackground layout from the current
 * form and, on the score form, draws an outcome image before the form itself. keyPressed sends
 * confirm keys to notifyKeypressed, which acts on the focused control's ID for the pause and score
 * forms, and handles soft keys per form by switching forms or calling TanksCanvas to answer
 * rematches or quit. The toggle methods flip flags in Music, relabel the pause buttons and persist
 * through RMSSettings.
 */
package menu;

import framework.Globals;
import framework.MainGameCanvas;
import framework.Texts;
import framework.graphics.TextRenderer;
import framework.menu.MenuControl;
import framework.menu.MenuForm;
import framework.sound.Music;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import root.RMSSettings;
import root.TanksCanvas;
import root.TanksMIDlet;

public class InGameMenu
{
	Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/**
	 * The form that render, update, handleInput and keyPressed act on; the isActive() method
	 * reports true whenever this is non-null, regardless of the isActive field.
	 */
	public MenuForm currentMenu;
	public MenuForm connectionTerminatedInfoMenu;
	private MenuForm lastMenu;
	public MenuForm pauseMenu;
	public MenuForm helpMenu;
	public MenuForm rulesMenu;
	public MenuForm scoreMenu;
	public MenuForm rematchMenu;
	public MenuForm controlsMenu;
	public MenuForm trainingInfoMenu;
	public MenuForm noRematchMenu;
	public MenuForm initializingMenu;
	public MenuForm waitingMenu;
	
	public MenuForm waitingBoardMenu;
	
	/**
	 * Control IDs returned by createControl, compared in notifyKeypressed against the form's
	 * focusedID.
	 */
	private int continueID;
	/**
	 * Set to -1 when the score form is built without buttons, since that form has no play-again
	 * control.
	 */
	private int againID;
	private int menuID;
	
	private int soundID;
	private int musicID;
	private int helpID;
	private int vibrationsID;
	private int exitID;

	/**
	 * Row heights in every create method are derived from this, so it is set before loadMenus
	 * runs.
	 */
	private int fontSize;
	
	/**
	 * Gates render only; cleared by the Continue button and by leaving the training info form.
	 */
	public boolean isActive = false;
	public MainGameCanvas mainGameCanvas;
	
	/**
	 * Outcome code stored by setScore and compared with the Globals.OUTCOME values in render.
	 */
	private int score;
	private TanksCanvas tanksCanvas;
	
	private TanksMIDlet midlet;

	/**
	 * Built by setScore and handed to the score form's controls by createScoreMenu; still null
	 * when the constructor builds the first score form.
	 */
	private StringBuffer playerText,enemyText;
	
	private Image winImg, loseImg, drawImg;

	/**
	 * Constructor.
	 */
	public InGameMenu(MainGameCanvas mainGameCanvas, TanksCanvas canvas, TanksMIDlet midlet)
	{
		super();

		this.mainGameCanvas = mainGameCanvas;
		tanksCanvas = canvas;
		this.midlet = midlet;
		// Must come before loadMenus, which sizes every form's rows from fontSize.
		fontSize = TextRenderer.getInstance().getStringHeight(1);
		
		loadMenus();
	}

	public boolean loadMenus()
	{
		// The null checks let loadMenus run again after deinitialize, which nulls only pauseMenu:
		// the pause form and its companion forms are rebuilt and currentMenu is reset to it, while
		// the other forms are kept; the images are reloaded on every call.
		if (pauseMenu == null)
		{	
			createPauseMenu();
			currentMenu = pauseMenu;			
		}
		
		if (scoreMenu == null)
		{
			createScoreMenu(Texts.WIN,true);
		
		}
		if (rematchMenu ==null)
			createRematchMenu();

		if (waitingMenu ==null)
			createWaitingMenu();
		
		// A failed image load is printed and swallowed, leaving that image field unchanged.
		try {
			winImg = Image.createImage("/t_zwyciestwo.png");
			loseImg = Image.createImage("/t_przegrana.png");
			drawImg = Image.createImage("/t_remis.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
 
	/**
	 * Rewrites the three toggle labels from the current Music flags so the pause form matches
	 * settings changed elsewhere; pauseMenu must exist.
	 */
	public void updateSettings()
	{
		if(Music.isMusic)
			pauseMenu.getControlByID(musicID).text = new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.ON);
		else
			pauseMenu.getControlByID(musicID).text = new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.OFF);
		
		if(Music.isSound)
			pauseMenu.getControlByID(soundID).text = new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.ON);
		else
			pauseMenu.getControlByID(soundID).text = new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.OFF);
		
		if(Music.isVibration)
			pauseMenu.getControlByID(vibrationsID).text = new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.ON);
		else
			pauseMenu.getControlByID(vibrationsID).text = new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.OFF);
	}
	
	/**
	 * Releases the pause menu and the current menu.
	 */
	public void deinitialize()
	{
		this.pauseMenu = null;
		currentMenu = null;
		System.gc();
	}
	
	public void render(Graphics graphics)
	{
		if (isActive)
		{
			// Connection-terminated and waiting screens show only a back icon, training info and
			// score show only an OK icon, and every other form shows both.
			if (this.currentMenu == this.connectionTerminatedInfoMenu || this.currentMenu == this.waitingMenu)
			{
				MenuBackground.GetInstance().Draw(graphics, MenuBackground.MENU_BACK);
			}
			else
			{
				if (this.currentMenu == trainingInfoMenu || this.currentMenu == scoreMenu)
					MenuBackground.GetInstance().Draw(graphics, MenuBackground.MENU_OK);
				else
					MenuBackground.GetInstance().Draw(graphics, MenuBackground.MENU_OK_BACK);
			}
			
			if(this.currentMenu == scoreMenu){
				graphics.setColor(0x000000);
				TextRenderer.getInstance().setCurrentFont("FONT_NORMAL");
				// Kicked and escaped end types count as a win or loss whatever the score is, and
				// the win test runs first; for example score OUTCOME_DRAW with endGameType
				// OUTCOME_WIN_PLAYER_KICKED draws the win image. If no test matches, no image is
				// drawn.
				if( score == Globals.OUTCOME_WIN || Globals.endGameType == Globals.OUTCOME_WIN_PLAYER_KICKED || Globals.endGameType == Globals.OUTCOME_WIN_PLAYER_ESCAPED)
					graphics.drawImage(winImg,125,107, Graphics.HCENTER | Graphics.TOP);
				else if ( score == Globals.OUTCOME_LOSE || Globals.endGameType == Globals.OUTCOME_LOSE_PLAYER_KICKED || Globals.endGameType == Globals.OUTCOME_LOSE_PLAYER_ESCAPED)
					graphics.drawImage(loseImg,125,107, Graphics.HCENTER | Graphics.TOP);
				else if ( score == Globals.OUTCOME_DRAW)
					graphics.drawImage(drawImg,125,107, Graphics.HCENTER | Graphics.TOP);
			}

			if (currentMenu != null)
				currentMenu.drawMenu(graphics);
		}
	}
	

	/**
	 * Returns n spaces; for n of zero or below the loop never runs and the buffer is empty.
	 */
	private StringBuffer space(int n)
	{
		StringBuffer str = new StringBuffer("");
		for(int i=0; i<n; i++)
			str.append(" "); 
		return str;
	}

	public void setScore(int points)
	{
		score = points;
		// Pads the name and bracketed points to a 10-character column before the points
		// difference; for example nickname "Ann" and points "120" give 10-3-3 = 4 spaces, so "Ann
		// [120]" is followed by four spaces. Longer names yield a negative count and no padding.
		playerText = new StringBuffer().append(Globals.playerNickname).
				append(" [").append(Globals.playerPoints).append("]").append(space(10-Globals.playerNickname.length()-Globals.playerPoints.length())).append(Globals.pointsDiffPlayer);
		enemyText = new StringBuffer().append(Globals.enemyNickname).
				append(" [").append(Globals.enemyPoints).append("]").append(space(10-Globals.enemyNickname.length()-Globals.enemyPoints.length())).append(Globals.pointsDiffEnemy);
	}
	
	/**
	 * Has no null check, so it may only be called while currentMenu is set.
	 */
	public void update(int elapsedTimeMS)
	{
		this.currentMenu.update(elapsedTimeMS);
	}
	
	public boolean isActive()
	{
		if (this.currentMenu != null)
			return true;
		else
			return false;
	}
	
	private void createPauseMenu()
	{
		// The pause form's first argument, 6, matches the six buttons created below, which take
		// consecutive second arguments 0 to 5 and third arguments 3 to 8.
		int[] colsTmp = {0, 0, -1};
		int[] rowsTmp = {fontSize*4, fontSize*6, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, -1};
		
		pauseMenu = MenuForm.createMenuForm(6, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		continueID = pauseMenu.createControl(MenuControl.BUTTON, 0, 3, 1, null, Texts.MENU_CONTINUE);
		
		// Each toggle label reflects the Music flag at the moment the form is built.
		if ( Music.isMusic )
			musicID = pauseMenu.createControl(MenuControl.BUTTON,1,4,1, null,  new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.ON));
		else
			musicID = pauseMenu.createControl(MenuControl.BUTTON,1,4,1, null,  new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.OFF));
		if ( Music.isSound )
			soundID = pauseMenu.createControl(MenuControl.BUTTON,2,5,1, null,  new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.ON));
		else
		soundID = pauseMenu.createControl(MenuControl.BUTTON,2,5,1, null,  new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.OFF));
		if ( Music.isVibration )
			vibrationsID = pauseMenu.createControl(MenuControl.BUTTON,3,6,1, null,  new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.ON));
		else
			vibrationsID = pauseMenu.createControl(MenuControl.BUTTON,3,6,1, null,  new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.OFF));
		helpID = pauseMenu.createControl(MenuControl.BUTTON,4,7,1, null,  Texts.MENU_HELP);
		exitID = pauseMenu.createControl(MenuControl.BUTTON,5,8,1, null,  Texts.MENU_END);
		
		// The info forms reuse the same row and column arrays and hold only NOT_TAB controls.
		connectionTerminatedInfoMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		connectionTerminatedInfoMenu.createControl(MenuControl.BUTTON,MenuControl.NOT_TAB,6,1,null,  Texts.CONNECTION_TERMINATED_TEXT );
		
		initializingMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		initializingMenu.createControl(MenuControl.BUTTON,MenuControl.NOT_TAB,6,1,null,  Texts.MENU_LOADING_TERRAIN );
		
		trainingInfoMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		// keyPressed scrolls this box, and the one in controlsMenu, by addressing it as control 0
		// of its form.
		trainingInfoMenu.createScrollBox(168,160, MenuControl.NOT_TAB,2,1,10,10, Texts.TRAINING_INFO, 0);

		waitingBoardMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		waitingBoardMenu.createScrollBox(168,160, MenuControl.NOT_TAB,4,1,10,10, Texts.WAITING_FOR_BOARD, 0);
		
		controlsMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		controlsMenu.createScrollBox(168,160, MenuControl.NOT_TAB,2,1,10,10, Texts.MENU_CONTROLS_INFO, 0);
	}
	
	/**
	 * Without buttons, a four-control form shows the info text box, both score lines and a Menu
	 * button. With buttons, a dynamic form is built; in training the score lines are omitted and
	 * the two buttons move up two rows.
	 */
	public void createScoreMenu(StringBuffer info, boolean buttons)
	{
		int[] colsTmp = {0, 0, -1};
		// The first row is five font heights here against four in the pause form.
		int[] rowsTmp = {fontSize*5, fontSize*6, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, -1};
		
		if(!buttons)
		{
			scoreMenu = MenuForm.createMenuForm(4, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
			scoreMenu.createControl(MenuControl.TEXTBOX,168,80, MenuControl.NOT_TAB,3,1,10,10, null, info, 0,0);
						
			scoreMenu.createControl(MenuControl.BUTTON,MenuControl.NOT_TAB,5,1,null,  playerText);
			scoreMenu.createControl(MenuControl.BUTTON,MenuControl.NOT_TAB,6,1,null,  enemyText);
			
			menuID = scoreMenu.createControl(MenuControl.BUTTON,0,8,1, null,  Texts.MENU);
			againID = -1;
		}
		else
		{
			scoreMenu = MenuForm.createDynamicMenuForm(rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN,5);
			
			if(!TanksCanvas.isTraining)
			{
				scoreMenu.createControl(MenuControl.BUTTON,MenuControl.NOT_TAB,4,1, null,  playerText);
				scoreMenu.createControl(MenuControl.BUTTON,MenuControl.NOT_TAB,5,1, null,  enemyText);
				againID = scoreMenu.createControl(MenuControl.BUTTON,0,7,1, null,  Texts.PLAY_AGAIN);
				menuID = scoreMenu.createControl(MenuControl.BUTTON,1,8,1, null,  Texts.MENU);
			}
			else
			{
				againID = scoreMenu.createControl(MenuControl.BUTTON,0,5,1, null,  Texts.PLAY_AGAIN);
				menuID = scoreMenu.createControl(MenuControl.BUTTON,1,6,1, null,  Texts.MENU);
			}
		}
	}
	
	private void createRematchMenu()
	{
		int[] colsTmp = {0, 0, -1};
		// The rematch and waiting forms use a different row pattern: seven font heights, one short
		// row, then six font heights before the short rows.
		int[] rowsTmp = {fontSize*7, fontSize + 2, fontSize*6, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, -1};
		
		rematchMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		// The text box width leaves about two and a half font heights of margin out of the screen
		// width.
		rematchMenu.createControl(MenuControl.TEXTBOX,Globals.SCREEN_WIDTH-2*fontSize-fontSize/2,106, MenuControl.NOT_TAB,3,1,10,10, null, Texts.CONFIRM_REMATCH, 0,0);
		
		noRematchMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		noRematchMenu.createControl(MenuControl.TEXTBOX,Globals.SCREEN_WIDTH-2*fontSize-fontSize/2,106, MenuControl.NOT_TAB,3,1,10,10, null, Texts.NO_REMATCH, 0,0);
	}
	
	private void createWaitingMenu()
	{
		int[] colsTmp = {0, 0, -1};
		int[] rowsTmp = {fontSize*7, fontSize + 2, fontSize*6, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, fontSize + 2, -1};
		
		waitingMenu = MenuForm.createMenuForm(1, rowsTmp, colsTmp, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		waitingMenu.createControl(MenuControl.TEXTBOX,Globals.SCREEN_WIDTH-2*fontSize-fontSize/2,106, MenuControl.NOT_TAB,3,1,10,10, null, Texts.WAITING_FOR_ANSWER, 0,0);
	}
	
	/**
	 * Passes the canvas's current key states to the current form; does nothing while no form is
	 * set.
	 */
	public void handleInput()
	{
		if (this.currentMenu != null)
			currentMenu.handleInput(tanksCanvas.getKeyStates());
	}
	
	/**
	 * Dereferences currentMenu and every form field it compares with, so all must be created
	 * before keys arrive.
	 */
	public void keyPressed(int keyCode)
	{
		// The left soft key, fire and 5 all confirm the focused control; the per-form handling
		// below still runs afterwards for the same key.
		if (keyCode == MainGameCanvas.SOFTKEY_LEFT || keyCode == MainGameCanvas.KEY_FIRE || keyCode == Canvas.KEY_NUM5)
			notifyKeypressed(currentMenu.id, currentMenu.focusedID);
		
		// The right soft key acts as Back, returning from the help or waiting screen to the pause form.
		if((currentMenu.id == controlsMenu.id || currentMenu.id == waitingMenu.id) && keyCode == MainGameCanvas.SOFTKEY_RIGHT)
		{
			currentMenu = pauseMenu;
		}
		
		// On the rematch prompt the left soft key shows the initializing form and sends
		// acceptance, while the right soft key sends refusal and quits.
		if (currentMenu.id == rematchMenu.id)
		{
			if (keyCode == MainGameCanvas.SOFTKEY_LEFT)
			{
				currentMenu = initializingMenu;
				tanksCanvas.sendRematchAnswer(true);
			}
			if (keyCode == MainGameCanvas.SOFTKEY_RIGHT)
			{
				tanksCanvas.sendRematchAnswer(false);
				tanksCanvas.quitGame(false);
			}
		}
		else
		{
			// On the no-rematch notice either soft key quits; on the connection-terminated notice
			// only the right one does.
			if (currentMenu.id == noRematchMenu.id)
			{
				if (keyCode == MainGameCanvas.SOFTKEY_RIGHT || keyCode == MainGameCanvas.SOFTKEY_LEFT)
					tanksCanvas.quitGame(false);
			}
			else
			{
				if (currentMenu.id == connectionTerminatedInfoMenu.id)
				{
					if (keyCode == MainGameCanvas.SOFTKEY_RIGHT)
						tanksCanvas.quitGame(false);
				}
				else
				{
					// Leaving the training info form hides the overlay and resets it to the pause
					// form for the next opening.
					if (currentMenu.id == trainingInfoMenu.id)
					{
						if (keyCode == MainGameCanvas.SOFTKEY_LEFT || keyCode == MainGameCanvas.SOFTKEY_RIGHT || keyCode == MainGameCanvas.KEY_FIRE)
						{
							isActive = false;
							currentMenu = pauseMenu;
						}
					}
				}
			}
		}
		
		//scroll training menu support:
        if (keyCode == MainGameCanvas.KEY_DOWN_ARROW || keyCode == Canvas.KEY_NUM8)
		{
        	// The scroll position is changed without bounds checks here.
        	if (currentMenu.id == trainingInfoMenu.id || currentMenu.id == controlsMenu.id)
	        	currentMenu.getControlByID(0).currentLine++;
		}
		if (keyCode == MainGameCanvas.KEY_UP_ARROW || keyCode == Canvas.KEY_NUM2)
		{
        	if (currentMenu.id == trainingInfoMenu.id || currentMenu.id == controlsMenu.id)
	        	currentMenu.getControlByID(0).currentLine--;
		}
	}
	
	/**
	 * Control IDs are only meaningful within their own form, so the form ID is checked before each
	 * control ID.
	 */
	public void notifyKeypressed(int formID, int controlID)
	{
		if (formID == pauseMenu.id)
		{
			if (controlID == continueID)
				isActive = false;
			if (controlID == musicID)
				changeMusic();
			if (controlID == soundID)
				changeSound();
			if (controlID == vibrationsID)
				changeVibrations();
			if (controlID == helpID)
				currentMenu = controlsMenu;
			if (controlID == exitID)
			{
				// Exiting from training clears the training flag and quits with false; a networked
				// match quits with true.
				if ( TanksCanvas.isTraining )
				{
					TanksCanvas.isTraining = false;
					tanksCanvas.quitGame(false);
				}
				else
				{		
					tanksCanvas.quitGame(true);
				}
			}
		}
		if (formID == scoreMenu.id)
		{
			// In training the match restarts at once; otherwise a rematch request is sent and the
			// waiting form stays up until the reply.
			if (controlID == againID)
			{
				if(TanksCanvas.isTraining)
					tanksCanvas.startGame();
				else
				{
					tanksCanvas.sendRematchRequest();
					currentMenu = waitingMenu;
				}
			}				
			if (controlID == menuID)
			{
				tanksCanvas.quitGame(false);
			}
		}
	}
	
	
	/**
	 * Releases are ignored; all menu keys act on press.
	 */
	public void keyReleased(int keyCode) {}
	
	/**
	 * Music and sound are never on together, as in the main menu's settings: turning one on turns
	 * the other off if it is on. Each branch saves the settings.
	 */
	public void changeMusic()
	{
		if (!Music.isMusic)
		{
			Music.isMusic = true;
			
			this.pauseMenu.getControlByID(musicID).text = new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.ON);
			if (Music.isSound)
				changeSound();

			Music.playMusic(TanksMIDlet.gameMusicId);
			RMSSettings.saveRecords();
		}
		else
		{
			Music.isMusic = false;
			pauseMenu.getControlByID(musicID).text = new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.OFF);
			Music.stopMusic();
			RMSSettings.saveRecords();
		}
	}

	/**
	 * Turning sound on while music is on calls changeMusic, which takes its off branch, stopping
	 * the music and saving; otherwise the settings are saved here. Turning sound off saves before
	 * relabelling.
	 */
	public void changeSound()
	{
		if (!Music.isSound)
		{
			Music.isSound = true;
			this.pauseMenu.getControlByID(soundID).text = new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.ON);
			
			if (Music.isMusic)
				changeMusic();
			else
				RMSSettings.saveRecords();
		}
		else
		{
			Music.isSound = false;
			RMSSettings.saveRecords();
			pauseMenu.getControlByID(soundID).text =  new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.OFF);
		}
	}
	
	/**
	 * Vibration toggles independently of music and sound and saves in both branches.
	 */
	public void changeVibrations()
	{
		if (!Music.isVibration)
		{
			Music.isVibration = true;
			this.pauseMenu.getControlByID(vibrationsID).text = new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.ON);			
			RMSSettings.saveRecords();
		}
		else
		{
			Music.isVibration = false;
			pauseMenu.getControlByID(vibrationsID).text =  new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.OFF);
			RMSSettings.saveRecords();
		}
	}


	/**
	 * Does the same relabelling as updateSettings, in the order vibration, sound, music.
	 */
	public void updateGameMenu()
	{
		//vibracje
		if(Music.isVibration)
			this.pauseMenu.getControlByID(vibrationsID).text = new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.ON);
		else
			this.pauseMenu.getControlByID(vibrationsID).text = new StringBuffer().append(Texts.OPTIONS_VIBRATIONS).append(" ").append(Texts.OFF);
		if(Music.isSound)
			this.pauseMenu.getControlByID(soundID).text = new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.ON);
		else
			this.pauseMenu.getControlByID(soundID).text = new StringBuffer().append(Texts.OPTIONS_SOUND).append(" ").append(Texts.OFF);
		if(Music.isMusic)
			this.pauseMenu.getControlByID(musicID).text = new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.ON);
		else
			this.pauseMenu.getControlByID(musicID).text = new StringBuffer().append(Texts.OPTIONS_MUSIC).append(" ").append(Texts.OFF);
	}

}
