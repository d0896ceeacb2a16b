/*
 * Shows in-memory bitmaps in a RecyclerView using the same row layout as the photo grid, with each
 * row's delete control visible. The list passed in is held, not copied, so a delete also removes
 * the bitmap from the caller's list, and the caller can add bitmaps and call refreshAdapterData to
 * show them.
 */
package com.bravivel.srd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravivel.srd.R;

import java.util.ArrayList;

public class ImageInUploadRecyclerViewAdapter extends RecyclerView.Adapter<ImageInUploadRecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller; the order of this list is the order shown.
     */
    private ArrayList<Bitmap> bitmaps;

    public ImageInUploadRecyclerViewAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_image_send_feedback, parent, false);
        return new ImageInUploadRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.ivImage.setImageBitmap(bitmaps.get(position));

        // Every row shows its delete control.
        viewHolder.rlDeleteImage.setVisibility(View.VISIBLE);
    }

    public void refreshAdapterData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    /**
     * Tapping a row's delete control removes the bitmap at the row's current position from the
     * shared list, signals that row's removal, and then redraws all rows so the remaining
     * positions rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivImage;
        private RelativeLayout rlDeleteImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.r_send_feedback_iv_image);
            rlDeleteImage = itemView.findViewById(R.id.r_send_feedback_rl_delete);
            rlDeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bitmaps.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    refreshAdapterData();
                }
            });
        }
    }
}
