/*
 * Keeps a local folder of external images in step with a server as one loading-screen task. run
 * reads the stored summary and asks the network client for the remote one; SummaryCallback then
 * either finishes the task or starts syncDirectory on a background thread. That method walks a
 * tree of per-directory hash files, compares remote entries with local ones, downloads only
 * changed files and checks their SHA-1 before writing them. SummaryCallback must set baseUrl and
 * totalCount before syncing; progress counts files against totalCount, and the label text shown by
 * the task is updated as files are counted.
 */
package com.belrivio.sow.error;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.loading.LoadingScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ImageLoader extends Task {
    LoadingScreen screen;
    /**
     * Server root set by SummaryCallback; every download URL starts with it.
     */
    String baseUrl;
    private Charset charset;
    /**
     * Incremented once per file, whether the file was downloaded or already up to date.
     */
    private int completedCount;
    /**
     * File count from the server summary; while it is zero, getProgress reports 0 instead of
     * dividing by zero.
     */
    int totalCount;
    private String status;
    /**
     * One digest instance reused for every file, so sha1 resets it after each use.
     */
    private MessageDigest digest;
    /**
     * Connect timeout in milliseconds.
     */
    private final int connectTimeout = 12000;

    public ImageLoader(LoadingScreen screen) {
        super();
        this.screen = screen;
        this.charset = Charset.forName("utf-8");

        try {
            // Failure to get SHA-1 is rethrown unchecked, so the loader cannot be built without
            // it.
            this.digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        this.status = TextManager.getText("ui", "image.loader.check");
    }


    @Override
    public void run() {
        // On iOS the sync is skipped and the task finishes at once.
        if (Gdx.app.getType() == ApplicationType.iOS) {
            finish();
        } else {
            String localSummary = readSummary();
            GameServices.getNetworkClient().getExternalImages(new SummaryCallback(this, localSummary));
        }
    }

    @Override
    public String getLabel() {
        return status;
    }

    /**
     * Returns null when local storage is unavailable or no summary was saved; SummaryCallback
     * treats that as a mismatch and syncs.
     */
    private String readSummary() {
        if (Gdx.files.isLocalStorageAvailable()) {
            FileHandle file = Gdx.files.local("images_ext/.summary");
            if (file.exists()) {
                return file.readString("utf-8");
            }
        }
        return null;
    }

    void writeSummary(String summary) {
        if (Gdx.files.isLocalStorageAvailable()) {
            FileHandle file = Gdx.files.local("images_ext/.summary");
            file.writeString(summary, false, "utf-8");
        }
    }

    private String readHash(String key) {
        if (Gdx.files.isLocalStorageAvailable()) {
            // The hash file for a directory key is key + ".hash": the root "" maps to
            // images_ext/.hash and "icons/" to images_ext/icons/.hash.
            FileHandle file = imageFile(key + ".hash");
            if (file.exists()) {
                return file.readString("utf-8");
            }
        }
        return null;
    }

    /**
     * A failed write deletes the partial file before rethrowing, so the next run finds no local
     * hash and compares that directory again.
     */
    private void writeHash(String key, String text) {
        FileHandle file = imageFile(key + ".hash");
        try {
            file.writeString(text, false, "utf-8");
        } catch (Exception e) {
            file.delete();
            throw e;
        }
    }

    private void writeImage(String key, byte[] data) {
        imageFile(key).writeBytes(data, false);
    }

    /**
     * Canonical paths are compared so that a relative path resolving outside images_ext, for
     * example through "..", throws instead of touching other files; images_ext itself is also
     * rejected because a separator must follow the base.
     */
    private FileHandle imageFile(String relativePath) {
        FileHandle base = Gdx.files.local("images_ext");
        FileHandle file = Gdx.files.local("images_ext/" + relativePath);
        try {
            String basePath = base.file().getCanonicalPath();
            String filePath = file.file().getCanonicalPath();
            if (!filePath.startsWith(basePath + File.separator)) {
                throw new RuntimeException("Invalid image path: " + relativePath);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * Fetches baseUrl + "images_ext/" + key and wraps any IOException in a RuntimeException, which
     * syncDirectory's callers treat as a failed sync.
     */
    private byte[] download(String key) {
        String url = baseUrl + "images_ext/" + key;
        HttpURLConnection urlConnection = null;
        InputStream input = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setUseCaches(false);
            urlConnection.connect();

            int contentLength = urlConnection.getContentLength();
            // With no length given, the body is read in chunks until the stream ends.
            if (contentLength == -1) {
                byte[] buffer = new byte[8096];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                input = urlConnection.getInputStream();
                int offset;
                while ((offset = input.read(buffer)) != -1) {
                    baos.write(buffer, 0, offset);
                }
                return baos.toByteArray();
            } else {
                byte[] result = new byte[contentLength];
                input = urlConnection.getInputStream();
                int offset = 0;
                int length;
                // A single read may return fewer bytes than asked, so the loop continues until the
                // array is full or the stream ends.
                while (offset < result.length && (length = input.read(result, offset, result.length - offset)) != -1) {
                    offset += length;
                }
                return result;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * The label shows progress as a percentage of this task's weight; for example, a progress of
     * 35 out of 70 shows 50.
     */
    private void markDownloaded() {
        completedCount++;
        status = TextManager.getText("ui", "image.loader.download", CommonUtils.multiplyDivide(getProgress(), 100, getWeight()));
    }

    @Override
    public int getProgress() {
        // Scales completed files to the range 0 to 70; for example, 50 of 100 files gives 35.
        return totalCount == 0 ? 0 : CommonUtils.multiplyDivide(completedCount, 70, totalCount);
    }

    @Override
    public int getWeight() {
        return 70;
    }

    /**
     * Walks a subtree whose directory hash matched, reading only local hash files. It counts each
     * file and recurses into subdirectories, so progress stays correct without downloading
     * anything.
     */
    private void downloadAll(String path) {
        String hashFile = readHash(path);

        TreeMap<String, String> remoteHashes = new TreeMap<String, String>();

        if (hashFile != null) {
            String[] hashes = hashFile.split("\n");
            for (String str : hashes) {
                String[] vals = str.split("\\?");
                if (vals.length == 2) {
                    remoteHashes.put(vals[0], vals[1]);
                }
            }
        }

        for (Map.Entry<String, String> entry : remoteHashes.entrySet()) {
            String name = entry.getKey();

            if (name.endsWith("/")) {
                downloadAll(path + name);
            } else {
                markDownloaded();
            }
        }

    }

    /**
     * Runs on the background thread from SyncRunnable; any exception aborts the whole sync.
     */
    final void syncDirectory(String path) {
        String localHashFile = readHash(path);
        // The remote hash list is fetched first, so a network failure here changes nothing on
        // disk.
        byte[] remoteHashFile = download(path + ".hash");
        String remoteHashFileStr = new String(remoteHashFile, charset);

        TreeMap<String, String> localHashes = new TreeMap<String, String>();
        TreeMap<String, String> remoteHashes = new TreeMap<String, String>();

        if (localHashFile != null) {
            String[] hashes = localHashFile.split("\n");
            for (String str : hashes) {
                String[] vals = str.split("\\?");
                if (vals.length == 2) {
                    localHashes.put(vals[0], vals[1]);
                }
            }
        }

        // Each line is "name?hash"; a line that does not split into exactly two parts is skipped,
        // and names ending in "/" are subdirectories.
        String[] hashes = remoteHashFileStr.split("\n");
        for (String str : hashes) {
            String[] vals = str.split("\\?");
            if (vals.length == 2) {
                remoteHashes.put(vals[0], vals[1]);
            }
        }

        for (Map.Entry<String, String> entry : remoteHashes.entrySet()) {
            String name = entry.getKey();
            String localHash = localHashes.get(name);
            String remoteHash = entry.getValue();
            // A missing local entry gives null and so counts as changed.
            if (remoteHash.equals(localHash)) {
                if (name.endsWith("/")) {
                    downloadAll(path + name);
                } else {
                    markDownloaded();
                }
            } else {
                if (name.endsWith("/")) {
                    // A changed directory hash means something below it changed, so the
                    // subdirectory is compared in turn.
                    syncDirectory(path + name);
                } else {
                    String filePath = path + name;

                    int attempts = 0;
                    // A file is downloaded up to three times until its SHA-1 matches the listed
                    // hash. Only a matching file is written and counted, and a third mismatch
                    // throws.
                    while (true) {
                        attempts++;
                        if (attempts > 3) {
                            throw new RuntimeException("Couldn't sync image file!");
                        }

                        byte[] data = download(filePath);
                        String hash = toHex(sha1(data));
                        if (remoteHash.equals(hash)) {
                            writeImage(filePath, data);

                            markDownloaded();
                            break;
                        }
                    }
                }
            }
            localHashes.put(entry.getKey(), entry.getValue());
        }

        // The new hash list is saved only after every entry succeeded, so after any failure the
        // old list stays and this directory is compared again next time.
        writeHash(path, remoteHashFileStr);
    }

    /**
     * The reset in finally leaves the shared digest empty for the next file even if hashing
     * throws.
     */
    private byte[] sha1(byte[] data) {
        byte[] bytes;
        try {
            bytes = digest.digest(data);
        } finally {
            digest.reset();
        }
        return bytes;
    }

    /**
     * Each byte becomes two lowercase hex digits, so a 20-byte SHA-1 gives 40 characters to
     * compare with the remote hash text.
     */
    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
