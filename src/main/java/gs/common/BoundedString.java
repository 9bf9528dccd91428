package gs.common;

import gs.exceptions.BoundedStringException;

/**
 * A bounded string with limited size.
 */

public class BoundedString {

  /**
   * Empty string constructor
   */

  public BoundedString() {
    str = "";
  }

  /**
   * Constructor with string
   * 
   * @param _str
   *          String containing the new BoundedString
   * @throws BoundedStringException
   *           When created string would be too large
   */

  public BoundedString(String _str) throws BoundedStringException {
    // The limit counts UTF-16 chars, not bytes: a 64-char string passes here even if getBytes()
    // yields more. A null argument fails here with a NullPointerException, not a
    // BoundedStringException.
    if (_str.length() > Constants.MAX_STRING_LENGTH) {
      throw new BoundedStringException("string size out of bounds: " + _str.length() + " > "
          + Constants.MAX_STRING_LENGTH);
    }
    str = _str;
  }

  /**
   * Converts the string to java String
   * 
   * @return Bare string
   */

  public String toString() {
    return str;
  }

  /**
   * Concatenates another string
   * 
   * @param _str
   *          String to be concatenated
   * @return Concatenated BoundedString
   * @throws BoundedStringException
   *           If string would be too large
   */

  public BoundedString concat(String _str) throws BoundedStringException {
    // The result is checked as a whole, so two strings within bounds can still throw when joined;
    // this object is left unchanged.
    return new BoundedString(str + _str);
  }

  /**
   * Concatenates another bounded string
   * 
   * @param _bstr
   *          BoundedString to be concatenated
   * @return Concatenated BoundedString
   * @throws BoundedStringException
   *           If string would be too large
   */

  public BoundedString concat(BoundedString _bstr) throws BoundedStringException {
    return new BoundedString(str + _bstr.str);
  }

  /**
   * Concatenates another integer
   * 
   * @param _bstr
   *          Integer to be concatenated
   * @return Concatenated BoundedString
   * @throws BoundedStringException
   *           If string would be too large
   */

  public BoundedString concat(Integer _bstr) throws BoundedStringException {
    // A null Integer fails here with a NullPointerException before any length check.
    return new BoundedString(str + _bstr.toString());
  }

  /**
   * Return a byte representation of the bounded string - both C and JAVA use a
   * byte array, so just use the javaString
   * 
   * @return byte basic string array
   */

  public byte[] getBytes() {
    // Encodes with the platform default charset, so the byte count can exceed the char count for
    // non-ASCII text.
    return str.getBytes();
  }

  /**
   * Static empty string getter
   * 
   * @return Empty BoundedString
   */

  public static BoundedString empty() {
    return new BoundedString();
  }

  /**
   * Compares two bounded strings
   * 
   * @param _obj
   *          Object to be compared to (will be considered only if it is an
   *          instance of BoundedString)
   * @return Are the two strings equal
   */

  public boolean equals(Object _obj) {

    // Compares only the wrapped text, matching hashCode below, so equal strings give equal hashes.
    if (_obj instanceof BoundedString) {
      return (str.equals(((BoundedString) _obj).str));
    }
    return false;
  }

  /**
   * Returns hash code generated from the string
   * 
   * @return Hash code of underlying String
   */
  
  public int hashCode() {
    return (str.hashCode());
  }

  /**
   * The actual string.
   */

  private String str;
}
