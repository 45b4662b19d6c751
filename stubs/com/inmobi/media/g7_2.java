// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal g7_2, only what task.ImportTask's library kinds name.
package com.inmobi.media;

public class g7_2 {
}
