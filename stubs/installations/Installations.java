// Stand-in for Firebase Installations (FirebaseInstallations), under the name the decompiled code uses: a fixed local id.
package installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class Installations implements InstallationsApi {
    /** Decompiled static lock the app reads only to force class init. */
    public static final Object lock = new Object();

    private static Installations instance;
    /**
     * A new random UUID each time the process starts, unlike Firebase, which keeps its
     * installation id in storage across runs.
     */
    private final String id = UUID.randomUUID().toString();

    private Installations() {}

    public static synchronized Installations getInstance() {
        if (instance == null) instance = new Installations();
        return instance;
    }

    @Override
    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
