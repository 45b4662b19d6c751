// Stand-in for an unidentified library class (q0_2 case 5 calls c() on the first captured element).
package pe;

public class j {
    public Object c() {
        return null;
    }
}
