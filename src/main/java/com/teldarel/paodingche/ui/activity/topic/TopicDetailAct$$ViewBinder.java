/*
 * Looks up each bound view of a TopicDetailAct from the given source, casts it into the matching
 * target field, and routes clicks on the comment view through a debouncing listener to
 * target.onClick. bind returns an InnerUnbinder that keeps the target and the clickable view, so
 * unbind can later detach the listener and null every bound field; unbind may be called only once.
 */
package com.teldarel.paodingche.ui.activity.topic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.paodingche.R;
import com.teldarel.paodingche.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.paodingche.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class TopicDetailAct$$ViewBinder<T extends TopicDetailAct> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created before any lookups because the clickable view is stored on it as
		// soon as that view is found.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails if the id is absent from source, and the quoted text names the
		// field in that failure message.
		view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
		target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
		view = finder.findRequiredView(source, R.id.lv_games, "field 'lvGames'");
		target.lvGames = finder.castView(view, R.id.lv_games, "field 'lvGames'");
		view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.tv_detail_commend, "field 'tv_detail_commend' and method 'onClick'");
		target.tv_detail_commend = finder.castView(view, R.id.tv_detail_commend, "field 'tv_detail_commend'");
		// The view is kept on the unbinder because unbind clears target.tv_detail_commend but
		// still needs the view to remove its listener.
		unbinder.tvDetailCommendView = view;
		// The debouncing listener drops repeated clicks that arrive before the current one is
		// handled, so fast taps reach onClick once.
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
			// Clearing target after the first unbind makes a second call fail here instead of
			// touching a released activity.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * The stored view is used to remove the listener, so this does not depend on the target
		 * field still being set.
		 */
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
