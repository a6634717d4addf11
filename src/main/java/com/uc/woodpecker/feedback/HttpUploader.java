/*
 * Sends feedback data over HTTP(S) and returns the server's reply, either as a response map with
 * "responseCode" and "responseResult" keys or as a parsed JSONObject. The multipart uploads write
 * a fixed "verhead" text part, then the text fields, then the "ufile[]" file parts, then the
 * "cfile[]" file parts, and end with a closing delimiter. The form-post and screenshot uploads
 * send URL-encoded bodies through a connection set up by openHttpsPost. Every public entry point
 * catches all Throwables, logs them through ErrorLogger, and returns null in place of a result.
 * Each one closes its streams and disconnects in a finally block.
 */
package com.uc.woodpecker.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.uc.woodpecker.utils.ErrorLogger;
import com.uc.woodpecker.utils.StringHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class HttpUploader
{
    /**
     * Returns the response map from readHttpsResponse, or null if anything fails. Each part is
     * written straight to the connection's output stream. The text fields are buffered first so
     * they go out in one write.
     */
    public static HashMap<String, String> uploadHttpsMultipart(String url, ArrayList<FormField> formFields, ArrayList<String> ufiles, ArrayList<String> cfiles)
    {
        ByteArrayOutputStream temp = null;
        OutputStream stream = null;
        HashMap resp = null;
        HttpsURLConnection connection = null;
        try
        {
            String BOUNDARY = "----WebKitFormBoundaryWrZOp83R9eQRy61Q";
            // Passing null key and trust managers to init selects the platform defaults for both.
            // HttpsURLConnection.setDefaultSSLSocketFactory is static, so this factory also
            // becomes the default for HttpsURLConnections opened later anywhere in the process.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            // The cast requires an https URL. An http URL throws ClassCastException, which the
            // catch turns into a null return.
            connection = (HttpsURLConnection)new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=--WebKitFormBoundaryWrZOp83R9eQRy61Q");

            // The output stream can only be taken after the method and headers are fixed. After
            // that point, setRequestProperty can no longer change the request.
            connection.connect();
            stream = connection.getOutputStream();
            
            temp = new ByteArrayOutputStream();
            // The order of the parts on the wire follows these calls: verhead, text fields,
            // ufile[] parts, cfile[] parts, then the closing delimiter.
            writeVerHeader(stream);
            writeTextFields(temp, formFields);
            stream.write(temp.toByteArray());
            writeFileParts(stream, "ufile[]", ufiles);
            writeFileParts(stream, "cfile[]", cfiles);
            stream.write((BOUNDARY + "--" + "\r\n").getBytes());
            // Asking for the response code inside readHttpsResponse completes the request, so
            // every body part must be written before this call.
            resp = readHttpsResponse(connection);
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
            resp = null;
        }
        finally
        {
            try {if (stream != null) stream.close(); } catch (IOException e) {}
            try {if (temp != null) temp.close(); } catch (IOException e) {}
            if (connection != null) connection.disconnect();
        }
        
        return resp;
    }
    
    /**
     * Posts formFields as an application/x-www-form-urlencoded body and parses the reply as JSON.
     * It returns null if the request fails or the reply is not valid JSON.
     */
    public static JSONObject postFormJson(String url, ArrayList<FormField> formFields)
    {
        ByteArrayOutputStream temp = null;
        OutputStream stream = null;
        JSONObject resp = null;
        HttpURLConnection connection = null;
        try
        {
            // openHttpsPost casts to HttpsURLConnection, so this path also accepts only https
            // URLs.
            connection = openHttpsPost(url);
            connection.connect();
            stream = connection.getOutputStream();
            
            temp = new ByteArrayOutputStream();
            writeFormFields(temp, formFields);
            stream.write(temp.toByteArray());
            resp = readJsonResponse(connection);
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
            resp = null;
        }
        finally
        {
            try {if (stream != null) stream.close(); } catch (IOException e) {}
            try {if (temp != null) temp.close(); } catch (IOException e) {}
            if (connection != null) connection.disconnect();
        }
        return resp;
    }
    
    /**
     * Reads the body through readResponseBody, so an error status still yields its error body. A
     * body that does not parse, or a failed read, logs the error and gives null.
     */
    private static JSONObject readJsonResponse(HttpURLConnection connection)
    {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(readResponseBody(connection));
        } catch (Exception e) {
            ErrorLogger.log(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Uploads the image at imgFilePath as a URL-encoded form with four fields: instance, code,
     * fileName and ssBase64Content. The reply is parsed as JSON, and any failure returns null.
     */
    public static JSONObject uploadFeedback(String url, String imgFilePath)
    {
        OutputStream stream = null;
        HashMap<String, String> resp = null;
        HttpsURLConnection connection = null;
        ByteArrayOutputStream temp = null;
        JSONObject jsonObject = null;
        String secret = "FEEDBACK_SECRET_PLACEHOLDER";

        // request code: hex MD5 of the shared feedback secret
        String code = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");  
            md5.update(secret.getBytes());     
            // The signum 1 keeps the digest positive. toString(16) drops leading zeros, so the
            // code is shorter than 32 hex digits when the digest starts with a zero byte.
            code = new BigInteger(1,md5.digest()).toString(16);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // A failed digest leaves code empty, and the upload still goes ahead without it.
            code = "";
        }
        
        try
        {
            connection = openHttpsPost(url);
            connection.setRequestProperty("Accept",
                    "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("User-Agent", ParamStore.getInstance()
                    .getUserAgent());

            temp = new ByteArrayOutputStream();
            Bitmap bitmap = null;

            // decodeFile returns null for a missing or unreadable image. The compress call on null
            // then throws, and the outer catch returns null.
            bitmap = BitmapFactory.decodeFile(imgFilePath);
            // Quality 100 is the highest JPEG quality setting. The image is re-encoded as JPEG
            // whatever its original format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, temp);

            temp.flush();
            temp.close();

            // Base64.DEFAULT inserts line breaks every 76 characters. The URL encoding on the next
            // line turns them into %0A.
            String base64Content = Base64.encodeToString(temp.toByteArray(), Base64.DEFAULT);
            // fileName is the last '/'-separated segment of the path, so "/sdcard/shots/a.png"
            // gives "a.png". The one-argument URLEncoder.encode uses the platform default charset.
            String screenshotParam = "instance=gc_feedback&code=" + code + "&fileName=" + URLEncoder.encode(imgFilePath.split("/")[imgFilePath.split("/").length - 1]) + "&ssBase64Content=" + URLEncoder.encode(base64Content);
            stream = connection.getOutputStream();
            stream = new DataOutputStream(connection.getOutputStream());
            stream.write(screenshotParam.getBytes());
            // The body bytes are only sent once the response is requested here.
            resp = readHttpsResponse(connection);
            
            if(resp != null)
            {
                // Only the body text is parsed. The status code in the map is ignored, so an error
                // status with a JSON body still parses successfully.
                String respEntity = resp.get("responseResult");
                String json = new String(respEntity.getBytes(), "UTF-8");
                jsonObject = new JSONObject(json);
            }
            else
                jsonObject = new JSONObject("");
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
            jsonObject = null;
        }
        finally
        {
            try {if (stream != null) stream.close(); } catch (IOException e) {}
            try {if (temp != null) temp.close(); } catch (IOException e) {}
            if (connection != null) connection.disconnect();
        }
        return jsonObject;
    }

    /**
     * Builds "k1=v1&k2=v2&" with a trailing '&'. Values are percent-encoded as UTF-8, so '&' or
     * '=' inside a value stays part of it.
     */
    private static void writeFormFields(ByteArrayOutputStream temp, ArrayList<FormField> formFields) {
        if (formFields != null) {
            for (int i = 0; i < formFields.size(); i++) {
                String key = formFields.get(i).name;
                String value = formFields.get(i).value;

                // Fields with an empty key or value are dropped from the body entirely. Keys are
                // written without encoding.
                if (StringHelper.isEmpty(key) || StringHelper.isEmpty(value))
                    continue;

                try {
                    byte[] values = URLEncoder.encode(value, "UTF-8").getBytes();
                    temp.write(key.getBytes());
                    temp.write("=".getBytes());
                    temp.write(values);
                    temp.write("&".getBytes());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Sets 30-second connect and read timeouts, POST with input and output enabled, and a UTF-8
     * URL-encoded form content type. The connection is returned unconnected, so callers can add
     * headers before connecting.
     */
    private static HttpsURLConnection openHttpsPost(String url) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection)new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return connection;
    }

    /**
     * Builds the same multipart body as uploadHttpsMultipart but over a plain HttpURLConnection.
     * It does not touch the default SSL socket factory.
     */
    public static HashMap<String, String> uploadHttpMultipart(String url, ArrayList<FormField> formFields, ArrayList<String> ufiles, ArrayList<String> cfiles)
    {
        ByteArrayOutputStream temp = null;
        OutputStream stream = null;
        HashMap resp = null;
        HttpURLConnection connection = null;
        try
        {
            String BOUNDARY = "----WebKitFormBoundaryWrZOp83R9eQRy61Q";
            connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=--WebKitFormBoundaryWrZOp83R9eQRy61Q");

            connection.connect();
            stream = connection.getOutputStream();
            
            temp = new ByteArrayOutputStream();
            writeVerHeader(stream);
            writeTextFields(temp, formFields);
            stream.write(temp.toByteArray());
            writeFileParts(stream, "ufile[]", ufiles);
            writeFileParts(stream, "cfile[]", cfiles);
            stream.write((BOUNDARY + "--" + "\r\n").getBytes());
            // readHttpResponse reads the body through readResponseBody, which disconnects before
            // the code is read back here.
            resp = readHttpResponse(connection);
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
            resp = null;
        }
        finally
        {
            try {if (stream != null) stream.close(); } catch (IOException e) {}
            try {if (temp != null) temp.close(); } catch (IOException e) {}
            if (connection != null) connection.disconnect();
        }
        return resp;
    }

    /**
     * Writes one multipart part per path, each under the form name fieldName. Each file is read
     * fully into memory before its part is written. A null list writes nothing.
     */
    private static void writeFileParts(OutputStream stream, String fieldName, ArrayList<String> filepaths)
    {
        ByteArrayOutputStream temp = null;
        FileInputStream fin = null;
        if (filepaths != null)
        {
            String BOUNDARY = "----WebKitFormBoundaryWrZOp83R9eQRy61Q";
            try
            {
                for (int i = 0; i < filepaths.size(); i++)
                {
                    String filepath = filepaths.get(i);
                    // If a file cannot be opened or read, the exception reaches the outer catch.
                    // That file is skipped, and no later files in the list are written either.
                    fin = new FileInputStream(filepath);
                    temp = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    while ((read = fin.read(buffer)) > 0)
                    {
                        temp.write(buffer, 0, read);
                    }
                    byte[] data = temp.toByteArray();
                    try
                    {
                        stream.write((BOUNDARY + "\r\n").getBytes());
                        // The filename parameter carries the full path exactly as given, not just
                        // the last segment.
                        stream.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + filepath + "\"\r\n").getBytes());
                        stream.write(("Content-Type: application/octet-stream\r\n").getBytes());
                        stream.write(("Content-Transfer-Encoding: binary\r\n").getBytes());
                        stream.write(("\r\n").getBytes());
                        stream.write(data);
                        stream.write(("\r\n").getBytes());
                    }
                    catch (IOException e)
                    {
                        // A write failure for one part is only logged, and the loop moves on to
                        // the next file.
                        ErrorLogger.log(e);
                    }
                    finally
                    {
                        fin.close();
                    }
                }
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
            finally
            {
                if (temp != null)
                    try
                    {temp.close(); } catch (IOException e) {ErrorLogger.log(e); }
                if (fin != null)
                    try
                    {fin.close();
                    } catch (IOException e) {ErrorLogger.log(e); }
            }
        }
    }

    /**
     * Returns the response body as one string, or null, through httpGetWithCookie.
     */
    public static String httpGet(String url, String cookie)
    {
        return httpGetWithCookie(url, cookie);
    }

    /**
     * cookie is sent as the Cookie header only when it is non-empty. A connect timeout of 10 s
     * is set; no read timeout is set.
     */
    private static String httpGetWithCookie(String requestUrl, String cookie)
    {
        BufferedReader bufferreader = null;
        InputStream stream = null;
        String result = null;
        HttpURLConnection conn = null;
        StringBuilder sb = null;
        try
        {
            // A malformed URL or a refused connection fails before sb exists, so that path ends
            // with result set to null.
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection)url.openConnection();

            if (!StringHelper.isEmpty(cookie))
                conn.setRequestProperty("Cookie", cookie);

            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            stream = conn.getInputStream();
            // InputStreamReader without a charset decodes with the platform default. readLine
            // strips line breaks, so the lines are joined with nothing between them.
            bufferreader = new BufferedReader(new InputStreamReader(stream));
            sb = new StringBuilder();
            String line = "";
            while ((line = bufferreader.readLine()) != null)
                sb.append(line);
            result = sb.toString();
        }
        catch (Throwable t)
        {
            ErrorLogger.log(t);
            // If reading fails partway, the lines read so far are returned instead of null. The
            // finally block still disconnects and closes the streams before that return.
            if (sb != null)
            {
                result = sb.toString();
                return result;
            }

            result = null;
        }
        finally
        {
            if (conn != null)
                conn.disconnect();
            if (stream != null)
                try
                {
                    stream.close();
                } catch (IOException e) {
                }
            if (bufferreader != null)
                try
                {
                    bufferreader.close();
                } catch (IOException e) {
                }
        }
        return result;
    }

    /**
     * Writes the first multipart part: a boundary line, a text/plain content type, the name
     * "verhead", a blank line, then a fixed value. Write errors are logged rather than thrown,
     * despite the throws clause.
     */
    private static void writeVerHeader(OutputStream stream) throws IOException
    {
        try
        {
            String BOUNDARY = "----WebKitFormBoundaryWrZOp83R9eQRy61Q";
            String CONTENTTYPE = "text/plain";
            String verHead = "1110000000000000";
          
            stream.write((BOUNDARY + "\r\n").getBytes());
            stream.write(("Content-Type: " + CONTENTTYPE + "\r\n").getBytes());
            stream.write(("Content-Disposition: form-data; name=\"" + "verhead" + "\"\r\n").getBytes());
            stream.write(("\r\n" + verHead + "\r\n").getBytes());
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Buffers each non-empty field as a text/plain part in temp. Each part is a boundary line, two
     * headers, a blank line, the value encoded as UTF-8, and a CRLF.
     */
    private static void writeTextFields(ByteArrayOutputStream temp, ArrayList<FormField> formFields)
    {
    	if (formFields != null){
    		String BOUNDARY = "----WebKitFormBoundaryWrZOp83R9eQRy61Q";
    		String CONTENTTYPE = "text/plain";
    		for(int i = 0; i < formFields.size(); i++){
    			String key = formFields.get(i).name;
    			String value = formFields.get(i).value;

    			// Fields with an empty key or value produce no part at all.
    			if (StringHelper.isEmpty(key) || StringHelper.isEmpty(value))
    				continue;

    			try{
    				byte[] values = value.getBytes("UTF-8");

    				temp.write((BOUNDARY + "\r\n").getBytes());
    				temp.write(("Content-Type: " + CONTENTTYPE + "\r\n").getBytes());
    				temp.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
    				temp.write(("\r\n").getBytes());
    				temp.write(values);
    				temp.write(("\r\n").getBytes());
    			}catch(Exception e){
    				ErrorLogger.log(e);
    			}
    		}
    	}
    }

    /**
     * Returns a map holding the status code as a decimal string under "responseCode" and the body
     * under "responseResult". It returns null if reading fails.
     */
    private static HashMap<String, String> readHttpsResponse(HttpsURLConnection connection) 
    {  
        HashMap<String,String> response = null;
        try {  
            InputStream responseInputStream = null;  
            // A status of 400 or above makes getInputStream throw, so the error stream is read in
            // its place. For example, a 404 reply gives "404" along with the error page text.
            if (connection.getResponseCode() >= 400) {  
                responseInputStream = connection.getErrorStream();  
            } else {  
                responseInputStream = connection.getInputStream();  
            }  
  
            BufferedReader br = new BufferedReader(new InputStreamReader(  
                    responseInputStream));  
            StringBuilder sb = new StringBuilder();  
            String line;  
            while ((line = br.readLine()) != null) {  
                sb.append(line);  
            }  
  
            String responseResult = sb.toString();
            
            connection.disconnect();  
            
            int responseCode = connection.getResponseCode();
            
            response = new HashMap<String,String>();
            response.put("responseCode", String.valueOf(responseCode));
            response.put("responseResult", responseResult);
        } catch (Exception e) { 
            ErrorLogger.log(e);
        }  
        return response;
    } 
    
    /**
     * Like readHttpsResponse, except the body is read through readResponseBody, which also
     * disconnects.
     */
    private static HashMap<String, String> readHttpResponse(HttpURLConnection connection) 
    {  
        HashMap<String,String> response = null;
        try {  
            String responseResult = readResponseBody(connection);

            int responseCode = connection.getResponseCode();
            
            response = new HashMap<String,String>();
            response.put("responseCode", String.valueOf(responseCode));
            response.put("responseResult", responseResult);
        } catch (Exception e) { 
            ErrorLogger.log(e);
        }  
        return response;
    } 
    
    /**
     * Reads the whole body as one string. Lines are joined without separators, so a reply of
     * "{\n\"a\":1\n}" becomes "{\"a\":1}". The caller's own disconnect in finally then runs a
     * second time.
     */
    private static String readResponseBody(HttpURLConnection connection) throws Exception 
	{
        InputStream responseInputStream = null;
        // Status codes of 400 and above are read from the error stream, so callers receive the
        // server's error text instead of an exception.
        if (connection.getResponseCode() >= 400) {  
            responseInputStream = connection.getErrorStream();  
        } else {  
            responseInputStream = connection.getInputStream();  
        }  
  
        BufferedReader br = new BufferedReader(new InputStreamReader(  
                responseInputStream));  
        StringBuilder sb = new StringBuilder();  
        String line;  
        while ((line = br.readLine()) != null) {  
            sb.append(line);  
        }  
    
        String responseResult = sb.toString();
        
        connection.disconnect();

        return responseResult;
    }

}
