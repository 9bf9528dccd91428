/*
 * Maps game-server ids to and from their text form, in which a type prefix is followed by the
 * value. getTypePrefix gives the prefix for an id instance. parseFromString reverses this by
 * trying the long, hash and string parsers in that order and returning the first non-null result,
 * or null when none match. Each private parser returns null instead of throwing, so a failed
 * attempt passes control to the next parser.
 */
package gs.common.utils;

import gs.common.Constants;
import gs.common.gsid.GSHashId;
import gs.common.gsid.GSLongId;
import gs.common.gsid.GSStringId;
import gs.common.gsid.IGSId;
import gs.exceptions.GSException;

import java.util.Vector;

public class GSIdUtil
{

	public static String getTypePrefix(IGSId id) throws GSException
	{
		if (id instanceof GSLongId) {
			return "L";

		} else if (id instanceof GSHashId) {
			return Constants.GS_HASH_ID_TYPE_PREFIX;

		} else if (id instanceof GSStringId) {
			return Constants.GS_STRING_ID_TYPE_PREFIX;
		}
		throw new GSException("GSIdUtil: unkonown GSId type");
	}

	public static IGSId parseFromString(String idString)
	{
		IGSId result = parseGSLongId(idString);
		if (result != null) return result;
		result = parseGSHashId(idString);
		if (result != null) return result;
		result = parseGSStringId(idString);
		if (result != null) return result;
		return null;
	}

	private static GSLongId parseGSLongId(String idString)
	{
		// Long ids use the literal "L", the same prefix that getTypePrefix returns for GSLongId.
		if (!idString.startsWith("L")) {
			return null;
		}
		try {
			Vector split = CollectionUtil.splitString(idString, "L");
			return new GSLongId(Long.parseLong((String)split.elementAt(1)));
		} catch (Exception ex) {
			return null;
		}
	}

	private static GSHashId parseGSHashId(String idString)
	{
		if (!idString.startsWith(Constants.GS_HASH_ID_TYPE_PREFIX)) {
			return null;
		}

		try {
			Vector split = CollectionUtil.splitString(idString, Constants.GS_HASH_ID_TYPE_PREFIX);
			return new GSHashId(Integer.parseInt((String)split.elementAt(1)));
		} catch (Exception ex) {
			return null;
		}
	}

	private static GSStringId parseGSStringId(String idString)
	{
		if (!idString.startsWith(Constants.GS_STRING_ID_TYPE_PREFIX)) {
			return null;
		}

		try {
			// The string id is everything after the first character.
			return new GSStringId(idString.substring(1));

		} catch (Exception ex) {
			return null;
		}
	}

}
