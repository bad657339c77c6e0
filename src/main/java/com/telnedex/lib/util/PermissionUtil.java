/*
 * Answers runtime permission checks against the injected Application, either for a single
 * permission or for an array of them that passes only when no entry is reported as denied.
 */
package com.telnedex.lib.util;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;

public final class PermissionUtil
{
    @Inject
    public PermissionUtil(Application application)
    {
        mApplication = application;
    }

    public boolean havePermission(String permission)
    {
        return ContextCompat.checkSelfPermission(mApplication, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean haveAllPermissions(String[] permissions)
    {
        boolean retValue = true;
        for (String curPermission : permissions)
        {
            // The loop stops at the first denied permission, and an empty array leaves retValue at
            // true.
            if (ContextCompat.checkSelfPermission(mApplication, curPermission) == PackageManager.PERMISSION_DENIED)
            {
                retValue = false;
                break;
            }

        }
        return retValue;
    }

    private final Application mApplication;
}
