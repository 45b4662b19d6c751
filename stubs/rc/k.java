// Stand-in for an unidentified library listener type (ActionFunction kind 16).
package rc;

public class k {
}
