package com.galdano.cocoon.songofwar;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.IOException;
import java.lang.reflect.InaccessibleObjectException;

/**
 * Test-side host piece: Robolectric's ParcelFileDescriptor (registered in robolectric.properties).
 * Closing one (as libGDX does with an asset's descriptor once its music player has it) ends in
 * Robolectric moving java.io.FileDescriptor's private field, which Java 17 refuses without
 * --add-opens java.base/java.io, which the build's test JVM doesn't have. The file itself is
 * closed before that step, so the refusal is let go.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowParcelFd extends ShadowParcelFileDescriptor {

    @Implementation
    @Override
    protected void close() throws IOException {
        try {
            super.close();
        } catch (InaccessibleObjectException e) {
            // the file is closed; Robolectric's bookkeeping of the descriptor is what failed
        }
    }
}
