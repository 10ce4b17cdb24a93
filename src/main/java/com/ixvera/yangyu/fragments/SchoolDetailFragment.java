/*
 * Shows a single image in a fragment. newInstance stores the image URL in the arguments bundle
 * under imgUrl, and onCreateView reads it back, inflates the one-image layout and asks GlideUtil
 * to load the URL into its ImageView.
 */
package com.ixvera.yangyu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.GlideUtil;

public class SchoolDetailFragment extends BaseFragment {


    private static final String ARG_IMG_URL = "imgUrl";


    /**
     * Use this factory instead of the constructor: the system restores a fragment's arguments on
     * re-creation but not its fields, so the URL survives.
     */
    public static SchoolDetailFragment newInstance(String url) {
        SchoolDetailFragment imgDetailFragment = new SchoolDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_IMG_URL,url);
        imgDetailFragment.setArguments(bundle);
        return imgDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String imgUrl = getArguments().getString(ARG_IMG_URL);

        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against container.
        View imgLayout = inflater.inflate(R.layout.view_imageview, null);
        ImageView imageView = (ImageView)imgLayout.findViewById(R.id.image);

        GlideUtil.load(getActivity(), imgUrl, imageView);

        return imgLayout;
    }
}
