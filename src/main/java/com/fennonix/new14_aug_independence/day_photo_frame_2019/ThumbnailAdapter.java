/*
 * Recycler adapter for the frame picker strip in OldJarsPakpF: it supplies twenty thumbnail
 * drawables, inflating a swipepakpf item for each holder the list creates and binding the drawable
 * at each position. OldJarsPakpF uses the tapped position as an index into its own frameDrawables
 * array, so the two arrays must keep matching length and order.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    //thumbnail images
    private int[] thumbnails = {R.drawable.bg_thumb1, R.drawable.bg_thumb2, R.drawable.bg_thumb3, R.drawable.bg_thumb4, R.drawable.bg_thumb5, R.drawable.bg_thumb6,  R.drawable.bg_thumb7, R.drawable.bg_thumb8, R.drawable.bg_thumb9, R.drawable.bg_thumb10, R.drawable.bg_thumb11, R.drawable.bg_thumb12, R.drawable.bg_thumb13, R.drawable.bg_thumb14, R.drawable.bg_thumb15, R.drawable.bg_thumb16, R.drawable.bg_thumb17, R.drawable.bg_thumb18 , R.drawable.bg_thumb19 , R.drawable.bg_thumb20 };

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position)
    {
        holder.thumbView.setImageResource(thumbnails[position]);

    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swipepakpf, parent, false);

        return new ThumbnailHolder(itemView);
    }

    /**
     * Keeps the item's ImageView so that rebinding a recycled holder does not repeat findViewById.
     */
    public class ThumbnailHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public ThumbnailHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.imageViewRainpF);
        }

    }
}
