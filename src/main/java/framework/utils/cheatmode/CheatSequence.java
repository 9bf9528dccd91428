package framework.utils.cheatmode;

/**
 * CheatSequence.java
 * The class which represents sequences of keys.
 * Each sequence can have different length - you can specify it in constructor.
 */
public class CheatSequence 
{
	// Buffer returned by toStringBuffer(), reused so that no new
	// object has to be created there
	private StringBuffer result = new StringBuffer();

	/**
	 * Array containing ints that stand for consecutive pressed keys. 
	 * sequence[0] is the key that was pressed first.
	 */
	protected int[] sequence;
	
	/**
	 * Creates an empty cheat sequence of length zero.
	 */
	public CheatSequence()
	{
		// With length zero, shiftLeft and clear do nothing and read or write always throw.
		sequence = new int[0];
	}

	/**
	 * Creates CheatSequence of specified length. All keys are specified in 
	 * array that is passed as a parameter.
	 * sequence[0] would be the key pressed first. 
	 */
	public CheatSequence(int[] keys)
  {
    sequence = new int[keys.length];
    // Copied so later changes to the caller's array do not alter this sequence.
    System.arraycopy(keys, 0, sequence, 0, keys.length);
  }
	
	public CheatSequence(int key)
	{
	  sequence = new int[1];
	  
	  sequence[0] = key;
	}
  
  public CheatSequence(int key1, int key2)
  {
    sequence = new int[2];
    
    sequence[0] = key1;
    sequence[1] = key2;
  }
  
  public CheatSequence(int key1, int key2, int key3)
  {
    sequence = new int[3];
    
    sequence[0] = key1;
    sequence[1] = key2;
    sequence[2] = key3;
  }
  
	/**
	 * Clears the sequence: All keys are put into the sequence keyCode.
	 */
	public void clear(int keyCode)
	{
		for (int i=0; i<sequence.length; i++) 
			sequence[i] = keyCode;
	}
	
	/**
	 * Performs a shift to the sequence: All keys get one place 
	 * forwards, that is: element [i] is replaced by an element
	 * [i+1].
	 */
	public void shiftLeft()
	{
		// The last element keeps its old value; the caller is expected to write the newest key
		// there with write(length-1, key).
		for (int i=0; i<sequence.length-1; i++) 
			sequence[i] = sequence[i+1];
	}

	/** 
	 * Writes element at position index in a sequence. 
	 * Element sequence[0] corresponds to the key pressed as a first one.
	 * index should be in range: <0, sequence.length-1>,
	 * keyCode is the key code of a pressed key. 
	 */ 
	public void write(int index, int keyCode)
	{
		if ((index>=0) && (index<sequence.length)) 
			sequence[index] = keyCode;
		else
			throw new RuntimeException("Invalid key sequence index.");
	}
	
	/**
	 * Returns element at position index somewhere inside a sequence.
	 * Element sequence[0] corresponds to the key pressed first.
	 */
	public int read(int index)
	{
		if ((index>=0) && (index<sequence.length))
			return sequence[index];
		else
			throw new RuntimeException("Invalid key sequence index.");
	}

	/** 
	 * Converts a sequence of keys to a StringBuffer. 
	 * All keys are followed by spaces, ex. "69 70 71 " is returned for: 
	 * { 69, 70, 71 }.
	 * Note that returned StringBuffer is a member data of the class, so
	 * you shouldn't write anything to it! It stays here only to prevent
	 * unnecessary creation and deletion of new StringBuffer objects.
	 */
	public StringBuffer toStringBuffer()
	{
		// The same buffer is cleared and refilled on every call, so a previously returned
		// reference changes too.
		result.setLength(0);
		
		for (int i=0; i<sequence.length; i++)
		{
		  result.append(sequence[i]).append(' ');
		}
		
		return result;
	}

	/** 
	 * Returns the number of keys in the sequence.
	 */
	public int getLength()
	{
		return sequence.length;
	}

	/** 
	 * Equality check between two sequences. They are equal
	 * when they have the same length and all keys match each other.
	 */
	public boolean equals(Object obj)
	{
		CheatSequence cheatSequence = null; 
		
		try
		{
			// A non-CheatSequence argument makes the cast throw, which prints a stack trace and
			// returns false. A null argument casts fine and then throws NullPointerException at
			// getLength.
			cheatSequence = (CheatSequence) obj; 
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		
		if (this.getLength() != cheatSequence.getLength()) return false;
		
		int pos = 0;
		
		while ( (pos < this.getLength()) && 
				(this.sequence[pos] == cheatSequence.sequence[pos])
			  ) 
			pos++;
		
		return pos == this.getLength();
	}
	
	/**
	 * Should be compatible with equals().
	 * When two sequences are equal, they have the same hash code.
	 */
	public int hashCode()
	{
		// Summing keys keeps equal sequences equal in hash, but any reordering of the same keys
		// collides, e.g. {1,2} and {2,1} both give 3.
		int i, hash = 0;
		
		for (i=0; i<sequence.length; i++)
		{
			hash += sequence[i];
		}
		
		return hash;
	}
}
