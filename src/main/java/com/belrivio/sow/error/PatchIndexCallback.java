/*
 * Receives the server's data index: a null result finishes the loader at once; otherwise the map
 * goes to fetchChangedFiles.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.api.NetCallback;

import java.util.HashMap;

class PatchIndexCallback extends NetCallback<HashMap> {
    final DataPatchLoader loader;
    PatchIndexCallback(DataPatchLoader loader) {
        this.loader = loader;
    }

    @Override public void setResult(HashMap value) {
        if(value == null) {
            loader.finish();
        } else {
            loader.fetchChangedFiles(value);
        }
    }
}
