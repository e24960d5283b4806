// Stands in for Tencent Tinker's patch-result service (patching needs a device): TinkerInstaller hands it the outcome.
package com.tencent.tinker.lib.service;

public abstract class AbstractResultService {
    public abstract void onPatchResult(PatchResult result);
}
