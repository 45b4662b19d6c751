// Stand-in for Firebase Installations (FirebaseInstallationsApi), under the name the decompiled code uses.
package installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsApi {
    Task<String> getId();
}
