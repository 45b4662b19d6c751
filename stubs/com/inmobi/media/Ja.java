// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Ja, only what task.ImportTask's library kinds name.
package com.inmobi.media;

public class Ja {
}
