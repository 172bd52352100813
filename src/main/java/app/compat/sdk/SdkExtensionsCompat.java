/*
 * Wraps static SDK-extension version queries and the parts needed to load resources from a table
 * file: a new ResourcesLoader, a ResourcesProvider read from a file descriptor, and an anonymous
 * memory-backed file descriptor. The three version methods differ only in the extension they ask
 * about.
 */
package app.compat.sdk;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Static wrappers around {@link SdkExtensions#getExtensionVersion}, resource loaders
 * and memory-backed file descriptors.
 */
public abstract class SdkExtensionsCompat {

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }

    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }

    public static ResourcesProvider loadResourcesProvider(
            ParcelFileDescriptor pfd) throws IOException {
        // Passes null as the assets provider, so only the resource table is loaded; an IOException
        // from reading the descriptor propagates to the caller.
        return ResourcesProvider.loadFromTable(pfd, null);
    }

    public static FileDescriptor createMemoryFile() throws ErrnoException {
        // Flags 0 sets neither close-on-exec nor sealing. The name is only a label, and a failed
        // system call surfaces as ErrnoException.
        return Os.memfd_create("temp.arsc", 0);
    }

    public static void noOp(){
        // intentionally empty
    }

}
