/* A plain stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves; no network. */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
