/*
 * Shows a carousel of SCREEN_CNT screens. The first three are images loaded from resources, each
 * with a price line under it, and the last is wrapped text that includes the link address.
 * handleInput steps left or right with wraparound, throttled by keyDelayTimer, which update counts
 * down. The left soft key sends an SMS with the current screen's number and code on an image
 * screen, or opens the link on the text screen. The right soft key sets exitFlag, which update
 * turns into a change to "MainMenu". Both soft keys act only while menumoregames is true.
 */
package menu;

import framework.AppState;
import framework.Globals;
import framework.MainGameCanvas;
import framework.Texts;
import framework.graphics.TextRenderer;
import framework.menu.IMenuFormListener;
import framework.menu.MenuForm;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import root.SmsSender;
import root.TanksMIDlet;

public final class MoreGamesAppState extends AppState implements
		IMenuFormListener 
{
	/**
	 * No line here changes isOpCode; it gates both the price text in render and the left soft key
	 * action.
	 */
	private boolean isOpCode = true;
	private static final int SCREEN_CNT = 4;
	private int currImgIndex = 0;
	private static final int KEY_DELAY = 500;
	/**
	 * Starts at KEY_DELAY, so arrow keys are ignored until update has counted down 500 ms after
	 * the state is created.
	 */
	private int keyDelayTimer = KEY_DELAY;
	private MenuForm moregames;
	private StringBuffer string = new StringBuffer("");
	private boolean showText = false;
	private int exitButtonId;
	private int getButtonId;
	private int continueButtonId;
	private int screenLeftButtonId;
	private int screenRightButtonId;
	private int gameScreenButtonId;
	private boolean exitFlag = false;
	private StringBuffer highscoreList;
	private StringBuffer stringForMore;
	private StringBuffer stringGetMore[];
	private StringBuffer stringPrice[];
	private Vector moregamesRecords;
	private Image[] images;
	private Image imgArrowLeft;
	private Image imgArrowRight;
	private boolean menumoregames;
	private TextRenderer t;
	private SmsSender smsSender = (SmsSender.getInstance());


	public MoreGamesAppState(String name, MainGameCanvas gameCanvas) {
		super(name, gameCanvas);
	}

	public boolean initialize(Object param) {
		currImgIndex = 0;
		try {

			// render reads entries 0 to SCREEN_CNT-2, one per image screen, at the same index as
			// the image.
			stringPrice = new StringBuffer[TanksMIDlet.priceString.length];

			stringGetMore = new StringBuffer[TanksMIDlet.codeString.length];
			t = TextRenderer.getInstance();
			stringForMore = new StringBuffer(Texts.TEXT_FOR_MORE + "\n"
					+ TanksMIDlet.wapString);

			for (int i = 0; i < TanksMIDlet.priceString.length; i++)
				stringPrice[i] = new StringBuffer(Texts.TEXT_PRICE + " "
						+ TanksMIDlet.priceString[i] + " PLN Z VAT");

			// A null param means the soft keys are enabled; otherwise the Boolean passed in
			// decides.
			if (param == null)
				menumoregames = true;
			else
				menumoregames = ((Boolean) param).booleanValue();



			exitFlag = false;

			// Slot SCREEN_CNT-1 is never filled; render only draws an image while currImgIndex is
			// below SCREEN_CNT-1.
			images = new Image[SCREEN_CNT];

			// the last screen shows text instead of an image
			for (int i = 0; i < SCREEN_CNT - 1; i++) {
				images[i] = Image.createImage("/moregames/s" + i + ".png");
			}
			imgArrowLeft = Image.createImage("/moregames/leftarrow.png");
			imgArrowRight = Image.createImage("/moregames/rightarrow.png");

		} catch (Exception exc) {
			// A failure in any step skips the rest of the block, so later images or arrows stay
			// unset, and initialize still returns true.
			System.out.println("blad w moregames init");
			exc.printStackTrace();
		}

		mainGameCanvas.getKeyStates();
	

		try {
			// Blocks the calling thread for KEY_DELAY ms before the state reports itself ready.
			Thread.sleep(KEY_DELAY);
		} catch (Exception exc) {
		}

		return true;
	}

	public void keyPressed(int keyCode) {
		// Both soft keys act only when menumoregames is set.
		if (keyCode == MainGameCanvas.SOFTKEY_RIGHT) {

			if (menumoregames)
				exitFlag = true;
		}

		if (keyCode == MainGameCanvas.SOFTKEY_LEFT) {
			try {

				if (menumoregames) {
					if (isOpCode) {
						if (smsSender != null) {
							// Only image screens 0 to 2 send, using the number and code at the
							// screen's own index.
							if (currImgIndex < SCREEN_CNT - 1) {
								smsSender.sendSMS(
										TanksMIDlet.numberString[currImgIndex],
										TanksMIDlet.codeString[currImgIndex]);
							}
						}

						if (currImgIndex == SCREEN_CNT - 1) {
							TanksMIDlet.midlet.openUrl("http://"
									+ TanksMIDlet.wapString);
						}
					}
				} 
			} catch (Exception ex) {
				System.out.print("blad w keyPress moregames: " + ex);
			}
		}
	}

	public void notifyKeypressed(int formID, int controlID) {

	}

	public void update(int deltaTime) {

		// Clamped at 0 because handleInput only tests for <= 0, and this keeps the value from
		// drifting further negative on every frame.
		keyDelayTimer -= deltaTime;
		if (keyDelayTimer < 0)
			keyDelayTimer = 0;

		if (exitFlag) {
			// Cleared before the request, so one press asks for exactly one state change.
			exitFlag = false;

			mainGameCanvas.requestAppStateChange("MainMenu");
		}

	}

	public void render(Graphics g) {

		MenuBackground.GetInstance().Draw(g, MenuBackground.MENU_OK_BACK);

		try {

			// The image is centred on the screen.
			if (currImgIndex < SCREEN_CNT - 1 && images != null
					&& images[currImgIndex] != null && showText == false)
				g.drawImage(images[currImgIndex],
						(Globals.SCREEN_WIDTH - images[currImgIndex].getWidth())
								/ 2,
						(Globals.SCREEN_HEIGHT - images[currImgIndex].getHeight())
								/ 2, 0);

			// The arrows sit at x=2 and at 238 minus the right arrow's width, and both are centred
			// vertically using the left arrow's height.
			g.drawImage(imgArrowLeft, 2,
					(Globals.SCREEN_HEIGHT - imgArrowLeft.getHeight()) / 2, 0);
			g.drawImage(imgArrowRight, 238 - imgArrowRight.getWidth(),
					(Globals.SCREEN_HEIGHT - imgArrowLeft.getHeight()) / 2, 0);

			if (currImgIndex == SCREEN_CNT - 1 && stringForMore != null) {

				// The line count is taken for a 240 by 320 area plus one extra line, and the text
				// is drawn from 160 minus half that height, so the block is centred around y=160.
				int height = t.getStringHeight(t.getWordBreakLinesCount(
						240, 320, stringForMore,
						true) + 1);
				t.renderTextWordBreak(g, 40, 160
						- height / 2, 160,
						320, 0, stringForMore, true);

			}
			// The price goes 10 pixels below the bottom of an image centred on y=160; for an image
			// 100 high, y = 160 + 50 + 10 = 220.
			if (isOpCode && currImgIndex < SCREEN_CNT - 1 && stringPrice != null
					&& stringPrice[currImgIndex] != null)
				t.renderTextWordBreak(g, 13, 160
						+ images[currImgIndex].getHeight() / 2 + 10,
						(214), 320, 0,
						stringPrice[currImgIndex], true);

		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("nie zaladowano obrazkow");
		}
	}

	/**
	 * Releases images and texts, then calls the garbage collector.
	 */
	public void deinitialize() {

		images = null;
		showText = false;
		stringForMore = null;
		stringPrice = null;
		
		System.gc();
	}

	public void handleInput() {

		int keyStates = mainGameCanvas.getKeyStates();

		// right: next screen
		if ((keyStates & MainGameCanvas.KEY_STATE_RIGHT) != 0 && showText == false) {
			// Both arrows share one timer, so holding a key advances at most one screen per 500
			// ms; pressing right on screen 3 wraps to 0.
			if (keyDelayTimer <= 0) {
				if (currImgIndex < SCREEN_CNT - 1) {
					currImgIndex += 1;
				} else {
					currImgIndex = 0;
				}
				keyDelayTimer = KEY_DELAY;
			}
		}

		// left: previous screen
		if ((keyStates & MainGameCanvas.KEY_STATE_LEFT) != 0 && showText == false) {
			if (keyDelayTimer <= 0) {
				if (currImgIndex > 0) {
					currImgIndex -= 1;
				} else {
					// Pressing left on screen 0 wraps to the text screen, SCREEN_CNT-1.
					currImgIndex = SCREEN_CNT - 1;
				}

				keyDelayTimer = KEY_DELAY;
			}
		}

	}

	public void pauseStateChanged(boolean paused) {

		super.pauseStateChanged(paused);
	}
}
