package com.vt.youtubeapp;

import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vt.youtubeapp.activity.Play2ListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vt.android.hd.video.thumbnail.download.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    Play2ListActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInHosts.start();
        activity = Robolectric.buildActivity(Play2ListActivity.class).setup().get();
    }

    SearchView searchView() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    @Test
    public void keywordSearchShowsRowsWithTitlesAndThumbnails() throws Exception {
        searchView().setQuery("cat", true);
        StandInHosts.idleUntil(() -> activity.videoList.size() == 2);
        assertNotNull(activity.progressDialog);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView title = list.getChildAt(0).findViewById(R.id.videoTitle);
        assertEquals("Cat playing piano", title.getText().toString());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.videoThumbnail);
        StandInHosts.idleUntil(() -> thumb.getDrawable() != null);
    }
}
