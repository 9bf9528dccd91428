/*
 * Reads a classpath resource through a DataInputStream, giving big-endian binary reads plus
 * byte-wise text lines ended by CR LF or a lone LF. Line reads and binary reads share one stream
 * position, so callers must interleave them in file order, and close releases the stream.
 */
package framework.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * FileReader.java
 * A wrapper class for binary file reading from resources.
 * It also reads CR LF terminated text lines.
 */
public class FileReader 
{
  private static final short STRING_BUFFER_SIZE = 256;

  private InputStream is;
  private DataInputStream dis;
  private StringBuffer lineStringBuffer;
  
  /**
   * getResourceAsStream resolves a name without a leading '/' relative to this class's package.
   */
  public FileReader(String fileName) throws IOException
  {
    is = getClass().getResourceAsStream(fileName);
    
    if (is == null)
    {
      throw new RuntimeException("Couldn't create resource stream for file: " + fileName + ".");
    }
    
    dis = new DataInputStream(is);

    if (dis == null)
    {
      is.close();
      throw new RuntimeException("Couldn't create data input stream for file: " + fileName + ".");
    }

    lineStringBuffer = new StringBuffer(STRING_BUFFER_SIZE);
  }

  public String readNextLine() throws IOException
  {
    // The buffer is reused instead of allocating a new one for every line
    lineStringBuffer.delete(0, lineStringBuffer.length());
    
    int ch = 0; 
    
      // available() bounds the loop, so a last line with no terminator ends when no more bytes are
      // reported; each byte becomes one char with no charset decoding.
      while (dis.available() > 0)
      {
        ch = dis.readUnsignedByte();
        
        if ((ch == '\r') || (ch == '\n'))
          break;

        lineStringBuffer.append((char)ch);
      }
  
      // After a CR the next byte must be LF, or the stream is closed and the read fails; a lone LF
      // is accepted as it is.
      if (ch == '\r')
      {
        ch = dis.readUnsignedByte();
        if (ch != '\n')
        {
          close();
          throw new RuntimeException("Expected CR LF format, but after character '\\r' the character with code " + ch + " was found.");
        }
      }

    return lineStringBuffer.toString();
  }
  
  public int readInt() throws IOException 
  {
    return dis.readInt();
  }
  
  public long readLong() throws IOException
  {
    return dis.readLong();
  }
  
  public byte readByte() throws IOException 
  {
    return dis.readByte();
  }

  public int readUnsignedByte() throws IOException 
  {
    return dis.readUnsignedByte();
  }
  
  public short readShort() throws IOException
  {
   return dis.readShort();
  }
  
  /**
   * Consumes one line ending: a CR also consumes the byte after it, unchecked, while a leading LF
   * consumes only itself.
   */
  public void skipEOL() throws IOException 
  {
    if (dis.readUnsignedByte() == '\r')
      dis.readUnsignedByte();
  }
  
  public void close()
  {
    try 
    {
      if (dis != null)
        dis.close();
    } 
    catch (IOException exc) 
    {
      throw new RuntimeException("IOException was thrown during closing data input stream.");
    }
  }
  
  /**
   * End of file means available() reports no bytes left to read.
   */
  public boolean EOF() throws IOException
  {
    return (dis.available() <= 0);
  }
}
