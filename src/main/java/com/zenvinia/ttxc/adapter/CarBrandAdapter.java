/*
 * Shows car brands in a RecyclerView using item_car_brand rows. Each row shows the brand's name,
 * and its avatar is set to a fixed drawable. A tap on a row's content view shows a toast with the
 * position and reports it to the SelectItemListener set through setSelectItemListener. With no
 * listener set, taps do nothing. The data list is held by reference and swapped with setDatas, and
 * a null list yields zero items.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.CarBrandModel;

import java.util.List;

public class CarBrandAdapter extends RecyclerView.Adapter<CarBrandAdapter.ViewHolder> {
    protected Context mContext;
    protected List<CarBrandModel> mDatas;
    protected LayoutInflater mInflater;
    private DisplayImageOptions options;

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    private SelectItemListener selectItemListener;

    public CarBrandAdapter(Context context, List<CarBrandModel> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default)
                .showImageForEmptyUri(R.mipmap.ic_banner_default)
                .showImageOnFail(R.mipmap.ic_banner_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public List<CarBrandModel> getDatas() {
        return mDatas;
    }

    /**
     * Returns the adapter for chaining. It does not notify the RecyclerView, so the caller must
     * trigger a refresh.
     */
    public CarBrandAdapter setDatas(List<CarBrandModel> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_car_brand, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CarBrandModel carBrandModel = mDatas.get(position);
        holder.carName.setText(carBrandModel.getName());
        // The listener captures the position passed at bind time, not the holder's current adapter
        // position.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null) {
                    Toast.makeText(mContext,"pos:"+position,Toast.LENGTH_SHORT).show();
                    selectItemListener.onSelectItem(position);

                }
            }
        });

        // Every row gets the same group drawable, whatever the brand.
        holder.avatar.setImageResource(R.drawable.group);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Looks up the name, avatar and clickable content views once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView carName;
        ImageView avatar;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            carName = (TextView) itemView.findViewById(R.id.car_name);
            avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Receives the bind-time position of the row that was tapped.
     */
    public interface SelectItemListener {
        void onSelectItem(int position);
    }
}
