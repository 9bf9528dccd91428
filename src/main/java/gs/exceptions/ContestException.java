/*
 * A GSException with one message constant for a missing active contest.
 */
package gs.exceptions;

public class ContestException extends GSException 
{
    public ContestException(String msg)
    {
        super( msg);
    }
    
    public static final String NO_ACTIVE_CONTEST = "no active contest";
}
