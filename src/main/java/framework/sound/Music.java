/*
 * Keeps a static table of prefetched MIDI players under Integer ids handed out by addMusicTrack,
 * plus each track's file path so that a closed player can be rebuilt. Only one track is current at
 * a time: playMusic stops it before starting a different one, or rewinds it when the same id is
 * requested again, and nothing plays unless isMusic is true. Volume and state queries act on the
 * current player, and media failures during play or stop are rethrown as RuntimeException.
 */
package framework.sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Music {

	public static final int MIN_VOLUME = 0;
	public static final int MID_VOLUME = 50;
	public static final int MAX_VOLUME = 100;

	public static final int NO_MUSIC = -1;

	private static final Hashtable musicPlayers = new Hashtable();
	private static final Hashtable fileNames = new Hashtable();
	private static final Object dummy  = new Object();

	private static Integer currentMusicId = null;

	private static int nextMusicId = 0;

	private static Player currentPlayer = null;

	public static boolean isMusic =false;
	public  static boolean isVibration =false;
	public  static boolean isSound = false;

	public static Integer addMusicTrack(String musicFile) throws IOException
	, MediaException {
		// Ids are never reused, so a removal leaves the other tracks' ids valid.
		Integer musicID = new Integer(nextMusicId++);
		// If loading fails here, the id is still consumed and nothing is stored in either table.
		Player newPlayer = createPlayer(musicFile);
		musicPlayers.put(musicID, newPlayer);
		fileNames.put(musicID, musicFile);
		return musicID;
	}

	public static void playMusic() {
		playMusic(currentMusicId);
	}

	public static void playMusic(Integer musicId) {
		if (!isMusic) {
			return;
		}
		// A loop count of -1 makes the player repeat indefinitely.
		playMusic(musicId, -1);
	}
	public static void playChangeSfx(){
		if (isSound) {
			try {
			// Plays a single tone, and only when isSound is set: note 90 for 1000 ms at volume
			// 100.
			Manager.playTone(90, 1000, 100);
			System.out.println("gram sfx");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
			
		}
		
	}


	public static void playMusic(Integer musicId, int loopCount) {
		if (musicId == null) return;
		if (!isMusic) {
			return;
		}
		try {
			// Requesting the current id again only rewinds and starts it; the loopCount argument
			// is not applied on this path.
			if (musicId.equals(currentMusicId)) {
				currentPlayer = ensurePlayerNotClosed(currentPlayer, musicId);
				currentPlayer.setMediaTime(0);
				if (currentPlayer.getState() != Player.STARTED) {
					currentPlayer.start();
				}
				return;
			}

			stopMusic();

			currentPlayer = (Player) musicPlayers.get(musicId);
			currentPlayer = ensurePlayerNotClosed(currentPlayer, musicId);
			currentPlayer.setLoopCount(loopCount);
			currentPlayer.setMediaTime(0);
			currentPlayer.start();
			// Assigned only after start succeeds, so a failed start leaves no track recorded as
			// current.
			currentMusicId = musicId;
		} catch (Exception exc) {
			throw new RuntimeException("playMusic Exception (id = " + musicId.intValue() + "): " + exc.getMessage());
		}
	}

	public static void stopMusic() {
		if (currentMusicId == null) {
			return;
		}
		try {
			currentPlayer.stop();
			// currentPlayer stays assigned, so getIdOfLoadedMusic returns null after a stop while
			// volume calls still reach the stopped player.
			currentMusicId = null;
		} catch (Exception exc) {
			throw new RuntimeException("playMusic Exception: " + exc.getMessage());
		}
	}

	private static VolumeControl getVolCtrl() {
		if (currentPlayer == null) {
			return null;
		}
		VolumeControl volCtrl = (VolumeControl) currentPlayer.getControl("VolumeControl");
		if (volCtrl == null) {
			throw new RuntimeException("VolumeControl not supported.");
		}
		return volCtrl;
	}

	public static void setVolume(int vol) {
		if (currentPlayer == null) {
			return;
		}
		VolumeControl volCtrl = getVolCtrl();
		if (volCtrl != null) {
			volCtrl.setLevel(vol);
		}
	}

	public static int getVolume() {
		if (currentPlayer == null) {
			// -1 means no player has been made current yet; 0 is reachable only if getVolCtrl
			// returns null, which it does not while a player exists, since it throws instead.
			return -1;
		}
		VolumeControl volCtrl = getVolCtrl();
		if (volCtrl != null) {
			return volCtrl.getLevel();
		}
		return 0;
	}

	public static Integer getIdOfMusicBeingPlayed() {
		// Returns the id only while the player is STARTED, whereas getIdOfLoadedMusic also returns
		// it for a stopped player that still has a current id.
		return currentPlayer != null && currentPlayer.getState() == Player.STARTED ? currentMusicId : null;
	}

	public static Integer getIdOfLoadedMusic() {
		return currentPlayer != null ? currentMusicId : null;
	}

	public static void removeMusicTrack(Integer musicId) {
		if (musicId == null) return;
		Player musicPlayer = (Player) musicPlayers.get(musicId);
		if (musicPlayer.getState() != Player.CLOSED) {
			musicPlayer.close();
		}
		musicPlayers.remove(musicId);
		fileNames.remove(musicId);
	}



	private static Player createPlayer(String filePath) throws IOException, MediaException {
		InputStream inputStream = dummy.getClass().getResourceAsStream(filePath);
		Player newPlayer = Manager.createPlayer(inputStream, "audio/midi");
		// Realizing and prefetching here shortens the delay when start is called later.
		newPlayer.realize();
		newPlayer.prefetch();
		return newPlayer;
	}

	private static Player ensurePlayerNotClosed(Player player, Integer musicId) throws IOException, MediaException {
		if (player == null || player.getState() == Player.CLOSED) {
			String musicFileName = (String) fileNames.get(musicId);
			Player newPlayer = createPlayer(musicFileName);
			// The rebuilt player replaces the table entry, so later lookups of this id get the
			// open player.
			musicPlayers.remove(musicId);
			musicPlayers.put(musicId, newPlayer);
			return newPlayer;
		}
		return player;
	}
}
