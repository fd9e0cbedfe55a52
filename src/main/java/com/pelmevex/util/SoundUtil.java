/*
 * Builds a MediaPlayer over one packaged asset, read through the asset's file descriptor.
 */
package com.pelmevex.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundUtil {

    // The player is not prepared: callers prepare and start it.
    public static MediaPlayer createMediaPlayer(String path, AssetManager assets) throws IOException {
        AssetFileDescriptor descriptor = assets.openFd(path);
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The offset and length select the asset's slice of the package file; a missing path
        // throws from openFd before any player exists.
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        descriptor.close();
        return mediaPlayer;
    }
}
