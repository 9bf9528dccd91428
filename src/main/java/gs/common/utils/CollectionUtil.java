/*
 * Static helpers between arrays, strings and Vectors: copying an array into a Vector in order,
 * splitting a string on a separator, and printing a Vector with semicolons between elements.
 */
package gs.common.utils;

import java.util.Enumeration;
import java.util.Vector;

public class CollectionUtil {

    public static Vector arrayToVector (Object[] array) {
        Vector retVector = new Vector ();
        for (int i=0; i<array.length; i++) {
            retVector.addElement (array[i]);
        }
        return retVector;
    }

    //
    // Creates Vector from String
    // Input: string and separator (each element is between 2 separators)
    // Examples:
    // "abcd" => {abcd} ; "abcd-efgh-ij" => {abcd, efgh, ij} ; "-ab-cd-de" => {"", "ab", "cd", "de"}
    public static Vector splitString (String string, String separator) {

        Vector vector = new Vector ();
        int begin = 0;

        // With no separator the whole string becomes the single element, left untrimmed, so an
        // empty input gives one empty element.
        int end = string.indexOf (separator);

        if (end == -1) {
            // no separator
            vector.addElement (string);
        }
        else {
            while (end != -1)
            {
                vector.addElement (string.substring ( begin,  end ));
                begin = end + separator.length ();
                end = string.indexOf (separator, begin);
            }
            // Only this last piece is trimmed: "a - b" split on "-" gives {"a ", "b"}, and a
            // trailing separator leaves a final empty element.
            vector.addElement (string.substring (begin, string.length ()).trim ());
        }
        
        return vector;
        
    }

    
    public static String vectorToString (Vector vector) {
    	// Null elements print as null and an empty vector gives "[  ]"; for example {1, null, x}
    	// prints as "[ 1; null; x ]".
    	String strVector = "[ ";
        Enumeration enumeration = vector.elements();
        Object element;
        
        while(enumeration.hasMoreElements()) {
            element = enumeration.nextElement();
            if (null != element) {
                strVector += element.toString();
            }
            else {
                strVector += "null";
            }
            if (enumeration.hasMoreElements()) {
                strVector += "; ";
            }
        }
        strVector += " ]";
        return strVector;
    }
}
