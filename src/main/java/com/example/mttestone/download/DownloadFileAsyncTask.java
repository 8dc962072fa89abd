/*
 * Decodes a hexadecimal string into bytes and writes them to a named file under a download
 * directory, then sends a message to the caller's Handler. Each SaveFile overload stores the text
 * in a field and starts a new thread. That thread creates the directory if needed and decodes the
 * text with hexStringToBytes and charToByte. It then checks with isInsideDirectory that the joined
 * path stays inside the directory, and copies the bytes out in 1024-byte chunks. The AsyncTask
 * overrides do no work, so saving happens only through SaveFile.
 */
package com.example.mttestone.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.example.mttestone.download.service.DownloadService;
import com.tt.android.util.TTStringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadFileAsyncTask extends AsyncTask<Void, Void, Object>
{
    /**
     * Message "what" sent to the caller's Handler when a save attempt ends, whether or not the
     * write succeeded; a failed write leaves no file behind.
     */
    public static final int DOWNOK_OPENPDF = 0;

    private Context context;
    /**
     * Hex text from the latest SaveFile call; the worker thread reads it from this field, not from
     * its parameter.
     */
    private String PDFstring;

    public DownloadFileAsyncTask(Context context)
    {
        this.context = context;
    }

    public DownloadFileAsyncTask()
    {
    }

    @Override
    protected Object doInBackground(Void... args0)
    {
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
    }

    protected void decode()
    {
    }

    // 将十六进制字符串解码后写入下载目录下的文件，完成后通知 mhandler
    protected void SaveFile(final String filebytestream, final FileInfo filename, final Handler mhandler)
    {
        // Null or empty input starts no thread and sends no message, so in that case the Handler
        // is never notified.
        if (!TTStringUtil.isNullorEmpty(filebytestream))// 获取文件二进制流成功
        {
            PDFstring = filebytestream;
            // Decoding and disk writes run on a plain new thread, so the Handler message is the
            // only completion signal; it is handled on the Handler's own thread.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.i("tag", "11");
                    int buffer_size = 1024;
                    // The file name is appended to this path with no separator in between, so
                    // DOWNLOAD_PATH must already end in one. For example, with "/sdcard/dl" and
                    // "a.pdf" the result is "/sdcard/dla.pdf", which the inside-directory check
                    // then rejects.
                    StringBuilder pathBuilder = new StringBuilder(DownloadService.DOWNLOAD_PATH);
                    boolean writeFailed = false;
                    File des = new File(pathBuilder.toString()); // 存储目录
                    if (!des.exists())
                    {
                        des.mkdirs();
                        Log.i("tag", "22");
                    }
                    FileOutputStream out = null;
                    // A one-character string decodes to an empty array, so an empty file is
                    // written.
                    byte[] bStr = hexStringToBytes(PDFstring);
                    ByteArrayInputStream is = new ByteArrayInputStream(bStr);
                    pathBuilder.append(filename.getFileName());
                    File file = new File(pathBuilder.toString());

                    try
                    {
                        Log.i("tag", "33");
                        // Rejects names such as "../x" whose canonical path lands outside des. The
                        // throw goes to the IOException handler, which marks the write failed
                        // before any stream is opened.
                        if (!isInsideDirectory(des, file))
                        {
                            throw new IOException("File name resolves outside the download directory");
                        }
                        // Opening the stream creates or truncates the target file, and the cleanup
                        // below relies on that.
                        out = new FileOutputStream(file);
                        byte[] buff = new byte[buffer_size];
                        int len = 0;

                        Log.i("tag", "44");
                        while ((len = is.read(buff, 0, buffer_size)) != -1)
                        {
                            out.write(buff, 0, len);
                        }
                    } catch (FileNotFoundException e)
                    {
                        writeFailed = true;
                        e.printStackTrace();
                    } catch (IOException e)
                    {
                        writeFailed = true;
                        e.printStackTrace();
                    } finally// 无论如何都把文件流关闭了
                    {
                        try
                        {
                            // This runs after both success and failure, and a flush or close error
                            // also counts as a failed write.
                            is.close();
                            if (out != null)
                            {
                                out.flush();
                                out.close();
                            }
                        } catch (IOException e)
                        {
                            writeFailed = true;
                            e.printStackTrace();
                        }
                    }
                    // Deletes only when the output stream was opened, so a rejected name or an
                    // unopenable path never deletes a file this run did not open, while a partly
                    // written file is removed.
                    if (writeFailed && out != null)
                        file.delete();
                    mhandler.obtainMessage(DOWNOK_OPENPDF).sendToTarget();
                }
            }).start();
        }
    }

    // 将十六进制字符串解码后写入 localpath 目录下的文件，完成后通知 mhandler
    protected void SaveFile(final String filebytestream, final FileInfo filename, final Handler mhandler, final String localpath)
    {
        if (!TTStringUtil.isNullorEmpty(filebytestream))// 获取文件二进制流成功
        {
            PDFstring = filebytestream;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.i("tag", "11");
                    int buffer_size = 1024;
                    // Same flow as the other overload, but rooted at the caller's localpath, which
                    // likewise must end in a separator.
                    StringBuilder pathBuilder = new StringBuilder(localpath);
                    boolean writeFailed = false;
                    File des = new File(pathBuilder.toString()); // 存储目录
                    if (!des.exists())
                    {
                        des.mkdirs();
                        Log.i("tag", "22");
                    }
                    FileOutputStream out = null;
                    byte[] bStr = hexStringToBytes(PDFstring);
                    ByteArrayInputStream is = new ByteArrayInputStream(bStr);
                    pathBuilder.append(filename.getFileName());
                    File file = new File(pathBuilder.toString());

                    try
                    {
                        Log.i("tag", "33");
                        // Here the check confines the name to localpath rather than the service's
                        // download directory.
                        if (!isInsideDirectory(des, file))
                        {
                            throw new IOException("File name resolves outside the download directory");
                        }
                        out = new FileOutputStream(file);
                        byte[] buff = new byte[buffer_size];
                        int len = 0;

                        Log.i("tag", "44");
                        while ((len = is.read(buff, 0, buffer_size)) != -1)
                        {
                            out.write(buff, 0, len);
                        }
                    } catch (FileNotFoundException e)
                    {
                        writeFailed = true;
                        e.printStackTrace();
                    } catch (IOException e)
                    {
                        writeFailed = true;
                        e.printStackTrace();
                    } finally// 无论如何都把文件流关闭了
                    {
                        try
                        {
                            is.close();
                            if (out != null)
                            {
                                out.flush();
                                out.close();
                            }
                        } catch (IOException e)
                        {
                            writeFailed = true;
                            e.printStackTrace();
                        }
                    }
                    if (writeFailed && out != null)
                        file.delete();
                    mhandler.obtainMessage(DOWNOK_OPENPDF).sendToTarget();
                }
            }).start();
        }
    }

    /**
     * Decodes two hex digits per byte, high digit first, and toUpperCase lets lowercase input
     * match the digit table. For example, "1f" becomes "1F", giving 1 << 4 | 15 = 31, and "af"
     * gives 10 << 4 | 15 = 175, stored as the byte -81. Null or empty input returns null.
     */
    public byte[] hexStringToBytes(String hexString)
    {
        if (hexString == null || hexString.equals(""))
        {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Integer division drops the last character of odd-length input, so "ABC" yields one byte.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Compares canonical paths, in which "." and ".." segments are resolved, so a name cannot
     * climb out of dir by walking up the tree.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException
    {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/dl2/f from matching the base
        // /data/dl. A target equal to the directory itself also fails.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    private byte charToByte(char c)
    {
        // Returns the character's position in the digit table: 0 to 15 for 0-9 and A-F, and -1 for
        // any other character.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
