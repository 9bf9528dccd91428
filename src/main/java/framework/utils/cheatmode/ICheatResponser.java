package framework.utils.cheatmode;

/**
 * ICheatResponser.java
 * All classes that get cheating events should implement
 * this  interface.
 */
public interface ICheatResponser 
{
  /**
   * A callback method invoked on specified events.<br><br>
   * Parameters:
   * <ul>
   * <li> cheatSequence holds CheatSequence which was just completed
   * <li> cheatIndex specifies cheat's identifier 
   * </ul> 
   */
	public void cheatResponse(CheatSequence cheatSequence, int cheatIndex);
}
