/*
 * Runs one game of battleships. startGame resets both fleets and shot grids and enters setup,
 * where keyPressed moves, turns and confirms each ship in FLEET order until fleetPlaced ends
 * setup. In training the enemy fleet is placed at random and update lets the computer shoot after
 * a delay. Online the fleets are exchanged as a START_PARAMS state and each shot is sent, so both
 * sides resolve it on their own copy of the other fleet. A miss passes the turn and a hit keeps
 * it; sinking the last ship ends the game through endGame or the server's messages.
 */
package root;

import framework.AppState;
import framework.Globals;
import framework.MIDletTemplate;
import framework.MainGameCanvas;
import framework.Texts;
import framework.graphics.TextRenderer;
import framework.menu.MenuForm;
import framework.sound.Music;

import gs.common.BoundedString;
import gs.common.datapackets.subpackets.RankingInfo;
import gs.common.datapackets.subpackets.ScoreInfo;
import gs.common.utils.CollectionUtil;
import gs.ompg.ClientInterface;
import gs.ompg.ClientMessage;
import gs.ompg.IMsgReceiver;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import menu.InGameMenu;

/**
 * The game screen: two 10x10 seas, the fleet setup and the battle, against the computer in
 * training or, online, against another player through gs.ompg.ClientInterface.
 */
public class TanksCanvas extends AppState implements IMsgReceiver {

	public static final String STATE_NAME = "Game";
	public static final int BOARD_SIZE = 10;
	/**
	 * Ship lengths in fleet order; START_PARAMS carries the ships in this order.
	 */
	public static final int[] FLEET = { 4, 3, 3, 2, 2, 2, 1, 1, 1, 1 };
	/**
	 * Values held in myShots and enemyShots; a new grid starts all SHOT_NONE.
	 */
	static final int SHOT_NONE = 0;
	static final int SHOT_MISS = 1;
	static final int SHOT_HIT = 2;
	/**
	 * Counted down by update's deltaTime before each computer shot.
	 */
	private static final int AI_DELAY = 600;
	private static final int INFO_TIME = 1500;
	private static final int BOOM_FRAMES = 8;

	public static boolean isTraining = false;

	/**
	 * Each sea is drawn as a 240 by 240 pixel grid, 10 tiles of 24, starting diffTile pixels from
	 * the top.
	 */
	public final int TILE_SIZE = 24;
	public final int diffTile = 40;
	public Image[][] ships;
	public Image[] boomAnim;

	int currShipNr;
	boolean setShips;
	Ship[] myShips;
	Ship[] enemyShips;
	// shots fired at my sea and at the enemy sea, by [x][y]
	int[][] myShots;
	int[][] enemyShots;
	boolean showEnemySea;
	boolean myTurn;
	boolean gameOver;
	boolean enemyFleetSet;
	boolean online;
	int cursorX;
	int cursorY;
	private int aiTimer;
	private int infoTimer;

	private TanksMIDlet midlet;
	public InGameMenu inGameMenu;

	public TanksCanvas(TanksMIDlet midlet, MainGameCanvas mainGameCanvas) {
		super(STATE_NAME, mainGameCanvas);
		this.midlet = midlet;
		loadImages();
		inGameMenu = new InGameMenu(mainGameCanvas, this, midlet);
		mainGameCanvas.registerAppState(this);
	}

	private void loadImages() {
		// One row per ship length up to the longest ship, loaded from files numbered 1 to 4.
		// Indexes 1 and 2 hold the pictures turned by 90 degrees.
		ships = new Image[FLEET[0]][4];
		try {
			// each row: horizontal, vertical, then the collision pictures mirrored
			for (int t = 0; t < FLEET[0]; t++) {
				Image ship = Image.createImage("/statek" + (t + 1) + ".png");
				Image collision = Image.createImage("/statek" + (t + 1) + "_kolizja.png");
				ships[t][0] = ship;
				ships[t][1] = Image.createImage(ship, 0, 0, ship.getWidth(), ship.getHeight(), Sprite.TRANS_ROT90);
				ships[t][2] = Image.createImage(collision, 0, 0, collision.getWidth(), collision.getHeight(), Sprite.TRANS_ROT90);
				ships[t][3] = collision;
			}
			Image boom = Image.createImage("/wybuch.png");
			// The explosion sheet is one strip of equal frames, so a 192-pixel-wide picture gives
			// 24-pixel frames.
			int frameWidth = boom.getWidth() / BOOM_FRAMES;
			boomAnim = new Image[BOOM_FRAMES];
			for (int i = 0; i < BOOM_FRAMES; i++) {
				boomAnim[i] = Image.createImage(boom, i * frameWidth, 0, frameWidth, boom.getHeight(), Sprite.TRANS_NONE);
			}
		} catch (Exception e) {
			System.out.println("blad w ladowaniu grafiki statkow " + e);
		}
	}

	private Ship[] createFleet(boolean my) {
		Ship[] fleet = new Ship[FLEET.length];
		for (int i = 0; i < FLEET.length; i++) {
			fleet[i] = new Ship(this, i, FLEET[i], my);
		}
		return fleet;
	}

	public int getKeyStates() {
		return mainGameCanvas.getKeyStates();
	}

	/**
	 * A new game from the start: fresh fleets and seas, setup mode, the game music; training
	 * first shows its info screen.
	 */
	public synchronized void startGame() {
		// Training and online are exclusive, so every online check elsewhere also means not
		// training.
		online = !isTraining;
		myShips = createFleet(true);
		enemyShips = createFleet(false);
		myShots = new int[BOARD_SIZE][BOARD_SIZE];
		enemyShots = new int[BOARD_SIZE][BOARD_SIZE];
		setShips = true;
		currShipNr = 0;
		gameOver = false;
		enemyFleetSet = false;
		showEnemySea = false;
		cursorX = 4;
		cursorY = 4;
		infoTimer = 0;
		Globals.endGameType = 0;
		// In training the player always shoots first; online only the game host does.
		myTurn = true;
		if (online) {
			ClientInterface ci = ClientInterface.GetInstance();
			ci.SetMsgReceiver(this);
			Globals.playerNickname = new StringBuffer(ci.myGetName());
			Globals.enemyNickname = new StringBuffer(ci.oppGetName());
			myTurn = midlet.isGameHost;
		}
		inGameMenu.updateSettings();
		Music.playMusic(TanksMIDlet.gameMusicId);
		// Only training opens a menu at once, its info screen; otherwise the pause menu is
		// preselected but stays hidden.
		inGameMenu.currentMenu = isTraining ? inGameMenu.trainingInfoMenu : inGameMenu.pauseMenu;
		inGameMenu.isActive = isTraining;
		mainGameCanvas.requestAppStateChange(STATE_NAME);
	}

	/**
	 * Back to the main menu; leaving a running online game tells the other player first.
	 */
	public void quitGame(boolean running) {
		inGameMenu.isActive = false;
		if (online) {
			if (running) {
				// Sent before leaving, so the other side's OnMessage can show its escape win.
				sendState(TanksGameState.GAME_ESCAPE, 0, 0);
			}
			try {
				ClientInterface.GetInstance().gameLeave();
			} catch (Exception e) {
				System.out.println("blad w gameLeave: " + e);
			}
		}
		mainGameCanvas.requestAppStateChange("MainMenu");
	}

	public void sendRematchRequest() {
		sendState(TanksGameState.REMATCH_WANTED, 0, 0);
	}

	public void sendRematchAnswer(boolean accepted) {
		if (accepted) {
			sendState(TanksGameState.REMATCH_ACCEPTED, 0, 0);
			// The requester restarts on receiving REMATCH_ACCEPTED, so both sides begin a fresh
			// game.
			startGame();
		} else {
			sendState(TanksGameState.REMATCH_NOT_ACCEPTED, 0, 0);
		}
	}

	private void sendState(int message, int x, int y) {
		try {
			// x and y are zero for messages that carry no cell. A failed send is only printed and
			// the game goes on.
			ClientInterface.GetInstance().sendGameState(new TanksGameState(0, message, x, y).toGameStateString2());
		} catch (Exception e) {
			System.out.println("blad w sendGameState: " + e);
		}
	}

	/**
	 * Lays the ship's cells out from its position and orientation (0 across, 1 down), all whole.
	 */
	static void layoutShip(Ship ship) {
		// Example: posX 3, posY 5, orientation 0 and length 3 give the cells (3,5), (4,5) and
		// (5,5). Each cell is marked 1, whole; shoot sets a hit cell to 0.
		for (int i = 0; i < ship.type; i++) {
			ship.shipParts[i][0] = ship.posX + (ship.orientation == 0 ? i : 0);
			ship.shipParts[i][1] = ship.posY + (ship.orientation == 1 ? i : 0);
			ship.shipParts[i][2] = 1;
		}
	}

	/**
	 * True when the ship leaves the board, or overlaps or touches one of the first count ships.
	 */
	static boolean collides(Ship[] fleet, int count, Ship ship) {
		// Laying out first makes the cells match the ship's current position, which keyPressed may
		// have just changed.
		layoutShip(ship);
		for (int i = 0; i < ship.type; i++) {
			int x = ship.shipParts[i][0];
			int y = ship.shipParts[i][1];
			if (x < 0 || y < 0 || x >= BOARD_SIZE || y >= BOARD_SIZE) {
				return true;
			}
			for (int j = 0; j < count; j++) {
				Ship other = fleet[j];
				for (int k = 0; other != ship && k < other.type; k++) {
					// Cells closer than two in both x and y clash, so diagonal neighbours count
					// too. A ship at (2,2) blocks (3,3).
					if (Math.abs(other.shipParts[k][0] - x) <= 1 && Math.abs(other.shipParts[k][1] - y) <= 1) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean checkCollision() {
		// With every ship confirmed there is no current ship to test.
		if (currShipNr >= myShips.length) {
			return false;
		}
		return collides(myShips, currShipNr, myShips[currShipNr]);
	}

	/**
	 * Only the first i ships are checked against ship i, so positions left over from an earlier
	 * layout of the later ships do not matter.
	 */
	void placeRandom(Ship[] fleet) {
		int tries = 0;
		for (int i = 0; i < fleet.length; i++) {
			do {
				// a dead end starts the whole fleet again
				if (++tries > 1000) {
					tries = 0;
					i = 0;
				}
				fleet[i].posX = midlet.getRandom(0, BOARD_SIZE);
				fleet[i].posY = midlet.getRandom(0, BOARD_SIZE);
				fleet[i].orientation = midlet.getRandom(0, 2);
			} while (collides(fleet, i, fleet[i]));
		}
	}

	/**
	 * Marks the shot on the sea and the hit cell of the ship there; a ship whose cells are all hit
	 * is destroyed. Returns whether a ship was hit.
	 */
	static boolean shoot(Ship[] fleet, int[][] shots, int x, int y) {
		// Only the first ship with a cell at (x,y) takes the hit. A repeated shot on a hit cell
		// still returns true, so callers only shoot cells that are still SHOT_NONE.
		for (int i = 0; i < fleet.length; i++) {
			Ship ship = fleet[i];
			for (int k = 0; k < ship.type; k++) {
				if (ship.shipParts[k][0] == x && ship.shipParts[k][1] == y) {
					ship.shipParts[k][2] = 0;
					shots[x][y] = SHOT_HIT;
					boolean whole = false;
					for (int p = 0; p < ship.type; p++) {
						whole |= ship.shipParts[p][2] != 0;
					}
					ship.destroyed = !whole;
					return true;
				}
			}
		}
		shots[x][y] = SHOT_MISS;
		return false;
	}

	static int shipsLeft(Ship[] fleet) {
		int left = 0;
		for (int i = 0; i < fleet.length; i++) {
			if (!fleet[i].destroyed) {
				left++;
			}
		}
		return left;
	}

	private void hitEffects() {
		if (Music.isVibration) {
			MIDletTemplate.vibrate(200);
		}
		if (Music.isSound) {
			Music.playChangeSfx();
		}
	}

	private void fleetPlaced() {
		for (int i = 0; i < myShips.length; i++) {
			// Brings every ship's cells into line with its final position before any shot is
			// checked.
			layoutShip(myShips[i]);
		}
		setShips = false;
		if (!online) {
			placeRandom(enemyShips);
			enemyFleetSet = true;
		} else {
			int[] p = new int[2 * myShips.length];
			for (int i = 0; i < myShips.length; i++) {
				// the orientation rides in the tens of x
				p[2 * i] = myShips[i].posX + 10 * myShips[i].orientation;
				p[2 * i + 1] = myShips[i].posY;
			}
			try {
				// Twenty values for the ten ships of FLEET, in fleet order, x then y.
				ClientInterface.GetInstance().sendGameState(new TanksGameState(0, TanksGameState.START_PARAMS, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10], p[11], p[12], p[13], p[14], p[15], p[16], p[17], p[18], p[19]).toGameStateString());
			} catch (Exception e) {
				System.out.println("blad w sendGameState: " + e);
			}
			if (!enemyFleetSet) {
				// Hides the board until START_PARAMS arrives. OnMessage closes this menu if the
				// other fleet comes later.
				showMenu(inGameMenu.waitingBoardMenu);
			}
		}
		// The side that shoots first starts on the enemy sea.
		showEnemySea = myTurn;
	}

	void playerShoot() {
		// Nothing happens out of turn, after the end, before the enemy fleet is known, or on a
		// cell already shot.
		if (!myTurn || gameOver || !enemyFleetSet || enemyShots[cursorX][cursorY] != SHOT_NONE) {
			return;
		}
		showEnemySea = true;
		if (online) {
			// Sent before the local result, since the other side resolves the same shot on its own
			// fleet.
			sendState(TanksGameState.SHOT, cursorX, cursorY);
		}
		if (shoot(enemyShips, enemyShots, cursorX, cursorY)) {
			hitEffects();
			if (shipsLeft(enemyShips) == 0) {
				endGame(true);
			}
		} else {
			myTurn = false;
			// Gives the computer its delay before its first shot of the turn; online the timer is
			// not used.
			aiTimer = AI_DELAY;
			if (online) {
				sendState(TanksGameState.CHANGE_TURN, 0, 0);
			}
		}
	}

	void computerShoot() {
		int x;
		int y;
		// Repeats until an unshot cell of my sea is drawn.
		do {
			x = midlet.getRandom(0, BOARD_SIZE);
			y = midlet.getRandom(0, BOARD_SIZE);
		} while (myShots[x][y] != SHOT_NONE);
		showEnemySea = false;
		if (shoot(myShips, myShots, x, y)) {
			hitEffects();
			// A hit keeps the computer's turn and restarts the delay before its next shot.
			aiTimer = AI_DELAY;
			if (shipsLeft(myShips) == 0) {
				endGame(false);
			}
		} else {
			myTurn = true;
		}
	}

	/**
	 * Training shows the score at once; online the side that sank the last ship sends the final
	 * state and both wait for the server's game ended.
	 */
	private void endGame(boolean won) {
		gameOver = true;
		if (!online) {
			// The score menu is shown with buttons; no server is involved.
			showScore(won ? Globals.OUTCOME_WIN : Globals.OUTCOME_LOSE, won ? Texts.WIN : Texts.LOST, true);
		} else if (won) {
			try {
				ClientInterface ci = ClientInterface.GetInstance();
				Vector rankings = new Vector();
				rankings.addElement(ranking(Globals.playerNickname, Globals.OUTCOME_WIN));
				rankings.addElement(ranking(Globals.enemyNickname, Globals.OUTCOME_LOSE));
				// The winning shot is resent as the final state with both players' outcomes. The
				// loser's side sees it as a SHOT and learns it has lost.
				ci.sendFinalGameState(new TanksGameState(0, TanksGameState.SHOT, cursorX, cursorY).toGameStateString2(), new ScoreInfo(ci.meGetGameId(), rankings));
			} catch (Exception e) {
				System.out.println("blad w sendFinalGameState: " + e);
			}
		}
	}

	private RankingInfo ranking(StringBuffer name, int outcome) throws Exception {
		Integer zero = new Integer(0);
		// Only the name, game type and outcome carry values; the other counts are zero.
		return new RankingInfo(new BoundedString(name.toString()), zero, zero, zero, zero, zero, zero, Globals.gameType, zero, zero, new BoundedString(String.valueOf(outcome)));
	}

	/**
	 * Makes the in-game form current and active; the canvas hands it keys and frames.
	 */
	private void showMenu(MenuForm form) {
		inGameMenu.currentMenu = form;
		inGameMenu.isActive = true;
	}

	private void showScore(int outcome, StringBuffer info, boolean buttons) {
		inGameMenu.setScore(outcome);
		inGameMenu.createScoreMenu(info, buttons);
		showMenu(inGameMenu.scoreMenu);
	}

	public synchronized void keyPressed(int keyCode) {
		if (inGameMenu.isActive) {
			inGameMenu.keyPressed(keyCode);
			return;
		}
		// These keys work both in setup and in battle.
		if (keyCode == MainGameCanvas.SOFTKEY_RIGHT) {
			showMenu(inGameMenu.pauseMenu);
		} else if (keyCode == Canvas.KEY_POUND) {
			showEnemySea = !showEnemySea;
		} else if (keyCode == Canvas.KEY_NUM0) {
			// Shows how many enemy ships remain for INFO_TIME.
			infoTimer = INFO_TIME;
		} else if (setShips) {
			Ship ship = myShips[currShipNr];
			// The arrows keep only the ship's first cell on the board. A tail that runs off the
			// edge is caught by checkCollision when the ship is confirmed.
			if (keyCode == MainGameCanvas.KEY_UP_ARROW && ship.posY > 0) {
				ship.posY--;
			} else if (keyCode == MainGameCanvas.KEY_DOWN_ARROW && ship.posY < BOARD_SIZE - 1) {
				ship.posY++;
			} else if (keyCode == MainGameCanvas.KEY_LEFT_ARROW && ship.posX > 0) {
				ship.posX--;
			} else if (keyCode == MainGameCanvas.KEY_RIGHT_ARROW && ship.posX < BOARD_SIZE - 1) {
				ship.posX++;
			} else if (keyCode == MainGameCanvas.SOFTKEY_LEFT) {
				ship.orientation = 1 - ship.orientation;
			} else if ((keyCode == MainGameCanvas.KEY_FIRE || keyCode == Canvas.KEY_NUM5) && !checkCollision()) {
				currShipNr++;
				if (currShipNr == myShips.length) {
					fleetPlaced();
				}
			} else if (keyCode == Canvas.KEY_STAR) {
				// Places the whole fleet again at random, including ships already confirmed by
				// hand.
				placeRandom(myShips);
				currShipNr = myShips.length;
				fleetPlaced();
			}
		} else {
			if (keyCode == MainGameCanvas.KEY_UP_ARROW && cursorY > 0) {
				cursorY--;
			} else if (keyCode == MainGameCanvas.KEY_DOWN_ARROW && cursorY < BOARD_SIZE - 1) {
				cursorY++;
			} else if (keyCode == MainGameCanvas.KEY_LEFT_ARROW && cursorX > 0) {
				cursorX--;
			} else if (keyCode == MainGameCanvas.KEY_RIGHT_ARROW && cursorX < BOARD_SIZE - 1) {
				cursorX++;
			} else if (keyCode == MainGameCanvas.KEY_FIRE || keyCode == Canvas.KEY_NUM5 || keyCode == MainGameCanvas.SOFTKEY_LEFT) {
				playerShoot();
				// The return skips the line below; playerShoot switches to the enemy sea itself
				// when it shoots.
				return;
			}
			// Moving the cursor always shows the enemy sea, where the cursor is drawn.
			showEnemySea = true;
		}
	}

	public void handleInput() {
		if (inGameMenu.isActive) {
			inGameMenu.handleInput();
		}
	}

	public synchronized void update(int deltaTime) {
		// An open menu stops the game clock: ships, info timer and computer all wait.
		if (inGameMenu.isActive) {
			inGameMenu.update(deltaTime);
			return;
		}
		for (int i = 0; i < myShips.length; i++) {
			myShips[i].update();
			enemyShips[i].update();
		}
		if (infoTimer > 0) {
			infoTimer -= deltaTime;
		}
		// The computer only plays in training, after setup, on its own turn and before the end.
		if (!online && !setShips && !myTurn && !gameOver) {
			aiTimer -= deltaTime;
			if (aiTimer <= 0) {
				computerShoot();
			}
		}
	}

	public void render(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT);
		g.setColor(showEnemySea ? 0x103060 : 0x1060A0);
		g.fillRect(0, diffTile, BOARD_SIZE * TILE_SIZE, BOARD_SIZE * TILE_SIZE);
		g.setColor(0x4080C0);
		for (int i = 0; i <= BOARD_SIZE; i++) {
			g.drawLine(i * TILE_SIZE, diffTile, i * TILE_SIZE, diffTile + BOARD_SIZE * TILE_SIZE);
			g.drawLine(0, diffTile + i * TILE_SIZE, BOARD_SIZE * TILE_SIZE, diffTile + i * TILE_SIZE);
		}

		Ship[] fleet = showEnemySea ? enemyShips : myShips;
		// During setup only my sea shows ships: the confirmed ones plus the one being moved.
		int count = setShips ? (showEnemySea ? 0 : currShipNr + 1) : fleet.length;
		for (int i = 0; i < count; i++) {
			fleet[i].paint(g, i);
		}

		int[][] shots = showEnemySea ? enemyShots : myShots;
		g.setColor(0xFFFFFF);
		for (int x = 0; shots != null && x < BOARD_SIZE; x++) {
			for (int y = 0; y < BOARD_SIZE; y++) {
				// Only misses are drawn here, as 6-pixel dots centred in their tiles.
				if (shots[x][y] == SHOT_MISS) {
					g.fillArc(x * TILE_SIZE + TILE_SIZE / 2 - 3, diffTile + y * TILE_SIZE + TILE_SIZE / 2 - 3, 6, 6, 0, 360);
				}
			}
		}

		if (showEnemySea && !setShips) {
			g.setColor(0xFFFF00);
			g.drawRect(cursorX * TILE_SIZE, diffTile + cursorY * TILE_SIZE, TILE_SIZE - 1, TILE_SIZE - 1);
			g.drawRect(cursorX * TILE_SIZE + 1, diffTile + cursorY * TILE_SIZE + 1, TILE_SIZE - 3, TILE_SIZE - 3);
		}

		TextRenderer t = TextRenderer.getInstance();
		t.setCurrentFont("FONT_NORMAL");
		if (!setShips && !myTurn && !gameOver) {
			t.renderText(g, 5, 10, online ? Texts.TEXT_OPP_MOVE : Texts.AI);
		}
		if (infoTimer > 0) {
			// Drawn just below the board, at y 290 with the current sizes.
			t.renderText(g, 5, diffTile + BOARD_SIZE * TILE_SIZE + 10, new StringBuffer().append(Texts.SHIPS_LEFT).append(": ").append(shipsLeft(enemyShips)));
		}

		if (inGameMenu.isActive) {
			inGameMenu.render(g);
		}
	}

	/**
	 * The other player's game states: fleet, shots, turn, rematch and escape.
	 */
	public synchronized void OnMessage(String msg) {
		try {
			// Any parse error drops the message; it is only printed.
			TanksGameState state = TanksGameState.fromGameStateString(msg);
			switch (state.getMessage()) {
			case TanksGameState.START_PARAMS:
				Vector fields = CollectionUtil.splitString(msg, TanksGameState.seperator());
				for (int i = 0; i < enemyShips.length; i++) {
					// Ship fields start at index 2, after the state's first two fields; each ship
					// has an x field and a y field, in fleet order.
					int x = Integer.parseInt(((String) fields.elementAt(2 + 2 * i)).trim());
					enemyShips[i].posX = x % 10;
					enemyShips[i].orientation = x / 10;
					enemyShips[i].posY = Integer.parseInt(((String) fields.elementAt(3 + 2 * i)).trim());
					layoutShip(enemyShips[i]);
				}
				enemyFleetSet = true;
				// The waiting menu is closed only when it is what currently shows, and only once
				// local setup is finished.
				if (!setShips && inGameMenu.currentMenu == inGameMenu.waitingBoardMenu) {
					inGameMenu.isActive = false;
				}
				break;
			case TanksGameState.SHOT:
				// The other player's shot lands on my sea, so that sea is shown.
				showEnemySea = false;
				if (shoot(myShips, myShots, state.getX(), state.getY())) {
					hitEffects();
					// No score is shown here; it comes with the server's GAME_ENDED.
					gameOver = shipsLeft(myShips) == 0;
				}
				break;
			case TanksGameState.CHANGE_TURN:
				myTurn = true;
				break;
			case TanksGameState.REMATCH_WANTED:
				showMenu(inGameMenu.rematchMenu);
				break;
			case TanksGameState.REMATCH_ACCEPTED:
				startGame();
				break;
			case TanksGameState.REMATCH_NOT_ACCEPTED:
				showMenu(inGameMenu.noRematchMenu);
				break;
			case TanksGameState.GAME_ESCAPE:
				enemyEscaped();
				break;
			}
		} catch (Exception e) {
			System.out.println("blad w OnMessage: " + e);
		}
	}

	private void enemyEscaped() {
		// An escape after the end does not replace the score already shown. This score menu has no
		// buttons.
		if (!gameOver) {
			gameOver = true;
			Globals.endGameType = Globals.OUTCOME_WIN_PLAYER_ESCAPED;
			showScore(Globals.endGameType, Texts.WIN_PLAYER_ESCAPED, false);
		}
	}

	public synchronized void OnMessage(int msg) {
		switch (msg) {
		case ClientMessage.GAME_ENDED:
			gameOver = true;
			boolean won = Globals.endGameType == Globals.OUTCOME_WIN;
			// The outcome is read from Globals.endGameType; any value but a win shows the lost
			// text.
			showScore(Globals.endGameType, won ? Texts.WIN : Texts.LOST, true);
			break;
		case ClientMessage.GAME_PLAYER_LEFT:
			enemyEscaped();
			break;
		case ClientMessage.CONNECTION_TERMINATED:
			showMenu(inGameMenu.connectionTerminatedInfoMenu);
			break;
		}
	}
}
