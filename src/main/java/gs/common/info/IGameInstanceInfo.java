/*
 * Read-only view of a game instance: id, name, status, type and free slots.
 */
package gs.common.info;

import gs.common.BoundedString;
import gs.common.gsid.IGSId;

public interface IGameInstanceInfo {
    public IGSId getId ();
    public BoundedString getName ();
    public Short getStatus ();
    public Short getType ();
    public Integer getFreeSlots ();
}
