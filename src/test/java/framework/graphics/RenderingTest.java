/*
 * Boots the real MIDlet through MidletHarness so the game's images and fonts load, then draws into
 * a 240 by 320 image off screen. The tests read back layout values from sprite sheets, the text
 * renderer and menu controls and compare them with expected numbers.
 */
package framework.graphics;

import static org.junit.Assert.assertEquals;

import framework.MidletHarness;
import framework.Texts;
import framework.menu.MenuControl;
import framework.menu.MenuForm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sprite sheets, the text renderer and menu controls drawn off screen with the game's own fonts.
 */
public class RenderingTest {

    private static Graphics g;

    @BeforeClass
    public static void boot() throws Exception {
        MidletHarness.boot();
        g = Image.createImage(240, 320).getGraphics();
    }

    /** A renderer of this test's own, so the game loop's drawing does not change its font. */
    private static TextRenderer renderer() throws Exception {
        Constructor constructor = TextRenderer.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        TextRenderer renderer = (TextRenderer) constructor.newInstance();
        renderer.setCurrentFont("FONT_NORMAL");
        return renderer;
    }

    @Test
    public void aSheetRowEndsBeforeAPartialColumn() throws Exception {
        // A 100 by 20 sheet of 30 by 10 frames fits three columns per row, so the fourth frame
        // starts the second row at (0,10). The 10 pixels left over in each row hold no frame.
        SimpleSprite sprite = new SimpleSprite(Image.createImage(100, 20), 30, 10);
        Field framePos = SimpleSprite.class.getDeclaredField("framePos");
        framePos.setAccessible(true);
        int[] fourth = ((int[][]) framePos.get(sprite))[3];
        assertEquals(0, fourth[0]);
        assertEquals(10, fourth[1]);
        // Frame 5 is the last of the six frames the sheet holds, two rows of three.
        sprite.paint(g, 0, 0, 5);
    }

    @Test
    public void shortTextAndTheEditedTextsOwnFont() throws Exception {
        TextRenderer renderer = renderer();
        renderer.renderTextCharBreak(g, 0, 0, 200, 40, new StringBuffer("ok"));

        SimpleSprite wide = new SimpleSprite(Image.createImage(82 * 10, 12), 82);
        renderer.setCurrentFont(wide);
        // Read before the edited text is drawn, so any change that drawing makes to the font would
        // show in the check below.
        int spacing = renderer.getStringWidth(1);
        renderer.renderEditableText(g, 0, 0, 0, 20, new StringBuffer("login"), new StringBuffer("abc"), true, 3, false);
        assertEquals(spacing, renderer.getStringWidth(1));
    }

    @Test
    public void shortScrollTextStaysOnItsFirstLineAndEditedTextFollowsTheForm() throws Exception {
        TextRenderer renderer = renderer();
        int[] rows = {20, 20, -1};
        int[] cols = {0, 0, -1};
        MenuForm info = MenuForm.createMenuForm(1, rows, cols, 240, 320, (byte) 1, (byte) 0);
        MenuControl scroll = info.getControlByID(info.createScrollBox(168, 224, -1, 1, 1, 10, 10, new StringBuffer("Short"), 0));
        scroll.draw(g, renderer);
        assertEquals(0, scroll.currentLine);

        int[] edited = new int[2];
        for (int i = 0; i < 2; i++) {
            MenuForm form = MenuForm.createMenuForm(1, rows, cols, 240, 320, (byte) 1, (byte) 0);
            // The two forms differ only in their horizontal place, 0 and 40.
            form.absoluteX = 40 * i;
            MenuControl field = form.getControlByID(form.createEditableControl(7, 0, 1, 1, Texts.MENU_LOGIN_LABEL, new StringBuffer("abcd")));
            field.draw(g, renderer);
            edited[i] = field.getTextPozXEditedText();
        }
        // Moving the form 40 pixels right moves the edited text's x by the same 40.
        assertEquals(40, edited[1] - edited[0]);
    }
}
