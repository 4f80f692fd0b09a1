/*
 * Connects NewHomeFragment's layout to its fields and its click handler for ButterKnife. bind
 * looks up each required view in the source by id and casts it into the matching target field. For
 * ten clickable ids it installs a debouncing listener that forwards to target.onClick, and it
 * records each of those views on an InnerUnbinder made by createUnbinder. That unbinder later
 * nulls the nine view fields and removes all ten listeners. bind must run before unbind, and each
 * binding can be released only once.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.GradationScrollView;
import com.teldarel.movecar.ui.widgt.NoScrollListview;
import com.teldarel.movecar.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.movecar.ui.widgt.home.pager.MyViewPager;

/**
 * The type bound lets this binder assign the fragment's package-private fields directly, for
 * NewHomeFragment or any subclass.
 */
public class NewHomeFragment$$ViewBinder<T extends com.teldarel.movecar.ui.fragments.main.NewHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each click view found below can be stored on it for
    // later listener removal; a subclass can supply its own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error instead of returning a missing view, and the
    // description string names the field in that message; castView then converts the view to the
    // field's declared type, MyViewPager here.
    view = finder.findRequiredView(source, R.id.home_banner_viewpager, "field 'homeBannerViewpager'");
    target.homeBannerViewpager = finder.castView(view, R.id.home_banner_viewpager, "field 'homeBannerViewpager'");
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'homeIndicator'");
    target.homeIndicator = finder.castView(view, R.id.home_indicator, "field 'homeIndicator'");
    view = finder.findRequiredView(source, R.id.rl_home_banner, "field 'rlHomeBanner'");
    target.rlHomeBanner = finder.castView(view, R.id.rl_home_banner, "field 'rlHomeBanner'");
    // The id and the field name differ here; the id alone decides which view lands in scrollView.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.swipe_target, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ry_home_traffic_police, "field 'ry_home_traffic_police'");
    target.ry_home_traffic_police = finder.castView(view, R.id.ry_home_traffic_police, "field 'ry_home_traffic_police'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_traffic, "field 'll_traffic'");
    target.ll_traffic = finder.castView(view, R.id.ll_traffic, "field 'll_traffic'");
    view = finder.findRequiredView(source, R.id.rl_home_title, "field 'rl_home_title'");
    target.rl_home_title = finder.castView(view, R.id.rl_home_title, "field 'rl_home_title'");
    // Views bound only for clicks get no fragment field, so the description names the method,
    // letting a missing id report which handler could not be wired.
    view = finder.findRequiredView(source, R.id.tv_to_auth_car, "method 'onClick'");
    // Kept so unbind can clear this listener later; the fragment itself holds no reference to this
    // view.
    unbinder.tvToAuthCarView = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has finished
    // being posted, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every click id routes to the same onClick, which picks its action by switching on
        // view.getId().
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_voilation, "method 'onClick'");
    unbinder.tvToVoilationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_carnum_test, "method 'onClick'");
    unbinder.tvToCarnumTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_carnum_property, "method 'onClick'");
    unbinder.tvToCarnumPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moveCar, "method 'onClick'");
    unbinder.ivMoveCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_findMaster, "method 'onClick'");
    unbinder.ivFindMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_checkIllegal, "method 'onClick'");
    unbinder.ivCheckIllegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_value_car, "method 'onClick'");
    unbinder.tvToValueCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_to_search, "method 'onClick'");
    unbinder.rlToSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_service, "method 'onClick'");
    unbinder.tvToServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The caller must keep this unbinder and call unbind when the views go away; it holds the only
    // references to the click views.
    return unbinder;
  }

  /**
   * Hook so a subclass binder can return its own InnerUnbinder subclass and extend unbind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the fragment and the ten click views from bind until unbind; the view fields are
   * package-private so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends com.teldarel.movecar.ui.fragments.main.NewHomeFragment> implements Unbinder {
    private T target;

    View tvToAuthCarView;

    View tvToVoilationView;

    View tvToCarnumTestView;

    View tvToCarnumPropertyView;

    View ivMoveCarView;

    View ivFindMasterView;

    View ivCheckIllegalView;

    View tvToValueCarView;

    View rlToSearchView;

    View tvToServiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a binding that was already released, so a second call fails at once
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the reset so this unbinder keeps no reference to the fragment.
      target = null;
    }

    /**
     * Nulls the nine bound fields so the fragment stops referencing the view tree, then removes
     * the click listeners through the copies stored by bind, since those views cannot be reached
     * from the fragment.
     */
    protected void unbind(T target) {
      target.homeBannerViewpager = null;
      target.homeIndicator = null;
      target.rlHomeBanner = null;
      target.scrollView = null;
      target.listview = null;
      target.ry_home_traffic_police = null;
      target.swipeToLoadLayout = null;
      target.ll_traffic = null;
      target.rl_home_title = null;
      tvToAuthCarView.setOnClickListener(null);
      tvToVoilationView.setOnClickListener(null);
      tvToCarnumTestView.setOnClickListener(null);
      tvToCarnumPropertyView.setOnClickListener(null);
      ivMoveCarView.setOnClickListener(null);
      ivFindMasterView.setOnClickListener(null);
      ivCheckIllegalView.setOnClickListener(null);
      tvToValueCarView.setOnClickListener(null);
      rlToSearchView.setOnClickListener(null);
      tvToServiceView.setOnClickListener(null);
    }
  }
}
