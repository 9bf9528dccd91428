/*
 * Read access to an info board message and its identifier.
 */
package gs.common.info;

import gs.common.gsid.IGSId;

public interface IInfoBoardMessageInfo {

    public IGSId getMessageId ();
    public String getMessage ();

}
