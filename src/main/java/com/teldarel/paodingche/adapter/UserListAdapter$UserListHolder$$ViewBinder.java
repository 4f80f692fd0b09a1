/*
 * Butter Knife binder for UserListAdapter.UserListHolder. bind looks up four views in the item
 * layout, casts each one and stores it in the matching holder field. It returns an unbinder that
 * later sets those same four fields back to null.
 */
package com.teldarel.paodingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.paodingche.R;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;

// Generated code from Butter Knife. Do not modify!
public class UserListAdapter$UserListHolder$$ViewBinder<T extends com.teldarel.paodingche.adapter.UserListAdapter.UserListHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and only holds the target, so it is ready to
    // return once every field has been assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_signle_img, "field 'iv_signle_img'");
    // castView checks the found view against the field's declared type, so a layout change from an
    // image view to another widget fails here.
    target.iv_signle_img = finder.castView(view, R.id.iv_signle_img, "field 'iv_signle_img'");
    view = finder.findRequiredView(source, R.id.tv_single_name, "field 'tv_single_name'");
    target.tv_single_name = finder.castView(view, R.id.tv_single_name, "field 'tv_single_name'");
    view = finder.findRequiredView(source, R.id.tv_single_signure, "field 'tv_single_signure'");
    target.tv_single_signure = finder.castView(view, R.id.tv_single_signure, "field 'tv_single_signure'");
    view = finder.findRequiredView(source, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    target.iv_signle_gender = finder.castView(view, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserListAdapter.UserListHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call hits this check, because the first call nulls the target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the holder be collected and marks this unbinder as used.
      target = null;
    }

    protected void unbind(T target) {
      target.iv_signle_img = null;
      target.tv_single_name = null;
      target.tv_single_signure = null;
      target.iv_signle_gender = null;
    }
  }
}
