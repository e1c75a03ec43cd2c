/*
 * On Android 4.3 (API 18) and older, apply registers a provider at position 1 whose SHA1PRNG entry
 * names LinuxPRNGSecureRandom, so lookups of that algorithm resolve to it ahead of the built-in
 * providers. Every engine instance shares one lazily opened stream on /dev/urandom, guarded by a
 * static lock. Seeding writes to the device, so it adds to the kernel pool instead of replacing
 * it. apply has to run before SecureRandom instances are created, since an instance stays bound to
 * the provider it was made from.
 */
package nl.ralvimex.android.declareren.util;

import android.os.Build;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Provider;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * Works around the weak default PRNG of Android 4.3 and older by installing a SecureRandom
 * provider, of the highest priority, that reads the kernel's /dev/urandom. Newer systems are left
 * as they are.
 */
public final class PRNGFixes {
    private static final File URANDOM = new File("/dev/urandom");

    private PRNGFixes() {
    }

    public static void apply() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        Provider provider = new Provider("LinuxPRNG", 1.0, "/dev/urandom backed SecureRandom") {
            {
                // Only the class name is registered, so the JCA creates a new
                // LinuxPRNGSecureRandom for each SecureRandom through the public no-argument
                // constructor.
                put("SecureRandom.SHA1PRNG", LinuxPRNGSecureRandom.class.getName());
                put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
            }
        };
        Security.insertProviderAt(provider, 1);
    }

    /**
     * SecureRandom engine that reads its bytes from /dev/urandom; seeds are mixed into it.
     */
    public static class LinuxPRNGSecureRandom extends SecureRandomSpi {
        private static final Object LOCK = new Object();
        /**
         * Opened on the first read and shared by all instances. LOCK keeps concurrent readFully
         * calls from interleaving on the one stream.
         */
        private static DataInputStream urandomIn;

        public LinuxPRNGSecureRandom() {
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            // A failed write is only logged: that seed is lost, but later reads still come from
            // /dev/urandom.
            try (FileOutputStream out = new FileOutputStream(URANDOM)) {
                out.write(seed);
            } catch (IOException e) {
                Log.logWarning(this, "Could not mix seed into /dev/urandom", e);
            }
        }

        @Override
        public void engineNextBytes(byte[] bytes) {
            try {
                synchronized (LOCK) {
                    if (urandomIn == null) {
                        urandomIn = new DataInputStream(new FileInputStream(URANDOM));
                    }
                    urandomIn.readFully(bytes);
                }
            } catch (IOException e) {
                // Throwing makes the caller see the failure instead of getting back an array that
                // is partly unfilled.
                throw new SecurityException("Failed to read from " + URANDOM, e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int size) {
            // Seeds come from the same stream as the ordinary output.
            byte[] seed = new byte[size];
            engineNextBytes(seed);
            return seed;
        }
    }
}
