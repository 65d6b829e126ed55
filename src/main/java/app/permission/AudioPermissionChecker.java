/*
 * Shared checker preset to the single RECORD_AUDIO permission, reusing the base class's grant
 * check.
 */
package app.permission;

public final class AudioPermissionChecker extends PermissionChecker {
    public static final AudioPermissionChecker instance = new AudioPermissionChecker();

    public AudioPermissionChecker() {
        super(new String[]{"android.permission.RECORD_AUDIO"});
    }
}
