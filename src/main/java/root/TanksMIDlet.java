/*
 * Sets up fonts, music, splash images and the menu states, then hands control to the splash
 * screen. initializeStates loads the font pool with this object as the resource requester.
 * onResourcesLoadingProgress stores the reported pool id in a static field, which TextRenderer and
 * the constructor's font lookup both read.
 */
package root;

import framework.MIDletTemplate;
import framework.SplashScreenAppState;
import framework.graphics.SimpleSprite;
import framework.graphics.TextRenderer;
import framework.sound.Music;
import framework.utils.resmgr.IResourcesRequester;
import framework.utils.resmgr.ResourcesManager;

import java.util.Random;

import javax.microedition.lcdui.Image;

import menu.MainMenu;
import menu.MoreGamesAppState;

public class TanksMIDlet extends MIDletTemplate implements IResourcesRequester {

	public TanksCanvas canvas;
	public Random random;

	public static TextRenderer textRenderer;
	/**
	 * Stays -1 until the first loading callback reports a pool, then keeps that first id.
	 */
	public static short menusResourcesPoolId = -1;
	public SimpleSprite fontInGame;
	private final int MY_PORT = 2020;
	
	public boolean isGameHost = false;
	/**
	 * Remain null if a track fails to load.
	 */
	public static Integer gameMusicId = null;
	public static Integer menuMusicId = null;

	// building the language characters
	public static final char[] languageCharacters = new char[] { ' ', ',', '.',
			'=', '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
			'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y', 'z', '+',
			'-', '!', '?', '[', ']', '\'', ':', '/', '#', '*', '_',
			'ą', 'ć', 'ę', 'ł', 'ń', 'ó', 'ś', 'ź', 'ż', 'ç', 'ô', 'ö', '}', 'é', '$', 'ß', '%', 'ü', 'ú', 'â', '^', 'ä', 'á', '*', 'î', '[', 'í', ']', '{', '@' };

	public TanksMIDlet() {
		
		random = new Random();
		// Looks up the font in whatever pool id the static field holds when the object is built.
		fontInGame = (SimpleSprite) ResourcesManager.getInstance()
				.getResource("FONT_NORMAL", menusResourcesPoolId);
		if (textRenderer != null)
			textRenderer = null;
		textRenderer = TextRenderer.getInstance();
		textRenderer.setCurrentFont(fontInGame);

		canvas = new TanksCanvas(this, mainGameCanvas);
	}

	public void pauseApp() {
		// TODO: Zapisać stan gry.
	}

	/**
	 * Inicjalizuje zasoby, rejestruje stany gry oraz inicjuje główny stan gry.
	 */
	protected void initializeStates() {
		// Zlecamy załadowanie zasobów czcionek jako pierwszych.
		ResourcesManager.getInstance().createPoolSync(this, "/font.res",
				(short) -1);
		int[] backColors = { 0xFFFFFF, 0xFFFFFF };
		int[] delays = { 1000, 1000 };
		
		splashCnt = 1;

		// A failed image is only logged, which leaves that array slot null for the splash state.
		try {
			images = new Image[splashCnt];
			for (int k = 0; k < splashCnt; k++) {
				images[k] = Image.createImage("/splash" + k + ".png");
			}
		} catch (Exception ex) {
			System.out.println("blad w ladowaniu grafiki splash " + ex);
		}
		try {
			menuMusicId = Music.addMusicTrack("/music/menu_music.mid");
			gameMusicId = Music.addMusicTrack("/music/game_music.mid");
		} catch  (Exception exc) {
			System.out.println("Blad ladowania muzyki: " + exc);
		}

		TextRenderer.setResourcesPoolId(menusResourcesPoolId);
		TextRenderer.setLanguageCharacters(languageCharacters);

		// The splash state names "MainMenu" as its next state. The change to the splash screen is
		// requested only after every state has been registered.
		mainGameCanvas.registerAppState(new MainMenu("MainMenu",
				mainGameCanvas, this));
		mainGameCanvas.registerAppState(new SplashScreenAppState(
				"SplashScreen", mainGameCanvas, images, backColors, delays,
				"MainMenu", true));
		mainGameCanvas.registerAppState(new MoreGamesAppState("MoreGamesMenu",
				mainGameCanvas));
		mainGameCanvas.registerAppState(new MainMenuAppState("MultiplayerMenu",
				mainGameCanvas, this));
		mainGameCanvas.requestAppStateChange("SplashScreen");

	}

	public void freeMemory() {
		// TODO: Wywołać w tej metodzie funkcje stanów,
		// które zwolnią ich zasoby.
	}

	/**
	 * The truncating cast gives a value from min up to max minus one when min < max and both are
	 * non-negative. For min 2, max 5 and nextDouble 0.99, it computes 4.97 and returns 4.
	 */
	public int getRandom(int min, int max) {
		return (int) (min + random.nextDouble() * (max - min));
	}

	public synchronized void onResourcesLoadingProgress(short poolId,
			short percentage, String errorMessage) {
		// A loading error stops the application with an unchecked exception instead of being
		// passed back.
		if (errorMessage != null)
			throw new RuntimeException(
					"Error occurred while loading menus resources: "
							+ errorMessage);
		if (menusResourcesPoolId == -1)
			menusResourcesPoolId = poolId;
	}

	/**
	 * Returns null for every resource type the manager does not recognise.
	 */
	public Object loadUnknownResource(short poolId, String resourceName,
			String unknownResourceType, String fileName, String paramsString) {
		return null;
	}

	Image[] images;
	int splashCnt = 1;
}
