// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal T8, only what task.ImportTask's library kinds name.
package com.inmobi.media;

public class T8 {
}
