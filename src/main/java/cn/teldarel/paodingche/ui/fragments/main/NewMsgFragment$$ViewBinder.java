/*
 * Looks up the four views NewMsgFragment needs in its layout, assigns them to its fields, and
 * returns an unbinder that later sets those fields back to null. Each findRequiredView call fails
 * if the view is missing, and its message names the quoted field.
 */
package cn.teldarel.paodingche.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;

public class NewMsgFragment$$ViewBinder<T extends NewMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through a protected method that a subclass can
    // override to return its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_page1, "field 'tvPage1'");
    target.tvPage1 = finder.castView(view, R.id.tv_page1, "field 'tvPage1'");
    view = finder.findRequiredView(source, R.id.iv_hasChat_message, "field 'ivHasChatMessage'");
    target.ivHasChatMessage = finder.castView(view, R.id.iv_hasChat_message, "field 'ivHasChatMessage'");
    view = finder.findRequiredView(source, R.id.tv_page2, "field 'tvPage2'");
    target.tvPage2 = finder.castView(view, R.id.tv_page2, "field 'tvPage2'");
    view = finder.findRequiredView(source, R.id.iv_hasSys_message, "field 'ivHasSysMessage'");
    target.ivHasSysMessage = finder.castView(view, R.id.iv_hasSys_message, "field 'ivHasSysMessage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewMsgFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * A subclass can override this to clear more fields, while the final unbind() still performs
     * the null check.
     */
    protected void unbind(T target) {
      target.tvPage1 = null;
      target.ivHasChatMessage = null;
      target.tvPage2 = null;
      target.ivHasSysMessage = null;
    }
  }
}
