/*
 * Gives a pager one full-size cropped image per ad, loaded from the ad's image address. Each
 * page's key object is its own view, which is added on creation and removed on destruction.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.AdInfo;

import java.util.List;

/**
 * The pages of the home banner: one picture per ad.
 */
public class HeaderPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<AdInfo.AdlistBean.AdBean> ads;

    public HeaderPagerAdapter(Context context, List<AdInfo.AdlistBean.AdBean> ads) {
        this.context = context;
        // Kept, not copied, so later changes to the list show up only when the pager is told to
        // refresh.
        this.ads = ads;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages.
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder shows until the picture arrives.
        Glide.with(context).load(ads.get(position).getImage()).placeholder(R.mipmap.default_list_item).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added.
        container.removeView((View) object);
    }
}
