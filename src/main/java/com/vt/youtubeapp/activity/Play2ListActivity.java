/*
 * Lets the user search for videos or paste a video link, lists the results, and opens a detail
 * screen for a chosen video once an ad is dismissed. A submitted query goes to extractVideoId
 * first. A link skips the search and goes straight to the detail screen, while other text goes to
 * the SearchController. The SearchResultListener methods work on the same videoList.
 * onLoadingStarted clears the list and shows a loading dialog. onResults or onError then dismisses
 * that dialog and either appends results or shows the empty-state text. Pressing back always asks
 * for confirmation. When SHOW_RATE_CONTROL is 1 and no rating is stored, it also offers a rating
 * dialog that records the rated flag.
 */
package com.vt.youtubeapp.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.loading.LoadingDialogFragment;
import app.search.SearchController;
import app.search.SearchResultListener;
import app.search.VideoSelectListener;
import app.adapter.PlaylistAdapter;
import app.config.ConfigManager;
import app.model.VideoItem;
import app.util.AdsManager;
import app.util.BitmapUtils;
import app.youtube.core.util.NetworkUtils;
import app.youtube.core.util.RatingPrefs;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vt.android.hd.video.thumbnail.download.R;

public class Play2ListActivity extends AppCompatActivity implements VideoSelectListener, SearchResultListener {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public LoadingDialogFragment progressDialog;

    public TextView emptyText;
    /**
     * Built once in onCreate and given to PlaylistAdapter; the search callbacks clear and append
     * to this same list and then call notifyDataSetChanged on the adapter.
     */
    public ArrayList<VideoItem> videoList;
    public PlaylistAdapter adapter;
    /**
     * Holds the last submitted query and is set before the link check, so it also holds pasted
     * links.
     */
    public String searchQuery = "";
    public SearchController loader;




    @Override
    public void onVideoSelected(VideoItem video) {
        // Navigation waits for the onAdDismissed callback instead of running right after showAd.
        AdsManager.getInstance().showAd(new AdsManager.AdCallback() {
            @Override
            public void onAdDismissed() {
                openImageDetail(video);
            }
        });
    }

    @Override
    public void onResults(ArrayList<VideoItem> results) {
        // Any exception from dismissing the dialog is logged and ignored, so the results are still
        // added below.
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
        catch (Exception e){
            Log.d(tag,"loadVideoScene dismiss dialog: " + e.getMessage());
        }

        // Results are appended rather than replacing the list, which is emptied beforehand by
        // onLoadingStarted and by each plain-text search; a null result leaves the list unchanged
        // but still refreshes the adapter.
        if (results != null) {
            videoList.addAll(results);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
        catch (Exception e){
            Log.d(tag,"loadEmptyScreen dismiss dialog: " + e.getMessage());
        }
        // Only the empty-state text changes here; the list itself is not touched.
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted() {
        videoList.clear();
        // Each start creates a new dialog and overwrites progressDialog, so only the latest one is
        // dismissed by onResults or onError.
        progressDialog = new LoadingDialogFragment();
        progressDialog.show(getSupportFragmentManager(), "");
        emptyText.setVisibility(View.GONE);
    }
    public String extractVideoId(String ytUrl) {
        String pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

        Matcher matcher = compiledPattern.matcher(ytUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
    /**
     * Starts ImageDetailActivity with the item's ID under videoID and its thumbnail URL under
     * default_thumbnail_link.
     */
    public final void openImageDetail(VideoItem video) {
        Intent i = new Intent(this, ImageDetailActivity.class);
        i.putExtra("videoID", video.getVideoId());
        i.putExtra("default_thumbnail_link", video.getThumbnailUrl());
        startActivity(i);
    }
    public String tag = "Play2ListActivity";
    /**
     * Copied from SHOW_RATE_CONTROL in onCreate; only the value 1 enables the rating option in
     * onBackPressed, and the application class sets its default to 0.
     */
    public long rateControl = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        emptyText = (TextView) findViewById(R.id.txt_please_enter_youtube_link);
        emptyText.setVisibility(View.GONE);
        recyclerView.setLayoutManager(layoutManager);
        videoList = new ArrayList<VideoItem>();
        adapter = new PlaylistAdapter(this, videoList, this);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Sets this thread's StrictMode policy to permit all operations, so blocking work started
        // on it is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        loader = new SearchController(this);
        loader.cancel();
        // Read once here, so a config activated later does not change rateControl until the
        // activity is created again; ConfigManager must already hold the config stored by the
        // application class.
        rateControl = ConfigManager.getInstance().getConfig().getLong("SHOW_RATE_CONTROL");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Get the search menu.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option_menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenu = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenu.getActionView();

        // Setup search view.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing; only a submitted query acts.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();

                searchQuery = query;
                if (NetworkUtils.isNetworkAvailable(Play2ListActivity.this)) {
                    try {
                        // A query that parses as a video link skips the search: the detail screen
                        // opens after the ad, and the current list stays as it is.
                        String videoID = extractVideoId(query);
                        if (videoID != null) {
                            final VideoItem video = new VideoItem(videoID);
                            AdsManager.getInstance().showAd(new AdsManager.AdCallback() {
                                @Override
                                public void onAdDismissed() {
                                    openImageDetail(video);
                                }
                            });
                            return true;
                        }
                        // For plain text the old results are cleared and shown as empty before the
                        // controller starts the new search.
                        videoList.clear();
                        adapter.notifyDataSetChanged();
                        loader.search(searchQuery);
                    }
                    catch (Exception e){
                        // Any exception from parsing or starting the search is dropped, and the
                        // query still counts as handled.
                        return true;
                    }
                } else {
                    Toast.makeText(Play2ListActivity.this, Play2ListActivity.this.getResources().getString(R.string.please_check_wifi_3g), Toast.LENGTH_SHORT).show();
                }
                // Every path returns true, which tells SearchView the query was handled, so it
                // does not run its default search action.
                return true;
            }
        });
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        return true;
    }


    /**
     * Back never closes the activity directly; finish runs only from the dialog's positive button.
     */
    @Override
    public void onBackPressed() {
        // The stored rated flag is 1 once the rating dialog has been used. Example: with
        // rateControl 1 and rated 0 the negative button offers rating; after a rating, rated is 1
        // and the plain No variant appears.
        int rated = RatingPrefs.getInt(this, "rated");
        if (rateControl == 1 && rated != 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.do_you_want_to_exit));
            builder.setIcon(R.drawable.ic_action_rate_app);
            builder.setPositiveButton(R.string.exit_app, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton(R.string.rate_app, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showRatingDialog();
                }
            });
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.do_you_want_to_exit));
            builder.setIcon(R.drawable.ic_action_rate_app);
            builder.setPositiveButton(R.string.exit_app, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Both the submit button and a tap on the rating bar store rated as 1 and close the dialog, so
     * either one stops the rating offer on back.
     */
    public final void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rating);
        final EditText commentInput = (EditText) dialog.findViewById(R.id.txtUserComment);
        final SimpleRatingBar bar = dialog.findViewById(R.id.rating);
        TextView submit = dialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thank-you toast appears only for a non-empty comment; the comment text is
                // not stored or sent here.
                if (commentInput.getText() != null && !commentInput.getText().toString().isEmpty()) {
                    Toast.makeText(Play2ListActivity.this, R.string.thank_for_rating, Toast.LENGTH_SHORT).show();
                }
                RatingPrefs.putInt(Play2ListActivity.this, "rated", 1);
                dialog.dismiss();
            }
        });
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float, so anything above 4, such as 4.5 or 5, opens the
                // fixed URL, while exactly 4 or less only shows a toast.
                if (bar.getRating() > 4) {
                    BitmapUtils.openUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=vt.android.hd.video.thumbnail.download");
                } else {
                    Toast.makeText(Play2ListActivity.this, "Thank for rating", Toast.LENGTH_SHORT).show();

                }
                RatingPrefs.putInt(Play2ListActivity.this, "rated", 1);
                dialog.dismiss();
            }
        });

        // The dialog is not cancelable, so back or an outside tap cannot close it; only submit or
        // the rating bar can.
        dialog.setCancelable(false);
        dialog.show();
    }
}
