/*
 * A GSException built with or without a message.
 */
package gs.exceptions;

public class ConnectorException extends GSException
{
    public ConnectorException()
    {
    }

    public ConnectorException( String s )
    {
        super( s );
    }
}
