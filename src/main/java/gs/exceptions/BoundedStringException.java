/*
 * A GSException built with or without a message.
 */
package gs.exceptions;

public class BoundedStringException extends GSException
{
    public BoundedStringException()
    {
    }

    public BoundedStringException( String s )
    {
        super( s );
    }
}
