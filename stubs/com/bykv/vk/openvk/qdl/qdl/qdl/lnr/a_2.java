// Stand-in for a Pangle SDK init config (obfuscated name kept; Pangle is not on the class path): yt() is the key its init task is registered under, mo() a getter whose value the caller drops.
package com.bykv.vk.openvk.qdl.qdl.qdl.lnr;

public class a_2 {
    private final String appId;

    public a_2(String appId) {
        this.appId = appId;
    }

    public String yt() {
        return appId;
    }

    public Object mo() {
        return null;
    }
}
