package com.is.android.stif.authentication;

import android.util.SparseIntArray;

import i7.d_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends d_2 {
  // This module declares no bound layouts of its own
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  // Mappers of the modules whose bound layouts this app uses
  @Override
  public List<d_2> a() {
    List<d_2> result = new ArrayList<d_2>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calberio.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.core.DataBinderMapperImpl());
    result.add(new com.calberio.sdk.DataBinderMapperImpl());
    return result;
  }
}
