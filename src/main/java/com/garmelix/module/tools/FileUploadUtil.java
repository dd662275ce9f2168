package com.garmelix.module.tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

//使用UrlConnection上传文件
//其实就是构建了一个http请求，
//注意请求头和请求体很重要
public class FileUploadUtil {
    private String url; // 默认文件上传路径
    private static String CHARSET = "gbk"; // 数据传输编码字符集
    private int timeOut = 600000; // 连接超时时间
    private static String LINE_END = "\r\n";
    private static String PREFIX = "--";
    private HttpURLConnection conn;
    private int transferred;
    private FileUploadListener listener;

    /**
     * timeOut is used as both the connect and the read timeout, in milliseconds; this overwrites
     * the 600000 (ten-minute) default.
     */
    public FileUploadUtil(int timeOut, String url) {
        this.timeOut = timeOut;
        this.url = url;
    }

    public interface FileUploadListener {
        void transferred(long length, long num);

        void onSuccess(String response);

        void onFailure(int errorCode, String msg);
    }

    public void setListener(FileUploadListener listener) {
        this.listener = listener;
    }

    /**
     * 上傳文件
     *
     * @param file      需要上傅的文件随便选择的文件
     * @param fieldName 服务器对文件的属性名
     * @param method    请求方式
     * @return 返回服务器的响应信息
     */
    public String uploadFile(File file, String fieldName, String method, Map<String, String> params) {
        String result = null; // 服务器返回数据
        String responseMsg = "";
        int responseCode = 400;
        String BOUNDARY = UUID.randomUUID().toString();// 边界标识
        // This local shadows the field, but getHttpURLConnection stores the same object in the
        // field, and getResponseContent reads the field.
        HttpURLConnection conn = null;
        DataOutputStream dos = null;

        InputStream is = null;
        transferred = 0;
        try {
            // A new connection for each upload; the finally block drops it. A null url returns null
            // and throws NullPointerException below, which the IOException handler does not catch.
            conn = getHttpURLConnection();
            conn.setReadTimeout(timeOut);
            conn.setConnectTimeout(timeOut);
            conn.setDoInput(true); // 允许输入数据
            conn.setDoOutput(true); // 允许输出数据
            conn.setUseCaches(false);// 不允许使用缓存
            conn.setRequestMethod(method);// 请求方式
            conn.setRequestProperty("Charset", CHARSET);// 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // Only a "time" header is sent from here; params go into the body. params must not be
            // null.
            addHeader(conn, params);
            // The boundary here must match every delimiter written to the body below.
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);
            conn.connect();
            dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder strParams = getStrParams(BOUNDARY, params);
            // Encoded in CHARSET, the charset each part declares.
            dos.write(strParams.toString().getBytes(CHARSET));
            dos.flush();
            /** 当文件不为空时执行上传 */
            if (file != null) {
                /** 每行都要加 LINE_END为换行 */
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
                        + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END);

                byte[] data = sb.toString().getBytes(CHARSET);
                dos.write(data);
                /** 开始文件读写操作 */
                is = new FileInputStream(file);
                byte[] bytes = new byte[1024 * 4]; // 4K 的 byte 大小
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                    if (listener != null) {
                        // transferred starts at 0 for each upload, and it only counts while a
                        // listener is set. For a 10000-byte file it reports 4096, 8192, 10000.
                        transferred += len;
                        listener.transferred(file.length(), transferred);
                    }
                }
                is.close();
                // CRLF ends the file data before the closing "--BOUNDARY--" line.
                dos.write(LINE_END.getBytes());
            }
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            dos.write(end_data);
            dos.flush();
            // 得到响应码
            responseCode = conn.getResponseCode();
            responseMsg = getResponseContent();
            result = responseMsg;
            if (responseCode == HttpURLConnection.HTTP_OK && listener != null) {
                listener.onSuccess(responseMsg);
            } else if (listener != null) {
                listener.onFailure(responseCode, responseMsg);
            }
        } catch (IOException e) {
            if (listener != null) {
                // responseCode is still 400 unless the failure came after getResponseCode.
                listener.onFailure(responseCode, e.getMessage());
            }
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
            this.conn = null;
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null on IOException.
        return result;
    }

    private String getResponseContent() throws IOException {
        BufferedReader br;
        String line;
        StringBuffer content = new StringBuffer();
        // Decoded as UTF-8 even though the request declares gbk. Lines are joined without
        // separators. A stream that cannot be read (also any error status) throws, and
        // uploadFile reports it through onFailure.
        br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
        while ((line = br.readLine()) != null) {
            content.append(line);
        }
        return content.toString();
    }

    public HttpURLConnection getHttpURLConnection() throws IOException {
        if (conn == null && url != null) {
            URL uploadUrl = new URL(url);
            conn = (HttpURLConnection) uploadUrl.openConnection();
        }
        return conn;
    }

    public void addHeader(HttpURLConnection conn, Map<String, String> params) {
        // Unix time in whole seconds: 1700000000123 ms gives "1700000000".
        String time = System.currentTimeMillis() / 1000 + "";
        Map<String, String> header = new HashMap<>(params);
        header.put("time", time);
        conn.setRequestProperty("time", time);
    }

    /**
     * Each part is the opening delimiter, headers, a blank line, then value plus CRLF. No closing
     * delimiter is written because the file part follows.
     */
    private static StringBuilder getStrParams(String BOUNDARY, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(PREFIX); //开始分界符
            sb.append(BOUNDARY); // 边界标识
            sb.append(LINE_END); // 换行
            sb.append("Content-Disposition: form-data; name=\""+entry.getKey() + "\"" + LINE_END);
            sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
            sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
            sb.append(LINE_END); // 参数头设置完以后需要两个换行，然后才是参数内容
            sb.append(entry.getValue());
            sb.append(LINE_END);
        }
        return sb;
    }
}
