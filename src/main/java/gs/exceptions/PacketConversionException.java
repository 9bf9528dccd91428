/*
 * A GSException built with or without a message.
 */
package gs.exceptions;

public class PacketConversionException extends GSException
{
    public PacketConversionException()
    {
    }

    public PacketConversionException( String s )
    {
        super( s );
    }
}
