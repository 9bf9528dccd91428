/*
 * Screen that draws an error text in black on white. initialize takes the text and splits it once
 * at each newline into a stored array of lines. render then draws those lines, one row per line,
 * on every frame.
 */
package framework;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ErrorAppState extends AppState {

    private String errorMessage = "Unknown error";
    private String[] errorMessageLines = null;
    private int fontHeight = 15;

    public ErrorAppState(String stateName, MainGameCanvas mainGameCanvas) {
        super(stateName, mainGameCanvas);
    }

    /**
     * A non-null param must be a String; null keeps the default text.
     */
    public boolean initialize(Object param) {
        if (param != null) {
            errorMessage = (String) param;
        }

        prepareErrorMessage();

        return true;
    }

    public void render(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT);
        g.setColor(0x000000);

        g.setFont(Font.getDefaultFont());

        // errorMessageLines is set only in initialize, so render depends on initialize having run
        // first.
        for (int i = 0; i < errorMessageLines.length; i++) {
            g.drawString(errorMessageLines[i], 5, 5 + fontHeight * i, 0);
        }
    }

    private void prepareErrorMessage() {
        this.fontHeight = Font.getDefaultFont().getHeight();

        int entersCount = 0;

        for (int i = 0; i < errorMessage.length(); i++) {
            if (errorMessage.charAt(i) == '\n') {
                entersCount++;
            }
        }

        // Makes sure the text ends with a newline so its last part becomes a line. The zero-count
        // test comes first, so an empty message never reads charAt(-1) and yields one empty line.
        // Example: "a\nb" becomes "a\nb\n", which gives two lines.
        if (entersCount == 0 || errorMessage.charAt(errorMessage.length() - 1) != '\n') {
            errorMessage += '\n';
            entersCount++;
        }

        this.errorMessageLines = new String[entersCount];

        int lineNumber = 0;
        int beginIndex = 0;

        for (int i = 0; i < errorMessage.length(); i++) {
            if (errorMessage.charAt(i) == '\n') {
                errorMessageLines[lineNumber++] = errorMessage.substring(beginIndex, i);
                beginIndex = i + 1;
            }
        }
    }
}
