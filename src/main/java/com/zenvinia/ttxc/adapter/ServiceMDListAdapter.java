/*
 * Shows a list of door shops, each with a picture, name, distance and address, and forwards taps
 * on four parts of a row to an outside MyClickListener. getView tags each clickable child with its
 * row position and sets the adapter itself as the click handler. onClick reads that tag back and
 * dispatches on the view id. Whether a row's phone entry shows depends on flags in F: all rows
 * show it when showAllDoorShopTel is set; otherwise only the shop whose id equals
 * showDoorShopTelId shows it. A null list counts as empty.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultDoorShopList;

import java.util.List;

public class ServiceMDListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ResultDoorShopList.DataBean.ItemsBean> doorList;

    private String titleName;

    /**
     * The same placeholder is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of
     * 4.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_bg_def_2)
            .showImageForEmptyUri(R.drawable.icon_bg_def_2)
            .showImageOnFail(R.drawable.icon_bg_def_2).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public ServiceMDListAdapter(Context context, List<ResultDoorShopList.DataBean.ItemsBean> coachList) {
        this.doorList = coachList;
        this.titleName = titleName;
        this.context = context;
    }

    /**
     * Returns the list the adapter currently reads, not a copy.
     */
    public List<ResultDoorShopList.DataBean.ItemsBean> getCoachByStu(){
        return doorList;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setData(List<ResultDoorShopList.DataBean.ItemsBean> doorList){
        this.doorList = doorList;
    }

    /**
     * May stay null; each onClick branch checks for null, so taps are ignored until a listener is
     * set.
     */
    public ServiceMDListAdapter.MyClickListener myClickListener;
    public void setMyClickListener(ServiceMDListAdapter.MyClickListener listener){
        myClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // The tag was set to the row position in getView on every bind, so it names the row the
        // view shows now, even after recycling.
        final int position = (int) v.getTag();
        // Clicks from views with any other id do nothing.
        switch (v.getId()) {
            case R.id.tv_sign_up:
                if (myClickListener != null) {
                    myClickListener.applyClick(position);
                }
                break;
            case R.id.ll_door_shop_item_phone:
                if (myClickListener != null) {
                    myClickListener.phoneClick(position);
                }
                break;
            case R.id.ll_door_shop_item_navi:
                if (myClickListener != null) {
                    myClickListener.navigationClick(position);
                }
                break;
            case R.id.id_img_goodsimg:
                if (myClickListener != null) {
                    myClickListener.photoView(position);

                }
                break;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // No list means zero rows rather than an exception.
        if (doorList != null) {
            count = doorList.size();
        }
        return count;
    }

    @Override
    public ResultDoorShopList.DataBean.ItemsBean getItem(int position) {
        // Returns null without a list; an out-of-range position throws from the list itself.
        return doorList != null ? doorList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        ResultDoorShopList.DataBean.ItemsBean item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_md, null);
            holder = new ViewHolder();
            holder.reviewName = (TextView) convertView.findViewById(R.id.tv_door_shop_name);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_door_shop_distance);
            holder.address= (TextView) convertView.findViewById(R.id.tv_door_shop_address);
            holder.signUp= (TextView) convertView.findViewById(R.id.tv_sign_up);
            holder.llPhone= (LinearLayout) convertView.findViewById(R.id.ll_door_shop_item_phone);
            holder.llNavi= (LinearLayout) convertView.findViewById(R.id.ll_door_shop_item_navi);
            holder.img= (ImageView) convertView.findViewById(R.id.id_img_goodsimg);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the picture URL is empty, the image options above show the placeholder.
        ImageLoaderUtil.display(context, item.getPic(), holder.img, options);

        holder.reviewName.setText(item.getName());
        holder.distance.setText(item.getDistance());
        holder.address.setText(item.getAddress());

        // Example: with showAllDoorShopTel false and showDoorShopTelId 7, only the row whose item
        // id is 7 shows the phone entry. Every branch sets visibility, so recycled rows are reset.
        if (F.showAllDoorShopTel){
            holder.llPhone.setVisibility(View.VISIBLE);
        }else {
            if (F.showDoorShopTelId == item.getId()) {
                holder.llPhone.setVisibility(View.VISIBLE);
            } else {
                holder.llPhone.setVisibility(View.GONE);
            }
        }

        // Tags are rewritten on each bind because a recycled row may now stand for a different
        // position; the listener is always this adapter.
        holder.signUp.setTag(position);
        holder.signUp.setOnClickListener(this);

        holder.llPhone.setTag(position);
        holder.llPhone.setOnClickListener(this);

        holder.llNavi.setTag(position);
        holder.llNavi.setOnClickListener(this);

        holder.img.setTag(position);
        holder.img.setOnClickListener(this);

        return convertView;
    }

    private final class ViewHolder {
        ImageView img;
        TextView reviewName;
        TextView specialty;
        TextView address;
        TextView distance;
        TextView signUp;
        LinearLayout llPhone, llNavi;
    }

    /**
     * Each callback receives the row position, which the implementer can resolve with getItem or
     * getCoachByStu.
     */
    public interface MyClickListener {

        void applyClick(int position);

        void phoneClick(int position);

        void navigationClick(int position);

        void photoView(int position);
    }
}
