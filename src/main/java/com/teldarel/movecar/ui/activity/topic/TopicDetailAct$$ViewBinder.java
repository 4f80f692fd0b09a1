/*
 * Connects the topic detail screen's fields to views found by id in its layout, and sends clicks
 * on the comment view to the screen's onClick. bind sets every field and returns an InnerUnbinder
 * that later nulls them; calling that unbinder's unbind a second time throws.
 */
package com.teldarel.movecar.ui.activity.topic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class TopicDetailAct$$ViewBinder<T extends TopicDetailAct> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView makes a layout without any of these ids fail during binding instead of
    // leaving a null field; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.lv_games, "field 'lvGames'");
    target.lvGames = finder.castView(view, R.id.lv_games, "field 'lvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_detail_commend, "field 'tv_detail_commend' and method 'onClick'");
    target.tv_detail_commend = finder.castView(view, R.id.tv_detail_commend, "field 'tv_detail_commend'");
    // The clickable view is kept in the unbinder so its listener can still be removed at unbind,
    // after the target's field has been cleared.
    unbinder.tvDetailCommendView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dig_topic, "field 'll_dig_topic'");
    target.ll_dig_topic = finder.castView(view, R.id.ll_dig_topic, "field 'll_dig_topic'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicDetailAct> implements Unbinder {
    private T target;

    View tvDetailCommendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target also records whether bindings are live: it is nulled after clearing, so a repeated
      // unbind throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvEmptyMessage = null;
      target.lvGames = null;
      target.refreshLayout = null;
      tvDetailCommendView.setOnClickListener(null);
      target.tv_detail_commend = null;
      target.ll_dig_topic = null;
    }
  }
}
