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

import c.a.a.g;
import c.a.a.i;
import c.a.a.n.b_2;
import c.a.a.n.o.j;
import c.a.a.n.o.q;
import c.a.a.r.h;
import c.a.a.r.l.d_2;

import java.util.ArrayList;

import vt.android.hd.video.thumbnail.download.R;

/**
 * Binds each VideoItem to a row with its title and medium thumbnail; a tap on the thumbnail passes
 * that item to the listener.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ItemViewHolder> {
    public Context context;
    public ArrayList<VideoItem> videos;
    public VideoSelectListener listener;

    public PlaylistAdapter(Context context, ArrayList<VideoItem> items, VideoSelectListener listener){
        this.context = context;
        // The caller's list is held, not copied, so later changes to it appear on the next bind.
        this.videos = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Final so the click listener and the load callback capture this row's item; a recycled
        // holder gets a fresh listener on every bind.
        final VideoItem video = videos.get(position);
        holder.titleView.setText(video.getTitle());
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVideoSelected(video);
            }
        });
        h options = new h()
                .a(j.a).a(true).b().c().d()
                .a(g.IMMEDIATE).F()
                .a(Bitmap.CompressFormat.JPEG)
                .a(b_2.PREFER_ARGB_8888);

        // Rows use the medium thumbnail URL, not the max-resolution thumbnailUrl stored in
        // VideoItem.
        i<Bitmap> glideBitmap = c.a.a.b_2.d(this.context).b();
        glideBitmap.a(video.getMediumThumbnailUrl());

        i<Bitmap> req = glideBitmap.a(options);
        req.b(.5f);
        req.b(new c.a.a.r.g<Bitmap>() {
            @Override
            public boolean a(Bitmap bitmap, Object model, d_2<Bitmap> target, c.a.a.n.a_2 dataSource, boolean isFirstResource) {
                // The bitmap is set on the holder captured at bind time.
                holder.thumbnailView.setImageBitmap(bitmap);
                return true;
            }

            @Override
            public boolean a(q e, Object model, d_2<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        req.I();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.playlist_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);

        return viewHolder;
    }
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
