/*
 * Maps a content URI to a file under one of the named roots in roots, and refuses paths that leave
 * that root.
 */
package app.files;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ConfiguredRootResolver {
    public final String authority;
    public final HashMap<String, File> roots = new HashMap<>();

    public ConfiguredRootResolver(String authority) {
        this.authority = authority;
    }

    /**
     * Compares whole path segments after passing both strings through FileProvider.a: "/data/root"
     * matches itself and "/data/root/x", but not "/data/rootx".
     */
    public static boolean isChildPath(String path, String parent) {
        path = FileProvider.a(path);
        String parentPath = FileProvider.a(parent);
        return path.equals(parentPath) || path.startsWith(parentPath + '/');
    }

    /**
     * The encoded path must have the form /name/rest. For "/images/a%20b.png" the root name is
     * "images" and the relative path decodes to "a b.png".
     */
    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        int slash = encodedPath.indexOf('/', 1);
        String rootName = Uri.decode(encodedPath.substring(1, slash));
        String relativePath = Uri.decode(encodedPath.substring(slash + 1));
        File root = this.roots.get(rootName);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File target = new File(root, relativePath);
        try {
            // Canonicalizing first resolves ".." and symbolic links, so "../x" under a root is
            // checked at its real location.
            target = target.getCanonicalFile();
            if (!isChildPath(target.getPath(), root.getPath())) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return target;
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + target);
        }
    }
}
