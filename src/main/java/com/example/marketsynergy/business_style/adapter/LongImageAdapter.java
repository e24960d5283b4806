/*
 * Shows a list of server images in a RecyclerView, each row a SubsamplingScaleImageView that can
 * zoom and pan large files. setData replaces the path list and redraws. On bind the holder
 * downloads the file through Glide, reads its pixel size and picks a display mode. Tall, narrow
 * images start cropped to the width, and others use a custom minimum scale with instant centred
 * double-tap zoom. After each displayed image the listener from setILongIamge gets loadFinish, so
 * it must be set before data arrives.
 */
package com.example.marketsynergy.business_style.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.marketsynergy.R;

import java.io.File;
import java.util.List;

public class LongImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Relative image paths; null until setData runs, and until then getItemCount returns zero.
     */
    private List<String> mItems;
    private final LayoutInflater inflater;
    private String timeslot;

    private Context mContext;
    public LongImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext=context;
    }

    /**
     * Replaces the list by reference and redraws every row through notifyDataSetChanged, with no
     * per-item diff.
     */
    public void setData(List<String> items) {
        mItems = items;
        timeslot=timeslot;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets RecyclerView layout
        // parameters and RecyclerView attaches it itself.
        return new ViewNormalHolder(inflater.inflate(R.layout.item_longimage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewNormalHolder mHolder = (ViewNormalHolder) holder;
        mHolder.bindView(position,mItems);

    }

    @Override
    public int getItemCount() {
        if(mItems==null||mItems.size()<=0) {
            return 0;
        }
        return mItems.size();
    }
     /**
      * Called from the download callback without a null check, so it has to be set before any row
      * binds.
      */
     private ILongIamge iLongIamge;
    public void setILongIamge(ILongIamge iLongIamge) {
        this.iLongIamge = iLongIamge;
    }
    public interface ILongIamge {
        void loadFinish();
    }
    class ViewNormalHolder extends RecyclerView.ViewHolder {
      SubsamplingScaleImageView ssiv;
      /**
       * The URL this holder was last bound to, compared in the download callback to drop results
       * for a row that has since been recycled.
       */
      String boundUrl;
        public ViewNormalHolder(View itemView) {
            super(itemView);
            ssiv=(SubsamplingScaleImageView)itemView.findViewById(R.id.ssiv);
        }
        void bindView(final int pos, List<String> list) {
           // Each item is a relative path appended to a fixed server prefix.
           final String url="http://203.0.113.2/"+list.get(pos);
           boundUrl=url;
            // downloadOnly fetches the image into Glide's cache and hands back the local File,
            // which SubsamplingScaleImageView then reads from disk.
            Glide.with(mContext).load(url).downloadOnly(new SimpleTarget<File>(){
                @Override
                public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                    // A download for an earlier binding returns here without touching the view or
                    // calling loadFinish.
                    if(!url.equals(boundUrl)){
                        return;
                    }
                    // Each of these two calls decodes the whole bitmap only to read one dimension.
                    int width= BitmapFactory.decodeFile(file.getAbsolutePath()).getWidth();
                    int height= BitmapFactory.decodeFile(file.getAbsolutePath()).getHeight();
                    WindowManager manager = ContextCompat.getSystemService(mContext,WindowManager.class);
                    int screenWidth=manager.getDefaultDisplay().getWidth();
                    // images at least a screen tall and three times taller than wide are shown as long images
                    if(height>=manager.getDefaultDisplay().getHeight()){
                        // Integer ratio: 1080 by 3500 gives 3 and is shown as a long image, while
                        // 1080 by 3200 gives 2 and takes the other branch.
                        int num=height/width;
                        if(num>=3){
                             ssiv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                           // Starts at scale 0.5 centred on source point (0,0) with orientation 0,
                           // under centre-crop minimum scaling.
                           ssiv.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(0.5f, new PointF(0, 0), 0));
                        }else{
                            // Images that are tall but not three times taller than wide share this
                            // setup with the short images in the outer else.
                            ssiv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                            ssiv.setImage(ImageSource.uri(Uri.fromFile(file)));
                            ssiv.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
                        }
                    }else{
                        ssiv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        ssiv.setImage(ImageSource.uri(Uri.fromFile(file)));
                        ssiv.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);

                    }
                    // Called on every load that passes the binding check, whichever branch was
                    // taken.
                    iLongIamge.loadFinish();
                }
            });

        }
    }
}
