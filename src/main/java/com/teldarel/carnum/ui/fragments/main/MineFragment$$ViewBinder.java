/*
 * Binds MineFragment's layout views and click handlers by hand. bind looks up each required view
 * in the source and assigns the eight annotated fields on the fragment. It attaches a debouncing
 * listener to each clickable view, and every one of them forwards to the fragment's single
 * onClick. Each view given a listener is kept on the InnerUnbinder that bind returns. Calling
 * unbind on that object clears the listeners and the fragment's fields, and a second call throws
 * IllegalStateException.
 */
package com.teldarel.carnum.ui.fragments.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the source, and the quoted text only names
    // the field or method in that failure message. ll_mine_head is the one view that is both a
    // field and a click target.
    View view = finder.findRequiredView(source, R.id.ll_mine_head, "field 'llMineHead' and method 'onClick'");
    target.llMineHead = finder.castView(view, R.id.ll_mine_head, "field 'llMineHead'");
    unbinder.llMineHead = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too closely, so a
    // fast double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These seven views are only assigned to fields; they get no listener and so are not kept on
    // the unbinder.
    view = finder.findRequiredView(source, R.id.sp_user_img, "field 'spUserImg'");
    target.spUserImg = finder.castView(view, R.id.sp_user_img, "field 'spUserImg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_intro, "field 'tvUserIntro'");
    target.tvUserIntro = finder.castView(view, R.id.tv_user_intro, "field 'tvUserIntro'");
    view = finder.findRequiredView(source, R.id.list_mycar, "field 'list_mycar'");
    target.list_mycar = finder.castView(view, R.id.list_mycar, "field 'list_mycar'");
    view = finder.findRequiredView(source, R.id.tv_fens_count, "field 'tv_fens_count'");
    target.tv_fens_count = finder.castView(view, R.id.tv_fens_count, "field 'tv_fens_count'");
    view = finder.findRequiredView(source, R.id.tv_attention_count, "field 'tv_attention_count'");
    target.tv_attention_count = finder.castView(view, R.id.tv_attention_count, "field 'tv_attention_count'");
    view = finder.findRequiredView(source, R.id.tv_my_account, "field 'tv_my_account'");
    target.tv_my_account = finder.castView(view, R.id.tv_my_account, "field 'tv_my_account'");
    // From here on the views get only a click listener and are not fragment fields, so the
    // unbinder's reference is the only way to clear their listener later.
    view = finder.findRequiredView(source, R.id.iv_check_selected, "method 'onClick'");
    unbinder.ivCheckSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_move_car_record, "method 'onClick'");
    unbinder.tabMoveCarRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_take_pic_record, "method 'onClick'");
    unbinder.tabTakePicRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_order_record, "method 'onClick'");
    unbinder.tabOrderRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_get_order_record, "method 'onClick'");
    unbinder.tabGetOrderRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_fens, "method 'onClick'");
    unbinder.llToFens = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_follows, "method 'onClick'");
    unbinder.llToFollows = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_my_cash_account, "method 'onClick'");
    unbinder.tabMyCashAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_setting, "method 'onClick'");
    unbinder.tvToSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return its own InnerUnbinder carrying extra
   * views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment and every view that got a listener; a null target marks the bindings as
   * already cleared.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View llMineHead;

    View ivCheckSelected;

    View tvToSetting;

    View tabMoveCarRecord;

    View tabTakePicRecord;

    View tabOrderRecord;

    View tabGetOrderRecord;

    View llToFens;

    View llToFollows;

    View tabMyCashAccount;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes a second call throw, and clearing target afterwards drops the fragment
     * reference even while this object is still held.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears listeners and fields for the views bind set; none of the view fields is null-checked,
     * so it depends on bind having completed.
     */
    protected void unbind(T target) {
      llMineHead.setOnClickListener(null);
      target.llMineHead = null;
      target.spUserImg = null;
      target.tvUserName = null;
      target.tvUserIntro = null;
      target.list_mycar = null;
      target.tv_fens_count = null;
      target.tv_attention_count = null;
      target.tv_my_account = null;
      ivCheckSelected.setOnClickListener(null);
      tabMoveCarRecord.setOnClickListener(null);
      tabTakePicRecord.setOnClickListener(null);
      tabOrderRecord.setOnClickListener(null);
      tabGetOrderRecord.setOnClickListener(null);
      llToFens.setOnClickListener(null);
      llToFollows.setOnClickListener(null);
      tabMyCashAccount.setOnClickListener(null);
      tvToSetting.setOnClickListener(null);
    }
  }
}
