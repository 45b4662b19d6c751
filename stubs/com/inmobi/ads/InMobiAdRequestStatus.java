// Stand-in for the InMobi SDK (com.inmobi.monetization): InMobiAdRequestStatus, only what task.ImportTask's library kinds name.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
