/*
 * Shows the signed-in user's name and UID from ZwBaseInfo.gUser, and opens the platform's user and
 * privacy page when the privacy text is tapped. The view is inflated once and reused, so name and
 * UID are read only when it is first created.
 */
package com.fenledor.h5box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvirex.yxsgh.R;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.platform.ZwPlatform;

public class UserFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {

        TextView tvName = view.findViewById(R.id.tv_username);
        TextView tvUid = view.findViewById(R.id.tv_uid);

        TextView tvPrivacy = view.findViewById(R.id.tv_privacy_agreement);

        tvPrivacy.setOnClickListener(openPrivacy);
        // gUser must be set here; MainActivity creates this fragment only after a user exists.
        tvName.setText(ZwBaseInfo.gUser.getUsername());
        tvUid.setText("UID：" + ZwBaseInfo.gUser.getUser_id());
    }

    private View.OnClickListener openPrivacy = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZwPlatform.getInstance().getUserAndPrivacy(getActivity(), 2);
        }
    };


}
