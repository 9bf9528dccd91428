/*
 * Read access to a message's sender id and name, its receivers vector and a short message code.
 */
package gs.common.info;

import gs.common.BoundedString;
import gs.common.gsid.IGSId;
import gs.exceptions.GSException;

import java.util.Vector;

public interface IMessageInfo {
    
    public IGSId getSenderId () throws GSException;
    public BoundedString getSenderName () throws GSException;
    
    public Vector getReceivers () throws GSException;
    
    public Short getMessage () throws GSException;

}
