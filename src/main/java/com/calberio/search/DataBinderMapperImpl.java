/*
 * Supplies the data binding mappers of the modules this one depends on, returning new instances of
 * the base adapters, core and sdk mappers on every call.
 */
package com.calberio.search;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calberio.core.DataBinderMapperImpl());
    result.add(new com.calberio.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Shared sparse array created with zero initial capacity.
   */
  public static final SparseIntArray emptyArray = new SparseIntArray(0);
}
