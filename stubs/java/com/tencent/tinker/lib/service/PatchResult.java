// Stands in for Tencent Tinker's PatchResult (patching needs a device): the outcome of one received patch.
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
    public String rawPatchFilePath;
}
