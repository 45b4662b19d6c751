// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal n2_2, only what task.ImportTask's library kinds name.
package com.inmobi.media;

public class n2_2 {
}
