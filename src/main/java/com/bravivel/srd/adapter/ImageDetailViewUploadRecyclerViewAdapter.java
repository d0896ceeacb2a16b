/*
 * Drives a RecyclerView grid of a case's photos, each shown as a 100 by 100 thumbnail with
 * overlays for selection, upload in progress and upload done, chosen from the flags on each
 * PhotosInfo. Long-pressing a photo that is not uploaded puts every row into check mode, where
 * check boxes toggle which photos are marked for upload; uploadCancel leaves that mode and clears
 * all marks. Outside callers report upload progress and completion through
 * notifiedImageUpdateInProgress and notifiedImageUpdate, which match by photo id and redraw one
 * row. Each bind also makes sure the photo's file has been compressed and stamped once, tracked by
 * photoIdsInProcess and the stored processed flag.
 */
package com.bravivel.srd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bravivel.srd.R;
import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.utill.ImageCompression;
import com.bravivel.srd.webservices.utils.ImageProcessUtill;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageDetailViewUploadRecyclerViewAdapter extends RecyclerView.Adapter<ImageDetailViewUploadRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<PhotosInfo> photosInfos;
    private ImageDetailViewUploadRecyclerViewAdapterListener imageDetailViewUploadRecyclerViewAdapterListener;
    /**
     * True while rows show check boxes; set by a long press on a photo that is not uploaded, and
     * cleared only by uploadCancel.
     */
    private boolean isGoingToCheckmode = false;
    /**
     * Ids of the photos whose compression has started, so a redraw starts no second one.
     */
    private final Set<String> photoIdsInProcess = new HashSet<>();

    public ImageDetailViewUploadRecyclerViewAdapter(Context context, List<PhotosInfo> photosInfos) {
        this.context = context;
        this.photosInfos = photosInfos;
    }

    public void setImageDetailViewUploadRecyclerViewAdapterListener(ImageDetailViewUploadRecyclerViewAdapterListener imageDetailViewUploadRecyclerViewAdapterListener) {
        this.imageDetailViewUploadRecyclerViewAdapterListener = imageDetailViewUploadRecyclerViewAdapterListener;
    }

    /**
     * Marks the first list entry whose id matches as uploaded and redraws only that row; an id not
     * in the list changes nothing. The flag is set on the list's entry, not on the passed object.
     */
    public void notifiedImageUpdate(PhotosInfo photosInfo) {
        if (photosInfos != null && photosInfos.size() > 0) {
            for (int i = 0; i < photosInfos.size(); i++) {
                if (photosInfos.get(i).getPhotoId().equals(photosInfo.getPhotoId())) {
                    photosInfos.get(i).setUploaded(true);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Copies the in-progress flag from the passed photo onto the list entry with the same id, so
     * that row shows or hides its uploading overlay when redrawn.
     */
    public void notifiedImageUpdateInProgress(PhotosInfo photosInfo) {
        if (photosInfos != null && photosInfos.size() > 0) {
            for (int i = 0; i < photosInfos.size(); i++) {
                if (photosInfos.get(i).getPhotoId().equals(photosInfo.getPhotoId())) {
                    photosInfos.get(i).setUploadingInProgress(photosInfo.isUploadingInProgress());
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Hands the whole list to the database to mark it ready for upload, then asks the listener to
     * cancel on the UI thread. It reads the report of the first photo's farmer, so the list must
     * not be empty.
     */
    public void photoListStartForUploading() {
        DBHelper.getInstance(SRDApp.getInstance()).updatePhotoInfoReadyForUpload(photosInfos);

        if (imageDetailViewUploadRecyclerViewAdapterListener != null)
            imageDetailViewUploadRecyclerViewAdapterListener.performCancelOnUiThread();

        ReportInfo reportInfo = DBHelper.getInstance(SRDApp.getInstance()).getFarmarInfo(photosInfos.get(0).getFarmerId());
        if (reportInfo.getUploadedStatus() == ReportInfo.UploadedStatus.LOCAL) {
        }
    }

    /**
     * Leaves check mode and clears every photo's going-to-upload flag, then redraws all rows so
     * check boxes disappear and every icon shows unchecked.
     */
    public void uploadCancel() {
        isGoingToCheckmode = false;
        if (photosInfos != null && photosInfos.size() > 0) {
            for (int i = 0; i < photosInfos.size(); i++) {
                photosInfos.get(i).setGoingToUpload(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_image_send_feedback, parent, false);
        return new ImageDetailViewUploadRecyclerViewAdapter.ViewHolder(view);
    }

    /**
     * Compression runs asynchronously, once per photo. When it finishes, a bitmap built from the
     * photo and its date is written over the original file as JPEG at quality 100. The processed
     * flag is then saved to the database and in memory, so later binds skip this step. A row shows
     * the progress bar while its own photo is not processed.
     */
    public void imageProcessIfNot(ViewHolder viewHolder, int pos) {
        final PhotosInfo photosInfo = photosInfos.get(pos);
        viewHolder.progress_image.setVisibility(photosInfo.isImageProcessed() ? View.GONE : View.VISIBLE);
        // Set.add returns false for an id already present, so a later bind of the same unprocessed
        // photo only shows the progress bar.
        if (!photosInfo.isImageProcessed() && photoIdsInProcess.add(photosInfo.getPhotoId())) {
            ImageCompression imageCompression = new ImageCompression(context);
            imageCompression.execute(photosInfo.getFileLocation());
            imageCompression.setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
                @Override
                public void onFileCompressed(String compressedFilePath) {
                    Bitmap photo = ImageProcessUtill.getInstance().createBitmapFromLayoutWithText(photosInfo, photosInfo.getDateMilisec());
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(photosInfo.getFileLocation());

                        // Use the compress method on the BitMap object to write image to the OutputStream
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        // A failed write is only logged; the photo is still marked processed
                        // below, so it is not compressed again.
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.progress_image.setVisibility(View.GONE);
                    // The stored flag keeps the photo from being processed again after the list is
                    // reloaded from the database; the in-memory flag covers the list shown now.
                    DBHelper.getInstance(context).updatePhotoInfoProcessed(photosInfo.getPhotoId(), true);
                    photosInfos.get(pos).setImageProcessed(true);
                    // A full redraw rebinds every row, which also sets each row's progress bar.
                    // Rows already marked processed start no new compression.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        File file = new File(photosInfos.get(position).getFileLocation());
        Picasso.get().load(file).resize(100, 100).networkPolicy(NetworkPolicy.NO_CACHE).into(viewHolder.ivImage);

        // This grid offers no deletion; the delete overlay is hidden on every bind, which also
        // resets recycled rows.
        viewHolder.rlDeleteImage.setVisibility(View.GONE);

        // The icon follows the selection flag even outside check mode, where its container is
        // hidden.
        if (photosInfos.get(position).isGoingToUpload()) {
            viewHolder.r_image_send_feed_back_cb_image_selected.setImageResource(R.drawable.ic_checked);
        } else {
            viewHolder.r_image_send_feed_back_cb_image_selected.setImageResource(R.drawable.ic_unchecked);
        }

        // In check mode a photo that is uploaded and has a non-zero suspended number hides its
        // check box, and every other photo hides the uploading and done overlays and shows it.
        // Outside check mode the check box is always hidden and the uploading overlay follows the
        // in-progress flag.
        if (isGoingToCheckmode) {
            if (photosInfos.get(position).isUploaded() && photosInfos.get(position).getSuspendedNumber() != 0) {
                viewHolder.r_image_send_feed_back_rl_check_box.setVisibility(View.GONE);
            } else {
                viewHolder.r_image_send_feed_back_rl_uploading.setVisibility(View.GONE);
                viewHolder.r_send_feedback_rl_compleated.setVisibility(View.GONE);
                viewHolder.r_image_send_feed_back_rl_check_box.setVisibility(View.VISIBLE);
            }
        } else {
            if (photosInfos.get(position).isUploadingInProgress()) {
                viewHolder.r_image_send_feed_back_rl_uploading.setVisibility(View.VISIBLE);
                viewHolder.r_send_feedback_rl_compleated.setVisibility(View.GONE);
            } else {
                viewHolder.r_image_send_feed_back_rl_uploading.setVisibility(View.GONE);
            }
            viewHolder.r_image_send_feed_back_rl_check_box.setVisibility(View.GONE);
        }

        // Applied last, so it overrides both branches above: an uploaded photo shows only the done
        // overlay. For example, in check mode an uploaded photo with suspended number 0 first gets
        // its check box shown above, then hidden here.
        if (photosInfos.get(position).isUploaded()) {
            viewHolder.r_image_send_feed_back_rl_uploading.setVisibility(View.GONE);
            viewHolder.r_image_send_feed_back_rl_check_box.setVisibility(View.GONE);
            viewHolder.r_send_feedback_rl_compleated.setVisibility(View.VISIBLE);
        } else {
            viewHolder.r_send_feedback_rl_compleated.setVisibility(View.GONE);
        }

        // Runs on every bind. Only a photo that is not yet processed shows the progress bar, and
        // only its first bind starts compression.
        imageProcessIfNot(viewHolder, position);
    }

    /**
     * Redraws every row after outside code changes the list or its flags; the list is the one
     * passed to the constructor, held and not copied.
     */
    public void refreshAdapterData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photosInfos.size();
    }

    /**
     * Looks up the row's views once and wires click handlers that read the current adapter
     * position when fired, so they act on whichever photo the row shows at that moment.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivImage;
        private RelativeLayout rlDeleteImage;
        private ProgressBar progress_image;
        private RelativeLayout r_send_feedback_rl_compleated;
        private RelativeLayout r_image_send_feed_back_rl_check_box;
        private RelativeLayout r_image_send_feed_back_rl_uploading;
        private ImageView r_image_send_feed_back_cb_image_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.r_send_feedback_iv_image);
            rlDeleteImage = itemView.findViewById(R.id.r_send_feedback_rl_delete);
            progress_image = itemView.findViewById(R.id.r_image_send_feed_back_progress_image);
            r_send_feedback_rl_compleated = itemView.findViewById(R.id.r_send_feedback_rl_compleated);
            r_image_send_feed_back_rl_check_box = itemView.findViewById(R.id.r_image_send_feed_back_rl_check_box);
            r_image_send_feed_back_cb_image_selected = itemView.findViewById(R.id.r_image_send_feed_back_cb_image_selected);
            r_image_send_feed_back_rl_uploading = itemView.findViewById(R.id.r_image_send_feed_back_rl_uploading);

            // A tap passes the row's photo to the listener in any mode; with no listener set it
            // does nothing.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageDetailViewUploadRecyclerViewAdapterListener != null) {
                        imageDetailViewUploadRecyclerViewAdapterListener.onClickOnImageView(photosInfos.get(getAdapterPosition()));
                    }
                }
            });

            // On a photo not yet uploaded, a long press tells the listener a selection began,
            // enters check mode and marks this photo; the full redraw then shows check boxes on
            // every row. Returning true consumes the press, so no tap is delivered after it.
            ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!photosInfos.get(getAdapterPosition()).isUploaded()) {
                        if (imageDetailViewUploadRecyclerViewAdapterListener != null) {
                            imageDetailViewUploadRecyclerViewAdapterListener.onUploadProcessInititated();
                        }
                        isGoingToCheckmode = true;
                        photosInfos.get(getAdapterPosition()).setGoingToUpload(true);
                        notifyDataSetChanged();
                    }
                    return true;
                }
            });

            // Flips the photo's mark for upload and redraws; taps on an uploaded photo change
            // nothing.
            r_image_send_feed_back_rl_check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!photosInfos.get(getAdapterPosition()).isUploaded()) {
                        if (photosInfos.get(getAdapterPosition()).isGoingToUpload()) {
                            photosInfos.get(getAdapterPosition()).setGoingToUpload(false);
                        } else {
                            photosInfos.get(getAdapterPosition()).setGoingToUpload(true);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            rlDeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Implemented by the screen hosting the grid; the adapter skips each call when no listener is
     * set.
     */
    public interface ImageDetailViewUploadRecyclerViewAdapterListener {
        void onClickOnImageView(PhotosInfo photosInfo);

        void onUploadProcessInititated();

        void performCancelOnUiThread();
    }
}
