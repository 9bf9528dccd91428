/*
 * Read access to an event's type code and its parameter list.
 */
package gs.common.info;

import gs.exceptions.GSException;

import java.util.Vector;

public interface IEventInfo {

    public Short getEventType () throws GSException;
    public Vector getParams () throws GSException;

}
