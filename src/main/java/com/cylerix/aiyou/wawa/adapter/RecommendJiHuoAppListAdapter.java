/*
 * Binds AppInfo items to rows of the item_game_main_list_jihuo layout, each showing the item's
 * name, icon, HTML-parsed button text and a status badge. The description uses the 360 record's
 * version name when one is attached and otherwise a shared text from ResTextInfo, and the badge is
 * shown only for items whose isUserFinish flag is set. Rows are inflated once, their views cached
 * in a ViewHolder tag, and every field and the click listener are rebound on each getView call; a
 * button click hands the row position to the ButtonClickListener passed to the constructor.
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
import com.cylerix.aiyou.wawa.utils.ResTextInfo;

import java.util.List;

public class RecommendJiHuoAppListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context mContext;
	private List<AppInfo> list;
	private ButtonClickListener buttonClickListener;
	
	public interface ButtonClickListener{
		void onButtonClick(int position);
	}

	public RecommendJiHuoAppListAdapter(Context context, List<AppInfo> list, ButtonClickListener listener){
		mContext = context;
		this.list = list;
		buttonClickListener = listener;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// Treats a null list as empty so the view shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items before them are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			
			view = inflater.inflate(R.layout.item_game_main_list_jihuo, parent, false);
			holder = new ViewHolder();
			holder.iv_game_icon = view.findViewById(R.id.iv_game_icon);
			holder.tv_name = view.findViewById(R.id.tv_name);
			holder.tv_size = view.findViewById(R.id.tv_size);
			holder.iv_status = view.findViewById(R.id.iv_status);
			holder.tv_description = view.findViewById(R.id.tv_description);
			holder.btn_deal = view.findViewById(R.id.btn_deal);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}


		holder.tv_name.setText(list.get(position).getProduct_name());
		Glide.with(mContext.getApplicationContext()).load(list.get(position).getIcon2path()).into(holder.iv_game_icon);
		holder.btn_deal.setText(Html.fromHtml(list.get(position).getApptext()));

		// Reset on every bind because the button is reused for other positions.
		holder.btn_deal.setTag(list.get(position).getProduct_id());
		holder.btn_deal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Captures this bind's position; replacing the listener each time keeps recycled
				// rows reporting the right item.
				buttonClickListener.onButtonClick(position);
			}
		});

		// Each branch sets the text, so a recycled row cannot keep the previous item's
		// description.
		if(list.get(position).getAppInfo360() != null){
			holder.tv_description.setText(list.get(position).getAppInfo360().getVersion_name());
		}else {
			holder.tv_description.setText(ResTextInfo.getInstance().getTextInfo(mContext).getRecommend_app_info());
		}

		if(list.get(position).isUserFinish()){
			holder.iv_status.setVisibility(View.VISIBLE);
			Glide.with(mContext.getApplicationContext()).load(R.drawable.icon_yiling).into(holder.iv_status);
		}else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// between finished and unfinished items.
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
		TextView tv_size;
		TextView tv_description;
		ImageView iv_status;
		Button btn_deal;
	}
}
