/*
 * Application subclass with a static accessor. onCreate stores the instance the system creates.
 * getInstance_3 constructs one if it is called before onCreate.
 */
package com.belvodex.hmp_base_to_003_004.util;

import com.belvodex.hmp_login.util.LoginApplication;

public class Hmp003004Application extends LoginApplication
{


    private static Hmp003004Application instance;
    /**单例模式中获取唯一的Application实例*/
    public static LoginApplication getInstance_2()
    {
        return getInstance_3();
    }


    public static Hmp003004Application getInstance_3() {
        if (instance == null)
        {
            instance = new Hmp003004Application();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites any instance that getInstance_3 constructed earlier.
        instance = this;
    }
}
