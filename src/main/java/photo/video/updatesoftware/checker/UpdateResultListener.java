/*
 * Host callbacks from UpdateChecker: one of three outcomes per result (available, deferred or
 * none), plus the check's start, pause, resume and stop.
 */
package photo.video.updatesoftware.checker;

public interface UpdateResultListener
{

    public void onUpdateAvailable(String latestVersion, String installedVersion);

    public void onUpdateDeferred(String latestVersion, String installedVersion);

    public void onNoUpdate(String latestVersion, String installedVersion);

    public void onPrepare();

    public void onPauseCheck();

    public void onResumeCheck();

    public void onStopCheck();
}
