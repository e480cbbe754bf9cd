/*
 * Mutable record of one list change: a type code of 1, 2, 4 or 8 (printed as add, rm, up, mv), a
 * start position, an item count and an optional payload.
 */
package app.core;

public final class UpdateOp {
    public int type;
    public int positionStart;
    public Object payload;
    public int itemCount;

    @Override
    public final String toString() {
        String opStr;
        switch (this.type) {
            case 1:
                opStr = "add";
                break;
            case 2:
                opStr = "rm";
                break;
            case 4:
                opStr = "up";
                break;
            case 8:
                opStr = "mv";
                break;
            default:
                opStr = "??";
        }
        // Uses the identity hash rather than hashCode, so the printed prefix tells apart instances
        // that compare equal.
        int hash=System.identityHashCode(this);
        String s=Integer.toHexString(hash);
        return s+"["+opStr+",s:"+this.positionStart+"c:"+this.itemCount+",p:"+this.payload+"]";
    }

    @Override
    public final boolean equals(Object o) {
        if (this==o)return true;
        if (!(o instanceof UpdateOp))return false;
        UpdateOp other=(UpdateOp)o;
        if (type!=other.type)return false;
        // A move by one position equals the reversed move.
        if(type==8&&Math.abs(itemCount-positionStart)==1&&itemCount==other.positionStart&&positionStart==other.itemCount)return true;
        // Otherwise both positions must match, and the payloads must be equal, with null equal
        // only to null.
        if(itemCount!=other.itemCount||positionStart!=other.positionStart)return false;
        return payload!=null?payload.equals(other.payload):other.payload==null;
    }

    @Override
    public final int hashCode(){return(type*31+positionStart)*31+itemCount;}
}
