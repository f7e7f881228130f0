/*
 * Shows shop products in a grid of item_product cells with picture, name and price. Cell height
 * comes from the caller, and the picture is sized from it once, when a cell is first inflated.
 * Recycled cells keep that size and reach their views through the ViewHolder in the tag.
 */
package com.cylerix.aiyou.wawa.adapter.coinshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.coinshop.ProductInfo;
import com.cylerix.aiyou.wawa.utils.PXUtil;

import java.util.List;

/**
 * 兑换商城商品列表
 */

public class ProductAdapter extends BaseAdapter {

    private List<ProductInfo> list;
    /**
     * Pixel height of one grid cell, supplied by the caller and used only to size the picture.
     */
    private int gv_item_height;

    public ProductAdapter(List<ProductInfo> list, int gv_item_height) {
        this.list = list;
        this.gv_item_height = gv_item_height;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);

            // 调整图片尺寸
            ViewGroup.LayoutParams params = holder.iv_img.getLayoutParams();
            // The picture gets the cell height minus 15dp in pixels, truncated by the cast; if
            // 15dp converts to 30px, a 300px cell gives a 270px picture.
            params.height = (int) (gv_item_height - PXUtil.dp2px(parent.getContext(), 15));
            holder.iv_img.setLayoutParams(params);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        ProductInfo info = list.get(position);
        Glide.with(parent.getContext().getApplicationContext()).load(info.getDesc_pic()).into(holder.iv_img);
        holder.tv_name.setText(info.getProduct_name());
        // The discounted price is used only when is_discount is exactly 1, otherwise the regular
        // price; either one is followed by the coin unit.
        holder.tv_price.setText((info.getIs_discount() == 1 ? info.getDiscount_price() : info.getPrice()) + "娃娃币");
        return convertView;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_price;
    }
}
