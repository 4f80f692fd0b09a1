/*
 * Connects MineFragment's layout views to its fields and its click method, and returns an object
 * that later undoes this. bind looks up each required view in source and assigns eight of them to
 * fragment fields. It attaches a debouncing listener that forwards to target.onClick on ten views;
 * the head layout is both a field and a click target. The clickable views are kept on an
 * InnerUnbinder, so unbind can detach their listeners and null the fragment's fields. Unbind works
 * once, and a second call throws.
 */
package com.teldarel.paodingche.ui.fragments.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.paodingche.R;
import com.teldarel.paodingche.ui.widgt.MyListView;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the given description if the id is absent from
    // source, so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.ll_mine_head, "field 'llMineHead' and method 'onClick'");
    // castView converts to the declared field type, here RelativeLayout, so a view of another type
    // fails here rather than later inside the fragment.
    target.llMineHead = finder.castView(view, R.id.ll_mine_head, "field 'llMineHead'");
    unbinder.llMineHeadView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap doesn't start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next seven views are fields only: they get no listener and are not stored on the
    // unbinder, because unbind only has to null them on the fragment.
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
    // From here on the views are click targets only; they are kept on the unbinder but never
    // assigned to a fragment field.
    view = finder.findRequiredView(source, R.id.iv_check_selected, "method 'onClick'");
    unbinder.ivCheckSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_move_car_record, "method 'onClick'");
    unbinder.tabMoveCarRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_take_pic_record, "method 'onClick'");
    unbinder.tabTakePicRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_order_record, "method 'onClick'");
    unbinder.tabOrderRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_get_order_record, "method 'onClick'");
    unbinder.tabGetOrderRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_fens, "method 'onClick'");
    unbinder.llToFensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_follows, "method 'onClick'");
    unbinder.llToFollowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_my_cash_account, "method 'onClick'");
    unbinder.tabMyCashAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_setting, "method 'onClick'");
    unbinder.tvToSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder holds the fragment until unbind is called.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the fragment and every view that received a listener, so the listeners can be removed
   * without looking the views up again.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Set to null after unbinding, which is how a repeated unbind call is detected.
     */
    private T target;

    View llMineHeadView;

    View ivCheckSelectedView;

    View tabMoveCarRecordView;

    View tabTakePicRecordView;

    View tabOrderRecordView;

    View tabGetOrderRecordView;

    View llToFensView;

    View llToFollowsView;

    View tabMyCashAccountView;

    View tvToSettingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is treated as an error rather than silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is passed in before the field is cleared, so the overridable step still sees
      // the fragment.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Setting each listener to null also drops the reference that the anonymous listener holds
      // to the fragment.
      llMineHeadView.setOnClickListener(null);
      target.llMineHead = null;
      target.spUserImg = null;
      target.tvUserName = null;
      target.tvUserIntro = null;
      target.list_mycar = null;
      target.tv_fens_count = null;
      target.tv_attention_count = null;
      target.tv_my_account = null;
      ivCheckSelectedView.setOnClickListener(null);
      tabMoveCarRecordView.setOnClickListener(null);
      tabTakePicRecordView.setOnClickListener(null);
      tabOrderRecordView.setOnClickListener(null);
      tabGetOrderRecordView.setOnClickListener(null);
      llToFensView.setOnClickListener(null);
      llToFollowsView.setOnClickListener(null);
      tabMyCashAccountView.setOnClickListener(null);
      tvToSettingView.setOnClickListener(null);
    }
  }
}
