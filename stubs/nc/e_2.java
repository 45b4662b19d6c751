// Stand-in for an unidentified library interface (ActionFunction kind 16's argument, implemented by rc.h_2).
package nc;

public interface e_2 {
}
