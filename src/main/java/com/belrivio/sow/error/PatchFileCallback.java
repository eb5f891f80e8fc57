/*
 * Network callback for one patched data file. It carries the file's name and server size and hands
 * the downloaded bytes with them to saveDecompressedFile.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.api.NetCallback;

class PatchFileCallback extends NetCallback<byte[]> {
    final DataPatchLoader loader;
    final String fileName;
    final int fileSize;

    PatchFileCallback(DataPatchLoader loader, String fileName, int fileSize) {
        this.loader = loader;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    @Override public void setResult(byte[] data) {
        loader.saveDecompressedFile(fileName, fileSize, data);
    }
}
