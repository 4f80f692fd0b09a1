/*
 * A view holder for String items that only inflates R.layout.item_empty and binds nothing itself.
 */
package cn.teldarel.carnum.holder;

import android.view.ViewGroup;

import cn.teldarel.carnum.ui.widgt.refresh.adapter.BaseViewHolder;

import com.teldarel.carnum.R;

/*
* 无数据尾部
* **/
public class EmptyHolder extends BaseViewHolder<String> {

  public EmptyHolder(ViewGroup parent) {
    super(parent, R.layout.item_empty);
  }
}
