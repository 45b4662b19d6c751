// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal se_2, only what task.ImportTask's library kinds name.
package com.inmobi.media;

public class se_2 {
}
