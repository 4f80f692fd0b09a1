/*
 * Binds the four views of a user-list row holder. bind looks up each required view by id in the
 * source, casts it and stores it in the matching holder field, then returns an unbinder that keeps
 * the holder. Calling unbind nulls those four fields and drops the holder, so a second call throws
 * IllegalStateException.
 */
package com.teldarel.carnum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.ShapedImageView;

public class UserListAdapter$UserListHolder$$ViewBinder<T extends UserListAdapter.UserListHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the id is missing; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_signle_img, "field 'iv_signle_img'");
    target.iv_signle_img = finder.castView(view, R.id.iv_signle_img, "field 'iv_signle_img'");
    view = finder.findRequiredView(source, R.id.tv_single_name, "field 'tv_single_name'");
    target.tv_single_name = finder.castView(view, R.id.tv_single_name, "field 'tv_single_name'");
    view = finder.findRequiredView(source, R.id.tv_single_signure, "field 'tv_single_signure'");
    target.tv_single_signure = finder.castView(view, R.id.tv_single_signure, "field 'tv_single_signure'");
    view = finder.findRequiredView(source, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    target.iv_signle_gender = finder.castView(view, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UserListAdapter.UserListHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-shot guard always runs: fields are cleared through the overridable
     * unbind(T), then target is nulled so any later call throws.
     */
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Only nulls the holder's references; the views themselves are left as they are.
     */
    protected void unbind(T target) {
      target.iv_signle_img = null;
      target.tv_single_name = null;
      target.tv_single_signure = null;
      target.iv_signle_gender = null;
    }
  }
}
