package com.welroren.weimademo.adapter;

/**
 * Row-tap callback. The adapters here pass the row's model object as data.
 */
public interface OnClickItemProcess<T>
{
    /**
     * 每一个条目的点击效果
     *
     * @param data     点击条目的数据项
     * @param position 点击条目的位置
     */
  void onClickItem(T data, int position);
}
