/*
 * An Application subclass that keeps a static reference to itself and hands out fixed-size thread
 * pools for upload work.
 */
package com.belvodex.hmp_004.util;

import com.belvodex.hmp_base_to_003_004.util.Hmp003004Application;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AfterSaleAPP extends Hmp003004Application {
    private static AfterSaleAPP instance;
    /**
     * Returns the same object as getInstance_4, typed as the shared base application class.
     */
    public static Hmp003004Application getInstance_3(){
    	return getInstance_4();
    }
    /** 全局属性类实例  单例模式*/
    public static AfterSaleAPP getInstance_4() {
        // If called before onCreate, this builds a plain instance with new; onCreate later
        // replaces it with the application object the framework created.
        if (instance == null) {
            instance = new AfterSaleAPP();
        }
        return instance;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
    /**
     * 生成一个线程池
     * @return
     */
    public ExecutorService getUploadExecutorService(){
   
    	//三个核心线程，超过256个任务后，抛弃最早的Runnable任务，运行新的Runnable任务（所有的线程都没空闲的情况下添加的处理不了的会放到队列中等候处理）
    	ExecutorService  uploadExecutorService = new ThreadPoolExecutor(3, 3,
    	        0L, TimeUnit.SECONDS,
    	        new ArrayBlockingQueue<Runnable>(256),
    	        new ThreadPoolExecutor.DiscardOldestPolicy());
    	
    	// Each call builds a new, separate pool of three threads. When all three are busy and 256
    	// tasks are queued, one more submission drops the oldest waiting task.
    	return   uploadExecutorService;
    }   
    
  
    
}
