// Stand-in for the LG backup framework's IBNRFrameworkAPI (com.lge.bnr.framework, device framework, not served).
package com.lge.bnr.framework;

import com.lge.bnr.model.BNRFailItem;

/**
 * What an agent reports back to the framework while it backs up or restores.
 */
public interface IBNRFrameworkAPI {
    void setBackupComplete(String packageName, BNRFailItem item);

    void setRestoreProgress(String packageName, int progress);

    void setRestoreComplete(String packageName, BNRFailItem item);
}
