// Stand-in for kotlinx.serialization.descriptors.SerialDescriptorImpl (internal in kotlinx-serialization-core).
package gf;

import kotlinx.serialization.descriptors.SerialDescriptor;

public class h_2 {
    /** elementNames */
    public String[] f;
    /** elementDescriptors */
    public SerialDescriptor[] g;
    /** typeParametersDescriptors */
    public SerialDescriptor[] k_2;
}
