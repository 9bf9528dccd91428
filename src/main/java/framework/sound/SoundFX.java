package framework.sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Singleton for WAV effects; the three vectors are parallel and indexed by the id returned from
 * addSoundFX.
 */
public class SoundFX {

	/**
	 * Constant that defines the volume (<code>0</code>) of a sample
	 */
	public static final int MIN_VOLUME = 0;
	/**
	 * Constant that defines the volume (<code>50</code>) of a sample
	 */
	public static final int MID_VOLUME = 50;
	/**
	 * Constant that defines the volume (<code>100</code>) of a sample
	 */
	public static final int MAX_VOLUME = 100;

	public static final int MIN_PRIORITY = 0;
	public static final int MID_PRIORITY = 50;
	public static final int MAX_PRIORITY = 100;

	/**
	 * With zero extra buffers every effect has a single player, so a replay request while that
	 * effect is playing does nothing.
	 */
	private static final int DOUBLED_BUFFERS_COUNT = 0;

	private Vector soundFXPlayers = new Vector();
	private Vector soundFXDoubledBuffers = new Vector();
	private Vector soundFXPriorities = new Vector();

	/**
	 * -1 means nothing has been played yet; the stop and pause methods check it.
	 */
	private volatile int currentSoundFXID = -1;

	private Player currentPlayer = null;
	private Player currentPlayerDoubledBuffers[] = null;
	private volatile int currentPlayerPririty = MIN_PRIORITY;
	private VolumeControl currentVolCtrl;

	private static SoundFX instance;

	private SoundFX() {
	}

	public static SoundFX getInstance() {
		// Lazy creation without synchronisation; two threads calling at first use could build two
		// instances.
		if (instance == null) {
			instance = new SoundFX();
		}
		return instance;
	}

	/**
	 * Adds sound/sample to an SoundFX players
	 * 
	 * @param filePath
	 *            - path to file with sound/sample
	 * @param priority
	 *            - priority of sound/sample
	 * @return ID of added sound/sample
	 */

	public Integer addSoundFX(String filePath, int priority) throws IOException
	, MediaException {
		InputStream inputStream = getClass().getResourceAsStream(filePath);
		Player newPlayer = Manager.createPlayer(inputStream, "audio/x-wav");
		newPlayer.realize();
		newPlayer.prefetch();
		soundFXPlayers.addElement(newPlayer);

		// Spare players for the same sample, meant to let it overlap itself; the array is empty at
		// the current count.
		Player newPlayers[] = new Player[DOUBLED_BUFFERS_COUNT];
		for(int i = 0; i < DOUBLED_BUFFERS_COUNT; i++) {
			inputStream = getClass().getResourceAsStream(filePath);
			newPlayers[i] = Manager.createPlayer(inputStream, "audio/x-wav");
			newPlayers[i].realize();
			newPlayers[i].prefetch();
		}
		soundFXDoubledBuffers.addElement(newPlayers);

		Integer integerPriority = new Integer(priority);
		soundFXPriorities.addElement(integerPriority);
		// Ids are consecutive from 0 in the order of adding, and no removal exists, so they stay
		// valid.
		return new Integer(soundFXPlayers.size() - 1);
	}

	/**
	 * Plays last sound that used playSoundFX method
	 */
	public void playSoundFX() {
		if (currentSoundFXID == -1) {
			return;
		}
		playSoundFX(currentSoundFXID);
	}

	/**
	 * Plays sound/sample with loop count equals 1 (plays once)
	 * 
	 * @see playSoundFX(int SoundFXID, int loopCount) - doubled method
	 * 
	 * @param SoundFXID
	 */
	public void playSoundFX(int SoundFXID) {
		playSoundFX(SoundFXID, 1);
	}

	/**
	 * Plays sound/sample with specified loop count
	 * 
	 * @param loopCount -
	 *            number of loops - <code>-1</code> means neverending loop
	 */
	public void playSoundFX(int SoundFXID, int loopCount) {
		try {
			// Replaying the current effect ignores the loop count and does not rewind; a stopped
			// player resumes from where it stopped.
			if (currentSoundFXID == SoundFXID) {
				if (currentPlayer.getState() != Player.STARTED) {
					currentPlayer.start();
					return;
				}
				for(int i = 0; i < DOUBLED_BUFFERS_COUNT; i++) {
					if (currentPlayerDoubledBuffers[i].getState() != Player.STARTED) {
						currentPlayerDoubledBuffers[i].start();
						return;
					}
				}
				return;
			}

			// An id outside the loaded range throws here, and that exception is wrapped below.
			Integer newSoundFXPriority = (Integer) soundFXPriorities.elementAt(SoundFXID);
			// A lower-priority effect is dropped while a higher one is still playing; an equal or
			// higher priority replaces it.
			if (currentPlayer != null && currentPlayer.getState() == Player.STARTED
					&& newSoundFXPriority.intValue() < currentPlayerPririty) {
				return;
			}

			// The effect being replaced is stopped, so two effects never play at once.
			if (currentPlayer != null) {
				currentPlayer.stop();
			}
			currentPlayerPririty = newSoundFXPriority.intValue();
			currentSoundFXID = SoundFXID;
			currentPlayer = (Player) soundFXPlayers.elementAt(SoundFXID);
			currentPlayerDoubledBuffers = (Player[]) soundFXDoubledBuffers.elementAt(SoundFXID);
			// The cached volume control belonged to the previous player, so it is cleared and
			// looked up again when needed.
			currentVolCtrl = null;

			// The player must be stopped before setting the loop count and rewinding to zero so it
			// can restart from the beginning.
			currentPlayer.stop();
			currentPlayer.setLoopCount(loopCount);
			currentPlayer.setMediaTime(0);
			currentPlayer.start();
		} catch (Exception exc) {
			throw new RuntimeException("playSoundFX Exception: " + exc.getMessage());
		}
	}

	/**
	 * Stops sound that used playSoundFX method
	 */
	public void stopSoundFX() {
		stopSoundFX(currentSoundFXID);
	}

	/**
	 * Stops the current sound/sample
	 * 
	 * @param id -
	 *            index of sample (not used, the current sample is stopped)
	 */
	public void stopSoundFX(int id) {
		if (currentSoundFXID == -1) {
			return;
		}
		try {
			currentPlayer.stop();
		} catch (Exception exc) {
			throw new RuntimeException("playSoundFX Exception: " + exc.getMessage());
		}
	}

	/**
	 * Pauses last used sample
	 */
	public void pauseSoundFX() {
		pauseSoundFX(currentSoundFXID);
	}

	/**
	 * Pauses the current sound/sample
	 * 
	 * @param id -
	 *            index of sample (not used, the current sample is paused)
	 */
	public void pauseSoundFX(int id) {
		if (currentSoundFXID == -1) {
			return;
		}
		try {
			currentPlayer.stop();
		} catch (Exception exc) {
			throw new RuntimeException("playSoundFX Exception: " + exc.getMessage());
		}
	}

	/**
	 * The control is cached per current player; null is returned when the player exposes none, and
	 * the volume methods below would then throw NullPointerException.
	 */
	private VolumeControl getVolCtrl() {
		if (currentVolCtrl != null) {
			return currentVolCtrl;
		}
		Control[] cs = currentPlayer.getControls();
		for(int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof VolumeControl) {
				currentVolCtrl = (VolumeControl) cs[i];
				return currentVolCtrl;
			}
		}
		return null;
	}

	/**
	 * Set the level to <code>level</code> (see
	 * {@link framework.sound.SoundFX#MIN_VOLUME MIN_VOLUME}and
	 * {@link framework.sound.SoundFX#MAX_VOLUME MAX_VOLUME})
	 * 
	 * @param level -
	 *            new volume level
	 */
	public void setVolume(int level) {
		getVolCtrl().setLevel(level);
	}

	/**
	 * Returns actual volume level
	 * 
	 * @return actual level of volume
	 */
	public int getVolume() {
		return getVolCtrl().getLevel();
	}

	/**
	 * increases set of sound by amount volume value
	 * 
	 * @param value -
	 *            increase volume value
	 * @return -1 if value is negative, otherwise the level actually set
	 */
	public int increaseVolume(int value) {
		if (value < 0) {
			return -1;
		}
		// The sum is not clamped here; setLevel limits it to 0–100 and returns the level actually
		// applied, e.g. 90 + 20 gives 100.
		return getVolCtrl().setLevel(getVolCtrl().getLevel() + value);
	}

	/**
	 * decreases set of sound by amount volume value
	 * 
	 * @param value -
	 *            decrease volume value
	 * @return -1 if value is negative, otherwise the level actually set
	 */
	public int decreaseVolume(int value) {
		if (value < 0) {
			return -1;
		}
		// e.g. 10 - 30 requests -20, which setLevel clamps to 0.
		return getVolCtrl().setLevel(getVolCtrl().getLevel() - value);
	}

	/**
	 * Returns id of last used sound/sample
	 * 
	 * @return last used sound
	 */
	public int returnCurrentSoundFX() {
		return currentSoundFXID;
	}

	/**
	 * Returns number of loaded samples in sound engine
	 * 
	 * @return number of loaded samples
	 */
	public int returnPlayersCount() {
		return soundFXPlayers.size();
	}
}
