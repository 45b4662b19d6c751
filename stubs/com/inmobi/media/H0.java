// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal H0, only what task.ImportTask's library kinds name.
package com.inmobi.media;

public class H0 {
}
