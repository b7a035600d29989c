/*
 * Minimal fragment that inflates the placeholder layout and fills its message view with the fixed
 * text "Not implemented yet". It reads no arguments and keeps no state.
 */
package com.is.android.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import resources.LayoutIds;
import app.config3.ViewIds;

import app.ui.base.BaseFragment;

public class PlaceholderFragment extends BaseFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(LayoutIds.fragmentPlaceholder, container, false);
    TextView status = root.findViewById(ViewIds.message);
    status.setText("Not implemented yet");
    return root;
  }
}
