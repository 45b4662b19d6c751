/*
 * Interface extending id.a_2 that declares no members of its own.
 */
package scope;

import id.a_2;

public interface Provider extends a_2 {
}
