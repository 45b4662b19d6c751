// Stand-in for com.google.firebase.components.Component (Firebase is not on the class path): what CycleDetector reads.
package components;

import java.util.Set;

public final class Component<T> {
    /** The interfaces (Qualified) this component provides. */
    public final Set<Object> providedInterfaces;
    /** The dependencies of this component. */
    public final Set<Dependency> dependencies;
    /** 0 for a plain component, other values for eager/always/value/set instantiation kinds. */
    public final int type;

    public Component(Set<Object> providedInterfaces, Set<Dependency> dependencies, int type) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.type = type;
    }
}
