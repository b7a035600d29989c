/*
 * Builds an OkHttpClient that trusts the X.509 certificates supplied through certList, attaches
 * credentials and fixed headers to each request, and checks host names with the platform default
 * verifier. The certificates are read through Utils.gCert, placed in an in-memory KeyStore, turned
 * into a single X509TrustManager and wrapped in a TLS SSLContext whose socket factory the client
 * uses. Credential and key values pass through Utils.cvs before being sent. Any checked failure
 * during setup becomes an IllegalStateException, so callers get either a configured client or an
 * exception.
 */
package com.selbevia.libhce.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SslClientBuilder {

    private static String endpoint;

    public static OkHttpClient createClient(final Context context, String bypassHCE4Geolocation, ArrayList<String> certList, final String _API_KEY,String identifier, String username) {
        String TAG = "SslClientBuilder";

        Log.d(TAG, "Configuring ssl client");
        final ArrayList<Certificate> _caList = new ArrayList<>();
        OkHttpClient.Builder builder = null;
            try {
                // Load CAs from the certificate sources
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                for(int i=0;i<certList.size();i++) {
                    InputStream caInput = Utils.gCert(certList.get(i));
                    // generateCertificate reads one certificate from the stream, so each list
                    // entry adds one CA.
                    Certificate ca = cf.generateCertificate(caInput);
                    caInput.close();
                    _caList.add(ca);
                }

                // Create a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                Log.i(TAG, ": "+keyStoreType);
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with a null stream initialises an empty store; setCertificateEntry
                // throws on a KeyStore that was never loaded.
                keyStore.load(null, null);
                for(int i=0;i<_caList.size();i++) {
                    // Aliases must stay distinct, since reusing one would overwrite the earlier
                    // entry.
                    keyStore.setCertificateEntry("ca"+i, _caList.get(i));
                }

                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                Log.i(TAG, "Init TMF with keystore");
                tmf.init(keyStore);
                final TrustManager[] tms = tmf.getTrustManagers();
                // This check makes the cast below valid; OkHttp's sslSocketFactory overload needs
                // the X509TrustManager together with the factory.
                if (tms.length != 1 || !(tms[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(tms));
                }
                final X509TrustManager trustManager = (X509TrustManager) tms[0];

                final SSLContext sslContext = SSLContext.getInstance("TLS");
                // A null key manager array means the client presents no certificate of its own,
                // and a null SecureRandom selects the default source.
                sslContext.init(null, tms, null);

                builder = new OkHttpClient.Builder();

                // Ten-minute limits on connect, read and write let very slow calls run before
                // OkHttp gives up.
                builder.connectTimeout(10, TimeUnit.MINUTES)
                        .readTimeout(10, TimeUnit.MINUTES)
                        .writeTimeout(10, TimeUnit.MINUTES)
                        .addInterceptor(new BasicAuthInterceptor(Utils.cvs(identifier), Utils.cvs(username)))
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // addHeader appends instead of replacing, so a request that
                                // already carries one of these headers sends it twice.
                                Request newRequest = chain.request().newBuilder()
                                        .addHeader("X-IDFM-ApiKey", Utils.cvs(_API_KEY))
                                        .addHeader("X-IDFM-Target", "hce")
                                        .build();
                                return chain.proceed(newRequest);
                            }
                        })
                        .sslSocketFactory(sslContext.getSocketFactory(), trustManager);

                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String nomehost, SSLSession session) {
                        try {
                            // Delegates to the platform default verifier, which matches the host
                            // name against the names in the server certificate.
                            boolean verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(nomehost, session);
                            Log.i(TAG,"Hostname verified: " + verified);
                            return verified;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG,"Got excpetion: "+e.getMessage());
                            // An exception from the default verifier counts as a failed match, so
                            // the handshake is rejected instead of the error propagating.
                            return false;
                        }
                    }
                });
                Log.i(TAG, "Create client method END");
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
                e.printStackTrace();
                Log.e(TAG,"Exception occurred: "+ e.getMessage());
                // Rethrowing unchecked keeps the method signature free of checked exceptions while
                // preserving the cause.
                throw new IllegalStateException("Unable to configure ssl client", e);
            }
        // Reached only when the try block completed, so builder is non-null here.
        return builder.build();
    }

}
