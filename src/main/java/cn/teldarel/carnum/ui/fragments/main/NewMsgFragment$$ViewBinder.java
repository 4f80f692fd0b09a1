/*
 * Looks up four views by resource id in the given source and assigns them to a NewMsgFragment's
 * package-private fields. It returns an unbinder that later sets those same fields back to null.
 * bind must run before the fragment reads the fields. Calling unbind a second time throws.
 */
package cn.teldarel.carnum.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;

public class NewMsgFragment$$ViewBinder<T extends NewMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that it holds the target, and a subclass can override
    // createUnbinder to return an unbinder that also clears its own fields.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error. castView then converts the view to the field's declared type,
    // RadioButton or ImageView.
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
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends NewMsgFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first unbind lets a repeated call be detected, so it
      // throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same four fields that bind sets, so that the fragment keeps no references to
     * these views.
     */
    protected void unbind(T target) {
      target.tvPage1 = null;
      target.ivHasChatMessage = null;
      target.tvPage2 = null;
      target.ivHasSysMessage = null;
    }
  }
}
