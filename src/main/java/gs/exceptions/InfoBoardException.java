/*
 * A GSException with message texts for an empty info board or a missing message.
 */
package gs.exceptions;

public class InfoBoardException extends GSException
{
    public InfoBoardException(String msg)
    {
        super(msg);
    }

    public static final String INFO_BOARD_EMPTY = "Info board has no messages";
    public static final String MESSAGE_DOESNT_EXIST = "Message does not exist";
}
