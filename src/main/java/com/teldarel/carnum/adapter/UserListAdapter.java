/*
 * Feeds a list of UserInfo records into rows built from the single_user_item layout. Each holder
 * binds its views through ButterKnife when it is created. Each bind loads the avatar with Glide
 * and shortens a long nickname. It fills the second line with a distance or the signature,
 * depending on the position value fixed at construction, and picks a gender icon.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.utils.SysTools;

import java.util.ArrayList;

public class UserListAdapter extends BaseHolderAdapter<UserListAdapter.UserListHolder, UserInfo> {
	private Context mContext;
	/**
	 * Fixed at construction; the value 4 makes every row show distance instead of signature.
	 */
	private int fromPos;
	public UserListAdapter(Context _context, ArrayList<UserInfo> data, int pos) {
		super(_context, data);
		mContext = _context;
		this.fromPos = pos;
	}
	 
	@Override
	public UserListHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View view = inflate(R.layout.single_user_item, viewGroup);
		return new UserListHolder(view);
	}

	@Override
	public void onBindViewHolder(UserListHolder holder, int position) {
		UserInfo u = getDatas().get(position);
		// DiskCacheStrategy.ALL caches both the source and the transformed image on disk; the
		// default face shows until the load finishes.
		Glide.with(mContext).load(u.face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_signle_img);
		// The limit is the measured length of a fixed sixteen-character string, as counted by
		// SysTools.getStrLength.
		int len = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
		if(SysTools.getStrLength(u.nickname)>len){
			StringBuffer temp = new StringBuffer();
			int i = 0;
			// Adds characters one at a time until the measured length reaches the limit or the
			// name runs out. The check comes before each append, so the prefix can end one
			// character past the limit; "..." is then added.
			while(SysTools.getStrLength(temp.toString())<len&&i<u.nickname.length()){
				temp.append(u.nickname.charAt(i));
				i++;
			}
			temp.append("...");
			holder.tv_single_name.setText(temp.toString());
		}else{
			holder.tv_single_name.setText(u.nickname);
		}
		// Position 4 shows the distance with an "m" suffix. Any other value shows the signature,
		// or profile_des_none when it is exactly the empty string.
		if(fromPos==4){
			holder.tv_single_signure.setText(u.distance+"m");
		}else
		{
			if("".equals(u.signature))
				holder.tv_single_signure.setText(R.string.profile_des_none);
			else holder.tv_single_signure.setText(u.signature);
		}
		// Only the string "1" selects the male icon; any other value, including null, gets the
		// female icon.
		if("1".equals(u.gender))
		holder.iv_signle_gender.setImageResource(R.mipmap.icon_male);
		else
		holder.iv_signle_gender.setImageResource(R.mipmap.icon_female);
	 
	}

	/**
	 * Holds the four row views; the constructor fills the annotated fields from the inflated view
	 * through ButterKnife.
	 */
	class UserListHolder extends ViewHolder {

		@BindView(R.id.iv_signle_img)
		 ShapedImageView iv_signle_img;
		@BindView(R.id.tv_single_name)
		TextView tv_single_name;
		@BindView(R.id.tv_single_signure)
		TextView tv_single_signure;
		@BindView(R.id.iv_signle_gender)
		ImageView iv_signle_gender;
		 

		
		public UserListHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
		
		 

	}

}
