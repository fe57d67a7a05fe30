/*
 * Reports the start, pause, resume, stop and outcome of an update check.
 */
package photo.video.updatesoftware.checker;

public interface UpdateCallback
{

    public void onResult(String latestVersion, String installedVersion);

    public void onPause();

    public void onResume();

    public void onStart();

    public void onStop();
}
