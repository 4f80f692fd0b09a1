/*
 * Binds the twenty view fields of a TopicAdapter.TopicHolder to views in an item layout, and later
 * clears them, for the Butter Knife library. It is reached from ButterKnife.bind in the
 * TopicHolder constructor, with the item view as source. bind looks up each view by resource id,
 * casts it to the field's declared type and stores it on the holder. It then returns an unbinder
 * that keeps the holder. Calling unbind on that unbinder nulls the same twenty fields, and a
 * second call fails, so unbinding happens at most once.
 */
package com.teldarel.carnum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;

/**
 * The bound on T limits targets to TopicHolder or a subclass, so every field assigned below exists
 * on the target.
 */
public class TopicAdapter$TopicHolder$$ViewBinder<T extends TopicAdapter.TopicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, but it is only handed back if all twenty lookups
    // below succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks up one view by id in source and throws if the layout lacks that id, with the
    // quoted field description in the message. castView then casts to the field's type, so a view
    // of another class also fails here.
    view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tvTopicUsername'");
    target.tvTopicUsername = finder.castView(view, R.id.tv_topic_username, "field 'tvTopicUsername'");
    view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topic_user_pic'");
    target.topic_user_pic = finder.castView(view, R.id.topic_user_pic, "field 'topic_user_pic'");
    view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    target.tv_home_item_time = finder.castView(view, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    view = finder.findRequiredView(source, R.id.tv_home_item_user_place, "field 'tv_home_item_user_place'");
    target.tv_home_item_user_place = finder.castView(view, R.id.tv_home_item_user_place, "field 'tv_home_item_user_place'");
    view = finder.findRequiredView(source, R.id.tv_home_item_car, "field 'tv_home_item_car'");
    target.tv_home_item_car = finder.castView(view, R.id.tv_home_item_car, "field 'tv_home_item_car'");
    view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    target.tv_home_item_content = finder.castView(view, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    view = finder.findRequiredView(source, R.id.tv_isSelf_delete, "field 'tv_isSelf_delete'");
    target.tv_isSelf_delete = finder.castView(view, R.id.tv_isSelf_delete, "field 'tv_isSelf_delete'");
    view = finder.findRequiredView(source, R.id.ll_btn_like, "field 'll_btn_like'");
    target.ll_btn_like = finder.castView(view, R.id.ll_btn_like, "field 'll_btn_like'");
    view = finder.findRequiredView(source, R.id.iv_isLike, "field 'iv_isLike'");
    target.iv_isLike = finder.castView(view, R.id.iv_isLike, "field 'iv_isLike'");
    view = finder.findRequiredView(source, R.id.tv_home_item_dig, "field 'tv_home_item_dig'");
    target.tv_home_item_dig = finder.castView(view, R.id.tv_home_item_dig, "field 'tv_home_item_dig'");
    view = finder.findRequiredView(source, R.id.tv_home_comment, "field 'tv_home_comment'");
    target.tv_home_comment = finder.castView(view, R.id.tv_home_comment, "field 'tv_home_comment'");
    view = finder.findRequiredView(source, R.id.rl_find_master_content, "field 'rl_find_master_content'");
    target.rl_find_master_content = finder.castView(view, R.id.rl_find_master_content, "field 'rl_find_master_content'");
    view = finder.findRequiredView(source, R.id.tv_find_matser_price_tips, "field 'tv_find_matser_price_tips'");
    target.tv_find_matser_price_tips = finder.castView(view, R.id.tv_find_matser_price_tips, "field 'tv_find_matser_price_tips'");
    view = finder.findRequiredView(source, R.id.tv_find_matser_price_status, "field 'tv_find_matser_price_status'");
    target.tv_find_matser_price_status = finder.castView(view, R.id.tv_find_matser_price_status, "field 'tv_find_matser_price_status'");
    view = finder.findRequiredView(source, R.id.layout_nine_grid, "field 'layout_nine_grid'");
    target.layout_nine_grid = finder.castView(view, R.id.layout_nine_grid, "field 'layout_nine_grid'");
    view = finder.findRequiredView(source, R.id.ll_action_comment, "field 'll_action_comment'");
    target.ll_action_comment = finder.castView(view, R.id.ll_action_comment, "field 'll_action_comment'");
    view = finder.findRequiredView(source, R.id.iv_home_item_user_gender, "field 'iv_home_item_user_gender'");
    target.iv_home_item_user_gender = finder.castView(view, R.id.iv_home_item_user_gender, "field 'iv_home_item_user_gender'");
    view = finder.findRequiredView(source, R.id.tv_home_item_recommend, "field 'tv_home_item_recommend'");
    target.tv_home_item_recommend = finder.castView(view, R.id.tv_home_item_recommend, "field 'tv_home_item_recommend'");
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'iv_recommend'");
    target.iv_recommend = finder.castView(view, R.id.iv_recommend, "field 'iv_recommend'");
    view = finder.findRequiredView(source, R.id.rl_recommend, "field 'rl_recommend'");
    target.rl_recommend = finder.castView(view, R.id.rl_recommend, "field 'rl_recommend'");
    // Reaching this line means every field on the holder is non-null.
    return unbinder;
  }

  /**
   * Hook that lets a subclass return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TopicAdapter.TopicHolder> implements Unbinder {
    /**
     * Held only until unbind runs; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference stops the unbinder from keeping the holder alive and arms the check
      // above.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned; a field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.tvTopicUsername = null;
      target.topic_user_pic = null;
      target.tv_home_item_time = null;
      target.tv_home_item_user_place = null;
      target.tv_home_item_car = null;
      target.tv_home_item_content = null;
      target.tv_isSelf_delete = null;
      target.ll_btn_like = null;
      target.iv_isLike = null;
      target.tv_home_item_dig = null;
      target.tv_home_comment = null;
      target.rl_find_master_content = null;
      target.tv_find_matser_price_tips = null;
      target.tv_find_matser_price_status = null;
      target.layout_nine_grid = null;
      target.ll_action_comment = null;
      target.iv_home_item_user_gender = null;
      target.tv_home_item_recommend = null;
      target.iv_recommend = null;
      target.rl_recommend = null;
    }
  }
}
