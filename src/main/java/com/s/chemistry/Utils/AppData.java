/*
 * Plain data holder for a store version number and two app flags.
 */
package com.s.chemistry.Utils;

public class AppData {

    public int playstoreVersion;
    public boolean mustUpdate;
    public boolean showAds;

}
