// Stand-in for the InMobi SDK (com.inmobi.monetization): InMobiUnifiedIdInterface, only what task.ImportTask's library kinds name.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
