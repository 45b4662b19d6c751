/*
 * Contract for turning one resource into another under the given options.
 */
package core.transform;

import x3.Options;

import z3.Resource;

public interface BufferTransform {
    public Resource apply(Resource resource, Options options);
}
