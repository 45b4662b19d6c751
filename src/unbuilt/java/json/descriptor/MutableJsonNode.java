/*
 * Interface extending hf.d_2 and hf.b_2, with a parent accessor and a setter that takes a
 * ReplacedElement.
 */
package json.descriptor;

public interface MutableJsonNode extends hf.d_2, hf.b_2 {
    JsonContainer getParent();

    void setElement(ReplacedElement element);
}
