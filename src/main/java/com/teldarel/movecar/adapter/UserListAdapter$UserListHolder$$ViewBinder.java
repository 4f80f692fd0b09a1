/*
 * Binds the four views of one user-list row to the holder's fields by resource id, and returns an
 * Unbinder that clears those fields again. bind must run before the holder's fields are read, and
 * each Unbinder it returns can be used only once.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

public class UserListAdapter$UserListHolder$$ViewBinder<T extends UserListAdapter.UserListHolder> implements ViewBinder<T>{

    /**
     * Each of the four views is looked up as a required view under its id and cast to the field's
     * declared type. The string passed along names the field for error messages.
     */
    @Override
    public Unbinder bind(final Finder finder,      final T target,    Object source) {
        InnerUnbinder<T> inner = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_signle_img, "field 'iv_signle_img'");
        target.iv_signle_img = finder.castView(view, R.id.iv_signle_img, "field 'iv_signle_img'");
        view = finder.findRequiredView(source, R.id.tv_single_name, "field 'tv_single_name'");
        target.tv_single_name = finder.castView(view, R.id.tv_single_name, "field 'tv_single_name'");
        view = finder.findRequiredView(source, R.id.tv_single_signure, "field 'tv_single_signure'");
        target.tv_single_signure = finder.castView(view, R.id.tv_single_signure, "field 'tv_single_signure'");
        view = finder.findRequiredView(source, R.id.iv_signle_gender, "field 'iv_signle_gender'");
        target.iv_signle_gender = finder.castView(view, R.id.iv_signle_gender, "field 'iv_signle_gender'");
        return inner;
    }

    /**
     * Protected so that a subclass can supply its own Unbinder for the same target.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the bound holder until unbind, so it knows which fields to clear.
     */
    protected static class InnerUnbinder<T extends UserListAdapter.UserListHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call fails here instead of
            // clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulling all four fields leaves the holder with no references to its row's views.
         */
        protected void unbind(T target) {
            target.iv_signle_img = null;
            target.tv_single_name = null;
            target.tv_single_signure = null;
            target.iv_signle_gender = null;
        }
    }
}
