/*
 * Read-only view of a player: id, name and current state.
 */
package gs.common.info;

import gs.common.BoundedString;
import gs.common.gsid.IGSId;

public interface IPlayerInfo {
    public IGSId getId ();
    public BoundedString getName ();
    public IPlayerStateInfo getStateInfo ();
}
