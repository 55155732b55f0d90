// Stand-in for the Drive API's constants (com.google.android.gms.drive.Drive, not served): the scope of
// the app's own Drive folder, as the real play-services Scope.
package com.google.android.gms.drive;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Scope SCOPE_APPFOLDER = new Scope(Scopes.DRIVE_APPFOLDER);

    private Drive() {
    }
}
