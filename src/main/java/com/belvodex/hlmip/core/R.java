package com.belvodex.hlmip.core;

/** 共有资源类
 */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02012e;
    }
}
