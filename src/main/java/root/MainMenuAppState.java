/*
 * Runs the multiplayer lobby as a chain driven by server replies. initialize registers this state
 * as the ClientInterface receiver and logs in only when not yet authenticated. OnMessage then
 * fetches rooms, enters room 0 once, and answers a host or join confirmation with GameReady. When
 * the player picks an option, notifyKeypressed sets isSelected, which stops menu input and
 * switches render to a waiting message. GAME_STARTED hands control to the canvas, and
 * CONNECTION_TERMINATED or the right soft key returns to "MainMenu".
 */
package root;

import framework.AppState;
import framework.Globals;
import framework.MainGameCanvas;
import framework.Texts;
import framework.graphics.TextRenderer;
import framework.menu.IMenuFormListener;
import framework.menu.MenuControl;
import framework.menu.MenuForm;

import gs.ompg.ClientInterface;
import gs.ompg.ClientMessage;
import gs.ompg.IMsgReceiver;

import javax.microedition.lcdui.Graphics;

/**
 * The "MultiplayerMenu" state: logs in as guest, enters the first room, then hosts or joins a
 * game and starts it when the server says so.
 */
public class MainMenuAppState extends AppState implements IMenuFormListener, IMsgReceiver {
	private MenuForm mainMenuForm;
	private int exitButtonId, option1ButtonId, option2ButtonId,textBoxId;
	private boolean exitFlag = false;
	private boolean isSelected = false;
	private boolean roomEntered = false;

	public static final int KEY_SLEEP = 200;
	protected String name;
	public TanksMIDlet midlet;
	protected MainGameCanvas mainGameCanvas;

	/**
	 * The constructor sets this reference, and it is used for key reads and state change requests.
	 */
	private MainGameCanvas gameCanvas = null;

	/**
	 * The menu is built once here, so the same form is reused each time initialize runs.
	 */
	MainMenuAppState(String name, MainGameCanvas gameCanvas, TanksMIDlet midlet) {
		super(name,gameCanvas);
	
		this.gameCanvas = gameCanvas;
		this.midlet = midlet;

		createMenu();
	}

	private void createMenu() {
		try {
			int[] rowsSizes = { -1, 5,5,5,5, -1, 12 };
			int[] columnsSizes = { 10, -1, 10 };
			
			// Seven rows and three columns, sized as percentages of the screen, with up/down keys
			// moving between controls.
			mainMenuForm = MenuForm.createMenuForm(3, rowsSizes, columnsSizes,
					Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT,
					MenuForm.PERCENTAGE_SPACING, MenuForm.KEYS_UPDOWN);
			mainMenuForm.listener = this;

			option1ButtonId = mainMenuForm.createControl(
					MenuControl.BUTTON, 0, 1, 1, null, Texts.TEXT_OPCJA1);
			option2ButtonId = mainMenuForm.createControl(
					MenuControl.BUTTON, 1, 2, 1, null, Texts.TEXT_OPCJA2);

			// notifyKeypressed never checks this id; leaving goes through the right soft key in
			// keyPressed.
			exitButtonId = mainMenuForm.createControl(
					MenuControl.BUTTON, 100, 10, MenuControl.NOT_TAB, 6, 0,
					17, 17, null, Texts.TEXT_SELECT, 0, 5);


		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public boolean initialize(Object param) {
		// Reset so the menu is shown again each time the state is entered.
		isSelected = false;
		ClientInterface client = ClientInterface.GetInstance();
		// Set before login so the AUTHENTICATED reply reaches this object's OnMessage.
		client.SetMsgReceiver(this);
		if (!client.isAuthentificated()) {
			roomEntered = false;
			client.login(true);
		}
		return true;
	}

	/** Cleans up. */
	public void deinitialize() {
	}

	/** Handles input. */
	public void handleInput() {
		// Once a choice is made, keys no longer reach the form; only keyPressed's right soft key
		// still acts.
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
		g.fillRect(0, 0, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT);
		// After a choice, midlet.isGameHost picks which waiting text is shown.
		if (!isSelected) {
			mainMenuForm.drawMenu(g);
		} else {
		  if(midlet.isGameHost)
		   TanksMIDlet.textRenderer.renderText(g, Globals.SCREEN_WIDTH / 2 - TanksMIDlet.textRenderer.getStringWidth(9), Globals.SCREEN_HEIGHT / 2, new StringBuffer("waiting for player"));
		  else
			   TanksMIDlet.textRenderer.renderText(g, Globals.SCREEN_WIDTH / 2 - TanksMIDlet.textRenderer.getStringWidth(6), Globals.SCREEN_HEIGHT / 2, new StringBuffer("joining game"));
		}
	}

	public void notifyKeypressed(int formID, int controlID) {

		// isSelected and isGameHost are set before the server call, so render switches to the
		// waiting text at once.
		if (controlID == option1ButtonId) {
			isSelected = true;
			midlet.isGameHost = true;
			ClientInterface.GetInstance().HostGame();
		}
		if (controlID == option2ButtonId) {
			isSelected = true;
			midlet.isGameHost = false;
			ClientInterface.GetInstance().EnterGame(0);
		}
	}

	/** Handles key events. */
	public void keyPressed(int keyCode) {
		if (keyCode == MainGameCanvas.SOFTKEY_RIGHT) {
			// The game is only left if one was hosted or joined; the state change happens either
			// way.
			if (isSelected) {
				try {
					ClientInterface.GetInstance().gameLeave();
				} catch (Exception e) {
					System.out.println("blad w gameLeave: " + e);
				}
			}
			gameCanvas.requestAppStateChange("MainMenu");
			return;
		}
			// Every key other than the right soft key is passed to the form, which may call
			// notifyKeypressed.
			mainMenuForm.keyPressed(keyCode);
	}

	/**
	 * Server messages: authenticated, rooms loaded, game hosted or joined, game started, connection
	 * terminated.
	 */
	public void OnMessage(int msg) {
		ClientInterface client = ClientInterface.GetInstance();
		switch (msg) {
		case ClientMessage.AUTHENTICATED:
			client.GetRooms();
			break;
		case ClientMessage.GAME_ROOMS_LOADED:
			// every state update lists the rooms again, so the room is entered once
			if (!roomEntered) {
				// The flag is set before the call, so a rooms reply that arrives during entry does
				// not enter again.
				roomEntered = true;
				client.EnterGamesRoom(0);
			}
			break;
		case ClientMessage.GAME_JOIN:
		case ClientMessage.GAME_HOST:
			// Host and join both answer with GameReady; the actual start arrives later as
			// GAME_STARTED.
			client.GameReady();
			break;
		case ClientMessage.GAME_STARTED:
			// The training flag is cleared before the canvas starts the game.
			TanksCanvas.isTraining = false;
			midlet.canvas.startGame();
			break;
		case ClientMessage.CONNECTION_TERMINATED:
			// Reset so that after a new login the room list triggers room entry again.
			roomEntered = false;
			gameCanvas.requestAppStateChange("MainMenu");
			break;
		}
	}

	public void OnMessage(String msg) {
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
