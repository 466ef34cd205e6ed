/*
 * Generic base for quick list adapters, built with layout resource id 0 and the library's default
 * view holder.
 */
package cn.jalnevik.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class CommonAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    protected CommonAdapter() {
        super(0);
    }
}
