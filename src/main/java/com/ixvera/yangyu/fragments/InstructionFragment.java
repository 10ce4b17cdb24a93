/*
 * Shows one full-screen page of an image sequence. newInstance stores the page index in the
 * arguments, onCreate reads it back, and onCreateView displays the matching image from
 * InstructionFragmentAdapter.CONTENT. Only the last page reacts to a tap.
 */
package com.ixvera.yangyu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvera.yangyu.activitys.UnLogin;
import com.ixvera.yangyu.adapter.InstructionFragmentAdapter;
import com.ixvera.yangyu.util.GlideUtil;

public class InstructionFragment extends BaseFragment {
    private static final String ARG_INDEX = "index";
    int pageIndex;

    /**
     * Opens UnLogin and finishes the host activity, so Back does not return to these pages.
     */
    final void goToUnLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UnLogin.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The index travels in the arguments bundle, so it is still available when the system
     * recreates the fragment.
     */
    public static InstructionFragment newInstance(int index) {
        InstructionFragment f = new InstructionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt(ARG_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ImageView imageView = new ImageView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // pageIndex must be a valid index into CONTENT; FIT_XY stretches the image to fill the
        // whole page.
        GlideUtil.load(getActivity(), InstructionFragmentAdapter.CONTENT[pageIndex], imageView);

        // 最后一页点击后进入登录前页面
        if (pageIndex == InstructionFragmentAdapter.CONTENT.length - 1) {
            imageView.setOnClickListener(new InstructionClickListener(this));
        }

        return imageView;
    }
}
