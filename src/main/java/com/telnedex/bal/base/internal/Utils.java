/*
 * Static helpers for timestamp and text file persistence through BWFileImp, an HTTP fetch that
 * decodes gzip or deflate bodies, and device queries for screen state, cellular generation, Wi-Fi
 * hardware address and target API level. The file helpers turn every I/O failure into a specific
 * TelnedexAppLayerExceptions type. The network and device helpers fall back, on the failures they
 * catch or check, to values such as code 400, an empty body, "Unknown" or an empty string.
 */
package com.telnedex.bal.base.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.pal.util.BWFileImp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class Utils {
    private static final int BUFFER_SIZE = 4096;

    private Utils() {}

    public final static class NetworkDocumentResponse {
        /**
         * requestCode holds the HTTP status, or the 400 fallback, and requestBody the decoded body
         * text.
         */
        public NetworkDocumentResponse(int requestCode, String requestBody) {
            mRequestCode = requestCode;
            mRequestBody = requestBody;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public String getRequestBody() {
            return mRequestBody;
        }

        private final int mRequestCode;
        private final String mRequestBody;
    }

    public static boolean isTargetingAndRunningOnQ(Context context) {
        // Both the device and the app's target SDK must be at least Q; an app targeting a lower
        // level on a Q device gets false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && applicationTargetAPILevel(context) >= Build.VERSION_CODES.Q;
    }

    /**
     * Reads the single long written by setTimeStamp; the ObjectInputStream constructor checks the
     * serialization header, so a file not written that way fails there.
     */
    public static long getTimeStamp(String filePath, String fileName) throws TelnedexAppLayerExceptions.TimeStampReadFailedException {
        BWFileImp fileClass = new BWFileImp(filePath, fileName);
        ObjectInputStream in;
        long timeStamp = 0L;
        try {
            in = new ObjectInputStream(fileClass.inputStream());
        }
        catch (IOException e) {
            throw new TelnedexAppLayerExceptions.TimeStampReadFailedException();
        }
        try {
            try {
                timeStamp = in.readLong();
            }
            catch (Exception e) {
                throw new TelnedexAppLayerExceptions.TimeStampReadFailedException();
            }
        }
        finally {
            try {
                // A close failure throws its own exception, which replaces any read exception
                // already in flight.
                in.close();
            }
            catch (IOException e) {
                throw new TelnedexAppLayerExceptions.TimeStampReadFailedException();
            }
        }
        return timeStamp;
    }

    /**
     * Writes the timestamp as one long in Java serialization format, the form getTimeStamp reads.
     */
    public static void setTimeStamp(long timestamp, String filePath, String fileName) throws TelnedexAppLayerExceptions.TimeStampWriteFailedException {
        BWFileImp fileClass = new BWFileImp(filePath, fileName);
        ObjectOutputStream out;
        try {
            out = new ObjectOutputStream(fileClass.outputStream(false));
        }
        catch (IOException e) {
            throw new TelnedexAppLayerExceptions.TimeStampWriteFailedException();
        }
        try {
            try {
                out.writeLong(timestamp);
            }
            catch (Exception e) {
                throw new TelnedexAppLayerExceptions.TimeStampWriteFailedException();
            }
        }
        finally {
            try {
                out.close();
            }
            catch (IOException e) {
                throw new TelnedexAppLayerExceptions.TimeStampWriteFailedException();
            }
        }
    }

    public static String readDataFromFile(String filePath, String fileName) throws TelnedexAppLayerExceptions.ReadDataFromFileFailedException {
        try {
            String fileContents = null;
            BWFileImp keyFile = new BWFileImp(filePath, fileName);
            // A missing file gives the same exception as a failed read, so callers cannot tell the
            // two apart.
            if (keyFile.fileExists() == false)
                throw new TelnedexAppLayerExceptions.ReadDataFromFileFailedException();

            InputStream in = null;
            try {
                in = keyFile.inputStream();
            }
            catch (IOException e) {
                throw new TelnedexAppLayerExceptions.ReadDataFromFileFailedException();
            }
            try {
                try {
                    // The file size is cast to int and reads repeat until the buffer is filled or the stream ends.
                    int fileSize = (int) keyFile.getFileSize();
                    byte[] contents = new byte[fileSize];
                    int total = 0;
                    int n;
                    while (total < fileSize && (n = in.read(contents, total, fileSize - total)) != -1)
                        total += n;
                    // Bytes are decoded with the platform default charset; if the stream ends
                    // early only the bytes read are used, so a size of 10 with 6 bytes read gives
                    // a 6-byte string.
                    fileContents = new String(contents, 0, total);
                }
                catch (Exception e) {
                    throw new TelnedexAppLayerExceptions.ReadDataFromFileFailedException();
                }
            }
            finally {
                try {
                    in.close();
                }
                catch (IOException e) {
                    throw new TelnedexAppLayerExceptions.ReadDataFromFileFailedException();
                }
            }
            return fileContents;
        }
        catch (IOException e) {
            // Catches IOException from the BWFileImp calls not covered by the inner handlers.
            throw new TelnedexAppLayerExceptions.ReadDataFromFileFailedException();
        }
    }

    public static void writeDataToFile(String data, String filePath, String fileName) throws TelnedexAppLayerExceptions.WriteDataToFileFailedException {
        StringBuilder fileNameStrBld = new StringBuilder();
        // Unlike the other file helpers, path and name are joined here with File.separator and
        // passed to BWFileImp as one string.
        fileNameStrBld.append(filePath).append(File.separator).append(fileName);
        String fileNameStr = fileNameStrBld.toString();
        BWFileImp keyFile = new BWFileImp(fileNameStr);
        OutputStream out = null;
        try {
            out = keyFile.outputStream(false);
        }
        catch (IOException e) {
            throw new TelnedexAppLayerExceptions.WriteDataToFileFailedException();
        }
        try {
            try {
                // getBytes uses the platform default charset, the same one readDataFromFile
                // decodes with.
                out.write(data.getBytes());
            }
            catch (Exception e) {
                throw new TelnedexAppLayerExceptions.WriteDataToFileFailedException();
            }
        }
        finally {
            try {
                out.close();
            }
            catch (IOException e) {
                throw new TelnedexAppLayerExceptions.WriteDataToFileFailedException();
            }
        }
    }

    public static NetworkDocumentResponse getNetworkDocument(
      String urlStr, String method, Map<String, String> headers) {

      StringBuilder sb = new StringBuilder();
      // Stays 400 when the request fails before a status is read, e.g. a malformed URL, a connect
      // timeout or a null headers map whose NullPointerException is caught below.
      int requestCode = 400;

      HttpURLConnection urlConnection = null;

      try {
          URL url = new URL(urlStr);
          urlConnection = (HttpURLConnection) url.openConnection();
          urlConnection.setRequestMethod(method);

          for (Map.Entry<String, String> header : headers.entrySet()) {
              urlConnection.setRequestProperty(header.getKey(), header.getValue());
          }

          // we don't want to default connection timeout to zero, since that means it is possible to never time out
          // connecting.
          urlConnection.setConnectTimeout(15000);

          // we don't want to default read timeout to zero, since that means it is possible to never time out and
          // be stuck waiting forever.
          urlConnection.setReadTimeout(30000);

          urlConnection.connect();

          requestCode = urlConnection.getResponseCode();
          // For a status of 400 or above getInputStream throws, so the real status is kept but the
          // body is empty: a 404 returns code 404 with an empty string.
          InputStream in = urlConnection.getInputStream();
          String encodingType = urlConnection.getContentEncoding();

          // The Content-Encoding header picks the decoder; null means the body is read as is.
          sb = readDocumentStream(in, encodingType);

      } catch (Exception e) {
          // fall through with an empty body
      } finally {
          if (urlConnection != null) {
              urlConnection.disconnect();
          }
      }

      return new NetworkDocumentResponse(requestCode, sb.toString());
    }

    public static boolean isScreenOn(Context context) {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      // With no PowerManager the screen is taken to be on.
      return powerManager != null ? powerManager.isInteractive() : true;
    }

    private static StringBuilder readDocumentStream(InputStream in, String encodingType) {

        // read the document in fixed-size chunks; on any error the result is empty.

        char[] buffer = new char[BUFFER_SIZE];
        StringBuilder sb = new StringBuilder();
        BufferedReader brReader = null;
        InputStream source = null;
        Inflater inflater = null;

        try {

            if ( encodingType != null && encodingType.equalsIgnoreCase("gzip") ) {
                in = new GZIPInputStream(in);
            } else if ( encodingType != null && encodingType.equalsIgnoreCase("deflate") ) {
                // nowrap true expects raw deflate data with no zlib header or checksum.
                inflater = new Inflater(true);
                in = new InflaterInputStream(in, inflater);
            }
            source = in;

            brReader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));

            int cnt = 0;
            while ((cnt = brReader.read(buffer)) != -1) {
                sb.append(buffer, 0, cnt);
            }

        } catch (Exception e) {
            sb.setLength(0);
        } finally {
            if (brReader != null) {
                try {
                    brReader.close();
                } catch (IOException ioe) {
                }
            }

            if (source != null) {
                try {
                    source.close();
                } catch (IOException ioe) {
                }
            }
            if (inflater != null) {
                // InflaterInputStream does not end an Inflater passed to it, so its native memory
                // is released here.
                inflater.end();
            }
        }

        return sb;
    }

    public static String getNetworkClass(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager)
          context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the class is "Unknown".
        if ( mTelephonyManager == null )
            return "Unknown";
        int networkType = mTelephonyManager.getNetworkType();
        // Each listed radio technology maps to a generation label; any type not listed returns
        // "Unknown".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G"; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G"; // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G"; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G"; // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G"; // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G"; // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G"; // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G"; // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G"; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G"; // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G"; // ~ 1-2 Mbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G"; // ~ 5 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G"; // ~ 10-20 Mbps
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G"; // ~ 25 kbps
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G"; // ~ 10+ Mbps
            default:
                return "Unknown";
        }
    }

    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared ignoring case, is read, and the first
                // match decides the result.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon; the trailing
                        // colon is removed below, so six bytes give a 17-character string.
                        res1.append(String.format("%02X:",b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no wlan0 interface exists or any lookup throws.
        return "";
    }

    private static int applicationTargetAPILevel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Defaults to the device SDK level, so a failed package lookup makes
        // isTargetingAndRunningOnQ depend on the device alone.
        int targetSDKVersion = Build.VERSION.SDK_INT;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            targetSDKVersion = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ex) {
            // handled by default
        }
        return targetSDKVersion;

    }
}
