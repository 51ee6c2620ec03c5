/*
 * Binds a list of VideoItem rows into a RecyclerView. Each row shows a title and a medium-size
 * thumbnail that Glide fetches, and tapping the thumbnail passes that row's item to the
 * VideoSelectListener given at construction. The adapter keeps the caller's list object itself
 * rather than a copy, so getItemCount and binding always read its current contents. Thumbnails
 * reach the ImageView only through the request listener, which uses the view's tag to drop bitmaps
 * for rows that were rebound in the meantime.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.VideoSelectListener;
import app.model.VideoItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import vt.android.hd.video.thumbnail.download.R;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ItemViewHolder> {
    public Context context;
    /**
     * Read live by getItemCount and onBindViewHolder; the caller changes it and must notify the
     * adapter itself.
     */
    public ArrayList<VideoItem> videos;
    public VideoSelectListener listener;

    public PlaylistAdapter(Context context, ArrayList<VideoItem> items, VideoSelectListener listener){
        this.context = context;
        this.videos = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The position comes from RecyclerView and must lie in 0 to size-1 of the current list.
        final VideoItem video = videos.get(position);
        holder.titleView.setText(video.getTitle());
        // A recycled row drops its earlier item's thumbnail, and the tag lets a late load for that
        // item see that the row has moved on.
        holder.thumbnailView.setImageDrawable(null);
        holder.thumbnailView.setTag(video);
        // The listener captures this bind's item, so rebinding a recycled row replaces it with one
        // for the new item.
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVideoSelected(video);
            }
        });
        // Caches both source and transformed images on disk but skips the memory cache, so each
        // bind decodes again from disk or network.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).centerCrop().dontAnimate().disallowHardwareConfig()
                .priority(Priority.IMMEDIATE).autoClone()
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .format(DecodeFormat.PREFER_ARGB_8888);

        RequestBuilder<Bitmap> glideBitmap = Glide.with(this.context).asBitmap();
        glideBitmap.load(video.getMediumThumbnailUrl());

        RequestBuilder<Bitmap> req = glideBitmap.apply(options);
        req.thumbnail(.5f);
        // Returning true from onResourceReady tells Glide the result was handled, so the bitmap is
        // set by hand below. Returning false on failure leaves Glide's own failure handling in
        // place, and the row stays blank from the earlier clear.
        req.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Identity check against the tag set during this bind. If the row was rebound to
                // another item before the load finished, its tag differs and the bitmap is
                // discarded.
                if (holder.thumbnailView.getTag() != video) {
                    return true;
                }
                holder.thumbnailView.setImageBitmap(bitmap);
                return true;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        // preload() loads into Glide's own preload target rather than the ImageView, which is why
        // the listener must put the bitmap into the view.
        req.preload();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent supplies layout params, but attachToRoot stays false because RecyclerView
        // attaches rows itself.
        View view = inflater.inflate(R.layout.playlist_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);

        return viewHolder;
    }
    /**
     * Looks up the title and thumbnail views once per inflated row, so binding does not search the
     * view tree each time.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbnailView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.videoTitle);
            thumbnailView = (ImageView) itemView.findViewById(R.id.videoThumbnail);
        }
    }
}
