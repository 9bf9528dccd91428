/*
 * Converts strings to and from Boolean, Short, Integer and Date values. The parsers throw a plain
 * Exception on malformed input. The date pair reads and writes the same year-month-day
 * hour:minute:second layout, so a written date can be parsed back, and both sides go through a
 * default-zone Calendar.
 */
package gs.common.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Utility class converting objects to and from various string representations.
 * <p/>
 * Dates use the form <code>year-month-day hour:minute:second</code>, with the
 * month taken as the raw <code>Calendar</code> month value.
 */
public class ObjectUtil
{
    public static Boolean booleanFromString( String s ) throws Exception
    {
        // The match is exact and case sensitive, so "TRUE", " true" or null all reach the
        // exception.
        if ( "true".equals( s ) )
        {
            return Boolean.TRUE;
        }
        else if ( "false".equals( s ) )
        {
            return Boolean.FALSE;
        }
        else
        {
            throw new Exception( "expected boolean value but found " + s );
        }
    }

    public static Short shortFromString( String s ) throws Exception
    {
        // parseShort rejects values outside -32768 to 32767, so "40000" throws a
        // NumberFormatException that is not wrapped.
        return new Short( Short.parseShort(s) );
    }

    public static Integer integerFromString( String s ) throws Exception
    {
        return new Integer( Integer.parseInt( s ) );
    }

    public static Date dateFromString( String s ) throws Exception
    {
        // The input must split into exactly two parts, then three date parts and three time parts;
        // any other count fails before the Calendar is touched.
        Vector dateTime = CollectionUtil.splitString( s, " " );
        if ( dateTime.size() != 2 )
        {
            throw new Exception( "invalid date string" );
        }
        Vector date = CollectionUtil.splitString( (String)dateTime.elementAt( 0 ), "-" );
        if ( date.size() != 3 )
        {
            throw new Exception( "invalid date string" );
        }
        Vector time = CollectionUtil.splitString( (String)dateTime.elementAt( 1 ), ":" );
        if ( time.size() != 3 )
        {
            throw new Exception( "invalid date string" );
        }
        Calendar c = Calendar.getInstance();
        try
        {
            c.set( Calendar.YEAR, Integer.parseInt( (String)date.elementAt( 0 ) ) );
            // The raw month "1" sets Calendar.MONTH to 1, the second month, since Calendar counts
            // from zero. A lenient Calendar rolls "12" into the next year.
            c.set( Calendar.MONTH, Integer.parseInt( (String)date.elementAt( 1 ) ) );
            c.set( Calendar.DATE, Integer.parseInt( (String)date.elementAt( 2 ) ) );
            c.set( Calendar.HOUR_OF_DAY, Integer.parseInt( (String)time.elementAt( 0 ) ) );
            c.set( Calendar.MINUTE, Integer.parseInt( (String)time.elementAt( 1 ) ) );
            c.set( Calendar.SECOND, Integer.parseInt( (String)time.elementAt( 2 ) ) );
            // getInstance starts from the current time, so without this the result would carry the
            // current millisecond.
            c.set( Calendar.MILLISECOND, 0 );
        }
        catch ( Exception e )
        {
            throw new Exception( "invalid date string" );
        }
        return c.getTime();
    }

    public static String dateToString( Date d )
    {
        Calendar c = Calendar.getInstance();
        c.setTime( d );
        StringBuffer sb = new StringBuffer();
        sb.append( c.get( Calendar.YEAR ) );
        sb.append( "-" );
        // Numbers are not zero-padded, so minute 5 prints as "5", which parseInt still reads back;
        // milliseconds are dropped.
        sb.append( c.get( Calendar.MONTH ) );
        sb.append( "-" );
        sb.append( c.get( Calendar.DATE ) );
        sb.append( " " );
        sb.append( c.get( Calendar.HOUR_OF_DAY ) );
        sb.append( ":" );
        sb.append( c.get( Calendar.MINUTE ) );
        sb.append( ":" );
        sb.append( c.get( Calendar.SECOND ) );
        return sb.toString();
    }
}
