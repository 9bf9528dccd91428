/*
 * Read-only view of a room: number, name, game type, free slots and ranking flag.
 */
package gs.common.info;

import gs.common.BoundedString;

public interface IRoomInfo {

    public Integer getNumber ();
    public BoundedString getName ();
    public Short getGameType ();
    public Integer getFreeSlots ();
    public Boolean getIsRanking ();
}
