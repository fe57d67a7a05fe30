/*
 * Decides whether a reported version string is newer than the installed one by comparing
 * dot-separated numeric parts.
 */
package photo.video.updatesoftware.checker;

import android.app.Activity;

public class VersionUtils
{

    public static boolean isNewerVersion(Activity activity, String latestVersion, String installedVersion)
    {
        // Identical strings return false without parsing. installedVersion must be non-null, since
        // equals is called on it.
        if (!installedVersion.equals(latestVersion))
        {
            return compareVersions(latestVersion, installedVersion) > 0;
        } else
        {
            return false;
        }
    }

    // Compares dot-separated numeric versions; yields 1, 0 or -1, and 0 when a differing part is not a number.
    public static Integer compareVersions(String first, String second)
    {
        String firstParts[] = first.split("\\.");
        String secondParts[] = second.split("\\.");
        int i;
        i = 0;
        do
        {
            // Example: "1.2.10" against "1.2.9" stops at index 2, and 10 > 9 gives 1. "1.2"
            // against "1.2.1" runs past the first array and gives signum(2-3) = -1.
            if(i >= firstParts.length || i >= secondParts.length || !firstParts[i].equals(secondParts[i]))
            {
                break;
            }
            i++;
        } while(true);
        try
        {
            if (i >= firstParts.length || i >= secondParts.length)
            {
                return Integer.signum(firstParts.length - secondParts.length);
            }
            // Parts are compared as integers, so "1.02" against "1.2" gives 0.
            return Integer.signum(Integer.valueOf(firstParts[i]).compareTo(Integer.valueOf(secondParts[i])));
        }
        catch(NumberFormatException exception)
        {
            return 0;
        }
    }
}
