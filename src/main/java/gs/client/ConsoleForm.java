package gs.client;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Utility class for outputting textual information
 * on screen.
 * @category ME Client
 */
public class ConsoleForm extends Form{
    private StringBuffer consoleBuffer;
    private int bufferSize;
    private MIDlet midlet;

    /**
     * The default constructor instantiates a ConsoleForm with
     * the given title, a transmission buffer of given size, and
     * sets up a display on the given midlet.
     * @param title the title of the console scroll bar
     * @param bufferSize the amount of characters to retain in the buffer
     * @param owner the midlet to output display output to
     */
    public ConsoleForm(String title, int bufferSize, MIDlet owner) {
        super(title);
        this.bufferSize = bufferSize;
        this.midlet = owner;
        consoleBuffer = new StringBuffer("");
        append(consoleBuffer.toString());
    }

    /**
     * Writes the given text to the ConsoleForm.
     * This method does not cause a line break.
     *
     * @param text a String containing the text to write.
     */
    public void write(String text){
        int toDelete = 0;
        // add to buffer
        consoleBuffer.append(text);
        // trim buffer
        while((toDelete = consoleBuffer.length() - bufferSize) > 0){
            String filler = consoleBuffer.toString();
            consoleBuffer = new StringBuffer("");
            if(filler.indexOf("\n") == -1){
                consoleBuffer.append(filler.substring(toDelete));                            
            } else
                consoleBuffer.append(filler.substring(filler.indexOf("\n")+1));
        }
        // The form is rebuilt with one string item each time, so only the trimmed buffer is ever
        // shown.
        deleteAll();
        append(consoleBuffer.toString());
        refresh();
    }

    /**
     * Writes the given text to the ConsoleForm.
     * This method causes a line break.
     *
     * @param text a String containing the text to write.
     */
    public void writeLine(String text){
        StringBuffer buffer = new StringBuffer(text);
        buffer.append("\n");
        write(buffer.toString());
    }

    /**
     * Prints the given exceptions description to the
     * ConsoleForm.
     *
     * @param ex the Exception.
     */
    public void writeLine(Exception ex){
        writeLine(ex.toString());
    }

    /**
     * Refreshes the display
     */
    public void refresh(){
        if(Display.getDisplay(midlet) == null)
            return;
        // setCurrent is only reissued when this form is already on screen, so logging never
        // switches the display to the console.
        if(this.equals(Display.getDisplay(midlet).getCurrent()))
            Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * Clears the console text buffer and repaints.
     */
    public void clear(){
        // Only the buffer is cleared; the form's displayed item stays until the next write.
        consoleBuffer = new StringBuffer("");
        refresh();
    }


}
