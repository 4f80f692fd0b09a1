package com.teldarel.carnum.ui.activity.picture;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows one picture of a topic: the extra "index" of the list in the extra "bean", with its
 * place in the list ("2/3") as the title.
 */
public class PicsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        ArrayList<TopicImage> pics = (ArrayList<TopicImage>) getIntent().getSerializableExtra("bean");
        int index = getIntent().getIntExtra("index", 0);
        setTitle((index + 1) + "/" + pics.size());
        Glide.with(this)
                .load(pics.get(index).image)
                .placeholder(R.mipmap.default_list_item)
                .into((ImageView) findViewById(R.id.iv_pics_image));
    }
}
