/*
 * Shows one video's thumbnail in a zoomable view, saves it to shared storage, and offers open,
 * share and delete for the saved file. The video comes either from a shared short link or from
 * extras another screen passes in. processVideoThumbnail first makes sure storage permission is
 * held, then loadImage tries the max-resolution, medium and passed-in addresses in turn. The first
 * that loads is shown and saved through BitmapUtils, whose success callback records imagePath for
 * the later file actions. A banner ad is added when remote config allows it.
 */
package com.vt.youtubeapp.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.search.SearchMessageListener;
import app.config.ConfigManager;
import app.util.BitmapUtils;
import app.util.UrlConstants;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.List;

import vt.android.hd.video.thumbnail.download.R;

public class ImageDetailActivity extends AppCompatActivity implements SearchMessageListener, EasyPermissions.PermissionCallbacks {
    public SubsamplingScaleImageView imageView;
    public TextView loadingText;
    public TextView titleText;
    public LinearLayout controlPanel;
    public String videoId;
    public String thumbnailUrl;
    /**
     * Stays empty until a save succeeds, so opening, sharing or deleting earlier acts on an empty
     * path.
     */
    public String imagePath = "";
    /**
     * Checked by hasStoragePermission and requested together under code 123.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public AdView adView;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the system settings screen can grant a permanently denied permission. Coming back
        // from it arrives in onActivityResult, which retries the load.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,
                perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void showMessage(String savedPath){
        imagePath = savedPath;
        notifyMediaScanner(savedPath);
    }

    @Override
    public void showMessageWithDetail(String savedPath, String ex){
        Toast.makeText(this, "There are error occur: " + ex, Toast.LENGTH_LONG).show();
    }

    /**
     * stage tracks the fallback chain. Stage 1 loads url, and on failure stage 2 loads md, then
     * stage 3 loads hd. A stage-3 failure ends the chain with the loading text still visible. From
     * processVideoThumbnail the order is the max address, then the medium one, then thumbnailUrl.
     */
    public final void loadImage(String url, final String hd, final String md, final int stage){
        RequestBuilder<Bitmap> glideBitmap = Glide.with(this).asBitmap();

        glideBitmap.load(url);

        // A CustomTarget keeps the bitmap out of any view, so the same result can go both to the
        // scale view and to the saver.
        glideBitmap.into(
                new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {}

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if(stage == 1){
                            loadImage(md, hd, null,2);
                        }
                        else if(stage == 2){
                            loadImage(hd, null, null,3);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImage(ImageSource.bitmap(resource));

                        controlPanel.setVisibility(View.VISIBLE);
                        loadingText.setVisibility(View.INVISIBLE);
                        // Every successful load saves, including reloads after returning from
                        // settings. The name matches the one shown at onCreate.
                        BitmapUtils.saveBitmap(resource, "image_" + videoId + ".png", ImageDetailActivity.this);
                    }
                });
    }
    public final void notifyMediaScanner(String savedPath){
        // The broadcast lets the media store pick up the file so the gallery lists it.
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(savedPath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }


    public void deleteThumbnail(View view) {
        showDeleteDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any return from the settings screen, whatever the outcome, because
        // processVideoThumbnail checks the permission again itself.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            processVideoThumbnail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        imageView = (SubsamplingScaleImageView) findViewById(
                R.id.imageDetail);
        loadingText = (TextView) findViewById(R.id.txt_loading_thumbnail);
        titleText = (TextView) findViewById(R.id.txtTitle);
        controlPanel = (LinearLayout) findViewById(R.id.thumbnail_control_panel);

        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        String videoThumbnailUrl;
        // Shared-text branch: the text must contain a short link, and the id is everything after
        // its last slash. For example, text ending in "/abc123" gives the id abc123, and the
        // high-quality template supplies the fallback address.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            String extraText = intent.getStringExtra(Intent.EXTRA_TEXT);
            if(!extraText.contains("https://youtu.be")){
                Toast.makeText(this, getString(R.string.this_app_only_support_youtube_link), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            videoId = extraText.substring(extraText.lastIndexOf("/") + 1);
            videoThumbnailUrl = String.format(UrlConstants.hqThumbnailUrl, videoId);
        }
        else {
            // Launched from inside the app: both the id and the fallback address come as extras.
            videoId = intent.getStringExtra("videoID");
            videoThumbnailUrl = intent.getStringExtra("default_thumbnail_link");
        }

        thumbnailUrl = videoThumbnailUrl;
        titleText.setText("Name: " + "image_" + this.videoId + ".png");
        processVideoThumbnail();
        long allowDisplay = ConfigManager.getInstance().getConfig().getLong("KEY_ALLOW_ADS_DISPLAY");
        Log.d("demo.user", "ads show: " + allowDisplay);
        // The banner appears only when the flag is exactly 1, and its unit id comes from a
        // separate config key.
        if(allowDisplay == 1){
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ConfigManager.getInstance().getConfig().getString("KEY_ADS_MOB_BANNER"));

            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    public void onDestroy(){
        // adView exists only when the banner was allowed in onCreate.
        if(this.adView != null)
            adView.destroy();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Let the permission helper handle the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    public void openThumbnailInGallery(View view) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        startActivity(intent);
    }

    /**
     * EasyPermissions calls this method again after every permission requested under code 123 is
     * granted.
     */
    @AfterPermissionGranted(123)
    public void processVideoThumbnail(){
        if(hasStoragePermission()) {
            loadingText.setVisibility(View.VISIBLE);
            // Three candidates for loadImage: max resolution first, then the address passed in,
            // then the medium template.
            String maxRes = String.format(UrlConstants.maxThumbnailUrl, videoId);
            String hqRes = thumbnailUrl;
            String mdRes = String.format(UrlConstants.mediumThumbnailUrl, videoId);
            loadImage(maxRes, hqRes, mdRes,1);
        }
        else {
            EasyPermissions.requestPermissions(this, getString(R.string.allow_app_to_access_sdcard_for_save_image_file), 123, storagePermissions);
        }
    }

    public final void deleteImageFile(){
        File file = new File(imagePath);
        // The delete result is ignored. Scanning the now-missing file lets the media store remove
        // its entry.
        file.delete();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public final void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.do_you_want_to_delete_thumbnail));
        builder.setIcon(R.drawable.ic_action_delete);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteImageFile();
                Toast.makeText(ImageDetailActivity.this, getResources().getString(R.string.deleted_thumbnail), Toast.LENGTH_SHORT).show();
                // Closing the screen right after deletion means no later action uses the removed
                // path.
                finish();
            }

        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    public final boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, storagePermissions);
    }

    public void saveImage(View view) {
        // Only informs the user, since the image was already saved when it loaded.
        Toast.makeText(this, getResources().getString(R.string.save_image_in_gallery),Toast.LENGTH_LONG).show();
    }

    public void shareThumbnail(View view) {
        shareImage();
    }

    public final void shareImage(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        startActivity(Intent.createChooser(shareIntent, "Share Image:"));
    }

}
