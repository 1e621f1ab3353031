/*
 * Holds process-wide settings as public static fields: the debug and log switches, the API and
 * image hosts, the Qiniu upload options, and the app's folder paths on external storage. The path
 * fields are final and computed once when the class loads. The switches and the server address are
 * mutable, so IxdeTiaApplication can overwrite them at startup.
 */
package com.ixdetia.android;

import android.os.Environment;

import com.qiniu.android.storage.Zone;

import java.io.File;

/**
 * 配置信息类
 */
public class AppConfig {
    /**
     * 调试开关
     */
    public static boolean debug = false;

    /**
     * Like debug, this is replaced at startup by the APP_PRINTLOG manifest flag.
     */
    public static boolean printLog = false;
    /**
     * 服务器地址
     */
    public static String serverUrl = (debug ? "https://test.recipes.example" : "https://mobile.recipes.example");
    /**
     * 七牛上传区域、端口，以及超过多少字节改用分块上传（默认为七牛 SDK 的值）
     */
    public static Zone uploadZone = Zone.zone0;
    public static int uploadPort = 8888;
    /**
     * 512 * 1024 evaluates to 524,288 bytes.
     */
    public static int uploadPutThreshold = 512 * 1024;
    /**
     * 图片服务器地址
     */
    public static String imageHost = "http://images.example/";
    /**
     * 根目录
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Every other directory below appends one name to this root, so changing the root moves all of
     * them.
     */
    public static final String rootDir = externalStorageDir + File.separator + "ixdetia";
    /**
     * 更新目录
     */
    public static final String updateDir = rootDir + File.separator + "update";
    /**
     * 临时文件目录
     */
    public static final String tempDir = rootDir + File.separator + "temp";
    /**
     * 小图
     */
    public static final String smallImageDir = rootDir + File.separator + "image_small";
    /**
     * 中等大小图
     */
    public static final String normalImageDir = rootDir + File.separator + "image_normal";
    /**
     * 大图
     */
    public static final String largeImageDir = rootDir + File.separator + "image_large";
    /**
     * Sits under rootDir like the others and is the last of the seven entries in allDirs.
     */
    public static final String miniDir = rootDir + File.separator + "mini";
    /**
     * 全部目录
     */
    public static final String[] allDirs = {rootDir, updateDir, tempDir, smallImageDir, normalImageDir, largeImageDir, miniDir};
}
