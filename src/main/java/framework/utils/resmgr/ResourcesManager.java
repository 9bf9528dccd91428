/*
 * Loads named resources into numbered pools on background threads and hands them out by pool id
 * and name, from one shared instance. createPool takes a free id, creates an empty table for it
 * and starts a ResourcesLoader, which parses a description file, builds each resource through
 * loadResource, stores it with addResource and reports progress to the requester. While a pool's
 * isWorking flag is set, removePool and removeResource refuse that pool; the loader clears the
 * flag when it ends. Resources whose type ends in '@' keep their type, file and parameters in
 * resourcesInfos, so reloadResource can build them again later.
 */
package framework.utils.resmgr;

import framework.graphics.RotatableSprite;
import framework.graphics.SimpleSprite;
import framework.sound.Music;
import framework.sound.SoundFX;
import framework.utils.FileReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

/**
 * ResourcesManager.java
 * A class which allows simple resources loading. Resources are loaded
 * into pools described by resource description files.
 */
public class ResourcesManager
{
  /**
   * Passed as notificationFrequency to turn off periodic progress calls; createPool also sends it
   * as both pool id and progress when no id is free.
   */
  public static final short DONT_NOTIFY = -1;

  /**
   * Runs on the thread started by createPool; it fills one pool from one description file and
   * holds that pool's isWorking flag until it finishes.
   */
  private class ResourcesLoader implements Runnable
  {
    private IResourcesRequester resourcesRequester;
    private String filename;
    private short poolId;
    private short notificationFrequency = 5;

    public ResourcesLoader(IResourcesRequester resourcesRequester,
                           String fileName, short poolId, short notificationFrequency)
    {
      this.poolId = poolId;

      filename = fileName;
      this.resourcesRequester = resourcesRequester;
      this.notificationFrequency = notificationFrequency;
    }

    /**
     * Delegates to the static loader with this pool's id and requester, so types it doesn't know
     * reach the requester.
     */
    private Object loadResource(String resourceName, String resourceType, String resourceFileName, String paramsString)
    {
      return ResourcesManager.loadResource(poolId, resourceName, resourceType, resourceFileName, paramsString, resourcesRequester);
    }

    public void run()
    {
      FileReader resDescriptionFile = null;

      int i;
      short resCounter;

      String resName;
      String resType;
      String resFile;

      try
      {
        resDescriptionFile = new FileReader(filename);
        String resCounterStr;

        // Blank lines and lines starting with '#' are skipped before every value; the first
        // remaining line is the resource count.
        do
        {
          resCounterStr = resDescriptionFile.readNextLine();
        }
        while (resCounterStr.equals("") || resCounterStr.charAt(0) == '#');

        try
        {
          resCounter = Short.parseShort(resCounterStr);
        }
        catch (NumberFormatException exc)
        {
          throw new RuntimeException("Wrong file format: " + resCounterStr + " is not a number.");
        }

        // Each resource takes three non-comment lines in order: name, type with optional
        // parameters, and file name.
        for (i = 0; i < resCounter; i++)
        {
          do
          {
            resName = resDescriptionFile.readNextLine();
          }
          while (resName.equals("") || resName.charAt(0) == '#');

          do
          {
            resType = resDescriptionFile.readNextLine();
          }
          while (resType.equals("") || resType.charAt(0) == '#');

          String paramsString = "";

          // The type line is split at its first space: "SIMPLE_SPRITE 4" gives type SIMPLE_SPRITE
          // and parameters "4"; a trailing space with nothing after it stays in the type.
          int index = resType.indexOf(" ");

          if (index != -1 && index + 1 < resType.length())
          {
            paramsString = resType.substring(index + 1);
            resType = resType.substring(0, index);
          }

          do
          {
            resFile = resDescriptionFile.readNextLine();
          }
          while (resFile.equals("") || resFile.charAt(0) == '#');

          int resTypeLength = resType.length();
          if (resTypeLength > 0)
          {
            // A trailing '@' marks the resource reloadable; it must sit right before the
            // parameters' space, as in "IMG@" or "SIMPLE_SPRITE@ 4".
            if (resType.charAt(resTypeLength - 1) == '@')
            {
              // remove '@' from type marker
              resType = resType.substring(0, resTypeLength - 1);

              synchronized (ResourcesManager.this)
              {
                if (resourcesInfos == null)
                {
                  resourcesInfos = new Hashtable();
                }
              }

              // Infos are keyed "poolId|name", e.g. "2|hero", so equal names in different pools
              // don't collide; a repeated key throws.
              if (resourcesInfos.put(poolId + "|" + resName, new ResourceInfo(resType, resFile, paramsString)) != null)
              {
                throw new RuntimeException("Key " + poolId + "|" + resName + " alredy exists in resourcesInfo.");
              }
            }
          }

          // A null from loadResource or a repeated name makes addResource throw, which ends the
          // load and is reported as progress -1.
          ResourcesManager.getInstance().addResource(poolId, resName,
                                                     loadResource(resName, resType, resFile, paramsString));

          // Progress is the integer 100*i/resCounter: with 12 resources and frequency 5 it is sent
          // at i = 0, 5 and 10 as 0, 41 and 83; a frequency of 0 makes the modulo throw, reported
          // as -1.
          if (notificationFrequency != DONT_NOTIFY)
            if (i % notificationFrequency == 0)
              resourcesRequester.onResourcesLoadingProgress(
                poolId, (short)(100 * i / resCounter), null);
        }

        // The pool is marked finished before the final 100 is sent, so the requester may already
        // remove the pool from that callback.
        onResourcesLoadingFinished(poolId);
        resourcesRequester.onResourcesLoadingProgress(poolId,(short)100,null);
      }
      catch (IOException exc)
      {
        // On failure the -1 callback runs before the finally block, so inside that callback the
        // pool still counts as working.
        resourcesRequester.onResourcesLoadingProgress(
          poolId, (short)(-1), "IOException has been thrown while reading from "
          + filename + ": " + exc.getMessage());
        return;
      }
      catch (Error err)
      {
        // Errors such as running out of memory are reported the same way as exceptions, as
        // progress -1 with a text.
        resourcesRequester.onResourcesLoadingProgress(
          poolId, (short)(-1), err != null ?
                               (err.toString() + ": " + (err.getMessage()!=null ? err.getMessage() : "no message"))
                           :   "err == null");
        return;
      }
      catch (Exception exc)
      {
        resourcesRequester.onResourcesLoadingProgress(
          poolId, (short)(-1), exc != null ?
                               (exc.toString() + ": " + (exc.getMessage()!=null ? exc.getMessage() : "no message"))
                           :   "exc == null");
        return;
      }
      finally
      {
        // after a failure too, so the pool can be removed
        onResourcesLoadingFinished(poolId);
        if (resDescriptionFile != null)
          resDescriptionFile.close();
      }
    }
  }

  /**
   * isWorking[id] is true while that pool's loader runs; it is indexed like pools and resized with
   * it.
   */
  private boolean[] isWorking = new boolean[INITIAL_POOLS_COUNT];
  /**
   * Unused pool ids as Short objects; createPool takes the first one and freed ids go to the end,
   * so ids are reused in the order they were freed.
   */
  private Vector freeIds;
  private static final short INITIAL_POOLS_COUNT = 5;
  private static ResourcesManager instance ;
  /**
   * pools[id] is null for an unused id and a name-to-object Hashtable once the pool is created.
   */
  private Hashtable[] pools = new Hashtable[INITIAL_POOLS_COUNT];
  /**
   * Created by the first reloadable resource and set back to null when removeResource empties it.
   */
  private Hashtable resourcesInfos;

  /**
   * Records how a reloadable resource was loaded: its type without '@', its file and its parameter
   * text.
   */
  private class ResourceInfo
  {
    public String resourceType;
    public String resourceFileName;
    public String paramsString;

    public ResourceInfo(String resourceType, String resourceFileName, String paramsString)
    {
      this.resourceType = resourceType;
      this.resourceFileName = resourceFileName;
      this.paramsString = paramsString;
    }
  };

  /**
   * Starts with ids 0 to 4 free and no pool created.
   */
  private ResourcesManager()
  {
    freeIds = new Vector(INITIAL_POOLS_COUNT);

    for (short i = 0; i < INITIAL_POOLS_COUNT; i++)
    {
      isWorking[i] = false;

      freeIds.addElement(new Short(i));
    }
  }

  /**
   * Stores one object under a name in a created pool; the loader calls it for every resource and
   * reloadResource for each reload.
   */
  public void addResource(short poolId, String resourceName, Object obj)
  {
    if (poolId >= pools.length || poolId < 0 || pools[poolId] == null)
      throw new RuntimeException("Attempt to add resource " + resourceName + " to empty pool with id: " + poolId + ".");

    if (resourceName == null)
      throw new RuntimeException("ResourceName can't be null.");

    if (obj == null)
      throw new RuntimeException("Can't add null object. Resource name: " + resourceName);

    if (pools[poolId].put(resourceName, obj) != null)
      throw new RuntimeException("Key " + resourceName + " alredy exists in pool.");
  }

  /**
   * The id, table and working flag are all set before the thread starts, so the loader's first
   * addResource finds its pool; the caller learns the id only through the requester's callbacks.
   */
  public Thread createPool(IResourcesRequester resourcesRequester, String fileName, short notificationFrequency)
  {
    if (resourcesRequester == null)
      throw new RuntimeException("You can't pass null as resourcesRequester! How would you know what's the id of created pool?");

    Thread thread;

    try
    {
      // With no free id, elementAt throws ArrayIndexOutOfBoundsException, handled below by a
      // callback with id and progress -1 and a null return.
      short newPoolId = ((Short)freeIds.elementAt(0)).shortValue();

      thread = new Thread(new ResourcesLoader(resourcesRequester, fileName, newPoolId, notificationFrequency));

      freeIds.removeElementAt(0);

      pools[newPoolId] = new Hashtable();

      isWorking[newPoolId] = true;

      thread.start();

      return thread;
    }
    catch (ArrayIndexOutOfBoundsException exc)
    {
      resourcesRequester.onResourcesLoadingProgress((short)DONT_NOTIFY, (short)DONT_NOTIFY, 
          "Maximum number of resources pools exceeded.");

      return null;
    }
  }
  
  /**
   * Blocks the caller until the loader thread ends, so on return the pool is either complete or
   * has failed.
   */
  public void  createPoolSync(IResourcesRequester resourcesRequester, String fileName, short notificationFrequency)
  {
    Thread  thread;
    
    thread = createPool(resourcesRequester, fileName, notificationFrequency);
    
    try
    {
      // When no pool id is free, createPool has already reported it and returns null.
      if (thread != null)
        thread.join();
    } 
    catch (InterruptedException exc)
    {
      throw new RuntimeException("Resources loading thread has been interrupted!");
    }
  }

  /**
   * The default notification frequency is INITIAL_POOLS_COUNT, so progress goes out every fifth
   * resource.
   */
  public Thread createPool(IResourcesRequester resourcesRequester, String fileName)
  {
    return createPool(resourcesRequester, fileName, (short)INITIAL_POOLS_COUNT);
  }
  
  public void  createPoolSync(IResourcesRequester resourcesRequester, String fileName)
  {
    createPoolSync(resourcesRequester, fileName, (short)INITIAL_POOLS_COUNT);
  }

  /**
   * The instance is created on the first call and shared afterwards.
   */
  public static ResourcesManager getInstance()
  {
    if (instance == null)
      instance = new ResourcesManager();

    return instance;
  }

  /**
   * Returns null when the pool holds no resource of that name; a null name makes Hashtable throw,
   * rethrown as a RuntimeException.
   */
  public Object getResource(String resourceName, short poolId)
  {
    if (poolId >= pools.length || poolId < 0 || pools[poolId] == null)
      throw new RuntimeException("Attempt to get resource '" + resourceName + "' from non-existing pool (" +
                                 poolId + ").");

    try
    {
      return pools[poolId].get(resourceName);
    }
    catch (NullPointerException exc)
    {
      throw new RuntimeException("Specified key can't be null.");
    }
  }

  /**
   * The enumerated keys are the resource names stored in the pool.
   */
  public final Enumeration getPoolKeys(short poolId)
  {
    if (poolEmpty(poolId))
      throw new RuntimeException("Attempt to access an empty pool with id: " + poolId + ".");

    return pools[poolId].keys();
  }

  /**
   * True only when the id is out of range or no table exists for it; a created pool holding no
   * resources returns false.
   */
  public final boolean poolEmpty(short poolId)
  {
    return (poolId < 0 || poolId >= pools.length || pools[poolId] == null);
  }

  /**
   * The id must name a created pool that has finished loading; the freed id goes back to the end
   * of freeIds.
   */
  public void removePool(short poolId)
  {
    if (!isWorking[poolId])
    {
      pools[poolId].clear();
      pools[poolId] = null;
      freeIds.addElement(new Short(poolId));

      System.gc();
    }
    else
      throw new RuntimeException("Couldn't remove the pool: it hasn't loaded yet!");
  }

  /**
   * Removes the object from the pool; with definitely set it also drops the stored reload info,
   * after which reloadResource can no longer build it.
   */
  public void removeResource(short poolId, String resourceName, boolean definitely)
  {
    if (!isWorking[poolId])
    {
      pools[poolId].remove(resourceName);

      if (definitely && resourcesInfos != null)
      {
        Vector keysToBeRemoved = new Vector();

        // find out which keys in resourcesInfos should be removed
        Enumeration e = resourcesInfos.keys();
        while (e.hasMoreElements())
        {
          String key = (String)e.nextElement();
          // Keys are "poolId|name"; only resourceName's entry in this pool is dropped.
          short tmpPoolId = Short.parseShort(key.substring(0, key.indexOf("|")));
          
          // Matches the exact pool id and name: with poolId 2 and name "hero" only the key
          // "2|hero" matches.
          if (tmpPoolId == poolId && key.substring(key.indexOf("|") + 1).equals(resourceName))
          {
            keysToBeRemoved.addElement(key);
          }
        }

        // remove 'em
        int collectionSize = keysToBeRemoved.size();
        // Keys are collected first and removed afterwards, so resourcesInfos isn't changed while
        // it is being enumerated.
        for (int i=0; i<collectionSize; i++)
        {
          resourcesInfos.remove(keysToBeRemoved.elementAt(i));
        }

        // if all are removed, discard the object
        if (resourcesInfos.size() == 0)
          resourcesInfos = null;
        
        keysToBeRemoved = null;
        
        System.gc();
      }
    }
    else
      throw new RuntimeException("Couldn't remove the pool: it hasn't loaded yet!");
  }
  
  public void removeResource(short poolId, String resourceName)
  {
    removeResource(poolId, resourceName, false);
  }

  /**
   * Builds the resource again from its stored info and adds it back; with a null requester an
   * unknown type yields null and addResource throws.
   */
  public void reloadResource(short poolId, String resourceName)
  {
    if (resourcesInfos == null)
      throw new RuntimeException("Resource " + resourceName + " was not marked as reloadable!");

    // The resource must first be removed from the pool, or addResource throws on the duplicate
    // key.
    ResourceInfo resourceInfo = (ResourceInfo)resourcesInfos.get(poolId + "|" + resourceName);
    if (resourceInfo == null)
      throw new RuntimeException("Resource " + resourceName + " was not marked as reloadable!");

    Object obj = loadResource(poolId, resourceName, resourceInfo.resourceType, resourceInfo.resourceFileName, resourceInfo.paramsString, null);

    addResource(poolId, resourceName, obj);
  }

  /**
   * Resizes the pools and isWorking arrays; the new count must exceed the highest id that holds a
   * pool.
   */
  public void setPoolsCount(short poolsCount)
  {
    short highDataIndex = (short)(pools.length - 1);
    boolean[] tmp;

    // Scans down to the highest index holding a pool, ending at -1 when none exists.
    for (; highDataIndex >= 0 && pools[highDataIndex] == null; highDataIndex--)
    {
      ;
    }

    // Ids from the old length up are added to freeIds; a count below the old length drops the
    // free ids beyond the new arrays.
    if (poolsCount > highDataIndex)
    {
      // With length 5 and pools at ids 0 and 3, highDataIndex is 3: a count of 4 drops free id 4,
      // a count of 8 adds ids 5 to 7, and a count of 3 throws.
      for (int i = freeIds.size() - 1; i >= 0; i--)
        if (((Short)freeIds.elementAt(i)).shortValue() >= poolsCount)
          freeIds.removeElementAt(i);

      tmp = new boolean[poolsCount];
      Hashtable[] temp = new Hashtable[poolsCount];

      // Entries above highDataIndex hold no pool, so in the new arrays they stay null and false.
      for (short i = 0; i <= highDataIndex; i++)
      {
        tmp[i] = isWorking[i];

        temp[i] = pools[i];
      }

      for (short i = (short)pools.length; i < poolsCount; i++)
        freeIds.addElement(new Short(i));

      isWorking = tmp;
      pools = temp;

      System.gc();
    }
    else
    {
      throw new RuntimeException("Shrinking pools table to " + poolsCount + " is impossible.");
    }
  }

  /**
   * The loader calls this both on success and again in its finally block.
   */
  private void onResourcesLoadingFinished(short poolId)
  {
    isWorking[poolId] = false;
  }

  /**
   * Returns null for unknown types without a requester; an IMG, sprite or FONT image that fails
   * to load throws with its IO message, which stops the whole pool load.
   */
  public static Object loadResource(short poolId, String resourceName, String resourceType,
                                    String resourceFileName, String paramsString,
                                    IResourcesRequester resourcesRequester)
  {
    // Images
    if (resourceType.equals("IMG"))
    {
      try
      {
        return Image.createImage(resourceFileName);
      }
      catch (IOException exc)
      {
        throw new RuntimeException("IO Exception: " + exc.getMessage());
      }
    }
    else
      if (resourceType.equals("SIMPLE_SPRITE"))
      {
        try
        {
          // The parameter text is the frame count; missing or non-numeric text throws
          // NumberFormatException, which ends a pool load as progress -1.
          int framesCount = Integer.parseInt(paramsString);
          Image image = Image.createImage(resourceFileName);
  
          return new SimpleSprite(image, framesCount);
        }
        catch (IOException exc)
        {
          throw new RuntimeException("IO Exception: " + exc.getMessage());
        }
      }
      else
        if (resourceType.equals("ROT_SIMPLE_SPRITE"))
        {
          try
          {
            // Parameters are "frames angle", e.g. "4 90" gives 4 frames and angle 90; text without
            // a space makes substring throw.
            int framesCount = Integer.parseInt(paramsString.substring(0, paramsString.indexOf(" ")));
            short angle = Short.parseShort(paramsString.substring(paramsString.indexOf(" ") + 1));
            Image image = Image.createImage(resourceFileName);
  
            return RotatableSprite.createRotatedSimpleSprite(image, framesCount, angle);
          }
          catch (IOException exc)
          {
            throw new RuntimeException("IO Exception: " + exc.getMessage());
          }
        }
        else
          if (resourceType.equals("ROTATEABLE_SPRITE"))
          {
            try
            {
              int framesCount;
              
              // The frame count is optional for this type and defaults to 1.
              if (paramsString != null && !paramsString.equals(""))
                framesCount = Integer.parseInt(paramsString);
              else
                framesCount = 1;
              
              return new RotatableSprite(resourceFileName, framesCount);
            }
            catch (IOException exc)
            {
              throw new RuntimeException("IO Exception: " + exc.getMessage());
            }
          }
          else
            if (resourceType.equals("FONT"))
            {
              try
              {
                // A font is a SimpleSprite whose frames are its characters, with the parameter
                // giving their count.
                int charactersCount = Integer.parseInt(paramsString);
                Image image = Image.createImage(resourceFileName);
    
                return new SimpleSprite(image, charactersCount);
              }
              catch (IOException exc)
              {
                throw new RuntimeException("IO Exception: " + exc.getMessage());
              }
            }
            else
              if (resourceType.equals("WAV") || resourceType.equals("AMR")
                  || resourceType.equals("MIDI") || resourceType.equals("SP_MIDI"))
              {
                try
                {
                  // WAV needs an integer parameter, passed to SoundFX together with the file name;
                  // MIDI goes to Music, and the other sound types return null.
                  if (resourceType.equals("WAV"))
                    return SoundFX.getInstance().addSoundFX(resourceFileName, Integer.parseInt(paramsString));
                  else
                    if (resourceType.equals("AMR"))
                    {
                      String contentType = "audio/amr";
  
                      return null;
                    }
                    else
                      if (resourceType.equals("MIDI"))
                      {
                          return Music.addMusicTrack(resourceFileName);
                      }
                      else
                          return null;
                }
                catch (IOException exc)
                {
                  throw new RuntimeException("IO Exception: " + exc.getMessage());
                }
                catch(MediaException exc)
                {
                  throw new RuntimeException("Media Exception: " + exc.getMessage());
                }
              }
              else
                 if (resourcesRequester != null)
                 return resourcesRequester.loadUnknownResource(poolId, resourceName, resourceType,
                                                               resourceFileName, paramsString);
                 else
                 return null;
  }
}
