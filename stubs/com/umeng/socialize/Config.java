// Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry serves: its global settings.
package com.umeng.socialize;

public class Config {
    /** Where Sina's authorisation page sends the user back to. */
    public static String REDIRECT_URL = "";
}
