package gs.common.gsid;

public abstract interface IGSId {

    public abstract boolean equals (Object object);

    public abstract int hashCode ();

    public abstract String toString ();
    
    /**
     * Returns the next id in sequence, or null where the id type has none.
     */
    public abstract IGSId increment ();
}
