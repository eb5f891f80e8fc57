/*
 * Loading task that brings local game data in line with the server, keyed by a local index of file
 * names to sizes. run sends the summed local size with a version request, and PatchIndexCallback
 * then finishes or passes the server index to fetchChangedFiles. Each file fetched from there
 * comes back through PatchFileCallback to saveDecompressedFile. After the last pending file, the
 * index is rewritten, DataRegistry reloaded and the task finished.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.i18n.TextManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class DataPatchLoader extends Task {
    private static final String PATCH_INDEX_PATH = "data/_patch.json";

    private HashMap<String, Integer> patchSizes;

    @Override public void run() {
        patchSizes = CommonUtils.loadJson(HashMap.class, Integer.class, PATCH_INDEX_PATH);

        int totalSize = 0;
        for(Map.Entry<String, Integer> e : patchSizes.entrySet()) {
            totalSize += e.getValue();
        }

        GameServices.getNetworkClient().getDataVersions(totalSize, new PatchIndexCallback(this));
    }

    @Override public String getLabel() {
        return TextManager.getText("ui", "loading.gameData");
    }

    /**
     * Request and save counters for one fetch round; they are compared after each save to detect
     * the last file.
     */
    private int pendingCount, savedCount;

    void fetchChangedFiles(HashMap<String, Integer> patch) {
        pendingCount = 0;
        savedCount = 0;

        for(Map.Entry<String, Integer> e : patch.entrySet()) {
            String fileName = e.getKey();
            int fileSize = e.getValue();

            if(!isRelativeDataPath(fileName)) {
                continue;
            }

            // Sizes act as version markers. A file is fetched when its server size differs from
            // the local entry, or when it has no entry, since equals on null is false. For
            // example, server 120 against local 118 triggers a fetch.
            if(!e.getValue().equals(patchSizes.get(fileName))) {
                pendingCount += 1;
                GameServices.getNetworkClient().getDataFile(fileName, new PatchFileCallback(this, fileName, fileSize));
            }
        }

        // With nothing to fetch no callback would ever finish the task, so it finishes here.
        if(pendingCount == 0) {
            finish();
        }
    }

    /**
     * Rejects empty names, a leading slash or backslash, any colon, absolute paths and any ..
     * segment, so only plain relative paths are fetched.
     */
    private static boolean isRelativeDataPath(String fileName) {
        if(fileName == null || fileName.length() == 0 || fileName.startsWith("/") || fileName.startsWith("\\")
                || fileName.indexOf(':') >= 0 || new File(fileName).isAbsolute()) {
            return false;
        }
        for(String segment : fileName.split("[/\\\\]")) {
            if(segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    void saveDecompressedFile(String fileName, int fileSize, byte[] data) {
        // The first four bytes hold the uncompressed length, the rest is gzip data.
        byte[] unzipData = new byte[CommonUtils.readInt(data, 0)];
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data, 4, data.length - 4));
            int p = 0;
            // A single read may return fewer bytes than asked, so it loops until the buffer is
            // full.
            while(p < unzipData.length) {
                p += in.read(unzipData, p, unzipData.length - p);
            }
            in.close();
        } catch(IOException ex) {
            throw new RuntimeException("Invalid data file from server!");
        }

        CommonUtils.writePatchBytes(fileName, unzipData);
        patchSizes.put(fileName, fileSize);
        savedCount += 1;

        // The index is written and data reloaded once, only when every requested file has been
        // saved.
        if(savedCount == pendingCount) {
            CommonUtils.writePatchString(PATCH_INDEX_PATH, CommonUtils.toJson(patchSizes, null, Integer.class));
            DataRegistry.reload();
            finish();
        }
    }
}
