/*
 * Looks up each of the ten views in a comment row by resource id and stores it in the matching
 * field of a CommendHolder. It returns an unbinder that later sets those same fields back to null.
 * bind and InnerUnbinder.unbind must name the same fields, so adding a view to the holder means
 * editing both. The unbinder works once: after its first unbind it refuses further calls.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;

public class CommendAdapter$CommendHolder$$ViewBinder<T extends com.teldarel.carnum.adapter.CommendAdapter.CommendHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target, so it can clear these fields
    // after the row is gone.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated layout, so a layout that drops a view breaks at bind time and names the field.
    view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topic_user_pic'");
    target.topic_user_pic = finder.castView(view, R.id.topic_user_pic, "field 'topic_user_pic'");
    view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tv_topic_username'");
    target.tv_topic_username = finder.castView(view, R.id.tv_topic_username, "field 'tv_topic_username'");
    view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    target.tv_home_item_time = finder.castView(view, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    target.tv_home_item_content = finder.castView(view, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    // The id and the field name differ here: the view with id layout_nine_comend_item_grid goes
    // into layout_nine_grid, and the error message quotes the field name.
    view = finder.findRequiredView(source, R.id.layout_nine_comend_item_grid, "field 'layout_nine_grid'");
    target.layout_nine_grid = finder.castView(view, R.id.layout_nine_comend_item_grid, "field 'layout_nine_grid'");
    view = finder.findRequiredView(source, R.id.tv_isBid_tag, "field 'tv_isBid_tag'");
    target.tv_isBid_tag = finder.castView(view, R.id.tv_isBid_tag, "field 'tv_isBid_tag'");
    view = finder.findRequiredView(source, R.id.rl_admin_cor, "field 'rl_admin_cor'");
    target.rl_admin_cor = finder.castView(view, R.id.rl_admin_cor, "field 'rl_admin_cor'");
    view = finder.findRequiredView(source, R.id.btn_submit_bid, "field 'btn_submit_bid'");
    target.btn_submit_bid = finder.castView(view, R.id.btn_submit_bid, "field 'btn_submit_bid'");
    view = finder.findRequiredView(source, R.id.btn_show_commend, "field 'btn_show_commend'");
    target.btn_show_commend = finder.castView(view, R.id.btn_show_commend, "field 'btn_show_commend'");
    view = finder.findRequiredView(source, R.id.iv_delete_comment, "field 'iv_delete_comment'");
    target.iv_delete_comment = finder.castView(view, R.id.iv_delete_comment, "field 'iv_delete_comment'");
    return unbinder;
  }

  /**
   * This is protected so a subclass can return its own unbinder that also clears fields it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.teldarel.carnum.adapter.CommendAdapter.CommendHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws IllegalStateException
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the ten fields assigned in bind, so the holder stops referencing the row's
     * views.
     */
    protected void unbind(T target) {
      target.topic_user_pic = null;
      target.tv_topic_username = null;
      target.tv_home_item_time = null;
      target.tv_home_item_content = null;
      target.layout_nine_grid = null;
      target.tv_isBid_tag = null;
      target.rl_admin_cor = null;
      target.btn_submit_bid = null;
      target.btn_show_commend = null;
      target.iv_delete_comment = null;
    }
  }
}
