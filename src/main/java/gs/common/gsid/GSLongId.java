/*
 * Identifier wrapping a long that can be advanced to the next value, printed as a type prefix
 * followed by the number.
 */
package gs.common.gsid;

import gs.common.utils.GSIdUtil;

public class GSLongId implements IGSId {

    private long lid;

    public GSLongId (long id) {
        this.lid = id;
    }

    public boolean equals (Object object) {
        if ( object instanceof GSLongId ) {
            return this.lid == ((GSLongId) object).lid;
        }
        return false;
    }

    public int hashCode () {
        return new Long (this.lid).hashCode ();
    }

    public String toString () {
        try {
            return GSIdUtil.getTypePrefix (this) + new Long (this.lid).toString ();
        } catch (Exception e) {
            return null;
        }
    }
    
    public IGSId increment () {
        // Wraps around instead of overflowing: an id at Long.MAX_VALUE increments to 0, while 41
        // increments to 42.
        if ( Long.MAX_VALUE == lid ) {
            return GSLongId.zero ();
        }
        return new GSLongId (this.lid + 1);
    }
    
    public static GSLongId zero () {
        return new GSLongId (0);
    }    

}
