package com.example.mttestone.download.db;

import com.example.mttestone.download.ThreadInfo;

import java.util.List;

/**
 * DAO：数据访问接口
 */
public interface ThreadDAO
{
    // 插入线程信息
    public void insertThread(ThreadInfo threadInfo);

    // 删除线程
    public void deleteThread(String url, int thread_id);

    // 更新线程信息
    public void updateThread(String url, int thread_id, int finished);

    // 查询文件的线程信息
    public List<ThreadInfo> getThreads(String url);

    // 判断线程信息是否存在
    public boolean isExists(String url, int thread_id);
}
