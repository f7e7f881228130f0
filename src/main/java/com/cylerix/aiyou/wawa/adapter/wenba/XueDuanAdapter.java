/*
 * Lists school stages in a RecyclerView, each row holding a stage name and a GridLayout of grade
 * cells built afresh on every bind. The highlight comes from each grade's own isSelect flag, not
 * from adapter state, so the caller must update those flags and call setList to redraw. A tapped
 * grade is reported as the pair of stage position and grade index.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.wenba.NianJiInfo;
import com.cylerix.aiyou.wawa.domain.wenba.XueDuanInfo;

import java.util.List;

/**
 * 类描述：问吧学段列表，每个学段下是它的年级格子，选中的年级高亮
 */
public class XueDuanAdapter extends RecyclerView.Adapter<XueDuanAdapter.XueDuanHolder> {

    private List<XueDuanInfo> list;
    private OnGVItemClickListener clickListener;

    public void setClickListener(OnGVItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setList(List<XueDuanInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public XueDuanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XueDuanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wenba_xueduan, parent, false));
    }

    @Override
    public void onBindViewHolder(XueDuanHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getXueduan_name());
        // Clearing first keeps a recycled row from piling up the grade cells of the stage it
        // showed before.
        holder.gl_nianji.removeAllViews();
        List<NianJiInfo> nianjiList = list.get(position).getNianji_list();
        for (int i = 0; i < nianjiList.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_wenba_tab, holder.gl_nianji, false);
            tv.setText(nianjiList.get(i).getNianji_name());
            tv.setActivated(nianjiList.get(i).isSelect());
            // A copy is needed because the lambda can capture only an effectively final variable,
            // and the loop index i changes.
            int nianjiPosition = i;
            // The stage position is read from the holder at click time, while the grade index is
            // fixed at bind; clickListener has no null check and must be set first.
            tv.setOnClickListener(v -> clickListener.onGVItemClick(holder.getAdapterPosition(), nianjiPosition));
            holder.gl_nianji.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class XueDuanHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        GridLayout gl_nianji;

        XueDuanHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            gl_nianji = itemView.findViewById(R.id.gl_nianji);
        }
    }

    public interface OnGVItemClickListener {
        void onGVItemClick(int xueduanPos, int nianjiPos);
    }
}
