// Stand-in for an unidentified library class (only the type of ActionFunction's second constructor argument).
package cf;

public class c_2 {
}
