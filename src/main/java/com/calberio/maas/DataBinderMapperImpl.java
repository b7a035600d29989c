/*
 * Returns the data-binding mappers that this package combines: the base adapters library, core and
 * sdk, in that order. idMap is a shared SparseIntArray that starts empty with zero capacity.
 */
package com.calberio.maas;

import android.util.SparseIntArray;

import binding.BinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BinderMapper
{
    public static final SparseIntArray idMap = new SparseIntArray(0);
    
    @Override
    public List<BinderMapper> collectMappers()
    {
        // The capacity of 3 matches the three mappers added below.
        ArrayList<BinderMapper> dataBinderMappers = new ArrayList<BinderMapper>(3);
        dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMappers.add(new com.calberio.core.DataBinderMapperImpl());
        dataBinderMappers.add(new com.calberio.sdk.DataBinderMapperImpl());
        return dataBinderMappers;
    }
}
