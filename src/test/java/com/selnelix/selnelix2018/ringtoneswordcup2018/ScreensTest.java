package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.models.Clip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static Fragment fragment(MainActivity activity, int id) {
        return activity.getFragmentManager().findFragmentById(id);
    }

    @Test
    public void opensOnEntryScreenAndItsButtonShowsThePlayerWithTheClips() {
        MainActivity activity = Device.start();
        assertFalse(fragment(activity, R.id.fragmentEntree).isHidden());
        assertTrue(fragment(activity, R.id.fragmentPlayer).isHidden());

        Device.openPlayer(activity);
        assertTrue(fragment(activity, R.id.fragmentEntree).isHidden());
        assertFalse(fragment(activity, R.id.fragmentPlayer).isHidden());
        ListView list = (ListView) activity.findViewById(R.id.grid);
        ListAdapter rows = list.getAdapter();
        assertEquals(35, rows.getCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            String title = activity.getString(((Clip) rows.getItem(i)).getTitle());
            TextView shown = (TextView) rows.getView(i, null, list).findViewById(R.id.textview1);
            assertEquals(title, shown.getText().toString());
            titles.add(title);
        }
        assertEquals(35, titles.size());
    }
}
