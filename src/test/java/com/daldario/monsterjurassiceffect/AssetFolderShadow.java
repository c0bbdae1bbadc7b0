package com.daldario.monsterjurassiceffect;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Test environment: Robolectric lists an asset folder's whole tree (a file of a subfolder as
 * "sub/file"), where Android lists only the folder's own entries. This gives Android's answer.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetFolderShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String name : all) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
