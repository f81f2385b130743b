/*
 * Fetches text from a URL and reports it to a DownloadJavaCallback. StartDownloadJson reads on a
 * new thread through HttpURLConnection and posts OnComplete or OnFail to the activity's GL thread.
 * Executing the object as an AsyncTask goes through doInBackground and readJSONFeed instead, which
 * use the Apache HTTP client and call the callback directly on the background thread. In both
 * paths the callback must be set before starting, or the result is dropped.
 */
package org.cocos2dx.javascript.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MyApplication;

public class DownloadJson extends AsyncTask<String, Void, String> {

    private static final String TAG = "DownloadJava";

    StringBuilder stringBuilder = new StringBuilder();
    private AppActivity targetActivity;
    private DownloadJavaCallback callback;

    public DownloadJson(AppActivity activity)
    {
        targetActivity = activity;
    }

    public void SetCallback(DownloadJavaCallback _callback)
    {
        callback = _callback;
    }

    /**
     * A null callback means nothing is reported, though the download still runs.
     */
    public void StartDownloadJson(String url)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = readParse(url);
                // readParse returns "" both on any exception and for an empty body, so both cases
                // reach OnFail.
                if(json.length()>0 && callback != null)
                {
                    PrintI("开关Json获取成功");
                    // The result is handed to the engine's GL thread rather than run on this
                    // worker thread.
                    targetActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.OnComplete(json);
                        }
                    });
                }
                else if (callback != null)
                {
                    PrintE("开关Json未获取到");
                    targetActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.OnFail();
                        }
                    });
                }

            }
        }).start();



    }

    @Override
    protected String doInBackground(String... urls) {
        PrintI("doInBackground");
        // Only the first URL is used, and the AsyncTask result is whatever readJSONFeed returns.
        return readJSONFeed(urls[0]);
    }

    /**
     * Lines are joined without their line breaks, so "{\n}" arrives as "{}". Only status 200
     * counts as success. Any other status or a client exception calls OnFail and falls through.
     */
    private String readJSONFeed(String URL) {

        StringBuilder stringBuilder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(URL);

        try {
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == HttpStatus.SC_OK){
                PrintI("下载Json成功");
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while((line = reader.readLine()) != null){
                    stringBuilder.append(line);
                }
                // Unlike StartDownloadJson, this calls the callback on the AsyncTask's background
                // thread.
                if(callback != null)
                {
                    callback.OnComplete(stringBuilder.toString());
                }
                PrintI("json = " + stringBuilder.toString());
                return stringBuilder.toString();
            } else{
                PrintE("下载json失败");

            }
        }catch (ClientProtocolException e) {
            PrintE(e.toString());


        } catch (IOException e){
            PrintE(e.toString());

        } finally {
            // Runs on both the success return and the failure path, releasing the client's
            // connections.
            client.getConnectionManager().shutdown();
        }
        if(callback != null)
        {
            callback.OnFail();
        }
        // Empty unless an IOException struck partway through reading, in which case the partial
        // text is returned even though OnFail was called.
        return stringBuilder.toString();

    }

    /**
     * Any exception, including the IOException that getInputStream throws for error statuses, is
     * caught and turned into "".
     */
    public String readParse(String urlPath) {
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len = 0;
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            InputStream inStream = conn.getInputStream();
            // Each read copies up to 1024 bytes. A 2500-byte body could arrive as 1024, 1024 and
            // 452 before -1 ends the loop.
            while( (len = inStream.read(data)) != -1 ) {
                outStream.write(data, 0, len);
            }
            inStream.close();
            // Bytes are decoded with the platform's default charset.
            return new String(outStream.toByteArray());
        }catch (Exception e) {
            PrintE(e.toString());

            return "";
        }
    }

    private void PrintI(String msg) {
        if(MyApplication.isDebug)
            Log.i(TAG, msg);
    }

    private void PrintE(String msg) {
        if(MyApplication.isDebug)
            Log.e(TAG, msg);
    }
}
