/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator share one
 * static map from alias to key. A key made through the generator is therefore returned by a later
 * KeyStore lookup of the same alias. The generator must first be given a spec with an alias,
 * because that alias is the map key it stores under.
 */
package storage;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for the device's Android Keystore, which Robolectric does not have: a JCA provider named
 * "AndroidKeyStore" that keeps secret keys in memory under their alias. Its key generator takes the
 * alias and size from the KeyGenParameterSpec it is given and makes a plain AES key. Robolectric
 * installs it before each test's application is created (META-INF/services).
 */
public final class AndroidKeyStoreStandIn implements TestEnvironmentLifecyclePlugin {
    /**
     * Written by Generator and read or changed by Store. ConcurrentHashMap rejects null keys and
     * values, so a null alias makes put throw NullPointerException.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    @Override
    public void onSetupApplicationState() {
        // Security.addProvider does nothing when a provider of the same name is already installed,
        // so any earlier one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeystoreProvider());
    }

    public static final class KeystoreProvider extends Provider {
        public KeystoreProvider() {
            super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android Keystore");
            // The JCA creates these classes by name through reflection, which is why they are
            // public static classes with public no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Only secret keys can be stored: any other Key type throws ClassCastException here.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so the entries are always just the in-memory map.
         */
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Used when only the SecureRandom form of engineInit ran.
         */
        private int size = 256;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // The spec is Android's KeyGenParameterSpec, read by name so that any class loader's copy fits.
            try {
                // getMethod finds only public methods; a spec without these two accessors ends in
                // the IllegalArgumentException below.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // SunJCE is named so that this call cannot pick this provider's own
                // KeyGenerator.AES.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                // AES takes 128, 192 or 256 bits. Any other size throws InvalidParameterException,
                // which is unchecked, so the catch below does not handle it.
                aes.init(size);
                SecretKey key = aes.generateKey();
                // Storing the key before it is returned is what lets KeyStore.getKey(alias) find
                // it. A second key for the same alias replaces the first.
                KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
