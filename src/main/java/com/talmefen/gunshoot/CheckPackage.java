package com.talmefen.gunshoot;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a package is installed on this device.
 */
public class CheckPackage {

    public boolean isInstall(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
