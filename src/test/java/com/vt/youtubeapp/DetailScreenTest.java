package com.vt.youtubeapp;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import app.util.UrlConstants;

import com.vt.youtubeapp.activity.ImageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import vt.android.hd.video.thumbnail.download.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    @Before
    public void setUp() throws Exception {
        StandInHosts.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    ImageDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("videoID", id).putExtra("default_thumbnail_link", String.format(UrlConstants.maxThumbnailUrl, id));
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void loadsShowsAndSavesThumbnailAsPng() throws Exception {
        ImageDetailActivity activity = open("aaaaaaaaaa1");
        StandInHosts.idleUntil(() -> activity.imagePath.length() > 0);
        File saved = new File(activity.imagePath);
        assertEquals("image_aaaaaaaaaa1.png", saved.getName());
        assertTrue(saved.isFile());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.thumbnail_control_panel).getVisibility());
        assertEquals(1280, activity.imageView.getSWidth());
    }
}
