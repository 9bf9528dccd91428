/*
 * Pairs a game id with its vector of ranking entries.
 */
package gs.common.info;

import gs.common.gsid.IGSId;

import java.util.Vector;

public interface IScoreInfo {

    public IGSId getGameId ();
    public Vector getRankingInfo ();
}
