/*
 * Final loading step: it preloads textures, marks itself finished, then runs the loading screen's
 * completion hook.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.visual.TextureCache;

class FinishStep2 extends Task {
    final LoadingScreen loader;

    FinishStep2(LoadingScreen loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        TextureCache.preload();
        // The step is finished before onDone runs; onDone is optional and skipped when null.
        finish();
        if (loader.onDone != null) {
            loader.onDone.run();
        }
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.finish");
    }
}
