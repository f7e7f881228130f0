/*
 * Feeds a list view with one row per AppInfo, showing its name, icon, an action button whose text
 * is parsed as HTML, and a description made of a fixed label plus the corp name. The constructor
 * keeps the caller's list by reference, and getView inflates each row once, caches its child views
 * in a ViewHolder stored as the row's tag, then rebinds every field and listener on each call so a
 * recycled row never shows another item's data. Touches on the button write press times and the
 * touch point back into the AppInfo at that position before the click callback runs.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class Recommend360AppListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context mContext;
	private List<AppInfo> list;
	private ButtonClickListener buttonClickListener;
	
	public interface ButtonClickListener{
		void onButtonClick(int position);
	}
	
	public Recommend360AppListAdapter(Context context,List<AppInfo> list,ButtonClickListener listener){
		mContext = context;
		this.list = list;
		buttonClickListener = listener;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when rows are inserted or
		// removed before it.
		return position;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			
			view = inflater.inflate(R.layout.item_game_main_list, parent, false);
			holder = new ViewHolder();
			holder.iv_game_icon = view.findViewById(R.id.iv_game_icon);
			holder.tv_name = view.findViewById(R.id.tv_name);
			holder.tv_size = view.findViewById(R.id.tv_size);
			holder.tv_description = view.findViewById(R.id.tv_description);
			holder.btn_deal = view.findViewById(R.id.btn_deal);
			// Set only at inflation because a recycled row keeps this colour.
			holder.tv_description.setTextColor(Color.parseColor("#999999"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_name.setText(list.get(position).getProduct_name());
		Glide.with(mContext.getApplicationContext()).load(list.get(position).getIcon2path()).into(holder.iv_game_icon);
		holder.btn_deal.setText(Html.fromHtml(list.get(position).getApptext()));
		// Rewritten on every bind because the same button is reused for other positions.
		holder.btn_deal.setTag(list.get(position).getProduct_id());
		// Record press/release times and the click position for the ad report
		holder.btn_deal.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					list.get(position).setDownTime(System.currentTimeMillis());
					break;
				case MotionEvent.ACTION_UP:
					list.get(position).setUpTime(System.currentTimeMillis());
					// Adds the button's offset within its parent to the touch point, so the stored
					// value is relative to that parent; e.g. left 40 and touch x 12 store 52.
					list.get(position).setClickX(holder.btn_deal.getLeft() + event.getX());
					list.get(position).setClickY(holder.btn_deal.getTop() + event.getY());
				}
				// Returning false leaves the event unconsumed, so the button still runs its normal
				// press and click handling after the times are recorded.
				return false;
			}
			
		});
		holder.btn_deal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// position is the value captured for this bind; because getView replaces the
				// listener each time, a recycled button reports its current row.
				buttonClickListener.onButtonClick(position);
			}
		});
		holder.tv_description.setText("广告" + "   " + list.get(position).getSoft_corp_name());
		return view;
	}

	/**
	 * View holder for the views we need access to
	 */
	private class ViewHolder {
		ImageView iv_game_icon;
		TextView tv_name;
		TextView tv_size;
		TextView tv_description;
		Button btn_deal;
	}
}
