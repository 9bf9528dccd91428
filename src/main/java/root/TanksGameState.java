/*
 * Holds one game packet (a receiver, a message code and up to ten x/y pairs) and converts it to
 * and from a separator-joined text form. toGameStateString writes all 22 values,
 * toGameStateString2 writes only the first four, and fromGameStateString accepts either, telling
 * them apart by the token count. The writers and the parser all take the separator from
 * seperator(), so sender and receiver must agree on it. The separate split method uses its own
 * fixed semicolon instead.
 */
package root;

import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

public class TanksGameState {
	private int receiver;
	/**
	 * Only x1 and y1 have getters; the other nine pairs travel only through the 22-value string.
	 */
	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private int x3;
	private int y3;
	private int x4;
	private int y4;
	private int x5;
	private int y5;
	private int x6;
	private int y6;
	private int x7;
	private int y7;
	private int x8;
	private int y8;
	private int x9;
	private int y9;
	private int x10;
	private int y10;
	/**
	 * Any int is accepted and written out; the constants below are the codes this class defines
	 * for it.
	 */
	private int message; // gamestate

	public static final int SCREEN_ON = 100;
	public static final int CHANGE_TURN = 101;
	public static final int SHOT = 102;
	public static final int MOVE = 103;
	public static final int REMATCH_WANTED = 104;
	public static final int REMATCH_ACCEPTED = 105;
	public static final int REMATCH_NOT_ACCEPTED = 106;
	public static final int START_PARAMS = 107;
	public static final int GAME_ESCAPE = 108;

	/**
	 * Argument order is receiver, message, then the pairs, which is the same order both string
	 * forms and the parser use.
	 */
	public TanksGameState(int receiver, int message, int x1, int y1,
			int x2, int y2, int x3, int y3, int x4, int y4, int x5, int y5,
			int x6, int y6, int x7, int y7, int x8, int y8, int x9, int y9,
			int x10, int y10) {
		this.receiver = receiver;
		this.message = message;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
		this.x4 = x4;
		this.y4 = y4;
		this.x5 = x5;
		this.y5 = y5;
		this.x6 = x6;
		this.y6 = y6;
		this.x7 = x7;
		this.y7 = y7;
		this.x8 = x8;
		this.y8 = y8;
		this.x9 = x9;
		this.y9 = y9;
		this.x10 = x10;
		this.y10 = y10;
	}

	/**
	 * Pairs 2 to 10 keep their default of 0, so calling toGameStateString on such an object writes
	 * eighteen zeros after y1.
	 */
	public TanksGameState(int receiver, int message, int x1, int y1) {
		this.receiver = receiver;
		this.message = message;
		this.x1 = x1;
		this.y1 = y1;
	}

	/**
	 * Both arguments are ignored and every field stays 0.
	 */
	public TanksGameState(int receiver, boolean start) {

	}

	/**
	 * Short form: receiver, message, x1 and y1 joined by seperator() with no trailing separator,
	 * which the parser maps back through the four-argument constructor.
	 */
	public String toGameStateString2() {

		String result = String.valueOf(receiver);
		result += seperator();
		result += String.valueOf(message);
		result += seperator();
		result += String.valueOf(x1);
		result += seperator();
		result += String.valueOf(y1);

		return result;
	}

	/**
	 * Full form: 22 tokens in field order, with a separator between each and none at the end, so
	 * the parser sees exactly 22 tokens.
	 */
	public String toGameStateString() {
		String result = String.valueOf(receiver);
		result += seperator();
		result += String.valueOf(message);
		result += seperator();
		result += String.valueOf(x1);
		result += seperator();
		result += String.valueOf(y1);
		result += seperator();
		result += String.valueOf(x2);
		result += seperator();
		result += String.valueOf(y2);
		result += seperator();
		result += String.valueOf(x3);
		result += seperator();
		result += String.valueOf(y3);
		result += seperator();
		result += String.valueOf(x4);
		result += seperator();
		result += String.valueOf(y4);
		result += seperator();
		result += String.valueOf(x5);
		result += seperator();
		result += String.valueOf(y5);
		result += seperator();
		result += String.valueOf(x6);
		result += seperator();
		result += String.valueOf(y6);
		result += seperator();
		result += String.valueOf(x7);
		result += seperator();
		result += String.valueOf(y7);
		result += seperator();
		result += String.valueOf(x8);
		result += seperator();
		result += String.valueOf(y8);
		result += seperator();
		result += String.valueOf(x9);
		result += seperator();
		result += String.valueOf(y9);
		result += seperator();
		result += String.valueOf(x10);
		result += seperator();
		result += String.valueOf(y10);
		return result;
	}

	public static TanksGameState fromGameStateString(String gameStateStr)
			throws PacketConversionException {
		try {
			Vector split = CollectionUtil.splitString(gameStateStr,
					seperator());
			System.out.println("SPLIT SIZE: " + split.size());
			Integer receiver, mess, x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6, x7, y7, x8, y8, x9, y9, x10, y10;

			// Tokens are read by position, so a string with fewer than four tokens throws on one
			// of these first reads.
			receiver = ObjectUtil.integerFromString((String) split.elementAt(0));
			mess = ObjectUtil.integerFromString((String) split.elementAt(1));
			x1 = ObjectUtil.integerFromString((String) split.elementAt(2));
			y1 = ObjectUtil.integerFromString((String) split.elementAt(3));

			// Exactly four tokens selects the short form; counts from 5 to 21 fail on a later
			// elementAt, and tokens past index 21 are ignored.
			if (split.size() == 4)
				return new TanksGameState(receiver.intValue(), mess.intValue(),
						x1.intValue(), y1.intValue());

			x2 = ObjectUtil.integerFromString((String) split.elementAt(4));
			y2 = ObjectUtil.integerFromString((String) split.elementAt(5));
			x3 = ObjectUtil.integerFromString((String) split.elementAt(6));
			y3 = ObjectUtil.integerFromString((String) split.elementAt(7));

			x4 = ObjectUtil.integerFromString((String) split.elementAt(8));
			y4 = ObjectUtil.integerFromString((String) split.elementAt(9));
			x5 = ObjectUtil.integerFromString((String) split.elementAt(10));
			y5 = ObjectUtil.integerFromString((String) split.elementAt(11));

			x6 = ObjectUtil.integerFromString((String) split.elementAt(12));
			y6 = ObjectUtil.integerFromString((String) split.elementAt(13));
			x7 = ObjectUtil.integerFromString((String) split.elementAt(14));
			y7 = ObjectUtil.integerFromString((String) split.elementAt(15));

			x8 = ObjectUtil.integerFromString((String) split.elementAt(16));
			y8 = ObjectUtil.integerFromString((String) split.elementAt(17));
			x9 = ObjectUtil.integerFromString((String) split.elementAt(18));
			y9 = ObjectUtil.integerFromString((String) split.elementAt(19));

			x10 = ObjectUtil.integerFromString((String) split.elementAt(20));
			y10 = ObjectUtil.integerFromString((String) split.elementAt(21));

			return new TanksGameState(receiver.intValue(), mess.intValue(), x1
					.intValue(), y1.intValue(), x2.intValue(), y2.intValue(),
					x3.intValue(), y3.intValue(), x4.intValue(), y4.intValue(),
					x5.intValue(), y5.intValue(), x6.intValue(), y6.intValue(),
					x7.intValue(), y7.intValue(), x8.intValue(), y8.intValue(),
					x9.intValue(), y9.intValue(), x10.intValue(), y10.intValue());
		} catch (Exception e) {
			// Every failure, whether a missing token, a cast or a parse error, is rethrown as
			// PacketConversionException carrying only the original message.
			throw new PacketConversionException("Error parsing GameState: "
					+ e.getMessage());
		}
	}

	/**
	 * Splits in two passes: the first counts separators plus one to size the array, the second
	 * copies the pieces. For "3;7" the count is 2 and the result is {"3", "7"}; empty pieces are
	 * kept, so ";" gives two empty strings.
	 */
	public String[] split(String original) {
		String separator = ";";

		// Set the initial size of the array to be equal to the number of times
		// the separator string occurs in the original string PLUS one
		int index = -separator.length();
		int count = 0;
		do {
			index = original.indexOf(separator, index + separator.length());
			count++;
		} while (index >= 0);

		String[] result = new String[count];
		int k = 0;
		int lastfound = 0;
		int pos = 0;
		while ((lastfound = original.indexOf(separator, pos)) != -1) {
			result[k] = original.substring(pos, lastfound);
			// Adding 1 skips the separator, which works because it is one character long.
			pos = lastfound + 1;
			k++;
		}
		// The loop ends only when indexOf returns -1, so this always stores the text after the
		// last separator as the final element.
		if (lastfound == -1)
			result[k] = original.substring(pos);

		return result;
	}

	/**
	 * Used by the writers and by the parser, so changing it changes the text format on both ends.
	 */
	public static String seperator() {
		return DataPacketUtil.paramDPSeperator();
	}

	public int getReceiver() {
		return receiver;
	}
	
	public int getMessage() {
		return message;
	}
	
	public int getX() {
		return x1;
	}

	public int getY() {
		return y1;
	}
	

}
