/*
 * A player's state: room number, game id, ownership flag and status code.
 */
package gs.common.info;

import gs.common.gsid.IGSId;

public interface IPlayerStateInfo {
    
    public Integer getRoomNumber ();
    public IGSId getGameId ();
    public Boolean isOwner ();
    
    public Short getStatus ();
}
