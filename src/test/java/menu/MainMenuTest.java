/*
 * Boots the midlet once and has the canvas show a fresh main menu before each test. Navigation
 * goes through MidletHarness key presses. Results are read by reflection from private fields: the
 * canvas's current app state, and MainMenu's form fields, compared by identity with its
 * currentMenu. The multi-tap tests build MenuForms directly and call their key methods. The track
 * test calls Music directly, without the canvas.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.MIDletTemplate;
import framework.MainGameCanvas;
import framework.MidletHarness;
import framework.Texts;
import framework.menu.MenuControl;
import framework.menu.MenuForm;
import framework.sound.Music;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import root.RMSSettings;

/**
 * The main menu's entries: settings, help, about, more games and exit, and the multi-tap text
 * entry of its forms.
 */
public class MainMenuTest {

    private static MainGameCanvas canvas;

    @BeforeClass
    public static void boot() throws Exception {
        canvas = MidletHarness.boot();
    }

    /** A fresh main menu, its first entry focused. */
    @Before
    public void freshMainMenu() throws Exception {
        canvas.requestAppStateChange("MainMenu");
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
    }

    private static Object field(Object owner, Class type, String name) throws Exception {
        // getDeclaredField finds only a field declared on type itself, so callers name the class
        // that declares it.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The canvas's app state at this moment, which is a MainMenu while the main menu shows.
     */
    private static Object state() throws Exception {
        return field(canvas, MainGameCanvas.class, "currentAppState");
    }

    private static Object form(String name) throws Exception {
        return field(state(), MainMenu.class, name);
    }

    /**
     * Presses down entry times from the first entry, then selects. In this file entry 2 is
     * settings, 3 help, 4 more games and 5 about.
     */
    private static void open(int entry) throws Exception {
        for (int i = 0; i < entry; i++) {
            MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        }
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
    }

    @Test
    public void settingsTogglesAreKeptInTheRecordStore() throws Exception {
        open(2);
        assertSame(form("settingsMenu"), form("currentMenu"));
        boolean music = Music.isMusic;
        // The first settings entry toggles music.
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertEquals(!music, Music.isMusic);
        // The in-memory flag is put back before loadRecords, so only the stored value can bring
        // back the toggled one.
        Music.isMusic = music;
        RMSSettings.loadRecords();
        assertEquals(!music, Music.isMusic);
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        assertSame(form("mainMenu"), form("currentMenu"));
    }

    @Test
    public void helpShowsRulesAndControls() throws Exception {
        open(3);
        assertSame(form("helpMenu"), form("currentMenu"));
        MidletHarness.press(MainGameCanvas.KEY_FIRE);
        assertSame(form("rulesMenu"), form("currentMenu"));
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        assertSame(form("helpMenu"), form("currentMenu"));
        // Back in help, the second entry opens the controls form.
        open(1);
        assertSame(form("controlsMenu"), form("currentMenu"));
    }

    @Test
    public void aboutNamesTheVersionFromTheJadAndScrolls() throws Exception {
        open(5);
        MenuForm about = (MenuForm) form("aboutMenu");
        assertSame(about, form("currentMenu"));
        assertTrue(Texts.ABOUT_INFO.toString().startsWith("Statki \nv.1.0.0"));
        MidletHarness.press(MainGameCanvas.KEY_DOWN_ARROW);
        // One press of down scrolls the about text by one line.
        assertEquals(1, about.getControlByID(0).currentLine);
    }

    @Test
    public void moreGamesScreensWrapAndRightSoftReturns() throws Exception {
        open(4);
        assertTrue(MidletHarness.waitFor("MoreGamesMenu", 5000));
        Object moreGames = state();
        MidletHarness.press(MainGameCanvas.KEY_LEFT_ARROW);
        // Left from the first of four screens wraps to index 3, and right from there wraps back to
        // 0.
        assertEquals(3, field(moreGames, MoreGamesAppState.class, "currImgIndex"));
        MidletHarness.press(MainGameCanvas.KEY_RIGHT_ARROW);
        assertEquals(0, field(moreGames, MoreGamesAppState.class, "currImgIndex"));
        MidletHarness.press(MainGameCanvas.SOFTKEY_RIGHT);
        assertTrue(MidletHarness.waitFor("MainMenu", 5000));
    }

    @Test
    public void multiTapWritesWhereTheCursorIs() throws Exception {
        int[] rows = {20, 20, -1};
        int[] cols = {0, 0, -1};
        MenuForm form = MenuForm.createMenuForm(1, rows, cols, 240, 320, (byte) 1, (byte) 0);
        // The form holds one editable control with "abcd", and handleEdit enters editing on it.
        form.createEditableControl(7, 0, 1, 1, Texts.MENU_LOGIN_LABEL, new StringBuffer("abcd"));
        form.handleEdit();
        Thread.sleep(900);
        // With the cursor on "c", key 2 writes A over it and key 3 writes D over "d". That gives
        // "abAD", with the length unchanged.
        form.getControlByID(form.focusedID).cursorPosition = 2;
        form.keyPressed(Canvas.KEY_NUM2);
        form.keyPressed(Canvas.KEY_NUM3);
        assertEquals("two keys typed quickly", "abAD", form.getControlByID(form.focusedID).editableText.toString());

        form.getControlByID(form.focusedID).cursorPosition = 3;
        // The right arrow moves the cursor past the end, and key 3 then adds a fifth character, E.
        form.keyPressed(MainGameCanvas.KEY_RIGHT_ARROW);
        form.keyPressed(Canvas.KEY_NUM3);
        assertEquals("the same key past the end", "abADE", form.getControlByID(form.focusedID).editableText.toString());
    }

    @Test
    public void aHeldDigitAppendsAndAnEmailFieldLeavesEditOnAnAddressOrACancel() throws Exception {
        int[] rows = {20, 20, -1};
        int[] cols = {0, 0, -1};
        MenuForm dynamic = MenuForm.createDynamicMenuForm(rows, cols, 240, 320, (byte) 1, (byte) 0, 0);
        MenuControl email = dynamic.getControlByID(dynamic.createEditableControl(11, 0, 1, 1, Texts.MENU_LOGIN_LABEL, new StringBuffer("abcd")));
        dynamic.handleEdit();
        Thread.sleep(900);
        // A held key 2 appends the digit itself.
        dynamic.keyRepeated(Canvas.KEY_NUM2);
        assertEquals("abcd2", email.editableText.toString());
        // After the text is replaced with "ab?cd.pl", handling edit again leaves the control with
        // status 20. A cancelled empty field in a fixed form must end with status 20 too.
        email.editableText = new StringBuffer("ab?cd.pl");
        dynamic.handleEdit();
        assertEquals(20, email.getStatus());

        MenuForm fixed = MenuForm.createMenuForm(1, rows, cols, 240, 320, (byte) 1, (byte) 0);
        MenuControl empty = fixed.getControlByID(fixed.createEditableControl(11, 0, 1, 1, Texts.MENU_LOGIN_LABEL, new StringBuffer()));
        fixed.handleEdit();
        fixed.keyPressed(MainGameCanvas.SOFTKEY_RIGHT);
        assertEquals(20, empty.getStatus());
    }

    @Test
    public void aTrackAddedAfterARemovalGetsAnIdOfItsOwn() throws Exception {
        // The same file is added twice and the first track removed. A third add must not get the
        // second one's id, so ids do not come from the number of tracks held.
        Integer first = Music.addMusicTrack("/music/menu_music.mid");
        Integer second = Music.addMusicTrack("/music/menu_music.mid");
        Music.removeMusicTrack(first);
        assertFalse(second.equals(Music.addMusicTrack("/music/menu_music.mid")));
    }
}
