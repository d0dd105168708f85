// Stand-in for the Android support library's FragmentActivity: the platform's Activity and its
// fragment manager do the work.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /**
     * Gives a new wrapper on each call, unlike the support library's one lasting manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
