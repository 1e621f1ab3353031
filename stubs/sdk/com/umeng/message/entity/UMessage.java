// Stand-in for the Umeng push SDK's message (written from the app's calls).
package com.umeng.message.entity;

public class UMessage {

    /** The message type the app checks, e.g. "all" or "step". */
    public String l;
    public String title;
    public String text;
    /** The content of a custom message; null for a notification. */
    public String custom;
}
