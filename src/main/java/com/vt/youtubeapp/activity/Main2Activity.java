/*
 * Splash screen that types the welcome text character by character and flips the logo image for
 * three seconds. After five seconds it opens Play2ListActivity and finishes itself, so it leaves
 * the back stack. The back button is ignored while it waits, so the timer always runs to the
 * hand-off.
 */
package com.vt.youtubeapp.activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.vt.youtubeapp.view.Typewriter;

import vt.android.hd.video.thumbnail.download.R;

public class Main2Activity extends AppCompatActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        Typewriter tv = (Typewriter) findViewById(R.id.txtAppname);
        tv.setCharacterDelay(90L);
        tv.animateText(getResources().getString(R.string.welcome_screen));
        final ImageView imgView = (ImageView) findViewById(R.id.splash);
        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
        anim.setTarget(imgView);
        anim.setDuration(3000L);
        anim.start();
        // Splash screen timer
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgView.setAnimation(null);
                Intent i = new Intent(context, Play2ListActivity.class);
                startActivity(i);
                // Finishing keeps the splash out of the back stack, so back from the list does not
                // return here.
                finish();
            }
        }, 5000L);
    }

    @Override
    public void onBackPressed() {
        // Do nothing, avoid going back
    }
}
