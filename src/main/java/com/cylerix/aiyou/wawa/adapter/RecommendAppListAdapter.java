/*
 * Binds recommended apps to item_game_main_list rows with icon, name, description and an action
 * button whose label is parsed from HTML. Button clicks reach the ButtonClickListener given at
 * construction as the row position only. The inflater made from the constructor's context is
 * reused for every row.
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

/**
 * 推荐应用列表adapter，按钮以 product_id 为 tag，点击时回传位置
 */
public class RecommendAppListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<AppInfo> list;
	/**
	 * Called for every button click with no null check, so it must be set.
	 */
	private ButtonClickListener buttonClickListener;

	public interface ButtonClickListener {
		void onButtonClick(int position);
	}

	public RecommendAppListAdapter(Context context, List<AppInfo> list, ButtonClickListener listener) {
		mContext = context;
		this.list = list;
		buttonClickListener = listener;
		inflater = LayoutInflater.from(mContext);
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_game_main_list, parent, false);
			holder = new ViewHolder();
			holder.iv_game_icon = view.findViewById(R.id.iv_game_icon);
			holder.tv_name = view.findViewById(R.id.tv_name);
			holder.tv_description = view.findViewById(R.id.tv_description);
			holder.btn_deal = view.findViewById(R.id.btn_deal);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_name.setText(list.get(position).getProduct_name());
		Glide.with(mContext.getApplicationContext()).load(list.get(position).getIcon2path()).into(holder.iv_game_icon);
		holder.tv_description.setText(list.get(position).getProduct_description());
		// getApptext is parsed as HTML, so markup in it styles the button label instead of showing
		// as text.
		holder.btn_deal.setText(Html.fromHtml(list.get(position).getApptext()));
		holder.btn_deal.setTag(list.get(position).getProduct_id());
		// A new listener is set on every bind because the button may be recycled, so the position
		// captured here is always the row now displayed. For example, a button reused from row 3
		// to row 10 reports 10.
		holder.btn_deal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				buttonClickListener.onButtonClick(position);
			}
		});
		return view;
	}

	private class ViewHolder {
		ImageView iv_game_icon;
		TextView tv_name;
		TextView tv_description;
		Button btn_deal;
	}
}
