/*
 * Holds one download's data: an id, the URL, file name, total length, amount finished and key,
 * plus the encoded and decoded file names. The constructor sets everything but the two names,
 * which stay null until their setters run; length can also be changed later.
 */
package com.example.mttestone.download;

/**
 * 下载文件信息：地址、文件名、长度、密码，以及加密/解密后的文件名
 */
public class FileInfo extends BaseEntity
{
    private int id;
    private String url;
    private String fileName;
    private int length;
    private int finished;
    private String key;
    private String encodeName;
    private String decodeName;

    public FileInfo(int id, String url, String fileName, int length, int finished, String key)
    {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
        this.key = key;
    }

    public String getUrl()
    {
        return url;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public String getKey()
    {
        return key;
    }

    public String getEncodeName()
    {
        return encodeName;
    }

    public void setEncodeName(String encodeName)
    {
        this.encodeName = encodeName;
    }

    public String getDecodeName()
    {
        return decodeName;
    }

    public void setDecodeName(String decodeName)
    {
        this.decodeName = decodeName;
    }

    @Override
    public String toString()
    {
        // The key is left out of the text, and id and finished are printed although they have no
        // getters.
        return "FileInfo [id=" + id + ", url=" + url + ", fileName=" + fileName + ", length=" + length
                + ", finished=" + finished + ", encodeName=" + encodeName + ", decodeName=" + decodeName + "]";
    }
}
