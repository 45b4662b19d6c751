/*
 * Interface combining hf.c_2 and hf.a_2, with accessors for a parent JsonContainer and a root
 * ReplacedElement.
 */
package json.descriptor;

public interface JsonNode extends hf.c_2, hf.a_2 {
    JsonContainer getParent();

    ReplacedElement getRoot();
}
