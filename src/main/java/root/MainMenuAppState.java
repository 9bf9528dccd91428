package root;

import framework.AppState;
import framework.MainGameCanvas;
import framework.Texts;
import framework.graphics.TextRenderer;
import framework.menu.IMenuFormListener;
import framework.menu.MenuForm;

import javax.microedition.lcdui.Graphics;

public class MainMenuAppState extends AppState implements IMenuFormListener {
	private MenuForm mainMenuForm;
	private int exitButtonId, option1ButtonId, option2ButtonId,textBoxId;
	private boolean exitFlag = false;
	private boolean isSelected = false;

	public static final int KEY_SLEEP = 200;
	protected String name;
	public TanksMIDlet midlet;
	protected MainGameCanvas mainGameCanvas;

	private MainGameCanvas gameCanvas = null;

	MainMenuAppState(String name, MainGameCanvas gameCanvas, TanksMIDlet midlet) {
		super(name,gameCanvas);
	
		this.gameCanvas = gameCanvas;
		this.midlet = midlet;

		createMenu();
	}

	private void createMenu() {
		try {
			// -1 entries appear to be flexible sizes next to fixed ones; rows 1-4 hold the options
			// and the last row the select button.
			int[] rowsSizes = { -1, 5,5,5,5, -1, 12 };
			int[] columnsSizes = { 10, -1, 10 };
			
			mainMenuForm = MenuForm.createMenuForm(3, rowsSizes, columnsSizes,
					240, 320,
					(byte) 0, (byte) 0);
			// Set before controls exist so notifyKeypressed reaches this state.
			mainMenuForm.listener = this;

			option1ButtonId = mainMenuForm.createControl(
					4, 0, 1, 1, null, Texts.TEXT_OPCJA1);
			option2ButtonId = mainMenuForm.createControl(
					4, 1, 2, 1, null, Texts.TEXT_OPCJA2);

			exitButtonId = mainMenuForm.createControl(
					4, 100, 10, -1, 6, 0,
					17, 17, null, Texts.TEXT_SELECT, 0, 5);


		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public boolean initialize(Object param) {

		return true;
	}

	/** Cleans up. */
	public void deinitialize() {
	}

	/** Handles input. */
	public void handleInput() {
		// Once an option is picked, input to the form stops and render shows the waiting message
		// instead.
		if(!isSelected)
		{
			int keyStates = gameCanvas.getKeyStates();
			mainMenuForm.handleInput(keyStates);
		}
	}

	/** Updates the menu. */
	public void update(int deltaTime) {
			mainMenuForm.update(deltaTime);
	}

	/** Renders the menu or the waiting message. */
	public void render(Graphics g) {

		TextRenderer.getInstance().setCurrentFont("FONT_NORMAL");
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		if (!isSelected) {
			mainMenuForm.drawMenu(g);
		} else {
		  if(midlet.isGameHost)
		   TanksMIDlet.textRenderer.renderText(g, 120-TanksMIDlet.textRenderer.getStringWidth(9), 160, new StringBuffer("waiting for player"));
		  else
			   TanksMIDlet.textRenderer.renderText(g, 120-TanksMIDlet.textRenderer.getStringWidth(6), 160, new StringBuffer("joining game"));
		}
	}

	public void notifyKeypressed(int formID, int controlID) {

		// Both options only set isSelected; which one was chosen is not kept.
		if (controlID == option1ButtonId) {
			isSelected = true;
		}
		if (controlID == option2ButtonId) {
			isSelected = true;
		}
	}

	/** Handles key events. */
	public void keyPressed(int keyCode) {
			mainMenuForm.keyPressed(keyCode);
	}

	public void keyReleased(int keyCode) {
	}


	/**
	 * Pause/unpause state. State may need to adjust itself (i.e. animation) to
	 * be paused.
	 */
	public void pauseStateChanged(boolean paused) {
	}

	public void applicationDestroyed() {
	}


}
