package com.belrivio.sow.loading;

import com.belrivio.sow.pane.Dialog;

// top of the z-order; holds a single window at a time
class SingleWindowLayer extends WindowLayer {
    final ScreenStage stage;
    SingleWindowLayer(ScreenStage stage) {
        super(stage);
        this.stage = stage;
    }
    
    @Override
    public void addWindow(Dialog dialog) {
        // A dialog offered while one is shown is dropped, not queued.
        if(windows.size() == 0) super.addWindow(dialog);
    }
    
}
