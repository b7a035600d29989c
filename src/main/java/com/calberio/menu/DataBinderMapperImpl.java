/*
 * Returns the data-binding mappers that this package combines: the base adapters library, core,
 * core UI components and sdk, in that order. idMap is a shared SparseIntArray that starts empty
 * with zero capacity.
 */
package com.calberio.menu;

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
        // The capacity of 4 matches the four mappers added below, and the order they are added in
        // is the order of the returned list.
        ArrayList<BinderMapper> dataBinderMappers = new ArrayList<BinderMapper>(4);
        dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMappers.add(new com.calberio.core.DataBinderMapperImpl());
        dataBinderMappers.add(new com.calberio.core.utilities.uicomponents.DataBinderMapperImpl());
        dataBinderMappers.add(new com.calberio.sdk.DataBinderMapperImpl());
        return dataBinderMappers;
    }
}
