/*
 * The base checked exception of gs.exceptions, with optional message and one shared message
 * constant.
 */
package gs.exceptions;

public class GSException extends Exception
{
    public static final String FAILED_TO_PROCESS_SINGE_CAHNGE_NOTIFICATION = "Failed to process single charge notification";

    public GSException()
    {
    }

    public GSException( String s )
    {
        super( s );
    }
}
