package com.example.marketsynergy.login;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override

    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast below requires path to be a String; any other type throws ClassCastException.
        Glide.with(context).load(path).into(imageView);

        imageView.setImageURI(Uri.parse((String) path));

    }
}
