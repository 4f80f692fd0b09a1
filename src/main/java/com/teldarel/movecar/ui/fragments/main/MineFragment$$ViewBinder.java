/*
 * Binds the views of a MineFragment layout to the fragment's fields and sends clicks on ten views
 * to its single onClick method, returning an unbinder that undoes both. bind looks up each view by
 * id in the source, casts it and stores it in the fragment field. Views that take clicks are also
 * recorded in an InnerUnbinder so their listeners can be detached later. Each click goes through a
 * debouncing listener before it reaches onClick. The unbinder may be used only once: after the
 * first unbind its target is null, and a second call throws.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.MyListView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

/**
 * T is bounded by MineFragment, so the same bindings work for any subclass of the fragment.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.ll_mine_head, "field 'llMineHead' and method 'onClick'");
    target.llMineHead = finder.<RelativeLayout>castView(view, R.id.ll_mine_head, "field 'llMineHead'");
    // This view is both a fragment field and a click target, so it is assigned to the fragment and
    // also kept on the unbinder for detaching its listener.
    unbinder.llMineHeadView = view;
    // Every click listener below forwards to the same target.onClick. The fragment tells the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_user_img, "field 'spUserImg'");
    target.spUserImg = finder.<ShapedImageView>castView(view, R.id.sp_user_img, "field 'spUserImg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.<TextView>castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_intro, "field 'tvUserIntro'");
    target.tvUserIntro = finder.<TextView>castView(view, R.id.tv_user_intro, "field 'tvUserIntro'");
    view = finder.findRequiredView(source, R.id.list_mycar, "field 'list_mycar'");
    target.list_mycar = finder.<MyListView>castView(view, R.id.list_mycar, "field 'list_mycar'");
    view = finder.findRequiredView(source, R.id.tv_fens_count, "field 'tv_fens_count'");
    target.tv_fens_count = finder.<TextView>castView(view, R.id.tv_fens_count, "field 'tv_fens_count'");
    view = finder.findRequiredView(source, R.id.tv_attention_count, "field 'tv_attention_count'");
    target.tv_attention_count = finder.<TextView>castView(view, R.id.tv_attention_count, "field 'tv_attention_count'");
    view = finder.findRequiredView(source, R.id.tv_my_account, "field 'tv_my_account'");
    target.tv_my_account = finder.<TextView>castView(view, R.id.tv_my_account, "field 'tv_my_account'");
    // From here on the views are click targets only. None is stored in a fragment field, and the
    // unbinder fields are the only reference used to clear them.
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
    // The caller keeps this unbinder and must call unbind once when the views go away.
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return an InnerUnbinder subclass that
   * clears extra bindings of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment and every view given a click listener, which is exactly what unbind
   * must reverse.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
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
      // A null target marks bindings that are already cleared. The first call nulls it after
      // clearing, so a repeated unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the eight view fields set in bind and removes the ten click listeners, so the views
     * stop calling into the fragment. The unbinder's own view fields are left set.
     */
    protected void unbind(T target) {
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
