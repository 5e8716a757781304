/*
 * Installs itself as the process-wide default uncaught-exception handler, writes a report for a
 * crash to a text file under the app's external cache, and lets a later run read that report back
 * once. getInstance creates the shared instance and records the game id, and init must then be
 * called with a Context before a crash so that the directory and package name can be resolved. On
 * a crash, uncaughtException builds a CarshReportEntity, Java-serializes it, URL-encodes the bytes
 * and overwrites bmlogparent.txt, then passes the exception on to the handler that was installed
 * before. deSerialization reverses that encoding and deletes the file.
 */
package com.torvenix.bamenshenqi.hostandpluginnews.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torvenix.bamenshenqi.hostandpluginnews.BuildConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;
    public static MyCrashHandler instance;
    public Context context;
    /**
     * Static, so each getInstance call overwrites it for the one shared instance; it is copied
     * into the gameId of every report.
     */
    public static int gameId;


    /**
     * Double-checked creation returns the same object on every call, but the game id is replaced
     * each time, so the last caller's id is the one reported.
     */
    public static MyCrashHandler getInstance(int gameid) {
        if (instance == null) {
            synchronized (MyCrashHandler.class) {
                if (instance == null) {
                    instance = new MyCrashHandler();
                }
            }
        }
        gameId = gameid;
        return instance;
    }

    /**
     * May be called again: the previous handler is kept, and is never this handler itself.
     */
    public void init(Context context) {
        this.context = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable produces only a warning log; it is still forwarded to the previous
        // handler below.
        if (ex == null)
        {
            Log.w("jokeCrashHandler", "handleException--- ex==null");
        }
        else
        {
            String msg = ex.getLocalizedMessage();

            // An exception whose localized message is null produces no report file, only the
            // forwarding at the end.
            if (msg != null)
            {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                ex.printStackTrace(printWriter);
                // Appends the trace of each cause after the main trace, walking getCause until it
                // returns null.
                Throwable cause = ex.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                String result = stringWriter.toString();
                printWriter.close();
                StringBuilder exception = new StringBuilder();
                // Formatted in the device's default time zone as year-month-day
                // hour:minute:second.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                // Without a Context, the package name falls back to the build's APPLICATION_ID.
                exception.append("TIME:").append(time)
                        .append("\nAPPLICATION_ID:").append(context != null ? context.getPackageName() : BuildConfig.APPLICATION_ID)
                        .append("\nVERSION_CODE:").append(BuildConfig.VERSION_CODE);
                if (context != null) {
                    // 以应用名称资源作为版本名，取不到时用默认版本名
                    String localVersion;
                    try {
                        // When the app label is a literal string, labelRes is 0, getString then
                        // throws, and VERSION_NAME is used instead.
                        int resIdLabel = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                        localVersion = context.getResources().getString(resIdLabel);
                    } catch (Exception e) {
                        e.printStackTrace();
                        localVersion = BuildConfig.VERSION_NAME;
                    }
                    exception.append("\nVERSION_NAME:").append(localVersion);
                } else {
                    exception.append("\nVERSION_NAME:").append(BuildConfig.VERSION_NAME);
                }
                exception.append("\nBUILD_TYPE:").append(BuildConfig.BUILD_TYPE)
                        .append("\nMODEL:").append(Build.MODEL)
                        .append("\nRELEASE:").append(Build.VERSION.RELEASE)
                        .append("\nSDK:").append(Build.VERSION.SDK_INT)
                        .append("\nEXCEPTION:").append(ex.getLocalizedMessage())
                        .append("\nSTACK_TRACE:").append(result);

                // Every field set here except gameId, the device fields and logInfo is a fixed
                // value in every report; userId is always -1.
                CarshReportEntity crashReportEntity = new CarshReportEntity();
                crashReportEntity.setDeviceModel(Build.BRAND + "_" + Build.MODEL);
                crashReportEntity.setDeviceSystem(Build.VERSION.RELEASE);
                crashReportEntity.setEdition(0);
                crashReportEntity.setErrorCode(4);
                crashReportEntity.setGameId(gameId);
                crashReportEntity.setPlatformId(1);
                crashReportEntity.setProductId(4);
                crashReportEntity.setSource("sdk");
                crashReportEntity.setStatisticsNo("35");
                crashReportEntity.setTerminal("android");
                crashReportEntity.setTerminalType(1);
                crashReportEntity.setUserId(-1);
                crashReportEntity.setVersion(BuildConfig.VERSION_NAME);
                crashReportEntity.setVersionCode(String.valueOf(BuildConfig.VERSION_CODE));
                crashReportEntity.setLogInfo(exception.toString());


                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    //创建ObjectOutputStream对象
                    ObjectOutputStream oos = new ObjectOutputStream(bos);
                    //将崩溃信息对象写入缓冲区当中
                    oos.writeObject(crashReportEntity);
                    // ISO-8859-1 maps each byte to exactly one char from 0 to 255, so the bytes
                    // survive the round trip, and URL encoding then turns them into ASCII text;
                    // for example, byte 0xE9 becomes char é and then %C3%A9.
                    String serialized = bos.toString("ISO-8859-1");
                    String encode = URLEncoder.encode(serialized, "UTF-8");
                    oos.close();
                    bos.close();

                    // FileWriter truncates the file, so only the most recent crash report is kept;
                    // any failure here is printed, and the exception still reaches the previous
                    // handler.
                    try (FileWriter writerparent = new FileWriter(getCrashDirectory(context) + "bmlogparent.txt")) {
                        writerparent.write(encode);
                        writerparent.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }


        // Runs whatever handler was the default before init, after each of the outcomes above.
        if (defaultHandler != null) {
            //交给之前的默认异常处理器处理
            defaultHandler.uncaughtException(thread, ex);
        }
    }


    /**
     * Returns the saved report once, or null when there is no Context, no bmlogparent.txt, an
     * empty file, or a bmlog.txt in the same Crash folder; in that last case the parent file is
     * deleted unread. Read errors are printed and lead to null, while decoding and class errors
     * are thrown to the caller.
     */
    public CarshReportEntity deSerialization() throws IOException, ClassNotFoundException {
        if (context == null) {
            return null;
        }
        String bmlogparentPath = getCrashDirectory(context) + "bmlogparent.txt";
        File fileparent = new File(bmlogparentPath);
        if (!fileparent.exists()){
            return null;
        }
        String bmlogPath = context.getExternalCacheDir().getAbsolutePath() + "/Crash/bmlog.txt";
        boolean bmlogExists = new File(bmlogPath).exists();
        if (bmlogExists) {
            fileparent.delete();
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader br = null;
        try {
            if (fileparent.exists()) {
                Log.e("文件", "存在");
                InputStreamReader isr = new InputStreamReader(new FileInputStream(fileparent), "utf-8");//编码"utf-8"
                br = new BufferedReader(isr);
                String line = null;
                // Lines are joined without separators; URL-encoded text has no raw line breaks, so
                // nothing is lost.
                while ((line = br.readLine()) != null) {
                    stringBuffer.append(line);
                }
                isr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                br.close();
            }
        }
        String str = stringBuffer.toString();  //读取文件内容字符串
        if (!TextUtils.isEmpty(str)) {

            //字符编码，UTF-8
            String decodeStr = URLDecoder.decode(str, "UTF-8");
            // Re-encoding with ISO-8859-1 restores the exact bytes written in uncaughtException.
            ByteArrayInputStream bis = new ByteArrayInputStream(decodeStr.getBytes("ISO-8859-1"));
            ObjectInputStream objectInputStream = new ObjectInputStream(bis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only CarshReportEntity may be resolved; any other class named in the stream
                    // fails with InvalidClassException before it is loaded.
                    if (!CarshReportEntity.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected serialized class");
                    }
                    return super.resolveClass(desc);
                }
            };
            CarshReportEntity crashReportEntity = (CarshReportEntity) objectInputStream.readObject();
            objectInputStream.close();
            bis.close();
            // Deleting the file after a successful read means the same report is returned only
            // once.
            fileparent.delete();
            return crashReportEntity;
        }
        return  null;
    }

    /**
     * Returns the Crash folder under the external cache with a trailing slash, so callers can
     * append a file name, and creates the folder if needed. If getExternalCacheDir returns null,
     * the exception is printed and null is returned.
     */
    public static String getCrashDirectory(Context context) {
        String dir = null;
        try {
            dir = context.getExternalCacheDir().getAbsolutePath() + "/Crash/";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }
}
