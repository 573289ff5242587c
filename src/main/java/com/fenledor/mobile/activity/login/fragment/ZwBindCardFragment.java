/*
 * Shows a real-name form and, when the button is pressed, posts the trimmed name and ID number
 * through LoginImplAPI.bindCard. A reply with code 200 is passed to the host activity through
 * BindCardSuccessListener, and anything else is shown as a toast.
 */
package com.fenledor.mobile.activity.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.CommonBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.utils.ZwUtils;

/**
 * The ID check: real name and ID number, sent to the server for the signed-in account. The host
 * hears of an accepted check through BindCardSuccessListener.
 */
public class ZwBindCardFragment extends Fragment {

    /**
     * The host activity must implement this, or even an accepted check only shows a toast.
     */
    public interface BindCardSuccessListener {
        void bindCardSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_bind_card"), container, false);
        // Declared final so the click listener can read the fields when the button is pressed.
        final EditText etName = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_real_name"));
        final EditText etIdCard = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_id_card"));
        view.findViewById(ZwUtils.addRInfo("id", "fenledor_btn_bind_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces are not sent, but an empty field is still posted
                // as is.
                bindCard(etName.getText().toString().trim(), etIdCard.getText().toString().trim());
            }
        });
        return view;
    }

    private void bindCard(String realName, String idCard) {
        LoginImplAPI.bindCard(getContext(), realName, idCard, new ZwHttpCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                // The reply can arrive after the fragment is detached, when getActivity() is null,
                // and this check drops it instead of touching a gone host.
                if (getActivity() == null) return;
                if (commonBean.getCode() == 200 && getActivity() instanceof BindCardSuccessListener) {
                    ((BindCardSuccessListener) getActivity()).bindCardSuccess();
                } else {
                    // Also reached with code 200 when the host lacks the listener, showing the
                    // server's message.
                    ToastUtil.showShort(getActivity(), commonBean.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                if (getActivity() == null) return;
                ToastUtil.showShort(getActivity(), "认证失败：" + errorMessage);
            }
        });
    }
}
