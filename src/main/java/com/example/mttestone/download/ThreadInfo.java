/*
 * Holds one download thread's record: an id, the URL, its start and end positions and how much is
 * finished, fixed at construction and read through getters. The no-argument constructor leaves the
 * numbers at 0 and the URL null.
 */
package com.example.mttestone.download;

/**
 * 下载线程信息，按字段名存入 SQLite 表
 */
public class ThreadInfo extends BaseEntity
{
    private int id;
    private String url;
    private int start;
    private int end;
    private int finished;

    public ThreadInfo()
    {
    }

    public ThreadInfo(int id, String url, int start, int end, int finished)
    {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId()
    {
        return id;
    }

    public String getUrl()
    {
        return url;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

    public int getFinished()
    {
        return finished;
    }

    @Override
    public String toString()
    {
        return "ThreadInfo [id=" + id + ", url=" + url + ", start=" + start + ", end=" + end + ", finished=" + finished + "]";
    }
}
