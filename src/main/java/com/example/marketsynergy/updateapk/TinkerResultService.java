package com.example.marketsynergy.updateapk;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import app.common.LiveDataBus;

/** Hears Tinker's patch result; a patch that took tells MainActivity (LiveDataBus "tinker") to offer a restart. */
public class TinkerResultService extends AbstractResultService {
    @Override
    public void onPatchResult(PatchResult result) {
        if (result.isSuccess) {
            LiveDataBus.getInstance().postEvent("tinker", result.rawPatchFilePath);
        }
    }
}
