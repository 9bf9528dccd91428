/*
 * Contract for identifiers with value equality, hashing, a printable form and increment.
 */
package gs.common.gsid;

public interface IGSId {

    public boolean equals (Object object);

    public int hashCode ();

    public String toString ();
    
    public IGSId increment ();
}
