package com.valtetix.indigoshipperapp.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET, the HttpURLConnection default, that returns the whole body as one string. On
 * Android it cannot run on the main thread.
 */
class HttpConnection {

    /**
     * Completes the request and receives response from the server
     */
    public String readUrl(String url) throws IOException {
        // An empty result means an empty body; a failure in the try block is thrown to the caller.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url1 = new URL(url);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url1.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";

            // readLine strips line breaks, so a multi-line body comes back joined with no
            // separator.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            // The failure is printed and passed on. The finally block still closes and
            // disconnects, and close may throw IOException from there.
            e.printStackTrace();
            throw e;
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return data;
    }
}
