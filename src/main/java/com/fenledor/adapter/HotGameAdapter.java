/*
 * Shows a list of HotGameBean entries in a RecyclerView, one row per entry, with a cover image,
 * name, description and an open button. Each bind loads the cover through Glide as a Bitmap,
 * center-crops it, then swaps it for a rounded drawable. The adapter reads the caller's list
 * directly. Taps on a row's open button go to an OpenGameListener with that row's position.
 */
package com.fenledor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evvirex.yxsgh.R;
import com.fenledor.bean.HotGameBean;

import java.util.List;

public class HotGameAdapter extends RecyclerView.Adapter<HotGameAdapter.ViewHolder> {

    /**
     * Used for the Glide request and for the Resources the rounded drawable is built from.
     */
    private Context context;
    /**
     * Stored as passed, not copied; getItemCount and onBindViewHolder read it live, so edits to it
     * show only after the adapter is notified.
     */
    private List<HotGameBean> mGameList;
    private OpenGameListener openGameListener;

    /**
     * Receives the position the row was bound at when its open button is tapped.
     */
    public interface OpenGameListener{
        void  openGame(int position);
    }
    /**
     * Looks up the four child views of item_hot_game once per inflated row, so rebinding a
     * recycled row needs no further view searches.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{
        ImageView hotGameImage;
        TextView  hotGameName;
        TextView  hotGameContent;
        Button    btOpenGame;
        public ViewHolder(View view){
            super(view);
            hotGameImage =  view.findViewById(R.id.item_iv_cover);
            hotGameName = view.findViewById(R.id.item_tv_game_name);
            hotGameContent =  view.findViewById(R.id.item_tv_game_desc);
            btOpenGame = view.findViewById(R.id.item_bt_open);
        }
    }

    public HotGameAdapter(Context context, List<HotGameBean> gameList, OpenGameListener openGameListener){
         this.context = context;
         this.mGameList = gameList;
         this.openGameListener = openGameListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's XML params apply.
        View view  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_game,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HotGameBean  gameBean = mGameList.get(position);
        // CenterCrop fills the target's bounds before the bitmap reaches setResource, so the
        // rounded corners are cut from the cropped image.
        RequestOptions requestOptions =new RequestOptions().transform(new CenterCrop());
        Glide.with(context)
                .asBitmap() //强制Glide返回一个Bitmap对象
                .load(gameBean.getCoverId())
                .apply(requestOptions)
                .into(new BitmapImageViewTarget(holder.hotGameImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The default target sets the plain bitmap first; the next lines then
                        // replace it with a rounded drawable using a radius of 20 pixels.
                        super.setResource(resource);
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(20);
                        holder.hotGameImage.setImageDrawable(roundedBitmapDrawable);
                    }
                });
        holder.hotGameName.setText(gameBean.getGameName());
        holder.hotGameContent.setText(gameBean.getGameDesc());
        // The listener captures the bound position; the null check lets the adapter be built
        // without a callback.
        holder.btOpenGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(openGameListener != null){
                    openGameListener.openGame(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

}
