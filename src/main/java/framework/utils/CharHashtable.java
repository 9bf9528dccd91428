/*
 * Maps char keys to int values in two parallel arrays, using open addressing with double hashing
 * over a prime table size. put stores each pair at the first empty slot along the key's probe
 * path, and get and change walk that same path, so the three step formulas must stay identical.
 */
package framework.utils;

/**
 * class CharHashtable
 * You can pass (char, int) pairs to it and have them stored.
 */
public class CharHashtable
{
  private char   	keys[];
  private int    	values[];
  private int    	tableSize;
  
  private static int  primes[] = {17, 37, 67, 131, 257, 521, 1031, 2053, 4099};
  
  public CharHashtable(int maxCapacity)
  {
    // Size is the smallest listed prime at least twice the capacity: maxCapacity 10 gives 20,
    // which skips 17 and picks 37; capacities above 2049 throw.
    int  i = 0, tmp = 2*maxCapacity;
    
    while (i<primes.length && tmp>primes[i]) i++;
    
    if (i >= primes.length)
      throw new RuntimeException("While creating CharHashtable: Specified capacity is too big!");
    
    tableSize = primes[i];
    
    keys = new char[tableSize];
    values = new int[tableSize];
  }

  public void put(char key, int value) 
  {
    int hash = ((int)key)%tableSize;
    int i = 0;
    
    while (true)
    {
      if (keys[hash] == (char)0)
      {
        keys[hash] = key;
        values[hash] = value;
        return;
      }
    
      i++;
      // The step lies in 1..tableSize-1 and the size is prime, so the probe visits every slot
      // before i reaches tableSize; 'A' (65) in 37 slots starts at 28, steps by 30, then lands on
      // 21.
      hash = (hash + ((((int)key) % (tableSize-1)) + 1)) % tableSize;

      if (i == tableSize)
        throw new RuntimeException("While inserting (" + key + ", " + value + "): table is full!");
    }
  }
  
  public int get(char key) 
  {
    int hash = ((int)key)%tableSize;
    int i = 0;
    
    while (true)
    {
      if (keys[hash] == key)
        return values[hash];
    
      i++;
      hash = (hash + ((((int)key) % (tableSize-1)) + 1)) % tableSize;

      // Char 0 marks an empty slot, and the search stops there.
      if (keys[hash] == (char)0 || i == tableSize)
        throw new RuntimeException("While searching for " + key + ": key not found!");
    }
  }
  
  public void change(char key, int value) 
  {
    int hash = ((int)key)%tableSize;
    int i = 0;
    
    while (true)
    {
      if (keys[hash] == key)
      {
        values[hash] = value;
        return;
      }
    
      i++;
      hash = (hash + ((((int)key) % (tableSize-1)) + 1)) % tableSize;

      if (keys[hash] == (char)0 || i == tableSize)
        throw new RuntimeException("While searching for " + key + ": key not found!");
    }
  }
}
