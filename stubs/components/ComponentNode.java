// Stand-in for com.google.firebase.components.CycleDetector.ComponentNode (Firebase is not on the class path).
package components;

import java.util.HashSet;
import java.util.Set;

public final class ComponentNode {
    public final Component<?> component;
    public final Set<ComponentNode> dependencies = new HashSet<>();
    public final Set<ComponentNode> dependents = new HashSet<>();

    public ComponentNode(Component<?> component) {
        this.component = component;
    }
}
