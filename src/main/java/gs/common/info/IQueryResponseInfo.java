/*
 * Query response holding a type code, a success flag and a parameter vector.
 */
package gs.common.info;

import java.util.Vector;

public interface IQueryResponseInfo {

    public Short getResponseType ();
    public Boolean getQuerySucceded ();
    public Vector getParams ();
}
