/*
 * Binds AppInfo items to square grid cells, each showing the item's name, icon, HTML-parsed button
 * text and a badge for items whose isUserFinish flag is set. The constructor computes a cell size
 * of a third of the screen width, and getView applies it as each newly inflated cell's height,
 * caching the child views in a ViewHolder tag for reuse. Cells are treated as rows of three: the
 * top border appears only on positions 0 to 2 and the left border only on positions divisible by
 * three, so neighbouring cells share single lines. A button click passes the cell position to the
 * ButtonClickListener given to the constructor.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.AppInfo;

import java.util.List;

public class RecommendJiHuoAppListSquareAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<AppInfo> list;
    private ButtonClickListener buttonClickListener;
    private int itemWidth;

    public interface ButtonClickListener {
        void onButtonClick(int position);
    }

    public RecommendJiHuoAppListSquareAdapter(Context context, List<AppInfo> list, ButtonClickListener listener) {
        mContext = context;
        this.list = list;
        buttonClickListener = listener;
        inflater = LayoutInflater.from(mContext);
        // Integer division drops any remainder; e.g. a 1080 pixel wide screen gives 360 and a 1081
        // pixel wide one also gives 360.
        itemWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item that moves.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_game_main_list_jihuo_square, parent, false);
            holder = new ViewHolder();
            holder.iv_game_icon = view.findViewById(R.id.iv_game_icon);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.iv_status = view.findViewById(R.id.iv_status);
            holder.btn_deal = view.findViewById(R.id.btn_deal);
            holder.view_top_line = view.findViewById(R.id.view_top_line);
            holder.view_left_line = view.findViewById(R.id.view_left_line);
            // Square cells: height equals a third of the screen width
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Inflating with the parent and attachToRoot false gives the cell layout params from
            // the parent, which are changed here; this runs only at inflation because recycled
            // cells keep their height.
            layoutParams.height = itemWidth;
            view.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_name.setText(list.get(position).getProduct_name());
        Glide.with(mContext.getApplicationContext()).load(list.get(position).getIcon2path()).into(holder.iv_game_icon);
        // Top border only on the first row, left border only on the first column
        if (position / 3 == 0){
            holder.view_top_line.setVisibility(View.VISIBLE);
        }else {
            holder.view_top_line.setVisibility(View.GONE);
        }
        // The remainder gives the column; e.g. position 3 gives 0 and shows the left line, while
        // position 4 gives 1 and hides it.
        if (position % 3 == 0){
            holder.view_left_line.setVisibility(View.VISIBLE);
        }else {
            holder.view_left_line.setVisibility(View.GONE);
        }
        holder.btn_deal.setText(Html.fromHtml(list.get(position).getApptext()));
        // Rebound on every call because recycled cells carry the previous item's tag.
        holder.btn_deal.setTag(list.get(position).getProduct_id());
        holder.btn_deal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses the position captured for this bind; the listener is replaced each time so
                // recycled cells report their current item.
                buttonClickListener.onButtonClick(position);
            }
        });

        if (list.get(position).isUserFinish()) {
            holder.iv_status.setVisibility(View.VISIBLE);
            Glide.with(mContext.getApplicationContext()).load(R.drawable.icon_yiling).into(holder.iv_status);
        } else {
            // INVISIBLE keeps the badge's space, so a cell's content stays in place whether or not
            // it is finished.
            holder.iv_status.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * View holder for the views we need access to
     */
    private class ViewHolder {
        ImageView iv_game_icon;
        TextView tv_name;
        ImageView iv_status;
        View view_top_line;
        View view_left_line;
        Button btn_deal;
    }
}
