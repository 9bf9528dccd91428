/*
 * Saves and loads settings as a single record in the RMS store "settings". saveRecords writes, in
 * order, three Music booleans, the player name, SAVE_PASSWORD, SUBSCRIPTION_ACTIVATED and msisdn,
 * and adds the password only when SAVE_PASSWORD is true. loadRecords reads them back in the same
 * order into the same static fields, so both methods must change together. Errors are printed and
 * otherwise ignored.
 */
package root;

import framework.Globals;
import framework.Texts;
import framework.sound.Music;

import gs.ompg.ClientInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RMSSettings {
	
	public int recordId;
	final static String REC_STORE ="settings";
	public static RecordStore rs = null;
	
	public RMSSettings() {
	}

	public static void saveRecords() {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		
		try {
			// The store is created if missing, so the first save always has a store to write into.
			rs = RecordStore.openRecordStore(REC_STORE, true);
			dout.writeBoolean(Music.isMusic);
			dout.writeBoolean(Music.isSound);
			dout.writeBoolean(Music.isVibration);
			System.out.println( " zapisano music " +Music.isMusic);
			dout.writeUTF(Texts.PLAYER_NAME
					.toString());
			
			dout.writeBoolean(Globals.SAVE_PASSWORD);
			dout.writeBoolean(Globals.SUBSCRIPTION_ACTIVATED);
			dout.writeUTF(ClientInterface.GetInstance().msisdn);

			if(Globals.SAVE_PASSWORD)
			 dout.writeUTF(Texts.PLAYER_PASSWORD
					.toString());
			dout.close();

			byte[] data = bout.toByteArray();

			// The first save adds the record, which gets id 1 in a new store; later saves
			// overwrite id 1, the id loadRecords reads.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadRecords() {

		final int recordID = 1;

		try {
			// With create set to false a missing store ends the load, leaving every field at its
			// current value.
			rs = RecordStore.openRecordStore(REC_STORE, false);

		} catch (RecordStoreException e) {

			return;

		}

		try {
			byte[] data = rs.getRecord(recordID);
			DataInputStream din = new DataInputStream(
					new ByteArrayInputStream(data));
			Music.isMusic = din.readBoolean();
			Music.isSound = din.readBoolean();
			Music.isVibration = din.readBoolean();
			Texts.PLAYER_NAME = new StringBuffer(din.readUTF());
			Globals.SAVE_PASSWORD = din.readBoolean();
			Globals.SUBSCRIPTION_ACTIVATED = din.readBoolean();
			ClientInterface.GetInstance().msisdn = din.readUTF();
			// The password exists in the record only when the saved flag is true; otherwise it is
			// set to an empty buffer.
			if(Globals.SAVE_PASSWORD)
			 Texts.PLAYER_PASSWORD = new StringBuffer(din.readUTF());
			else
			 Texts.PLAYER_PASSWORD = new StringBuffer("");
			din.close();

			rs.closeRecordStore();
			System.out.println( " wczytano music " +Music.isMusic);
		} catch (RecordStoreException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	


}
